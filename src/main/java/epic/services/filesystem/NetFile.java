package epic.services.filesystem;

import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.lock.Lock_Proxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/** 
 *  @brief   Remote access to file or directory on server host.
 *
 *  Objects of this class provide EPIC distributed access to a file or
 *  directory on an EPIC server.
 *
 *  NetFile objects are returned by a call to the
 *  FileSystem.getFile() or FileSystem.getRootDir() methods or the
 *  getParent() method of an existing NetFile object.
 *
 *
 **/

public class NetFile 
{
    /** private **/

    private File _file;
    private FileSystem _filesystem;
    private String _name;
    private String _lock_user_name;

    public NetFile ()
    {	
    }

    /**
     * The path is the full local path, including the filesystem root. The lock user name is fixed
     * here, from the caller seen at construction time.
     */
    public NetFile (FileSystem filesystem, String path)
    {
	_name = path;
	_filesystem = filesystem;
	_file = new File (path);
	_lock_user_name = getLockUsername();
    }

    /** 
     *  determine if a file or directory is readable
     */

    public boolean canRead ()
    {
	// check permissions of the client
	
	Lock_Proxy lock_proxy = null;
	
	// Client permission comes first. A refusal there returns false without contacting the lock
	// daemon.
	try {
	    _filesystem.checkFileAccessPermission ("read");
	}
	catch (IOException e) {
	    return (false);
	}

	// check lock status

	try {
	
	    // obtain a proxy for the lock daemon
	    
	    EpicURL url = new EpicURL (EPICIOCI.getServiceArea(), "Lock", 0, "LockDaemon");
	    lock_proxy = new Lock_Proxy (url);
	    
	    // see if the file is read-lock

	    if (lock_proxy != null && 
		lock_proxy.getAllowMultipleReadLocks() == false && 
		_filesystem.isReadLocked (getAbsolutePath()) == true) {
		return (false);
	    }
	    
	}
	catch (Exception e) {}

	// The daemon proxy is released on the path that reaches the native check.
	if (lock_proxy != null) {
	    lock_proxy._release();
	}

	// check native O/S permissions

	return (_file.canRead());
    }

    /** 
     *  determine if a file or directory is writeable
     */

    public boolean canWrite ()
    {
	// check permissions of the client
	
	try {
	    _filesystem.checkFileAccessPermission ("write");
	}
	catch (IOException e) {
	    return (false);
	}

	// check lock status
	
	if (_filesystem.isWriteLocked (getAbsolutePath()) == true) {
	    return (false);
	}

	// check native O/S permissions

	return (_file.canWrite());
    }

    /**
     * determine if the named file actually exists
     */

    public boolean exists ()
    {
	return (_file.exists());
    }

    /**
     * determine if the named file is actually a file
     */

    public boolean isFile ()
    {
	return (_file.isFile());
    }

    /**
     * determine if the named file is a directory
     */

    public boolean isDirectory ()
    {
	return (_file.isDirectory());
    }
    
    /**
     * returns the last modification time of the file
     */

    public long lastModified ()
    {
	return (_file.lastModified());
    }
    
    /**
     * returns the hashcode of the underlying java file object
     */

    public int getHashCode ()
    {
	// File.hashCode is derived from the path, so this value follows the path and not the file
	// contents.
	return (_file.hashCode());
    }
    
    /**
     * This compares full path strings, so two different spellings of the same file are not equal.
     * It overloads equals and does not override Object.equals.
     */
    public boolean equals (NetFile_Proxy file)
	throws EPICException
    {
	String p = file.getFullPath();
	if (p.equals (getFullPath())) {
	    return (true);
	}
	
	return (false);
    }

    /** 
     *  Returns the length of the file denoted by this abstract 
     */


    public long length ()
	{
	return (_file.length());
	}

    /** 
     * deletes the file or directory denoted by this abstract
     * @exception EPICException Can't delete file.  File is read-locked.
     * @exception EPICException Can't delete file.  File is write-locked.
     */


    public boolean delete ()
	throws EPICException, IOException
	{
	boolean status=false;
    
	_filesystem.checkFileAccessPermission ("write");	

	if (_filesystem.isWriteLocked (getAbsolutePath()) == true) {
	    throw new EPICException ("Can't delete file.  File is write-locked.");
	}

	if (_filesystem.isReadLocked (getAbsolutePath()) == true) {
	    throw new EPICException ("Can't delete file.  File is read-locked.");
	}

	// Children are deleted before the directory because File.delete fails on a non-empty
	// directory. Each child goes through delete() again, so its own permission and lock checks
	// apply. The first failure returns false, and entries already removed stay removed.
	if ( isDirectory() == true )
	    {
	    // If directory, first recursively delete all directories within

	    String [] dir_list = listDirectories();
	    if ( dir_list != null )
		{
		for (int i=0; i<dir_list.length; i++)
		    {
		    String new_path = _name + File.separator + dir_list[i];
		    NetFile f = new NetFile (_filesystem,new_path);
		    status = f.delete();
		    if ( status == false )
			{
			return (status);
			}
		    }
		}
    
	    // Now recursively delete all the  files w/in
	
	    String [] file_list = listFiles();
	    if ( file_list != null )
		{
		for (int i=0; i<file_list.length; i++)
		    {
		    String new_path = _name + File.separator + file_list[i];
		    NetFile f = new NetFile (_filesystem,new_path);
		    status = f.delete();
		    if ( status == false )
			{
			return (status);
			}
		    }
		}
	
	    // Finally, delete the current directory	

	    status = _file.delete();
	    if (status == true)
			{
    			String message = "Directory " + _name + " deleted by " + getLockUsername();
    			report_file_event(message);
		    }
			else // Directory not empty
			{
			// Attempt to delete directory with an O/S command
				
			deleteDir();
			}
		
		
	    }
	else
	    {
		    // It's a File, just delete it

	    status = _file.delete();
		    if (status == true)
			{
    			String message = "File " + _name + " deleted by " + getLockUsername();
    			report_file_event(message);
    		}
		}
	return (status);
	}

    /**
     * The fallback runs only when os.name contains "Windows"; on any other system it does nothing.
     * Failures are reported as file events and are not thrown.
     */
    private void deleteDir()
	{
	// Can only delete directories on Windows at this time
		
	if ( System.getProperty("os.name").indexOf("Windows") != -1)
	    {
	    // The path is quoted so that spaces in it stay inside one rmdir argument.
	    String command = "command.com /c rmdir \"" + getFullPath() + "\"";
	    try
		{
		java.lang.Process execute = Runtime.getRuntime().exec(command);
		// waitFor makes the removal finish before delete() returns.
		execute.waitFor();
		return;
		}
	    catch (Exception e)
		{
		String msg = "Unable to delete directory " + getFullPath() + " for the following reasons: " + e.toString();
		report_file_event(msg);
		return;
		}
	    }

	return;
	}
  
    /** 
     * renames the file or directory denoted by this abstract 
     * @exception EPICException Can't rename file.  File is read-locked.
     * @exception EPICException Can't rename file.  File is write-locked.
     */

    public boolean renameTo (String new_name)
	throws EPICException, IOException
	{		
	_filesystem.checkFileAccessPermission ("write");	
	if (_filesystem.isWriteLocked (getAbsolutePath()) == true) {
	    throw new EPICException ("Can't rename file.  File is write-locked.");
	}
	
	if (_filesystem.isReadLocked (getAbsolutePath()) == true) {
	    throw new EPICException ("Can't rename file.  File is read-locked.");
	}
	
	// The new name is resolved against the filesystem root, not the file's current directory. For
	// example, root "/srv/fs" and new_name "b/c" give "/srv/fs/b/c".
	String path = _filesystem._root_directory;
		
	if ( path.charAt(path.length() - 1 ) != File.separatorChar)
		{
		path = path + File.separator + new_name;
		}
	else
		{
		path = path + new_name;
	    }
	
	// This runs after the path is built, so a new_name that climbs out of the root is rejected
	// before anything is renamed.
	checkWithinRoot (_filesystem._root_directory, path, new_name);

	File f = new File (path);
	boolean status = _file.renameTo (f);
		
	if (status)
	    {
    	String message = "File " + _name + " renamed to " + new_name + " by " + getLockUsername();
    	report_file_event(message);

		_name=new_name;
	    return (true);
	    }
	else
	    {
	    return (false);
	    }

	}

    /**
     *  Copies the entire contents of the current Netfile to the filesystem 
     *  specified, under the file specified.
     *
     *  @param  file 				The name of the NetFile that is to be copied.
     *  @param  destination_filesystem	The name of the target filesystem.		
     *  @param  destination_file	The name of the target file. 	
     *
     *  @exception  IOException  Since file does not exist.
     *  @exception  IOException  Since file must be a directory.
     *
     *  @return  boolean   true if the operation succeeded, false otherwise
     */

    public boolean copyTo (String file, String destination_filesystem, String destination_file)
	throws EPICException, IOException
	{			
	// This NetFile must be the directory that holds the source; file is relative to it.
	if (!isDirectory())
	    {
	    throw new IOException ("File " + getName() + " must be a directory.");
	    }

		
	String path = getFullPath()+ File.separator + file;
	NetFile source_file = new NetFile (_filesystem,path);
    
	checkWithinRoot (_filesystem.getPath(), path, file);

	if ( !source_file.exists() )
	    {
	    throw new IOException ("File " + file + " does not exist.");
	    }

	FileSystem_Proxy target_fs_proxy = new FileSystem_Proxy (destination_filesystem,"epicFileSystem");

	String user;

	try {
	    
	    user = EPICServer.getUsername();
	} 

	catch (Exception e) {
	    
	    // When the caller cannot be identified, the target's write check runs against the name
	    // "unknown".
	    user = "unknown";
	}

	// Write permission on the target filesystem is checked once, before anything is copied; the
	// recursive calls do not check it again.
	target_fs_proxy.checkFileAccessPermission (user, "write");
	return recursiveCopyTo (file, target_fs_proxy,destination_file);
	}
  
  
    /**
     * The source is always resolved under this directory. Recursive calls pass paths such as
     * "dir/sub/f" that are relative to it.
     */
    boolean recursiveCopyTo (String file, FileSystem_Proxy target_filesystem, String destination_file)
	throws EPICException, IOException
	{
	boolean trace_on = EpicClient.traceOn();
	String path = getFullPath() + File.separator + file;
	NetFile source_file = new NetFile (_filesystem,path);
       
	NetFile_Proxy target_dir_proxy = target_filesystem.getRootDir();
	NetFile_Proxy target_file_proxy = target_filesystem.getFile (destination_file);
    
	if (trace_on) 
	    {
	    System.out.println ("recursiveCopyTo: source is: " + file);
	    System.out.println ("recursiveCopyTo: target is: " + destination_file);
	    }
	    
	if ( source_file.isDirectory() == false )
	    {
	    if (trace_on) 
			{
			System.out.println ("recursiveCopyTo: source is a file!");
			} 
	    	
	    // This goes through openForRead, so the source gets the same permission check, root check
	    // and read lock (type 1) as a remote reader.
	    NetFileInputStream_Proxy is = openForRead (file);
	    is._connect (is.url, null, null);

	    // need to get the actual directory path of the target file now
	    //
	    String target_filename = destination_file;
	    // When the target is an existing directory, the file is placed inside it under the
	    // source's own name.
	    if ( target_file_proxy.isDirectory() == true )
		{
		target_filename = destination_file + target_filesystem.getSeparator() + source_file.getName();
		}

	    if (trace_on) 
		{
		System.out.println ("recursiveCopyTo: target filename is: " + target_filename);
		}

	    NetFileOutputStream_Proxy os = target_dir_proxy.openForWrite (target_filename,false);

	    int packet_size = 1024;
	    byte [] bytes = new byte [packet_size];

	    int ret = 0;

	    // The loop is driven by eof(). A read that returns -1 before eof() turns true is skipped
	    // rather than written.
	    while ( is.eof() == false ) 
		{
		ret = is.read (bytes, 0, packet_size);
				
		// streams are notoriously flakey, don't just do this, make sure you've
		// got a fix on what the eof status, if any, is.

		if (ret != -1) 
		    {
		   	// This uses the four-argument String constructor with hibyte 0, so each byte becomes
		   	// one char in the range 0-255 with no charset decoding. The bytes pass through
		   	// unchanged as long as writeBytes keeps only the low byte.
		   	String str = new String (bytes, 0, 0, ret);
			os.writeBytes (str);
		    }
		}
	    
	    os.close();
			os._release();
	    is.close();
		is._release();
	    return (true);
	    }

	if (trace_on) 
	    {
	    System.out.println ("recusiveCopyTo: source is a directory");
	    }

	// we know the source is a directory.  if the target is a file then uh-oh
	// we're not allowing copies of directories to file (this would need to unwrap
	// the directory and concatenate all of its files to the single target).
	
	String newdir_path;
	// does the target directory exist?
	if ( target_file_proxy.exists() == true ) 
	    {
		// if it does, is it a directory?
		if ( target_file_proxy.isDirectory() == true )
		    {
		    // yes, so don't specify the directory name in the path
		    // for that to be created.  It already exists.
		    newdir_path = target_file_proxy.getAbsolutePath() + target_filesystem.getSeparator() + source_file.getName();
		    }
		else
		    {
		    // no, it is a file, so throw an exception.
		    throw new IOException (destination_file + " must be a directory.  Cannot copy a directory to a file."); 
		    }
	    }
	else
	    {
		// the target directory does not exist so create it under the destination name
		newdir_path = target_file_proxy.getAbsolutePath();
	    }

	// NOTE: target_newdir_proxy represents the directory to be created.

	NetFile_Proxy target_newdir_proxy = target_filesystem.getFile (newdir_path);

	if (trace_on) 
	    {
	    System.out.println ("recursiveCopyTo: about to create directory: " + newdir_path);
	    }

	// Copying never merges into an existing directory.
	if ( target_newdir_proxy.exists() == true ) 
	    {
	    throw new IOException ("Unable to create directory in target file system. " + 
			   "Directory already exists: " + newdir_path);
	    }

	// The source listing is taken before the target is created.
	String [] file_list = source_file.list();

	// now that we've decided it's okay to create the directory, do it.

	if ( target_newdir_proxy.mkdir() == false )
	    {
	    throw new IOException ("Unable to create directory in target file system.  " +
			   "Directory creation failed."); 
	    }
	else
	    {
		if ( file_list != null )
		{
		for ( int i=0; i<file_list.length; i++ )
		    {
		    // we need to create a path for the source (original) file to copy
		    // and we also need to create a path for the target (new) directory that will
		    // contain the files and directories in the source path.

		    String source_path = file + File.separator + file_list[i];
		    String target_path = newdir_path + File.separator + file_list[i];

		    if (trace_on) 
				{
				System.out.println ("recursiveCopyTo: recursive call source file is: " + source_path);
				System.out.println ("recursiveCopyTo: recursive call target file is: " + target_path);
				}
	    
		    recursiveCopyTo (source_path,target_filesystem,target_path);
		    }
		}
	    }
    
	return (true);
	}

    /**
     * returns the name of the named NetFile object without the root file system directory
     * @return a user readable string of the file
     */

    public String getAbsolutePath ()
	{
	String dir_path = _filesystem.getPath();
	String file_path = _file.getPath();
    
	// This cuts the root off by length only, so it assumes the file path starts with the
	// filesystem path. For example, root "/srv/fs" and file "/srv/fs/a/b" give "/a/b". The root
	// itself, or anything no longer than it, gives ".".
	if ( dir_path.length() >= file_path.length() )
	    {
	    file_path = ".";
	    }
	else
                    {
	    file_path = file_path.substring (dir_path.length());
	    }
	return (file_path);
	}
    

  
    /**
     * returns the parent path of the named NetFile object without the root file system
     * directory.  Null is returned if the parent is the root file system directory.
     * @return the pathname as a string of the parent directory
     */

    public java.lang.String getParent ()
	{
	String parent = _file.getParent();
	if ( parent == null )		
	    {		
	    return (null);
	    }
    
	String dir_path = _filesystem.getPath();
	String file_path = _file.getParent();
	// Returns null when the parent is the filesystem root or lies above it. Otherwise the root
	// prefix is cut off by length, as in getAbsolutePath.
	if ( dir_path.length() >= file_path.length() )
	    {
	    return (null);
	    }	
	return (file_path.substring (dir_path.length()));
	}
	

    /**
     * returns the name of the named NetFile object without the path leading to it.
     * @return a user readable string of the file
     */

    public java.lang.String getName ()
	{
	String name = _file.getAbsolutePath();
	String dir_path = _filesystem.getPath();
	// The root directory reports its name as ".". Both forms are checked because the root setting
	// may lack a leading separator.
	if ( dir_path.equals (File.separator + name) || dir_path.equals (name) )
	    {
	    return (".");
	    }
	return (_file.getName());
	}


    /**
     * returns the path of the named NetFile object without the root file system directory.
     * @return a user readable string of the file
     */

    public String getPath ()
	{
	return (getAbsolutePath());
	}

    /**
     * determine if the path of the named file is an absolute path.
     */

    public boolean isAbsolute ()
	{
	return (_file.isAbsolute());
	}

    /**
     * returns array of pathname strings which denote the files and directories in the
     * directory denoted by this abstract pathname.
     * @return null if path is not valid
     */

    public java.lang.String[] list ()
	{
	return (_file.list());
	}


    /**
     * returns array of pathname strings which denote the files	in the
     * directory denoted by this abstract pathname.
     */

    public String[] listFiles ()
	{
	// Returns null when list() does, for example when this is not a directory. An empty directory
	// gives an empty array. The entries are bare names, not paths.
	String [] files = list();
	String [] all_files=null;
	String base_path = getFullPath();

	Vector v = new Vector();

	if ( files != null )
	    {
	    for (int i=0; i<files.length; i++)
		{
		String path = base_path + File.separator + files[i];
		File f = new File (path);		
		if ( f.isFile() )
		    {
		    v.addElement (files[i]);
		    }
		}
	    all_files = new String[v.size()];
	    
	    v.copyInto (all_files);
	    return (all_files);
	    }
	else
	    {
	    return (all_files);
	    }
	}


    /**
     * returns array of pathname strings which denote the directories	in the
     * directory denoted by this abstract pathname.
     */

    public String[] listDirectories ()
	{
	// This has the same null and empty rules as listFiles, but keeps only the subdirectories.
	String [] files = list();
	String [] all_dirs=null;
	String base_path = getFullPath();

	Vector v = new Vector();

	if ( files != null )
	    {
	    for (int i=0; i<files.length; i++)
		{
		String path = base_path + File.separator + files[i];
		File f = new File (path);
		
		if ( f.isDirectory() )
		    {
		    v.addElement (files[i]);
		    }
		}
	    all_dirs = new String[v.size()];
	    
	    v.copyInto (all_dirs);
	    return (all_dirs);
	    }
	else
	    {
	    return (all_dirs);
	    }
	}
	
    /**
     * returns array of NetFileAttributes objects which denote the files and directories in the directory
     */

    public NetFileAttributes[] listFileInfo ()
	{
	getFullPath();
	String [] list = list();
	NetFileAttributes[] attrs = null;

	// Entries follow the order returned by list(). A null listing yields null, not an empty array.
	if (list != null)
	    {
	    attrs = new NetFileAttributes[list.length];
            
	    for (int i=0; i<list.length; i++) {
		String path = getFullPath() + File.separator + list[i];
		File f = new File (path);
		attrs[i] = new NetFileAttributes (list[i], f.length(), f.lastModified(), f.isDirectory());		
	    }

	    return (attrs);
	}
	else
	    {
	    return (attrs);
	    }
	}


    /**
     * creates the directory named by this File.
     */

    public boolean mkdir ()
	throws IOException
	{
	_filesystem.checkFileAccessPermission ("write");
	boolean status = _file.mkdir();
	
	if (status)
	    {
		String message = "Directory " + _name + " created by " + getLockUsername();
		report_file_event(message);
		
		// The owner is changed only when a username is obtained, and changeOwner acts only on
		// Solaris.
		String user=null;
		boolean found_user = true;

		try {

		    user = EPICServer.getUsername();
		} 
		catch (Exception e) {

		    found_user = false;
		}

		if ( user == null ) {
		    
		    found_user = false;
		}

		if ( found_user )
            {
		    changeOwner (user,false);
		}
	    }
	return (status);
	}

    /**
     * creates the directory named by this File, including any necessary but nonexistent
     * parent directories.
     */

    public boolean mkdirs ()
	throws IOException
	{
	_filesystem.checkFileAccessPermission ("write");
	boolean status = _file.mkdirs();
	
	if ( status == true )
	    {
		String message = "Directories " + _name + " created by " + getLockUsername();
		report_file_event(message);
		
		// This finds the first path component below the root, so "/a/b/c" becomes "a". The
		// recursive chown from "<root>/a" then covers every newly created level, along with
		// anything that already existed under "a".
		String top_dir = getAbsolutePath();
		if (top_dir.charAt(0) == File.separatorChar && top_dir.length() > 1)
		    {
		    top_dir = top_dir.substring (1);
		    }

		int index = 0;

		index = top_dir.indexOf(File.separatorChar);
		if ( index > 0 )
		    {
		    top_dir = top_dir.substring(0,index);
		}

		NetFile root = new NetFile (_filesystem,_filesystem.getPath() + File.separator + top_dir);
		
              String user = null;
              boolean found_user = true;
            
              try {
                  
                  user = EPICServer.getUsername();
              } 
              catch (Exception e) {
                  
                  found_user = false;
              }
            
              if ( user == null ) {
                  
                  found_user = false;
              }
              
              if ( found_user && root != null )
            {
              root.changeOwner (user,true);
            }
		}

	return (status);
	}

    /**
     * returns the path of this file without the root file system directory
     */

    public String stringify ()
	{
	return (getAbsolutePath());
	}

    /**
     * This acts only when os.name contains "Solaris". The command is not waited for, so ownership
     * may still be changing when this returns. Failures become file events.
     */
    void changeOwner (String name, boolean recursive)
	{
        if ( System.getProperty("os.name").indexOf("Solaris") != -1 )
            {
            String command = "/usr/bin/chown " + name + " " + getFullPath();
            if ( recursive == true )
                {
                command = "/usr/bin/chown -R " + name + " " + getFullPath();
                }
            try {
                Runtime.getRuntime().exec (command);
                return;
            }
              catch (Exception e)
                {
                String msg = "Unable to change owner of file for the following reasons: " + e.toString();
                report_file_event(msg);
                return;
                }
            }
        else
	    {
            return;
            }
	}

    /**
     * The result has the form "user@host". A username lookup that fails gives "unknown", and a
     * null username gives "anonymous". The client host is tried first, then the local host, then
     * "unknown". Once a name is cached, it is returned unchanged.
     */
    String getLockUsername ()
	{
	if ( _lock_user_name == null )
	    {
	    // get the username of the client

	    String user;
	    try {
	
		user = EPICServer.getUsername();
	    }
	    catch (Exception e) {
		user = "unknown";
	    }
	    if ( user == null )
		{
		user = "anonymous";
		}

	    // get the hostname of the client

	    String host=null;
	    try {
	
		host = EPICServer.getClientHostName();
	    }
	    catch (Exception e) {
		host = null;
	    }
	    
	    if ( host == null )
		{
		try {
		
		    host = EPICServer.getLocalHostName();
		}
		catch (Exception e) {
		    host = null;
		}
	    
		if ( host == null )
		    {
		    host = "unknown";
		    }
		}
	    user = user + "@" + host;
	    return (user);
	    }
	else
	    {
	    return (_lock_user_name);
	    }

	}
    /**
     * locks the file with the given lock type by calling FileSystem.lockFile().
     */

    public synchronized void lock (int lock_type)
	throws IOException
	{
	// The lock is keyed by full path, so separate NetFile objects for the same file share one
	// lock.
	String lock_oid = getFullPath();

	_filesystem.lockFile (lock_oid, getLockUsername(),lock_type);
	}

    /**
     *	unlocks a currently locked file.
     */

    public synchronized void unlock (int lock_type)
	throws IOException
	{
	String lock_oid = getFullPath();

	_filesystem.unlockFile (lock_oid, getLockUsername(),lock_type);
	}


    /**
     * opens a NetFileInputStream_Proxy object for the named source stream.
     * 
     * @param file the name of the file in this directory which should be opened for input
     * @return An an instance of the class NetFileInputStream_Proxy.
     */

    public synchronized NetFileInputStream_Proxy openForRead (String file)
	throws IOException
        {	
	// This NetFile must be a directory, and file is resolved relative to it.
	_filesystem.checkFileAccessPermission ("read");
	if (!isDirectory())
	    {
	    throw new IOException ("File " + getName() + " must be a directory.");
	    }

    
	String path = getFullPath() + File.separator + file;
	
	NetFile f = new NetFile (_filesystem,path);

	checkWithinRoot (_filesystem.getPath(), path, file);

	if (!f.exists())
	    {
	    throw new IOException ("File " + file + " does not exist.");
	    }

	// lock type 1 is used for reading, 2 for writing
	f.lock (1);

	NetFileInputStream is=null;

	try {
	
	    is = new NetFileInputStream (f);
	}
	catch (FileNotFoundException e) {
	    f.unlock (1);
	    throw new IOException ("Unable to access file.  File may not be readable.");
	}

	EpicURL stream_url = null;

	// The object id is derived from the stream's identity hash, so each open registers under its
	// own id.
	String oid = "EE" + is.hashCode();
	
	NetFileInputStream_Proxy proxy=null;

	try {
	
	    stream_url = EPICServer.registerObject ("epic.services.filesystem.NetFileInputStream",is,oid,false);
	}

	catch (EPICException e) {
	
	    f.unlock (1);
	    throw new IOException ("Unable to register file input stream: " + e.getMessage());
	}

	try {

	    proxy = new NetFileInputStream_Proxy ();
	    proxy.url = stream_url;
	    return (proxy);	    
	}
	catch (Exception e) {

	    f.unlock (1);
	    throw new IOException ("Unable to create file input stream proxy: " + e.getMessage());
	}
    }

    /**
     * opens a NetFileOutputStream_Proxy stream_url for the named destination stream.
     *
     * @param file the name of the file in this directory which should be opened for output
     * @param append determines if stream should be opened in append mode
     * @return An an instance of the class NetFileOutputStream_Proxy.
     */

    public synchronized NetFileOutputStream_Proxy openForWrite (String file, boolean append)
	throws IOException
	{	
	_filesystem.checkFileAccessPermission ("write");
	if (!isDirectory()) {
	    throw new IOException ("File " + getName() + " must be a directory.");
	}

    
	String path = getFullPath() + File.separator + file;
	
	NetFile f = new NetFile (_filesystem,path);

	// Unlike openForRead, the file does not need to exist beforehand.
	checkWithinRoot (_filesystem.getPath(), path, file);

	// Every failure after this point releases the write lock (type 2) before throwing.
	f.lock (2);

	NetFileOutputStream os=null;

	try {

	    os = new NetFileOutputStream (f,append);
	}
	catch (FileNotFoundException e) {
	
	    f.unlock (2);
	    throw new IOException ("Unable to write to file. File may not be writeable.");
	}

	EpicURL stream_url = null;

	String oid = "EE" + os.hashCode();

	NetFileOutputStream_Proxy proxy=null;

	try {
	
	    stream_url = EPICServer.registerObject ("epic.services.filesystem.NetFileOutputStream",os,oid,false);
	}
	catch (EPICException e) {
	
	    f.unlock (2);
	    throw new IOException ("Unable to register file output stream: " + e.getMessage());
	}

	try {
	
	    proxy = new NetFileOutputStream_Proxy ();
	    proxy.url = stream_url;
	    return (proxy);	    
	}
	catch (Exception e) {

	    f.unlock (2);
	    throw new IOException ("Unable to create file output stream proxy: " + e.getMessage());
	}
    }

    /**
     * opens a NetFileInputStream_Proxy object for the named source stream.
     * 
     * @param file the name of the file in this directory which should be opened for input
     * @param streamclass the name of the custom file stream class to be used rather than the default
     *        NetFileInputStream object.
     * @return NetFileInputStream_Proxy -- An an instance of the class NetFileInputStream_Proxy.
     */

    public synchronized NetFileInputStream_Proxy openForRead (String file, String streamclass)
	throws IOException, EPICException
	{	
	_filesystem.checkFileAccessPermission ("read");
	if (!isDirectory()) {
      
	    throw new IOException ("File " + getName() + " must be a directory.");
	}
    
	String path = getFullPath() + File.separator + file;
	
	NetFile f = new NetFile (_filesystem,path);

	checkWithinRoot (_filesystem.getPath(), path, file);

	if (!f.exists()) {
	    throw new IOException ("File " + file + " does not exist.");
	}
	
	f.lock (1);

	NetFileInputStream is=null;

	try {
	    is = (NetFileInputStream)Class.forName (streamclass).newInstance();
	}
	catch (Exception e) {

	    f.unlock (1);
	    throw new EPICException (e.getMessage());
	}

	is.initialize (f);
	
	EpicURL stream_url = null;

	String oid = "EE" + is.hashCode();

	getFullPath();

	try {
	
	    stream_url = EPICServer.registerObject (streamclass,is,oid,false);
	}
	catch (EPICException e) {

	    f.unlock (1);
	    throw new IOException ("Unable to register custom file input stream: " + e.getMessage());
	}

	// The proxy class is located by naming convention: streamclass + "_Proxy" must exist and
	// extend NetFileInputStream_Proxy.
	String proxy_class_name = streamclass + "_Proxy";
	NetFileInputStream_Proxy proxy=null;

	try
	    {
	    proxy = (NetFileInputStream_Proxy)Class.forName (proxy_class_name).newInstance();
	    proxy._setObjectURL (stream_url);
	    return (proxy);
	    }
	catch (Exception e) {

	    f.unlock (1);
	    throw new EPICException ("Unable to create custom file input stream proxy: " + e.getMessage());
	}
    }

    /**
     * opens a NetFileOutputStream_Proxy stream_url for the named destination stream.
     *
     * @param file the name of the file in this directory which should be opened for output
     * @param append determines if stream should be opened in append mode
     * @param streamclass the name of the custom file stream class to be used rather than the default
     *        NetFileOutputStream object.
     * @return NetFileOutputStream_Proxy -- An an instance of the class NetFileOutputStream_Proxy.
     */

    public synchronized NetFileOutputStream_Proxy openForWrite (String file, boolean append, String streamclass)
	throws IOException, EPICException
	{	
	_filesystem.checkFileAccessPermission ("write");
	if (!isDirectory()) {
	    
	    throw new IOException ("File " + getName() + " must be a directory.");
	}

    
	String path = getFullPath() + File.separator + file;
	
	NetFile f = new NetFile (_filesystem,path);

	checkWithinRoot (_filesystem.getPath(), path, file);

	f.lock (2);

	NetFileOutputStream os=null;

	try {
	
	    // The named class must have a public no-argument constructor and extend
	    // NetFileOutputStream. Its proxy must be named streamclass + "_Proxy".
	    os = (NetFileOutputStream)Class.forName (streamclass).newInstance();
	}
	catch (Exception e) {

	    f.unlock (2);
	    throw new EPICException (e.getMessage());
	}

	os.initialize (f,append);
	
	EpicURL stream_url = null;

	String oid = "EE" + os.hashCode();

	getFullPath();

	try {
	
	    stream_url = EPICServer.registerObject (streamclass,os,oid,false);
	}
	catch (EPICException e) {

	    f.unlock (2);
	    throw new IOException ("Unable to register customized file output stream: " + e.getMessage());
	}

	String proxy_class_name = streamclass + "_Proxy";

	NetFileOutputStream_Proxy proxy=null;

	try {

	    proxy = (NetFileOutputStream_Proxy)Class.forName (proxy_class_name).newInstance();
	    proxy._setObjectURL (stream_url);
	    return (proxy);
	}
	catch (Exception e) {

	    f.unlock (2);
	    throw new EPICException ("Unable to create custom file output stream proxy: " + e.getMessage());
	}
    }

    /**
     * returns the name of filesystem that contains the file object.
     * @return a user readable string of the file system name
     */

    public String getFileSystemName()
	{
	return (_filesystem.getName());	
	}
	
    public FileSystem getFileSystem()
		{
		return (_filesystem);	
		}
    /**
     * returns the path of the named NetFile object including the root file system directory
     * @return the full path of the file
     */

    public String getFullPath()
	{
	String full_path = _filesystem.getPath();
	String file_path = getAbsolutePath();

	// A separator is added only when neither side has one at the join. For example, "/srv/fs" plus
	// "/a" gives "/srv/fs/a", and "/srv/fs" plus "." gives "/srv/fs/.".
	if ( full_path.charAt (full_path.length() - 1) != File.separatorChar && file_path.charAt (0) != File.separatorChar )
	    {
	    full_path = full_path + File.separator + file_path;
	    }
	else
	    {
	    full_path = full_path + file_path;
	    }
	return (full_path);
	}

	
    /**
     * Canonical paths resolve ".." and symbolic links, so a name like "../x" cannot leave the
     * root. The trailing separator in the prefix means a root of "/srv/fs" does not accept
     * "/srv/fsx/a". The root itself is accepted through the equality test.
     */
    private void checkWithinRoot (String root, String path, String name)
	throws IOException
	{
	String base = new File (root).getCanonicalPath();
	String target = new File (path).getCanonicalPath();
	String prefix = base.endsWith (File.separator) ? base : base + File.separator;
	if ( !target.equals (base) && !target.startsWith (prefix) )
	    {
	    throw new IOException ("File " + name + " is outside of the file system.");
	    }
	}

	private void report_file_event (String message)
	{	
	// Events are sent only when the owning filesystem has file events enabled.
	if ( getFileSystem().getGenerateFileEvents() )
		{
		EpicClient.reportEvent ("File","File","Novera.EPIC.FileSystem",1,message);
		}
	}
}
