/*
 * Serves remote calls on a server-side NetFileInputStream. dispatch picks a stub by method number;
 * each stub reads its arguments from the IOCI connection, invokes the stream, writes back a status
 * followed by any return value or an error string, then calls kick. Calls whose class number is
 * below this class's own are handed to the NetInputStream skeleton. One of the two constructor
 * stubs must run first, because every other stub fetches the stream through getObject, which
 * throws while it is null. Separately, invited and accept form a monitor-based handoff that passes
 * a Proxy to a waiting thread.
 */
package epic.services.filesystem;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.streams.NetInputStream_Skeleton;

import java.io.FileInputStream;
import java.io.IOException;

public
class NetFileInputStream_Skeleton
extends NetInputStream_Skeleton
implements Skeleton {

    /**
     * Version numbers reported through getMajorVersion and getMinorVersion.
     */
    public static final short major = 1;
    public static final short minor = 1;

    public short getMajorVersion() { return major; }

    public short getMinorVersion() { return minor; }

    public String getResourceName() { return _resourceName; }

    /**
     * Hides the superclass field and is computed from its value when this instance is initialised,
     * so this level is numbered one above the streams skeleton; dispatch compares incoming class
     * numbers against it.
     */
    protected short classNo = (short)(super.classNo + 1);
    private   String _resourceName;
    /**
     * Set true at the start of each constructor stub and cleared only after that stub's success
     * reply is sent; dispatch returns it.
     */
    private   boolean constructorFail;
    /**
     * The served object; null until a constructor stub or setObject supplies it.
     */
    NetFileInputStream stream;
    /**
     * Proxy passed in by invited and waiting to be taken by accept.
     */
    Proxy invitor;
	
    public Object getObject() throws EPICException {
		// Every non-constructor stub comes through here, so calling one before construction
		// produces an error reply with status 103 and this exception's text.
		if(stream==null) throw new NoObjectException("constructor is not called");
		return stream;
	}

	public void setObject(Object object) throws EPICException {
		// Only the first object is kept and later calls are ignored, whereas the constructor stubs
		// replace the stream unconditionally.
		if (stream == null) {
			stream = (NetFileInputStream)object;
		}
	}
	

    private
    void stub1000(IOCI ioci) throws IOException { 
        // Assumed failed until the reply is out; if sending the success status throws, the flag
        // stays true and dispatch returns true.
        constructorFail = true;
        // The status tracks the phase: it stays 104 if reading arguments throws, becomes 103 just
        // before the call so a throwing call reports 103, and 100 once the call returns.
        short stat = 104;

        try {
            // The count is read off the connection and discarded; this overload takes no
            // arguments.
            ioci.getNumArgs(); 
            stat = 103;
            stream = new NetFileInputStream();
            stat = 100;
            // Reply failures are caught here so they cannot reach the outer handler, which would
            // send a second status on the same connection.
            try {
                ioci.sendStatus(stat);
                ioci.kick();
                constructorFail = false;
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            // Replies with the status reached and the exception's text; the stack trace is printed
            // only when the server is debugging.
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1001(IOCI ioci) throws IOException { 
        constructorFail = true;
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            // The NetFile argument is decoded with a fresh Goldberg, as is every object parameter
            // received in this skeleton.
            NetFile arg0 = (NetFile)ioci.recvObject( "epic.services.filesystem.NetFile", new Goldberg() );
            stat = 103;
            // Replaces any stream already held.
            stream = new NetFileInputStream(arg0);
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
                constructorFail = false;
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1002(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            int arg0 = ioci.recvInt();
            stat = 103;
            // For example, with arg0 = 512, networkRead(512) runs, and its returned array is sent
            // after status 100 in that order.
            byte[] retValah = ((NetFileInputStream)getObject()).networkRead(arg0);
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.sendByteArray(retValah);
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    /**
     * The stream reference is kept after closing, so later calls still reach the same object.
     */
    private
    void stub1003(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            stat = 103;
            ((NetFileInputStream)getObject()).close();
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1004(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            stat = 103;
            ((NetFileInputStream)getObject()).finalize();
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1005(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            NetFile arg0 = (NetFile)ioci.recvObject( "epic.services.filesystem.NetFile", new Goldberg() );
            stat = 103;
            ((NetFileInputStream)getObject()).initialize(arg0);
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1006(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            stat = 103;
            NetFile retValah = ((NetFileInputStream)getObject()).getNetFile();
            stat = 100;
            try {
                ioci.sendStatus(stat);
                // Returned objects are encoded with a fresh Loopy, as is the FileInputStream
                // result.
                ioci.sendObject( retValah, "epic.services.filesystem.NetFile", new Loopy() );
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1007(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            NetFile arg0 = (NetFile)ioci.recvObject( "epic.services.filesystem.NetFile", new Goldberg() );
            stat = 103;
            ((NetFileInputStream)getObject()).setNetFile(arg0);
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1008(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            stat = 103;
            FileInputStream retValah = ((NetFileInputStream)getObject()).getFileInputStream();
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.sendObject( retValah, "java.io.FileInputStream", new Loopy() );
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1009(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            FileInputStream arg0 = (FileInputStream)ioci.recvObject( "java.io.FileInputStream", new Goldberg() );
            stat = 103;
            ((NetFileInputStream)getObject()).setFileInputStream(arg0);
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    private
    void stub1010(IOCI ioci) throws IOException { 
        short stat = 104;

        try {
            ioci.getNumArgs(); 
            stat = 103;
            ((NetFileInputStream)getObject())._threadEndHook();
            stat = 100;
            try {
                ioci.sendStatus(stat);
                ioci.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus(stat);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }
    

    /**
     * Returns true only when this call ran a constructor stub whose success reply was not sent, or
     * when the superclass dispatch returns true.
     */
    public
    boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
        // Lower class numbers belong to the NetInputStream level, and its result is returned
        // unchanged.
        if(classNo < this.classNo) return super.dispatch(ioci, classNo, methodNo);

		// Cleared on each call so that only a constructor stub run during this call can make the
		// result true.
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
		case 1008:
			stub1008(ioci);
			break;
		case 1009:
			stub1009(ioci);
			break;
		case 1010:
			stub1010(ioci);
			break;
	
		// Unknown method numbers get status 102 with no payload, and the result stays false.
		default:
			ioci.sendStatus((short)102);
			ioci.kick();
		} 
        return constructorFail;
	}

	/**
	 * Forwards to the stream's own end hook if a stream exists; any Throwable is discarded, so
	 * nothing reaches the caller.
	 */
	public synchronized
	void threadEndHook() {
		try {
			if (stream == null) return;
			stream._threadEndHook();
		}catch(Throwable t) {

		}
	}
			
    /**
     * Stores the proxy, replacing any that has not yet been accepted, and wakes one thread waiting
     * in accept.
     */
    public synchronized
    void invited(Proxy invitor) {
        this.invitor = invitor;
        notify();
    }

    /**
     * Returns a pending proxy at once and clears it. Otherwise waits up to timeout milliseconds
     * (zero waits until notified, per Object.wait), then returns and clears whatever arrived,
     * which is null if nothing did.
     */
    public synchronized
    Proxy accept(long timeout) throws InterruptedException {
        Proxy returney = invitor;
        if (invitor != null) {
            invitor = null;
            return returney;
        }
        wait(timeout);
        returney = invitor;
        invitor = null;
        return returney;
    }

    /**
     * Reports whether a proxy is pending without consuming it.
     */
    public synchronized
    boolean isInvited() {
        if (invitor == null) return false;
        return true;
    }

}
