package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Double_info</code> structure:
 * <pre>
 * CONSTANT_Double_info {
 *     u1 tag;
 *     u4 high_bytes;
 *     u4 low_bytes;
 * }
 * </pre>
 *
 *
 */
class CONSTANT_Double_info extends CPEntry {
    public double value;

    CONSTANT_Double_info(DataInputStream ins) throws IOException {
        // Reads all eight bytes at once; ConstantPool leaves the next slot empty after this entry.
        tag = ConstantPool.CONSTANT_Double;
        value = ins.readDouble();
    }

    public String toString(ConstantPool cp) {
        return ""+value;
    }
}
