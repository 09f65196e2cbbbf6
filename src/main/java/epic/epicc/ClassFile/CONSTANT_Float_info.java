/*
 * Holds a float constant-pool entry, whose four bytes follow the tag.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Float_info</code> structure:
 * <pre>
 * CONSTANT_Float_info {
 *     u1 tag;
 *     u4 bytes;
 * }
 * </pre>
 *
 */
class CONSTANT_Float_info extends CPEntry {
    public float value;

    CONSTANT_Float_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Float;
        // readFloat reads four big-endian bytes as an IEEE 754 float, so toString yields text such
        // as "1.5".
        value = ins.readFloat();
    }

    public String toString(ConstantPool cp) {
        return ""+value;
    }
}
