/*
 * Holds an interface method reference from the constant pool. It reads a two-byte Class index and
 * a two-byte NameAndType index after the tag byte.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_InterfaceMethodref_info</code> structure:
 * <pre>
 * CONSTANT_InterfaceMethodref_info {
 *     u1 tag;
 *     u2 class_index;
 *     u2 name_and_type_index;
 * }
 * </pre>
 *
 *
 */
class CONSTANT_InterfaceMethodref_info extends CPEntry {
    public short class_index;
    public short name_and_type_index;

    CONSTANT_InterfaceMethodref_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_InterfaceMethodref;

        class_index       = ins.readShort();
        name_and_type_index = ins.readShort();
    }

    public String toString(ConstantPool cp) {
        // Resolving both indices gives "class:name-signature", with the internal slash form of the
        // class name left unchanged.
        return cp.toString(class_index)+":"+
	       cp.toString(name_and_type_index);
    }
}
