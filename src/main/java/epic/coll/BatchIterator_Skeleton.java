/*
 * Server-side dispatcher for BatchIterator: dispatch maps method numbers 1000 to 1007 to stubs
 * that read arguments, call the implementation object and reply with a status, any result and a
 * kick. Stubs 1000 and 1001 build that object; the others fetch it through getObject, so before a
 * constructor or setObject has run they reply with status 103. Status 104 marks a failure while
 * reading arguments, 103 one during the call and 102 an unknown method number, and every stub
 * failure reply carries the exception text after the status. dispatch returns true when a
 * constructor stub did not complete construction and its reply.
 */
package epic.coll;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;

import java.io.IOException;

public class BatchIterator_Skeleton implements epic.orb.Skeleton {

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
    
    private boolean constructorFail;
    
    BatchIterator o = null;

    Proxy invitor;

    /**
     * Get user implementation object
     */
    public Object getObject() throws EPICException {
        // NoObjectException is thrown until a constructor stub or setObject stores an object; the
        // method stubs turn it into a status 103 reply.
        if (o == null)
            throw new NoObjectException("constructor is not called");

        return o;
    }

    /**
     * Keeps the first object; unlike the constructor stubs, which assign o directly and replace
     * any existing one, this never overwrites.
     */
    public void setObject(Object o) throws EPICException {
        if (this.o == null)
            this.o = (BatchIterator) o;
    }

    private void stub1000(IOCI ioci) throws IOException {
        
        // Starts pessimistic: only a successfully sent reply clears the flag, so dispatch reports
        // true if construction or the reply failed.
        constructorFail = true;        
        // 104 until the arguments are read, 103 while the call runs, 100 on success
        short stat = 104;                
        try {
            
            // Every stub calls getNumArgs before reading anything, and none uses the returned
            // count.
            ioci.getNumArgs();
            
            stat = 103;
            
            // A new instance replaces o even if one already exists.
            this.o = new BatchIterator(
            );
            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);                
                ioci.kick();
                
                constructorFail = false;                
                
                return;
            }
            catch(Exception e) {
                // If the success reply cannot be sent, nothing more is written and constructorFail
                // stays true.
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            // stat holds the phase reached, so an exception from the constructor replies 103 and
            // one while reading arguments replies 104, followed by the exception text.
            if (EPICServer.debugging()) e.printStackTrace();            
            
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    private void stub1001(IOCI ioci) throws IOException {
        
        constructorFail = true;        
        short stat = 104;                
        try {
            
            ioci.getNumArgs();
            
            
            Cursor __arg0;
            
            
	 // The cursor is received by value with a fresh Goldberg, matching the proxy sending it with a
	 // fresh Loopy.
	 __arg0 = (Cursor) ioci.recvObject("epic.coll.Cursor", new Goldberg());


            // Only after the argument is read does stat move to 103, so a failure while receiving
            // the cursor is reported as 104.
            stat = 103;
            
         

            this.o = new BatchIterator(
            
	 __arg0
            
            );
            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);                
                ioci.kick();
                
                constructorFail = false;                
                
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();            
            
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    private void stub1002(IOCI ioci) throws IOException {
        
        // Non-constructor stubs leave constructorFail untouched, so dispatch returns the false it
        // set.
        short stat = 104;                
        try {
            
            ioci.getNumArgs();
            
            
            
            
            stat = 103;
            
         
	// getObject throws before any constructor has run; since stat is already 103, the client gets
	// 103 plus the NoObjectException text.
	boolean result = ((BatchIterator)getObject()).keyed();

            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);
                
                // Status precedes the boolean so the proxy's keyed can read the status first.
                ioci.sendBoolean(result);
               
                ioci.kick();
                
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();            
            
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    private void stub1003(IOCI ioci) throws IOException {
        
        short stat = 104;                
        try {
            
            ioci.getNumArgs();
            
            
            int __arg0;
            
            
	 // The single int argument is batchSize, passed unchanged to firstBatch.
	 __arg0 = ioci.recvInt();


            stat = 103;
            
         
	Object[] result = ((BatchIterator)getObject()).firstBatch(
            
	 __arg0
            
            );
            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);
                
                // A null result is sent as length -1 with no elements, which the proxy turns back
                // into null; a two-element array sends 2 and then both objects.
                int resultLength = (result == null) ? -1 : result.length;                
                ioci.sendInt(resultLength);
                for(int i = 0; i < resultLength; i++)
                     ioci.sendObject(result[i], "java.lang.Object" ,new Loopy());
                                
                // kick ends every reply, after the last element.
                ioci.kick();
                
                return;
            }
            catch(Exception e) {
                // A failure mid-reply is only printed on the server; nothing further is sent to
                // the client.
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();            
            
            // If these sends throw, the IOException leaves the stub and dispatch.
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    private void stub1004(IOCI ioci) throws IOException {
        
        short stat = 104;                
        try {
            
            ioci.getNumArgs();
            
            
            int __arg0;
            
            
	 __arg0 = ioci.recvInt();


            stat = 103;
            
         
	// Same pattern as stub1003, calling lastBatch; changes to the reply format must match the
	// proxy's recvBatch.
	Object[] result = ((BatchIterator)getObject()).lastBatch(
            
	 __arg0
            
            );
            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);
                
                int resultLength = (result == null) ? -1 : result.length;                
                ioci.sendInt(resultLength);
                for(int i = 0; i < resultLength; i++)
                     ioci.sendObject(result[i], "java.lang.Object" ,new Loopy());
                                
                ioci.kick();
                
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();            
            
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    private void stub1005(IOCI ioci) throws IOException {
        
        short stat = 104;                
        try {
            
            ioci.getNumArgs();
            
            
            int __arg0;
            
            
	 __arg0 = ioci.recvInt();


            stat = 103;
            
         
	// Same pattern, calling nextBatch with the received batch size.
	Object[] result = ((BatchIterator)getObject()).nextBatch(
            
	 __arg0
            
            );
            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);
                
                int resultLength = (result == null) ? -1 : result.length;                
                ioci.sendInt(resultLength);
                for(int i = 0; i < resultLength; i++)
                     ioci.sendObject(result[i], "java.lang.Object" ,new Loopy());
                                
                ioci.kick();
                
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();            
            
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    private void stub1006(IOCI ioci) throws IOException {
        
        short stat = 104;                
        try {
            
            ioci.getNumArgs();
            
            
            int __arg0;
            
            
	 __arg0 = ioci.recvInt();


            stat = 103;
            
         
	// Same pattern, calling previousBatch.
	Object[] result = ((BatchIterator)getObject()).previousBatch(
            
	 __arg0
            
            );
            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);
                
                int resultLength = (result == null) ? -1 : result.length;                
                ioci.sendInt(resultLength);
                for(int i = 0; i < resultLength; i++)
                     ioci.sendObject(result[i], "java.lang.Object" ,new Loopy());
                                
                ioci.kick();
                
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();            
            
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    private void stub1007(IOCI ioci) throws IOException {
        
        short stat = 104;                
        try {
            
            ioci.getNumArgs();
            
            
            
            
            stat = 103;
            
         
	((BatchIterator)getObject()).deactivate();

            // deactivate returns nothing, so on success only status 100 and the kick are sent.
            stat = 100;                                
            
            try {            
                ioci.sendStatus(stat);
                
                ioci.kick();
                
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
                return;                
            }
        }
        catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();            
            
            // A failure in deactivate, including a missing object, is reported as 103.
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick(); 
            
            return;            
        }
    }
    
    /**
     * requestClassNo is not consulted; only methodNo selects the stub. The flag is reset first so
     * non-constructor calls and unknown methods return false.
     */
    public boolean dispatch(IOCI ioci, short requestClassNo, short methodNo)
            throws IOException {

        constructorFail = false;        
        switch (methodNo) {

        // Each case number must match the number the proxy passes to selectMethod.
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
            
        case 1004:
                stub1004(ioci);
                break;
            
        case 1005:
                stub1005(ioci);
                break;
            
        case 1006:
                stub1006(ioci);
                break;
            
        case 1007:
                stub1007(ioci);
                break;
            


		
        // Unknown numbers get status 102 with no error text, unlike stub failures.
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

    /**
     * Stores the inviting proxy and wakes one thread blocked in accept.
     */
    public synchronized void invited(Proxy p) {
        this.invitor = p;
        notify();
    }

    /**
     * Returns a pending invitor at once, otherwise waits up to time ms (0 waits without limit) and
     * returns whatever is stored then, null if none arrived; the slot is cleared on both paths.
     */
    public synchronized Proxy accept(long time) throws InterruptedException {
        if (invitor != null) {
            Proxy p = invitor;
            invitor = null;
            return p;
        } else {
            // wait releases the monitor so invited can run and notify.
            wait(time);
            Proxy p = invitor;
            invitor = null;
            return p;
        }
    }

    /**
     * Reports a pending invitation without consuming it.
     */
    public synchronized boolean isInvited() {
        if (invitor == null)
            return false;
        return true;
    }

}
