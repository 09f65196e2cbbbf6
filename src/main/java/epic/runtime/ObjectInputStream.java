package epic.runtime;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// An input stream class that reads what ObjectOutputStream writes
public class ObjectInputStream extends DataInputStream {
    public ObjectInputStream(InputStream in) {
	super(in);
    }

    /**
     * Reads a 4-byte big-endian length, then that many bytes; each byte becomes one char from 0 to
     * 255. A negative length throws NegativeArraySizeException.
     */
    public String readString() throws IOException {
	byte[] b = new byte[this.readInt()];
	this.readFully(b);
	return new String(b, 0);
    }
}
