/*
 * Wraps a string in a stream and passes it to the stream overload, which returns null unless a
 * subclass overrides it.
 */
package corel.af.util;

import java.io.InputStream;
import java.io.StringBufferInputStream;

/**
 * This class defines a character decoder
 *
 */
public class CharacterDecoder {

	public byte[] decodeBuffer(String s)
		throws Exception {
		InputStream in = new StringBufferInputStream(s);
		return decodeBuffer(in);
	}

	public byte[] decodeBuffer(InputStream in)
		throws Exception {
		return null;
	}
}
