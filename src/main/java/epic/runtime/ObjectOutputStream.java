package epic.runtime;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// An output stream class with some more methods added to it
public class ObjectOutputStream extends DataOutputStream {
    public ObjectOutputStream(OutputStream out) {
	super(out);
    }
    /**
     * Writes a 4-byte big-endian char count, then the low byte of each char; e.g. "abc" gives 00
     * 00 00 03 61 62 63.
     */
    public void writeString(String string) throws IOException {
	this.writeInt(string.length());
	this.writeBytes(string);
    }
    /**
     * The object writes itself; this stream adds no type information.
     */
    public void writeObject(Serializable object) throws IOException {
	object.serialize(this);
    }
}
