/*
 * Server-side dispatcher for remote calls on one ObjectStatus target. dispatch picks a private
 * stub by method number. Each stub reads its arguments from the IOCI stream, calls the target held
 * in o, sends a status short and any result, then kicks the stream. The target comes from
 * setObject or from method 1002, and getObject refuses calls until one exists. The invited/accept
 * pair passes proxies between threads through one synchronized slot.
 */
package epic.orb;

import java.io.IOException;
import java.io.PrintStream;

public class ObjectStatus_Skeleton
    implements epic.orb.Skeleton
{
  protected short classNo = (short)1;
    public static final short major = 1;
    public static final short minor = 1;
    public short getMajorVersion(){ return major; }
    public short getMinorVersion(){ return minor; }
    private String _resourceName;
    public String getResourceName(){ return _resourceName; }
    /**
     * Until a target exists this throws NoObjectException, which the stubs catch and report with
     * status 103.
     */
    public Object getObject() throws EPICException
    {
        if( o == null ){
            throw new NoObjectException("constructor is not called");
        }
        return o;
    }
    public void setObject(Object o) throws EPICException
    {
        // Only an empty slot is filled, so later calls are ignored. An argument that is not an
        // ObjectStatus raises ClassCastException.
        if( this.o == null ) this.o = (ObjectStatus)o;
    }
    private boolean constructorFail;
    private void stub1000(IOCI io) throws IOException
    {
        // stat records progress. It is 104 while the call is read, 103 once the target is about to
        // run and 100 after it returns. The outer catch sends whichever value was reached,
        // followed by the exception text.
        short stat = 104;
        try {
            io.getNumArgs();
            stat = 103;
            ObjectStatus retValue = ((ObjectStatus)getObject()).get();
            stat = 100;
            try {
              io.sendStatus(stat);
              io.sendObject(retValue, "epic.orb.ObjectStatus", new Loopy());
              io.kick();
            } catch (Exception e){
              e.printStackTrace();
            }
        } catch(Exception f) {
            if( EPICServer.debugging() ){
                f.printStackTrace();
            }
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }
    }
    private void stub1001(IOCI io) throws IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            PrintStream out;
            // The PrintStream arrives as a marshalled argument before stat moves to 103, so a
            // failure receiving it is reported as 104.
            out = (PrintStream)io.recvObject("java.io.PrintStream", new Goldberg());
            stat = 103;
            ((ObjectStatus)getObject()).list(out);
            stat = 100;
            try {
              io.sendStatus(stat);
              io.kick();
            } catch (Exception e){
              e.printStackTrace();
            }
        } catch(Exception f) {
            if( EPICServer.debugging() ){
                f.printStackTrace();
            }
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }
    }
    private void stub1002(IOCI io) throws IOException
    {
        short stat = 104;
        // Preset to true and cleared only after the success reply is sent, so dispatch reports any
        // incomplete construction.
        constructorFail = true;
        try {
            io.getNumArgs();
            stat = 103;
            // Assigns o directly rather than through setObject, so a repeated 1002 call replaces
            // the existing target.
            o = new ObjectStatus();
            stat = 100;
            try {
              io.sendStatus(stat);
              io.kick();
              constructorFail = false;
            } catch (Exception e){
              e.printStackTrace();
            }
        } catch(Exception f) {
            if( EPICServer.debugging() ){
                f.printStackTrace();
            }
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }
    }
    public boolean dispatch(IOCI ioci, short classNo, short methodNo)
        throws IOException
    {
        constructorFail = false;
        switch(methodNo)
        {
        case 1000: stub1000(ioci); break;
        case 1001: stub1001(ioci); break;
        case 1002: stub1002(ioci); break;
        default:
            ioci.sendStatus((short)102);
            ioci.kick();
            break;
        }
        return constructorFail;
    }
    public synchronized void threadEndHook(){ /* empty */ }
    Proxy invitor;
    public synchronized void invited(Proxy proxy)
    {
        invitor = proxy;
        notify();
    }
    /**
     * Returns a pending proxy at once. Otherwise it waits up to millis (0 means no limit, as with
     * Object.wait) and takes whatever arrived, which is null after a timeout.
     */
    public synchronized Proxy accept(long millis) throws InterruptedException
    {
        Proxy invitor = this.invitor;
        if( invitor != null ){
            this.invitor = null;
            return invitor;
        }
        wait(millis);
        invitor = this.invitor;
        this.invitor = null;
        return invitor;
    }
    public synchronized boolean isInvited()
    {
        if( invitor == null ){
            return false;
        } else {
            return true;
        }
    }
    ObjectStatus o;
}
