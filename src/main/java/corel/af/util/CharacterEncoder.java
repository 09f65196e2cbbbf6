package corel.af.util;

import java.io.InputStream;

/**
 * This class defines a character encoder
 */
public class CharacterEncoder {

	/**
	 * Base version returns null; subclasses provide real encoding.
	 */
	public byte[] encodeBuffer(String s)
		throws Exception {
		return null;
	}

	public byte[] encodeBuffer(InputStream in)
		throws Exception {
		return null;
	}
}
