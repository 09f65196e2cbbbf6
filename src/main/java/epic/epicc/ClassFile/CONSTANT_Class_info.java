/*
 * Holds a Class constant-pool entry. ConstantPool has already read the tag byte, so only a
 * two-byte name index remains, and toString resolves that index through the pool.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Class_info</code> structure:
 * <pre>
 * CONSTANT_Class_info {
 *     u1 tag;
 *     u2 name_index;
 * }
 * </pre>
 *
 *
 *
 */
class CONSTANT_Class_info extends CPEntry {
    public short name_index;

    CONSTANT_Class_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Class;
        name_index = ins.readShort();
    }

    public String toString(ConstantPool cp) {
        return cp.toString(name_index);
    }
}
