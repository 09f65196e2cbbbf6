/*
 * Reads one field entry of a class file, resolves its name and descriptor through the constant
 * pool, and prints it as a Java-like declaration with any constant initial value.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>FieldInfo</code> structure:
 * <pre>
 * field_info {
 *     u2 access_flags;
 *     u2 name_index;
 *     u2 signature_index;
 *     u2 attributes_count;
 *     attribute_info attributes[attributes_count];
 * }
 * </pre>
 * The field's type is <code>sig.args[0]</code>.
 */
public class FieldInfo {
    public short access_flags;
    public AccessFlag flag;
    public short name_index;
    public String name;
    public short signature_index;
    public Signature sig;
    public short attributes_count;
    public AttributeInfo[] attributes;
    public AttributeInfo constantValue;

    FieldInfo(DataInputStream ins, ConstantPool cp) throws IOException, ClassFileException {
        access_flags = ins.readShort();
        flag = new AccessFlag(access_flags);
        name_index = ins.readShort();
        name = cp.toString(name_index);
        signature_index = ins.readShort();
        // print renders the field's type through toStringArg on this parsed descriptor.
        sig = new Signature(cp.toString(signature_index));
        attributes_count = ins.readShort();
        // With no attributes, attributes stays null rather than becoming an empty array, and
        // constantValue stays null.
        if (attributes_count > 0) {
            attributes = new AttributeInfo[attributes_count];
            for (int i=0; i<attributes_count; i++) {
                attributes[i] = new AttributeInfo(ins, cp);
                // Every attribute is read in turn from the stream; if several ConstantValue
                // attributes appear, the last one found is kept.
                if (attributes[i].value instanceof ConstantValueAttribute)
                    constantValue = attributes[i];
            }
        }
    }

    public void print(ConstantPool cp) {
        System.out.print("  " + flag.toString() + sig.toStringArg() + " " + name);
        if (constantValue != null)
            System.out.print(" = " + constantValue.toString(cp));
        System.out.println(";");
    }
}
