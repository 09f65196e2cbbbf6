/*
 * Client-side stub that marshals NetEvent values over an IOCI connection under interface version
 * 1.1. _connect creates the IOCI lazily from the class EPIC supplies and stores the URL the
 * connection returns, while _invited instead adopts a channel handed to it. _sendInstance and
 * _recvInstance move the seven event fields in one fixed order through IOCI primitives. NetEvent
 * has no remote methods, so the listener, handler, availability and wait hooks do nothing or
 * return false.
 */
package epic.services.event;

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

public class NetEvent_Proxy implements Proxy {
  protected short classNo;

public static final short major = 1;
public static final short minor = 1;

public short _getMajorVersion() { return major; }
public short _getMinorVersion() { return minor; }

private IOCI ioci;
public IOCI _getIOCI() { return ioci; }
public void _setIOCI(IOCI ioci)
{
  this.ioci = ioci;
}

EpicURL url;
public EpicURL _getObjectURL()
{
  return url;
}

public void _setObjectURL(EpicURL u)
{
  url = u;
}

public String _getThreadName()
{
    // Needs a connected or invited IOCI; before either exists, ioci is null.
    return ioci.getThreadName();
}


/**********************
NetEvent has no listeners; the following two do nothing.
**********************/

Vector listeners = new Vector(10);
public void _notifyListeners(int c)
{
}

public void _setHandler(AsyncMethodHandler hh, int c)
{
}


public NetEvent_Proxy()
{
  classNo = 1;
}

public NetEvent_Proxy(epic.orb.EpicURL url) throws EPICException
{
	this();
	try {
		_connect(url, null, null);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}

public void _connect(EpicURL url, String username, String passwd)
	throws EPICException,IOException
{
	try {
		if (ioci == null) {
			// A new IOCI is built only when none exists, so one set by _invited is reused.
			ioci = (IOCI) EPIC.getIOCIClass().newInstance();
		}
	} catch (Exception e) {
		// Any instantiation failure surfaces as a plain EPICException without its cause.
		throw new EPICException("can't create IOCI"); }
	try {
		this.url = ioci.connect(
			url,"epic.services.event.NetEvent", major, minor, username, passwd);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}

public void _release()
{
	if( ioci != null)
        ioci.release();
	// Clearing ioci makes a second _release or the finalizer call do nothing.
	ioci = null;
}

public void finalize()
{
	_release();
}

public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte kind) 
  throws EPICException, IOException
{
  NetEvent o = (NetEvent)obj;
  {
      io.sendString(o._source);
      io.sendString(o._finder);
      io.sendString(o._type);
      // Severity goes as a native int here, unlike the text form in NetEvent.saveObject.
      io.sendInt(o._severity);
      io.sendString(o._message);
      io.sendString(o._time_created);
      io.sendString(o._time_logged);
   }
}

public Object _recvInstance(IOCI io, Object obj, boolean is_return, Goldberg goldberg, byte kind)
	throws EPICException, IOException
{
	NetEvent o = null;
	// For a return value, the caller's object is filled in place; otherwise a fresh event is
	// passed to goldberg.put before any field is read.
	if(is_return)
		o = (NetEvent)obj;
	else {
		o = new NetEvent();
		goldberg.put(o);
	}
	
	{
		// The read order mirrors _sendInstance, so both sides must change together.
		o._source = io.recvString();
		o._finder = io.recvString();	
		o._type = io.recvString();
		o._severity = io.recvInt();	
		o._message = io.recvString();
		o._time_created = io.recvString();
		o._time_logged = io.recvString();
	}
	return o;
}


public void _invite(EpicURL cli_url, String username, String passwd)
	throws EPICException
{
	try {
		// Uses this proxy's stored url as the target, so _connect or _invited must have run first.
		_getIOCI().invite(url, cli_url, username, passwd);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}

public void _invited(IOCI io, EpicURL url,
	String username, String passwd)
	throws EPICException
{
	this.ioci = io;
	this.url = url;
	try {
		ioci.invited(
			"epic.services.event.NetEvent",
			url, major, minor, username, passwd);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}

public boolean _available()
	throws IOException
{
	return false;
}

public synchronized boolean _wait(long timeout) 
	throws InterruptedException
{
	return false;
}


}
