/*
 * Holds an int constant-pool entry, whose four bytes follow the tag.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Integer_info</code> structure:
 * <pre>
 * CONSTANT_Integer_info {
 *     u1 tag;
 *     u4 bytes;
 * }
 * </pre>
 *
 *
 */
class CONSTANT_Integer_info extends CPEntry {
    public int value;

    CONSTANT_Integer_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Integer;
        // readInt reads four big-endian bytes as a signed value, so 0xFFFFFFFF is printed as "-1".
        value = ins.readInt();
    }

    public String toString(ConstantPool cp) {
        return ""+value;
    }
}
