/*
 * Reads big-endian binary values from a file. The constructor normalizes the path separators and
 * opens a buffered stream, and each read method takes bytes from that stream while adding their
 * count to a running offset. Wider reads are built from narrower ones: char from short, long from
 * two ints, float from an int and double from a long. Each read therefore advances the offset by
 * the full width of its value.
 */
package epic.db.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class input_file
{
	private String _file_name;

	private BufferedInputStream _file;

	private int _offset;


	/** Create a new <code> input_file </code> **********************************
	 * Opens <code> file_name </code> for reading.
	 ***************************************************************************/
	public input_file(String file_name)
	throws FileNotFoundException
	{
		// _file_name keeps the converted path, so path() returns that form rather than the
		// argument; both '/' and '\' become the platform separator, so on a system using '/' the
		// name data\x.bin turns into data/x.bin.
		_file_name = file_name;

		// Replace '/' with correct separator
		if (File.separatorChar != '/')
			_file_name = _file_name.replace('/',File.separatorChar);

		//Replace '\' with correct separator
		if (File.separatorChar != '\\')
			_file_name = _file_name.replace('\\',File.separatorChar);

		// The stream opens the converted _file_name.
		_file = new BufferedInputStream(new FileInputStream(_file_name));
		// Counts the bytes consumed through this object's read methods, starting at 0 for the
		// newly opened stream.
		_offset = 0;
	}

	/** Returns current file offset *********************************************
	 *
	 ***************************************************************************/
	public int offset()
	{
		return(_offset);
	}

	/** Close an <code> input_file </code>. *************************************
	 * Closes the underlying file stream.
	 ***************************************************************************/
	public void close()
	throws IOException
	{
		_file.close();
	}

	/** Return the path name of an <code> input_file </code>. *******************
	 *
	 ***************************************************************************/
	public String path()
	{
		return(_file_name);
	}

	/** read_byte ***************************************************************
	 *
	 ***************************************************************************/
	public byte read_byte()
	throws IOException
	{
		// The offset is advanced before the read, so it moves even if the read throws; the cast
		// makes the 0 to 255 result signed, so 200 comes back as -56.
		_offset++;
		return((byte)_file.read());
	}

	/** read_char ***************************************************************
	 *
	 ***************************************************************************/
	public char read_char()
	throws IOException
	{
		// read_short advances the offset
		return((char)read_short());
	}

	/** read_short **************************************************************
	 *
	 ***************************************************************************/
	public short read_short()
	throws IOException
	{
		// The first byte is the high-order one: bytes 0x12 then 0x34 give 0x1234, and the short
		// cast keeps only 16 bits, so 0xFF then 0xFE give -2.
		_offset += 2;
		int b1 = _file.read();
		int b2 = _file.read();
	  	return(((short)((b1 << 8) | b2)));
	}

	/** read_int ****************************************************************
	 *
	 ***************************************************************************/
	public int read_int()
	throws IOException
	{
		_offset += 4;
		int b1 = _file.read();
		int b2 = _file.read();
		int b3 = _file.read();
		int b4 = _file.read();
	  	// Big-endian assembly: bytes 0x00, 0x00, 0x01, 0x02 give 258.
	  	return((b1 << 24) | (b2 << 16) | (b3 << 8) | b4);
	}

	/** read_long ***************************************************************
	 *
	 ***************************************************************************/
	public long read_long()
	throws IOException
	{
		long high = ((long)read_int());
		// The mask is needed because read_int sign-extends when widened; a low word of 0xFFFFFFFF
		// would otherwise set all 32 upper bits and overwrite the high half in the OR.
		long low = ((long)read_int()) & 0xFFFFFFFFL;
		return((high << 32) | low);
	}

	/** read_float **************************************************************
	 *
	 ***************************************************************************/
	public float read_float()
	throws IOException
	{
		int v = read_int();
		// Reinterprets the bits rather than converting the number; 0x3F800000 yields 1.0f.
		return(Float.intBitsToFloat(v));
	}

	/** read_double **************************************************************
	 *
	 ***************************************************************************/
	public double read_double()
	throws IOException
	{
		long v = read_long();
		return(Double.longBitsToDouble(v));
	}
}
