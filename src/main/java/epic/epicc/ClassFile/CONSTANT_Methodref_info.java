/*
 * Holds a method reference from the constant pool. It reads a two-byte Class index and then a
 * two-byte NameAndType index.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Methodref_info</code> structure:
 * <pre>
 * CONSTANT_Methodref_info {
 *     u1 tag;
 *     u2 class_index;
 *     u2 name_and_type_index;
 * }
 * </pre>
 *
 *
 */
class CONSTANT_Methodref_info extends CPEntry {
    public short class_index;
    public short name_and_type_index;

    CONSTANT_Methodref_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Methodref;

        class_index       = ins.readShort();
        name_and_type_index = ins.readShort();
    }

    public String toString(ConstantPool cp) {
        // Printing resolves both entries, for example "java/lang/Object:<init>-()V".
        return cp.toString(class_index)+":"+
	       cp.toString(name_and_type_index);
    }
}
