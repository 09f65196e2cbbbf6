/*
 * Client-side stub that calls the printer-information service over an IOCI channel. Every
 * constructor first sets classNo to 1, and all but the default one then connect the channel to a
 * URL that is given directly or found by a directory lookup. Each remote operation has a blocking
 * form and a _Request/_Receive pair: the blocking form selects a wire method ID, sends the string
 * arguments, issues the request, reads the status and then the result, while _Request starts the
 * same call in the background and _Receive collects its result later. The shared methodOutstanding
 * flag allows only one background call at a time, and _notifyListeners tells registered
 * PrnInfoServiceListeners which call finished.
 */
package corel.af.printing.printerinfo;

import corel.af.printing.PrintException;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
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

public class PrnInfoService_Proxy implements Proxy {
    /**
     * Class number passed to every selectMethod call; the default constructor, which every other
     * constructor runs first through this(), sets it to 1.
     */
    protected short classNo;
    /**
     * This version pair is returned by the version accessors and sent with the interface name in
     * _connect and _invited.
     */
    public final static short major = 0;
    public final static short minor = 0;
    /**
     * Object URL; _connect replaces it with the URL that connect returns, _invited sets it
     * directly, and _invite sends invitations for it.
     */
    EpicURL url;

    /* Proxy methods
     */
    public short _getMajorVersion() { return major; }
    public short _getMinorVersion() { return minor; }

    /**
     * Channel for all traffic; created on demand in _connect, replaced in _invited and set to null
     * by _release, after which any method that goes through _getIOCI() fails with a
     * NullPointerException.
     */
    private IOCI ioci;

    public IOCI _getIOCI() { return ioci; }

    public void _setIOCI(IOCI ioci) { this.ioci = ioci; }

    public EpicURL _getObjectURL() { return url; }

    public void _setObjectURL(EpicURL objURL) {
        this.url = objURL;
    }

    /**
     * Delegates to the channel, so it needs a connected IOCI.
     */
    public String _getThreadName() {
        return ioci.getThreadName();
    }

    //////////////// internal data

    Vector listeners = new Vector(10);
    /**
     * Set by each _Request once its call is launched and cleared by each _Receive after
     * waitReceive returns; while it is true, every _Request throws instead of sending, so
     * background calls on one proxy run one at a time. The listeners Vector above holds registered
     * listeners and starts with room for 10.
     */
    protected boolean methodOutstanding = false;

    //////////////// methods

    /**
     * Server constructor.
     */
    public void PrnInfoService()
        throws EPICException
    {
    // Despite its name this is an ordinary void method, not a constructor: it invokes wire method
    // 1000 with no arguments and only reads the returned status.
    try {
      IOCI ioci;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1000, (short)0);
      ioci.request();
      ioci.recvStatus();
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * initService
     */
    public void initService()
        throws EPICException, PrintException
    {
    // Blocking call of wire method 1001 with no arguments; recvStatus comes after request and
    // before any result read, and since nothing is returned only the status is read. An
    // IOException from the channel is wrapped in EPICIOException, as in every remote method here.
    try {
      IOCI ioci;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1001, (short)0);
      ioci.request();
      ioci.recvStatus();
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of initService
     * @see #initService
     */
    /**
     * initService
     * <p>Use a call back to check when the method is done
     * <PRE>
     * xxxx_Request();
     * while (!_available()) {
     *     // methods for waiting
     * }
     * xxxx_Receive();
     * </PRE></p>
     */
    public void initService_Request()
        throws EPICException, PrintException
    {
    // The flag is checked before the channel is touched, so a second request while one is pending
    // sends nothing. Otherwise it writes the same call as initService, registers a fresh
    // EPICAsyncHandler under completion ID 1000 (one less than the wire ID 1001) and starts it,
    // and only then marks a call as outstanding.
    try {
      IOCI ioci;
      ioci = _getIOCI();
      if (methodOutstanding) {
          throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      } else {
          ioci.selectMethod(classNo, (short)1001, (short)0);
          ioci.request();
          _setHandler(new EPICAsyncHandler(this), 1000);
          ioci.startAsyncHandler();
          methodOutstanding = true;
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of initService
     * @see #initService_Request
     * @see #initService
     */
    /**
     * initService
     * methods for tieing up all loose ends
     */
    public synchronized void initService_Receive(long timeout)
        throws EPICException, InterruptedException
    {
    // Blocks up to timeout in waitReceive, then clears the flag so a new _Request is accepted; no
    // result is read because initService returns nothing.
    try {
      IOCI ioci;
      ioci = _getIOCI();
      ioci.waitReceive(timeout);
      methodOutstanding = false;
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * getPrintDlgInfo
     */
    public String[] getPrintDlgInfo(String printerName)
        throws EPICException, PrintException
    {
    // Wire method 1002; the count 1 given to selectMethod matches the single sendString that
    // follows. The reply is read in order, status first and then a string array, which is returned
    // as the channel delivers it.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1002, (short)1);
      ioci.sendString(printerName);
      ioci.request();
      ioci.recvStatus();
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrintDlgInfo
     * @see #getPrintDlgInfo
     */
    /**
     * getPrintDlgInfo
     * <p>Use a call back to check when the method is done
     * <PRE>
     * xxxx_Request();
     * while (!_available()) {
     *     // methods for waiting
     * }
     * xxxx_Receive();
     * </PRE></p>
     */
    public void getPrintDlgInfo_Request(String printerName)
        throws EPICException, PrintException
    {
    // Same guard and sequence as initService_Request, but it sends printerName and registers
    // completion ID 1001, which _notifyListeners maps to getPrintDlgInfoCompleted.
    try {
      IOCI ioci;
      ioci = _getIOCI();
      if (methodOutstanding) {
          throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      } else {
          ioci.selectMethod(classNo, (short)1002, (short)1);
          ioci.sendString(printerName);
          ioci.request();
          _setHandler(new EPICAsyncHandler(this), 1001);
          ioci.startAsyncHandler();
          methodOutstanding = true;
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrintDlgInfo
     * @see #getPrintDlgInfo_Request
     * @see #getPrintDlgInfo
     */
    /**
     * getPrintDlgInfo
     * methods for tieing up all loose ends
     */
    public synchronized String[] getPrintDlgInfo_Receive(long timeout)
        throws EPICException, InterruptedException
    {
    // After waiting and clearing the flag it reads only the string array that the blocking form
    // reads after its status.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.waitReceive(timeout);
      methodOutstanding = false;
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * getPrinterInputSlot
     */
    public String[] getPrinterInputSlot(String localPrnName)
        throws EPICException, PrintException
    {
    // Wire method 1003 with one string argument; the reply is status, then a string array, the
    // same shape as getPrintDlgInfo.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1003, (short)1);
      ioci.sendString(localPrnName);
      ioci.request();
      ioci.recvStatus();
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrinterInputSlot
     * @see #getPrinterInputSlot
     */
    /**
     * getPrinterInputSlot
     * <p>Use a call back to check when the method is done
     * <PRE>
     * xxxx_Request();
     * while (!_available()) {
     *     // methods for waiting
     * }
     * xxxx_Receive();
     * </PRE></p>
     */
    public void getPrinterInputSlot_Request(String localPrnName)
        throws EPICException, PrintException
    {
    // Guarded background request for wire method 1003, registered under completion ID 1002
    // (getPrinterInputSlotCompleted).
    try {
      IOCI ioci;
      ioci = _getIOCI();
      if (methodOutstanding) {
          throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      } else {
          ioci.selectMethod(classNo, (short)1003, (short)1);
          ioci.sendString(localPrnName);
          ioci.request();
          _setHandler(new EPICAsyncHandler(this), 1002);
          ioci.startAsyncHandler();
          methodOutstanding = true;
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrinterInputSlot
     * @see #getPrinterInputSlot_Request
     * @see #getPrinterInputSlot
     */
    /**
     * getPrinterInputSlot
     * methods for tieing up all loose ends
     */
    public synchronized String[] getPrinterInputSlot_Receive(long timeout)
        throws EPICException, InterruptedException
    {
    // Waits, clears the flag and reads the string array.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.waitReceive(timeout);
      methodOutstanding = false;
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * getPrinterPages
     */
    public Object[] getPrinterPages(String string)
        throws EPICException, PrintException
    {
    // Wire method 1004. The result is not read as one array: the server sends a count and then
    // that many objects, each decoded by recvObject with a fresh Goldberg object list. A count of
    // 3 gives a three-element array and 0 an empty array, while a negative count such as -1
    // returns null without reading further.
    try {
      IOCI ioci;
      Object[] retVal;
      int i;
      int retArraySize;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1004, (short)1);
      ioci.sendString(string);
      ioci.request();
      ioci.recvStatus();
      retVal = null;
      retArraySize = ioci.recvInt();
      if (retArraySize >= 0) {
          retVal = new Object[retArraySize];
          for (i = 0; i < retArraySize; i++) {
              retVal[i] = ioci.recvObject("java.lang.Object", new Goldberg());
          }
      }
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrinterPages
     * @see #getPrinterPages
     */
    /**
     * getPrinterPages
     * <p>Use a call back to check when the method is done
     * <PRE>
     * xxxx_Request();
     * while (!_available()) {
     *     // methods for waiting
     * }
     * xxxx_Receive();
     * </PRE></p>
     */
    public void getPrinterPages_Request(String string)
        throws EPICException, PrintException
    {
    // Guarded background request for wire method 1004, registered under completion ID 1003
    // (getPrinterPagesCompleted).
    try {
      IOCI ioci;
      ioci = _getIOCI();
      if (methodOutstanding) {
          throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      } else {
          ioci.selectMethod(classNo, (short)1004, (short)1);
          ioci.sendString(string);
          ioci.request();
          _setHandler(new EPICAsyncHandler(this), 1003);
          ioci.startAsyncHandler();
          methodOutstanding = true;
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrinterPages
     * @see #getPrinterPages_Request
     * @see #getPrinterPages
     */
    /**
     * getPrinterPages
     * methods for tieing up all loose ends
     */
    public synchronized Object[] getPrinterPages_Receive(long timeout)
        throws EPICException, InterruptedException
    {
    // After waiting, decodes the count-prefixed object list exactly as getPrinterPages does,
    // including null for a negative count.
    try {
      IOCI ioci;
      Object[] retVal;
      int i;
      int retArraySize;
      ioci = _getIOCI();
      ioci.waitReceive(timeout);
      methodOutstanding = false;
      retVal = null;
      retArraySize = ioci.recvInt();
      if (retArraySize >= 0) {
          retVal = new Object[retArraySize];
          for (i = 0; i < retArraySize; i++) {
              retVal[i] = ioci.recvObject("java.lang.Object", new Goldberg());
          }
      }
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * wrongPageForISlot
     */
    public boolean wrongPageForISlot(String prnName, String slotNameStr, String inputPageStr)
        throws EPICException, PrintException
    {
    // Wire method 1005 with three arguments; the order of the three sendString calls (prnName,
    // slotNameStr, inputPageStr) decides which value arrives in which position. The reply is the
    // status, then one boolean.
    try {
      IOCI ioci;
      boolean retVal;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1005, (short)3);
      ioci.sendString(prnName);
      ioci.sendString(slotNameStr);
      ioci.sendString(inputPageStr);
      ioci.request();
      ioci.recvStatus();
      retVal = ioci.recvBoolean();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of wrongPageForISlot
     * @see #wrongPageForISlot
     */
    /**
     * wrongPageForISlot
     * <p>Use a call back to check when the method is done
     * <PRE>
     * xxxx_Request();
     * while (!_available()) {
     *     // methods for waiting
     * }
     * xxxx_Receive();
     * </PRE></p>
     */
    public void wrongPageForISlot_Request(String prnName, String slotNameStr, String inputPageStr)
        throws EPICException, PrintException
    {
    // Guarded background request sending the same three strings in the same order, registered
    // under completion ID 1004 (wrongPageForISlotCompleted).
    try {
      IOCI ioci;
      ioci = _getIOCI();
      if (methodOutstanding) {
          throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      } else {
          ioci.selectMethod(classNo, (short)1005, (short)3);
          ioci.sendString(prnName);
          ioci.sendString(slotNameStr);
          ioci.sendString(inputPageStr);
          ioci.request();
          _setHandler(new EPICAsyncHandler(this), 1004);
          ioci.startAsyncHandler();
          methodOutstanding = true;
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of wrongPageForISlot
     * @see #wrongPageForISlot_Request
     * @see #wrongPageForISlot
     */
    /**
     * wrongPageForISlot
     * methods for tieing up all loose ends
     */
    public synchronized boolean wrongPageForISlot_Receive(long timeout)
        throws EPICException, InterruptedException
    {
    // Waits, clears the flag and reads the boolean reply.
    try {
      IOCI ioci;
      boolean retVal;
      ioci = _getIOCI();
      ioci.waitReceive(timeout);
      methodOutstanding = false;
      retVal = ioci.recvBoolean();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * getPrinterDefaults
     */
    public String[] getPrinterDefaults(String prnName)
        throws EPICException, PrintException
    {
    // Wire method 1006 with one argument; the reply is status, then a string array.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1006, (short)1);
      ioci.sendString(prnName);
      ioci.request();
      ioci.recvStatus();
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrinterDefaults
     * @see #getPrinterDefaults
     */
    /**
     * getPrinterDefaults
     * <p>Use a call back to check when the method is done
     * <PRE>
     * xxxx_Request();
     * while (!_available()) {
     *     // methods for waiting
     * }
     * xxxx_Receive();
     * </PRE></p>
     */
    public void getPrinterDefaults_Request(String prnName)
        throws EPICException, PrintException
    {
    // Guarded background request for wire method 1006, registered under completion ID 1005
    // (getPrinterDefaultsCompleted).
    try {
      IOCI ioci;
      ioci = _getIOCI();
      if (methodOutstanding) {
          throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      } else {
          ioci.selectMethod(classNo, (short)1006, (short)1);
          ioci.sendString(prnName);
          ioci.request();
          _setHandler(new EPICAsyncHandler(this), 1005);
          ioci.startAsyncHandler();
          methodOutstanding = true;
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getPrinterDefaults
     * @see #getPrinterDefaults_Request
     * @see #getPrinterDefaults
     */
    /**
     * getPrinterDefaults
     * methods for tieing up all loose ends
     */
    public synchronized String[] getPrinterDefaults_Receive(long timeout)
        throws EPICException, InterruptedException
    {
    // Waits, clears the flag and reads the string array.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.waitReceive(timeout);
      methodOutstanding = false;
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * getActivePrinters
     */
    public String[] getActivePrinters()
        throws EPICException, PrintException
    {
    // Wire method 1007 takes no arguments, so nothing is sent between selectMethod and request.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.selectMethod(classNo, (short)1007, (short)0);
      ioci.request();
      ioci.recvStatus();
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getActivePrinters
     * @see #getActivePrinters
     */
    /**
     * getActivePrinters
     * <p>Use a call back to check when the method is done
     * <PRE>
     * xxxx_Request();
     * while (!_available()) {
     *     // methods for waiting
     * }
     * xxxx_Receive();
     * </PRE></p>
     */
    public void getActivePrinters_Request()
        throws EPICException, PrintException
    {
    // Guarded background request for wire method 1007, registered under completion ID 1006, the
    // highest ID _notifyListeners recognises.
    try {
      IOCI ioci;
      ioci = _getIOCI();
      if (methodOutstanding) {
          throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      } else {
          ioci.selectMethod(classNo, (short)1007, (short)0);
          ioci.request();
          _setHandler(new EPICAsyncHandler(this), 1006);
          ioci.startAsyncHandler();
          methodOutstanding = true;
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * Asynchronous version of getActivePrinters
     * @see #getActivePrinters_Request
     * @see #getActivePrinters
     */
    /**
     * getActivePrinters
     * methods for tieing up all loose ends
     */
    public synchronized String[] getActivePrinters_Receive(long timeout)
        throws EPICException, InterruptedException
    {
    // Waits, clears the flag and reads the string array.
    try {
      IOCI ioci;
      String[] retVal;
      ioci = _getIOCI();
      ioci.waitReceive(timeout);
      methodOutstanding = false;
      retVal = null;
      retVal = ioci.recvStringArray();
      return(retVal);
    } catch (IOException ex) { throw new EPICIOException(ex); }

    }

    /**
     * PrnInfoService constructor
     * default constructor
     */
    public PrnInfoService_Proxy() {
    // Every constructor runs this first, so classNo is set before any selectMethod. This one
    // leaves ioci null, so the proxy must be connected through _connect or _invited before use.
    classNo = 1;
    }

    /**
     * PrnInfoService constructor
     * <p>URL constructor</p>
     * @param URL object URL
     */
    public PrnInfoService_Proxy(EpicURL URL)
        throws EPICException
    {
    // Connects straight to the given URL with no user or password.
    this();
    try {
      _connect(URL, null, null);
    } catch (IOException ex) { throw new EPICIOException(ex); }
    }

    /**
     * PrnInfoService constructor
     * <p>LdapURL constructor</p>
     * @param searchstring search string
     */
    public PrnInfoService_Proxy(LdapURL searchstring)
        throws EPICException
    {
    // Resolves the search through Naming: a null result or more than one URL is rejected with an
    // EPICException, and otherwise the single URL is connected without credentials.
    this();
    try {
      EpicURL[] urls = (new Naming()).lookup(searchstring);
      if (urls == null) {
          throw new EPICException("Unable to locate service or object.");
      } else if (urls.length > 1) {
         throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      } else {
         _connect(urls[0], null, null);
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }
    }

    /**
     * PrnInfoService constructor
     * <p>search string constructor</p>
     * @param LdapURLString search string
     */
    public PrnInfoService_Proxy(String LdapURLString)
        throws EPICException
    {
    // Parses the string into an LdapURL, then resolves and connects as the LdapURL constructor
    // does.
    this();
    try {
      LdapURL searchstring = new LdapURL(LdapURLString);
      EpicURL[] urls = (new Naming()).lookup(searchstring);
      if (urls == null) {
          throw new EPICException("Unable to locate service or object.");
      } else if (urls.length > 1) {
         throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      } else {
         _connect(urls[0], null, null);
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }
    }

    /**
     * PrnInfoService constructor
     * <p>search string constructor</p>
     * @param host search host
     * @param searchstring search string
     */
    public PrnInfoService_Proxy(String host, String searchstring)
        throws EPICException
    {
    // Builds the LdapURL from host and search string, then applies the same lookup and
    // single-match rule.
    this();
    try {
        LdapURL dn = new LdapURL(host, searchstring);
      EpicURL[] urls = (new Naming()).lookup(dn);
      if (urls == null) {
          throw new EPICException("Unable to locate service or object.");
      } else if (urls.length > 1) {
         throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      } else {
         _connect(urls[0], null, null);
      }
    } catch (IOException ex) { throw new EPICIOException(ex); }
    }

    /**
     * PrnInfoService connect
     * <p>URL connect</p>
     * @param url URL of target
     */
    public void _connect(EpicURL url, String user, String password)
        throws EPICException, IOException
    {
    // A channel is created only when none exists, so one set by _invited or an earlier connect is
    // reused. Any failure to instantiate the IOCI class named by EPIC becomes an EPICException
    // with a fixed message and no cause.
    try {
      if (ioci == null) {
          ioci = (IOCI)EPIC.getIOCIClass().newInstance();
      }
    } catch (Exception ex) {
         throw new EPICException("can't create IOCI");
    }
    // Connects under the fixed interface name and version pair and stores the URL returned by
    // connect as this proxy's URL.
    try {
      IOCI ioci = this.ioci;
      this.url = ioci.connect(url, "corel.af.printing.printerinfo.PrnInfoService", major, minor, user, password);
    } catch (IOException ex) { throw new EPICIOException(ex); }
    }

    /**
     * Releases the channel if one is present and always clears the field, so a second call finds
     * null and does nothing.
     */
    public void _release() {
        if (this.ioci != null) {
            this.ioci.release();
        }   
        this.ioci=null;
    }   

    /**
     * Releases the channel when the collector finalizes the proxy.
     */
    public void finalize() {
        _release();
    }   

    public void _sendInstance(IOCI ioci, Object object, Loopy change, byte mode)
        throws EPICException, IOException
    {
    }

    /**
     * Reads nothing from the channel: when unique is set it returns the given object cast to
     * PrnInfoService, and otherwise it builds a new PrnInfoService, which initializes the shared
     * PrinterServer, and records it in objectList.
     */
    public Object _recvInstance(IOCI ioci, Object object, boolean unique, Goldberg objectList, byte mode)
        throws EPICException, IOException
    {
    PrnInfoService instance = null;
    if (unique) {
        instance = (PrnInfoService)object;
    } else {
        instance = new PrnInfoService();
        objectList.put(instance);
    }
    return(instance);
    }

    /**
     * Asks the channel to invite userID, with the given credentials, to this proxy's current URL.
     */
    public void _invite(EpicURL userID, String user, String password)
        throws EPICException
    {
    try {
      IOCI ioci = _getIOCI();
      ioci.invite(url, userID, user, password);
    } catch (IOException ex) { throw new EPICIOException(ex); }
    }

    /**
     * Adopts the supplied channel and URL before answering, so later calls use that channel, then
     * acknowledges with the interface name and version pair.
     */
    public void _invited(IOCI ioci, EpicURL URL, String user, String password)
        throws EPICException
    {
    this.ioci = ioci;
    this.url = URL;
    try {
      ioci.invited("corel.af.printing.printerinfo.PrnInfoService", URL, major, minor, user, password);
    } catch (IOException ex) { throw new EPICIOException(ex); }
    }

    /**
     * Non-blocking check for the end of the pending background call, for use in the polling loop
     * shown in the _Request comments.
     */
    public boolean _available()
        throws IOException
    {
      return _getIOCI().isAsyncMethodEnd();
    }

    /**
     * Delegates to waitNoReceive, whereas the _Receive methods use waitReceive; it is synchronized
     * on the proxy like them, so the two cannot run together.
     */
    public synchronized boolean _wait(long timeout)
        throws InterruptedException
    {
      return _getIOCI().waitNoReceive(timeout);
    }

    /**
     * Registers handler on the channel under methodID; each _Request passes its completion ID,
     * 1000 to 1006, here.
     */
    public void _setHandler(AsyncMethodHandler handler, int methodID) {
      _getIOCI().setHandler(handler, methodID);
    }

    /**
     * Notify all our registered listeners that the given method is complete.
     *
     * @param methodID the ID of the completed method
     */
    public void _notifyListeners(int methodID) {
      // One event object, with this proxy as source, is shared by all listeners for this
      // notification.
      PrnInfoServiceEvent prnInfoServiceEvent = new PrnInfoServiceEvent(this);

      Vector listenersCopy;
      // Copying under the lock lets listeners be added or removed, even from inside a callback,
      // without disturbing this loop; such changes take effect on the next notification.
      synchronized (listeners) {
	listenersCopy = (Vector)listeners.clone();
      }

      // Dispatch by completion ID: for example 1003 calls getPrinterPagesCompleted on each
      // listener, and an ID outside 1000 to 1006 calls nothing. A listener that throws stops
      // delivery to the listeners after it.
      for (int i = 0; i < listenersCopy.size(); i++) {
        // send event to each proxied listener
        if (methodID == 1000) {
            ((PrnInfoServiceListener)
             listenersCopy.elementAt(i)).initServiceCompleted(prnInfoServiceEvent);

        } else
        if (methodID == 1001) {
            ((PrnInfoServiceListener)
             listenersCopy.elementAt(i)).getPrintDlgInfoCompleted(prnInfoServiceEvent);

        } else
        if (methodID == 1002) {
            ((PrnInfoServiceListener)
             listenersCopy.elementAt(i)).getPrinterInputSlotCompleted(prnInfoServiceEvent);

        } else
        if (methodID == 1003) {
            ((PrnInfoServiceListener)
             listenersCopy.elementAt(i)).getPrinterPagesCompleted(prnInfoServiceEvent);

        } else
        if (methodID == 1004) {
            ((PrnInfoServiceListener)
             listenersCopy.elementAt(i)).wrongPageForISlotCompleted(prnInfoServiceEvent);

        } else
        if (methodID == 1005) {
            ((PrnInfoServiceListener)
             listenersCopy.elementAt(i)).getPrinterDefaultsCompleted(prnInfoServiceEvent);

        } else
        if (methodID == 1006) {
            ((PrnInfoServiceListener)
             listenersCopy.elementAt(i)).getActivePrintersCompleted(prnInfoServiceEvent);

        }
	} // for
    }

    /**
     * Locks the proxy, then the Vector. Duplicates are not filtered, so a listener added twice is
     * notified twice for each completion.
     */
    public synchronized void addPrnInfoServiceListener(PrnInfoServiceListener l) {
        synchronized (listeners) {
            listeners.addElement(l);
        }
    }

    /**
     * removeElement drops only the first matching entry, so a listener added twice needs two
     * removals; removing one that is absent does nothing.
     */
    public synchronized void removePrnInfoServiceListener(PrnInfoServiceListener l) {
        synchronized (listeners) {
            listeners.removeElement(l);
        }
    }
}
