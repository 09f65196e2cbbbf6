/*
 * Server-side dispatcher for ThreadStatus calls. dispatch maps method numbers 1000, 1001 and 1002
 * to stubs that read the arguments, call the served object, and reply with a status code followed
 * by either the return value or the exception text. The served object is created by method 1002 or
 * supplied through setObject. A synchronized hand-off lets a serving thread wait in accept for the
 * proxy passed to invited.
 */
package epic.orb;

import java.io.IOException;
import java.io.PrintStream;

public class ThreadStatus_Skeleton implements Skeleton {
    
    public static final short major = 1;
    public static final short minor = 1;
    
    /**
     * Matches the classNo that the proxy sends.
     */
    protected short classNo = 1;

    private String _resourceName;
    
    /**
     * Set true while method 1002 runs and cleared only after its OK reply is sent; dispatch
     * returns it.
     */
    private boolean constructorFail;

    public short getMajorVersion() {
        return major;
    }

    public short getMinorVersion() {
        return minor;
    }
    
    public String getResourceName() {
	return _resourceName;
    }
    
    ThreadStatus o;
    
    public Object getObject() throws EPICException {
        if (o == null)
            throw new NoObjectException("constructor is not called");
        return o;
    }

    public void setObject(Object o) throws EPICException {
        // An object is stored only while none is set, so later calls are ignored.
        if (this.o == null)
            this.o = (ThreadStatus) o;
    }

  private void stub1000(IOCI io) throws IOException {
        // stat tracks the phase: 104 while reading arguments, 103 while calling the object, 100
        // after success. Example: calling get before any object exists makes getObject throw
        // during phase 103, so the client receives status 103 and the NoObjectException text.
        short stat = 104/*STATUS_BAD_METHOD_ARGS*/;
        try {
            io.getNumArgs();

            stat = 103/*STATUS_BAD_METHOD_IDENT*/;
            ThreadStatus retValue = ((ThreadStatus) getObject()).get();
	
            stat = 100/*STATUS_OK*/;
            try {
	            // A failure after status 100 is only printed here; the outer handler, which would
	            // send another status, is not reached.
	            io.sendStatus(stat);
	            io.sendObject(retValue, "epic.orb.ThreadStatus", new Loopy());
	            io.kick();
            } catch (Exception e) {
	            e.printStackTrace();
            }
        } catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }
    }
  private void stub1001(IOCI io) throws IOException {
        short stat = 104/*STATUS_BAD_METHOD_ARGS*/;
        try {
            io.getNumArgs();
            // A failure while decoding the PrintStream leaves stat at 104.
            PrintStream out = (PrintStream)io.recvObject("java.io.PrintStream",new Goldberg());
            stat = 103/*STATUS_BAD_METHOD_IDENT*/;
            ((ThreadStatus) getObject()).list(out);
	
            stat = 100/*STATUS_OK*/;
            try {
	            io.sendStatus(stat);
	            io.kick();
            } catch (Exception e) {
	            e.printStackTrace();
            }
        } catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }
    }
  private void stub1002(IOCI io) throws IOException {
        constructorFail = true;
        short stat = 104/*STATUS_BAD_METHOD_ARGS*/;
        try {
            io.getNumArgs();

            stat = 103/*STATUS_BAD_METHOD_IDENT*/;
            // Replaces any object set earlier through setObject.
            o = new ThreadStatus();
	
            stat = 100/*STATUS_OK*/;
            try {
	            io.sendStatus(stat);
	            io.kick();
                // Reached only when the OK reply went out, so dispatch returns true for 1002
                // whenever creation or the reply failed.
                constructorFail = false;
            } catch (Exception e) {
	            e.printStackTrace();
            }
        } catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }
    }

  
    public boolean dispatch(IOCI ioci, short classNo, short methodNo) 
        throws IOException {
        // Reset on each call so that only a failed 1002 reports true.
        constructorFail = false;
              
        switch(methodNo) {
            case 1000:
                stub1000(ioci);
                break;
            case 1001:
                stub1001(ioci);
                break;
            case 1002:
                stub1002(ioci);
                break;
        
            default:
                // Unknown method numbers get status 102 with no message text.
                ioci.sendStatus((short) 102/*STATUS_BAD_METHOD*/);
                ioci.kick();
        }
        return constructorFail;
    }

    /* 
     * Methods so that the serving thread may communicate with a 
     * predefined object on the client side. 
     * accept() lets the serving thread block until the client
     * notification arrives.
     * 
     * These are synchronized in order to guarantee that invitor is
     * updated in coherent state when methods are called from different
     * threads.
     */
     
    Proxy invitor;

    public synchronized void threadEndHook() {
    }

    public synchronized void invited(epic.orb.Proxy px) {
	invitor = px;
	notify();
    }
    
    public synchronized epic.orb.Proxy accept(long millis)
	throws InterruptedException {
	Proxy px;
	
	// An invitation that arrived before accept is taken at once. Otherwise the thread waits up to
	// millis (0 means until notified) and returns what invited set, or null if nothing arrived.
	// invitor is cleared in both paths, so each invitation is handed out once.
	if (invitor != null) {
	    px = invitor;
	    invitor = null;
	    return px;
	}
	wait(millis);
	px = invitor;
	invitor = null;
	return px;
    }

    public synchronized boolean isInvited() {
	if (invitor == null)
	    return false;
	return true;
    }

};
