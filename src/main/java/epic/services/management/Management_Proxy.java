/*
 * Client-side stub that forwards calls to a remote management service over an IOCI connection.
 * Each remote method follows one sequence: selectMethod(classNo, method number, argument count),
 * then each argument sent in declaration order, then request, then recvStatus, and then, where
 * there is a result, one typed value read back. The method numbers run from 1000 to 1051, one per
 * remote method, and the server tells the calls apart by number alone. The constructors bind the
 * proxy to a service, either from a given URL or from a single directory lookup, and then call
 * _connect, which opens the IOCI and records the service URL. The fields ioci, url and classNo are
 * shared by every call, so a proxy must be connected or invited before use. _sendInstance and
 * _recvInstance carry a Management object across the wire by its _directory field alone.
 */
package epic.services.management;

import epic.coll.CursorBuffered;
import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.runtime.EPICMgmtInvalidLoginException;
import epic.services.directory.Directory_Impl;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

@SuppressWarnings({"unused","rawtypes"})
public class Management_Proxy implements Proxy {
  /**
   * Return the major version number.
   */
  public short _getMajorVersion() {
    return  major;
  }

  /**
   * Return the minor version number.
   */
  public short _getMinorVersion() {
    return  minor;
  }

  // Class number passed as the first argument to every selectMethod call. The no-arg constructor
  // sets it to 1, and every other constructor starts with this(), so all instances use 1 unless a
  // subclass changes it.
  protected short  classNo;
  // major and minor are sent to the peer by both _connect and _invited along with the interface
  // name. This proxy therefore announces version 1.1 of the management interface.
  public final static short major = 1;
  public final static short minor = 1;

  /**
   * Return a reference to the IOCI used to access the remote object.
   */
  public IOCI _getIOCI() {
    return  ioci;
  }

  /**
   * Set the IOCI to be used to access the remote object.
   */
  public void _setIOCI(IOCI ioci) {
    // Replaces the connection without releasing the old one. Because _connect only creates an IOCI
    // when this field is null, an IOCI set here is the one _connect will use.
    this.ioci = ioci;
  }

  /**
   * Return a reference to the URL the remote object (or service). 
   * This information is available only after a connection has been
   * established.
   */
  public EpicURL _getObjectURL() {
    // Holds null until _connect stores the URL returned by ioci.connect, or _invited stores the
    // URL it is handed.
    return  url;
  }

  /**
   * Set the URL for the method request.
   */
  public void _setObjectURL(EpicURL u) {
    // _invite sends this URL as the target, so a value set here changes which object an invitation
    // names.
    url = u;
  }

  /** 
   * Return the name of the client's thread servicing this request.
   */
  public String _getThreadName() {
    // Delegates to the current IOCI. It needs a connected proxy, because ioci is null before
    // _connect or _invited and again after _release.
    return  ioci.getThreadName();
  }

  EpicURL url;
  private IOCI ioci;
  Vector listeners=new Vector(10);







  // This is an ordinary void method, not a constructor, because it declares a return type. It
  // invokes remote method 1000 with no arguments and only waits for the reply status.
  public void Management()
    throws EPICException {
    try {
      // The IOCI is fetched afresh on each call, so a connection swapped in through _setIOCI or
      // _invited takes effect on the next call.
      IOCI io=_getIOCI();
      // The last argument tells the server how many values follow. It is 0 here because nothing is
      // sent before request.
      io.selectMethod(classNo, 1000, 0);
      io.request();
      // The status is read before any result, and every method keeps this order. Reading a return
      // value before recvStatus would take the status bytes as data.
      io.recvStatus();
      return;
    } catch (IOException e) {
      // Transport failures surface as EPICIOException wrapping the original IOException, so
      // callers deal with the EPIC exception types rather than raw I/O errors.
      throw new EPICIOException(e);
    }
  }


  // The setters and getters come in pairs on adjacent numbers: setters take the odd numbers 1001
  // to 1013 and send one value, and the matching getter takes the next even number. For example,
  // 1001 sets the timeout and 1002 reads it back.
  public void setTimeOut(int timeOut)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1001, 1);
      io.sendInt(timeOut);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1002 has no arguments. The int is read only after recvStatus has returned.
  public int getTimeOut()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1002, 0);
      io.request();
      io.recvStatus();
      int retValue=io.recvInt();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1003 sends one int before request. The server reads arguments in the order they are
  // sent, so the send must stay between selectMethod and request.
  public void setCleanUpDeceasedCycles(int cycles)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1003, 1);
      io.sendInt(cycles);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1004 reads back the value that method 1003 sets.
  public int getCleanUpDeceasedCycles()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1004, 0);
      io.request();
      io.recvStatus();
      int retValue=io.recvInt();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1005 takes one int. The argument count of 1 must match the single sendInt that follows.
  public void setRollCall(int rollCall)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1005, 1);
      io.sendInt(rollCall);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1006 returns one int read after the status.
  public int getRollCall()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1006, 0);
      io.request();
      io.recvStatus();
      int retValue=io.recvInt();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1007 sends its flag with sendBoolean rather than sendInt, so the server must read a
  // boolean at this position.
  public void setHeartbeat(boolean heartbeat)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1007, 1);
      io.sendBoolean(heartbeat);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1008 returns a boolean read with recvBoolean.
  public boolean getHeartbeat()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1008, 0);
      io.request();
      io.recvStatus();
      boolean retValue=io.recvBoolean();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1009 sends one int for the rate.
  public void setHeartbeatRate(int rate)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1009, 1);
      io.sendInt(rate);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1010 returns the int that method 1009 sets.
  public int getHeartbeatRate()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1010, 0);
      io.request();
      io.recvStatus();
      int retValue=io.recvInt();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1011 sends one boolean.
  public void setLicenseMgmt(boolean enabled)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1011, 1);
      io.sendBoolean(enabled);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1012 reads the boolean that method 1011 sets.
  public boolean getLicenseMgmt()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1012, 0);
      io.request();
      io.recvStatus();
      boolean retValue=io.recvBoolean();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1013 sends one boolean. It is the last setter in the odd-numbered run.
  public void setDisplay(boolean display)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1013, 1);
      io.sendBoolean(display);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1014 returns a boolean. It closes the setter and getter pairs that start at 1001.
  public boolean getDisplay()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1014, 0);
      io.request();
      io.recvStatus();
      boolean retValue=io.recvBoolean();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1015 takes two strings, appName first and userName second. Swapping the two sendString
  // calls would swap them on the server.
  public int getAppUsageUser(String appName,String userName)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1015, 2);
      io.sendString(appName);
      io.sendString(userName);
      io.request();
      io.recvStatus();
      int retValue=io.recvInt();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1016 is the single-argument form that takes only the application name and returns an
  // int.
  public int getAppUsageTotal(String appName)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1016, 1);
      io.sendString(appName);
      io.request();
      io.recvStatus();
      int retValue=io.recvInt();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1017 sends nothing and returns nothing beyond the reply status.
  public void printUserTable()
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1017, 0);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1018 decodes the result by class name. Each call passes a fresh Goldberg, so objects
  // registered while reading one reply do not carry over into the next.
  public NetUserTable getNetUserTableCopy()
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1018, 0);
      io.request();
      io.recvStatus();
      NetUserTable retValue=(NetUserTable)io.recvObject("epic.services.management.NetUserTable", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1019 sends seven strings by position, and the argument count of 7 matches the seven
  // sendString calls. The whole result arrives as one UserInfoTable object.
  public UserInfoTable searchUsers(String searchValue1,String searchValue2,String searchValue3,String searchValue4,String searchValue5,String searchValue6,String searchValue7)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1019, 7);
      io.sendString(searchValue1);
      io.sendString(searchValue2);
      io.sendString(searchValue3);
      io.sendString(searchValue4);
      io.sendString(searchValue5);
      io.sendString(searchValue6);
      io.sendString(searchValue7);
      io.request();
      io.recvStatus();
      UserInfoTable retValue=(UserInfoTable)io.recvObject("epic.services.management.UserInfoTable", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // The arguments are the same as for searchUsers, but method 1020 is used and the reply is
  // decoded as a CursorBuffered. Callers therefore get a cursor over the results rather than a
  // UserInfoTable.
  public CursorBuffered searchUsersBufCur(String searchValue1,String searchValue2,String searchValue3,String searchValue4,String searchValue5,String searchValue6,String searchValue7)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1020, 7);
      io.sendString(searchValue1);
      io.sendString(searchValue2);
      io.sendString(searchValue3);
      io.sendString(searchValue4);
      io.sendString(searchValue5);
      io.sendString(searchValue6);
      io.sendString(searchValue7);
      io.request();
      io.recvStatus();
      CursorBuffered retValue=(CursorBuffered)io.recvObject("epic.coll.CursorBuffered", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1021 sends one attribute string. The result array comes from recvStringArray, and the
  // initial null is overwritten before return.
  public String[] getUniqueSet(String attribute)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1021, 1);
      io.sendString(attribute);
      io.request();
      io.recvStatus();
      String[] retValue=null;
      retValue=io.recvStringArray();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1022 sends six values in a fixed layout: three strings, the int count, then host and
  // sessionId. Any caller or server change has to keep this order.
  public void releaseLicense(String userName,String product,String feature,int count,String host,String sessionId)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1022, 6);
      io.sendString(userName);
      io.sendString(product);
      io.sendString(feature);
      io.sendInt(count);
      io.sendString(host);
      io.sendString(sessionId);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1023 uses the same six-value layout as releaseLicense. This method also declares
  // EPICMgmtInvalidLoginException.
  public void allocateLicense(String userName,String product,String feature,int count,String host,String sessionId)
    throws EPICException, EPICMgmtInvalidLoginException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1023, 6);
      io.sendString(userName);
      io.sendString(product);
      io.sendString(feature);
      io.sendInt(count);
      io.sendString(host);
      io.sendString(sessionId);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1024 sends seven values: four strings, the port as an int, then the two flags, secure
  // before sendEvents.
  public void login(String userName,String password,String clientName,String clientHost,int port,boolean secure,boolean sendEvents)
    throws EPICException, EPICMgmtInvalidLoginException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1024, 7);
      io.sendString(userName);
      io.sendString(password);
      io.sendString(clientName);
      io.sendString(clientHost);
      io.sendInt(port);
      io.sendBoolean(secure);
      io.sendBoolean(sendEvents);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1025 has the same layout as the seven-argument login, with extra appended as an eighth
  // value, so the argument count rises to 8.
  public void login(String userName,String password,String clientName,String clientHost,int port,boolean secure,boolean sendEvents,String extra)
    throws EPICException, EPICMgmtInvalidLoginException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1025, 8);
      io.sendString(userName);
      io.sendString(password);
      io.sendString(clientName);
      io.sendString(clientHost);
      io.sendInt(port);
      io.sendBoolean(secure);
      io.sendBoolean(sendEvents);
      io.sendString(extra);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1026 sends the user name, session id and flags, and reads back a boolean.
  public boolean logoff(String userName,String sessionId,int flags)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1026, 3);
      io.sendString(userName);
      io.sendString(sessionId);
      io.sendInt(flags);
      io.request();
      io.recvStatus();
      boolean retValue=io.recvBoolean();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1027 sends the NetUser as an object with a fresh Loopy, then sessionId before host.
  public boolean logoff(NetUser user,String sessionId,String host,int flags)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1027, 4);
      io.sendObject(user, "epic.services.management.NetUser", new Loopy());
      io.sendString(sessionId);
      io.sendString(host);
      io.sendInt(flags);
      io.request();
      io.recvStatus();
      boolean retValue=io.recvBoolean();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1028 sends host before sessionId, which is the reverse of logoff(NetUser, ...). Callers
  // must follow each method's own parameter order.
  public void rollCallCleanUp(NetUser user,String host,String sessionId,int flags)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1028, 4);
      io.sendObject(user, "epic.services.management.NetUser", new Loopy());
      io.sendString(host);
      io.sendString(sessionId);
      io.sendInt(flags);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1029 sends one boolean and returns nothing.
  public void cleanUpDeceasedUsers(boolean force)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1029, 1);
      io.sendBoolean(force);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // This method is package-private, so only classes in this package can call it. It invokes method
  // 1030 with a string, an int and a string, in that order.
  void reportMgmtEvent(String eventType,int eventId,String message)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1030, 3);
      io.sendString(eventType);
      io.sendInt(eventId);
      io.sendString(message);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1031 sends two strings and then two ints: port first, protocol second.
  public void registerAddress(String host,String address,int port,int protocol)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1031, 4);
      io.sendString(host);
      io.sendString(address);
      io.sendInt(port);
      io.sendInt(protocol);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1032 sends the agent object first, followed by six strings, for seven values in all.
  public void sendManagementAgentFilter(ManagementAgent agent,String value1,String value2,String value3,String value4,String value5,String value6)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1032, 7);
      io.sendObject(agent, "epic.services.management.ManagementAgent", new Loopy());
      io.sendString(value1);
      io.sendString(value2);
      io.sendString(value3);
      io.sendString(value4);
      io.sendString(value5);
      io.sendString(value6);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1033 sends the agent, two strings and an int. The overload below with a single target
  // uses a different method number.
  public void sendManagementAgent(ManagementAgent agent,String name,String target,int type)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1033, 4);
      io.sendObject(agent, "epic.services.management.ManagementAgent", new Loopy());
      io.sendString(name);
      io.sendString(target);
      io.sendInt(type);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1034 sends only the agent and a target string.
  public void sendManagementAgent(ManagementAgent agent,String target)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1034, 2);
      io.sendObject(agent, "epic.services.management.ManagementAgent", new Loopy());
      io.sendString(target);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1035 takes no arguments. The reply is decoded as an EPICManagementListener_Proxy, so
  // the caller receives a proxy object.
  public EPICManagementListener_Proxy createManagementListener()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1035, 0);
      io.request();
      io.recvStatus();
      EPICManagementListener_Proxy retValue=(EPICManagementListener_Proxy)io.recvObject("epic.services.management.EPICManagementListener_Proxy", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // This method is package-private. Method 1036 sends an EPICIOCI itself as the argument object,
  // serialized with a fresh Loopy.
  void sendHeartbeatAgent(EPICIOCI client)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1036, 1);
      io.sendObject(client, "epic.orb.EPICIOCI", new Loopy());
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1037 sends seven strings in parameter order and expects no result.
  public void broadcastToUsers(String part1,String part2,String part3,String part4,String part5,String part6,String part7)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1037, 7);
      io.sendString(part1);
      io.sendString(part2);
      io.sendString(part3);
      io.sendString(part4);
      io.sendString(part5);
      io.sendString(part6);
      io.sendString(part7);
      io.request();
      io.recvStatus();
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1038 sends a name and receives an EPICManagementAgent.
  public EPICManagementAgent createBroadcastAgent(String name)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1038, 1);
      io.sendString(name);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // The overloads are told apart by method number. This form with a listener uses 1039, and the
  // no-argument form uses 1040.
  public EPICManagementAgent createSysInfoAgent(EPICManagementListener listener)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1039, 1);
      io.sendObject(listener, "epic.services.management.EPICManagementListener", new Loopy());
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1040 sends nothing before request.
  public EPICManagementAgent createSysInfoAgent()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1040, 0);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1041 is the no-argument form. Here the numbering is reversed from createSysInfoAgent,
  // because the listener form comes after it at 1042.
  public EPICManagementAgent createFreeMemoryAgent()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1041, 0);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1042 sends the listener as an object with a fresh Loopy.
  public EPICManagementAgent createFreeMemoryAgent(EPICManagementListener listener)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1042, 1);
      io.sendObject(listener, "epic.services.management.EPICManagementListener", new Loopy());
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1043 sends one boolean and returns an agent.
  public EPICManagementAgent createKillAgent(boolean force)
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1043, 1);
      io.sendBoolean(force);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1044 sends the boolean first and then the file name.
  public EPICManagementAgent createTraceAgent(boolean enabled,String fileName)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1044, 2);
      io.sendBoolean(enabled);
      io.sendString(fileName);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1045 sends one boolean and returns an agent.
  public EPICManagementAgent createTraceMethodsAgent(boolean enabled)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1045, 1);
      io.sendBoolean(enabled);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1046 has the same shape as 1045 but a distinct method number.
  public EPICManagementAgent createTraceMessagesAgent(boolean enabled)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1046, 1);
      io.sendBoolean(enabled);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // This method is package-private. Method 1047 sends the names with a single sendStringArray,
  // which counts as one argument.
  EPICManagementAgent createCleanupUsersAgent(String[] userNames)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1047, 1);
      io.sendStringArray(userNames);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }




  // This method is package-private. Method 1048 takes no arguments.
  EPICManagementAgent createHeartbeatAgent()
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1048, 0);
      io.request();
      io.recvStatus();
      EPICManagementAgent retValue=(EPICManagementAgent)io.recvObject("epic.services.management.EPICManagementAgent", new Goldberg());
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }




  // Method 1049 returns the bytes from recvByteArray. The initial null is replaced before return.
  public byte[] getRawCertificate()
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1049, 0);
      io.request();
      io.recvStatus();
      byte[] retValue=null;
      retValue=io.recvByteArray();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1050 sends two strings and an int, and returns a byte array.
  public byte[] getChallenge(String userName,String realm,int hashType)
    throws EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1050, 3);
      io.sendString(userName);
      io.sendString(realm);
      io.sendInt(hashType);
      io.request();
      io.recvStatus();
      byte[] retValue=null;
      retValue=io.recvByteArray();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }


  // Method 1051 is the highest method number used by this proxy. It returns one int.
  public int getPasswordHashAlgorithm()
    throws EPICException, EPICException {
    try {
      IOCI io=_getIOCI();
      io.selectMethod(classNo, 1051, 0);
      io.request();
      io.recvStatus();
      int retValue=io.recvInt();
      return  retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }




  // This constructor does not connect. ioci stays null, so remote calls need _connect, _setIOCI or
  // _invited first.
  public Management_Proxy() {
    classNo=1;
  }

  /**
   * Create a proxy and perform the binding.
   * @param  url  IN  the URL of the remote object.
   * @exception EPICException
   * Binding failed.
   */
  public Management_Proxy(EpicURL url)
    throws EPICException {
    // Calling this() first sets classNo before any connection is made.
    this();
    try {
      // The null user and password are handed on to _connect, which passes them to ioci.connect.
      _connect(url,null,null);
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Create a proxy and perform the binding.
   * @param  ldap_url  IN  the LDAP URL for the service desired.
   * @see epic.services.directory.LdapURL
   * @exception EPICException
   * Some naming error.
   */
  public Management_Proxy(LdapURL ldap_url)
    throws EPICException {
    this();
    try {
      // Naming.lookup may yield null or several URLs. Only a single match is accepted, and any
      // other count fails before _connect runs.
      EpicURL[] urls=new Naming().lookup(ldap_url);
      if (urls == null)
	throw new EPICException("Unable to locate service or object.");
      if (urls.length > 1)
	throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0],null,null);
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Create a proxy and perform the binding.
   * @param  ldap_search_string  IN  the LDAP URL string for the service or object desired.
   * @see epic.services.directory.LdapURL
   * @exception EPICException
   * Some naming error.
   */
  public Management_Proxy(String ldap_search_string)
    throws EPICException {
    this();
    try {
      // The search string is parsed into an LdapURL and then resolved exactly as in the LdapURL
      // constructor.
      EpicURL[] urls=new Naming().lookup(new LdapURL(ldap_search_string));
      if (urls == null)
	throw new EPICException("Unable to locate service or object.");
      if (urls.length > 1)
	throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0],null,null);
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Create a proxy and perform the binding.
   * @param  common_name  IN  the common name of the service or object.
   * @see epic.services.directory.LdapURL
   * @exception EPICException
   * Some naming error.
   */
  public Management_Proxy(String common_name, String objectclass)
    throws EPICException {
    this();
    try {
      // The LdapURL is built from the common name and object class, and the same single-match
      // check follows.
      EpicURL[] urls=new Naming().lookup(new LdapURL(common_name,objectclass));
      if (urls == null)
	throw new EPICException("Unable to locate service or object.");
      if (urls.length > 1)
	throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0],null,null);
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Performs the binding to the specified remote object (or service)
   * @param  url  IN  the service URL
   * @param  user IN  authentication login id
   * @param  passwd IN  authentication passwd
   * @throws EPICException IOCI could not be created.
   */
  public void _connect(EpicURL url, String user, String passwd)
    throws EPICException, IOException {
    try {
      // An existing IOCI is reused. Otherwise a new one is built by reflection from the class that
      // EPIC.getIOCIClass returns, and any failure doing so is reported as EPICException.
      if (ioci == null) ioci=(IOCI)EPIC.getIOCIClass().newInstance();
    } catch (Exception e) {
      throw new EPICException("can't create IOCI");
    }
    try {
      // The URL returned by connect replaces the requested one. _getObjectURL therefore reports
      // what the connection actually resolved to.
      this.url=ioci.connect(url,"epic.services.management.Management",major,minor,user,passwd);
      return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Releases the IOCI. Invoked automatically by the finalizer.
   */
  public void _release() {
    // Setting ioci to null makes a second call do nothing, so repeated calls, or a call followed
    // by finalize, release the connection only once.
    if (ioci != null) ioci.release();
    ioci=null;
  }

  /**
   * Releases the IOCI.
   */
  public void finalize() {
    // Releases the IOCI when the proxy is finalized, if it was not released earlier.
    _release();
  }

  /**
   * Non-atomic object send.
   * @param  ioci  IN  the input/output communications interface to use
   * @param  o IN the object to send
   * @param  gb IN the Loopy used for the send
   * @param  place IN the position of the object in its class hierarchy
   */
  public void _sendInstance(IOCI ioci, Object o, Loopy gb, byte place)
    throws EPICException, IOException {
    // The object must be a Management, or the cast throws. Only its _directory field is written,
    // using the caller's Loopy.
    Management t =(Management)o;
    ioci.sendObject(t._directory, "epic.services.directory.Directory_Impl", gb);
  }

  /**
   * Non-atomic object receive.
   * @param  ioci  IN  the input/output communications interface
   * @param  obj OUT after superconstructor has been called, holds the object.
   * @param  superclass IN is this a superclass of a subclass object?
   * @param  gb IN the Goldberg new objects are registered in
   * @param  place IN the position of the object in its class hierarchy
   */
  public Object _recvInstance(IOCI ioci, Object obj, boolean superclass, Goldberg gb, byte place)
    throws EPICException, IOException {
    // When superclass is true, the subclass has already built the object, and this method only
    // fills in the Management part.
    Management t =null;
    if (superclass) t=(Management)obj;
    else { t = new Management(); gb.put(t); }
    t._directory = (Directory_Impl)ioci.recvObject("epic.services.directory.Directory_Impl",gb);
    return t;
  }

  /**
   * Sends an invitation to a client.
   * @param  clientURL  IN  the client URL
   * @param  username  IN  the user's name
   * @param  passwd  IN  the user's password
   * @exception EPICException
   * Unable to make invitation.
   */
  public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException {
    try {
      // The stored url identifies this object in the invitation. Both it and the IOCI must already
      // be set, through _connect or _invited.
      _getIOCI().invite(url,clientURL,username,passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Accepts an invitation arriving on the given IOCI.
   * @param  ioci  IN  the IOCI on which the connection arrived
   * @param  url  IN  the service URL
   * @param  username  IN  the user's name
   * @param  passwd  IN  the user's password
   * @exception EPICException
   * Callback failure.
   */
  public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
    throws EPICException {
    // The IOCI and URL are stored before invited runs, so they stay set on the proxy even if that
    // call throws.
    this.ioci=ioci;
    this.url=url;
    try {
      ioci.invited("epic.services.management.Management", url, major, minor, username, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * No asynchronous results are kept; always returns false.
   */
  public boolean _available()
    throws IOException {
    return false;
  }

  /**
   * Does not wait; always returns false.
   */
  public synchronized boolean _wait(long timeout)
    throws InterruptedException {
    return false;
  }

  /**
   * Does nothing.
   * @param  background_handler IN the handler object to use
   * @param  type IN the type of handler
   */
  public void _setHandler(AsyncMethodHandler background_handler, int type) {
  }

  /**
   * Does nothing.
   * @param method IN the method number
   */
  public void _notifyListeners(int method) {
  }


}
