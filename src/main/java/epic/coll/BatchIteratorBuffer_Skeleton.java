/*
 * Server-side dispatcher for BatchIteratorBuffer that exposes no remote methods: dispatch answers
 * every method number with status 102 and returns false. It still holds the implementation object
 * and runs the invitation handshake, where invited stores a proxy and wakes a thread blocked in
 * accept.
 */
package epic.coll;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;

import java.io.IOException;

public class BatchIteratorBuffer_Skeleton implements epic.orb.Skeleton {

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
    public static final short major = 0;
    public static final short minor = 0;

    private String _resourceName;

    BatchIteratorBuffer o;
    Proxy invitor;
    private boolean constructorFail;

     /**
      * Get user implementation object
      */
    public Object getObject() throws EPICException {
        if(o == null)
            throw new NoObjectException("constructor is not called");
        
        return o;        
    }
    
    /**
     * Only the first non-null object sticks; later calls are ignored while one is set.
     */
    public void setObject(Object o) throws EPICException {
        if(this.o == null)
            this.o = (BatchIteratorBuffer) o;
    }

    public boolean dispatch(IOCI ioci, short requestClassNo, short methodNo)
        throws IOException {
        
        constructorFail = false;        
        switch(methodNo) {
       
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

    
    
    public synchronized void invited(Proxy p) {
        this.invitor = p;
        notify();
    }
    /**
     * Takes a pending invitor at once if there is one, otherwise waits up to time ms (0 meaning
     * without limit) and returns whatever arrived, null if nothing did; either way the slot is
     * cleared.
     */
    public synchronized Proxy accept(long time) throws InterruptedException {
        if (invitor != null) {
            Proxy p = invitor;
            invitor = null;            
            return p;
        }
        else {
            wait(time);
            Proxy p = invitor;            
            invitor = null;
            return p;            
        }
    }
    public synchronized boolean isInvited() {
        if (invitor == null) return false;
        return true;
    }
}
