/*
 * Server-side skeleton for EPICManagementAgent that holds the bound agent object and a pending
 * invitation. Its dispatch has no method cases, so every incoming call gets status 102 and the
 * constructor-failure flag is never set.
 */
package epic.services.management;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class EPICManagementAgent_Skeleton implements Skeleton {
    
    public final static short major = 1;
    public final static short minor = 1;
    
    public short getMajorVersion() { return major; }
    
    public short getMinorVersion() { return minor; }
    
    public String getResourceName() { return _resourceName; }
    
    protected short  classNo = 1;
    private String _resourceName;
    private boolean constructorFail;
    EPICManagementAgent o;
    Proxy invitor;
    
    public Object getObject() throws EPICException {
        if (o == null) {
            throw new NoObjectException("constructor is not called");
        }
        return o;
    }
    
    public void setObject(Object o) throws EPICException {
        // Only the first object is kept; later calls are ignored while one is bound.
        if (this.o == null) {
            this.o = (EPICManagementAgent)o;
        }
    }
    
    public boolean dispatch(IOCI ioci, short classNo, short methodNo)
        throws IOException {
        constructorFail = false;
        switch (methodNo) {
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
     * Returns a pending invitation at once, or waits up to millis (0 waits until notified) and
     * returns what arrived, which is null on timeout. Either way the slot is cleared, so each
     * invitation is handed out once.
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
