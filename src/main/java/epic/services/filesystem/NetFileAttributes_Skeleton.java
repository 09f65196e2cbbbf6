/*
 * Server-side dispatcher for NetFileAttributes that holds the served object and hands pending
 * invitations to a waiting accept call. No method number is exported, so every dispatch call
 * answers with an error status.
 */
package epic.services.filesystem;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * The NetFileAttributes Skeleton.
 */
 
public class NetFileAttributes_Skeleton implements Skeleton {

    static public final short major = 1;

    static public final short minor = 1;

    public short getMajorVersion() { return 1;}

    public short getMinorVersion() { return 1;}

    private String _resourceName;

    public String getResourceName() { return _resourceName;}

    protected short classNo = (short)1;
	private boolean constructorFail;

	NetFileAttributes o;	// the real object.
	Proxy invitor;
	public NetFileAttributes_Skeleton() {}

	public Object getObject() throws EPICException
	{
		if (o == null) throw new NoObjectException("constructor is not called");
		return o;
	}

	/**
	 * Only the first object is kept; later calls are ignored.
	 */
	public void setObject(Object o) throws EPICException
	{
		if (this.o == null)
			this.o = (NetFileAttributes)o;
	}

	public boolean dispatch(IOCI ioci, short classNo, short methodNo)
                                            throws IOException
	{
		// Reset on each call and never set in this switch, so dispatch returns false.
		constructorFail = false;
	
		switch (methodNo) {	
		default:
			// no methods are exported; report an unknown method
			ioci.sendStatus((short)102);
			ioci.kick();
			break;
		}
	
		return constructorFail;
	}

	public synchronized void threadEndHook()
	{
	}

	public synchronized void invited(Proxy invitor)
	{
		// Stores the proxy and wakes one thread blocked in accept.
		this.invitor = invitor;
		notify();
	}
	
	public synchronized Proxy accept(long millis)
							throws InterruptedException
	{
		// A pending invitation is returned at once; otherwise this waits up to millis and returns
		// whatever arrived, or null if nothing did. Either way the slot is cleared, so each
		// invitor is taken only once.
		Proxy invitor = this.invitor;
		if (invitor != null) {
			this.invitor = null;
			return invitor;
		} else {
			wait(millis);
			invitor = this.invitor;
			this.invitor = null;
			return invitor;
		}
	}
	
	public synchronized boolean isInvited()
	{
		if (invitor == null)
			return false;
		else
			return true;
	}
}
