package epic.services.filesystem;

import epic.orb.AsyncMethodHandler;
import epic.orb.DaemonObject;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.lock.ResourceLock;

import java.io.IOException;
import java.util.Vector;

public class FileSystem_Proxy implements Proxy, DaemonObject {

   protected short classNo;

   final public static short major = 1;
   final public static short minor = 1;
   public short _getMajorVersion() { return major; }
   public short _getMinorVersion() { return minor; }

   EpicURL url;
   private IOCI ioci;

   public IOCI _getIOCI() { return ioci; }
   public void _setIOCI(IOCI io) { ioci = io; }
   public EpicURL _getObjectURL() { return (url); }
   public void _setObjectURL(EpicURL u) { url = u; }
 
   public String _getThreadName(){return ioci.getThreadName();}

   Vector listeners = new Vector(10);

   public FileSystem_Proxy() { classNo = 1; }


   /**
    *  Use this constructor if you explicitly need to specify what service instance you want to
    *  use. This is a specific form of the service URL. EPIC generates this when an EPIC
    *  connection is made to the service.
    *  @param url The Service URL to use to locate the FileSystem service.
    *  @exception EPICException Could not locate an FileSystem service for the specified URL.
    */
   public FileSystem_Proxy(EpicURL url) throws EPICException  {
      // Runs the default constructor first so classNo is set before any method selection.
      this();
      try { _connect(url, null, null); 
      } catch (IOException except) {
        throw new EPICIOException(except);
      }
   }

   /**
    *  Use this constructor if you explicitly need to specify what service instance you want to
    *  use. The LDAP URL must resolve to a single service instance.
    *  @param ldap_url The LDAP URL to use to locate the FileSystem service.
    *  @exception EPICException Could not locate an FileSystem service for the specified LDAP URL.
    */
   public FileSystem_Proxy(LdapURL ldap_url) throws EPICException  {
      this();
      try { Naming service = new Naming();

            EpicURL[] url_list = service.lookup(ldap_url);

            // An empty but non-null result is not caught here and reaches url_list[0], which then
            // throws ArrayIndexOutOfBoundsException instead of an EPICException.
            if (url_list == null)
               throw new EPICException("Unable to locate service or object.");
            else if (url_list.length > 1)
               throw new EPICException(
                  "Ambiguous search string. Unable to locate specific service or object.");

            // Only reached with exactly one entry, or with an empty array as noted above.
            _connect(url_list[0], null, null);

      } catch (IOException except) {
        throw new EPICIOException(except);
      }
   }


   /**
    *  Use this constructor if you explicitly need to specify what service instance you want to
    *  use. Use this form when you don't have the common name and object class handy. As long
    *  as the search string will resolve to a single service instance, it will be used.
    *  @param ldap_search_string An LDAP search string which ideally should return a single
    *         instance of a specific FileSystem service.
    *  @exception EPICException Could not locate an FileSystem service for the specified LDAP search string.
    */
   public FileSystem_Proxy(String ldap_search_string) throws EPICException  {
      this();
      try { Naming service = new Naming();

            EpicURL[] url_list = service.lookup(new LdapURL(ldap_search_string));

            // Same lookup rules as the LdapURL constructor: null means not found and more than one
            // match is ambiguous.
            if (url_list == null)
               throw new EPICException("Unable to locate service or object.");
            else if (url_list.length > 1)
               throw new EPICException(
                  "Ambiguous search string. Unable to locate specific service or object.");

            _connect(url_list[0], null, null);

      } catch (IOException except) {
        throw new EPICIOException(except);
      }
   }

   /**
    *  Use this constructor if you explicitly need to specify what service instance you want to
    *  use. Use this form when you have the common name and objectclass. An exception
    *  will be thrown when the search yields more than one result. As long as the search
    *  will resolve to a single service instance, it will be used.
    *  @param common_name The system or user common name the service instance is bound to.
    *  @param object_class The base classname from which the service is derived.
    *  @exception EPICException Could not locate an FileSystem service for the specified common name and objectclass.
    */
   public FileSystem_Proxy(String common_name, String object_class) throws EPICException  {
      this();
      try { Naming service = new Naming();

            EpicURL[] url_list = service.lookup(new LdapURL(common_name, object_class));

            // Same lookup rules as the LdapURL constructor: null means not found and more than one
            // match is ambiguous.
            if (url_list == null)
               throw new EPICException("Unable to locate service or object.");
            else if (url_list.length > 1)
               throw new EPICException(
                  "Ambiguous search string. Unable to locate specific service or object.");

            _connect(url_list[0], null, null);

      } catch (IOException except) {
        throw new EPICIOException(except);
      }
   }



   /**
    * Connects this proxy to the FileSystem service at the given URL,
    * creating the IOCI first if there is none yet.
    */
   public void _connect(EpicURL url, String username, String passwd) throws EPICException, IOException {
      // The IOCI is created only once, so a proxy reconnected after _connect reuses its existing
      // connection object; _release clears it so the next _connect builds a new one.
      try { if(ioci == null) ioci = (IOCI) EPIC.getIOCIClass().newInstance(); } catch (Exception e) {throw new EPICException("can't create IOCI");}
      try { 
         // The stored url is the one returned by the connection, which may differ from the url
         // passed in, so later calls such as _invite use the resolved address.
         this.url = ioci.connect(url,"epic.services.filesystem.FileSystem", major, minor, username, passwd);
      } catch (IOException except) { throw new EPICIOException(except); }
   }
	
   /**
    * Safe to call more than once, since the IOCI is cleared after it is released; finalize relies
    * on this after an explicit release.
    */
   public void _release() {
      if(ioci!=null)ioci.release();
      ioci = null;
   }

   public void finalize() { _release(); }

   /**
    * The write order here is the wire format shared with _recvInstance; any field added or moved
    * must be changed in both methods together.
    */
   public void _sendInstance(IOCI __io, Object __obj, Loopy __loopy, byte __place) throws EPICException, IOException {
      FileSystem o = (FileSystem)__obj;
      __io.sendString(o._name);
      __io.sendString(o._root_directory);
      __io.sendObject(o._directory_proxy, "epic.services.directory.Directory_Proxy", __loopy);
      __io.sendBoolean(o._aclCheckingEnabled);
   }

   /**
    * Must read fields in exactly the order _sendInstance writes them: name, root directory,
    * directory proxy, ACL flag. Reordering either side corrupts every field after the change.
    */
   public Object _recvInstance(IOCI __io, Object __obj, boolean __is_top_object, Goldberg __gb, byte __place) throws EPICException, IOException {
      FileSystem o = null;
      // The top-level object is filled in place; nested instances are created here and registered
      // with the Goldberg before their fields are read, so later references to them can resolve.
      if(__is_top_object) o = (FileSystem)__obj; 
      else { o = new FileSystem(); __gb.put(o); }
      o._name = __io.recvString();
      o._root_directory = __io.recvString();
      o._directory_proxy = (Directory_Proxy)__io.recvObject("epic.services.directory.Directory_Proxy", __gb);
      o._aclCheckingEnabled = __io.recvBoolean();
      return o;
   }


    /**
     *  Sends an invitation for the client at clientURL through this proxy's connection.
     */
    public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException {
       try{_getIOCI().invite(url, clientURL, username,passwd);
       } catch(IOException except) { throw new EPICIOException(except);}
    }


    /**
     *  Invited method is used by FileSystem to attach this proxy to its daemon.
     */
    public void _invited(IOCI ioci, EpicURL url, String user, String passwd) throws EPICException {
       // The daemon supplies an already open IOCI here, so no _connect happens; this replaces any
       // IOCI the proxy held without releasing it.
       this.ioci = ioci;
       this.url = url;
       try{ioci.invited("epic.services.filesystem.FileSystem", url, major, minor, user, passwd);
       } catch(IOException except) { throw new EPICIOException(except);}
    }

   public void initialize_Local(String service_url) throws EPICException {
   }

    public void FileSystem() throws EPICException {
        try { IOCI ioci = _getIOCI();
              // Method numbers run from 1000 upward in declaration order and the last argument is
              // the count of parameters sent next; both must match the service, so renumbering or
              // inserting a method shifts every later call.
              ioci.selectMethod(classNo, 1000, 0);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public void FileSystem(String name, String rootDirectory) throws EPICException {
        try { IOCI ioci = _getIOCI();
              // Two parameters follow, and they must be sent in the order the service reads them:
              // name, then root directory.
              ioci.selectMethod(classNo, 1001, 2);
                   ioci.sendString(name);
                   ioci.sendString(rootDirectory);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public void FileSystem(String name, String rootDirectory, String dirName) throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1002, 3);
                   ioci.sendString(name);
                   ioci.sendString(rootDirectory);
                   ioci.sendString(dirName);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public void checkFileAccessPermission(String path, String name) throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1003, 2);
                   ioci.sendString(path);
                   ioci.sendString(name);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public void checkFileAccessPermission(String relpath) throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1004, 1);
                   ioci.sendString(relpath);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    void checkServiceAccessPermission(String service) throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1005, 1);
                   ioci.sendString(service);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public void lockFile(String filename, String path, int lockType) throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1006, 3);
                   ioci.sendString(filename);
                   ioci.sendString(path);
                   ioci.sendInt(lockType);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public void unlockFile(String filename, String path, int mode) throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1007, 3);
                   ioci.sendString(filename);
                   ioci.sendString(path);
                   ioci.sendInt(mode);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public void delete() throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1008, 0);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    void _finalize() throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1009, 0);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public NetFile_Proxy getRootDir() throws EPICException {
        NetFile_Proxy r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1010, 0);
              ioci.request();
              ioci.recvStatus();
			// The reply status is read before the result, so a failed call is reported before any
			// object data is expected on the connection.
			r = (NetFile_Proxy)ioci.recvObject("epic.services.filesystem.NetFile_Proxy", new Goldberg());
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public NetFile_Proxy getFile(String path) throws EPICException {
        NetFile_Proxy r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1011, 1);
                   ioci.sendString(path);
              ioci.request();
              ioci.recvStatus();
			r = (NetFile_Proxy)ioci.recvObject("epic.services.filesystem.NetFile_Proxy", new Goldberg());
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public NetFile_Proxy getFile(NetFile_Proxy proxy, String file) throws EPICException {
        NetFile_Proxy r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1012, 2);
                   // A fresh Loopy is used per call, so cycle tracking while sending covers only
                   // this one argument.
                   ioci.sendObject(proxy, "epic.services.filesystem.NetFile_Proxy", new Loopy());
                   ioci.sendString(file);
              ioci.request();
              ioci.recvStatus();
			r = (NetFile_Proxy)ioci.recvObject("epic.services.filesystem.NetFile_Proxy", new Goldberg());
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public void setGenerateFileEvents(boolean set) throws EPICException {
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1013, 1);
                   ioci.sendBoolean(set);
              ioci.request();
              ioci.recvStatus();
        } catch(IOException except) { throw new EPICIOException(except); }
    }

    public boolean getGenerateFileEvents() throws EPICException {
        boolean r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1014, 0);
              ioci.request();
              ioci.recvStatus();
			r = ioci.recvBoolean();
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public String getPath() throws EPICException {
        String r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1015, 0);
              ioci.request();
              ioci.recvStatus();
			r = ioci.recvString();
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public boolean isWriteLocked(String path) throws EPICException {
        boolean r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1016, 1);
                   ioci.sendString(path);
              ioci.request();
              ioci.recvStatus();
			r = ioci.recvBoolean();
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public boolean isReadLocked(String path) throws EPICException {
        boolean r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1017, 1);
                   ioci.sendString(path);
              ioci.request();
              ioci.recvStatus();
			r = ioci.recvBoolean();
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public ResourceLock[] getLocks(String filename) throws EPICException {
        ResourceLock[] r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1018, 1);
                   ioci.sendString(filename);
              ioci.request();
              ioci.recvStatus();
			int count;
			r = null;
			// The server sends the element count first; a negative count yields a null result
			// rather than an empty array, so callers must handle both null and zero-length.
			count = ioci.recvInt();
			if(count >= 0) {
				r = new ResourceLock[count];
				// Each element gets a fresh Goldberg, so back-references are resolved only within
				// one lock object, never across elements of the array.
				for(int i = 0; i < count; i++) r[i] = (ResourceLock)ioci.recvObject("epic.services.lock.ResourceLock", new Goldberg());
			}
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public String getDN() throws EPICException {
        String r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1019, 0);
              ioci.request();
              ioci.recvStatus();
			r = ioci.recvString();
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public String getName() throws EPICException {
        String r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1020, 0);
              ioci.request();
              ioci.recvStatus();
			r = ioci.recvString();
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

    public String getSeparator() throws EPICException {
        String r;
        try { IOCI ioci = _getIOCI();
              ioci.selectMethod(classNo, 1021, 0);
              ioci.request();
              ioci.recvStatus();
			r = ioci.recvString();
        } catch(IOException except) { throw new EPICIOException(except); }
        return r;
    }

   /**
    * This proxy makes only synchronous calls, so there is never pending asynchronous data.
    */
   public boolean _available() throws IOException {
      return false;   
   }

   /**
    * Always returns false at once, without waiting the given time.
    */
   synchronized public boolean _wait(long time) throws InterruptedException {
      return false;
   } 

   /**
    * Asynchronous handlers are not supported; registrations are ignored.
    */
   public void _setHandler(AsyncMethodHandler handler, int methodNo) {};

   public void _notifyListeners(int methodSentNo){};
}
