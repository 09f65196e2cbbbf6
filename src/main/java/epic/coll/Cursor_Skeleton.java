package epic.coll;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * Server-side counterpart of Cursor_Proxy. It defines no remote methods, so every call is answered
 * with status 102.
 */
public class Cursor_Skeleton implements Skeleton {

    /** Major version number  */
    public final static short major = 0;

    /** Minor version number  */
    public final static short minor = 0;

    /** Get the major version number.
     @return the major version number of the object interface this
     object supports.
    */
    public short getMajorVersion() { return major; }

    /** Get the minor version number.
     @return the minor version number of the object interface this
     object supports.
    */
    public short getMinorVersion() { return minor; }

    /** Get the EPIC resource name.
     @return the resource name.
    */
    public String getResourceName() { return _resourceName; }

    /**
       The class ID for this skeleton class.
       @see epic.orb.Skeleton#dispatch
     */
    protected short classNo = 1;

    private String _resourceName;
    private boolean constructorFail;
    Cursor o;
    Proxy invitor;

    public Object getObject() throws EPICException {
        if (o == null)
            throw new NoObjectException("constructor is not called");
        return o;
    }

    public void setObject(Object o) throws EPICException {
        // Only the first object is kept; later calls are ignored once an object is set.
        if (this.o == null) {
            this.o = (Cursor)o;
        }
    }

    public boolean dispatch(IOCI ioci, short classNo, short methodNo)
        throws IOException {
        // Reset on every call, and nothing in this dispatch sets it, so the result is always
        // false.
        constructorFail = false;
        switch (methodNo) {
            default:
                // Every method number falls through to here: send status 102 and kick the
                // connection.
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

    public synchronized Proxy accept(long timeout)
        throws InterruptedException {
        // An invitation that arrived before the call is returned without waiting.
        Proxy p = invitor;
        if (p != null) {
            invitor = null;
            return p;
        }
        // May return after the timeout or on a spurious wakeup with invitor still null, so callers
        // must expect null.
        wait(timeout);
        p = invitor;
        // Taking the invitation clears it, so each invitation is handed out once.
        invitor = null;
        return p;
    }

    public synchronized boolean isInvited() {
        if (invitor == null) { return false; }
        return true;
    }

}
