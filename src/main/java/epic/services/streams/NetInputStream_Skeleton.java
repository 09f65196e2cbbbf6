package epic.services.streams;

import epic.orb.EPICException;
import epic.orb.NoObjectException;
import epic.orb.Proxy;

public class NetInputStream_Skeleton implements epic.orb.Skeleton  {

    // + ++ +++ ++++++++++++++++++++++++++ Class Fields ++++++++++++++++++++++++++++ +++ ++ +

    /** Major version number */
    public final static short major = 0;

    /** Minor version number */
    public final static short minor = 0;



    /** 
     * This method returns major version of the interface.
     *
     *    @return the major version of the interface.
     */

    public short getMajorVersion() {return major;}



    /** 
     * This method returns minor version of the interface.
     *
     *    @return the minor version of the interface.
     */

    public short getMinorVersion() {return minor;}


    /** 
     * This method returns resource name associated this object. 
     *
     *    @return the resource name associated this object. 
     */
    public String getResourceName() {return _resourceName;}
    /**
     * The resource name is fixed and is the same for every instance of this skeleton.
     */
    private String _resourceName = "NetInputStream";


    // + ++ +++ ++++++++++++++++++++++++++ Instance Fields ++++++++++++++++++++++++++++ +++ ++ +

    private boolean constructorFail;

    /** 
     * Class ID (number assigned to this class by ORB) */
    protected short classNo;


    /** 
     * Handle to "real object" 
     * instance of class NetInputStream.
     */
    NetInputStream o;

    /**
     * This is the handoff slot between invited and accept; it holds at most one pending proxy at a
     * time.
     */
    Proxy invitor;





    // + ++ +++ ++++++++++++++++++++++++++ Constructors ++++++++++++++++++++++++++++ +++ ++ +

    /**
     * Create a skeleton object for epic.services.NetInputStream.
     */
    public NetInputStream_Skeleton()
    {
        classNo = 1;
    }





    // + ++ +++ ++++++++++++++++++++++++++ Public methods ++++++++++++++++++++++++++++ +++ ++ +

    /** 
     * This method returns pointer to instance of class 
     * you are creating skeleton for. 
     *
     *    @return pointer  to instance of class you are creating skeleton for. 
     */
    public Object getObject() throws EPICException
    { 
        if (o == null) throw new NoObjectException("constructor is not called");
        return o; 
    }


    /** 
     * This method sets pointer to the instance of class 
     * you are creating skeleton for. 
     *
     *    @param o is  pointer  to instance of class you are creating skeleton for. 
     */
    public void setObject(Object o) throws EPICException
    { 
        // Only the first object is kept; any later call is silently ignored.
        if (this.o == null) this.o = (NetInputStream)o; 
    }





    private void stub1000(epic.orb.IOCI ioci)
        throws java.io.IOException
        {	
            // The status code shows how far the call got: 104 if reading the argument fails, 103
            // if the servant call fails, and 100 on success.
            short stat = 104;
            try {
                ioci.getNumArgs();

                // Declare variables to hold argument data
                int arg0 = 0;


                // Extract parameters from argument data
                arg0 = ioci.recvInt();
                stat = 103;



                // Call the adaptee to perform operation! 
                byte[] retValue = ((NetInputStream)getObject()).networkRead(arg0);



                // Send resulting status value to client
                stat = 100;

                try {
                    ioci.sendStatus(stat);


                    // The payload is sent only after the success status, in the order networkRead
                    // in the proxy expects: status first, then the byte array.
                    ioci.sendByteArray(retValue);

                    ioci.kick();
                } catch (Exception e) { e.printStackTrace();}
            } catch (Exception e) { 
                if (epic.orb.EPICServer.debugging()) e.printStackTrace();
                // On failure the client receives the status followed by the exception text,
                // instead of a byte array.
                ioci.sendStatus(stat);
                ioci.sendString(e.toString());
                ioci.kick();
            }
        }



    /** Dispatch a method call to the "real servant". 
     *
     *  @param  ioci    reference to IOCI interface used for all I/O.
     *
     *  @param  classNo ID number of the class containing the method.
     *
     *  @param  methodNo ID number of the method to be invoked. 
     *
     *  @return true if EPIC_ConstructorFail should be called after dispatch.
     */
    public boolean dispatch (epic.orb.IOCI ioci, short classNo, short methodNo)
        throws java.io.IOException
        {
            constructorFail = false;
            switch (methodNo) { 
                case (short)1000:
                    stub1000(ioci);
                    break;
                default:
                    // Status 102 is returned for any method number other than 1000.
                    ioci.sendStatus((short)102);
                    ioci.kick();
            }
            return constructorFail;
        }


    /** This method is called when the thread associated with this object ends.
     */
    public synchronized void threadEndHook() {}

    public synchronized void invited(Proxy proxy) {
        invitor = proxy;
        // Wakes one thread that is blocked in accept.
        notify();
    }

    public synchronized Proxy accept(long timeout) throws InterruptedException {
        Proxy r = invitor;            
        // An invitation that arrived before accept is returned at once without waiting.
        if (r != null) {invitor = null; return r;}
        // After a timeout or a spurious wakeup, the result may be null.
        wait(timeout);
        r = invitor;
        invitor = null;
        return r;
    }

    public synchronized boolean isInvited () {
        if (invitor==null) return false; else return true;
    }

}
