/*
 * Dispatches calls for CursorBuffered on the server side. Calls whose class number is below this
 * skeleton's go to Cursor_Skeleton. No method number of CursorBuffered itself is handled, so those
 * calls get status 102 back. invited and accept pass one inviting proxy from one thread to another
 * under the object's monitor.
 */
package epic.coll;

public class CursorBuffered_Skeleton extends epic.coll.Cursor_Skeleton implements epic.orb.Skeleton {

  public final static short major = 0;
  public final static short minor = 0;

  public short getMajorVersion(){ return major; }
  public short getMinorVersion(){ return minor; }

  public String getResourceName(){ return _resourceName; }

  protected short classNo;
  private String _resourceName;
  private boolean constructorFail;

  CursorBuffered o;
  epic.orb.Proxy invitor;

  public Object getObject() throws epic.orb.EPICException {
      if(o == null) 
        throw new epic.orb.NoObjectException("constructor is not called");
   	  return o;
  }

  // setObject only takes effect while no object has been set yet.

  public void setObject(Object obj) throws epic.orb.EPICException {
    if(this.o == null)
        this.o = (CursorBuffered)obj;
  }

  //To setup classNo

  public CursorBuffered_Skeleton(){ 
    // The number is one above Cursor_Skeleton's, which separates this class's methods from
    // inherited ones in dispatch.
    classNo = (short)(super.classNo + 1);
  }


  public boolean dispatch(epic.orb.IOCI ioci, short classNo, short methodNo) 
  throws java.io.IOException {
   // Lower class numbers belong to superclass methods.
   if(classNo < this.classNo){
      return super.dispatch(ioci, classNo, methodNo);
   }

   // This is reset on each call and nothing here sets it, so dispatch for this class's own number
   // returns false.
   constructorFail = false;

   switch(methodNo){

    default: 

        ioci.sendStatus((short) 102);
        ioci.kick();
        
    } // end of switch
    
    return constructorFail;

  }

  public synchronized void threadEndHook(){
 
        return;
  }


// Agreement

  public synchronized void invited(epic.orb.Proxy proxy){

       this.invitor = proxy; notify();

  }

  public synchronized epic.orb.Proxy accept(long timeout) 
  throws InterruptedException {

        epic.orb.Proxy p = invitor;

        if(p != null){ 
            invitor = null;
            return p;   // fast return
        }

        // A timeout of zero waits until notified, as Object.wait does. After waking, whatever
        // invitor holds, possibly null, is returned and cleared, so each invitation is accepted
        // once.
        wait(timeout);

        // get it in any case, but reset it

        p = invitor;
        invitor = null;
        
        return p; 

  }

  public synchronized boolean isInvited(){

        if(invitor == null) return false;
        else return true;

  }

}
