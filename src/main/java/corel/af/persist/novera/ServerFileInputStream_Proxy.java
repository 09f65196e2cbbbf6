/*
 * Client-side proxy that forwards calls on a remote stream object over two EPIC IOCI channels. The
 * first is a stream channel that _connect connects at once and that yields the object URL; the
 * second is a call channel that _getIOCI connects lazily to that URL on first use. The
 * constructors, networkRead and close travel on the stream channel, and the other remote calls use
 * the call channel. Each call selects a method index on classNo, sends its arguments, issues the
 * request, then reads the status and any return value. Asynchronous variants pair a _Request,
 * which refuses to start while methodOutstanding is set, with a _Receive that waits and clears it,
 * and _notifyListeners turns a handler number into a callback on the single registered listener.
 */
package corel.af.persist.novera;

import corel.af.persist.PersistException;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.orb.TooManyListenersException;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.filesystem.NetFile;
import epic.services.filesystem.NetFileInputStream_Proxy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Adds this class's remote methods on top of NetFileInputStream_Proxy; the classNo field here
 * hides the superclass field of the same name, so superclass code keeps using the parent's number
 * while the calls below use this class's.
 */
public class ServerFileInputStream_Proxy extends NetFileInputStream_Proxy implements Proxy
{
	//	My procedure indices start at 1000
	protected short classNo;


	//	This object is version 0.0
	public static final short major = 0;
	public static final short minor = 0;

	/**
	 * Reports the version constants that _connect, _getIOCI and _invited send along with the class
	 * name.
	 */
	public short _getMajorVersion()
	{
		return major;
	}

	public short _getMinorVersion()
	{
		return minor;
	}

	////////////////////////////////////////
	//  DATA

	//	The Object url
	EpicURL url;


	//	The IOCI
	private IOCI ioci;
	/**
	 * Records whether the call channel has been connected; _release resets it and releases the
	 * call channel only when it is set.
	 */
	private boolean _ioci_connected = false;

	//	The stream IOCI
	private IOCI stream_ioci;

	/**
	 * If _connect has not run, ioci is null and the resulting NullPointerException surfaces
	 * wrapped in the same RuntimeException.
	 */
	public IOCI _getIOCI()
	{
		if (_ioci_connected == false)
		{
			try
			{
				// The call channel connects lazily to the URL the stream channel resolved; on any
				// failure this throws an unchecked exception carrying the cause, since the method
				// declares no checked exceptions.
				ioci.connect(url,"corel.af.persist.novera.ServerFileInputStream",major,minor,null,null);
				// Set only after connect returns, so a failed attempt is tried again on the next
				// call.
				_ioci_connected = true;
			}
			catch(Exception e) 
			{
				throw new RuntimeException("can't connect IOCI", e);
			}
		}
		return ioci;
	}

	/**
	 * Returned as is, with no connect step; it is null until _connect has run.
	 */
	public IOCI _getStreamIOCI()
	{
		return stream_ioci;
	}

	public void _setIOCI(IOCI ioci)
	{
		this.ioci = ioci;
	}

	public EpicURL _getObjectURL()
	{
		return url;
	}

	public void _setObjectURL(EpicURL url)
	{
		this.url = url;
	}

	/**
	 * Reads the thread name straight from ioci rather than through _getIOCI, so it never triggers
	 * the lazy connect.
	 */
	public String _getThreadName()
	{
		return ioci.getThreadName();
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	public void ServerFileInputStream()
		throws EPICException
	{
		try
		{
			// Remote constructor calls use the stream channel, which _connect has already
			// connected; the third argument of selectMethod equals the number of arguments sent,
			// here 0.
			IOCI theIOCI = _getStreamIOCI();
			//	Select a method (1000)
			theIOCI.selectMethod(classNo,1000,0);

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	public void ServerFileInputStream(NetFile file)
		throws EPICException
	{
		try
		{
			// Same sequence as the no-argument form but with method 1001 and one argument; each
			// sendObject call gets a fresh Loopy.
			IOCI theIOCI = _getStreamIOCI();
			//	Select a method (1001)
			theIOCI.selectMethod(classNo,1001,1);

			//	Parameters
			 
			theIOCI.sendObject(file,"epic.services.filesystem.NetFile",new Loopy());
			

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	public void initialize(NetFile file)
		throws EPICException
	{
		try
		{
			// initialize goes out on the call channel, so its first use connects that channel
			// through _getIOCI.
			IOCI theIOCI = _getIOCI();
			//	Select a method (1002)
			theIOCI.selectMethod(classNo,1002,1);

			//	Parameters
			 
			theIOCI.sendObject(file,"epic.services.filesystem.NetFile",new Loopy());
			

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	public void initialize_Request(NetFile file)
		throws EPICException
	{
		try
		{
			// _getIOCI runs before the outstanding check, so even a refused request connects the
			// call channel.
			IOCI theIOCI = _getIOCI();
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1002)
			theIOCI.selectMethod(classNo,1002,1);

			//	Parameters

			theIOCI.sendObject(file,"epic.services.filesystem.NetFile",new Loopy());

			//	Invoke
			theIOCI.request();
			// The handler is registered under number 1000, not the method index 1002;
			// _notifyListeners maps 1000 to initializeCompleted. The flag is set last, so a
			// failure in any earlier step leaves no method marked outstanding.
			_setHandler(new EPICAsyncHandler(this),1000);
			theIOCI.startAsyncHandler();
			methodOutstanding=true;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	public synchronized void initialize_Receive(long timeout)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			// The flag is cleared only when waitReceive returns normally; an IOException or an
			// interruption leaves it set, and later _Request calls are then refused.
			theIOCI.waitReceive(timeout);
			methodOutstanding=false;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	public void findStorage(String name)
		throws EPICException
	{
		try
		{
			// The single argument is sent as a string, matching the parameter count of 1.
			IOCI theIOCI = _getIOCI();
			//	Select a method (1003)
			theIOCI.selectMethod(classNo,1003,1);

			//	Parameters
			 
			theIOCI.sendString(name);
			

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	public void findStorage_Request(String name)
		throws EPICException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1003)
			theIOCI.selectMethod(classNo,1003,1);

			//	Parameters

			theIOCI.sendString(name);

			//	Invoke
			theIOCI.request();
			_setHandler(new EPICAsyncHandler(this),1001);
			theIOCI.startAsyncHandler();
			methodOutstanding=true;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	public synchronized void findStorage_Receive(long timeout)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			theIOCI.waitReceive(timeout);
			methodOutstanding=false;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	public void initializeServerStream()
		throws EPICException, PersistException
	{
		try
		{
			// Method 1004 takes no arguments, so the parameter count is 0 and the reply carries
			// only a status.
			IOCI theIOCI = _getIOCI();
			//	Select a method (1004)
			theIOCI.selectMethod(classNo,1004,0);

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	public void initializeServerStream_Request()
		throws EPICException, PersistException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1004)
			theIOCI.selectMethod(classNo,1004,0);

			//	Invoke
			theIOCI.request();
			_setHandler(new EPICAsyncHandler(this),1002);
			theIOCI.startAsyncHandler();
			methodOutstanding=true;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	public synchronized void initializeServerStream_Receive(long timeout)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			theIOCI.waitReceive(timeout);
			methodOutstanding=false;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	public byte[] networkRead(int n)
		throws EPICException
	{
		try
		{
			// networkRead uses the stream channel; the status is read before the byte array that
			// carries the return value, as the reply is read in that order.
			IOCI theIOCI = _getStreamIOCI();
			//	Select a method (1005)
			theIOCI.selectMethod(classNo,1005,1);

			//	Parameters
			 
			theIOCI.sendInt(n);
			

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();

			//	Returns
			byte data[] = null;
			data = theIOCI.recvByteArray();
			return data;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	public void networkRead_Request(int n)
		throws EPICException
	{
		try
		{
			// Registers no async handler and leaves methodOutstanding unchanged; the reply stays
			// on the stream channel for networkRead_Receive to read.
			IOCI theIOCI = _getStreamIOCI();
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1005)
			theIOCI.selectMethod(classNo,1005,1);

			//	Parameters

			theIOCI.sendInt(n);

			//	Invoke
			theIOCI.request();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	public synchronized int networkRead_Receive(byte [] pValue, int offset)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getStreamIOCI();
			// Reads the status directly instead of waiting through waitReceive, then copies the
			// returned bytes into pValue starting at offset. The cast needs the configured IOCI
			// class to be an EPICIOCI, or a ClassCastException follows.
			theIOCI.recvStatus();
			methodOutstanding=false;
			//	Returns
			return ((EPICIOCI)theIOCI).recvByteArray(pValue, offset);
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	public void closeStream()
		throws EPICException
	{
		try
		{
			// closeStream (1006) uses the call channel, unlike close (1007), which uses the stream
			// channel.
			IOCI theIOCI = _getIOCI();
			//	Select a method (1006)
			theIOCI.selectMethod(classNo,1006,0);

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	public void closeStream_Request()
		throws EPICException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1006)
			theIOCI.selectMethod(classNo,1006,0);

			//	Invoke
			theIOCI.request();
			_setHandler(new EPICAsyncHandler(this),1003);
			theIOCI.startAsyncHandler();
			methodOutstanding=true;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	public synchronized void closeStream_Receive(long timeout)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			theIOCI.waitReceive(timeout);
			methodOutstanding=false;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	public void close()
		throws EPICException
	{
		try
		{
			// reallyFlush runs before the method is selected; if it throws IOException, no close
			// request is sent and the error surfaces as EPICIOException.
			reallyFlush();
			IOCI theIOCI = _getStreamIOCI();
			//	Select a method (1007)
			theIOCI.selectMethod(classNo,1007,0);

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	public void close_Request()
		throws EPICException
	{
		try
		{
			reallyFlush();
			IOCI theIOCI = _getStreamIOCI();
			// The request, its handler and the wait for the reply in close_Receive all use the
			// stream channel.
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1007)
			theIOCI.selectMethod(classNo,1007,0);

			//	Invoke
			theIOCI.request();
			theIOCI.setHandler(new EPICAsyncHandler(this),1004);
			theIOCI.startAsyncHandler();
			methodOutstanding=true;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	public synchronized void close_Receive(long timeout)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getStreamIOCI();
			theIOCI.waitReceive(timeout);
			methodOutstanding=false;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	void _finalize()
		throws EPICException
	{
		try
		{
			// Package-private, like its asynchronous pair; method 1008 takes no arguments.
			IOCI theIOCI = _getIOCI();
			//	Select a method (1008)
			theIOCI.selectMethod(classNo,1008,0);

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	void _finalize_Request()
		throws EPICException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1008)
			theIOCI.selectMethod(classNo,1008,0);

			//	Invoke
			theIOCI.request();
			_setHandler(new EPICAsyncHandler(this),1005);
			theIOCI.startAsyncHandler();
			methodOutstanding=true;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	synchronized void _finalize_Receive(long timeout)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			theIOCI.waitReceive(timeout);
			methodOutstanding=false;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - SYNCHRONOUS

	void _threadEndHook()
		throws EPICException
	{
		try
		{
			// Method 1009 on the call channel, with no arguments.
			IOCI theIOCI = _getIOCI();
			//	Select a method (1009)
			theIOCI.selectMethod(classNo,1009,0);

			//	Invoke
			theIOCI.request();

			//	Check Status
			theIOCI.recvStatus();
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}


	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Request()

	void _threadEndHook_Request()
		throws EPICException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			if (methodOutstanding)
			{
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}
			//	Select a method (1009)
			theIOCI.selectMethod(classNo,1009,0);

			//	Invoke
			theIOCI.request();
			_setHandler(new EPICAsyncHandler(this),1006);
			theIOCI.startAsyncHandler();
			methodOutstanding=true;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  SERVER METHODS - ASYNCHRONOUS Reception

	synchronized void _threadEndHook_Receive(long timeout)
		throws EPICException, java.lang.InterruptedException
	{
		try
		{
			IOCI theIOCI = _getIOCI();
			theIOCI.waitReceive(timeout);
			methodOutstanding=false;
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//  CONSTRUCTOR

	public ServerFileInputStream_Proxy()
	{
		// Derives this proxy's class number from the parent's: if super.classNo is 5, every
		// selectMethod here uses 6. The cast is needed because short plus int yields an int.
		classNo = (short) (super.classNo + 1);
	}

	public ServerFileInputStream_Proxy(EpicURL url)
		throws EPICException
	{
		// Sets classNo first, then connects with no connect or invite URLs.
		this();
		try
		{
			_connect(url,null,null);
		}
		catch (IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public ServerFileInputStream_Proxy(LdapURL url)
		throws EPICException
	{
		this();
		try
		{
			// Resolves the directory entry to object URLs; null means nothing was found and more
			// than one match is rejected as ambiguous, so only a single match is connected.
			EpicURL urls[] = new Naming().lookup(url);
			if (urls == null)
			{
				throw new EPICException("Unable to locate service or object.");
			}
			if (urls.length > 1)
			{
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			}
			_connect(urls[0],null,null);
		}
		catch (IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public ServerFileInputStream_Proxy(String query)
		throws EPICException
	{
		this();
		try
		{
			// Same lookup, with the query string first parsed into an LdapURL.
			EpicURL urls[] = new Naming().lookup(new LdapURL(query));
			if (urls == null)
			{
				throw new EPICException("Unable to locate service or object.");
			}
			if (urls.length > 1)
			{
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			}
			_connect(urls[0],null,null);
		}
		catch (IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public ServerFileInputStream_Proxy(String base, String query)
		throws EPICException
	{
		this();
		try
		{
			// Same lookup, with the LdapURL built from a base and a query.
			EpicURL urls[] = new Naming().lookup(new LdapURL(base,query));
			if (urls == null)
			{
				throw new EPICException("Unable to locate service or object.");
			}
			if (urls.length > 1)
			{
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			}
			_connect(urls[0],null,null);
		}
		catch (IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public void _connect(EpicURL urlRef, String urltoconnect, String urltoinvite)
		throws EPICException, java.io.IOException
	{

		try
		{
			// Both channels are created together only when ioci is null, so a second _connect
			// reuses them; a creation failure is reported without its cause.
			if (ioci == null)
			{
				ioci = (IOCI)(EPIC.getIOCIClass().newInstance());
				stream_ioci = (IOCI)(EPIC.getIOCIClass().newInstance());
			}
		}
		catch (Exception e)
		{
			throw new EPICException("can't create IOCI");
		}

		try
		{
			// Only the stream channel is connected here; the URL it returns becomes url, which
			// _getIOCI later connects the call channel to and _invite passes on.
			url = stream_ioci.connect(urlRef,"corel.af.persist.novera.ServerFileInputStream",major,minor,urltoconnect,urltoinvite);
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public void _release()
	{

		// The call channel is released only if _getIOCI connected it, and the stream channel
		// whenever it exists; nulling both makes a later _connect create fresh channels.
		if (ioci != null && _ioci_connected)
		{
			ioci.release();
		}
		if(stream_ioci != null)
			stream_ioci.release();
		ioci=null;
		stream_ioci=null;
		_ioci_connected = false;
	}

	/**
	 * Runs _release when the proxy is garbage-collected, so channels not released earlier are
	 * released then.
	 */
	public void finalize()
	{
		_release();
	}


	////////////////////////////////////////
	//  DATA

	public void _sendInstance(IOCI ioci, Object obj, Loopy loopy, byte allowSerialization)
                throws EPICException,java.io.IOException
	{
		// Superclass fields go first, then this class's two fields in a fixed order that
		// _recvInstance must mirror exactly.
		super._sendInstance(ioci,obj,loopy,allowSerialization);
		// obj must be a ServerFileInputStream, or the cast throws ClassCastException.
		ServerFileInputStream my = (ServerFileInputStream) obj;

		//	DATA
		// Field #1
		ioci.sendBoolean(my._eof_thrown);
		// Field #2
		ioci.sendObject(my.m_dataInput,"java.io.DataInputStream", loopy);

	}

	public Object _recvInstance(IOCI ioci, Object obj, boolean simple, Goldberg goldberg, byte allowSerialization)
	throws EPICException,java.io.IOException
	{
		Object returnObj = null;

		ServerFileInputStream my;
		// With simple set, the caller supplies the instance to fill; otherwise a new
		// ServerFileInputStream is created and put into goldberg before any field, superclass ones
		// included, is read into it.
		if (simple)
		{
			super._recvInstance(ioci,obj,true,goldberg, allowSerialization);
			my = (ServerFileInputStream) obj;
		}
		else
		{
			my = new ServerFileInputStream();
			goldberg.put(my);
			super._recvInstance(ioci,my,true,goldberg, allowSerialization);
		}
		//	DATA
		// Field #1
		my._eof_thrown = ioci.recvBoolean();
		// Field #2
		my.m_dataInput = (DataInputStream) ioci.recvObject("java.io.DataInputStream",goldberg);

		return my;
	}


	////////////////////////////////////////
	//  Misc
	public void _invite(EpicURL urlRef, String urltoconnect, String urltoinvite)
		throws EPICException
	{
		try
		{
			// Invites on the call channel using url, the object URL from _connect, and connects
			// that channel first if needed.
			_getIOCI().invite(url,urlRef,urltoconnect, urltoinvite);
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public void _invited(IOCI ioci, EpicURL urlRef, String urltoconnect, String urltoinvite)
		throws EPICException
	{
		// Adopts the supplied channel and URL as this proxy's call channel and object URL before
		// answering the invitation on that channel.
		this.ioci = ioci;
		this.url = urlRef;
		try
		{
			ioci.invited("corel.af.persist.novera.ServerFileInputStream",urlRef,major,minor,urltoconnect,urltoinvite);
		}
		catch (java.io.IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	////////////////////////////////////////
	//	Threading
	protected boolean methodOutstanding=false;
	public boolean _available()
		throws java.io.IOException
	{
		// True when the call channel reports that the asynchronous method has ended; connects that
		// channel first if needed.
		return _getIOCI().isAsyncMethodEnd();
	}

	public synchronized boolean _wait(long millisecond)
		throws java.lang.InterruptedException
	{
		// Waits up to the given milliseconds on the call channel and returns the result of
		// waitNoReceive.
		return _getIOCI().waitNoReceive(millisecond);
	}

	public void _setHandler(AsyncMethodHandler handler, int handlerno)
	{
		// Registers on the call channel; close_Request bypasses this and registers on the stream
		// channel instead.
		_getIOCI().setHandler(handler,handlerno);
	}

	public void _notifyListeners(int methodno)
	{
		// One event object is shared by every listener notified for this completion.
		ServerFileInputStreamEvent event = new  ServerFileInputStreamEvent(this);
		Vector listenersClone;
			// Listeners are copied under the lock and called outside it, so a listener may add or
			// remove listeners during its callback without disturbing this loop.
			synchronized(listeners)
			{ listenersClone = (Vector)listeners.clone(); }
		for (int i = 0; i < listenersClone.size() ;i++)
		{
			// Handler numbers 1000 to 1006 map in order to initialize, findStorage,
			// initializeServerStream, closeStream, close, finalize and _threadEndHook; any other
			// number calls nothing.
			if (methodno == 1000)
				(((ServerFileInputStreamListener)listenersClone.elementAt(i))).initializeCompleted(event);
			else if (methodno == 1001)
				(((ServerFileInputStreamListener)listenersClone.elementAt(i))).findStorageCompleted(event);
			else if (methodno == 1002)
				(((ServerFileInputStreamListener)listenersClone.elementAt(i))).initializeServerStreamCompleted(event);
			else if (methodno == 1003)
				(((ServerFileInputStreamListener)listenersClone.elementAt(i))).closeStreamCompleted(event);
			else if (methodno == 1004)
				(((ServerFileInputStreamListener)listenersClone.elementAt(i))).closeCompleted(event);
			else if (methodno == 1005)
				(((ServerFileInputStreamListener)listenersClone.elementAt(i))).finalizeCompleted(event);
			else if (methodno == 1006)
				(((ServerFileInputStreamListener)listenersClone.elementAt(i)))._threadEndHookCompleted(event);
		}
	}

	/**
	 * The initial capacity of 10 does not raise the one-listener limit that
	 * addServerFileInputStreamListener enforces.
	 */
	Vector listeners = new Vector(10);
	public synchronized void addServerFileInputStreamListener(ServerFileInputStreamListener p)
		throws TooManyListenersException
	{
		synchronized(listeners)
		{
			// Any listener already present, even the same one, causes TooManyListenersException;
			// the current listener must be removed before another is added.
			if (listeners.size() > 0)
			{
				throw new TooManyListenersException("Listener already specified");
			}
			else
			{	listeners.addElement(p);	}
		}
	}

	/**
	 * Removes the first equal element; removing a listener that is not present does nothing.
	 */
	public synchronized void removeServerFileInputStreamListener(ServerFileInputStreamListener p)
	{
		synchronized(listeners)
		{ listeners.removeElement(p); }
	}
}
