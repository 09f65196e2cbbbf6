package corel.af.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class implements a BASE64 Character encoder
 *
 */
public class BASE64Encoder extends CharacterEncoder {

	/**
	 * This method encodes the bytes.
	 * 
	 * @param inStream
	 *            an input stream
	 * @param outStream
	 *            an output stream to store the encoded data
	 * @exception IOException
	 *            if reading or writing fails
	 */
	public void encodeBuffer(InputStream inStream, OutputStream outStream)
		throws IOException {

		// j counts 3-byte groups, so a CRLF follows every 64 output characters.
		int j = 0;
		// Input is read only while available() reports bytes, so a stream that reports 0 before
		// its end is cut short.
		while (inStream.available() > 0) {
			j++;
			int c = inStream.read();
			int k = c << 4 & 0x30;
			outStream.write(code(c >> 2 & 0x3f));
			if (inStream.available() > 0) {
				c = inStream.read();
				outStream.write(code(k | c >> 4 & 0xf));
				k = c << 2 & 0x3c;
				if (inStream.available() > 0) {
					c = inStream.read();
					outStream.write(code(k | c >> 6 & 0x3));
					outStream.write(code(c & 0x3f));
				} else {
					// A short final group writes only its used 6-bit values; no '=' padding is
					// added.
					outStream.write(code(k));
				}
			} else {
				outStream.write(code(k));
			}
			if (j >= 16) {
				outStream.write('\r');
				outStream.write('\n');
				j = 0;
			}
		}
	}

	/**
	 * Inverse of BASE64Decoder.val for values 0 to 63.
	 */
	int code(int i) {
		if (i == 63) {
			return 47;
		}
		if (i == 62) {
			return 43;
		}
		if (i > 51) {
			return i - 52 + 48;
		}
		if (i > 25) {
			return i - 26 + 97;
		} else {
			return i + 65;
		}
	}
}
