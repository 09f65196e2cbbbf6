package corel.af.printing.printerinfo;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * Server-side dispatcher for PrinterPage: each remote call arrives as a method number, and its
 * stub reads the arguments, runs the call on the held PrinterPage and writes a status reply.
 */
public class PrinterPage_Skeleton implements Skeleton {
	public static final short major = 0;
	public static final short minor = 0;


	/**
	 * Field value is 1; no code in this class reads it.
	 */
	protected short classNo = 1; 


	private String _resourceName;
	private boolean constructorFail;

	PrinterPage o;

	Proxy invitor; 

	public short getMajorVersion() {return major;}
	public short getMinorVersion() {return minor;}

	public String getResourceName() {return _resourceName;}

	public Object getObject() throws EPICException {
		if(this.o==null)
			throw new NoObjectException("constructor is not called");
		return this.o;
	}

	/**
	 * Binds the target only once; later calls are ignored while an object is held, so the first
	 * PrinterPage set or constructed stays in place.
	 */
	public void setObject(Object o) throws EPICException {
		if(this.o==null) 
			this.o = (PrinterPage) o;
	}


	// stub for constructor0
	private void stub1000(IOCI ioci) throws IOException {
		// Set before any work so that any failure up to the reply leaves it true and dispatch
		// reports the construction as failed.
		constructorFail = true;
		// The status records how far the call got when an exception hits: 104 while reading
		// arguments, 103 while executing, 100 once the reply is being sent.
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();


			// execute function
			status=103; 

			// Replaces any existing target, unlike setObject, which keeps the first one.
			o = new PrinterPage();


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);

				ioci.kick();
				// Cleared only after the reply has been sent and kicked, so a send failure still
				// counts as a failed construction.
				constructorFail = false;
			}
			catch(Exception e) {
				// Once the success status may be partly sent, an error here is only printed;
				// sending an error reply now would add to that reply.
				e.printStackTrace();
			}
		} catch(Exception e) {
			// The reply carries the status of the failed stage, then the exception text, so the
			// client can tell a bad argument read from a failing call.
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for constructor1
	private void stub1001(IOCI ioci) throws IOException {
		// Same protocol as the no-argument constructor, with one string argument read before
		// construction.
		constructorFail = true;
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();

			String p0 = ioci.recvString();

			// execute function
			status=103; 

			o = new PrinterPage(p0);


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);

				ioci.kick();
				constructorFail = false;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for setDisplayName
	private void stub1002(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();

			String p0 = ioci.recvString();

			// execute function
			status=103; 

			((PrinterPage)getObject()).setDisplayName(p0);


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for getDisplayName
	private void stub1003(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();


			// execute function
			status=103; 

			String ret = ((PrinterPage)getObject()).getDisplayName();


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);
				// send return values
				ioci.sendString(ret);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for getPageName
	private void stub1004(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();


			// execute function
			status=103; 

			String ret = ((PrinterPage)getObject()).getPageName();


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);
				// send return values
				ioci.sendString(ret);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for setUnprintableArea
	private void stub1005(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();

			double p0 = ioci.recvDouble();

			double p1 = ioci.recvDouble();

			double p2 = ioci.recvDouble();

			double p3 = ioci.recvDouble();

			// execute function
			status=103; 

			((PrinterPage)getObject()).setUnprintableArea(p0, p1, p2, p3);


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for getUnprintableArea
	private void stub1006(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();


			// execute function
			status=103; 

			// The returned array is sent as is; the reply sends whatever the target returns.
			double[] ret = ((PrinterPage)getObject()).getUnprintableArea();


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);
				// send return values
				ioci.sendDoubleArray(ret);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for setPageWidth
	private void stub1007(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();

			int p0 = ioci.recvInt();

			// execute function
			status=103; 

			((PrinterPage)getObject()).setPageWidth(p0);


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for getPageWidth
	private void stub1008(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();


			// execute function
			status=103; 

			int ret = ((PrinterPage)getObject()).getPageWidth();


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);
				// send return values
				ioci.sendInt(ret);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for setPageHeight
	private void stub1009(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();

			int p0 = ioci.recvInt();

			// execute function
			status=103; 

			((PrinterPage)getObject()).setPageHeight(p0);


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for getPageHeight
	private void stub1010(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();


			// execute function
			status=103; 

			int ret = ((PrinterPage)getObject()).getPageHeight();


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);
				// send return values
				ioci.sendInt(ret);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for pointsToInches
	private void stub1011(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();

			double p0 = ioci.recvDouble();

			// execute function
			status=103; 

			double ret = ((PrinterPage)getObject()).pointsToInches(p0);


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);
				// send return values
				ioci.sendDouble(ret);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	// stub for pointsToMM
	private void stub1012(IOCI ioci) throws IOException {
		int status=104; 
		try {

			// receive arguments from client

			ioci.getNumArgs();

			double p0 = ioci.recvDouble();

			// execute function
			status=103; 

			double ret = ((PrinterPage)getObject()).pointsToMM(p0);


			// send results back to client
			status=100;
			try {
				ioci.sendStatus((short)status);
				// send return values
				ioci.sendDouble(ret);

				ioci.kick();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			if(EPICServer.debugging()) e.printStackTrace();
			ioci.sendStatus((short)status);
			ioci.sendString(e.toString());
			ioci.kick();
		}
	}

	/**
	 * Method numbers 1000 and 1001 are the two constructors and 1002 to 1012 the instance methods;
	 * any other number gets status 102 and no other data. The return value is true only when a
	 * constructor stub failed.
	 */
	public boolean dispatch(IOCI ioci, short obj_no, short method_no) throws IOException {
		// Reset on every call so that a non-constructor method never reports an earlier
		// construction failure.
		constructorFail = false;

		switch(method_no) {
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
			case 1011:
				stub1011(ioci);
				break;
			case 1012:
				stub1012(ioci);
				break;
			default:
				ioci.sendStatus((short)102);
				ioci.kick();
				break;
		}
		return constructorFail;
	}

	public synchronized void threadEndHook() {
		return;
	}

	/**
	 * Stores the inviting proxy and wakes one thread blocked in accept.
	 */
	public synchronized void invited(Proxy invitor) {
		this.invitor = invitor;
		notify();
	}

	/**
	 * Returns a pending invitor at once, or else waits up to the given time and returns whatever
	 * arrived, possibly null on timeout. Each invitor is handed out once, because it is cleared
	 * after being taken.
	 */
	public synchronized Proxy accept(long millisecs) throws InterruptedException {
		Proxy tmp;

		if(invitor != null) {
			tmp = invitor;
			invitor = null;
			return tmp;
		}
		wait(millisecs);
		tmp = invitor;
		invitor = null;
		return tmp;
	}

	public synchronized boolean isInvited() {
		if(invitor == null)
			return false;
		else
			return true;
	}
}
