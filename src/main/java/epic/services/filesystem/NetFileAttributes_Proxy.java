/*
 * Client-side stub that connects to a remote NetFileAttributes object over an IOCI channel and
 * moves NetFileAttributes values across it. _connect, or the URL constructor, must run first to
 * create the IOCI and get the object URL. After that, _invite and _getThreadName use that channel,
 * and _release drops it. _sendInstance and _recvInstance write and read the four attribute fields
 * in one fixed order, so the two must stay in step with each other and with the peer.
 */
package epic.services.filesystem;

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

/**
 * The NetFileAttributes proxy.
 */
 
public class NetFileAttributes_Proxy implements Proxy {

	protected short classNo;
	public static final short major = 1;
	public static final short minor = 1;

    EpicURL url;

	public short _getMajorVersion() {return 1;}
	public short _getMinorVersion() {return 1;}

	private IOCI ioci;
	public IOCI _getIOCI() {	return ioci; } 
	public void _setIOCI(IOCI ioci) { this.ioci = ioci; }
	
	public EpicURL _getObjectURL()
	{
		return url;
	}

	public void _setObjectURL(EpicURL u)
	{
		url = u;
	}
	
	public String _getThreadName() {	return ioci.getThreadName(); }

	Vector listeners;
	{
		listeners = new Vector(10);
	}
		
	public NetFileAttributes_Proxy()
	{
		classNo = (short)1;
	}

	/**
	 * Connects at once with no user name or password, turning I/O failures into EPICIOException.
	 */
	public NetFileAttributes_Proxy(EpicURL url) throws EPICException
	{
		this();
		try {
			_connect(url, null, null);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void _connect(EpicURL url, String user, String passwd)
											throws EPICException,IOException
	{
		// The IOCI is built only on the first call, reflectively, from the class EPIC supplies;
		// any failure there becomes a plain EPICException.
		try {
			if (ioci == null) ioci = (IOCI)EPIC.getIOCIClass().newInstance();
		} catch (Exception e) {
			throw new EPICException("can't create IOCI");
		}
	
		try {
			// Asks for interface version 1.1, matching major and minor, and keeps the URL the
			// channel returns in place of the one passed in.
			this.url = ioci.connect(url,"epic.services.filesystem.NetFileAttributes",(short)1,(short)1,user,passwd);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

	public void _release()
	{
		if (ioci != null)
			ioci.release();
		// Nulling ioci makes any later call, including the one from finalize, do nothing.
		ioci = null;
	}
	
	public void finalize()
	{
		_release();
	}
	
	public void _sendInstance(IOCI io,Object obj,Loopy loopy,byte place)
                                            throws EPICException,IOException
	{
		// The field order is name, size, directory flag, then last modified; _recvInstance reads
		// them back in the same order.
		NetFileAttributes o = (NetFileAttributes)obj;
		io.sendString(o._name);
		io.sendLong(o._size);
		io.sendBoolean(o._isDirectory);
		io.sendLong(o._lastModified);
		return;
	}

	public Object _recvInstance(IOCI io,Object obj,boolean superclass, Goldberg gb,byte place)
                                             throws EPICException,IOException
	{
		NetFileAttributes o = null;
		// When superclass is set, the caller's object is filled in; otherwise a new one is passed
		// to gb.put before its fields are read.
		if (superclass) {
			o = (NetFileAttributes)obj;
		}else{
			o = new NetFileAttributes();
			gb.put(o);
		}
		o._name = io.recvString();
		o._size = io.recvLong();
		o._isDirectory = io.recvBoolean();
		o._lastModified = io.recvLong();
		return o;
	}

	public void _invite(EpicURL clientURL, String username, String passwd)
																throws EPICException
	{
		try {
			_getIOCI().invite(url,clientURL,username, passwd);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
	throws								EPICException
	{
		// Takes over the caller's channel and URL instead of creating its own, so _connect is not
		// needed afterwards.
		this.ioci = ioci;
		this.url = url;
		try {
			ioci.invited("epic.services.filesystem.NetFileAttributes", url, (short)1, (short)1, username, passwd);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}
	
	public boolean _available()
	throws				IOException
	{
		return false;
	}

	synchronized public boolean _wait(long timeout)
										throws InterruptedException
	{
		return false;
	}
		
	public void _setHandler(AsyncMethodHandler handler,int tag)
	{
	}
	
	public void _notifyListeners(int method)
	{
	}
}
