/*
 * Serves remote calls for a print output stream: it reads arguments from an IOCI channel, calls
 * the real PrintOutputStream and replies with a status code. dispatch hands class numbers below
 * this class's own to the parent skeleton and otherwise picks a stub by method number. Stubs 1000
 * and 1001 create the real object and the rest reach it through getObject, so a creating stub must
 * run before them. A separate handshake passes a Proxy from invited to accept under the object's
 * monitor.
 */
package epic.services.print;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.streams.NetOutputStream_Skeleton;

import java.io.IOException;

public class PrintOutputStream_Skeleton extends NetOutputStream_Skeleton implements Skeleton {
	/**
	 * Major version no of class
	 */
	public static final short major = 1;	
	/**
	 * Minor version no of class
	 */
	public static final short minor = 1;	
	/**
	 * cid of class;
	 */
	protected short classNo;	
	/**
	 * Major version no of this object
	 */
	public short getMajorVersion() {
		return major;
	}	
	/**
	 * Minor version no of this object
	 */
	public short getMinorVersion() {
		return minor;
	}	
	/**
	 * String constant of this class
	 */
	public String getResourceName() {
		return _resourceName;
	}
	/**
	 * String constant of this class
	 */
	private String _resourceName = "epicPrinter";
	/**
	 * Is constructor failed
	 */
	private boolean constructorFail;
	/**
	 * real object
	 */
	PrintOutputStream printStream;
	
	/**
	 * invitor in this server of the object
	 */
	Proxy invitor;
	
	/**
	 * Constructor of this class
	 */
	public PrintOutputStream_Skeleton() {
		// One above the parent's number, so if the parent uses 5 this class uses 6, and dispatch
		// can send any call numbered 5 or lower up the chain.
		classNo = (short) (super.classNo + 1);
	}
	
	//stubs
	
	public Object getObject() throws EPICException {
		if ( printStream == null ) throw new NoObjectException("constructor is not called");
		return printStream;
	}
	
	public void setObject(Object printStream) throws EPICException {		
		// Only the first object is kept; later calls are ignored while one is already set.
		if ( this.printStream == null) {
			this.printStream = (PrintOutputStream) printStream;
		}
	}

	private void stub1000(IOCI ioci) throws IOException {
		// Stays true unless the object is built and its success reply is sent, so dispatch reports
		// a failed construction or a failed reply.
		constructorFail = true;
		// The status rises as work progresses: 104 before the arguments are read, 103 once they
		// are read, 100 after the call succeeds, so a failure reply shows which stage was reached.
		short stat = 104;	
	    try {
			ioci.getNumArgs();

			stat = 103;

			printStream = new PrintOutputStream();
			
			stat = 100;
			
			try {
				ioci.sendStatus(stat);
				ioci.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;			
     	} catch(Exception f) {
			if( EPICServer.debugging() ) 
				f.printStackTrace();

			// A failure reply is the status reached, then the exception text, then a kick; an
			// IOException here leaves the method.
			ioci.sendStatus(stat);

			ioci.sendString(f.toString());

			ioci.kick();
		}
		
		return;
	}

	private void stub1001(IOCI ioci) throws IOException {
		constructorFail = true;
		short stat = 104;	
	    try {
			ioci.getNumArgs();

			// The printer name is read while the status is still 104, so a failed read reports 104
			// rather than 103.
			String printerName = ioci.recvString();

			stat = 103;

			printStream = new PrintOutputStream(printerName);
			
			stat = 100;
			
			try {
				ioci.sendStatus(stat);
				ioci.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;			
     	} catch(Exception f) {
			if( EPICServer.debugging() ) 
				f.printStackTrace();

			ioci.sendStatus(stat);

			ioci.sendString(f.toString());

			ioci.kick();
		}
		
		return;
	}

	private void stub1002(IOCI ioci) throws IOException {
		short stat = 104;
	    try {
			ioci.getNumArgs();

			byte[] buf = null;

			// The byte array and the count arrive as separate arguments in this order, and both
			// are passed unchanged to networkWrite.
			buf = ioci.recvByteArray();

			int cnt = ioci.recvInt();

			stat = 103;

			((PrintOutputStream) getObject()).networkWrite(buf,cnt);

			stat = 100;

			try {
				ioci.sendStatus(stat);
				ioci.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;			
     	} catch(Exception f) {
			if( EPICServer.debugging() ) 
				f.printStackTrace();

			ioci.sendStatus(stat);

			ioci.sendString(f.toString());

			ioci.kick();
		}
		
		return;
	}

	private void stub1003(IOCI ioci) throws IOException {
		short stat = 104;
	    try {
			ioci.getNumArgs();
 
			stat = 103;

			((PrintOutputStream) getObject()).flush();

			stat = 100;

			try {
				ioci.sendStatus(stat);
				ioci.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;			
     	} catch(Exception f) {
			if( EPICServer.debugging() ) 
				f.printStackTrace();

			ioci.sendStatus(stat);

			ioci.sendString(f.toString());

			ioci.kick();
		}
		
		return;
	}

	private void stub1004(IOCI ioci) throws IOException {
		short stat = 104;
	    try {
			ioci.getNumArgs();

			stat = 103;

			((PrintOutputStream) getObject()).close();

			stat = 100;

			try {
				ioci.sendStatus(stat);
				ioci.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;			
     	} catch(Exception f) {
			if( EPICServer.debugging() ) 
				f.printStackTrace();

			ioci.sendStatus(stat);

			ioci.sendString(f.toString());

			ioci.kick();
		}
		
		return;
	}

	private void stub1005(IOCI ioci) throws IOException {
		short stat = 104;
	    try {
			ioci.getNumArgs();

			stat = 103;

			((PrintOutputStream) getObject())._threadEndHook();

			stat = 100;

			try {
				ioci.sendStatus(stat);
				ioci.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;			
     	} catch(Exception f) {
			if( EPICServer.debugging() ) 
				f.printStackTrace();

			ioci.sendStatus(stat);

			ioci.sendString(f.toString());

			ioci.kick();
		}
		
		return;
	}

	public boolean dispatch(IOCI ioci, short classNo, short methodNo)throws java.io.IOException {

		if (classNo < this.classNo) {
			return super.dispatch(ioci, classNo, methodNo);	
		}

		// Only the creating stubs set this flag, so for any other method dispatch returns false.
		constructorFail = false;
		switch( methodNo ){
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
			default:
				// An unknown method number gets status 102 with no exception text.
				ioci.sendStatus((short) 102);
				ioci.kick();
				break;
		}
		return constructorFail;
	}
	
	/**
	 * Thread end hook; forwards to the real object if it exists.
	 */		
	 public synchronized void threadEndHook() {
	 	try {
			// With no real object yet there is nothing to forward; any Throwable from the hook is
			// swallowed.
			if ( printStream == null ) return; 
	  		printStream._threadEndHook();
	  	} catch (Throwable e) {
	  		return;
	  	}
	 }
	 
	 //Invitation
	 
	/**
	 * Records the inviting proxy and wakes a waiting accept().
	 */
	public synchronized void invited( Proxy p) {
		invitor = p;
    	// Wakes one thread blocked in accept so it can take this proxy.
    	notify();
    }
    
    /**
	 * Returns the pending invitor, waiting up to the given time if none is present.
	 */
    public synchronized Proxy accept( long timeout) throws InterruptedException {
	Proxy accepted;
	// A pending invitation is returned at once and cleared, so each one is accepted only once.
	if( (accepted=invitor) != null) {
	    invitor=null;
	    return accepted;
	}
	// Follows Object.wait, so a timeout of 0 waits until notified; if none arrives in time, null
	// is returned.
	wait(timeout);
	accepted = invitor;
	invitor = null;
	return accepted; /* If invitor is null, there is timeout */
    }
    
    /**
	 * Query method.
	 */
    public synchronized boolean isInvited() {
	// True while an invitation has been recorded and not yet taken by accept.
	if( invitor == null) return false;
	else return true;
    }
}
