package corel.af.util;

/**
 * This class implements a BASE64 Character decoder
 *
 */
public class BASE64Decoder extends CharacterDecoder {

	/**
	 * This method decodes a BASE64 buffer. Given a BASE64 encoded string, the
	 * function returns a decoded byte array
	 * 
	 * @param s
	 *            the string to decode
	 * @return the decoded byte array
	 */
	public final byte[] decodeBuffer(String s) {
		// pad counts which of the four 6-bit values in a group comes next; characters val()
		// rejects, including '=' and line breaks, never advance it.
		int pad = 0;
		byte[] buffer;
		int nByte = 0;
		byte A = 0;
		int n = s.length();
		// Output never exceeds the input length, since every four characters yield at most three
		// bytes.
		buffer = new byte[n];
		for (int i = 0; i < n; ++i) {
			byte val = val(s.charAt(i));
			if (val != (byte) -1) {
				switch (pad) {
				case 0:
					A = (byte) (val << 2);
					break;
				case 1:
					buffer[nByte++] = (byte) (A | (val >> 4 & 3));
					A = (byte) (val << 4);
					break;
				case 2:
					// The second byte takes the low four bits of the second value and the top four
					// of the third.
					buffer[nByte++] = (byte) (A | (val >> 2 & 0xF));
					A = (byte) (val << 6);
					break;
				case 3:
					buffer[nByte++] = (byte) (A | val);
					break;
				}

				pad++;
				pad = pad % 4;
			}

		}
		// A trailing partial group leaves unwritten bits in A, so "QQ" decodes to a single byte
		// 0x41.
		byte[] b = new byte[nByte];
		System.arraycopy(buffer, 0, b, 0, nByte);
		return b;
	}

	/**
	 * Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63; anything
	 * else gives -1.
	 */
	byte val(int c) {
		if (c > 96) {
			return (byte) (c - 97 + 26);
		}
		if (c > 64) {
			return (byte) (c - 65);
		}
		if (c > 57) {
			return -1;
		}
		if (c > 47) {
			return (byte) (c - 48 + 52);
		}
		if (c == 47) {
			return 63;
		}
		if (c == 43) {
			return 62;
		} else {
			return -1;
		}
	}
}
