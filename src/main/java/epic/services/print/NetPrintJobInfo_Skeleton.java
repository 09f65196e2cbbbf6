/*
 * Server-side dispatcher that turns numbered remote calls into calls on the single NetPrintJobInfo
 * held in o. dispatch maps method numbers 1000–1012 to private stubs. 1000 creates the object,
 * 1001–1006 return one of its string properties, and 1007–1012 read one string argument and pass
 * it to the matching setter. Every stub reads the argument count and tracks in stat how far it
 * got, then replies with that status plus either the result or the exception text. A separate
 * one-slot invitation hands a Proxy from invited to a thread waiting in accept.
 */
package epic.services.print;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class NetPrintJobInfo_Skeleton implements Skeleton {

  public final static short major = 1;
  public final static short minor = 1;
  /**
   * Set to 1 by the constructor; dispatch receives its own classNo parameter and its switch reads
   * only methodNo.
   */
  protected short classNo;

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
   * Fixed name returned by getResourceName; nothing in this class changes it.
   */
  private String _resourceName = "epicPrinter";
  /**
   * Set by stub1000 and returned by dispatch, so the caller learns whether the create call failed;
   * dispatch clears it first, so every other method number reports false.
   */
  private boolean constructorFail;

  /**
   * The served object; null until stub1000 or setObject supplies one, and stubs 1001–1012 reach it
   * only through getObject.
   */
  NetPrintJobInfo o;

  public Object getObject() throws EPICException {
	// Inside a stub this exception lands in the outer catch after stat became 103, so the caller
	// gets status 103 and the NoObjectException text.
	if (o == null) {
		throw new NoObjectException("constructor is not called");
	}
	return o;
  }

  public void setObject(Object obj) throws EPICException {
	// Only the first object is kept: once o is set, setObject ignores its argument.
	if (o == null) {
		o = (NetPrintJobInfo) obj;
	}
  }

  public NetPrintJobInfo_Skeleton() {
	classNo = 1;
  }

  private void stub1000(IOCI ioci) throws IOException {
	// Starts pessimistic: the flag drops back to false only after the success status has been
	// sent, so a failure before that, including inside sendStatus, makes dispatch return true.
	constructorFail = true;
	// stat records progress: 104 while the argument count is read, 103 while the object is built,
	// 100 after success; whatever it holds when an exception hits is the status sent back.
	short stat = 104;
	try {
		// Consumes the argument count from the request; the create call takes no arguments, so
		// nothing else is read.
		ioci.getNumArgs();
		stat = 103;
		// Replaces any object already held, including one given through setObject.
		o = new NetPrintJobInfo();
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.kick();
			constructorFail = false;
		}
		catch (Exception g) {
			g.printStackTrace();
		}
	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		// Sends the status reached plus the exception's toString text; an IOException from these
		// writes escapes to dispatch's caller.
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  /**
   * Replies status 100 then the getRank string; stubs 1002–1006 have the same shape and differ
   * only in which getter they call.
   */
  private void stub1001(IOCI ioci) throws IOException {
	String retValue = null;
	short stat = 104;

	try {
		ioci.getNumArgs();
		stat = 103;
		retValue = ((NetPrintJobInfo) getObject()).getRank();
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.sendString(retValue);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1002(IOCI ioci) throws IOException {
	String retValue = null;
	short stat = 104;

	try {
		ioci.getNumArgs();
		stat = 103;
		retValue = ((NetPrintJobInfo) getObject()).getOwner();
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.sendString(retValue);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1003(IOCI ioci) throws IOException {
	String retValue = null;
	short stat = 104;

	try {
		ioci.getNumArgs();
		stat = 103;
		retValue = ((NetPrintJobInfo) getObject()).getJob();
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.sendString(retValue);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1004(IOCI ioci) throws IOException {
	String retValue = null;
	short stat = 104;

	try {
		ioci.getNumArgs();
		stat = 103;
		retValue = ((NetPrintJobInfo) getObject()).getTitle();
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.sendString(retValue);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1005(IOCI ioci) throws IOException {
	String retValue = null;
	short stat = 104;

	try {
		ioci.getNumArgs();
		stat = 103;
		retValue = ((NetPrintJobInfo) getObject()).getSize();
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.sendString(retValue);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1006(IOCI ioci) throws IOException {
	String retValue = null;
	short stat = 104;

	try {
		ioci.getNumArgs();
		stat = 103;
		retValue = ((NetPrintJobInfo) getObject()).getStatus();
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.sendString(retValue);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  /**
   * Setter stubs 1007–1012 share this shape: read one string argument, call the setter, reply with
   * the status only.
   */
  private void stub1007(IOCI ioci) throws IOException {
	short stat = 104;

	try {
		String arg0 = null;
		ioci.getNumArgs();
		// stat is still 104 here, so a failed recvString is reported as 104, while a failure in
		// getObject or the setter is reported as 103.
		arg0 = ioci.recvString();
		stat = 103;
		((NetPrintJobInfo) getObject()).setRank(arg0);
		stat = 100;
		try {
			ioci.sendStatus(stat);
			// No value follows the status on success; only the failure path adds a string.
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1008(IOCI ioci) throws IOException {
	short stat = 104;

	try {
		String arg0 = null;
		ioci.getNumArgs();
		arg0 = ioci.recvString();
		stat = 103;
		((NetPrintJobInfo) getObject()).setOwner(arg0);
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1009(IOCI ioci) throws IOException {
	short stat = 104;

	try {
		String arg0 = null;
		ioci.getNumArgs();
		arg0 = ioci.recvString();
		stat = 103;
		((NetPrintJobInfo) getObject()).setJob(arg0);
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1010(IOCI ioci) throws IOException {
	short stat = 104;

	try {
		String arg0 = null;
		ioci.getNumArgs();
		arg0 = ioci.recvString();
		stat = 103;
		((NetPrintJobInfo) getObject()).setTitle(arg0);
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1011(IOCI ioci) throws IOException {
	short stat = 104;

	try {
		String arg0 = null;
		ioci.getNumArgs();
		arg0 = ioci.recvString();
		stat = 103;
		((NetPrintJobInfo) getObject()).setSize(arg0);
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  private void stub1012(IOCI ioci) throws IOException {
	short stat = 104;

	try {
		String arg0 = null;
		ioci.getNumArgs();
		arg0 = ioci.recvString();
		stat = 103;
		((NetPrintJobInfo) getObject()).setStatus(arg0);
		stat = 100;
		try {
			ioci.sendStatus(stat);
			ioci.kick();
		}
		catch (Exception g) {
			g.printStackTrace();
		}

	}
	catch (Exception f) {
		if (EPICServer.debugging()) {
			f.printStackTrace();
		}
		ioci.sendStatus(stat);
		ioci.sendString(f.toString());
		ioci.kick();
	}

  }

  /**
   * Runs the stub for methodNo and returns true only when method 1000 did not complete.
   */
  public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
	// Cleared on every call so a failed create from an earlier call does not leak into this
	// result.
	constructorFail = false;
	switch (methodNo) {
		case 1000: {
			stub1000(ioci);
			break;
		}
		case 1001: {
			stub1001(ioci);
			break;
		}
		case 1002: {
			stub1002(ioci);
			break;
		}
		case 1003: {
			stub1003(ioci);
			break;
		}
		case 1004: {
			stub1004(ioci);
			break;
		}
		case 1005: {
			stub1005(ioci);
			break;
		}
		case 1006: {
			stub1006(ioci);
			break;
		}
		case 1007: {
			stub1007(ioci);
			break;
		}
		case 1008: {
			stub1008(ioci);
			break;
		}
		case 1009: {
			stub1009(ioci);
			break;
		}
		case 1010: {
			stub1010(ioci);
			break;
		}
		case 1011: {
			stub1011(ioci);
			break;
		}
		case 1012: {
			stub1012(ioci);
			break;
		}
		default: {
			// Any other method number gets status 102 with no string, and dispatch returns false.
			ioci.sendStatus((short) 102);
			ioci.kick();
		}
	}
	return constructorFail;
  }

  public synchronized void threadEndHook() {
  }

  /**
   * Proxy handed over by invited and waiting for accept; it holds at most one, and a second
   * invited before accept overwrites the first.
   */
  Proxy invitor;

  public synchronized void invited(Proxy invitor) {
	this.invitor = invitor;
	// Wakes one thread blocked in accept's wait.
	notify();
  }

  /**
   * Takes the pending Proxy at once if there is one; otherwise waits up to timeout milliseconds (0
   * means no limit, as in Object.wait) and returns whatever arrived, or null. Either way the slot
   * is emptied, so each Proxy is returned once.
   */
  public synchronized Proxy accept(long timeout) throws InterruptedException {
	Proxy p = null;

	if (invitor != null) {
		p = invitor;
		invitor = null;
		return p;
	}
	else {
		// wait releases this object's lock so invited can run; a spurious wakeup also ends the
		// wait and can yield null.
		wait(timeout);
		p = invitor;
		invitor = null;
		return p;
	}
  }

  /**
   * Reports whether a Proxy is waiting, without taking it.
   */
  public synchronized boolean isInvited() {
	if (invitor == null) {
		return false;
	}
	else {
		return true;
	}
  }

}
