/*
 * Serves a SearchResults object on the server side: it holds the object given to setObject,
 * answers dispatched calls, and hands invitations from invited() to accept() through the shared
 * invitor field, guarded by this skeleton's monitor.
 */
package epic.services.directory;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class SearchResults_Skeleton implements Skeleton {
  public static final short major =  1;
  public static final short minor =  1;

  public short getMajorVersion(){ return major; }
  public short getMinorVersion(){ return minor; }

  public String getResourceName(){ return _resourceName; }

  protected short classNo =  1;

  private String _resourceName;
  private boolean constructorFail;

   SearchResults o;
   Proxy invitor;

   /**
    * Throws NoObjectException until setObject has stored an object.
    */
   public Object getObject() throws EPICException {
      if(o==null) 
        throw new NoObjectException("constructor is not called");
      return o;
   }

   // only sets the object if none has been set yet
   public void setObject(Object o) throws EPICException {
      if(this.o==null) 
        this.o = (SearchResults)o;
   }

  /**
   * Every methodNo reaches the default branch, so each call gets status 102 and returns false,
   * since constructorFail was just reset.
   */
  public boolean dispatch(IOCI ioci,short classNo,
                          short methodNo) 
                throws IOException {
    constructorFail=false;
    switch(methodNo) {
     default:
       // no such method
       ioci.sendStatus((short)102);
       ioci.kick();
       return constructorFail;
    }
  }


  public synchronized void threadEndHook() {
  }

  // invitation handling
  public synchronized void invited(epic.orb.Proxy proxy) {
    invitor = proxy;
    notify();
  }
  /**
   * Returns a pending invitation at once; otherwise waits up to millis (zero means no limit, as in
   * Object.wait) for invited() to notify, then returns whatever is stored, which is null on
   * timeout.
   */
  public synchronized 
     epic.orb.Proxy accept(long millis) throws InterruptedException
  {
    epic.orb.Proxy invitor = this.invitor;
    if(invitor != null) {
      // Clearing the field hands each invitation to only one accept call.
      this.invitor = null;
      return invitor;
    }
    wait(millis);
    invitor = this.invitor;
    this.invitor = null;
    return invitor;
  }
  public synchronized boolean isInvited() {
    if(invitor==null) return false;
    else return true;
  }
 

}
