/*
 * Serves remote calls on a Relay. dispatch ignores the class number and routes by method number to
 * a stub that reads arguments from the IOCI, creates or calls the held Relay and writes a reply.
 * Stubs 1000 to 1002 build the Relay from zero, two or one string. The rest call getInputStream,
 * getOutputStream, close, getPort and getLocalPort on it, and fail with NoObjectException until an
 * object exists. Replies carry status 100 and any return value, or on failure the status reached
 * plus the exception text, each ended by kick; invited, accept and isInvited pass one incoming
 * proxy between threads through the invitor field.
 */
package epic.services.relay;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class Relay_Skeleton
	implements Skeleton
{
	public static final short major = 1;
	public short getMajorVersion() { return major; }
	public static final short minor = 1;
	public short getMinorVersion() { return minor; }
	public String getResourceName() { return _resourceName; }

	/**
	 * Not read by dispatch here; a subclass skeleton can hide it with super.classNo + 1, as
	 * RelayOutputStream_Skeleton does with its own superclass.
	 */
	protected short classNo = (short) (1); 
// to override

	private String _resourceName;
	private boolean constructorFail;
	Relay o;
	Proxy invitor;
	/**
	 * Throws NoObjectException until a constructor stub or setObject has supplied the Relay.
	 */
	public Object getObject()
	throws EPICException
	{
		if (o == null)
			throw new NoObjectException("constructor is not called");
		else
			return o;
	}

	public void setObject(Object obj)
	throws EPICException
	{
		if (o == null)
			o = (Relay) obj;
	}
	// constructor Relay()
	private void stub1000(IOCI _ioci)
	throws IOException
	{
		// Left true when creation throws or its reply cannot be sent; dispatch returns the value.
		constructorFail = true;
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		o = new Relay();
		status = 100;
		try {

		_ioci.sendStatus(status);
		_ioci.kick();
		constructorFail = false;
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			// Stack traces of failures are printed only in debug mode; the client still gets the
			// exception text.
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// constructor Relay(String arg1, String arg2)
	private void stub1001(IOCI _ioci)
	throws IOException
	{
		constructorFail = true;
		short status = 104;
		try {
		_ioci.getNumArgs();
 
		// receive arg1
		java.lang.String arg1;
			// The two strings are read in the order Relay_Proxy wrote them; swapping these reads
			// would swap the constructor arguments.
			arg1 = _ioci.recvString();
 
		// receive arg2
		java.lang.String arg2;
			arg2 = _ioci.recvString();
		status = 103;
		o = new Relay(arg1,arg2);
		status = 100;
		try {

		_ioci.sendStatus(status);
		_ioci.kick();
		constructorFail = false;
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// constructor Relay(String arg1)
	private void stub1002(IOCI _ioci)
	throws IOException
	{
		constructorFail = true;
		short status = 104;
		try {
		_ioci.getNumArgs();
 
		// receive arg1
		java.lang.String arg1;
			arg1 = _ioci.recvString();
		status = 103;
		o = new Relay(arg1);
		status = 100;
		try {

		_ioci.sendStatus(status);
		_ioci.kick();
		constructorFail = false;
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// method public RelayInputStream_Proxy getInputStream()
	private void stub1003(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		// If getObject throws because no Relay exists, status 103 goes back with the
		// NoObjectException text.
		RelayInputStream_Proxy retValue = ((Relay) getObject()).getInputStream();
		status = 100;
		try {

		// The return object is written after the status with a fresh Loopy, matching the proxy's
		// read after recvStatus.
		_ioci.sendStatus(status);
 
		// send return
		_ioci.sendObject(retValue, "epic.services.relay.RelayInputStream_Proxy", new Loopy());
 
		_ioci.kick();
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// method public RelayOutputStream_Proxy getOutputStream()
	private void stub1004(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		RelayOutputStream_Proxy retValue = ((Relay) getObject()).getOutputStream();
		status = 100;
		try {

		_ioci.sendStatus(status);
 
		// send return
		_ioci.sendObject(retValue, "epic.services.relay.RelayOutputStream_Proxy", new Loopy());
 
		_ioci.kick();
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// method public void close()
	private void stub1005(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		((Relay) getObject()).close();
		status = 100;
		try {

		_ioci.sendStatus(status);
		_ioci.kick();
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// method public int getPort()
	private void stub1006(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		int retValue = ((Relay) getObject()).getPort();
		status = 100;
		try {

		// The int result follows the status, matching the recvInt in Relay_Proxy.getPort.
		_ioci.sendStatus(status);
 
		// send return
		_ioci.sendInt(retValue);
 
		_ioci.kick();
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// method public int getLocalPort()
	private void stub1007(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		int retValue = ((Relay) getObject()).getLocalPort();
		status = 100;
		try {

		_ioci.sendStatus(status);
 
		// send return
		_ioci.sendInt(retValue);
 
		_ioci.kick();
		} catch (Exception g) {
			g.printStackTrace();
		} // sending
		}
		catch (Exception f)
		{
			if (EPICServer.debugging())
				f.printStackTrace();
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	public boolean dispatch(IOCI _ioci, short classnum, short methodnum)
	throws IOException
	{
		// Reset so that only a failing constructor stub makes dispatch return true.
		constructorFail = false;
		switch (methodnum)
		{ // switch
		case 1000:
			stub1000(_ioci);
			break;
		case 1001:
			stub1001(_ioci);
			break;
		case 1002:
			stub1002(_ioci);
			break;
		case 1003:
			stub1003(_ioci);
			break;
		case 1004:
			stub1004(_ioci);
			break;
		case 1005:
			stub1005(_ioci);
			break;
		case 1006:
			stub1006(_ioci);
			break;
		case 1007:
			stub1007(_ioci);
			break;
		default:
			// Unknown method numbers get status 102 with no message.
			_ioci.sendStatus((short) 102);
			_ioci.kick();
			break;
		} // switch
		return constructorFail;
	} // dispatch

	/**
	 * Does nothing, unlike RelayOutputStream_Skeleton, which forwards to its object's hook.
	 */
	public synchronized void threadEndHook()
	{
        }// threadEndHook
	public synchronized void invited(Proxy invitor)
	{
		this.invitor = invitor;
		notify();
	}
	/**
	 * A pending invitor is returned at once; otherwise the thread waits up to timeout (no limit
	 * for 0) for invited's notify and returns null if none came. The field is cleared on both
	 * paths so a proxy is handed out only once.
	 */
	public synchronized Proxy accept(long timeout)
	throws InterruptedException
	{
		Proxy retp;
		if (invitor != null)
		{
			retp = invitor;
			invitor = null;
			return retp;
		}
		else
		{
			wait(timeout);
			retp = invitor;
			invitor = null;
			return retp;
		}
	}// accept
	public synchronized boolean isInvited()
	{
		if (invitor == null)
			return false;
		else
			return true;
	}// isInvited
}// class
