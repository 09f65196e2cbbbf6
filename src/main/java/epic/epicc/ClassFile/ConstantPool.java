package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/*
 * The constant pool
 *
 * The constant_pool is a table of structures representing various
 * string constants, class and interface names, field names, and
 * other constants that are referred to within the ClassFile structure
 * and its substructures.
 *
 * The original table is indexed from 1 to constant_pool_count-1.
 */
class ConstantPool {
    /**
     * Tags follow the classfile constant pool tag numbers; 0 marks the unused slot 0 and unknown
     * tags.
     */
    final static byte CONSTANT_Unknown             = 0;
    final static byte CONSTANT_Utf8                = 1;
    final static byte CONSTANT_Unicode             = 2;
    final static byte CONSTANT_Integer             = 3;
    final static byte CONSTANT_Float               = 4;
    final static byte CONSTANT_Long                = 5;
    final static byte CONSTANT_Double              = 6;
    final static byte CONSTANT_Class               = 7;
    final static byte CONSTANT_String              = 8;
    final static byte CONSTANT_Fieldref            = 9;
    final static byte CONSTANT_Methodref           = 10;
    final static byte CONSTANT_InterfaceMethodref  = 11;
    final static byte CONSTANT_NameAndType         = 12;

    protected CPEntry items[];     // constant_pool table
    protected int numItem;         // constant_pool_count

    public int ConstantValue_index;
    public int Code_index;
    public int SourceFile_index;
    public int LineNumberTable_index;
    public int LocalVariableTable_index;
    public int Exceptions_index;

    /**
     * ConstantPool::ConstantPool() - create constant pool
     */
    ConstantPool(DataInputStream ins, int numItem) throws IOException {
        // the first item is unused in the original table.
        this.numItem = numItem;
        // Slot 0 is filled with a placeholder, and numItem must be at least 1 or this write
        // throws.
        items = new CPEntry[numItem];
        items[0] = new CONSTANT_Unknown_info(ins);

        // read items successively and extract them
        for (int i=1; i<numItem; i++) {
            byte tag = ins.readByte();
            // Each case must consume exactly its entry's bytes, or every following entry is
            // misread.
            switch (tag) {
                case CONSTANT_Integer:
                    items[i] = new CONSTANT_Integer_info(ins);
                    break;
                case CONSTANT_Float:
                    items[i] = new CONSTANT_Float_info(ins);
                    break;
                case CONSTANT_String:
                    items[i] = new CONSTANT_String_info(ins);
                    break;
                case CONSTANT_Double:
                    items[i] = new CONSTANT_Double_info(ins);
                    // Long and Double take two slots; the second stays null, e.g. a Long at index
                    // 5 makes the next entry index 7.
                    i++;
                    break;
                case CONSTANT_Long:
                    items[i] = new CONSTANT_Long_info(ins);
                    i++;
                    break;
                case CONSTANT_Utf8:
                    items[i] = new CONSTANT_Utf8_info(ins);
                    break;
                case CONSTANT_Unicode:
                    items[i] = new CONSTANT_Unicode_info(ins);
                    break;
                case CONSTANT_Class:
                    items[i] = new CONSTANT_Class_info(ins);
                    break;
                case CONSTANT_Fieldref:
                    items[i] = new CONSTANT_Fieldref_info(ins);
                    break;
                case CONSTANT_Methodref:
                    items[i] = new CONSTANT_Methodref_info(ins);
                    break;
                case CONSTANT_InterfaceMethodref:
                    items[i] = new CONSTANT_InterfaceMethodref_info(ins);
                    break;
                case CONSTANT_NameAndType:
                    items[i] = new CONSTANT_NameAndType_info(ins);
                    break;
                default:
                    // An unknown entry reads no payload, so the following parse is likely
                    // misaligned.
                    items[i] = new CONSTANT_Unknown_info(ins);
                    items[i].tag = tag;
                    System.err.println("Warning: Unknown tag "+tag+" in constant pool");
                    break;
            }
        }

        /* Memoize the string id for ConstantValue, Code, LineNumberTable,
           LocalVariableTable, Exceptions and SourceFile */
        ConstantValue_index = lookupString("ConstantValue");
        Code_index          = lookupString("Code");
        SourceFile_index    = lookupString("SourceFile");
        LineNumberTable_index    = lookupString("LineNumberTable");
        LocalVariableTable_index = lookupString("LocalVariableTable");
        Exceptions_index         = lookupString("Exceptions");
    }

    /*
     * Look up whether an Utf8 constant pool exist in the constant pool.
     * Return the indexInConstantPool of the Utf8 constant pool item
     * found in the constant pool, if such item exists in the constant
     * pool. Otherwise return zero.
     */
    public int lookupString(String s) {
        // Returns the first match; duplicate Utf8 values resolve to the lowest index.
        for (int i=1; i<numItem; i++) {
            if ( (items[i] != null) &&  // just in case "items[i]" is null
                 (items[i].tag == CONSTANT_Utf8))
            {
                CONSTANT_Utf8_info item = (CONSTANT_Utf8_info)items[i];
                if (s.compareTo(item.value) == 0)
                    return i;
            }
        }

        return 0;                    // return zero if not found
    }

    /**
     * Bad indexes, null slots or negative short indexes return an error text instead of throwing.
     */
    public String toString(int index) {
        try {
            return items[index].toString(this);
        } catch (Exception e) {
            return "ConstantPool::print - " + e.toString();
        }
    }

    public void print(int index) {
        try {
            // Slot 0 is the placeholder, so only its label is printed.
            if (index == 0) {
                System.out.print("cp[0]");
                return;
            }
            items[index].print(this);
        } catch (Exception e) {
            System.err.println("ConstantPool::print - " + e.toString());
        }
    }

    public void print() {
        System.out.println("Constant Pool: "+(numItem-1)+" entries");
        for (int i=1; i<numItem; i++) {
            System.out.print("cp["+i+"] ");
            // the slot after a Long or Double entry stays empty
            if (items[i] != null)
                items[i].print(this);
            else
                System.out.println();
        }
    }

}
