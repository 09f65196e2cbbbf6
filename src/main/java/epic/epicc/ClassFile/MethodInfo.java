/*
 * Reads one method entry of a class file, resolves its name and descriptor through the constant
 * pool, and prints a Java-like header with return type, argument list and throws clause.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>MethodInfo</code> structure:
 * <pre>
 * method_info {
 *     u2 access_flags;
 *     u2 name_index;
 *     u2 signature_index;
 *     u2 attributes_count;
 *     attribute_info attributes[attributes_count];
 * }
 * </pre>
 * <code>exceptions</code> is the method's Exceptions attribute, or null when it throws nothing.
 */
public class MethodInfo {
    public short access_flags;
    public AccessFlag flag;
    public short name_index;
    public String methodName;
    public short signature_index;
    public Signature sig;
    public short attributes_count;
    public AttributeInfo[] attributes;
    public AttributeInfo exceptions;

    MethodInfo(DataInputStream ins, ConstantPool cp) throws IOException, ClassFileException {
        access_flags = ins.readShort();
        flag = new AccessFlag(access_flags);
        name_index = ins.readShort();
        methodName = cp.toString(name_index);
        signature_index = ins.readShort();
        sig = new Signature(cp.toString(signature_index));
        attributes_count = ins.readShort();
        // With zero attributes, both the array and exceptions stay null, so print leaves out the
        // throws clause.
        if (attributes_count > 0) {
            attributes = new AttributeInfo[attributes_count];
            for (int i=0; i<attributes_count; i++) {
                attributes[i] = new AttributeInfo(ins, cp);
                // Only the Exceptions attribute is kept aside, and the last one read wins if
                // several occur; every attribute is still read so the stream moves past it.
                if (attributes[i].value instanceof ExceptionAttribute)
                    exceptions = attributes[i];
            }
        }
    }

    public void print(ConstantPool cp) {
        // The output runs in this order: flags, return type, name, then the argument types in
        // parentheses, ending with ';'.
        System.out.print("  " + flag.toString() + sig.toStringReturnType() + " " + methodName
                         + "(" + sig.toStringArg() + ")");
        if (exceptions != null)
            System.out.print(" " + exceptions.toString(cp));
        System.out.println(";");
    }
}
