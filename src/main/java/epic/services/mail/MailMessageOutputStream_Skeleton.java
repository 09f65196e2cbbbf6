/*
 * Server-side dispatcher for MailMessageOutputStream calls. dispatch routes method numbers 1000 to
 * 1004 of this class to private stubs and passes lower class numbers to the parent skeleton. Each
 * stub reads its arguments from the IOCI, then either creates the held object (1000 and 1001) or
 * calls it. It answers with a status, followed by the exception text on failure. invited and
 * accept hand an inviting proxy from one thread to another.
 */
package epic.services.mail;

import epic.orb.IOCI;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class MailMessageOutputStream_Skeleton extends epic.services.streams.NetOutputStream_Skeleton implements Skeleton {
	public static final short major = 1, minor = 1;

	public short getMajorVersion() {
		return major;
	}

	public short getMinorVersion() {
		return minor;
	}

	public String getResourceName() {
		return _resourceName;
	}

	/**
	 * One above the parent skeleton's class number, matching the proxy's classNo; incoming class
	 * numbers below it belong to the parent.
	 */
	protected short classNo = (short) (super.classNo + 1);
	private String _resourceName;
	/**
	 * Set true at the start of a constructor stub and cleared only after the success status is
	 * sent; dispatch returns it.
	 */
	private boolean constructorFail;

	MailMessageOutputStream o;

	Proxy invitor;

	public Object getObject() throws epic.orb.EPICException {
		if (o == null)
			throw new epic.orb.NoObjectException("constructor is not called");
		return o;
	}

	public void setObject(Object o) throws epic.orb.EPICException {
		// Only the first object is kept; later calls are ignored.
		if (this.o == null)
			this.o = (MailMessageOutputStream) o;
	}

	private void stub1000(IOCI io) throws IOException {
		constructorFail = true;
		// stat records the stage: 104 while reading arguments, 103 while constructing or calling,
		// 100 after success. On an exception the current value is sent with the message, so a
		// constructor that throws yields 103.
		short stat = 104;
		try {
			io.getNumArgs();

			stat = 103;
			// Replaces any earlier object, unlike setObject.
			o = new MailMessageOutputStream();

			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			}
			catch (Exception i) {
				i.printStackTrace();
			}
		}
		catch (Exception f) {
			if (epic.orb.EPICServer.debugging() == true) {
				f.printStackTrace();
			}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}

	private void stub1001(IOCI io) throws IOException {
		constructorFail = true;
		short stat = 104;
		try {
			io.getNumArgs();

			/* INPUT ARGUMENT VARIABLES */
			String to;
			String subject;
			epic.services.mail.Mail mail;

			/* END INPUT ARGUMENT VARIABLES */

			to = io.recvString();
			subject = io.recvString();
			// Arguments are read in the order the proxy sends them: to, subject, mail, with a
			// fresh Goldberg for this call.
			mail = (epic.services.mail.Mail) io.recvObject("epic.services.mail.Mail", new epic.orb.Goldberg());

			stat = 103;
			o = new MailMessageOutputStream(to, subject, mail);

			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();
				constructorFail = false;
			}
			catch (Exception i) {
				i.printStackTrace();
			}
		}
		catch (Exception f) {
			if (epic.orb.EPICServer.debugging() == true) {
				f.printStackTrace();
			}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
	}

	private void stub1002(IOCI io) throws IOException {
		/* INPUT ARGUMENT VARIABLES */
		byte[] buf;
		int len;

		/* END INPUT ARGUMENT VARIABLES */

		short stat = 104;
		try {
			io.getNumArgs();

			buf = null;

			buf = io.recvByteArray();
			len = io.recvInt();

			// getObject throws NoObjectException when no constructor has run, so that case is
			// reported with 103.
			stat = 103;
			((MailMessageOutputStream) getObject()).networkWrite(buf, len);

			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();

			}
			catch (Exception i) {
				i.printStackTrace();
			}

		}
		catch (Exception f) {
			if (epic.orb.EPICServer.debugging() == true) {
				f.printStackTrace();
			}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
		return;
	}

	private void stub1003(IOCI io) throws IOException {
		short stat = 104;
		try {
			io.getNumArgs();

			stat = 103;
			((MailMessageOutputStream) getObject()).flush();

			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();

			}
			catch (Exception i) {
				i.printStackTrace();
			}

		}
		catch (Exception f) {
			if (epic.orb.EPICServer.debugging() == true) {
				f.printStackTrace();
			}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
		return;
	}

	private void stub1004(IOCI io) throws IOException {
		short stat = 104;
		try {
			io.getNumArgs();

			stat = 103;
			((MailMessageOutputStream) getObject()).close();

			stat = 100;
			try {
				io.sendStatus(stat);
				io.kick();

			}
			catch (Exception i) {
				i.printStackTrace();
			}

		}
		catch (Exception f) {
			if (epic.orb.EPICServer.debugging() == true) {
				f.printStackTrace();
			}
			io.sendStatus(stat);
			io.sendString(f.toString());
			io.kick();
		}
		return;
	}

	public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws java.io.IOException {
		// Class numbers below this class's own belong to inherited methods and go to the parent
		// skeleton.
		if (classNo < this.classNo) {
			return super.dispatch(ioci, classNo, methodNo);
		}

		constructorFail = false;
		switch (methodNo) {
		case 1000: // public void MailMessageOutputStream()
			stub1000(ioci);
			break;
		case 1001: // public void MailMessageOutputStream(String to, String
					// subject, epic.services.mail.Mail mail)
			stub1001(ioci);
			break;
		case 1002: // public void networkWrite(byte[] buf, int len)
			stub1002(ioci);
			break;
		case 1003: // public void flush()
			stub1003(ioci);
			break;
		case 1004: // public void close()
			stub1004(ioci);
			break;
		// Unknown method numbers get status 102 and no further data.
		default:
			ioci.sendStatus((short) 102);
			ioci.kick();
		}

		// True only when a constructor stub (1000 or 1001) failed; the other methods leave it
		// false.
		return constructorFail;
	}

	public synchronized void threadEndHook() {
	}

	public synchronized void invited(Proxy proxy) {
		// Holds one invitation. A second one arriving before accept replaces the first, and notify
		// wakes one waiting accept.
		invitor = proxy;
		notify();
	}

	
	public synchronized Proxy accept(long millis) throws InterruptedException {
		// A pending invitation is returned at once. Otherwise this waits once, up to millis, and
		// returns whatever arrived, possibly null; either way the slot is cleared.
		Proxy invitor = this.invitor;
		if (invitor != null) {
			this.invitor = null;
			return invitor;
		}
		else {
			wait(millis);
			invitor = this.invitor;
			this.invitor = null;
			return invitor;
		}
	}
	
	public synchronized boolean isInvited() {
		if  (invitor == null)
			return false;
		else
			return true;
	}
}
