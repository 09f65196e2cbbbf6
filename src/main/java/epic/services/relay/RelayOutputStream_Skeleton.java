/*
 * Serves remote calls on a RelayOutputStream. dispatch passes requests with a lower class number
 * to the NetOutputStream_Skeleton superclass and routes the rest by method number to a stub. Each
 * stub reads its arguments from the IOCI and calls the held object; constructor stubs create that
 * object instead. The stub then replies with status 100, or on failure with the status reached so
 * far plus the exception text, and calls kick. Constructor stubs record failure in
 * constructorFail, which dispatch returns, and invited, accept and isInvited share the invitor
 * field under the object's monitor to hand one incoming proxy to a waiting thread.
 */
package epic.services.relay;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.streams.NetOutputStream_Skeleton;

import java.io.IOException;
import java.io.OutputStream;

public class RelayOutputStream_Skeleton
	extends NetOutputStream_Skeleton
	implements Skeleton
{
	public static final short major = 1;
	public short getMajorVersion() { return major; }
	public static final short minor = 1;
	public short getMinorVersion() { return minor; }
	public String getResourceName() { return _resourceName; }

	/**
	 * Hides the superclass field with a number one higher, so in dispatch a request tagged with
	 * the superclass's number or anything below it goes to super.dispatch.
	 */
	protected short classNo = (short) (super.classNo + 1); 

	private String _resourceName;
	/**
	 * True from the start of a constructor stub until its success status has been sent; dispatch
	 * resets it before each call and returns it afterwards.
	 */
	private boolean constructorFail;
	RelayOutputStream o;
	Proxy invitor;
	public Object getObject()
	throws EPICException
	{
		if (o == null)
			throw new NoObjectException("constructor is not called");
		else
			return o;
	}

	/**
	 * Only the first object is kept; later calls are ignored while o is set.
	 */
	public void setObject(Object obj)
	throws EPICException
	{
		if (o == null)
			o = (RelayOutputStream) obj;
	}
	// constructor RelayOutputStream()
	private void stub1000(IOCI _ioci)
	throws IOException
	{
		// Stays true if creation fails or if sending the success reply throws, so dispatch then
		// reports a failed constructor.
		constructorFail = true;
		// Status sent on failure: 104 if the error comes before the call, 103 if the call itself
		// throws, 100 once it has returned.
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		o = new RelayOutputStream();
		status = 100;
		try {

		// Errors while replying are only printed; the outer catch is not reached, so no second
		// status goes out.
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
			// The failure reply is the status plus the exception's toString; an IOException from
			// these sends propagates out of the stub.
			_ioci.sendStatus(status);
			_ioci.sendString(f.toString());
			_ioci.kick();
		}
	};
	// constructor RelayOutputStream(java.io.OutputStream arg1)
	private void stub1001(IOCI _ioci)
	throws IOException
	{
		constructorFail = true;
		short status = 104;
		try {
		_ioci.getNumArgs();
 
		// receive arg1
		java.io.OutputStream arg1;
		arg1 = (java.io.OutputStream)_ioci.recvObject("java.io.OutputStream",new Goldberg());
		status = 103;
		o = new RelayOutputStream(arg1);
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
	// method public void networkWrite(byte[] arg1, int arg2)
	private void stub1002(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
 
		// receive arg1
		byte[] arg1 = null;
			// Arguments are read in the order the proxy sends them: the byte array first, then the
			// int.
			arg1 = _ioci.recvByteArray();
 
		// receive arg2
		int arg2;
		arg2 = _ioci.recvInt();
		status = 103;
		((RelayOutputStream) getObject()).networkWrite(arg1,arg2);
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
	// method public void flush()
	private void stub1003(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		((RelayOutputStream) getObject()).flush();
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
	// method public void close()
	private void stub1004(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		((RelayOutputStream) getObject()).close();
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
	// method public void _threadEndHook()
	private void stub1005(IOCI _ioci)
	throws IOException
	{
		short status = 104;
		try {
		_ioci.getNumArgs();
		status = 103;
		((RelayOutputStream) getObject())._threadEndHook();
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
	public boolean dispatch(IOCI _ioci, short classnum, short methodnum)
	throws IOException
	{
		if (classnum < classNo)
			// methods of the super class are dispatched there
			return super.dispatch(_ioci, classnum, methodnum);
	       else
{
		// Cleared so that method stubs, which never touch the flag, make dispatch return false.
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
		default:
			// Unknown method numbers get status 102 and no further data.
			_ioci.sendStatus((short) 102);
			_ioci.kick();
			break;
		} // switch
		return constructorFail;
		}
	} // dispatch

	/**
	 * Forwards to the object's own hook when one exists; any Throwable from it is dropped.
	 */
	public synchronized void threadEndHook()
	{
		try {
			if (o==null)
				return;
			o._threadEndHook();
		} catch (Throwable t) {
	// avoid unnecessary error message
		}
	}// threadEndHook
	public synchronized void invited(Proxy invitor)
	{
		this.invitor = invitor;
		notify();
	}
	/**
	 * Returns a pending invitor at once, else waits up to timeout (no limit for 0) for invited's
	 * notify; the result is null if none arrived, and the slot is cleared on both paths so each
	 * proxy is handed out once.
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
