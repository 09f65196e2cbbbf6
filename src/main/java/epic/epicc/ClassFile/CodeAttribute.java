/*
 * Keeps the whole body of a Code attribute as raw bytes, without splitting out its parts. print
 * reports how many bytes were actually stored, and toString reports the length that was passed in.
 */
package epic.epicc.ClassFile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Attribute subtype class for <code>CODE</code> attribute.
 */
class CodeAttribute extends AttributeSubType {
    byte content[];
    int length;
    CodeAttribute(DataInputStream ins, ConstantPool cp, int length) throws IOException {
        this.length = length;
        content = readBytes(ins, length);
    }

    /**
     * Copies in chunks of at most 4096 bytes, so a large declared length does not allocate one
     * buffer of that size before the data arrives. For n = 10000 the chunks are 4096, 4096 and
     * 1808. A short stream makes readFully throw.
     */
    private static byte[] readBytes(DataInputStream ins, int n) throws IOException {
        if (n < 0)
            throw new IOException("Invalid attribute length " + (n & 0xFFFFFFFFL));
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(n, 4096));
        byte buf[] = new byte[Math.min(n, 4096)];
        while (n > 0) {
            int k = Math.min(n, buf.length);
            ins.readFully(buf, 0, k);
            out.write(buf, 0, k);
            n -= k;
        }
        return out.toByteArray();
    }

    public void print(ConstantPool cp) {
        System.out.println("Code attribute includes "+content.length+" bytes");
    }
    public String toString(ConstantPool cp) {
        return "code size "+length;
    }
}
