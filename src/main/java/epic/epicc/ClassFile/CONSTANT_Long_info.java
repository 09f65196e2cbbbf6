package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Long_info</code> structure:
 * <pre>
 * CONSTANT_Long_info {
 *     u1 tag;
 *     u4 high_bytes;
 *     u4 low_bytes;
 * }
 * </pre>
 *
 *
 */
class CONSTANT_Long_info extends CPEntry {
    public long value;

    /**
     * Reads all eight bytes at once; ConstantPool leaves the next slot empty after this entry.
     */
    CONSTANT_Long_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Long;
        value = ins.readLong();
    }

    public String toString(ConstantPool cp) {
        return ""+value;
    }
}
