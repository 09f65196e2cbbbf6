/*
 * Server-side counterpart of the mail input stream proxy. dispatch passes lower class numbers to
 * the parent skeleton and otherwise runs the stub for methods 1000 to 1004. Each stub reads its
 * arguments, calls the held MailMessageInputStream and replies with status 100, or with 104 if
 * reading fails, 103 if the call fails, and then the exception text. The two constructor stubs
 * create the held object, while the others fetch it through getObject. invited and accept pass an
 * inviting proxy to a waiting thread.
 */
package epic.services.mail;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.streams.NetInputStream_Skeleton;

import java.io.IOException;

public class MailMessageInputStream_Skeleton extends NetInputStream_Skeleton implements Skeleton {
	public static final short major = 1;
	public static final short minor = 1;
	public short getMajorVersion() {return 1;}
	public short getMinorVersion() {return 1;}
	public String getResourceName() {return _resourceName;}
	/**
	 * One past the parent skeleton's number; dispatch compares incoming class numbers against it.
	 */
	protected short classNo = (short) (super.classNo + 1);
private String _resourceName;
/**
 * Set true by the constructor stubs and cleared only after their success reply is sent; dispatch
 * returns it.
 */
private boolean constructorFail;

MailMessageInputStream o;
Proxy invitor;
public Object getObject() throws EPICException {
	if(o == null) throw new NoObjectException("constructor is not called");
	return o;
}
public void setObject(Object o) throws EPICException {
	// Only the first object is kept; later calls are ignored.
	if(this.o == null) this.o = (MailMessageInputStream) o;
}
/**
 * Example: if the constructor throws, stat is already 103, so the client receives 103 and the
 * exception text, and constructorFail stays true.
 */
private void stub1000(IOCI io) throws IOException {
	constructorFail = true;
	short stat = 104;
	try {
		// The argument count is read and discarded.
		io.getNumArgs();
		stat = 103;
		o = new MailMessageInputStream();
		stat = 100;
		try {
			io.sendStatus(stat);
			io.kick();
			constructorFail = false;
		} catch (Exception e) {e.printStackTrace();}
	} catch (Exception f) {if(EPICServer.debugging()) f.printStackTrace();io.sendStatus(stat);io.sendString(f.toString());io.kick();} //problem with request
}
private void stub1001(IOCI io) throws IOException {
	constructorFail = true;
	short stat = 104;
	try {
		io.getNumArgs();
		java.lang.String text = io.recvString();
		stat = 103;
		o = new MailMessageInputStream(text);
		stat = 100;
		try {
			io.sendStatus(stat);
			io.kick();
			constructorFail = false;
		} catch (Exception e) {e.printStackTrace();}
	} catch (Exception f) {if(EPICServer.debugging()) f.printStackTrace();io.sendStatus(stat);io.sendString(f.toString());io.kick();} //problem with request
}
/**
 * The size comes from the client, and the returned bytes follow status 100 in the reply.
 */
private void stub1002(IOCI io) throws IOException {
	short stat = 104;
	try {
		io.getNumArgs();
		int size = io.recvInt();
		stat = 103;
		byte[] retValue = null;
		retValue = ((MailMessageInputStream) getObject()).networkRead(size);
		stat = 100;
		try {
			io.sendStatus(stat);
			io.sendByteArray(retValue);
			io.kick();
		} catch (Exception e) {e.printStackTrace();}
	} catch (Exception f) {if(EPICServer.debugging()) f.printStackTrace();io.sendStatus(stat);io.sendString(f.toString());io.kick();} //problem with request
}
private void stub1003(IOCI io) throws IOException {
	short stat = 104;
	try {
		io.getNumArgs();
		stat = 103;
		((MailMessageInputStream) getObject()).close();
		stat = 100;
		try {
			io.sendStatus(stat);
			io.kick();
		} catch (Exception e) {e.printStackTrace();}
	} catch (Exception f) {if(EPICServer.debugging()) f.printStackTrace();io.sendStatus(stat);io.sendString(f.toString());io.kick();} //problem with request
}
private void stub1004(IOCI io) throws IOException {
	short stat = 104;
	try {
		io.getNumArgs();
		stat = 103;
		((MailMessageInputStream) getObject())._threadEndHook();
		stat = 100;
		try {
			io.sendStatus(stat);
			io.kick();
		} catch (Exception e) {e.printStackTrace();}
	} catch (Exception f) {if(EPICServer.debugging()) f.printStackTrace();io.sendStatus(stat);io.sendString(f.toString());io.kick();} //problem with request
}
/**
 * Resetting constructorFail here means only a failed constructor stub can make dispatch return
 * true.
 */
public boolean dispatch (IOCI ioci, short classNo, short methodNo) throws IOException {
	if(classNo < this.classNo) return super.dispatch(ioci, classNo, methodNo);
	constructorFail = false;
	switch(methodNo) {
	case 1000: //constructor
		this.stub1000(ioci);
		break;
	case 1001: //constructor
		this.stub1001(ioci);
		break;
	case 1002:
		this.stub1002(ioci);
		break;
	case 1003:
		this.stub1003(ioci);
		break;
	case 1004:
		this.stub1004(ioci);
		break;
	default:
		ioci.sendStatus((short) 102); //we don't recognize this method
		ioci.kick();
		break;
	}
	return constructorFail;
}
public synchronized void threadEndHook() {
	try {
		// Does nothing before a constructor has run, and any Throwable from the hook is swallowed.
		if(o == null) return;
		o._threadEndHook();
	} catch (Throwable e) {
	}
}
public synchronized void invited(Proxy proxy) {invitor = proxy; notify();}
/**
 * A pending invitor is returned at once. Otherwise the thread waits up to millis, where 0 waits
 * until notified, and returns whatever invited stored, or null. The field is cleared either way,
 * so each invitation is returned once.
 */
public synchronized Proxy accept(long millis) throws InterruptedException {
	Proxy invitor = this.invitor;
	if(invitor != null) {
		this.invitor = null;
		return invitor;
	}
	wait(millis);
	invitor = this.invitor;
	this.invitor = null;
	return invitor;
}
public synchronized boolean isInvited() {
	// True while an invitation is waiting to be taken by accept.
	if(invitor == null) return false;
	return true;
}
}
