package epic.services.filesystem;

import epic.orb.DaemonObject;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;
import epic.services.lock.Lock;
import epic.services.lock.ResourceLock;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Stack;

/**
The FileSystem daemon is used to share a single directory on the
local file system.  All access to the files or directories is done through
a NetFile object.  A FileSystem object does not have to be
created for each file or directory in the local file system that you
want to share; a single FileSystem object is used to share access to
every object in the root directory, and any subdirectories.<br><br>

<b>Service:</b> File <br>
<b>Class:</b> epic.services.filesystem.FileSystem <br>

<br><br>Example Usage:<br><br>
<pre>
        FileSystem my_file_system = new FileSystem("epic-files",
                                                   "/home/epic/files");

        NetFile_Proxy file1 = my_file_system.getFile("some_file");
</pre>

@see epic.services.filesystem.NetFile
@see epic.services.filesystem.NetFile_Proxy
*/
public class FileSystem implements DaemonObject
{
  public String _name;
  public String _root_directory;
  private String _dn;
  private File _filesystem;
  public static Lock _lock_proxy = null;
  Directory_Proxy _directory_proxy;
  private boolean _generateFileEvents = false;
  private String _kernel;
  private int _instance;
  private String _service_name;
  private String _basename;
  boolean _aclCheckingEnabled = true;

  public FileSystem()
  {
  }

  /**
   * Constructor for FileSystem daemon - the FileSystem object will
   * be automatically registered with the directory service.
   * @param name The name of the filesystem daemon object.
   * @param root_directory The directory accessible through this daemon object.
   * @exception java.io.IOException Thrown on any error.
   */
  public FileSystem(String name, String root_directory)
    throws java.io.IOException
  {
    // The caller must hold "create" on the File service before anything is built or registered.
    checkServiceAccessPermission("create");

    initialize_filesystem(name, root_directory, true);

    try
    {
      EPICServer.registerObject("epic.services.filesystem.FileSystem", this, name);
    }
    catch(EPICException e)
    {
      throw new java.io.IOException("Unable to register file system: " + e.getMessage());
    }
  }

  /**
   * Constructor for FileSystem daemon. The FileSystem object will
   * be automatically registered with the directory service.
   * @param name The name of the filesystem daemon object.
   * @param root_directory The directory accessible through this daemon object.
   * @param base_dn The base DN to use when registering this service/daemon object.
   * @exception java.io.IOException Thrown on any error.
   */
  public FileSystem(String name, String root_directory, String base_dn)
    throws java.io.IOException
  {
    checkServiceAccessPermission("create");
    _basename = base_dn;

    initialize_filesystem(name, root_directory, true);

    try
    {
      EPICServer.registerObject("epic.services.filesystem.FileSystem", this, name);
    }
    catch(EPICException e)
    {
      throw new java.io.IOException("Unable to register file system: " + e.getMessage());
    }
  }

  /**
   * The lock proxy is static, so one connection is shared by every FileSystem in the process. A
   * failed connection leaves it null, and it is retried on the next call.
   */
  private void getLockProxy()
  {
    try
    {
      if(_lock_proxy != null)
        return;

      _lock_proxy = new Lock();
    }
    catch(Exception e)
    {
      if(EpicClient.traceOn())
        System.out.println("Unable to connect to lock service: " + e);
    }
  }

  private synchronized void initialize_filesystem(String name,
                                                  String root_directory,
                                                  boolean register)
    throws java.io.IOException
  {
    // The root is stored normalized, so getFile can compare it with the normalized names it
    // builds.
    _root_directory = get_full_file_name(new File(root_directory));
    _name = name;

    // Keep a trailing separator if the given root directory had one...
    if(root_directory.length() > 1 &&
       root_directory.charAt(root_directory.length()-1) == File.separatorChar)
      _root_directory += File.separator;

    // Check to see that the root_directory is where it says it should be...
    _filesystem = new File(_root_directory);
    // On each failure the name, root and File are cleared before throwing, so a half-built object
    // holds no root.
    if(!_filesystem.exists())
    {
      _name = null;
      _root_directory = null;
      _filesystem = null;
      throw new java.io.IOException("File " + root_directory +
                                    " does not exist.");
    }

    // Check to see that the root_directory is a directory...
    if(!_filesystem.isDirectory())
    {
      _name = null;
      _root_directory = null;
      _filesystem = null;
      throw new java.io.IOException("Specified path (" + root_directory +
                                    ") does not point to a directory.");
    }

    try
    {
      // register is false when the entry already exists in the directory and is being reloaded by
      // initialize_Local.
      if(!register)
        return;

      register();
    }
    catch(IOException io_ex)
    {
      _name = null;
      _root_directory = null;
      _filesystem = null;
      throw io_ex;
    }
  }

  private synchronized void register()
    throws java.io.IOException
  {

    findDirectoryService();

    try
    {
      _kernel = EPICIOCI.getServiceArea();
      _instance = EPICIOCI.getServiceInstance();
      _service_name = EPICIOCI.getServiceName();
      if(_basename == null)
        _basename = _directory_proxy.getBaseDn();
    }
    catch(Exception e)
    {
      throw new IOException("Unable to register file system with LDAP: " +
                                e.getMessage());
    }

    SearchResults s = null;
    boolean found = false;

    try
    {
      // A directory search failure is only traced and treated as "not found", so registration
      // still goes on and relies on add to fail on a duplicate.
      s = _directory_proxy.search("(&(objectclass=epicFileSystem)" +
                         "(kernel=" + _kernel + ")(cn=" + _name + "))");

      if(s.getNumberOfResults() > 0)
        found = true;
    }
    catch(EPICException e)
    {
      if(EpicClient.traceOn())
        System.out.println("FileSystem: register() unable to search directory: " + e);
    }

    if(found)
      throw new IOException("Cannot create file system. File system " +
                                _name + " on kernel " +
                                _kernel + " already exists.");

    // The DN joins cn, kernel and objectClass into one multi-valued RDN under the base DN. For
    // name "docs" on kernel "k1" it starts "cn=docs+kernel=k1+objectClass=epicFileSystem, ".
    _dn = new String("cn=" + _name + "+kernel=" + _kernel +
                     "+objectClass=" + "epicFileSystem, " +
                     _basename);

    Entry e = new Entry(_dn);
    e.setAttr("cn", _name);
    e.setAttr("rootDir", _root_directory);
    e.setAttr("kernel", _kernel);
    e.setAttr("instId", Integer.toString(_instance));
    e.setAttr("serviceName", _service_name);
    e.setAttr("persistentDaemon", "true");
    e.setAttr("className", "epic.services.filesystem.FileSystem");
    String [] objectclass = new String[2];
    objectclass[0] = new String("epicDaemonObject");
    objectclass[1] = new String("epicFileSystem");
    e.setAttr("objectclass", objectclass);

    try
    {
      _directory_proxy.add(e);
    }
    catch(Exception ex)
    {
      throw new IOException("Unable to register file system with LDAP: " +
                                ex.getMessage());
    }
  }

  /**
   * Rebuilds an already registered file system from its directory entry: the DN and rootDir come
   * from the entry matching this name and kernel. When several entries match, the last one read
   * wins.
   */
  public synchronized void initialize_Local(String name)
    throws EPICException
  {
    try
    {
      findDirectoryService();
      _kernel = EPICIOCI.getServiceArea();
      _instance = EPICIOCI.getServiceInstance();
      _service_name = EPICIOCI.getServiceName();
      if(_basename == null)
        _basename = _directory_proxy.getBaseDn();
    }
    catch(Exception e)
    {
      throw new EPICException("FileSystem: " +
                                  "Unable to access directory service: " +
                                  e.getMessage());
    }

    // Make sure this file system really exists here...
    SearchResults s = null;

    try
    {
      s = _directory_proxy.search("(&(objectclass=epicFileSystem)" +
                         "(kernel=" + _kernel + ")(cn=" + name + "))");
    }
    catch(EPICException e)
    {
      if(EpicClient.traceOn())
        System.out.println("FileSystem: " +
                               "Unable to search directory: " + e);
      throw e;
    }

    String dir_path = null;

    for(Enumeration entries = s.elements() ; entries.hasMoreElements() ;)
    {
      Entry e = (Entry)entries.nextElement();

      String attrNames[] = e.getAttrNames();

      for(int i=0;i<attrNames.length;i++)
      {
	if(attrNames[i].equals("dn"))
        {
          _dn = e.getAttrAsString(attrNames[i]);
        }
        else if(attrNames[i].equalsIgnoreCase("rootdir"))
        {
	  dir_path = e.getAttrAsString(attrNames[i]);
        }
      }
    }

    // No rootDir attribute means no usable entry, so initialization stops here.
    if(dir_path == null)
      throw new EPICException("Unable to initialize file system: " +
                                  "configuration information not found in LDAP.");

    try
    {
      initialize_filesystem(name, dir_path, false);
    }
    catch(IOException io_ex)
    {
      throw new EPICException("Unable to initialize file system: " +
                                  io_ex.getMessage());
    }
  }

  private synchronized void findDirectoryService()
    throws IOException
  {
    try
    {
      if(_directory_proxy != null)
        return;

      EpicURL url = new EpicURL(EPICIOCI.getServiceArea(),
                                "Directory", 0,
                                "DirectoryDaemon");
      _directory_proxy = new Directory_Proxy(url);
    }
    catch(Exception e)
    {
      throw new IOException("Unable to connect to directory service: " +
                                e.getMessage());
    }
  }

  /**
   * Checks an ACL in the directory service unless _aclCheckingEnabled is false. For "epicService"
   * the DN is looked up by service name, kernel and instance. Otherwise this file system's own _dn
   * is used, so it must already be set.
   */
  private synchronized void checkPermission(String user,
                                            String name,
                                            String permission,
                                            String objectclass)
    throws IOException
  {
    if(!_aclCheckingEnabled)
      return;

    findDirectoryService();

    // The first check may run before register or initialize_Local, as it does from the
    // constructors, so the service identity is filled in here.
    if(_kernel == null)
    {
      try
      {
        _kernel = EPICIOCI.getServiceArea();
        _instance = EPICIOCI.getServiceInstance();
        _service_name = EPICIOCI.getServiceName();
        if(_basename == null)
          _basename = _directory_proxy.getBaseDn();
      }
      catch(Exception e)
      {
        throw new IOException("FileSystem checkPermssion: " +
                                  "Unable to compute service dn: " +
                                  e.getMessage());
      }
    }

    String dn = null;


    if(objectclass.equals("epicService"))
    {
      SearchResults s = null;

      try
      {
        s = _directory_proxy.search("(&(objectclass=epicService)" +
                                    "(kernel=" + _kernel + ")" +
                                    "(cn=" + name + ")" +
                                    "(instId=" + _instance + "))");
      }
      catch(EPICException e)
      {
        if(EpicClient.traceOn())
          System.out.println("FileSystem: Unable to search directory: " + e);

        throw new IOException(e.getMessage());
      }

      // Only the first matching entry is used
      Enumeration enumeration = s.elements();
      // When nothing matches, dn stays null and is still passed to the ACL check.
      if(enumeration.hasMoreElements())
      {
        Entry e = (Entry)enumeration.nextElement();

        String attrNames[] = e.getAttrNames();

        for(int i=0;i<attrNames.length;i++)
        {
          if(attrNames[i].equals("dn"))
            dn = e.getAttrAsString(attrNames[i]);
        }
      }
    }
    else
    {
      dn = _dn;
    }

    AccessControl ACL = new AccessControl(_directory_proxy);
    if(!ACL.checkPermission(user, dn, objectclass, permission))
    {
      throw new IOException(user + " does not have permission to " +
                                permission + " in this filesystem.");
    }
  }

  /**
   * Checks to see if the specified user has permission to access
   * this filesystem.
   * @param user Username
   * @param permission Permission to check for. One of:<br><br>
   * read, write, execute, register, create, delete, shutdown, list_acl,
   * read_acl, add_acl<br><br>
   * @exception java.io.IOException Thrown if the user does not
   * have permission.
   */
  public synchronized void checkFileAccessPermission(String user,
                                                     String permission)
    throws IOException
  {
    checkPermission(user, getName(), permission, "epicFileSystem");
  }

  /**
   * Checks to see if the currently authenticated user has permission
   * to access this filesystem.
   * @param permission Permission to check for. One of:<br><br>
   * read, write, execute, register, create, delete, shutdown, list_acl,
   * read_acl, add_acl<br><br>
   * @exception java.io.IOException Thrown if the user does not
   * have permission.
   */
  public synchronized void checkFileAccessPermission(String permission)
    throws IOException
  {
    String user;
    try
    {
      user = EPICServer.getUsername();
    }
    catch(Exception e)
    {
      // When no authenticated user can be found, the check runs as "unknown".
      user = "unknown";
    }

    checkPermission(user, getName(), permission, "epicFileSystem");
  }

  //permission=delete and permission=create
  synchronized void checkServiceAccessPermission(String permission)
    throws IOException
  {
    String user;
    try
    {
      user = EPICServer.getUsername();
    }
    catch(Exception e)
    {
      user = "unknown";
    }

    checkPermission(user, "File", permission, "epicService");
  }

  /**
   * Lock names are the local host name plus the normalized path, so the same file reached by
   * different relative paths maps to one lock. If the host cannot be resolved, "unknown-host:" is
   * used instead.
   */
  private String compute_lock_name(String name)
  {
    String full_name = get_full_file_name(new File(name));
    String lock_name;
    try
    {
      lock_name = InetAddress.getLocalHost().getHostName() + ":" + full_name;
      if(lock_name == null)
        lock_name = "unspecified";
    }
    catch(Exception e)
    {
      lock_name = "unknown-host:" + full_name;
    }

    return lock_name;
  }

  /**
   * Locks a file on this filesystem.
   * @param name The name of the file to lock.
   * @param user The user doing the locking.
   * @param lock_type The type of lock to get.
   * @exception java.io.IOException Thrown on locking error.
   */
  public synchronized void lockFile(String name,
                                    String user,
                                    int lock_type)
    throws java.io.IOException
  {
    try
    {
      // Need to get permission first (1 = read lock, 2 = write lock)
      if(lock_type == 1)
        checkFileAccessPermission("read");
      else if(lock_type == 2)
        checkFileAccessPermission("write");

      // If the lock service could not be reached, _lock_proxy stays null and the call below
      // throws; the catch turns that into an IOException.
      getLockProxy();
      _lock_proxy.lock(compute_lock_name(name), user, lock_type);
    }
    catch(Exception e)
    {
      throw new java.io.IOException("Unable to lock file: " + e.getMessage());
    }
  }

  /**
   * Unlocks a file on this filesystem.
   * @param name The name of the file to unlock.
   * @param user The user doing the unlocking.
   * @param lock_type The type of lock to release.
   * @exception java.io.IOException Thrown on unlocking error.
   */
  public synchronized void unlockFile(String name,
                                      String user,
                                      int lock_type)
    throws java.io.IOException
  {
    // Unlock failures, including a missing lock service, are only traced, never thrown.
    getLockProxy();

    try
    {
      _lock_proxy.unlock(compute_lock_name(name), user, lock_type);
    }
    catch(Exception e)
    {
      if(EpicClient.traceOn())
        System.out.println("FileSystem: Unlock failed for file " + name + " : " + e);
    }
  }

  /**
   * Counts how deep a path sits by walking its names from the leaf up: real names add one and ".."
   * subtracts one.
   */
  private int count_directory_levels(File f)
  {
    File p = new File(getPath() + File.separator + f.getPath());
    String current_name;
    int dir_count = 0;

    current_name = p.getName();

    while(current_name != null)
    {
      if(current_name.equals(".."))
      {
        // Remove a level
        dir_count--;
      }
      else
      {
        if(!current_name.equals("."))
        {
          // Only names of zero length reach the ".." branch below, so it never changes the count.
          if(current_name.length() > 0)
          {
            dir_count++;
          }
          else if(current_name.startsWith(".."))
          {
            int num_dots = 0;
            boolean dot = true;
            int i;

            for(i=2;dot && i<current_name.length();)
            {
              if(current_name.charAt(i) == '.')
              {
                num_dots++;
                i++;
              }
              else
              {
                dot = false;
                num_dots = 0;
              }
            }

            dir_count -= num_dots;
          }
        }
      }

      if(p.getParent() != null)
      {
        p = new File(p.getParent());
        current_name = p.getName();
      }
      else
      {
        current_name = null;
      }
    }

    return dir_count;
  }

  /**
   * Normalizes a path without touching the disk: walks from the leaf up to the root, dropping "."
   * and empty names and letting each ".." cancel the next real name above it. Example: "/a/b/../c"
   * gives "a/c" (plus a leading "/" on Unix). Names come back joined by File.separator
   * with no leading separator elsewhere.
   */
  private String get_full_file_name(File f)
  {
    Stack dirs = new Stack();
    String path = f.getAbsolutePath();

    File p = new File(path);
    String current_name;
    int ignore_count = 0;

    current_name = p.getName();

    while(current_name != null)
    {
      if(current_name.equals(".."))
      {
        // Remove a level
        ignore_count++;
      }
      else
      {
        if(!current_name.equals(".") && current_name.length() > 0)
        {
          if(ignore_count > 0)
          {
            ignore_count--;
          }
          else
          {
            dirs.push(current_name);
          }
        }
      }

      if(p.getParent() != null)
      {
        p = new File(p.getParent());
        current_name = p.getName();
      }
      else
      {
        current_name = null;
      }
    }

    String full_name = new String();

    int i = 0;
    while(!dirs.empty())
    {
      if(i > 0)
        full_name += File.separator;
      full_name += (String)dirs.pop();
      i++;
    }

    //Got a funny directory/file...
    for(int x=ignore_count;x>0;x--)
    {
      full_name = "bad dir#" + full_name;
    }

    // On Solaris and other Unix systems, make sure the path starts with '/'
    if(File.separatorChar == '/')
    {
      if(full_name.length() == 0 || full_name.charAt(0) != '/')
        full_name = "/"+full_name;
    }

    return full_name;
  }

  /**
   * Destructor for FileSystem. Once the FileSystem object is
   * destroyed, it cannot be recovered, and any NetFile
   * NetFile_Proxy objects that you have will no
   * longer work. create a new NetFile_Proxy for
   * each file/directory that you need access to.
   * @exception java.io.IOException Thrown on any error.
   */
  public synchronized void delete()
    throws EPICException, IOException
  {
    // Unregisters from the server before removing the directory entry. If unregistering fails, the
    // entry is left in place.
    checkServiceAccessPermission("delete");

    // Unregister ourself from EPICServer
    try
    {
      if(_name != null)
        EPICServer.unRegisterObject(_name);
    }
    catch(EPICException e)
    {
      throw new EPICException("Unable to unregister file system: " +
                                  e.getMessage());
    }

    findDirectoryService();

    // Remove ourself from the directory
    try
    {
      _directory_proxy.delete(_dn);
    }
    catch(EPICException e)
    {
      throw new EPICException("Unable to remove file system from LDAP: " +
                                  e.getMessage());
    }
  }

  protected void finalize()
  {
    // Releases the shared directory connection when the object is collected.
    if(_directory_proxy != null)
    {
      _directory_proxy._release();
      _directory_proxy = null;
    }
  }

  /**
   * Returns a NetFile_Proxy for the root directory of this FileSystem.
   * @return The root directory.
   * @exception java.io.IOException Thrown on any error.
   */
  public NetFile_Proxy getRootDir()
    throws java.io.IOException
  {
    return getFile(".");
  }

  /**
   * Returns a NetFile_Proxy for the specified file.
   * @param path The name of the file.
   * @return A NetFile_Proxy for the specified file.
   * @exception java.io.IOException Thrown on any error.
   */
  public NetFile_Proxy getFile(String path)
    throws java.io.IOException
  {
    String new_path = _root_directory+File.separator+path;

    // Compute the full path of the specified file name...
    File f = new File(new_path);
    String full_file_name = get_full_file_name(f);

    // A path that normalizes to the root itself gets "/." appended so the NetFile names the root
    // directory in the same form as getRootDir().
    if((full_file_name+File.separator).equals(_root_directory))
    {
      full_file_name += File.separator + ".";
    }

    // Make sure the file is in this filesystem
    if(!is_in_file_system(full_file_name))
    {
      throw new java.io.IOException("File " + path +
                                    " not found in file system " + _name);
    }

    // Register the file with EPICServer and create a NetFile_Proxy to
    // return

    NetFile nf = new NetFile(this, full_file_name);
    EpicURL file_url = null;

    // The object id comes from the NetFile's hashCode, so two distinct NetFile objects with equal
    // hash codes would ask for the same id.
    String oid = "EE" + nf.hashCode();

    try
    {
      // The final false argument differs from the registration of the file system itself, which
      // uses the three-argument form.
      file_url = EPICServer.registerObject("epic.services.filesystem.NetFile",
                                           nf,
                                           oid,
                                           false);
    }
    catch(EPICException e)
    {
      throw new java.io.IOException("Unable to register file: " +
                                    e.getMessage());
    }

    // Got the file registered...now let's create the proxy!
    NetFile_Proxy proxy = null;

    try
    {
      proxy = new NetFile_Proxy();
      proxy.url = file_url;
    }
    catch(Exception e)
    {
      throw new java.io.IOException("Unable to create file proxy: " +
                                    e.getMessage());
    }

    return proxy;
  }

  /**
   * True when the name is the root or lies below it. The separator is added before startsWith so a
   * root of "/a/b" does not match "/a/bc". An empty root accepts every name.
   */
  private boolean is_in_file_system(String full_file_name)
  {
    String root = _root_directory;
    if(root.endsWith(File.separator))
      root = root.substring(0, root.length() - 1);

    if(root.length() == 0 || full_file_name.equals(root))
      return true;

    return full_file_name.startsWith(root + File.separator);
  }

  /**
   * Returns a NetFile_Proxy for the specified file, relative
   * to the directory represented by directory.
   * @param directory A NetFile_Proxy representing a directory
   * on this FileSystem.
   * @param file The name of the file relative to 'directory'.
   * @return A NetFile_Proxy for the specified file.
   * @exception java.io.IOException Thrown on any error.
   */
  public synchronized NetFile_Proxy getFile(NetFile_Proxy directory, String file)
      throws IOException
  {
    String dir_path;
    boolean is_directory;

    try
    {
      dir_path = directory.getAbsolutePath();
      is_directory = directory.isDirectory();
    }
    catch(Exception e)
    {
      throw new IOException("Invalid directory path: " + e.getMessage());
    }

    if(!is_directory)
      throw new IOException(dir_path + " is not a directory.");

    // The directory's absolute path is joined under the root again by the single-argument getFile,
    // so it must normalize to a name inside the root.
    String path = dir_path + File.separator + file;

    return getFile(path);
  }

  /**
   * Turns on or off the generation of file events.
   * @param generateFileEvents Specifies whether or not file events
   * are generated when files are accessed.
   */
  public void setGenerateFileEvents(boolean generateFileEvents)
  {
    _generateFileEvents = generateFileEvents;
  }

  /**
   * Retrieves the current generateFileEvents value.
   * @return The current generateFileEvents value.
   */
  public boolean getGenerateFileEvents()
  {
    return _generateFileEvents;
  }

  public String getPath()
  {
    return _filesystem.getPath();
  }

  /**
   * Returns a boolean value that specifies whether or not the specified file has
   * a write lock.
   * @param name The name of the file to check the lock for.
   * @return Boolean value that specifies whether or not the file is
   * write locked.
   */
  public synchronized boolean isWriteLocked(String name)
  {
    boolean lock_status = false;

    // This path is built from the File path plus the name, while lockFile passes the bare name. A
    // given name therefore yields the same lock name in both only when the two normalize alike.
    String full_path = _filesystem.getPath() + File.separator + name;

    getLockProxy();

    try
    {
      ResourceLock[] l = _lock_proxy.get(compute_lock_name(full_path), "*");
      if(l != null)
      {
        for(int i=0;i<l.length;i++)
        {
          // 2 = write lock
          if(l[i].getType() == 2)
          {
            return true;
          }
        }
      }
    }
    catch(Exception e)
    {
    }

    return lock_status;
  }

  /**
   * Returns a boolean value that specifies whether or not the specified file has
   * a read lock.
   * @param name The name of the file to check the lock for.
   * @return Boolean value that specifies whether or not the file is
   * read locked.
   */
  public synchronized boolean isReadLocked(String name)
  {
    boolean lock_status = false;

    String full_path = _filesystem.getPath() + File.separator + name;

    getLockProxy();

    try
    {
      ResourceLock[] l = _lock_proxy.get(compute_lock_name(full_path), "*");
      if(l != null)
      {
        for(int i=0;i<l.length;i++)
        {
          // 1 = read lock
          if(l[i].getType() == 1)
          {
            return true;
          }
        }
      }
    }
    catch(Exception e)
    {
    }

    return lock_status;
  }

  /**
   * Returns an array of ResourceLock objects for the specified file.
   * @param name The name of the file to check the locks for.
   * @return An array of ResourceLock objects (one per lock), or a null array on failure.
   */
  public synchronized ResourceLock [] getLocks(String name)
  {
    String full_path = _filesystem.getPath() + File.separator + name;

    getLockProxy();

    ResourceLock [] locks = null;
    try
    {
      locks = _lock_proxy.get(compute_lock_name(full_path), "*");
    }
    catch(Exception e)
    {
    }

    return locks;
  }

  /**
    * Returns the distinguished name (DN) of this FileSystem daemon object
    * in the directory service.
    */
  public String getDN()
  {
    return _dn;
  }

  /** Returns the name of this daemon object. */
  public String getName()
  {
    return _name;
  }

  /** Returns the File system path separator (i.e. / on unix and \ on nt). */
  public String getSeparator()
  {
    return File.separator;
  }
}
