/*
 * Server-side skeleton that receives calls for an EPICManagementListener and runs them on a local
 * object. dispatch picks a private stub by method number. Each stub reads the arguments in the
 * order the proxy sends them, calls the bound object and answers with a status, adding the
 * exception text on failure. Method 1003 creates the bound object by reflection; calls 1000 to
 * 1002 need an object from it or from setObject first. The invitation slot is shared by accept and
 * invited under the object's monitor.
 */
package epic.services.management;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.ServerStatus;
import epic.orb.Skeleton;

import java.io.IOException;

public class EPICManagementListener_Skeleton implements Skeleton {
    
    public final static short major = 1;
    public final static short minor = 1;
    
    public short getMajorVersion() { return major; }
    
    public short getMinorVersion() { return minor; }
    
    public String getResourceName() { return _resourceName; }
    
    protected short  classNo = 1;
    private String _resourceName;
    private boolean constructorFail;
    EPICManagementListener o;
    Proxy invitor;
    
    public Object getObject() throws EPICException {
        if (o == null) {
            throw new NoObjectException("constructor is not called");
        }
        return o;
    }
    
    public void setObject(Object o) throws EPICException {
        if (this.o == null) {
            this.o = (EPICManagementListener)o;
        }
    }
    // Status codes: 104 = no object, 103 = no stub, 100 = no error
    private void stub1000(IOCI io) throws IOException {
        // stat records how far the call got. It stays 104 if reading the arguments throws and
        // becomes 103 once they are read, so a missing object (NoObjectException from getObject)
        // and an exception from the listener both reply 103.
        short stat = 104;
        try {
            io.getNumArgs();
            String[] attributes = null;
            attributes = io.recvStringArray();
            String from = io.recvString();
            stat = 103;
            ((EPICManagementListener)getObject()).
            getSystemAttributesCompleted(attributes, from);
            stat = 100;
            // A failure while sending the success reply is only printed; it does not reach the
            // outer catch, so no second status is sent.
            try {
                io.sendStatus(stat);
                io.kick();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            // The error reply is the status followed by the exception's text; if sending it
            // throws, the IOException leaves dispatch.
            io.sendStatus(stat);
            io.sendString(e.toString());
            io.kick();
        }
    }

    private void stub1001(IOCI io) throws IOException {
        short stat = 104;
        try {
            io.getNumArgs();
            long total_bytes_avail = io.recvLong();
            long bytes_pre_gc = io.recvLong();
            long bytes_post_gc = io.recvLong();
            long bytes_freed = io.recvLong();
            String from = io.recvString();
            stat = 103;
            ((EPICManagementListener)getObject()).
            getFreeMemoryCompleted(total_bytes_avail, bytes_pre_gc, bytes_post_gc,
                bytes_freed, from);
            stat = 100;
            try {
                io.sendStatus(stat);
                io.kick();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            io.sendStatus(stat);
            io.sendString(e.toString());
            io.kick();
        }
    }

    private void stub1002(IOCI io) throws IOException {
        short stat = 104;
        try {
            io.getNumArgs();
            ServerStatus serverStatus = null;
            serverStatus = (ServerStatus)io.recvObject("epic.orb.ServerStatus", new Goldberg());
            String from = io.recvString();
            stat = 103;
            ((EPICManagementListener)getObject()).
            getServerStatusCompleted(serverStatus, from);
            stat = 100;
            try {
                io.sendStatus(stat);
                io.kick();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            io.sendStatus(stat);
            io.sendString(e.toString());
            io.kick();
        }
    }

    private void stub1003(IOCI io) throws IOException {
        // Set first and cleared only after the success reply has been sent, so dispatch returns
        // true if either construction or the reply fails.
        constructorFail = true;
        io.getNumArgs();
        short stat = 103;
        try {
            // Loads EPICManagementListener_Impl by name and replaces o even when one is already
            // bound, unlike setObject, which keeps the first.
            o = (EPICManagementListener)((Class.forName("epic.services.management." +
            "EPICManagementListener" + "_Impl")).newInstance());
            stat = 100;
            try {
                io.sendStatus(stat);
                io.kick();
                constructorFail = false;
            } catch (Exception e) { }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            // On failure only status 103 is sent, without the exception text that the other stubs
            // add.
            io.sendStatus(stat);
            io.kick();
        }
    }

    public boolean dispatch(IOCI ioci, short classNo, short methodNo)
        throws IOException {
        // Reset on every call, so only method 1003 can make dispatch return true.
        constructorFail = false;
        switch (methodNo) {
        case 1000:
            stub1000(ioci);
            break;
        case 1001:
            stub1001(ioci);
            break;
        case 1002:
            stub1002(ioci);
            break;
        case 1003:
            stub1003(ioci);
            break;
        default:
            // no such method
            ioci.sendStatus((short) 102);
            ioci.kick();
            break;
        }
        return constructorFail;
    }
    public synchronized void threadEndHook() {
    }
    public synchronized void invited(Proxy proxy) {
        invitor = proxy;
        notify();
    }
    /**
     * Hands out a pending invitation at once, or else waits up to millis for invited to notify and
     * returns what is there, which is null on timeout. The slot is cleared each time.
     */
    public synchronized Proxy accept(long millis) throws InterruptedException {
        Proxy invitor = this.invitor;
        if (invitor != null) {
            this.invitor = null;
            return invitor;
        }
        wait(millis);
        invitor = this.invitor;
        this.invitor = null;
        return invitor;
    }
    public synchronized boolean isInvited() {
        if (invitor == null) {
            return false;
        }
        return true;
    }
}
