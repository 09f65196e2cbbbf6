package epic.services.time;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * Server-side dispatcher for Time; method 1000 builds the object and 1001 calls getTime.
 */
public class Time_Skeleton implements Skeleton {
    




    public final static short major = 1;




    public final static short minor = 1;




    public short getMajorVersion() {
        return major;
    }




    public short getMinorVersion() {
        return minor;
    }




    public String getResourceName() {
        return _resourceName;
    }




    protected short classNo = 1;
    /**
     * Never assigned, so getResourceName returns null for this skeleton.
     */
    private String _resourceName;
    // flag indicating if constructor fails
    private boolean constructorFail;
    //
    // Instance Variables
    //
    Time o;             //the instance of the real object
    Proxy invitor;             //the calling proxy


    //
    // Accessor methods for member variables
    //




    public Object getObject() throws EPICException {
        if (o == null) {
            throw new NoObjectException("constructor is not called");
        }
        return o;
    }




    public void setObject(Object o) throws EPICException {
        // Only the first object is kept; stub1000 instead assigns o directly, so a repeated remote
        // constructor replaces it.
        if (this.o == null) {
            this.o = (Time) o;
        }
    }


    //
    // Methods
    //
    //              note that a method stub may declare or catch IOCI's
    //              IOException as opposed to the more genral Exception.
    //              but for user's exception, the method stub must catch
    //              the more general Exception to make sure that if the
    //              implementation class throws a user's exception
    //              that is not declare, the server does not crash
    //

    /**
     * Time
     */
    private void stub1000(IOCI ioci) throws IOException {
        // Set before anything else so every failure path reports a failed constructor; it is
        // cleared only after the success reply has gone out.
        constructorFail = true;
        short stat = 104;
        try {
            ioci.getNumArgs();
            stat = 103;
            o = new Time();
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
                // If sending the reply throws, the flag stays true even though the object was
                // already created.
                constructorFail = false;
            } catch (Exception sendError) {
                sendError.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) {
                e.printStackTrace();
            }
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }




    /**
     * getTime
     */
    private void stub1001(IOCI ioci) throws IOException {
        // The status numbers mean the same as in stub1000: 104 while reading arguments, 103 during
        // the call, 100 on success.
        short stat = 104;
        try {
            ioci.getNumArgs();
            stat = 103;
            String retValue = ((Time) getObject()).getTime();
            stat = 100;
            try {
                ioci.sendStatus(stat);
                // The result goes after the status, matching the order recvStatus then recvString
                // in the proxy.
                ioci.sendString(retValue);
                ioci.kick();
            } catch (Exception sendError) {
                sendError.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) {
                e.printStackTrace();
            }
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }




    /**
     * Each skeleton uses this method to dispatch the specified
     * method to a particular stub method.
     */
    public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
        // Reset on every call so only a failing constructor stub reports true.
        constructorFail = false;
        switch(methodNo) {
            case 1000:
                stub1000(ioci);
                break;
            case 1001:
                stub1001(ioci);
                break;
            default:
                // Unknown method numbers get status 102 with no body.
                ioci.sendStatus((short)102);
                ioci.kick();
        }
        return constructorFail;
    }




    /**
     * This method is invoked after the thread associated with this
     * object and client completes.
     */
    public synchronized void threadEndHook() {
        // none
    }




    /**
     * This method is called by the EPIC runtime to signal that
     * the object should accept this invitaion if asked.
     */
    public synchronized void invited(Proxy proxy) {
        invitor = proxy;
        notify();
    }




    /**
     * This method is called event loop to determine if this
     * server should accept the connection.
     */


    public synchronized Proxy accept(long msecs) throws InterruptedException {
        Proxy proxy = invitor;
        if (invitor != null) {
            invitor = null;
            return proxy;
        } else {
            // Bounded wait; the result is null if no invitation came in time or the thread woke
            // without one.
            wait(msecs);
            proxy = invitor;
            invitor = null;
            return proxy;
        }
    }




    /**
     * This method is called by the event loop to determine
     * if this server skeleton has been invited.
     */
    public synchronized boolean isInvited() {
        if (invitor == null)
            return false;
        return true;
    }
}
