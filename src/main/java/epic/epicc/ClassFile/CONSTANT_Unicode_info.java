/*
 * Reads a constant-pool entry holding a length-prefixed run of 16-bit characters and keeps it as a
 * String.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Unicode_info</code> structure:
 * <pre>
 * CONSTANT_Unicode_info {
 *     u1 tag;
 *     u2 length;
 *     u2 bytes[length];
 * }
 * </pre>
 */
class CONSTANT_Unicode_info extends CPEntry {
    public short length;
    public String value;

    CONSTANT_Unicode_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Unicode;
        length = ins.readShort();
        // length is a signed short, so masking recovers the unsigned u2 count: 40000 reads as
        // -25536 but still sizes 40000 chars.
        char c[] = new char[length & 0xFFFF];
        for (int i=0; i<c.length; i++)
            c[i] = ins.readChar();
        value = new String(c);
    }

    public String toString(ConstantPool cp) {
        return value;
    }
}
