/*
 * Holds a field reference from the constant pool. It reads two two-byte indices, one pointing to a
 * Class entry and one to a NameAndType entry.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Fieldref_info</code> structure:
 * <pre>
 * CONSTANT_FieldRef_info {
 *     u1 tag;
 *     u2 class_index;
 *     u2 name_and_type_index;
 * }
 * </pre>
 *
 */
class CONSTANT_Fieldref_info extends CPEntry {
    public short class_index;
    public short name_and_type_index;

    CONSTANT_Fieldref_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Fieldref;

        class_index       = ins.readShort();
        name_and_type_index = ins.readShort();
    }

    public String toString(ConstantPool cp) {
        // The output nests the resolved entries, for example
        // "java/lang/System:out-Ljava/io/PrintStream;", with slashes kept as they are.
        return cp.toString(class_index)+":"+
	       cp.toString(name_and_type_index);
    }
}
