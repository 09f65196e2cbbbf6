/*
 * Server-side counterpart that decodes calls arriving on an IOCI and runs them on one held
 * IOCIInfo. dispatch picks a private stub by method number: stubs 1000 and 1001 build the object,
 * stub 1002 calls list on it, and any other number gets status 102. A separate invitation
 * handshake passes a Proxy from invited to a waiting accept through the synchronized invitor
 * field.
 */
package epic.orb;

import java.io.IOException;
import java.io.PrintStream;

public class IOCIInfo_Skeleton implements Skeleton
{
  /*
   * constants
   */

  public static final short major = 1;
  public static final short minor = 1;

  /*
   * Core methods implementing Skeleton. Provides access to some constants.
   */
  
  public short getMajorVersion () { return major; }
  public short getMinorVersion () { return minor; }
  public String getResourceName () { return _resourceName; } 
  
  /*
   * instance variables
   */

  protected short classNo=1;
  private String _resourceName;
  private boolean constructorFail;
  IOCIInfo o;

  public Object getObject()
    throws EPICException
  {
    if (o==null)
      throw new NoObjectException("constructor is not called");
    return o;
  }
  
  public void setObject(Object object)
    throws EPICException
  {
    // Only the first object is kept; later calls leave o unchanged.
    if (o == null)
      o = (IOCIInfo)object;
  }

  /*
   * The stubs dispatched to by method number.
   */

  private void stub1000(IOCI ioci)
        throws IOException
  {
    constructorFail = true;
    // e tracks how far the stub got: 104 before the arguments are read, 103 once they are, and 100
    // after the call. On failure the current value is sent as the status, followed by the
    // exception text.
    short e = 104;
    try{
      ioci.getNumArgs();
      e = 103;
      // o is assigned before the status is sent, so if sending fails o stays set while
      // constructorFail remains true.
      o = new IOCIInfo();
      e = 100;
      try{
        ioci.sendStatus(e);
        ioci.kick();
        constructorFail = false;
      }
      catch (Exception _e) {
        _e.printStackTrace();
      }
    }
    catch (Exception _e) {
      if (EPICServer.debugging())
        _e.printStackTrace();
      ioci.sendStatus(e);
      ioci.sendString(_e.toString());
      ioci.kick();
    }
  }
  private void stub1001(IOCI ioci)
        throws IOException
  {
    constructorFail = true;
    short e = 104;
    try{
      ioci.getNumArgs();
      IOCI remoteIOCI = (IOCI)ioci.recvObject("epic.orb.IOCI",new Goldberg());
      e = 103;
      o = new IOCIInfo(remoteIOCI);
      e = 100;
      try{
        ioci.sendStatus(e);
        ioci.kick();
        constructorFail = false;
      }
      catch (Exception _e) {
        _e.printStackTrace();
      }
    }
    catch (Exception _e) {
      if (EPICServer.debugging())
        _e.printStackTrace();
      ioci.sendStatus(e);
      ioci.sendString(_e.toString());
      ioci.kick();
    }
  }
  private void stub1002(IOCI ioci)
        throws IOException
  {
    short e = 104;
    try{
      ioci.getNumArgs();
      PrintStream __printStream = (PrintStream)ioci.recvObject("java.io.PrintStream",new Goldberg());
      e = 103;
      ((IOCIInfo)getObject()).list(__printStream);
      e = 100;
      try{
        ioci.sendStatus(e);
        ioci.kick();
        }
      catch (Exception _e) {
        _e.printStackTrace();
      }
    }
    catch (Exception _e) {
      if (EPICServer.debugging())
        _e.printStackTrace();
      ioci.sendStatus(e);
      ioci.sendString(_e.toString());
      ioci.kick();
    }
  }

  public boolean dispatch(IOCI ioci, short classNo, short methodNo)
    throws IOException
  {
    // The flag is reset on every call, so stub1002 and unknown methods always return false. Only a
    // constructor stub that does not reach its final kick returns true.
    constructorFail = false;
    switch(methodNo)
    {
      case (short)1000:
        stub1000(ioci);
        break;
      case (short)1001:
        stub1001(ioci);
        break;
      case (short)1002:
        stub1002(ioci);
        break;
      default:
        ioci.sendStatus((short)102);
        ioci.kick();
        break;
    }
    return constructorFail;
  }


  /*
   * Method Invitation.
   */

  public synchronized void threadEndHook () {}
  public synchronized void invited (Proxy proxy) { invitor = proxy; this.notify(); }
  /**
   * Returns a pending proxy at once. Otherwise it waits up to timeout milliseconds (0 waits until
   * notified, per Object.wait) and returns whatever invited stored, possibly null. The slot is
   * cleared on both paths, so one invitation is handed out only once.
   */
  public synchronized Proxy accept (long timeout)
        throws InterruptedException
  {
    Proxy proxy = invitor;
    if (proxy != null) {
      invitor = null;
      return proxy;
    }
    else {
      wait(timeout);
      proxy = invitor;
      invitor = null;
      return proxy;
    }
  }
  public synchronized boolean isInvited ()
  {
    if (invitor == null) 
      return false;
    else return true;    
  }
  Proxy invitor;

}
