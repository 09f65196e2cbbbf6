package epic.db.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class output_file
{
	private String _file_name;
	
	private BufferedOutputStream _file;
	
	// Values for 'overwrite' parameter
	public static final int overwrite_existing = 0;
	public static final int dont_overwrite_existing = 1;
	
	/** Create a new <code> output_file </code> **********************************
	 * Opens file 'file_name' for writing. Fails if the file already exists.
	 ***************************************************************************/
	public output_file(String file_name)
	throws FileNotFoundException, IOException
	{
		this(file_name,dont_overwrite_existing);
	}

	/** Create a new <code> output_file </code> **********************************
	 * Opens file 'file_name' for writing. Unless 'overwrite' is
	 * overwrite_existing, fails if the file already exists.
	 ***************************************************************************/
	public output_file(String file_name, int overwrite)
	throws FileNotFoundException, IOException
	{
		// Replace '/' with correct separator
		if (File.separatorChar != '/')
			_file_name = file_name.replace('/',File.separatorChar);
			
		//Replace '\' with correct separator
		if (File.separatorChar != '\\')
			_file_name = file_name.replace('\\',File.separatorChar);
			
		File file = new File(_file_name);
		// The existence check and the open are separate steps, so a file created between them is
		// overwritten.
		if (overwrite == dont_overwrite_existing && file.exists())
			throw new output_file_exception("Attempt to overwrite existing file " + file_name);
		
		_file = new BufferedOutputStream(new FileOutputStream(_file_name));
			
	}
	
	/** Close an <code> output_file </code>. ************************************
	 * Flushes and closes the underlying file stream.
	 ***************************************************************************/
	public void close()
	throws IOException
	{
		_file.flush();
		_file.close();
	}
	
	/** Return the path name of an <code> output_file </code>. *******************
	 * 
	 ***************************************************************************/
	public String path()
	{
		return(_file_name);
	}
	
	/** write_byte **************************************************************
	 * 
	 ***************************************************************************/
	public void write_byte(byte x)
	throws IOException
	{
		_file.write(x);
	}
	
	/** write_char **************************************************************
	 * 
	 ***************************************************************************/
	public void write_char(char x)
	throws IOException
	{
		write_short((short)x);
	}
	
	/** write_short *************************************************************
	 * 
	 ***************************************************************************/
	public void write_short(short x)
	throws IOException
	{
	  	// Big-endian, high byte first, the mirror of input_file.read_short so files round-trip.
	  	_file.write((byte)((x >> 8) & 0xff));
	  	_file.write((byte)(x & 0xff));
	}
	
	/** write_int ***************************************************************
	 * 
	 ***************************************************************************/
	public void write_int(int x)
	throws IOException
	{
	  	_file.write((byte)((x >> 24) & 0xff));
	  	_file.write((byte)((x >> 16) & 0xff));
	  	_file.write((byte)((x >> 8) & 0xff));
	  	_file.write((byte)(x & 0xff));
	}
	
	/** write_long **************************************************************
	 * 
	 ***************************************************************************/
	public void write_long(long x)
	throws IOException
	{
		// The high half goes first; the low half is masked so sign bits do not matter.
		write_int((int)(x >> 32));
		write_int((int)(x & 0xFFFFFFFFL));
	}
	
	/** write_float *************************************************************
	 * 
	 ***************************************************************************/
	public void write_float(float x)
	throws IOException
	{
		int v = Float.floatToIntBits(x);
		write_int(v);
	}
	
	/** write_double ************************************************************
	 * 
	 ***************************************************************************/
	public void write_double(double x)
	throws IOException
	{
		long v = Double.doubleToLongBits(x);
		write_long(v);
	}
}
