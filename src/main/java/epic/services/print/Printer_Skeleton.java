/*
 * Runs the server side of a remote printer object: dispatch takes a method number and routes it to
 * one stub per method, which reads that method's arguments from the IOCI stream, calls the local
 * Printer, writes a status followed by any result, and then calls kick. Numbers 1000 to 1005 build
 * the Printer kept in field o; the other stubs reach it through getObject, which fails until a
 * build has succeeded. Each stub's status starts at 104, becomes 103 once the arguments are read
 * and 100 once the call returns, so a failure reports the stage reached along with the exception
 * text. The invited, accept and isInvited methods share the invitor field under this object's
 * monitor to pass a proxy between threads.
 */
package epic.services.print;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.filesystem.NetFile_Proxy;

import java.io.IOException;

public class Printer_Skeleton implements Skeleton {
  
  public final static short major = 1;
  public final static short minor = 1;
  public short getMajorVersion() {return major;}
  public short getMinorVersion() {return minor;}
  
  public String getResourceName() { return _resourceName; }
  private String _resourceName = "epicPrinter"; 
  
	protected short classNo;
	public Printer_Skeleton() {
		classNo = 1;
		}
	/**
	 * Every non-constructor stub goes through here, and it sets status 103 before the call, so a
	 * method invoked before any constructor stub succeeded is answered with 103 and the
	 * NoObjectException text.
	 */
	public Object getObject() throws EPICException {
		if (o == null)
			throw new NoObjectException("constructor is not called");
		return o;
	}
	/**
	 * Each constructor stub sets this to true and clears it only after status 100 was sent;
	 * dispatch resets it and returns it, so true means a constructor call did not complete its
	 * reply.
	 */
	private boolean constructorFail;
	/**
	 * Only the first object is kept, and later calls are ignored while o is set; the cast throws
	 * ClassCastException for anything that is not a Printer.
	 */
	public void setObject(Object o) throws EPICException {
		if (this.o == null)
			this.o = (Printer)o;
	}
	/**
	 * The constructor stubs assign this directly, so unlike setObject they replace any Printer
	 * already held.
	 */
	Printer o;
	/**
	 * Set by invited and taken by accept, always while holding this object's monitor.
	 */
	Proxy invitor;
	/**
	 * The result of getNumArgs is discarded. If sending the success status throws, the exception
	 * is only printed and constructorFail stays true.
	 */
	private void stub1000(IOCI io) throws java.io.IOException {
		constructorFail = true;
		short stat = 104;
		try {
			io.getNumArgs();
			stat = 103;
			o = new Printer();
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			// Sends the last status reached, then the exception's toString as a message string.
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	/**
	 * Arguments are read in the order name, queue, options, ppdFile, which must match the order
	 * the caller wrote them.
	 */
	private void stub1001(IOCI io) throws java.io.IOException {
		constructorFail = true;
		short stat = 104;
		try {
			io.getNumArgs();
			java.lang.String name = io.recvString();
			java.lang.String queue = io.recvString();
			java.lang.String options = io.recvString();
			java.lang.String ppdFile = io.recvString();
			stat = 103;
			o = new Printer(name, queue, options, ppdFile);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	/**
	 * Same as the four-argument build, with dn read as a fifth string.
	 */
	private void stub1002(IOCI io) throws java.io.IOException {
		constructorFail = true;
		short stat = 104;
		try {
			io.getNumArgs();
			java.lang.String name = io.recvString();
			java.lang.String queue = io.recvString();
			java.lang.String options = io.recvString();
			java.lang.String ppdFile = io.recvString();
			java.lang.String dn = io.recvString();
			stat = 103;
			o = new Printer(name, queue, options, ppdFile, dn);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1003(IOCI io) throws java.io.IOException {
		constructorFail = true;
		short stat = 104;
		try {
			io.getNumArgs();
			java.lang.String name = io.recvString();
			java.lang.String queue = io.recvString();
			java.lang.String options = io.recvString();
			stat = 103;
			o = new Printer(name, queue, options);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1004(IOCI io) throws java.io.IOException {
		constructorFail = true;
		short stat = 104;
		try {
			io.getNumArgs();
			java.lang.String name = io.recvString();
			java.lang.String queue = io.recvString();
			stat = 103;
			o = new Printer(name, queue);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	/**
	 * The second argument is read as a boolean, not a string, so the sender must write a boolean
	 * in that position.
	 */
	private void stub1005(IOCI io) throws java.io.IOException {
		constructorFail = true;
		short stat = 104;
		try {
			io.getNumArgs();
			java.lang.String name = io.recvString();
			boolean useDefault = io.recvBoolean();
			stat = 103;
			o = new Printer(name, useDefault);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	/**
	 * Non-constructor stubs leave constructorFail alone, so dispatch returns false for them
	 * whatever the outcome.
	 */
	private void stub1006(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			stat = 103;
			((Printer)getObject()).delete();
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1007(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			java.lang.String options = io.recvString();
			stat = 103;
			((Printer)getObject()).setPrinterOptions(options);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1008(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			stat = 103;
			java.lang.String retValue = ((Printer)getObject()).getPrinterOptions();
			stat = 100;
			try {
				io.sendStatus(stat);
				// The result follows the status, so the reader must take the status first and then
				// the string.
				io.sendString(retValue);
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1009(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			// A fresh Goldberg is used for each call, so received objects are not shared across
			// requests.
			NetFile_Proxy file = 
				 (NetFile_Proxy)
			 		io.recvObject(
						"epic.services.filesystem.NetFile_Proxy", new Goldberg());
			stat = 103;
			int retValue = ((Printer)getObject()).print(file);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.sendInt(retValue);
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1010(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			int jobId = io.recvInt();
			stat = 103;
			((Printer)getObject()).deleteJob(jobId);
			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1011(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			stat = 103;
			java.lang.String retValue = ((Printer)getObject()).getName();
			stat = 100;
			try {
				io.sendStatus(stat);
				io.sendString(retValue);
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1012(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			stat = 103;
			java.lang.String retValue = ((Printer)getObject()).getPrinter();
			stat = 100;
			try {
				io.sendStatus(stat);
				io.sendString(retValue);
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	private void stub1013(IOCI io) throws java.io.IOException {
		short stat = 104;
		try {
			io.getNumArgs();
			stat = 103;
			epic.services.print.NetPrintJobInfo [] retValue = ((Printer)getObject()).getQueueInfo();
			stat = 100;
			try {
				io.sendStatus(stat);
				// a length of -1 marks a null array
				int len = (retValue == null) ? -1 : retValue.length;
				io.sendInt(len);
				// Each element is written with its own new Loopy. A null array sends -1, and the
				// loop then runs zero times; for three jobs it sends 3, followed by three objects.
				for (int i = 0; i < len; i++) 
					io.sendObject(retValue[i], 
												"epic.services.print.NetPrintJobInfo", new Loopy());
				io.kick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception f) {
			if (EPICServer.debugging()) {f.printStackTrace();}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}
	/**
	 * The classNo argument is not consulted; routing uses methodNo alone.
	 */
	public boolean dispatch(IOCI ioci, short classNo, short methodNo)
			throws java.io.IOException {
		constructorFail = false;
		switch(methodNo) {
		case 1000: stub1000(ioci); break;
		case 1001: stub1001(ioci); break;
		case 1002: stub1002(ioci); break;
		case 1003: stub1003(ioci); break;
		case 1004: stub1004(ioci); break;
		case 1005: stub1005(ioci); break;
		case 1006: stub1006(ioci); break;
		case 1007: stub1007(ioci); break;
		case 1008: stub1008(ioci); break;
		case 1009: stub1009(ioci); break;
		case 1010: stub1010(ioci); break;
		case 1011: stub1011(ioci); break;
		case 1012: stub1012(ioci); break;
		case 1013: stub1013(ioci); break;
			default:
				// Unknown method numbers get status 102 with no message string after it.
				ioci.sendStatus((short) 102);
				ioci.kick(); break;
		}
		return constructorFail;
	}
	public synchronized void threadEndHook() {}
	/**
	 * Stores the proxy and wakes one thread blocked in accept; a second call before accept
	 * overwrites the first proxy.
	 */
	public synchronized void invited(Proxy p) {
		invitor = p;
		notify();
	}
	/**
	 * Returns a pending proxy at once; otherwise it waits up to millis, where zero means no limit
	 * under Object.wait. After waking, whether by notify, timeout or a spurious wakeup, it returns
	 * whatever invitor holds, which can be null, and clears the field.
	 */
	public synchronized Proxy accept(long millis)
		throws InterruptedException {
		Proxy p = invitor;
		if (p != null) {
			invitor = null;
			return p;
		}
		wait(millis);
		p = invitor;
		invitor = null;
		return p;
	}
	/**
	 * True while a proxy has been handed in and not yet taken by accept.
	 */
	public synchronized boolean isInvited() {
		if (invitor == null) return false;
		else return true;
	}
}
