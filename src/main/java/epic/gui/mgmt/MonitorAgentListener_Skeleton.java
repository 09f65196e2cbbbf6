/*
 * Server-side dispatcher for MonitorAgentListener: dispatch sends method numbers 1000 to 1004 to
 * stubs that read the arguments in the order the proxy sends them, then either build the wrapped
 * listener (1000, 1001) or call it (1002 to 1004), and answer with a status. A stub's status
 * starts at 104 while it reads arguments, becomes 103 once the construction or call begins, and
 * 100 on success; if an exception occurs, the status reached so far is sent together with the
 * exception text. Separately, invited and accept pass a single pending proxy from one thread to
 * another.
 */
package epic.gui.mgmt;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.ServerStatus;
import epic.orb.Skeleton;

import java.io.IOException;

public class  MonitorAgentListener_Skeleton implements Skeleton
{

	static public final short major = 1;
	static public final short minor = 1;

	public short getMajorVersion() { return major; }
	public short getMinorVersion() { return minor; }
		

	public  String getResourceName() {return _resourceName;}

	protected short classNo = (short)1;
	private  String _resourceName;
	/**
	 * Set true at the start of each constructor stub and cleared only after its success status has
	 * been sent; dispatch returns it.
	 */
	private boolean constructorFail;
	
		MonitorAgentListener o;

	 public Object getObject() throws epic.orb.EPICException
	{ 
			// Thrown when neither constructor stub nor setObject has supplied a listener yet.
			if (o == null) throw new epic.orb.NoObjectException("constructor is not called");
			return o;
	}
	
	 public void setObject(Object o) throws epic.orb.EPICException
	{ 
			// Only the first object set is kept; later calls leave the current listener in place.
			if (this.o == null) 
				this.o = (MonitorAgentListener) o;
	}

	private void stub1000( IOCI ioci ) throws IOException
	{
		short stat = 104;
		
		this.constructorFail = true;
		try
		{
			// The argument count is read and discarded; the stub relies on the fixed number of
			// arguments that follow.
			ioci.getNumArgs();
			stat = 103;
			o = new MonitorAgentListener();
			stat = 100;
			try
			{	
				ioci.sendStatus(stat);
				ioci.kick();
				// If sending the success status throws, the flag stays true, so dispatch reports
				// the construction as failed even though o was already replaced.
				this.constructorFail = false;
			}
			catch(Exception e) { e.printStackTrace(); }
		}
		catch(Exception f)
		{
			if (epic.orb.EPICServer.debugging()) f.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(f.toString());
			ioci.kick();
		}
	}

	private void stub1001( IOCI ioci ) throws IOException
	{
		MonitorCommandPanel monitorCommandPanel;

		short stat = 104;
		this.constructorFail = true;
		try
		{
			ioci.getNumArgs();
			
			// A fresh Goldberg is used for each call, so nothing received here is shared with
			// earlier requests.
			monitorCommandPanel = (MonitorCommandPanel)ioci.recvObject("epic.gui.mgmt.MonitorCommandPanel", new Goldberg()); 

			stat = 103;
			o = new MonitorAgentListener(monitorCommandPanel);
			stat = 100;
			try { ioci.sendStatus(stat); ioci.kick(); this.constructorFail = false; } catch(Exception e) { e.printStackTrace(); }
		}
		catch(Exception f)
		{
			if (epic.orb.EPICServer.debugging()) f.printStackTrace();
			ioci.sendStatus(stat); ioci.sendString(f.toString()); ioci.kick();
		}
	}

	private void stub1002( IOCI ioci ) throws IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String[] attributes=null;
			attributes = ioci.recvStringArray();

			String source;
			source = ioci.recvString();

			// From here on a failure is reported as 103, for example a NoObjectException from
			// getObject or an exception thrown by the listener itself.
			stat = 103;
			((MonitorAgentListener)getObject()).getSystemAttributesCompleted(attributes, source);

			stat = 100;
			try { ioci.sendStatus(stat); ioci.kick(); } catch(Exception e) { e.printStackTrace(); }
		}
		catch(Exception f)
		{
			if (epic.orb.EPICServer.debugging()) f.printStackTrace();
			ioci.sendStatus(stat); ioci.sendString(f.toString()); ioci.kick();
		}
	}

	private void stub1003( IOCI ioci ) throws IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();

			ServerStatus serverStatus;
			serverStatus = (ServerStatus)ioci.recvObject("epic.orb.ServerStatus",new epic.orb.Goldberg());
			
			String source;
			source = ioci.recvString();

			stat = 103;
			((MonitorAgentListener)getObject()).getServerStatusCompleted(serverStatus, source);

			stat = 100;
			try { ioci.sendStatus(stat); ioci.kick(); } catch(Exception e) { e.printStackTrace(); }
		}
		catch(Exception f)
		{
			if (epic.orb.EPICServer.debugging()) f.printStackTrace();
			ioci.sendStatus(stat); ioci.sendString(f.toString()); ioci.kick();
		}
	}

	private void stub1004( IOCI ioci ) throws IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			long total_bytes_avail, bytes_pre_gc, bytes_post_gc, bytes_freed;

			// Read in the order the proxy sends them: total, before GC, after GC, freed, and then
			// the source string.
			total_bytes_avail = ioci.recvLong();
			bytes_pre_gc = ioci.recvLong();
			bytes_post_gc = ioci.recvLong();
			bytes_freed = ioci.recvLong();

			String source = ioci.recvString();

			stat = 103;
			((MonitorAgentListener)getObject()).getFreeMemoryCompleted( total_bytes_avail,
										    bytes_pre_gc,
										    bytes_post_gc,
										    bytes_freed,
										    source);

			stat = 100;
			try { ioci.sendStatus(stat); ioci.kick(); } catch(Exception e) { e.printStackTrace(); }
		}
		catch(Exception f)
		{
			if (epic.orb.EPICServer.debugging()) f.printStackTrace();
			ioci.sendStatus(stat); ioci.sendString(f.toString()); ioci.kick();
		}
	}

	public boolean dispatch( IOCI ioci, short classNo, short methodNo) throws IOException
	{
		// Cleared first so that calls to methods 1002 to 1004 and unknown numbers always return
		// false.
		this.constructorFail = false;	
		switch (methodNo)
		{
		case 1000:	stub1000( ioci ); break;
		case 1001:	stub1001( ioci ); break;
		case 1002:	stub1002( ioci ); break;
		case 1003:	stub1003( ioci ); break;
		case 1004:	stub1004( ioci ); break;
		// Unknown method numbers get status 102 and no error text.
		default:  ioci.sendStatus((short)102); ioci.kick();
		}
		return this.constructorFail;
	}

	public synchronized void threadEndHook() {}

	epic.orb.Proxy invitor;
	
	public synchronized void invited( epic.orb.Proxy proxy ) 
	{
		// Only one pending proxy is held; a second invitation before accept replaces the first,
		// and notify wakes one thread waiting in accept.
		invitor = proxy; 
		notify();
	}

	public synchronized epic.orb.Proxy accept( long millis )
		throws InterruptedException
	{
		// An invitation that arrived before accept was called is taken at once without waiting.
		epic.orb.Proxy prox = invitor;
		if( prox != null )
		{
			invitor = null;
			return prox;
		}
			
		// Waits only once, for up to millis, so the result is null if the time runs out or the
		// thread wakes with no invitation; either way the slot is cleared.
		this.wait( millis );
		prox = invitor;
		invitor = null;
		return prox;
	}

	public synchronized boolean isInvited() { if( invitor == null) return false; return true; }

}
