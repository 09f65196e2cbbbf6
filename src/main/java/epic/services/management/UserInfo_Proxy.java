package epic.services.management;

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

public class UserInfo_Proxy extends User_Proxy implements Proxy {
    /**
     * Set by the no-argument constructor to one more than the classNo held by User_Proxy, so calls
     * from this proxy carry a class number different from the parent's.
     */
    protected short classNo;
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
	public void UserInfo(String login,
	String password,
	String fullName,
	int age,
	String phone,
	String address,
	String city,
	int zip,
	String country,
	int accessLevel) throws EPICException {
		try {
			IOCI io = _getIOCI();
			// Ten arguments follow, written in parameter order with strings and ints interleaved;
			// the receiver must read them in that same order.
			io.selectMethod(classNo,(short)1000,(byte)10);
			io.sendString(login);
			io.sendString(password);
			io.sendString(fullName);
			io.sendInt(age);
			io.sendString(phone);
			io.sendString(address);
			io.sendString(city);
			io.sendInt(zip);
			io.sendString(country);
			io.sendInt(accessLevel);
			io.request();
			io.recvStatus();
			return;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    public void UserInfo(String login,
	String password,
	String fullName,
	int age,
	String phone,
	String address,
	String city,
	String country) throws EPICException {
		try {
			IOCI io = _getIOCI();
			// Eight arguments: the same sequence as method 1000 minus zip and accessLevel, so
			// country follows city directly.
			io.selectMethod(classNo,(short)1001,(byte)8);
			io.sendString(login);
			io.sendString(password);
			io.sendString(fullName);
			io.sendInt(age);
			io.sendString(phone);
			io.sendString(address);
			io.sendString(city);
			io.sendString(country);
			io.request();
			io.recvStatus();
			return;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    /**
     * Sends no arguments; the proxy's no-argument constructor does not call this, so invoking the
     * remote method is up to the caller.
     */
    public void UserInfo() throws EPICException {
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo,(short)1002,(byte)0);
			io.request();
			io.recvStatus();
			return;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}


    /**
	 * Allows to print out the contents of the userinfo object to standard out
	 */
	public void dumpUserInfo() throws EPICException {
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


    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    public UserInfo_Proxy() { classNo =(short)(super.classNo + 1); }

    public UserInfo_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url,null,null);
        }
        catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Looks up the directory entry and connects to the only match; a null result or several
     * matches end in EPICException before any connection is made.
     */
    public UserInfo_Proxy(LdapURL ldap_url) throws EPICException{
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
     * Same lookup, with the LdapURL built from a search string.
     */
    public UserInfo_Proxy(String ldap_search_string) throws EPICException{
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
    public UserInfo_Proxy(String common_name, String objectclass) throws EPICException {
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
     * The IOCI is created reflectively from EPIC's configured class only when none is set, so a
     * channel given through _setIOCI is reused; creation failures become EPICException. The URL
     * returned by connect is stored, and the type name and version pair are passed along with user
     * and passwd.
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
               "epic.services.management.UserInfo",
               major,minor,user,passwd);
       } catch (IOException e) {
           throw new EPICIOException(e);
       }
    }

    /**
     * After the first call ioci is null, so the later call from finalize does nothing.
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

        // Nothing is written beyond what User_Proxy writes for the object.
        super._sendInstance(io,obj,loopy,place);

    }

    public Object _recvInstance(IOCI io,Object obj,boolean superclass,Goldberg gb,byte place)
    throws EPICException, IOException 
    {
        // With superclass set, obj is an existing instance handed to the parent and returned.
        // Otherwise a new UserInfo is registered with gb first, then passed down with superclass
        // true, the flag under which this method fills a given object instead of creating one.
        UserInfo o = null;
        if (superclass) {
            super._recvInstance(io,obj,true,gb,place);
            o =(UserInfo) obj;
        }
        else {
	    o = new UserInfo();
	    gb.put(o);
            super._recvInstance(io,o,true,gb,place);
        }

    return o;
    }

    /**
     * Asks the current channel to invite clientURL to this object's URL; ioci must already be set
     * by a constructor, _connect, _setIOCI or _invited.
     */
    public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException {
        try {
            _getIOCI().invite(url, clientURL, username, passwd);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }

    /**
     * Adopts the channel and URL of the inviting side, then registers with it under this type name
     * and version.
     */
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
    throws EPICException {

        this.ioci = ioci;
        this.url  = url;
        try {
            ioci.invited("epic.services.management.UserInfo",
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
     * _available and _wait always return false without using the channel.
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
