/*
 * Static helpers for the package: assertions that dump the stack and throw, hex and padded number
 * formatting, bit-flag tests, redirection of standard output, ASCII character tests, and indented
 * log printing. The printing methods share one static depth, _dump_level, which indent turns into
 * three spaces per level. The collection printers raise it around their elements, so printable
 * objects that print through these methods come out one step deeper. indent_increase and
 * indent_decrease must be called in pairs; a depth of 0 or below prints no indentation.
 */
package epic.db.util;

import epic.coll.Collection;
import epic.coll.Cursor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class util
{
	private static int _dump_level;

	/**
	 * The stack goes to standard error before the unchecked exception is thrown, so the failing
	 * caller is shown even if the exception is later caught; Bitmap uses this to check bit
	 * indexes.
	 */
	public static void assert_(boolean assertion)
	{
		if (!assertion)
		{
			Thread.currentThread().dumpStack();
			throw new RuntimeException("epic.db.util.util assertion failure");
		}
	}

	public static void assert__2(boolean assertion,String message)
	{
		if (!assertion)
		{
			Thread.currentThread().dumpStack();
			throw new RuntimeException("epic.db.util.util assertion failure: " + message);
		}
	}

	/*************************************************************
	 * byte_to_char2
	 *************************************************************/
	public static void byte_to_char2(int b, char[] s)
	{
		// Fills s[0] and s[1], so s needs at least two slots, and uses only the low 8 bits of b.
		// Values 0 to 9 get '0' added, and 10 to 15 get 'W' added, which yields the lowercase
		// letters a to f; b = 0x3C gives '3' and 'c'.
		s[0] = (char)((b >> 4) & 0xf);
		s[0] += ((s[0] < 10)? ('0') : ('W'));
		s[1] = (char)(b & 0xf) ;
		s[1] += ((s[1] < 10)? ('0') : ('W'));
	}

	/*************************************************************
	 * hex
	 *************************************************************/
	public static String hex(int x)
	{
		String h = "0x";

		// Bytes are taken from the most significant down, always giving eight digits: hex(255) is
		// "0x000000ff" and hex(-1) is "0xffffffff".
		h = h.concat(hex_byte((x >> 24) & 0xff));
		h = h.concat(hex_byte((x >> 16) & 0xff));
		h = h.concat(hex_byte((x >> 8) & 0xff));
		h = h.concat(hex_byte(x & 0xff));

		return(h);
	}

	/*************************************************************
	 * hex_byte
	 *************************************************************/
	public static String hex_byte(int x)
	{
		byte[] b = new byte [2];

		b[0] = (byte)((x >> 4) & 0xf);
		// Same mapping as byte_to_char2, done in bytes, so hex digits come out lowercase.
		b[0] += ((b[0] < 10)? ('0') : ('W'));
		b[1] = (byte)(x & 0xf);
		b[1] += ((b[1] < 10)? ('0') : ('W'));

		// This String constructor takes the high byte of each char, here 0, so each byte must
		// already be the ASCII digit.
		return(new String(b,0));
	}

	/*************************************************************
	 * pad
	 *
	 * Returns the string representation of <code> x </code> extended
	 * on the left by blanks so is <code> size </code> digits wide
	 *************************************************************/
	public static String pad(int x, int size)
	{
		String s = Integer.toString(x);

		// Numbers wider than size are returned whole, never cut: pad(42, 5) gives "   42" and
		// pad(12345, 3) gives "12345".
		int shortfall = size - s.length();
		if (shortfall > 0)
		{
			StringBuffer padding = new StringBuffer(shortfall);
			for (int i = 0; i < shortfall; i++)
			{
				padding.append(" ");
			}
			s = padding.toString() + s;
		}

		return(s);
	}

	/*************************************************************
	 * flag_on
	 *************************************************************/
	public static boolean flag_on(int x, int flag)
	{
		// True if any bit of flag is set in x, so flag_on(0x4, 0x6) is true; flag_off below is its
		// exact negation.
		if ((x & flag) == 0)
		{
			return(false);
		}
		else
		{
			return(true);
		}
	}

	/*************************************************************
	 * flag_off
	 *************************************************************/
	public static boolean flag_off(int x, int flag)
	{
		if ((x & flag) != 0)
		{
			return(false);
		}
		else
		{
			return(true);
		}
	}

	/*************************************************************
	 * redirect_output(String file_name)
	 *************************************************************/
    public static void redirect_output(String file_name)
    {
        try
        {
            // Replaces System.out for the whole process, so later output from Trace and from these
            // printers goes to the file; FileOutputStream truncates an existing file, and if
            // opening fails System.out is left unchanged.
            System.setOut(new PrintStream(new FileOutputStream(file_name)));
        }
        catch (IOException e)
        {
            System.err.println("Can't redirect output to " + file_name + ". Using standard output instead");
        }
    }

	/*************************************************************
	 * Log output aids
	 *************************************************************/
	public static void indent()
	{
		// Depth 2 prints six spaces; a depth of 0 or below prints none.
		for (int i = 0; i < _dump_level; i++)
		{
			System.out.print("   ");
		}
	}

	public static void indent_increase()
	{
		_dump_level++;
	}

	public static void indent_decrease()
	{
		_dump_level--;
	}

	public static void print(String value)
	{
		indent();
		System.out.println(value);
	}

	public static void print(boolean value)
	{
		indent();
		System.out.println(value);
	}

	public static void print(int value)
	{
		indent();
		System.out.println(value);
	}

	public static void print(double value)
	{
		indent();
		System.out.println(value);
	}

	public static void print(Object value)
	{
		indent();
		System.out.println(value);
	}

	public static void print_hex(int value)
	{
		indent();
		System.out.println(value);
	}

	public static void print(String label,String value)
	{
		indent();
		System.out.print(label);
		System.out.print(": ");
		// A null value prints only the label and colon, whereas print(String, Object) would print
		// the word null.
		if (value != null)
		{   System.out.print(value);
		}
		System.out.println();
	}

	public static void print(String label,boolean value)
	{
		indent();
		System.out.print(label);
		System.out.print(": ");
		System.out.print(value);
		System.out.println();
	}

	public static void print(String label,int value)
	{
		indent();
		System.out.print(label);
		System.out.print(": ");
		System.out.print(value);
		System.out.println();
	}

	public static void print(String label,double value)
	{
		indent();
		System.out.print(label);
		System.out.print(": ");
		System.out.print(value);
		System.out.println();
	}

	public static void print(String label,Object value)
	{
		indent();
		System.out.print(label);
		System.out.print(": ");
		System.out.print(value);
		System.out.println();
	}

	public static void print_hex(String label,int value)
	{
		indent();
		System.out.print(label);
		System.out.print(": ");
		System.out.print(value);
		System.out.println();
	}

	public static void print(String label,Collection c)
	{
		indent();
		System.out.print(label);
		System.out.println(": ");
		indent_increase();
		Cursor scan = c.cursor();
		while (scan.active())
		{
			// Each element must implement printable or the cast throws ClassCastException;
			// anything it prints through these methods is indented one level deeper.
			printable p = (printable)scan.current();
			p.print();
			scan.next();
		}
		indent_decrease();
	}

	public static void print_detail(String label,Collection c)
	{
		indent();
		System.out.print(label);
		System.out.println(": ");
		indent_increase();
		Cursor scan = c.cursor();
		while (scan.active())
		{
			printable p = (printable)scan.current();
			p.print_detail();
			scan.next();
		}
		indent_decrease();
	}

	/***********************************************************************
	 * is_digit
	 *
	 * Returns true iff the character <code> c </code> is an ASCII decimal digit
	 ***********************************************************************/
	public static boolean is_digit(int c)
	{
		// Only '0' through '9' count; digits from other scripts return false.
		if ( (c >= '0' && c <= '9') )
		{
			return(true);
		}
		return(false);
	}

	/***********************************************************************
	 * is_letter
	 *
	 * Returns true iff the character <code> c </code> is an ASCII letter
	 * or an underscore
	 ***********************************************************************/
	public static boolean is_letter(int c)
	{
		// Only unaccented ASCII letters and the underscore count; accented letters return false.
		if ( (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_' )
		{
			return(true);
		}
		return(false);
	}

	/***********************************************************************
	 * digit_to_int
	 *
	 * Returns the integer value of the ASCII decimal digit in
	 * character <code> c </code>
	 ***********************************************************************/
	public static int digit_to_int(int c)
	{
		// No check is made, so callers should test with is_digit first: digit_to_int('7') is 7,
		// but 'a' gives 49.
		return( c - '0' );
	}
}
