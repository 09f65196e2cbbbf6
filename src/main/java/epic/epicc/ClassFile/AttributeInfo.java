package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Generic <code>AttributeInfo</code> structure:
 * <pre>
 * AttributeInfo {
 *     u2 attribute_name_index;
 *     u4 attribute_length;
 *     u1 info[attribute_length];
 * }
 * </pre>
 *
 * The contents of the info array varies by kind of the attribute.
 *
 *
 */
public class AttributeInfo {
    /* Attribute name index in the constant pool */
    short  attribute_name_index;
    /* Attribute name string */
    String attribute_name;
    /* Value of the sub-type */
    public  AttributeSubType value;

    /**
     * Signed int read from a u4; values of 2^31 or more come out negative and are rejected just
     * below.
     */
    int attribute_length;

    /**
     * Consumes exactly 6 + attribute_length bytes, so the stream stays aligned for the next
     * attribute or member.
     */
    public AttributeInfo(DataInputStream ins, ConstantPool cp) throws IOException {
        attribute_name_index = ins.readShort();
        attribute_name = cp.toString(attribute_name_index );
        attribute_length = ins.readInt();
        // The mask prints the unsigned value, e.g. a raw length of 0x80000000 shows as 2147483648.
        if (attribute_length < 0)
            throw new IOException("Invalid attribute length " + (attribute_length & 0xFFFFFFFFL));

        /*
        for now, just consider ConstantValue, Code, SourceFile and
        Exceptions attributes. Any other attribute will be ignored.
        */
        if (cp.ConstantValue_index == attribute_name_index) {
            // Index 0 stands for "name not in pool", so a name index of 0 lands in this branch
            // too.
            value = new ConstantValueAttribute(ins, cp, attribute_length);
        } else if (cp.Code_index == attribute_name_index) {
            value = new CodeAttribute(ins, cp, attribute_length);
        } else if (cp.SourceFile_index == attribute_name_index) {
            value = new SourceFileAttribute(ins, cp, attribute_length);
        } else if (cp.Exceptions_index == attribute_name_index) {
            value = new ExceptionAttribute(ins, cp, attribute_length);
        } else if (cp.LineNumberTable_index == attribute_name_index) {
            // ignore the attribute
            skipFully(ins, attribute_length);
        } else if (cp.LocalVariableTable_index == attribute_name_index) {
            // ignore the attribute
            skipFully(ins, attribute_length);
        } else {
            // ignore any other attributes
            skipFully(ins, attribute_length);
        }
    }

    /**
     * Reads through a buffer of at most 4096 bytes, so a large length never forces one big
     * allocation.
     */
    private static void skipFully(DataInputStream ins, int n) throws IOException {
        byte b[] = new byte[Math.min(n, 4096)];
        while (n > 0) {
            int k = Math.min(n, b.length);
            ins.readFully(b, 0, k);
            n -= k;
        }
    }

    public void print(ConstantPool cp) {
        // value stays null for skipped attributes, which then print nothing.
        if (value != null) {
            value.print(cp);
        }
    }
    /*
    Return simple representation of this attribute (if any)
    */
    public String toString (ConstantPool cp) {
        if (value != null) {
            return value.toString(cp);
        }
        return "";
    }

}
