package epic.services.streams;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * Server-side skeleton that unpacks remote calls for a NetOutputStream and forwards them to the
 * one real instance held in o.
 */
public class NetOutputStream_Skeleton implements Skeleton {
    




    public final static short major = 0;




    public final static short minor = 0;




    public short getMajorVersion() {
        return major;
    }




    public short getMinorVersion() {
        return minor;
    }




    public String getResourceName() {
        return _resourceName;
    }
    /**
     * Resource name reported to the runtime; unlike the Time skeleton it is set here, so
     * getResourceName never returns null.
     */
    private String _resourceName = "NetOutputStream";




    /**
     * Class number 1 matches the classNo the proxies send with selectMethod; the dispatch argument
     * of the same name is not consulted.
     */
    protected short classNo = 1;
    // flag indicating if constructor fails
    private boolean constructorFail;
    //
    // Instance Variables
    //
    NetOutputStream o;             //the instance of the real object
    Proxy invitor;             //the calling proxy


    //
    // Constructors
    //




    public NetOutputStream_Skeleton() {
    }


    //
    // Accessor methods for member variables
    //




    public Object getObject() throws EPICException {
        // Stubs call getObject, so a remote method invoked before any object is set fails with
        // NoObjectException and the client gets an error status.
        if (o == null) {
            throw new NoObjectException("constructor is not called");
        }
        return o;
    }




    /**
     * The first non-null object wins; later calls are ignored, so the bound instance can never be
     * swapped once set.
     */
    public void setObject(Object o) throws EPICException {
        if (this.o == null) {
            this.o = (NetOutputStream) o;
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
     * networkWrite
     */
    private void stub1000(IOCI ioci) throws IOException {
        // stat tracks how far the call got: 104 while arguments are being read, 103 once the real
        // method is called, 100 on success; on an exception the last value reached is sent back.
        short stat = 104;
        try {
            // Reads the argument count off the stream; the value itself is unused.
            ioci.getNumArgs();
            byte[] arg0 = null;
            // Arguments must be received in the order the proxy sends them: the byte array first,
            // then the int.
            arg0 = ioci.recvByteArray();
            int arg1 = ioci.recvInt();
            stat = 103;
            ((NetOutputStream) getObject()).networkWrite(arg0, arg1);
            stat = 100;
            // A failure while sending the success reply is only printed, so the outer handler
            // never sends a second status for the same call.
            try {
                ioci.sendStatus(stat);
                ioci.kick();
            } catch (Exception sendError) {
                sendError.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) {
                e.printStackTrace();
            }
            // The error reply is the status followed by the exception text; if sending it throws
            // IOException, that leaves dispatch.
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
        // Only a constructor stub can set this flag, and this skeleton has none, so dispatch
        // always returns false here.
        constructorFail = false;
        switch(methodNo) {
            case 1000:
                stub1000(ioci);
                break;
            default:
                // Status 102 answers an unknown method number, so the client still gets a reply.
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
        // Wakes a thread blocked in accept so it can pick up the new invitor.
        notify();
    }




    /**
     * This method is called event loop to determine if this
     * server should accept the connection.
     */


    public synchronized Proxy accept(long msecs) throws InterruptedException {
        // A pending invitation is taken at once; otherwise wait at most msecs. Either way the
        // field is cleared, so each invitation is handed out only once. The result may be null on
        // timeout or spurious wakeup.
        Proxy proxy = invitor;
        if (invitor != null) {
            invitor = null;
            return proxy;
        } else {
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
