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

public class User_Proxy implements Proxy
{
    /**
     * Sent as the class part of every selectMethod; the no-argument constructor sets it to 1.
     */
    protected short classNo;
    public static final short major = 1;
    public static final short minor = 1;
    /**
     * The remote object's address: stored from the result of connect in _connect, and also set by
     * _setObjectURL and _invited. _invite sends it as the object being offered.
     */
    EpicURL url;
    /**
     * Stays null until _connect, _setIOCI or _invited sets it; every remote method and
     * _getThreadName dereference it, so they throw NullPointerException on an unconnected proxy.
     */
    private IOCI ioci;
    public short _getMajorVersion() { return major; }
    public short _getMinorVersion() { return minor; }
    public IOCI _getIOCI()
    {
        return ioci;
    }
    public void _setIOCI(IOCI ioci)
    {
        this.ioci = ioci;
    }
    public EpicURL _getObjectURL()
    {
        return url;
    }
    public void _setObjectURL(EpicURL u)
    {
        url = u;
    }

    public String _getThreadName()
    {
        return ioci.getThreadName();
    }




    Vector listeners = new Vector(10);

    /**
     * A void method that happens to share the class name, not a constructor. It sends method 1000
     * with an argument count of 0. In every call here, the third argument of selectMethod equals
     * the number of values sent after it.
     */
    public void User() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1000, 0);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Sends method 1001 with eight values in the order string, string, string, int, string,
     * string, string, string. The receiving stub must read them in exactly this order and with the
     * same types.
     */
    public void User(String p0, String p1, String p2, int p3, String p4, String p5, String p6, String p7) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1001, 8);
            io.sendString(p0);
            io.sendString(p1);
            io.sendString(p2);
            io.sendInt(p3);
            io.sendString(p4);
            io.sendString(p5);
            io.sendString(p6);
            io.sendString(p7);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Sends method 1002 with ten values, with ints in positions four, eight and ten.
     */
    public void User(String p0, String p1, String p2, int p3, String p4, String p5, String p6, int p7, String p8, int p9) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1002, 10);
            io.sendString(p0);
            io.sendString(p1);
            io.sendString(p2);
            io.sendInt(p3);
            io.sendString(p4);
            io.sendString(p5);
            io.sendString(p6);
            io.sendInt(p7);
            io.sendString(p8);
            io.sendInt(p9);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Sends method 1003 with no arguments and reads back only the status.
     */
    public void dumpUser() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1003, 0);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Getter pattern: the status is read before the value, so in the reply the status comes first
     * and the string second. Any IOException, whether sending or receiving, becomes an
     * EPICIOException.
     */
    public String getName() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1004, 0);
            io.request();
            io.recvStatus();
            String retValue = null;
            retValue = io.recvString();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Setter pattern: an argument count of 1, one value, then only the status is read back. Method
     * numbers pair up, with even numbers for getters and odd numbers for setters, from 1004 to
     * 1021.
     */
    public void setName(String p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1005, 1);
            io.sendString(p0); // userName
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public String getServiceArea() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1006, 0);
            io.request();
            io.recvStatus();
            String retValue = null;
            retValue = io.recvString();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setServiceArea(String p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1007, 1);
            io.sendString(p0); // serviceArea
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public String getApplicationName() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1008, 0);
            io.request();
            io.recvStatus();
            String retValue = null;
            retValue = io.recvString();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setApplicationName(String p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1009, 1);
            io.sendString(p0); // applicationName
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Same as the string getters, but reads the result with recvInt.
     */
    public int getInstance() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1010, 0);
            io.request();
            io.recvStatus();
            int retValue = 0;
            retValue = io.recvInt();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setInstance(int p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1011, 1);
            io.sendInt(p0); // instance
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public String getApplicationType() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1012, 0);
            io.request();
            io.recvStatus();
            String retValue = null;
            retValue = io.recvString();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setApplicationType(String p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1013, 1);
            io.sendString(p0); // applicationType
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public String getStartDate() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1014, 0);
            io.request();
            io.recvStatus();
            String retValue = null;
            retValue = io.recvString();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setStartDate(String p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1015, 1);
            io.sendString(p0); // startDate
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public String getInternal() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1016, 0);
            io.request();
            io.recvStatus();
            String retValue = null;
            retValue = io.recvString();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setInternal(String p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1017, 1);
            io.sendString(p0); // internal
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public int getMissedRollCallCount() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1018, 0);
            io.request();
            io.recvStatus();
            int retValue = 0;
            retValue = io.recvInt();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setMissedRollCallCount(int p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1019, 1);
            io.sendInt(p0); // missedRollCallCount
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public String getLicenseName() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1020, 0);
            io.request();
            io.recvStatus();
            String retValue = null;
            retValue = io.recvString();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setLicenseName(String p0) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1021, 1);
            io.sendString(p0); // licenseName
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Methods 1022 to 1027 each read one boolean after the status; the local is initialised to
     * false but is always replaced by the received value.
     */
    public boolean isAlive() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1022, 0);
            io.request();
            io.recvStatus();
            boolean retValue = false;
            retValue = io.recvBoolean();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public boolean isLiving() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1023, 0);
            io.request();
            io.recvStatus();
            boolean retValue = false;
            retValue = io.recvBoolean();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public boolean isComatose() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1024, 0);
            io.request();
            io.recvStatus();
            boolean retValue = false;
            retValue = io.recvBoolean();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public boolean isDeceased() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1025, 0);
            io.request();
            io.recvStatus();
            boolean retValue = false;
            retValue = io.recvBoolean();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public boolean isBuried() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1026, 0);
            io.request();
            io.recvStatus();
            boolean retValue = false;
            retValue = io.recvBoolean();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public boolean isLoggedOff() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1027, 0);
            io.request();
            io.recvStatus();
            boolean retValue = false;
            retValue = io.recvBoolean();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Methods 1028 to 1032 send no arguments and read only the status.
     */
    public void setAlive() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1028, 0);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setComatose() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1029, 0);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setDeceased() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1030, 0);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setBuried() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1031, 0);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    public void setLoggedOff() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1032, 0);
            io.request();
            io.recvStatus();
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Method 1033 is the last in the numbered sequence and reads an int after the status.
     */
    public int getState() throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1033, 0);
            io.request();
            io.recvStatus();
            int retValue = 0;
            retValue = io.recvInt();
            return retValue;
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }
    /**
     * Makes no connection; the caller must call _connect, or set an IOCI and URL, before any
     * remote call.
     */
    public User_Proxy()
    {
        classNo = 1;
    }
    /**
     * Connects without credentials; an IOException from connecting is wrapped as EPICIOException.
     */
    public User_Proxy(EpicURL url) throws EPICException
    {
        this();
        try {
            _connect(url, null, null);
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }
    /**
     * A null lookup result and a result with more than one URL both raise EPICException. Otherwise
     * the first URL is connected without credentials. For example, a single match [u] connects to
     * u, while [u, v] is rejected as ambiguous.
     */
    public User_Proxy(LdapURL ldap_url) throws EPICException
    {
        this();
        try {
            Naming _ns = new Naming();
            EpicURL[] urls = _ns.lookup(ldap_url);
            if (urls == null) {
                throw new EPICException("Unable to locate service or object.");
            }
            else if (urls.length > 1) {
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            }
            _connect(urls[0], null, null);
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Same as the LdapURL constructor, except that the LdapURL is first parsed from the search
     * string.
     */
    public User_Proxy(String ldap_search_string) throws EPICException
    {
        this();
        try {
            Naming _ns = new Naming();
            LdapURL ldap_url = new LdapURL(ldap_search_string);
            EpicURL[] urls = _ns.lookup(ldap_url);
            if (urls == null) {
                throw new EPICException("Unable to locate service or object.");
            }
            else if (urls.length > 1) {
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            }
            _connect(urls[0], null, null);
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Same lookup rules, with the LdapURL built from a common name and an object class.
     */
    public User_Proxy(String common_name, String objectclass) throws EPICException
    {
        this();
        try {
            Naming _ns = new Naming();
            LdapURL ldap_url = new LdapURL(common_name, objectclass);
            EpicURL[] urls = _ns.lookup(ldap_url);
            if (urls == null) {
                throw new EPICException("Unable to locate service or object.");
            }
            else if (urls.length > 1) {
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            }
            _connect(urls[0], null, null);
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Creates the IOCI only when none is set, so reconnecting reuses the existing one. Any
     * exception from instantiating the class returned by EPIC.getIOCIClass becomes EPICException
     * without its cause. connect receives the interface name "epic.services.management.User" with
     * version 1.1, and the URL it returns replaces url.
     */
    public void _connect(EpicURL url, String user, String passwd)
        throws EPICException, java.io.IOException
    {
        try {
            if (ioci == null) {
                ioci = (IOCI)EPIC.getIOCIClass().newInstance();
            }
        }
        catch ( Exception e){
            throw new EPICException("can't create IOCI");
        }
        try {
            this.url = ioci.connect(url, "epic.services.management.User", major, minor, user, passwd);
        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Nulling ioci after release makes a second call do nothing.
     */
    public void _release()
    {
        if (ioci != null) ioci.release();
        ioci = null;


    }

    /**
     * Releases the connection when the proxy is garbage-collected and _release has not already
     * been called.
     */
    public void finalize()
    {
        _release();

    }

    /**
     * Writes the five User class constants, then ten instance fields. _recvInstance reads in
     * exactly this order and with the same types, so adding or reordering a field requires
     * changing both methods together.
     */
    public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place) throws EPICException, java.io.IOException
    {
        User inst = (User)obj;
        io.sendInt(User.ALIVE);
        io.sendInt(User.COMATOSE);
        io.sendInt(User.DECEASED);
        io.sendInt(User.BURIED);
        io.sendInt(User.LOGGEDOFF);
        io.sendString(inst._userName);
        io.sendString(inst._serviceArea);
        io.sendString(inst._applicationName);
        io.sendInt(inst._instance);
        io.sendString(inst._applicationType);
        io.sendString(inst._startDate);
        io.sendString(inst._internal);
        io.sendInt(inst._missedRollCallCount);
        io.sendString(inst._licenseName);
        io.sendInt(inst._state);
    }

    /**
     * When superclass is true, fills the given object, which holds the User part of a subclass;
     * otherwise it creates a new User and registers it with gb before reading fields. The five
     * constants are assigned to User's class-wide fields, so each received instance overwrites
     * them for every User in this JVM.
     */
    public Object _recvInstance(IOCI io, Object obj, boolean superclass, Goldberg gb, byte place) throws EPICException, java.io.IOException
    {
        User inst = null;
        if (superclass) {
            inst = (User)obj;
        } else {
            inst = new User();
            gb.put(inst);
        }
        User.ALIVE = io.recvInt();
        User.COMATOSE = io.recvInt();
        User.DECEASED = io.recvInt();
        User.BURIED = io.recvInt();
        User.LOGGEDOFF = io.recvInt();
        inst._userName = io.recvString();
        inst._serviceArea = io.recvString();
        inst._applicationName = io.recvString();
        inst._instance = io.recvInt();
        inst._applicationType = io.recvString();
        inst._startDate = io.recvString();
        inst._internal = io.recvString();
        inst._missedRollCallCount = io.recvInt();
        inst._licenseName = io.recvString();
        inst._state = io.recvInt();
        return inst;
    }

    /**
     * Asks the IOCI to offer this proxy's object URL to clientURL with the given credentials; this
     * requires an existing connection.
     */
    public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException
    {
        try {
            IOCI io = _getIOCI();
            io.invite(this.url, clientURL, username, passwd);
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
   }

    /**
     * Adopts the given IOCI and URL before calling io.invited, so the proxy uses that connection
     * even if io.invited then throws.
     */
    public void _invited(IOCI io, EpicURL url, String username, String passwd) throws EPICException
    {
        this.ioci = io;
        this.url = url;
        try {
            io.invited("epic.services.management.User", url, major, minor, username, passwd);
        } catch (java.io.IOException e) {
                throw new EPICIOException(e);
            }
    }

    /**
     * Returns false without consulting the IOCI.
     */
    public boolean _available() throws java.io.IOException
    {
        return false;
    }

    /**
     * Returns false at once without waiting for the timeout.
     */
    public synchronized boolean  _wait(long timeout) throws InterruptedException
    {
        return false;
    }

    public void _setHandler(AsyncMethodHandler handler, int method)
    {
    }

    public void _notifyListeners(int status)
    {
    }
}
