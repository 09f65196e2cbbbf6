/*
 * Forwards file operations (existence and type checks, metadata, listing, copy, rename, delete,
 * locking and opening streams) to a remote object over an IOCI channel instead of doing any local
 * file work. Every operation method follows the same sequence: select a remote method by class
 * number, method number and argument count; write the arguments in order; issue the request; read
 * the status; then read a typed result if the method returns one. The channel is state shared by
 * all operations. It must be supplied by a connecting constructor, _connect, _setIOCI or _invited
 * before any operation is called, and _release clears it. IOException raised inside an operation
 * is rethrown as EPICIOException, so callers see EPICException types.
 */
package epic.services.filesystem;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

/**
 * The methods prefixed with an underscore form the Proxy contract. Each remaining method maps to
 * exactly one remote method number, running in order from 1000 to 1037.
 */
public class NetFile_Proxy implements Proxy{

// Proxy specific
  protected short classNo;
  /**
   * This version pair is sent with the interface name in both _connect and _invited, so changing
   * either value changes what a peer is told this proxy speaks.
   */
  public static final short   major = 1;
  public static final short   minor = 1;
  /**
   * Holds the URL returned by the IOCI on connect, or the one given to _invited. _invite sends it
   * as the source URL. It is package-private, so same-package code can read it without the
   * accessor.
   */
  EpicURL url;
  /**
   * Null until _connect, _invited or _setIOCI supplies a channel, and reset to null by _release.
   */
  private IOCI ioci;

  /**
   * Both version accessors return the static constants, so they are identical for every instance.
   */
  public short    _getMajorVersion()      { return major;}
  public short    _getMinorVersion()      { return minor;}
  
  

  
  
  
  
  public IOCI     _getIOCI() { return ioci; }
  /**
   * Setting the channel this way skips _connect, so the caller must hand over a channel that is
   * already usable.
   */
  public void     _setIOCI(IOCI ioci) { this.ioci = ioci; }
  
  public EpicURL  _getObjectURL() { return url;}
  public void     _setObjectURL(EpicURL u){ url = u;}
  
  /**
   * Delegates to the channel, so it requires a non-null IOCI.
   */
  public String   _getThreadName(){ return ioci.getThreadName(); } 
  
  /**
   * Created per instance with an initial capacity of ten.
   */
  Vector listeners = new Vector(10);

// Interface methods
  
  
  
  
  
  
  
  public void NetFile() throws EPICException
  {
     // Remote method 1000 takes no arguments and returns nothing, so only the status is read after
     // the request. A void method named like its class is an ordinary method in Java, not a
     // constructor.
     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1000,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
    }catch(IOException ex){
            // Wrapping keeps the throws clause limited to EPICException; the original IOException
            // is handed to the wrapper.
            throw new EPICIOException(ex);
    }
  }
  
  /**
   * Method 1001 with two arguments. The FileSystem goes first through sendObject, tagged with its
   * type name and a fresh Loopy, then the file string. The count given to selectMethod equals the
   * number of send calls that follow, as in every method here.
   */
  public void NetFile(FileSystem filesystem, String file) throws EPICException
  {
     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1001,(short)2);
            io.sendObject(filesystem, "epic.services.filesystem.FileSystem", new Loopy());
            io.sendString(file);
            io.request();
            // wait for the status code
            io.recvStatus();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }
  }
  
  /**
   * Method 1002 reads the status first, then one boolean. The false default only satisfies
   * definite assignment, since the try block either assigns retValue or throws.
   */
  public boolean canRead() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1002,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1003, same wire shape as canRead.
   */
  public boolean canWrite() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1003,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1004, no arguments, boolean result.
   */
  public boolean exists() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1004,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1005, no arguments, boolean result.
   */
  public boolean isFile() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1005,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1006, no arguments, boolean result.
   */
  public boolean isDirectory() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1006,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1007 returns a long read with recvLong. The zero default is never returned, because
   * every failure in the try block ends in an exception.
   */
  public long lastModified() throws EPICException
  {
     long retValue = 0;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1007,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvLong();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1008 is a remote call that returns an int. It does not override Object.hashCode, so
   * hash-based collections never call it.
   */
  public int getHashCode() throws EPICException
  {
     int retValue = 0;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1008,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvInt();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Overloads rather than overrides Object.equals(Object), so collections never call it. Method
   * 1009 sends the other proxy tagged with the NetFile_Proxy type name and a fresh Loopy, then
   * reads the remote side's boolean verdict.
   */
  public boolean equals(NetFile_Proxy other) throws EPICException, EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1009,(short)1);
            io.sendObject(other, "epic.services.filesystem.NetFile_Proxy", new Loopy());
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1010, no arguments, long result via recvLong.
   */
  public long length() throws EPICException
  {
     long retValue = 0;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1010,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvLong();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1011, no arguments, boolean result.
   */
  public boolean delete() throws EPICException, EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1011,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1012 sends newName as its single argument and reads a boolean.
   */
  public boolean renameTo(String newName) throws EPICException, EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1012,(short)1);
            io.sendString(newName);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1013 takes three strings, written in parameter order: destPath, encoding, progressId.
   */
  public boolean copyTo(String destPath, String encoding, String progressId) throws EPICException, EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1013,(short)3);
            io.sendString(destPath);
            io.sendString(encoding);
            io.sendString(progressId);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Package-private. Method 1014 writes srcPath, then the destination FileSystem_Proxy tagged with
   * its type name and a fresh Loopy, then destName, and reads a boolean.
   */
  boolean recursiveCopyTo(String srcPath, FileSystem_Proxy destFileSystem, String destName) throws EPICException, EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1014,(short)3);
            io.sendString(srcPath);
            io.sendObject(destFileSystem, "epic.services.filesystem.FileSystem_Proxy", new Loopy());
            io.sendString(destName);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1015 returns a string read with recvString. The null default is replaced whenever the
   * call returns normally.
   */
  public String getAbsolutePath() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1015,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1016, no arguments, string result.
   */
  public String getParent() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1016,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1017, no arguments, string result.
   */
  public String getName() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1017,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1018, no arguments, string result.
   */
  public String getPath() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1018,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1019, no arguments, boolean result.
   */
  public boolean isAbsolute() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1019,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Methods 1020 to 1022 each read their whole result with one recvStringArray call. listFileInfo
   * instead reads its elements one at a time.
   */
  public String[] list() throws EPICException
  {
     String[] retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1020,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvStringArray();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1021, no arguments, read as one String array.
   */
  public String[] listFiles() throws EPICException
  {
     String[] retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1021,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvStringArray();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1022, no arguments, read as one String array.
   */
  public String[] listDirectories() throws EPICException
  {
     String[] retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1022,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvStringArray();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1023 receives a count followed by that many attribute objects.
   */
  public NetFileAttributes[] listFileInfo() throws EPICException
  {
     NetFileAttributes[] retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1023,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = null;
            // The count arrives before the elements. For a count of 3, an array of 3 is allocated
            // and recvObject runs three times, each time with a fresh Goldberg.
            int length = io.recvInt();
            // A negative count leaves retValue null, while zero gives an empty array, so callers
            // can tell the two cases apart.
            if(length >= 0){
                retValue = new NetFileAttributes[length];
                for(int i = 0; i < length; i++){
                      // Each element is decoded by type name and then cast, so a received object
                      // of another type fails here with ClassCastException.
                      retValue[i] = (NetFileAttributes) io.recvObject("epic.services.filesystem.NetFileAttributes", new Goldberg());
                }
            }
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1024, no arguments, boolean result.
   */
  public boolean mkdir() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1024,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1025, no arguments, boolean result.
   */
  public boolean mkdirs() throws EPICException
  {
     boolean retValue = false;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1025,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvBoolean();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1026, no arguments, string result.
   */
  public String stringify() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1026,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Package-private. Method 1027 writes newOwner and then the RW flag; nothing is read after the
   * status.
   */
  void changeOwner(String newOwner, boolean RW) throws EPICException
  {
     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1027,(short)2);
            io.sendString(newOwner);
            io.sendBoolean(RW);
            io.request();
            // wait for the status code
            io.recvStatus();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }
  }
  
  /**
   * Package-private. Method 1028, no arguments, string result.
   */
  String getLockUsername() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1028,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1029 passes requestedState as an int without checking it, and reads nothing beyond the
   * status.
   */
  public void lock(int requestedState) throws EPICException
  {
     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1029,(short)1);
            io.sendInt(requestedState);
            io.request();
            // wait for the status code
            io.recvStatus();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }
  }
  
  /**
   * Method 1030 has the same wire shape as lock: one int argument, status only.
   */
  public void unlock(int requestedState) throws EPICException
  {
     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1030,(short)1);
            io.sendInt(requestedState);
            io.request();
            // wait for the status code
            io.recvStatus();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }
  }
  
  /**
   * Method 1031 sends only the encoding and decodes the reply as an input-stream proxy by type
   * name with a fresh Goldberg. The overload that also takes a path uses method 1033.
   */
  public NetFileInputStream_Proxy openForRead(String encoding) throws EPICException
  {
     NetFileInputStream_Proxy retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1031,(short)1);
            io.sendString(encoding);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = (NetFileInputStream_Proxy) io.recvObject("epic.services.filesystem.NetFileInputStream_Proxy", new Goldberg());
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1032 writes encoding before append. The path-taking overload, 1034, orders its
   * arguments differently (path, append, encoding), so keep each send sequence exactly as it is.
   */
  public NetFileOutputStream_Proxy openForWrite(String encoding, boolean append) throws EPICException
  {
     NetFileOutputStream_Proxy retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1032,(short)2);
            io.sendString(encoding);
            io.sendBoolean(append);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = (NetFileOutputStream_Proxy) io.recvObject("epic.services.filesystem.NetFileOutputStream_Proxy", new Goldberg());
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1033 writes path and then encoding, and decodes the reply as an input-stream proxy.
   */
  public NetFileInputStream_Proxy openForRead(String path, String encoding) throws EPICException, EPICException
  {
     NetFileInputStream_Proxy retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1033,(short)2);
            io.sendString(path);
            io.sendString(encoding);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = (NetFileInputStream_Proxy) io.recvObject("epic.services.filesystem.NetFileInputStream_Proxy", new Goldberg());
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1034 writes path, append, then encoding, and decodes the reply as an output-stream
   * proxy.
   */
  public NetFileOutputStream_Proxy openForWrite(String path, boolean append, String encoding) throws EPICException, EPICException
  {
     NetFileOutputStream_Proxy retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1034,(short)3);
            io.sendString(path);
            io.sendBoolean(append);
            io.sendString(encoding);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = (NetFileOutputStream_Proxy) io.recvObject("epic.services.filesystem.NetFileOutputStream_Proxy", new Goldberg());
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1035, no arguments, string result.
   */
  public String getFileSystemName() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1035,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1036 decodes its result by the FileSystem type name with a fresh Goldberg, then casts
   * it.
   */
  public FileSystem getFileSystem() throws EPICException
  {
     FileSystem retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1036,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = (FileSystem) io.recvObject("epic.services.filesystem.FileSystem", new Goldberg());
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  /**
   * Method 1037, no arguments, string result.
   */
  public String getFullPath() throws EPICException
  {
     String retValue = null;

     try{
            IOCI    io = _getIOCI();

            io.selectMethod(classNo,(short)1037,(short)0);
            io.request();
            // wait for the status code
            io.recvStatus();
            // receive the result or any fillout arguments
            retValue = io.recvString();
    }catch(IOException ex){
            throw new EPICIOException(ex);
    }

     return retValue;
  }
  
  
// Constructors
  public NetFile_Proxy() { classNo = 1; }

  /**
   * Chains to the no-argument constructor so classNo is 1 before connecting, then connects with a
   * null user and password.
   */
  public NetFile_Proxy(EpicURL url) throws EPICException {
    this();
    try{
            _connect(url,null,null);
    }
    catch(IOException ioex){
            throw new EPICIOException(ioex);
    }
  }
  
  /**
   * Resolves the LDAP URL through a new Naming. A null result is reported as not found, and more
   * than one URL as ambiguous. For example, two URLs returned gives the ambiguity exception with
   * no connection attempt. Otherwise the first URL is connected.
   */
  public NetFile_Proxy(LdapURL ldap_url) throws EPICException
  {
    this();
    try
    {
      Naming ns = new Naming();
      EpicURL[] urls = ns.lookup(ldap_url);
      
      if(urls == null)
      {
        throw new EPICException("Unable to locate service or object.");
      }
      if(urls.length > 1)
      {
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      }
      _connect(urls[0],null,null);

    }
    catch(IOException ioex){
      throw new EPICIOException(ioex);
    }
  }
  
  /**
   * Same resolution rules as the LdapURL constructor, with the LdapURL built from the search
   * string.
   */
  public NetFile_Proxy(String ldap_search_string) throws EPICException
  {
    this();
    try
    {
      Naming ns = new Naming();
      EpicURL[] urls = ns.lookup(new LdapURL(ldap_search_string));
      
      if(urls == null)
      {
        throw new EPICException("Unable to locate service or object.");
      }
      if(urls.length > 1)
      {
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      }
      _connect(urls[0],null,null);

    }
    catch(IOException ioex){
      throw new EPICIOException(ioex);
    }
  }
  
  /**
   * Same resolution rules again, with the LdapURL built from a common name and an object class.
   */
  public NetFile_Proxy(String common_name, String objectclass) throws EPICException
  {
    this();
    try
    {
      Naming ns = new Naming();
      EpicURL[] urls = ns.lookup(new LdapURL(common_name, objectclass));
      
      if(urls == null)
      {
        throw new EPICException("Unable to locate service or object.");
      }
      if(urls.length > 1)
      {
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      }
      _connect(urls[0],null,null);

    }
    catch(IOException ioex){
      throw new EPICIOException(ioex);
    }
  }
  
  
// Proxy methods
  public void _connect(EpicURL url, String user, String passwd)throws EPICException,IOException {     
    try { 
        // The channel is created from the class EPIC supplies, and only when none is set, so a
        // proxy given a channel earlier reuses it. Any instantiation failure, including a failed
        // cast, becomes one EPICException with a fixed message and no cause attached.
        if (ioci == null) ioci = (IOCI)EPIC.getIOCIClass().newInstance(); 
    } 
    catch (java.lang.Exception e) { 
        throw(new EPICException("can't create IOCI")); 
    } 
    try { 
      // Stores the URL that connect returns, not the argument, so _getObjectURL may differ from
      // the URL passed in.
      this.url = ioci.connect(url, "epic.services.filesystem.NetFile", major, minor, user, passwd);
    } catch(IOException ioex){
      throw new EPICIOException(ioex);
    }
  } 

  /**
   * Releases only a non-null channel and then clears the field, so repeated calls are harmless.
   * Afterwards, operations need a new channel from _connect, _setIOCI or _invited.
   */
  public void _release() { if (ioci != null) ioci.release(); ioci=null; }
  /**
   * When the collector finalizes the proxy, the channel is released through the same path as an
   * explicit _release.
   */
  public void finalize() { _release(); }

  /**
   * No per-instance data is written when this proxy is sent.
   */
  public void _sendInstance(IOCI ioci, Object sp, Loopy l, byte placeindicator)throws EPICException, IOException {
        // Nothing to send for this class.
  }
  /**
   * With placeindicator set, the supplied object is cast to NetFile and returned. Otherwise a new
   * NetFile is created and handed to g.put before being returned. Nothing is read from the channel
   * in either case.
   */
  public Object _recvInstance(IOCI ioci, Object sp, boolean placeindicator, Goldberg g, byte control)throws EPICException, IOException{
        NetFile p = null;
        if(placeindicator)  p = (NetFile) sp;
        else{
                p = new NetFile();
                g.put(p);
        }
        // There are no objectproperties in this class.
        return(p);
  } 

  /**
   * Sends this proxy's own URL first and the target URL second, so url must already be set by a
   * connect or by _invited.
   */
  public void _invite(EpicURL url, String user, String passwd)throws EPICException{
    try { 
      _getIOCI().invite(this.url, url, user, passwd); 
    } catch(IOException ioex){
      throw new EPICIOException(ioex);
    } 
  }

  /**
   * Both fields are assigned before the invited call, so they keep the new values even when
   * invited throws.
   */
  public void _invited(IOCI ioci, EpicURL url, String user, String passwd)throws EPICException {
    this.ioci = ioci; 
    this.url = url; 
    try { 
      ioci.invited("epic.services.filesystem.NetFile", url, major, minor, user, passwd); 
    } catch(IOException ioex){
      throw new EPICIOException(ioex); 
    } 
  }
  
  /**
   * Reports false without consulting the channel.
   */
  public boolean _available() throws java.io.IOException {
    return false;
  }
  
  /**
   * Returns false at once and never waits, whatever the timeout.
   */
  public synchronized boolean _wait(long timeout) throws InterruptedException {    
    return false;
  }
  
  /**
   * Empty, so both the handler and the serial are discarded.
   */
  public void _setHandler(AsyncMethodHandler handler, int serial){}
  
  /**
   * Does nothing with methodID and leaves the listeners Vector untouched.
   */
  public void _notifyListeners(int methodID){
  }
}
