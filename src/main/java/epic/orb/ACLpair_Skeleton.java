/*
 * Server side for ACLpair, whose only remote method, number 1000, creates the served object.
 * dispatch answers any other number with status 102 and returns whether the creation reply failed.
 * Invitations pass from invited to accept through a single slot.
 */
package epic.orb;

import java.io.IOException;

//////////////////////////// define ACLpair_Skeleton ///////////////////////////////
public class ACLpair_Skeleton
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
  ACLpair served;
  public Object getObject()
    throws EPICException
  {
    if (served == null) throw new NoObjectException("constructor is not called");
    return served;
  }
  public void setObject(Object o)
    throws EPICException
  {
    if (served == null) served = (ACLpair)o;
  }

  Proxy invitor;

////////////////////////////////////////////////////////////////////////////////
//
// ACLpair
//
////////////////////////////////////////////////////////////////////////////////

//
// ACLpair
//
  private void stub1000(IOCI io) throws IOException {
    // constructorFail is cleared only after the success reply is written, so dispatch returns true
    // if either the creation or the reply failed.
    constructorFail = true;
    // The status is 104 until the argument count is read, 103 before creation and 100 after it; a
    // failure sends the current value and the exception text.
    short stat = 104; 
    try { 
      io.getNumArgs();
      stat = 103; 
      served = new ACLpair();
      stat = 100;
    try { 
      io.sendStatus(stat);      io.kick();
      constructorFail = false;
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
// dispatch
//
  public boolean dispatch(IOCI ioci, short classNo, short methodNo)
    throws IOException
  {
    constructorFail = false;
    switch (methodNo) {
      case 1000: stub1000(ioci); break; // ACLpair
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
   * Returns a waiting proxy at once, or else waits up to millisec and takes whatever arrived,
   * possibly null; the slot is cleared on both paths.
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
///////////////////////// End of ACLpair_Skeleton ///////////////////////////////////
