package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * <code>CONSTANT_Utf8_info</code> structure:
 * <pre>
 * CONSTANT_Utf8_info {
 *     u1 tag;
 *     u2 length;
 *     u1 bytes[length];
 * }
 * </pre>
 *
 *
 *
 */
class CONSTANT_Utf8_info extends CPEntry {
    public short length;
    public String value;

    CONSTANT_Utf8_info(DataInputStream ins) throws IOException {
        tag = ConstantPool.CONSTANT_Utf8;
        // Stored signed; the mask below treats it as u2, so lengths up to 65535 are read.
        length = ins.readShort();
        byte b[] = new byte[length & 0xFFFF];
        ins.readFully(b);
        // Each byte becomes one char with a zero high byte, so multibyte modified UTF-8 is not
        // decoded.
        value = new String(b,0); // Only care ISO-8859-1 style for now
    }

    public String toString(ConstantPool cp) {
        return value;
    }
}
