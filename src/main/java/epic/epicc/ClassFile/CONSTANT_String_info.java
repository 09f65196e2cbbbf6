/*
 * Holds a String constant-pool entry. Its one two-byte index points at another entry, and toString
 * resolves that index through the pool to get the text.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_String_info</code> structure:
 * <pre>
 * CONSTANT_String_info {
 *     u1 tag;
 *     u2 string_index;
 * }
 * </pre>
 *
 *
 */
class CONSTANT_String_info extends CPEntry {
    public short string_index;

    CONSTANT_String_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_String;
        string_index = ins.readShort();
    }

    public String toString(ConstantPool cp) {
        return cp.toString(string_index);
    }
}
