/*
 * Server-side dispatcher for ObjectStorage calls. dispatch maps method numbers 1000 to 1007 onto
 * the eight interface operations and 1008 onto creating an ObjectStorage_Impl by reflection. Each
 * stub reads arguments in the proxy's send order, calls the target in o, writes a status short and
 * any result, and kicks the stream. Failures before the target runs are reported with 104 and
 * failures from the target with 103, each followed by the exception text. invited and accept pass
 * proxies between threads through one synchronized slot.
 */
package epic.orb;

import java.io.IOException;

public class ObjectStorage_Skeleton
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
     * Until method 1008 or setObject supplies a target this throws NoObjectException. The stubs
     * report it as 103 because stat is already 103 when they call it.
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
        // Only fills an empty slot, so once a target is held further calls are ignored. A
        // non-ObjectStorage argument raises ClassCastException.
        if( this.o == null ) this.o = (ObjectStorage)o;
    }
    private boolean constructorFail;
    private void stub1000(IOCI io) throws IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            String retValue;
            Object obj;
            // The object comes first, unmarshalled with a fresh Goldberg, and the name second,
            // matching the proxy.
            obj = io.recvObject("java.lang.Object", new Goldberg());
            String fname;
            fname = io.recvString();
            stat = 103;
            retValue = ((ObjectStorage)getObject()).saveObject(obj, fname);
            stat = 100;
            // Once status 100 is sent, a failure while writing the result is only printed and no
            // error status follows.
            try {
              io.sendStatus(stat);
              io.sendString(retValue);
              io.kick();
            } catch (Exception e){
              e.printStackTrace();
            }
        } catch(Exception f) {
            if( EPICServer.debugging() ){
                f.printStackTrace();
            }
            // The exception's toString text takes the place of the result after the status.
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
            Object retValue;
            String fname;
            fname = io.recvString();
            stat = 103;
            retValue = ((ObjectStorage)getObject()).loadObject(fname);
            stat = 100;
            try {
              io.sendStatus(stat);
              io.sendObject(retValue, "java.lang.Object", new Loopy());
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
        try {
            io.getNumArgs();
            boolean retValue;
            String fname;
            fname = io.recvString();
            long timeout;
            // The timeout follows the name as a long, in the proxy's send order.
            timeout = io.recvLong();
            stat = 103;
            retValue = ((ObjectStorage)getObject()).lock(fname, timeout);
            stat = 100;
            try {
              io.sendStatus(stat);
              io.sendBoolean(retValue);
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
    private void stub1003(IOCI io) throws IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            String fname;
            fname = io.recvString();
            stat = 103;
            ((ObjectStorage)getObject()).unlock(fname);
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
    private void stub1004(IOCI io) throws IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            boolean retValue;
            String fname;
            fname = io.recvString();
            stat = 103;
            retValue = ((ObjectStorage)getObject()).isLocked(fname);
            stat = 100;
            try {
              io.sendStatus(stat);
              io.sendBoolean(retValue);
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
    private void stub1005(IOCI io) throws IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            boolean retValue;
            String fname;
            fname = io.recvString();
            stat = 103;
            retValue = ((ObjectStorage)getObject()).delete(fname);
            stat = 100;
            try {
              io.sendStatus(stat);
              io.sendBoolean(retValue);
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
    private void stub1006(IOCI io) throws IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            boolean retValue;
            String fname1;
            // The source name is read before the destination name.
            fname1 = io.recvString();
            String fname2;
            fname2 = io.recvString();
            stat = 103;
            retValue = ((ObjectStorage)getObject()).rename(fname1, fname2);
            stat = 100;
            try {
              io.sendStatus(stat);
              io.sendBoolean(retValue);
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
    private void stub1007(IOCI io) throws IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            boolean retValue;
            String fname;
            fname = io.recvString();
            stat = 103;
            retValue = ((ObjectStorage)getObject()).exists(fname);
            stat = 100;
            try {
              io.sendStatus(stat);
              io.sendBoolean(retValue);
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
    private void stub1008(IOCI io) throws IOException
    {
        // Preset to true and cleared only after the success reply, so dispatch returns true when
        // creation or its reply failed.
        constructorFail = true;
        // This call sits outside the try, so an IOException here propagates out of dispatch
        // unanswered.
        io.getNumArgs();
        short stat = 103;
        try {
            // Creates the implementation by class name and assigns o directly, replacing any
            // target already held.
            o = (ObjectStorage)Class.forName("epic.orb.ObjectStorage_Impl").newInstance();
        } catch(Exception f) {
            if( EPICServer.debugging() ){
                f.printStackTrace();
            }
            // On failure only status 103 is sent, without the exception text the other stubs add.
            io.sendStatus(stat);
            io.kick();
            return;
        }
        stat = 100;
        try {
          io.sendStatus(stat);
          // A failure while sending the success reply is swallowed and leaves constructorFail
          // true.
          io.kick();
          constructorFail = false;
        } catch (Exception e){
        }
    }
    public boolean dispatch(IOCI ioci, short classNo, short methodNo)
        throws IOException
    {
        // Reset on every call, so only stub1008 can leave it true.
        constructorFail = false;
        switch(methodNo)
        {
        case 1000: stub1000(ioci); break;
        case 1001: stub1001(ioci); break;
        case 1002: stub1002(ioci); break;
        case 1003: stub1003(ioci); break;
        case 1004: stub1004(ioci); break;
        case 1005: stub1005(ioci); break;
        case 1006: stub1006(ioci); break;
        case 1007: stub1007(ioci); break;
        case 1008: stub1008(ioci); break;
        default:
            // Unknown method numbers receive status 102 and nothing else.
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
        // Overwrites any proxy not yet accepted, and notify wakes at most one thread waiting in
        // accept.
        invitor = proxy;
        notify();
    }
    /**
     * Takes a pending proxy without waiting. Otherwise it waits up to millis (0 waits without
     * limit, as Object.wait does) and returns what arrived, or null on timeout. The slot is
     * emptied either way.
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
    /**
     * Reports whether a proxy is waiting in the slot without taking it.
     */
    public synchronized boolean isInvited()
    {
        if( invitor == null ){
            return false;
        } else {
            return true;
        }
    }
    ObjectStorage o;
}
