/*
 * Serves remote calls on a single Directory object: dispatch takes a method number and routes it
 * to one stub, which reads that method's arguments from the IOCI channel, calls the matching
 * Directory method, then writes a status short and any return value and kicks the channel to send
 * the reply. Method 1015 must come first, since it creates the Directory_Impl instance that every
 * other stub fetches through getObject; before that, getObject throws NoObjectException and the
 * stub replies with an error. invited, accept and isInvited share the invitor field under the
 * object's monitor as a one-slot hand-off of a Proxy between threads.
 */
package epic.services.directory;

import epic.coll.CursorBuffered;
import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class Directory_Skeleton implements Skeleton {
  public final static short major = 1;
  public final static short minor = 0;
public short getMajorVersion(){return major;}
public short getMinorVersion(){return minor;}
public String getResourceName(){return _resourceName;}
protected short classNo=1;
private String _resourceName;
/**
 * Cleared by dispatch on every call and set by stub1015, so dispatch returns true only when method
 * 1015 failed to create the object or to send its reply.
 */
private boolean constructorFail;

  /**
   * The served object; filled by stub1015 or setObject and read by every other stub through
   * getObject.
   */
  Directory o;
  /**
   * Slot for a Proxy handed over by invited and taken by accept; null means nothing is pending.
   */
  Proxy invitor;

  /**
   * Throws rather than returning null, so a stub called before method 1015 fails inside its try
   * block and sends the error text back to the caller.
   */
  public Object getObject() throws EPICException {
    if (o==null) throw new NoObjectException("constructor is not called");
    return (Object)o;
    }


  /**
   * Only the first object is kept; while o is set, later calls are ignored, and the cast throws
   * ClassCastException if the argument is not a Directory.
   */
  public void setObject(Object o) throws EPICException {
  if (this.o==null)
    this.o=(Directory)o;
                  }

  private void stub1000(IOCI io) throws IOException {
    // stat tracks how far the call got: 104 while arguments are read, 103 once the Directory call
    // starts, 100 after it returns; the outer catch sends whichever value was current, so a
    // failure in recvObject replies 104 plus the exception text and a failure inside add replies
    // 103.
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      Entry arg0;
      arg0 = (Entry)io.recvObject ("epic.services.directory.Entry", new Goldberg());
      stat = 103;
    ((Directory)getObject()).add(arg0);
      stat = 100;

    // Errors while writing the reply are printed and swallowed here so they cannot reach the outer
    // catch, which would try to send a second status on the same channel.
    try {
      io. sendStatus ( stat );
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    // The stack trace is printed only in debug mode; the caller always gets the exception's
    // toString text after the status, and if these sends fail the IOException leaves the stub and
    // reaches the caller of dispatch.
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1001 reads one string and passes it to delete; the reply is the status alone.
   */
  private void stub1001(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      stat = 103;
    ((Directory)getObject()).delete(arg0);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1002 reads no arguments, so stat moves straight to 103; the reply is the status
   * followed by the base DN string.
   */
  private void stub1002(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String retValue;
      stat = 103;
    retValue = ((Directory)getObject()).getBaseDn();
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendString (retValue);
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1003 reads an int and then an Entry, in modify's parameter order; the reply carries
   * only the status.
   */
  private void stub1003(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      int arg0;
      arg0 = io.recvInt();
      Entry arg1;
      arg1 = (Entry)io.recvObject ("epic.services.directory.Entry", new Goldberg());
      stat = 103;
    ((Directory)getObject()).modify(arg0, arg1);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1004 reads a string and a string array; like the other search-style stubs it sends the
   * SearchResults after the status with a new Loopy.
   */
  private void stub1004(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      String[] arg1=null;
      arg1 = io.recvStringArray();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).search(arg0, arg1);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1005 reads two strings then a string array and calls the three-argument search
   * overload.
   */
  private void stub1005(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      String arg1;
      arg1 = io.recvString();
      String[] arg2=null;
      arg2 = io.recvStringArray();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).search(arg0, arg1, arg2);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1006 reads a single string for the one-argument search; the overload is chosen by
   * method number, so the client must send exactly the argument shape that number implies.
   */
  private void stub1006(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).search(arg0);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1007 reads two strings for the two-argument search.
   */
  private void stub1007(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      String arg1;
      arg1 = io.recvString();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).search(arg0, arg1);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1008 reads one string and calls searchByDn.
   */
  private void stub1008(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).searchByDn(arg0);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1009 reads the same arguments as 1005 but calls searchBuffered and sends a
   * CursorBuffered under its own type name.
   */
  private void stub1009(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      String arg1;
      arg1 = io.recvString();
      String[] arg2=null;
      arg2 = io.recvStringArray();
      CursorBuffered retValue;
      stat = 103;
    retValue = ((Directory)getObject()).searchBuffered(arg0, arg1, arg2);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.coll.CursorBuffered", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1010 reads three strings and replies with the status followed by the boolean result of
   * compare.
   */
  private void stub1010(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      String arg1;
      arg1 = io.recvString();
      String arg2;
      arg2 = io.recvString();
      boolean retValue;
      stat = 103;
    retValue = ((Directory)getObject()).compare(arg0, arg1, arg2);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendBoolean (retValue);
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1011 reads one string and returns getEpicApplets' results.
   */
  private void stub1011(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).getEpicApplets(arg0);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1012 reads one string and returns getEpicPrinters' results.
   */
  private void stub1012(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).getEpicPrinters(arg0);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1013 reads two strings for getEpicFileSystems.
   */
  private void stub1013(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      String arg0;
      arg0 = io.recvString();
      String arg1;
      arg1 = io.recvString();
      SearchResults retValue;
      stat = 103;
    retValue = ((Directory)getObject()).getEpicFileSystems(arg0, arg1);
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendObject (retValue, "epic.services.directory.SearchResults", new Loopy());
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  /**
   * Method 1014 reads no arguments and replies with the status and an int.
   */
  private void stub1014(IOCI io) throws IOException {
    short stat = 104;
    try {
      io.getNumArgs();
      // EPIC hidden number of arguments
      int retValue;
      stat = 103;
    retValue = ((Directory)getObject()).getPasswordHashAlgorithm();
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. sendInt (retValue);
      io. kick ( );
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    e.printStackTrace ( );
    }
  }
  catch (java.lang.Exception e) {
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
      io. sendString (e.toString());
    io. kick ( );
  }
 }


  private void stub1015(IOCI io) throws IOException {

    // Starts as true and is cleared only after the reply went out, so dispatch reports failure
    // both when the instance cannot be created and when the reply cannot be sent.
    constructorFail=true;

    io.getNumArgs();
    // EPIC hidden number of arguments
    short stat = 103;
    try {
      // Builds Directory_Impl by reflection through its no-argument constructor and assigns o
      // directly, replacing any object already held, unlike setObject.
      o=(Directory)Class.forName("epic.services.directory.Directory_Impl").newInstance();
      stat = 100;

    try {
      io. sendStatus ( stat );
      io. kick ( );
      constructorFail=false;
      }
    catch (java.lang.Exception e) {
    // just in case the connection has just been terminated
    }
  }
  catch (java.lang.Exception e) {
    // On a failed creation only the status is sent, with no error string, unlike the other stubs.
    if (EPICServer.debugging()) e.printStackTrace ( );
      io. sendStatus ( stat );
    io. kick ( );
  }
 }


/**
 * Runs once per incoming call: resets constructorFail, runs the stub for methodNo and returns the
 * flag, which can be true only after method 1015.
 */
public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
    constructorFail=false;
    switch(methodNo) {
      case 1000:stub1000(ioci); break;
      case 1001:stub1001(ioci); break;
      case 1002:stub1002(ioci); break;
      case 1003:stub1003(ioci); break;
      case 1004:stub1004(ioci); break;
      case 1005:stub1005(ioci); break;
      case 1006:stub1006(ioci); break;
      case 1007:stub1007(ioci); break;
      case 1008:stub1008(ioci); break;
      case 1009:stub1009(ioci); break;
      case 1010:stub1010(ioci); break;
      case 1011:stub1011(ioci); break;
      case 1012:stub1012(ioci); break;
      case 1013:stub1013(ioci); break;
      case 1014:stub1014(ioci); break;
      case 1015:stub1015(ioci); break;
      // Unknown method numbers get status 102 with no further data.
      default:ioci.sendStatus((short) 102);
              ioci.kick();
              break;
    }
    return constructorFail;
  }


public synchronized void threadEndHook()  {}

/**
 * Stores the proxy, replacing any one not yet accepted, and wakes one thread waiting in accept.
 */
public synchronized void invited(Proxy proxy)  {
  invitor = proxy;
  notify();
  }

/**
 * Returns a pending proxy at once and clears the slot; otherwise waits up to timeout milliseconds
 * (0 waits until notified, as Object.wait defines) and then takes whatever is in the slot, which
 * is null when the wait ended without an invitation.
 */
public synchronized Proxy accept(long timeout) throws InterruptedException  {
    Proxy accepted = invitor;
    if (accepted != null) {
        invitor = null;
        return accepted;
        }

    wait(timeout);

    accepted = invitor;
    invitor = null;
    return accepted;
    }

/**
 * Only peeks at the slot; unlike accept it leaves the proxy in place.
 */
public synchronized boolean isInvited() {
  if (invitor == null) return false; else return true;
  }
  }
