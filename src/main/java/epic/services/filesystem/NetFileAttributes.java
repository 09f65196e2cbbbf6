package epic.services.filesystem;

/** 
 *  @brief   Lists attributes of a NetFile object.
 *
 *  NetFileAttributes objects are returned by a call to the
 *  NetFile.listFileInfo() method.  They provide information specific to NetFile objects.
 **/

public class NetFileAttributes
{
	public String _name;
	public long _size;
	public boolean _isDirectory;
	public long _lastModified;

	private boolean _isWriteable;
	private boolean _isReadable;
	private boolean _isWriteLocked;
	private boolean _isReadLocked;

	public NetFileAttributes ()
	{	
	}

	/**
	 * NetFile.listFileInfo fills these fields from File.length() and File.lastModified(), so both
	 * are 0 for an entry that cannot be read. The constructor leaves the permission and lock flags
	 * false.
	 */
	public NetFileAttributes (String name, long size, long lastModified, boolean is_directory) 
	{
		_name = name;
		_size = size;
		_lastModified = lastModified;
		_isDirectory = is_directory;
	}

	public String getName ()
	{
		return (_name);
	}

	public long getSize ()
	{
		return (_size);
	}

	public long getLastModified ()
	{
		return (_lastModified);
	}

	public boolean getIsDirectory ()
	{
		return (_isDirectory);
	}

	private boolean getIsWriteable ()
	{
		return (_isWriteable);
	}

	private boolean getIsReadable ()
	{
		return (_isReadable);
	}

	private boolean getIsWriteLocked ()
	{
		return (_isWriteLocked);
	}

	private boolean getIsReadLocked ()
	{
		return (_isReadLocked);
	}
}
