/*
 * Server-side counterpart of EventDatabase_Proxy. dispatch maps the method number read from an
 * IOCI channel to a stub that reads the arguments in the order the proxy sent them, invokes the
 * held EventDatabase, and writes a status followed by any return value, or the exception text on
 * failure, then calls kick(). Method numbers 1000 to 1002 construct the object held in o, and
 * every other stub goes through getObject, so those calls fail until a construction has succeeded.
 * invited, accept and isInvited share the pending invitor under the object's monitor, which lets a
 * waiting thread pick up an invitation.
 */
package epic.services.event;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/*
 * EPIC Skeleton for the epic.services.event.EventDatabase class.
 */
public class EventDatabase_Skeleton implements Skeleton{
    public final static short major=1;
    public final static short minor=1;
    public short getMajorVersion(){return major;}
    public short getMinorVersion(){return minor;}
    public String getResourceName(){return _resourceName;}

    /**
     * Same class number the proxy sends. dispatch receives the class number too, but chooses the
     * stub by method number alone.
     */
    protected short classNo=(short)1;
    private String _resourceName;

    /**
     * Set true by the constructor stubs for the whole call and cleared only after their success
     * status has been sent. dispatch resets it before each call and returns it.
     */
    private boolean constructorFail;
    /**
     * Target of every non-constructor stub; each successful constructor stub overwrites it.
     */
    EventDatabase o;
    /**
     * Pending invitation proxy, written by invited and taken by accept.
     */
    Proxy invitor;
    
    /**
     * Gate for every non-constructor stub. With no object yet it throws NoObjectException, which
     * the stub's outer catch reports to the client.
     */
    public Object getObject()
            throws EPICException{
        if(o==null){
            throw new NoObjectException("constructor is not called");
        }
        return o;
    }
    
    /**
     * Takes effect only when no object is held, so an existing object is kept. An argument that is
     * not an EventDatabase fails the cast with ClassCastException.
     */
    public void setObject(Object o) 
            throws EPICException{
        if(this.o==null) this.o=(EventDatabase)o;
    }
    
    /**
     * Stub for method 1000. stat starts at 104 while arguments are read, becomes 103 just before
     * the constructor runs and 100 once it returns, so the outer catch reports the stage that
     * failed; for example, a constructor exception goes back as status 103 followed by the
     * exception's toString text.
     */
    private void stub1000(IOCI io) throws IOException{
        short stat=(short)104;
        constructorFail=true;
        try{

            // receive arguments.
            io.getNumArgs();
            // invoke the real method.
            stat=(short)103;
            // o is assigned only if the constructor returns, so a throwing constructor leaves any
            // earlier object in place.
            o=new EventDatabase();
            // send return code.
            stat=(short)100;
            // An error while sending the success reply is only printed, with constructorFail still
            // true. No error status follows, because the outer catch is not reached from here.
            try{
                io.sendStatus(stat);
                io.kick();
                constructorFail=false;
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            // The failure reply is the current stat followed by the exception text. An IOException
            // thrown while sending it leaves the stub and propagates out of dispatch.
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Reads the single name string sent by the proxy's one-argument call, then constructs the
     * object and replies as stub1000 does.
     */
    private void stub1001(IOCI io) throws IOException{
        short stat=(short)104;
        constructorFail=true;
        try{

            // receive arguments.
            io.getNumArgs();
            String name=io.recvString();
            // invoke the real method.
            stat=(short)103;
            o=new EventDatabase(name);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                constructorFail=false;
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Reads the name and then the type, the order in which the proxy sends them.
     */
    private void stub1002(IOCI io) throws IOException{
        short stat=(short)104;
        constructorFail=true;
        try{

            // receive arguments.
            io.getNumArgs();
            String name=io.recvString();
            String type=io.recvString();
            // invoke the real method.
            stat=(short)103;
            o=new EventDatabase(name,type);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                constructorFail=false;
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Method 1003 reads its five arguments in proxy order. If no object has been constructed,
     * getObject throws after stat has become 103, so the client receives 103 plus the
     * NoObjectException text.
     */
    private void stub1003(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
            String source=io.recvString();
            String category=io.recvString();
            String description=io.recvString();
            int severity=io.recvInt();
            String details=io.recvString();
        // invoke the real method.
            stat=(short)103;
            ((epic.services.event.EventDatabase)getObject()).logEvent(source,category,description,severity,details);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Deserializes the event with a fresh Goldberg before invoking the object; a failure while
     * reading it leaves stat at 104.
     */
    private void stub1004(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
            NetEvent event=(NetEvent)io.recvObject("epic.services.event.NetEvent",new Goldberg());
        // invoke the real method.
            stat=(short)103;
            ((epic.services.event.EventDatabase)getObject()).logEvent(event);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Method 1005 calls the held object's finalize(), which is the call the proxy's _finalize
     * requests.
     */
    private void stub1005(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
        // invoke the real method.
            stat=(short)103;
            ((epic.services.event.EventDatabase)getObject()).finalize();
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * After status 100 the cursor is written with sendObject. The null branch also calls
     * sendObject, passing null, so the proxy's recvObject after recvStatus has a value to read in
     * either case.
     */
    private void stub1006(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
            String source=io.recvString();
            String category=io.recvString();
            String description=io.recvString();
            int severity=io.recvInt();
            String from=io.recvString();
            String to=io.recvString();
        // invoke the real method.
            stat=(short)103;
            epic.coll.CursorBuffered retValue = ((epic.services.event.EventDatabase)getObject()).searchCursor(source,category,description,severity,from,to);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                // send retValue if necessary.
                if(retValue!=null){
                    io.sendObject(retValue,"epic.coll.CursorBuffered",new Loopy());
                }else{
                    io.sendObject(null,"epic.coll.CursorBuffered",new Loopy());
                }
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Works like stub1006, but the search result is a Collection sent under that type name.
     */
    private void stub1007(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
            String source=io.recvString();
            String category=io.recvString();
            String description=io.recvString();
            int severity=io.recvInt();
            String from=io.recvString();
            String to=io.recvString();
        // invoke the real method.
            stat=(short)103;
            epic.coll.Collection retValue = ((epic.services.event.EventDatabase)getObject()).search(source,category,description,severity,from,to);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                // send retValue if necessary.
                if(retValue!=null){
                    io.sendObject(retValue,"epic.coll.Collection",new Loopy());
                }else{
                    io.sendObject(null,"epic.coll.Collection",new Loopy());
                }
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Reads the single int count and passes it to the object; only a status goes back.
     */
    private void stub1008(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
            int count=io.recvInt();
        // invoke the real method.
            stat=(short)103;
            ((epic.services.event.EventDatabase)getObject()).setMaxEventCount(count);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Sends the int result after status 100, matching the proxy's recvInt after recvStatus.
     */
    private void stub1009(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
        // invoke the real method.
            stat=(short)103;
            int retValue = ((epic.services.event.EventDatabase)getObject()).getMaxEventCount();
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                // send retValue if necessary.
                io.sendInt(retValue);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Works the same way as stub1009, returning the total count instead of the maximum.
     */
    private void stub1010(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
        // invoke the real method.
            stat=(short)103;
            int retValue = ((epic.services.event.EventDatabase)getObject()).getTotalEventCount();
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                // send retValue if necessary.
                io.sendInt(retValue);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * The object's delete() runs like any other method; o keeps its reference afterward, so later
     * calls still reach the same object.
     */
    private void stub1011(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
        // invoke the real method.
            stat=(short)103;
            ((epic.services.event.EventDatabase)getObject()).delete();
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * The field name is the only argument. The resulting array, or null, goes out through
     * sendStringArray after the status.
     */
    private void stub1012(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
            String field=io.recvString();
        // invoke the real method.
            stat=(short)103;
            java.lang.String retValue[] = ((epic.services.event.EventDatabase)getObject()).getUniqueSet(field);
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                // send retValue if necessary.
                if(retValue!=null){
                    io.sendStringArray(retValue);
                }else{
                    io.sendStringArray(null);
                }
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Method 1013 takes no arguments and sends back only the status.
     */
    private void stub1013(IOCI io) throws IOException{
        short stat=(short)104;
        try{

            // receive arguments.
            io.getNumArgs();
        // invoke the real method.
            stat=(short)103;
            ((epic.services.event.EventDatabase)getObject()).dumpContents();
            // send return code.
            stat=(short)100;
            try{
                io.sendStatus(stat);
                io.kick();
                return;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }catch(Exception ex){
            if(EPICServer.debugging())
                ex.printStackTrace();
            io.sendStatus(stat);
            io.sendString(new String(ex.toString()));
            io.kick();
            return;
        }
    }

    /**
     * Clears constructorFail so that only a constructor stub run in this call can leave it true.
     * The result is therefore true when method 1000, 1001 or 1002 threw or could not send its
     * success reply. Unknown numbers get status 102 and no further data.
     */
    public boolean dispatch(IOCI ioci,short classNo,short methodNo) throws IOException{
        constructorFail=false;
        switch(methodNo){
        case (short)1000:
            stub1000(ioci);
            break;

        case (short)1001:
            stub1001(ioci);
            break;

        case (short)1002:
            stub1002(ioci);
            break;

        case (short)1003:
            stub1003(ioci);
            break;

        case (short)1004:
            stub1004(ioci);
            break;

        case (short)1005:
            stub1005(ioci);
            break;

        case (short)1006:
            stub1006(ioci);
            break;

        case (short)1007:
            stub1007(ioci);
            break;

        case (short)1008:
            stub1008(ioci);
            break;

        case (short)1009:
            stub1009(ioci);
            break;

        case (short)1010:
            stub1010(ioci);
            break;

        case (short)1011:
            stub1011(ioci);
            break;

        case (short)1012:
            stub1012(ioci);
            break;

        case (short)1013:
            stub1013(ioci);
            break;

        default:
            // unknown method number
            ioci.sendStatus((short)102);
            ioci.kick();
        }
        return constructorFail;
    }
    public synchronized void threadEndHook(){}
    /**
     * Stores the invitation and wakes one thread waiting in accept; a second call before accept
     * replaces the first proxy.
     */
    public synchronized void invited(Proxy proxy){
        invitor = proxy;
	notify();
    }

    /**
     * Returns a pending invitor at once and clears it. Otherwise it waits up to millis (wait(0)
     * waits until notified) and returns whatever invited has stored, which is null if nothing
     * arrived in time. Either way the slot is left empty.
     */
    public synchronized Proxy accept(long millis) throws InterruptedException{
        Proxy invitor = this.invitor;
	if(invitor!= null){
	    this.invitor = null;
	    return invitor;
	}else{
	    wait(millis);
	    invitor = this.invitor;
	    this.invitor = null;
	    return invitor;
	}
    }

    /**
     * Reports whether an invitation is pending without taking it.
     */
    public synchronized boolean isInvited(){
        if(invitor==null) return false;
        else return true;
    }
}
