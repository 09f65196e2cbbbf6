/*
 * Client-side proxy for ResourceLock: it connects to a remote object over an IOCI created from the
 * EPIC-configured class and marshals ResourceLock values field by field. _connect or _invited must
 * set the IOCI before _invite or _getThreadName are used. Asynchronous hooks such as _available,
 * _wait and _setHandler do nothing here.
 */
package epic.services.lock;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;

import java.io.IOException;
import java.util.Vector;

public class ResourceLock_Proxy implements Proxy {
	protected short classNo;
	public static final short major = 1;
    public static final short minor = 1;
    EpicURL url;    

    public short _getMajorVersion()
    {
        return 1;
    }

    public short _getMinorVersion()
    {
        return 1;
    }

	private epic.orb.IOCI ioci;
    public   epic.orb.IOCI _getIOCI()
    {
        return ioci;
    }

    public void _setIOCI(IOCI ioci)
    {
        this.ioci = ioci;
    }

    public   EpicURL _getObjectURL()
    {
        return url;
    }

    public void _setObjectURL(EpicURL u)
    {
        url = u;
    }

    public   String _getThreadName()
    {
    	return ioci.getThreadName();
    }
	
      	      
	Vector listeners = new Vector(10);
	

	public ResourceLock_Proxy()
	{
		classNo = 1;
	}

	
	public ResourceLock_Proxy(EpicURL url) throws EPICException
	{
		this();
		try {
			_connect(url, null, null);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

	
	/**
	 * Creates an IOCI only if none is set yet, then connects as class ResourceLock version 1.1 and
	 * keeps the URL the IOCI returns.
	 */
	public void _connect(EpicURL url, String username, String password)
		throws EPICException, IOException
	{
        try {
            if (ioci == null)
                ioci = (IOCI) EPIC.getIOCIClass().newInstance();
        } catch (Exception e) {
            throw (new EPICException("can't create IOCI")); 
        }
        try {
            this.url = ioci.connect(url, "epic.services.lock.ResourceLock", (short) 1, (short) 1, username, password);
        } catch (IOException e) {
            throw (new EPICIOException(e));
        }
	}

	
	/**
	 * Clears the reference after releasing it, so a second call, such as the one made from
	 * finalize, does nothing.
	 */
	public void _release()
	{
		if (ioci != null)
			ioci.release();
		ioci = null;
	}

	
	public void finalize()
	{
		_release();
	}

	/**
	 * Writes name, user, type and date in that order; _recvInstance reads the same order, so the
	 * two must change together.
	 */
	public void _sendInstance(epic.orb.IOCI io, Object obj, epic.orb.Loopy loopy, byte place)
		throws epic.orb.EPICException, java.io.IOException
	{
		ResourceLock o = (ResourceLock) obj;
		io.sendString(o._name);
			io.sendString(o._user);
			io.sendInt(o._type);
			io.sendString(o._date_created);
}

	/**
	 * When binding, it fills the caller's object; otherwise it creates a new ResourceLock and
	 * registers it with goldberg before reading the fields. The received date replaces the one set
	 * by the constructor.
	 */
	public Object _recvInstance(epic.orb.IOCI io, Object obj, boolean binding, epic.orb.Goldberg goldberg, byte place)
		throws epic.orb.EPICException, java.io.IOException
	{
		ResourceLock o = null;
		if (binding)
			o = (ResourceLock) obj;
		else {
			o = new ResourceLock();
			goldberg.put(o);
		}
		o._name = io.recvString();
			o._user = io.recvString();
			o._type = io.recvInt();
			o._date_created = io.recvString();
return o;
}

	public void _invite(EpicURL invited, String username, String password)
		throws EPICException
	{
        try {
            this._getIOCI().invite(this.url, invited, username, password);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
	}

	/**
	 * Adopts an IOCI and URL supplied by the invitation instead of connecting itself.
	 */
	public void _invited(IOCI ioci, EpicURL url, String username, String password) throws EPICException
	{
		this.ioci = ioci;
		this.url = url;
        try
        { 
        	ioci.invited("epic.services.lock.ResourceLock", url, (short)1, (short)1, username, password); 
        } catch (IOException e) {
   			throw(new EPICIOException(e));
      	}
	}

	/**
	 * Always reports that nothing is available, and _wait below always returns false without
	 * waiting.
	 */
	public boolean _available() throws IOException
	{
		return false;
	}

	public synchronized boolean _wait(long timeout) throws InterruptedException
	{
		return false;
	}

	public void _setHandler(AsyncMethodHandler handler, int depth)
	{
	}
   
	public void _notifyListeners(int index)
	{
	}
	
}
