package epic.services.management;

import epic.coll.Collection;
import epic.coll.Cursor;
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
import java.util.Enumeration;
import java.util.Vector;

public class UserInfoTable_Proxy implements Proxy {
    /**
     * Identifies this proxy's class in every selectMethod call; set to 1 by the no-argument
     * constructor, which each other constructor calls first.
     */
    protected short classNo;
    /**
     * Version pair passed to connect and invited and reported by the diagnostics getters.
     */
    final public static short major = 1;
    final public static short minor = 1;
    EpicURL url;
    private IOCI ioci;

    // ------------------------------------------------------------------------
    // Implementation of the Proxy interface
    // ------------------------------------------------------------------------

    // diagnostics
    public short _getMajorVersion() { return major; }
    public short _getMinorVersion() { return minor; }

    // getters & setters for ioci and url
    public IOCI _getIOCI() { return ioci; }
    public void _setIOCI(IOCI ioci) { this.ioci = ioci; }
    public EpicURL _getObjectURL() { return url; }
    public void _setObjectURL(EpicURL url) { this.url = url; }

    // other
    public String _getThreadName() { return ioci.getThreadName(); }


    // ------------------------------------------------------------------------
    // Methods implementation
    // ------------------------------------------------------------------------


	Vector listeners = new Vector(10);
	/**
	 * Adds the userinfo to the table
	 * @param user Userinfo
	 */
	public void addUser(UserInfo user) throws EPICException {
		try {
			IOCI io = _getIOCI();
			// The byte is the count of arguments sent next, one here for the UserInfo; the server
			// stub reads it before calling addUser.
			io.selectMethod(classNo,(short)1000,(byte)1);
			io.sendObject(
			user,"epic.services.management.UserInfo",new Loopy());
			// request sends the call and recvStatus reads the reply status; no value is read back
			// for this void operation.
			io.request();
			io.recvStatus();
			return;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    /**
	 * Returns a cursor for the table
	 * @return cursor
	 */
	public Cursor cursor() throws EPICException {
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo,(short)1001,(byte)0);
			io.request();
			io.recvStatus();
			// The return value is read only after the status, in the same order the server stub
			// writes them.
			Cursor retValue =(Cursor)
			io.recvObject("epic.coll.Cursor",new Goldberg());
			return retValue;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    /**
	 * Returns a list of the elements in the table
	 * @return Enumeration
	 */
	public Enumeration elements() throws EPICException {
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo,(short)1002,(byte)0);
			io.request();
			io.recvStatus();
			Enumeration retValue =(Enumeration)
			io.recvObject("java.util.Enumeration",new Goldberg());
			return retValue;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    /**
	 * Allows to print out the table to stdout.
	 */
	public void printTable() throws EPICException {
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo,(short)1003,(byte)0);
			io.request();
			io.recvStatus();
			return;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    /**
	 * Allows to sort the user info table.
	 * @param column The column to sort on.
	 */
	public void sortTable(int column) throws EPICException {
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo,(short)1004,(byte)1);
			// The column goes as a plain int; the server stub reads it with recvInt before calling
			// sortTable.
			io.sendInt(column);
			io.request();
			io.recvStatus();
			return;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    /**
     * An ordinary method despite its name: it invokes remote method 1005, whose server stub builds
     * a new UserInfoTable as the served object. Until that happens or setObject supplies an
     * object, the server's getObject rejects the other calls with NoObjectException.
     */
    public void UserInfoTable() throws EPICException {
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo,(short)1005,(byte)0);
			io.request();
			io.recvStatus();
			return;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    public UserInfoTable_Proxy() { classNo = 1; }

    public UserInfoTable_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url,null,null);
        }
        catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Resolves the directory entry through Naming and connects to the single match; a null result
     * or more than one match raises EPICException before any connection is made.
     */
    public UserInfoTable_Proxy(LdapURL ldap_url) throws EPICException{
	this();
	try {
         Naming ns = new Naming();
	 EpicURL[] urls = ns.lookup(ldap_url);
	 if (urls == null) {
	    throw new EPICException("Unable to locate service or object.");
         }
	 if (urls.length > 1) {
	    throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
         }
	 _connect(urls[0],null,null);
        }
	catch (IOException e) {
  	   throw new EPICIOException(e);
	}
    }

    /**
     * Same lookup as the LdapURL constructor, with the LdapURL built from a search string.
     */
    public UserInfoTable_Proxy(String ldap_search_string) throws EPICException{
        this();
        try {
         Naming ns = new Naming();
         EpicURL[] urls = ns.lookup(new LdapURL(ldap_search_string));
         if (urls == null) {
            throw new EPICException("Unable to locate service or object.");
         }
         if (urls.length > 1) {
            throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
         }
         _connect(urls[0],null,null);
        }
        catch (IOException e) {
           throw new EPICIOException(e);
        }
    }

    /**
     * Same lookup, with the LdapURL built from a common name and an object class.
     */
    public UserInfoTable_Proxy(String common_name, String objectclass) throws EPICException {
        this();
        try {
         Naming ns = new Naming();
         EpicURL[] urls = ns.lookup(new LdapURL(common_name, objectclass));
         if (urls == null) {
            throw new EPICException("Unable to locate service or object.");
         }
         if (urls.length > 1) {
            throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
         }
         _connect(urls[0],null,null);
        }
        catch (IOException e) {
           throw new EPICIOException(e);
        }
     }

    /**
     * Creates the IOCI only if none is set, instantiating the configured class reflectively, so a
     * channel supplied through _setIOCI is reused; any failure there becomes EPICException. The
     * URL that connect returns, not the argument, is stored; the constructors here pass null for
     * user and passwd.
     */
    public void _connect(EpicURL url,String user,String passwd)
    throws EPICException, IOException
    {
       try {
           if (ioci == null)
              ioci =(IOCI)EPIC.getIOCIClass().newInstance();
       } catch (Exception e) {
           throw new EPICException("can't create IOCI");
       }

       try {
           this.url = ioci.connect(url,
               "epic.services.management.UserInfoTable",
               major,minor,user,passwd);
       } catch (IOException e) {
           throw new EPICIOException(e);
       }
    }

    /**
     * Clearing ioci makes a second call, including the one from finalize, do nothing.
     */
    public void _release() {
        if (ioci != null)
           ioci.release();
        ioci = null;
    }

    public void finalize() {
        _release();
    }

    public void _sendInstance(IOCI io, Object obj, Loopy loopy,byte place)
    throws EPICException, IOException 
    {

        UserInfoTable o = (UserInfoTable) obj;
        // Only the table collection is written; _recvInstance reads back that same single field.
        io.sendObject(o.table,"epic.coll.Collection",loopy);

    }

    public Object _recvInstance(IOCI io,Object obj,boolean superclass,Goldberg gb,byte place)
    throws EPICException, IOException 
    {
        UserInfoTable o = null;
        // With superclass set, the caller supplies the object to fill; otherwise a new one is made
        // and registered with gb before its table is read.
        if (superclass) {
            o = (UserInfoTable) obj;
        }
        else {
	    o = new UserInfoTable();
	        gb.put(o);
        }

    o.table =(Collection) io.recvObject("epic.coll.Collection",gb);
    return o;
    }

    public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException {
        try {
            _getIOCI().invite(url, clientURL, username, passwd);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }

    /**
     * Adopts the channel and URL handed over by the inviting side, then registers with it under
     * this type name and version.
     */
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
    throws EPICException {

        this.ioci = ioci;
        this.url  = url;
        try {
            ioci.invited("epic.services.management.UserInfoTable",
                          url, major, minor, username, passwd);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }


    // ------------------------------------------------------------------------
    // Interface compability methods
    // ------------------------------------------------------------------------

    public void _setHandler(AsyncMethodHandler handler,int tag) {

    }
    /**
     * These interface members do no work: _notifyListeners and _setHandler are empty, and
     * _available and _wait always return false without touching the channel.
     */
    public void _notifyListeners(int methodID) {

    }
    public boolean _available() throws IOException {
        return false;
    }
    public synchronized boolean _wait(long t) throws InterruptedException {
        return false;
    }
}
