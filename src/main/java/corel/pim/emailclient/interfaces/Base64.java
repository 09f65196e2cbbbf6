package corel.pim.emailclient.interfaces;

import java.io.PrintStream;

/**
 * The base64 content transfer encoding of MIME (RFC 2045): lines of at most 76 characters.
 */
public class Base64
{
	public static String encodeBase64(byte[] data)
	{
		return java.util.Base64.getMimeEncoder().encodeToString(data);
	}

	/**
	 * Writes the encoded data to out, one line at a time.
	 */
	public static void encodeBase64(byte[] data, PrintStream out)
	{
		String encoded = encodeBase64(data);
		int start = 0;
		while (start < encoded.length())
		{
			int end = encoded.indexOf("\r\n", start);
			if (end < 0)
				end = encoded.length();
			// The MIME encoder puts CRLF between lines but not after the last one, so every line,
			// the last included, gets its own CRLF here. Empty data prints nothing.
			out.print(encoded.substring(start, end) + "\r\n");
			start = end + 2;
		}
	}

	/**
	 * Decodes base64 text; line breaks and other characters outside the alphabet are skipped.
	 */
	public static byte[] decodeBase64(String data)
	{
		if (data == null)
			return new byte[0];
		return java.util.Base64.getMimeDecoder().decode(data.trim());
	}
}
