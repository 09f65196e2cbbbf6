/*
 * Server-side stub for a ResourceLock that holds the target object and passes invitations between
 * threads. dispatch has only a default branch, so every method number gets status 102 followed by
 * kick. invited stores a Proxy and wakes one thread blocked in accept, which takes the pending
 * proxy and clears it. getObject fails until setObject has bound an object.
 */
package epic.services.lock;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class ResourceLock_Skeleton implements Skeleton {
    public final static short major = 0x1;
    public final static short minor = 0x1;
    public short getMajorVersion(){return(major);}
    public short getMinorVersion(){return(minor);}
    public String getResourceName(){return _resourceName;}
    protected short classNo = 0x1;
    private String _resourceName;
    private boolean constructorFail;


    public Object getObject() throws EPICException {
        if (o == null) {
                throw new NoObjectException("constructor is not called");
        }   
        return o;
    }
    public void setObject(Object obj) throws EPICException {
        // Only the first non-null object is kept; later calls are ignored once o is set.
        if( o == null )
            o = (ResourceLock)obj;
    }
    public ResourceLock_Skeleton() {
    }
    ResourceLock o;
    public boolean dispatch(IOCI icci, short classNumber, short methodno) throws IOException {

        constructorFail = false;

        switch(methodno) {
		default:
            icci.sendStatus((short) 102);
			icci.kick();
			return constructorFail;
        }
    }    
    Proxy invitor;
    public synchronized void invited(Proxy from) {
	invitor = from;
	notify();
    }
    public synchronized Proxy accept(long timeout) throws InterruptedException {
	Proxy retval = null;
	if(invitor != null) {
	    retval = invitor;
	    invitor = null;
	    return retval;
	} else {
	    // wait can return on timeout or on a spurious wakeup with invitor still null, so accept
	    // may return null.
	    wait(timeout);
	    retval = invitor;
	    invitor = null;
	    return retval;
	}
    }
    public synchronized boolean isInvited() {
	if(invitor == null) {
	    return false;
	} else {
	    return true;
	}
    }
	public synchronized void threadEndHook() {
	}
}
