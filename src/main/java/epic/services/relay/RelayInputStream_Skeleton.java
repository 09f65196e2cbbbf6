/*
 * Server side of a remote RelayInputStream: dispatch takes a class number and a method number from
 * the connection and sends lower class numbers to the parent skeleton, while this class's numbers
 * go to private stubs. The constructor stubs build the RelayInputStream held in o, and the other
 * stubs reach it through getObject, so a constructor call must succeed before those stubs can do
 * anything but report an error. Each stub reads its arguments from the IOCI, invokes the object,
 * replies with a status code and either the result or the exception text, and then calls kick. A
 * separate monitor handshake lets invited store an inviting proxy that accept hands out once.
 */
package epic.services.relay;

import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.streams.NetInputStream_Skeleton;

import java.io.IOException;

public class RelayInputStream_Skeleton extends NetInputStream_Skeleton implements Skeleton
{
	public short getMajorVersion() { return major; }
	public short getMinorVersion() { return minor; }
	public String getResourceName() { return _resourceName; }

	public static final short major = 1;
	public static final short minor = 1;
	/**
	 * Class number is one above the parent's, so each level of the skeleton hierarchy handles only
	 * its own calls in dispatch.
	 */
	protected short classNo = (short)(super.classNo +  1);
	private String _resourceName;
	/**
	 * Set to true when a constructor stub starts and cleared only after its success reply is sent;
	 * dispatch returns it.
	 */
	private boolean constructorFail;

	/**
	 * The instantiated object.
	 */
	RelayInputStream o;
	Proxy invitor;

	public Object getObject() throws epic.orb.EPICException
	{
		if( o == null ){
			throw new epic.orb.NoObjectException("constructor is not called");
		}
		return (Object)o;
	}

	/**
	 * Once o holds an object, later calls leave it unchanged.
	 */
	public void setObject(Object object) throws epic.orb.EPICException
	{
		if( o == null ){
			o = (RelayInputStream)object;
		}
	}

	
	private void stub1000(final IOCI ioci_ ) throws IOException
	{
		constructorFail = true;
		// The status sent on failure tracks progress: 104 while arguments are being read, 103 once
		// the call itself runs, and 100 only after it returned.
		short stat_ = 104;
		try { 
			ioci_.getNumArgs();
			stat_ = 103;

			o = new RelayInputStream();
			stat_ = 100;
			try {
				ioci_.sendStatus( stat_ );
				ioci_.kick();
				// Cleared only after the reply went out; if sending fails, the exception is only
				// printed and dispatch reports a failed construction even though o is already set.
				constructorFail = false;
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} catch( Exception e ) {
			if (EPICServer.debugging())
				e.printStackTrace();
			// The error reply is the status followed by the exception text; an IOException raised
			// while sending it propagates out of dispatch.
			ioci_.sendStatus( stat_ );
			ioci_.sendString( e.toString() );
			ioci_.kick();
		}
	}
	
	private void stub1001(final IOCI ioci_ ) throws IOException
	{
		constructorFail = true;
		short stat_ = 104;
		try { 
			ioci_.getNumArgs();
			// The stream argument is unmarshalled with a fresh Goldberg for each call.
			java.io.InputStream is = (java.io.InputStream) ioci_.recvObject( "java.io.InputStream", new Goldberg() );
			stat_ = 103;

			o = new RelayInputStream( is );
			stat_ = 100;
			try {
				ioci_.sendStatus( stat_ );
				ioci_.kick();
				constructorFail = false;
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} catch( Exception e ) {
			if (EPICServer.debugging())
				e.printStackTrace();
			ioci_.sendStatus( stat_ );
			ioci_.sendString( e.toString() );
			ioci_.kick();
		}
	}
	
	private void stub1002(final IOCI ioci_ ) throws IOException
	{
		short stat_ = 104;
		try { 
			ioci_.getNumArgs();
			int size = ioci_.recvInt();
			stat_ = 103;

			// If no constructor has succeeded, getObject throws here, so the caller gets status
			// 103 with the NoObjectException text.
			byte[] retobj_ = ((RelayInputStream)getObject()).networkRead( size );
			stat_ = 100;
			try {
				ioci_.sendStatus( stat_ );
				ioci_.sendByteArray( retobj_);
				ioci_.kick();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} catch( Exception e ) {
			if (EPICServer.debugging())
				e.printStackTrace();
			ioci_.sendStatus( stat_ );
			ioci_.sendString( e.toString() );
			ioci_.kick();
		}
	}
	
	private void stub1003(final IOCI ioci_ ) throws IOException
	{
		short stat_ = 104;
		try { 
			ioci_.getNumArgs();
			stat_ = 103;

			((RelayInputStream)getObject()).close();
			stat_ = 100;
			try {
				ioci_.sendStatus( stat_ );
				ioci_.kick();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} catch( Exception e ) {
			if (EPICServer.debugging())
				e.printStackTrace();
			ioci_.sendStatus( stat_ );
			ioci_.sendString( e.toString() );
			ioci_.kick();
		}
	}
	
	private void stub1004(final IOCI ioci_ ) throws IOException
	{
		short stat_ = 104;
		try { 
			ioci_.getNumArgs();
			stat_ = 103;

			((RelayInputStream)getObject())._threadEndHook();
			stat_ = 100;
			try {
				ioci_.sendStatus( stat_ );
				ioci_.kick();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} catch( Exception e ) {
			if (EPICServer.debugging())
				e.printStackTrace();
			ioci_.sendStatus( stat_ );
			ioci_.sendString( e.toString() );
			ioci_.kick();
		}
	}
	

	/**
	 * Dispatch method ID to appropriate stub.
	 */
	public boolean dispatch( IOCI ioci,short classNo, short methodNo ) throws IOException
	{
		// Example: if the parent's classNo is 5, this class is 6; a call tagged 5 goes to the
		// parent skeleton and a call tagged 6 or higher is handled here.
		if( classNo < this.classNo ) return super.dispatch( ioci, classNo, methodNo );

		// constructor stubs set this when the construction fails
		constructorFail = false;

		switch( methodNo ) {
		case 1000 : stub1000( ioci ); break;
		case 1001 : stub1001( ioci ); break;
		case 1002 : stub1002( ioci ); break;
		case 1003 : stub1003( ioci ); break;
		case 1004 : stub1004( ioci ); break;
		// An unknown method number gets status 102 with no payload.
		default : ioci.sendStatus( (short)102 );
			ioci.kick();
		}
		// True only when a constructor stub failed; the other stubs never set the flag, so they
		// always return false.
		return constructorFail;
	}


	/**
	 * Clean up instantiated object.
	 */
	public synchronized void threadEndHook() 
	{
		try {
			// There is nothing to clean up before a constructor has succeeded, and any error from
			// the hook is swallowed so thread teardown continues.
			if( o == null ) return;
			((RelayInputStream)getObject())._threadEndHook();
		} catch(Throwable e) {}
	}

	/**
	 * Called when a session is invited.
	 */
	public synchronized void invited( Proxy p ) 
	{
		// Only one pending invitation is held; a second invited call before accept replaces the
		// first.
		invitor = p;
		// Wakes one thread blocked in accept.
		notify();
	}


	/**
	 * Wait for an invitation. 
	 *
	 * @param millis Number of milliseconds to wait for an invitation.
	 * @return If an invitation is available, a proxy for the inviting object. Returns null if no invitation received.
	 */
	public synchronized Proxy accept( long millis ) throws InterruptedException
	{
		Proxy tenp;
		// A pending invitation is returned at once and consumed, without waiting.
		if( invitor != null ) {
			tenp = invitor;
			invitor = null;
			return tenp;
		}
		// Per Object.wait, millis of 0 waits until notified; if the wait times out, invitor is
		// still null and null is returned.
		wait(millis);
		tenp = invitor;
		invitor = null;
		return tenp;
	}

	public synchronized boolean isInvited()
	{
		if( invitor == null ) return false;
		return true;
	}
	
}
