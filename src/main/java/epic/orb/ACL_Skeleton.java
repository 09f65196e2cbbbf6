/*
 * Server-side dispatcher for the ACL interface. dispatch switches on the method number sent by
 * ACL_Proxy, and each stub reads the arguments in the order the proxy sent them, calls the served
 * ACL object, then writes a status and any result before kick. The served object is created by
 * call 1004 or by setObject, and every other call needs it to exist. dispatch returns true when
 * the constructing call did not finish its reply. Invitations arrive through invited and are
 * handed out by accept.
 */
package epic.orb;

import java.io.IOException;

//////////////////////////// define ACL_Skeleton ///////////////////////////////
public class ACL_Skeleton
  implements
    epic.orb.Skeleton
{
  public static final short major = 1;
  public static final short minor = 1;
  public short getMajorVersion() { return major; }
  public short getMinorVersion() { return minor; }

  protected short classNo = 1;
  private String _resourceName;
  public String getResourceName() { return _resourceName; }
  private boolean constructorFail;
  ACL served;
  public Object getObject()
    throws EPICException
  {
    if (served == null) throw new NoObjectException("constructor is not called");
    return served;
  }
  public void setObject(Object o)
    throws EPICException
  {
    // Only the first object is kept; later calls leave an existing served object in place.
    if (served == null) served = (ACL)o;
  }

  Proxy invitor;

////////////////////////////////////////////////////////////////////////////////
//
// ACL
//
////////////////////////////////////////////////////////////////////////////////

//
// getList
//
  private void stub1000(IOCI io) throws IOException {
    String arg0;
    long arg1;
    boolean arg2;
    // The status moves from 104 to 103 once the arguments are read, and to 100 after the call
    // returns. On an exception the current value goes out with the exception text, so the client
    // learns how far the call got.
    short stat = 104; 
    try { 
      io.getNumArgs();
      {
        arg0 = io.recvString();
      }
      {
        arg1 = io.recvLong();
      }
      {
        arg2 = io.recvBoolean();
      }
      stat = 103; 
      ACLpair retValue = ((ACL)getObject()).getList(arg0,arg1,arg2);
      stat = 100;
    try { 
      io.sendStatus(stat);      
      // The result is sent as type epic.orb.ACLpair with a fresh Loopy, after the status that the
      // proxy reads first.
      io.sendObject(retValue, "epic.orb.ACLpair", new Loopy());
      io.kick();
    } catch (Exception e) { 
        e.printStackTrace(); }
    } catch (Exception failure) {
      if (EPICServer.debugging()) failure.printStackTrace();
      io.sendStatus(stat);
      io.sendString(failure.toString());
      io.kick();
    }

  }

//
// refresh
//
  private void stub1001(IOCI io) throws IOException {
    short stat = 104; 
    try { 
      io.getNumArgs();
      stat = 103; 
      ((ACL)getObject()).refresh();
      stat = 100;
    try { 
      io.sendStatus(stat);      io.kick();
    } catch (Exception e) { 
        e.printStackTrace(); }
    } catch (Exception failure) {
      if (EPICServer.debugging()) failure.printStackTrace();
      io.sendStatus(stat);
      io.sendString(failure.toString());
      io.kick();
    }

  }

//
// startRefresher
//
  private void stub1002(IOCI io) throws IOException {
    int arg0;
    short stat = 104; 
    try { 
      io.getNumArgs();
      {
        arg0 = io.recvInt();
      }
      stat = 103; 
      ((ACL)getObject()).startRefresher(arg0);
      stat = 100;
    try { 
      io.sendStatus(stat);      io.kick();
    } catch (Exception e) { 
        e.printStackTrace(); }
    } catch (Exception failure) {
      if (EPICServer.debugging()) failure.printStackTrace();
      io.sendStatus(stat);
      io.sendString(failure.toString());
      io.kick();
    }

  }

//
// stopRefresher
//
  private void stub1003(IOCI io) throws IOException {
    short stat = 104; 
    try { 
      io.getNumArgs();
      stat = 103; 
      ((ACL)getObject()).stopRefresher();
      stat = 100;
    try { 
      io.sendStatus(stat);      io.kick();
    } catch (Exception e) { 
        e.printStackTrace(); }
    } catch (Exception failure) {
      if (EPICServer.debugging()) failure.printStackTrace();
      io.sendStatus(stat);
      io.sendString(failure.toString());
      io.kick();
    }

  }


////////////////////////////////////////////////////////////////////////////////
//
// ACL_Impl
//
////////////////////////////////////////////////////////////////////////////////

//
// ACL_Impl
//
  private void stub1004(IOCI io) throws IOException {
    // constructorFail stays true unless the success reply is written, and dispatch returns it.
    // Unlike the other stubs, the status starts at 103 and a failure sends no exception text.
    constructorFail = true;
    io.getNumArgs();
    short stat = 103; 
    try { 
      served = (ACL)Class.forName("epic.orb.ACL_Impl").newInstance();
      stat = 100;
    try { 
      io.sendStatus(stat);      io.kick();
      constructorFail = false;
    } catch (Exception e) { 
    }
    } catch (Exception failure) {
      if (EPICServer.debugging()) failure.printStackTrace();
      io.sendStatus(stat);
      io.kick();
    }

  }


//
// dispatch
//
  public boolean dispatch(IOCI ioci, short classNo, short methodNo)
    throws IOException
  {
    constructorFail = false;
    // Unknown method numbers get status 102 and no further data.
    switch (methodNo) {
      case 1000: stub1000(ioci); break; // getList
      case 1001: stub1001(ioci); break; // refresh
      case 1002: stub1002(ioci); break; // startRefresher
      case 1003: stub1003(ioci); break; // stopRefresher
      case 1004: stub1004(ioci); break; // ACL_Impl
      default:
        ioci.sendStatus((short)102);
        ioci.kick();
    }
    return constructorFail;
  }

  public synchronized void threadEndHook() {}

  public synchronized void invited(Proxy p)
  {
    invitor = p;
    notify();
  }

  /**
   * A pending invitation is returned at once. Otherwise this waits up to millisec (0 waits until
   * notified) and returns whatever arrived, or null on timeout. Either way the slot is cleared, so
   * each invitation is handed out once.
   */
  public synchronized Proxy accept(long millisec) throws InterruptedException
  {
    Proxy retValue = invitor;
    if (retValue != null) {
      invitor = null;
      return retValue;
    }
    wait(millisec);
    retValue = invitor;
    invitor = null;
    return retValue;
  }
  public synchronized boolean isInvited()
  {
    if (invitor == null)
      return false;
    else
      return true;
  }
}
///////////////////////// End of ACL_Skeleton ///////////////////////////////////
