package corel.pdlgraphics.postscript;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
	The class <code>PostScriptStream</code> implements common PostScript commands
 	and printing utilities.
*/
public class PostScriptStream extends PrintStream
{

	/**
		Size of the internal buffer.
	*/
	private static final int BUFFER_SIZE = 2048;

	/**
		Underlying <code>OutputStream</code> into which we output PostScript.
	*/
	private BufferedOutputStream m_buffered;



	/**
	 * Wraps the target in a 2048 byte buffer; autoflush is off, so output appears only on flush or
	 * when the buffer fills.
	 */
	public PostScriptStream( OutputStream out )
	{
		this( new BufferedOutputStream( out, BUFFER_SIZE ) );
	}

	/**
	 * @param out BufferedOutputStream
	 */
	private PostScriptStream( BufferedOutputStream out )
	{
		super( out, false );
		m_buffered = out;
	}

	/**
	 * Flushes the PrintStream layer and then the buffer; IO errors from the buffer are swallowed,
	 * so callers get no signal of a failed write here.
	 */
	public void flush()
	{
		super.flush();
		try
		{
			m_buffered.flush();
		}
		catch ( IOException e )
		{
			// no exceptions! Be sure to capture the potential IOException from
			// the underlying m_buffered object HERE!
		}
	}

	/**
		Prints a PostScript <i>string constant</i> after escaping all necessary
		characters. Literal strings in PostScript are terminated by the parens
		"(" and ")". Some control characters must also be escaped.
	*/
	public void stringConstant( String str )
	{
		// Wraps the text in parentheses, escaping each character so the literal cannot close
		// early.
		int len = str.length();
		print( "(" );
		for ( int i = 0; i < len; i++ )
		{
			printSafeChar( str.charAt( i ) );
		}
		print(")");
	}

	/**
		PostScript will interpret some characters such as '(' and ')' as something other
		than literal characters. If we want to print these characters they must be
		escaped or octal escaped. This method prints a character taking into consideration
		whether the character should be printed as is, or must be octal escaped.

		@param c Character to be printed
	*/
	private final void printSafeChar( char c )
	{
		// Printable means above 0x1B, below '~', and not a parenthesis or backslash; everything
		// else is octal escaped.
		boolean printable = false;
		if ((c == '(') || (c == ')') || (c == '\\'))
		   printable = false;
		else if (c <= 0x1B)
		   printable = false;
		else if (c >= '~')
		   printable = false;
		else
		   printable = true;
	    if (printable)
			print(c);
		else
		{
			print("\\");

			char ch = c;
			// Three octal digits cover 0 to 511; e.g. '(' (40) becomes \050. Characters at 512 or
			// above throw.
			if (ch < 512)
			{
				int high = ch / 64;
				int mid = (ch % 64) / 8;
				int low = (ch % 64) % 8;
				print((char)('0' + high));
				print((char)('0' + mid));
				print((char)('0' + low));
			}
			else
			{
				throw new IllegalArgumentException("Unicode not supported");
			}
		}
	}

	/**
	 * Emits a PostScript comment line prefixed with "% -- ".
	 */
	public void comment( String str )
	{
		print("% -- ");
		println(str);
	}

	/**
		Prints a number of color samples as a block of hex data.
	*/
	public void hexDataRGB(int[] samples, int size)
	{
		// Each pixel takes six hex characters, 40 pixels per line, so a full line is 240
		// characters.
		int i = 0;
		int linemax = 40;
		char[] buf = new char[6 * linemax];
		for ( i = 0; i < size; i += linemax )
		{
			int cnt = size - i;
			if ( cnt > linemax )
			{
				cnt = linemax;
			}
			// Fill it
			fillLineRGB( samples, i, buf, cnt );
			// A full line prints the whole buffer; a shorter final line prints only its used
			// prefix, because the buffer still holds older characters.
			if ( cnt == linemax )
			{
				println( buf );
			}
			else
			{
				String s = new String( buf, 0, cnt * 6 );
				println( s );
			}
		}
	}


	/**
		Prints a number of color samples as a hexadecimal string that represents
		a grayscale sequence.

		@param rgbSamples array of ints that contain pixels colors in RGB (java default sRGB)
		@param size number of pixels to convert into a string
	*/
	public final void hexDataRGB2Grayscale(int[] rgbSamples, int size)
	{
		int i = 0;
		// One gray byte per pixel is two hex characters, so 125 pixels make a 250 character line.
		int linemax = 125;
		char[] buf = new char[2 * linemax];
		for ( i = 0; i < size; i += linemax )
		{
			int cnt = size - i;
			if ( cnt > linemax )
			{
				cnt = linemax;
			}
			// Fill it
			fillLineRGB2Grayscale( rgbSamples, i, buf, cnt );
			if ( cnt == linemax )
			{
				println( buf );
			}
			else
			{
				String s = new String( buf, 0, cnt * 2 );
				println( s );
			}
		}
	}


	/**
		Instead of the standard method to construct a string where the string
		is produced item by item, we insert all characters directly into a
		buffer.

		@param samples array of pixels in RGB format
		@param sampleIndex index of the first pixel to process in samples array
		@param buf place to fill with hex chars
		@param cnt number of pixels to process
	*/
	private static final void fillLineRGB(int[] samples, int sampleIndex, char[] buf, int cnt)
	{
		int bufpos = 0;
		char[] outbuf = buf;
		for ( int i = 0 ; i < cnt; i++ )
		{
			int c = samples[sampleIndex++];
			// keep rgb only
			c &= 0xFFFFFF;
			// Shifts 20, 16, ..., 0 take the six nibbles high to low, e.g. 0x12AB34 gives
			// "12AB34".
			for ( int k = 20; k >= 0; k -= 4 )
			{
				int digit = (c >> k) & 0x0000000F;
				if ( digit < 10 )
				{
					outbuf[bufpos++] = (char)('0' + digit);
				}
				else
				{
					outbuf[bufpos++] = (char)('A'-10 + digit);
				}
			}
		}
	}

	/**
		Converts contents of an array of pixels into grayscale samples (hex), one sample per pixel.

		@param samples array of pixels in RGB format
		@param sampleIndex index of the first pixel to process in samples array
		@param buf place to fill with hex chars
		@param cnt number of pixels to process
	*/
	private static final void fillLineRGB2Grayscale(int[] samples, int sampleIndex, char[] buf, int cnt)
	{
		int bufpos = 0;
		char[] outbuf = buf;

		for ( int i = 0 ; i < cnt; i++ )
		{
			int c = samples[sampleIndex++];
			// get rgb from default java format
			c &= 0xFFFFFF;
			// convert it to grayscale
			c = Surface.rgb2gray(c);
			// Two nibbles of the 0..255 gray value, e.g. 200 gives "C8".
			for ( int k = 4; k >= 0; k -= 4 )
			{
				int digit = (c >> k) & 0x0000000F;
				if ( digit < 10 )
				{
					outbuf[bufpos++] = (char)('0' + digit);
				}
				else
				{
					outbuf[bufpos++] = (char)('A'-10 + digit);
				}
			}
		}
	}

	/**
	 * Tokens are separated by single spaces; every coordinate is followed by one.
	 */
	public void space()
	{
		print(" ");
	}

	public void point( int x, int y )
	{
		print(x);
		space();
		print(y);
		space();
	}

	public void pointd( double x, double y )
	{
		print(x);
		space();
		print(y);
		space();
	}

	public void lineto( int x, int y )
	{
		point(x, y);
		println("lineto");
	}

	public void linetod( double x, double y )
	{
		pointd(x, y);
		println("lineto");
	}

	public void rlineto( int x, int y )
	{
		point(x, y);
		println("rlineto");
	}

	public void rlinetod( double x, double y )
	{
		pointd(x, y);
		println("rlineto");
	}

	public void moveto( int x, int y )
	{
		point(x, y);
		println("moveto");
	}

	public void movetod( double x, double y )
	{
		pointd(x, y);
		println("moveto");

	}

	/**
	 * Like the rule in printSafeChar, but a backslash counts as printable here.
	 */
	private boolean isPrintable( char c )
	{
		if (c == '(' || c == ')')
		{
			return false;
		}
		if (c <= 0x1B || c >= 0x7E)
		{
			return false;
		}
		return true;
	}
}
