package epic.epicc.ClassFile;

import java.io.DataInputStream;

/**
 * <code>CONSTANT_Unknown_info</code> structure:
 * <pre>
 * CONSTANT_Unknown_info {
 *     u1 tag;  // all bytes = 0x00
 * }
 * </pre>
 *
 *
 */
class CONSTANT_Unknown_info extends CPEntry {
    /* Here, no need to keep any fields */
    CONSTANT_Unknown_info(DataInputStream ins) {
        // Reads no bytes, so a real unknown tag leaves its payload in the stream for later
        // entries.
        tag = ConstantPool.CONSTANT_Unknown;
    }

    public String toString(ConstantPool cp) {
        return "<UNKNOWN TAG>";
    }
}
