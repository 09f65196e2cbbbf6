package epic.kernel;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * Server-side dispatcher for Monitor: reads each call's arguments from the IOCI stream, invokes
 * the Monitor held in o, and writes back a status short followed by an error string when the
 * status is not 100.
 */
public class Monitor_Skeleton implements Skeleton
{
	public static final short major = 1;
	public static final short minor = 1;

	public short getMajorVersion(){return 1;}
	public short getMinorVersion(){return 1;}
	public String getResourceName(){ return _resourceName; }

	protected short classNo = 1;
	private String _resourceName;

	private boolean constructorFail;
	Monitor o;
	Proxy invitor;


	public Object getObject() throws EPICException {
		if (o!=null)
			return o;
		else
			throw new NoObjectException("constructor is not called");
	}

	public void setObject(Object obj) throws EPICException {
		if (o==null)
			o = (Monitor)obj;
	}

	/**
	 * Method 1000 builds the Monitor. constructorFail stays true unless the success reply is sent,
	 * so dispatch reports failure both for a throwing constructor and for a failed reply.
	 */
	private void stub1000( IOCI ioci ) throws IOException
	{
		constructorFail = true;
		// declare return value and exception type
		short stat = 104;
		// stat records how far the call got: 104 while reading arguments, 103 once the work
		// starts, 100 after it succeeds; the outer catch sends whichever value was reached.
		try {
			// unmarshal arguments
			// - number of arguments
			ioci.getNumArgs();
			// construct the object
			stat = 103;
			o = new Monitor();
			// return the value
			stat = 100;
			// After success a failed send is only printed; sending an error status down the same
			// failing stream would not help.
			try {
				// send the return value
				ioci.sendStatus( stat );
				// flush the buffer
				ioci.kick();
				// done
				constructorFail = false;
				return;
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return;
			}
		}
		catch( Exception e ) {
			if( EPICServer.debugging())
				e.printStackTrace();
			ioci.sendStatus( stat );
			ioci.sendString( e.toString() );
			ioci.kick();
			return;
		}
	}

	private void stub1001( IOCI ioci ) throws IOException
	{
		// declare return value and exception type
		short stat = 104;
		try {
			// declare arguments
			String arg0;
			int arg1;
			String arg2;
			// unmarshal arguments
			// - number of arguments
			ioci.getNumArgs();
			// - argument: string
			arg0 = ioci.recvString();
			// - argument: int
			arg1 = ioci.recvInt();
			// - argument: string
			arg2 = ioci.recvString();
			// From here on, a NoObjectException from getObject (no prior 1000 call) or an
			// exception thrown by setTimestamp is reported with status 103.
			stat = 103;
			// invoke the object method
			( (Monitor)getObject()).setTimestamp( arg0, arg1, arg2 );
			// return the value
			stat = 100;
			try {
				// send the return value
				ioci.sendStatus( stat );
				// flush the buffer
				ioci.kick();
				// done
				return;
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return;
			}
		}
		catch( Exception e ) {
			if( EPICServer.debugging())
				e.printStackTrace();
			ioci.sendStatus( stat );
			ioci.sendString( e.toString() );
			ioci.kick();
			return;
		}
	}

	private void stub1002( IOCI ioci ) throws IOException
	{
		// declare return value and exception type
		short stat = 104;
		try {
			// declare arguments
			String arg0;
			int arg1;
			String arg2;
			// unmarshal arguments
			// - number of arguments
			ioci.getNumArgs();
			// - argument: string
			arg0 = ioci.recvString();
			// - argument: int
			arg1 = ioci.recvInt();
			// - argument: string
			arg2 = ioci.recvString();
			// Same stages as stub1001; only the Monitor method called differs.
			stat = 103;
			// invoke the object method
			( (Monitor)getObject()).cleanUpUser( arg0, arg1, arg2 );
			// return the value
			stat = 100;
			try {
				// send the return value
				ioci.sendStatus( stat );
				// flush the buffer
				ioci.kick();
				// done
				return;
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return;
			}
		}
		catch( Exception e ) {
			if( EPICServer.debugging())
				e.printStackTrace();
			ioci.sendStatus( stat );
			ioci.sendString( e.toString() );
			ioci.kick();
			return;
		}
	}

	/**
	 * Returns true only when method 1000 ran and did not complete; the flag is reset first so an
	 * earlier failure does not carry over to later calls.
	 */
	public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException
	{
		constructorFail = false;

		switch( methodNo )
		{
			case 1000:
				stub1000( ioci );
				break;
			case 1001:
				stub1001( ioci );
				break;
			case 1002:
				stub1002( ioci );
				break;
			// Unknown method numbers get status 102 and no error string.
			default:
				ioci.sendStatus( (short) 102 );
				ioci.kick();
				break;
		}

		return constructorFail;
	}

	public synchronized void threadEndHook()
	{
	}

	public synchronized  void invited(Proxy iorh ){
		invitor = iorh;
		notify();
	}

	/**
	 * Hands over a pending invitor at most once and clears it. Waits at most l ms otherwise; the
	 * result is null on timeout, and a spurious wakeup can also return null.
	 */
	public synchronized Proxy accept( long l ) throws InterruptedException
	{
		if (invitor!=null) {
			Proxy c = invitor;
			invitor = null;
			return c;
		} else {
			wait(l);
			Proxy c = invitor;
			invitor = null;
			return c;
		}
	}

	public synchronized boolean isInvited()
	{
		if (invitor==null) return false;
		return true;
	}
}
