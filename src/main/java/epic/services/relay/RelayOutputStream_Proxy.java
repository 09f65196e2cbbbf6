/*
 * Client-side proxy for a remote RelayOutputStream: each method selects a class number and method
 * number on an IOCI connection, sends its arguments, issues the request and reads the status back.
 * The constructors connect through _connect, either to a given EpicURL or to the single result of
 * a directory lookup, and the RelayOutputStream methods then create the server-side object. Each
 * remote call also has a _Request and _Receive pair: _Request sends without waiting and registers
 * an EPICAsyncHandler with a tag, methodOutstanding refuses a second request, and _Receive waits
 * for the reply and clears the flag. _sendInstance and _recvInstance marshal a RelayOutputStream
 * by value after its superclass fields.
 */
package epic.services.relay;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.streams.NetOutputStream_Proxy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class RelayOutputStream_Proxy extends NetOutputStream_Proxy implements Proxy
{
	// this is the class number
	protected short classNo;
	public short _getMajorVersion() { return major; }
	public short _getMinorVersion() { return minor; }
	public IOCI _getIOCI() { return ioci; }
	public void _setIOCI(IOCI io) { ioci = io; }
	public EpicURL _getObjectURL() { return url; }
	public void _setObjectURL(EpicURL u) { url = u; }
	public String _getThreadName() {return ioci.getThreadName(); }

	public final static short major = 1;
	public final static short minor = 1;
	/**
	 * Server object URL, as returned by connect or passed to _invited.
	 */
	EpicURL url;
	/**
	 * Every remote call goes through this connection, so _connect, _invited or _setIOCI must
	 * supply it first; _release sets it back to null.
	 */
	private IOCI ioci;


	// Remote methods
	
		/**
		 * Instantiates the actual server object on the server
		 */
		public void RelayOutputStream() throws EPICException
		{
			try {
				IOCI ioci_ = _getIOCI();
				short nargs_ = 0;
				/*constructor*/
				ioci_.selectMethod( classNo, (short)1000, nargs_ );

				// request sends the selected call, and recvStatus then blocks until the server
				// answers.
				ioci_.request();

				ioci_.recvStatus();

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		/**
		 * Instantiates the actual server object on the server
		 */
		public void RelayOutputStream(java.io.OutputStream is) throws EPICException
		{
			try {
				IOCI ioci_ = _getIOCI();
				short nargs_ = 1;
				/*constructor*/
				ioci_.selectMethod( classNo, (short)1001, nargs_ );

				// The stream argument is marshalled with a fresh Loopy for each call.
				ioci_.sendObject( is, "java.io.OutputStream", new Loopy());

				ioci_.request();

				ioci_.recvStatus();

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public void networkWrite(byte[] a,int b) throws EPICException
		{
			try {
				IOCI ioci_ = _getIOCI();
				short nargs_ = 2;
				ioci_.selectMethod( classNo, (short)1002, nargs_ );

				// Arguments go out as the array and then the length, and the server's method 1002
				// must read them in that order.
				ioci_.sendByteArray( a);

				ioci_.sendInt( b );

				ioci_.request();

				ioci_.recvStatus();

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public void networkWrite_Request(byte[] a,int b) throws EPICException
		{
			try {
				IOCI ioci_ = _getIOCI();
				// Only one asynchronous call may be pending on the connection, and only a _Receive
				// method clears the flag.
				if( methodOutstanding  ) {
					throw new EPICException( "Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed." );
				}
				short nargs_ = 2;
				ioci_.selectMethod( classNo, (short)1002, nargs_ );

				ioci_.sendByteArray( a);

				ioci_.sendInt( b );

				ioci_.request();

				// Tag 1000 selects networkWriteCompleted in _notifyListeners; the flag is set only
				// after the request and handler start succeeded, so a failed send leaves no call
				// outstanding.
				_setHandler( new EPICAsyncHandler( this ), 1000 );
				ioci_.startAsyncHandler();
				methodOutstanding = true;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public synchronized void networkWrite_Receive( long timeout ) throws EPICException,InterruptedException
		{
			try {
				IOCI ioci_ = _getIOCI();
				ioci_.waitReceive( timeout );
				// Cleared only if waitReceive returns normally; an IOException or an interrupt
				// leaves the call marked outstanding.
				methodOutstanding = false;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public void flush() throws EPICException
		{
			try {
				// The inherited reallyFlush runs before the remote call; the close paths pass true
				// instead of false.
				reallyFlush(false);
				IOCI ioci_ = _getIOCI();
				short nargs_ = 0;
				ioci_.selectMethod( classNo, (short)1003, nargs_ );

				ioci_.request();

				ioci_.recvStatus();

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public void flush_Request() throws EPICException
		{
			try {
				// Here the local flush runs before the outstanding check, so it still happens when
				// the request is then refused.
				reallyFlush(false);
				IOCI ioci_ = _getIOCI();
				if( methodOutstanding  ) {
					throw new EPICException( "Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed." );
				}
				short nargs_ = 0;
				ioci_.selectMethod( classNo, (short)1003, nargs_ );

				ioci_.request();

				// Tag 1001 selects flushCompleted.
				_setHandler( new EPICAsyncHandler( this ), 1001 );
				ioci_.startAsyncHandler();
				methodOutstanding = true;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public synchronized void flush_Receive( long timeout ) throws EPICException,InterruptedException
		{
			try {
				IOCI ioci_ = _getIOCI();
				ioci_.waitReceive( timeout );
				methodOutstanding = false;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public void close() throws EPICException
		{
			try {
				reallyFlush(true);
				IOCI ioci_ = _getIOCI();
				short nargs_ = 0;
				ioci_.selectMethod( classNo, (short)1004, nargs_ );

				ioci_.request();

				ioci_.recvStatus();

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public void close_Request() throws EPICException
		{
			try {
				reallyFlush(true);
				IOCI ioci_ = _getIOCI();
				if( methodOutstanding  ) {
					throw new EPICException( "Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed." );
				}
				short nargs_ = 0;
				ioci_.selectMethod( classNo, (short)1004, nargs_ );

				ioci_.request();

				// Tag 1002 selects closeCompleted.
				_setHandler( new EPICAsyncHandler( this ), 1002 );
				ioci_.startAsyncHandler();
				methodOutstanding = true;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		public synchronized void close_Receive( long timeout ) throws EPICException,InterruptedException
		{
			try {
				IOCI ioci_ = _getIOCI();
				ioci_.waitReceive( timeout );
				methodOutstanding = false;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		void _threadEndHook() throws EPICException
		{
			try {
				IOCI ioci_ = _getIOCI();
				short nargs_ = 0;
				// Method numbers count up from the constructors at 1000 and 1001, so this hook is
				// 1005, one past close.
				ioci_.selectMethod( classNo, (short)1005, nargs_ );

				ioci_.request();

				ioci_.recvStatus();

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		void _threadEndHook_Request() throws EPICException
		{
			try {
				IOCI ioci_ = _getIOCI();
				if( methodOutstanding  ) {
					throw new EPICException( "Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed." );
				}
				short nargs_ = 0;
				ioci_.selectMethod( classNo, (short)1005, nargs_ );

				ioci_.request();

				// Tag 1003 selects _threadEndHookCompleted.
				_setHandler( new EPICAsyncHandler( this ), 1003 );
				ioci_.startAsyncHandler();
				methodOutstanding = true;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		synchronized void _threadEndHook_Receive( long timeout ) throws EPICException,InterruptedException
		{
			try {
				IOCI ioci_ = _getIOCI();
				ioci_.waitReceive( timeout );
				methodOutstanding = false;

			} catch( IOException e ) {
				throw new EPICIOException( e );
			}
		}
		
	// Basic methods

		public RelayOutputStream_Proxy()
		{
			// Class number one above the parent proxy's, so the server routes these method numbers
			// to this class rather than to the parent.
			classNo = (short)(super.classNo + 1);
		}

		public RelayOutputStream_Proxy( EpicURL url ) throws EPICException
		{
			this();
			try {
				// Connects without a username or password.
				_connect( url, null, null );
			} catch(IOException e) { throw new EPICIOException( e ); }
		}

		public RelayOutputStream_Proxy( LdapURL ldap_url ) throws EPICException
		{
			this();
			try {
				Naming naming = new Naming();
				EpicURL[] urls = naming.lookup( ldap_url ) ;
				// A null lookup result and a result with several URLs are both rejected; only a
				// single match is connected.
				if( urls == null ) {
					throw new EPICException("Unable to locate service or object.");
				}
				if( urls.length > 1 ) {
					throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
				} else {
					_connect( urls[0], null, null );
				}
			} catch(IOException e) { throw new EPICIOException( e ); }
		}

		public RelayOutputStream_Proxy( String ldap_search_string ) throws EPICException
		{
			this();
			try {
				Naming naming = new Naming();
				EpicURL[] urls = naming.lookup( new LdapURL( ldap_search_string )) ;
				if( urls == null ) {
					throw new EPICException("Unable to locate service or object.");
				}
				if( urls.length > 1 ) {
					throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
				} else {
					_connect( urls[0], null, null );
					// Only this lookup constructor also creates the server object; the others
					// leave that to a later RelayOutputStream call.
					RelayOutputStream();
				}
			} catch(IOException e) { throw new EPICIOException( e ); }
		}
		public RelayOutputStream_Proxy( String common_name, String objectclass ) throws EPICException
		{
			this();
			try {
				Naming naming = new Naming();
				EpicURL[] urls = naming.lookup( new LdapURL( common_name, objectclass )) ;
				if( urls == null ) {
					throw new EPICException("Unable to locate service or object.");
				}
				if( urls.length > 1 ) {
					throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
				} else {
					_connect( urls[0], null, null );
				}
			} catch(IOException e) { throw new EPICIOException( e ); }
		}

		public void _connect( EpicURL u, String username, String passwd ) throws epic.orb.EPICException, IOException
		{
			try {
				if( ioci == null ) {
					// Created only if none exists, so an IOCI already set by _setIOCI or _invited
					// is reused.
					ioci = (IOCI)EPIC.getIOCIClass().newInstance();
				}
			} catch( Exception e ) { throw new epic.orb.EPICException("can't create IOCI"); }

			try {
				// The URL returned by connect is stored, not u itself; the class name and version
				// numbers are sent along with the credentials.
				url = ioci.connect(u,"epic.services.relay.RelayOutputStream",major, minor,username,passwd );
			} catch( java.io.IOException e1) { throw new EPICIOException( e1 ); }
		}

		public void _release()
		{
			if( ioci != null ) {
				ioci.release();
			}
			// Reset even when it is already null, so _release may be called more than once, as
			// finalize does on garbage collection.
			ioci = null;
		}

		public void finalize()
		{
			_release();
		}

		public void _sendInstance( IOCI ioci_, Object o, Loopy gb, byte type ) throws EPICException, IOException
		{
			// Parent fields go first and the wrapped stream after them, and _recvInstance reads
			// them in the same order.
			super._sendInstance( ioci_, o, gb, type );
			RelayOutputStream obj = (RelayOutputStream)o;
			ioci_.sendObject( obj._os, "java.io.OutputStream", gb );
		}
		public Object _recvInstance( IOCI ioci_, Object obj, boolean superclass, Goldberg gb, byte type ) throws EPICException, IOException
		{
			RelayOutputStream ret = null;
			RelayOutputStream obj_;
			// With superclass set, obj is an existing object that a subclass is filling in;
			// otherwise a new RelayOutputStream is built and registered with gb before its fields
			// are read.
			if( superclass ) {
				super._recvInstance( ioci_, obj, true, gb, type );
				ret = (RelayOutputStream)obj;
			} else {
				obj_ = new RelayOutputStream();
				gb.put( (Object) obj_ );
				ret = obj_;
				super._recvInstance( ioci_, ret, true, gb, type );
			}
			// The wrapped stream is read last in both branches, mirroring _sendInstance.
			ret._os = (OutputStream)ioci_.recvObject( "java.io.OutputStream", gb );
			return ret;
		}

		public void _invite( EpicURL clientURL, String username, String passwd ) throws EPICException
		{
			try { _getIOCI().invite( url, clientURL, username, passwd ); } catch( IOException e ) { throw new EPICIOException( e ); }
		}

		public void _invited( IOCI ioci_, EpicURL u, String username, String passwd ) throws EPICException
		{
			// Adopts the inviting connection instead of opening one through _connect.
			this.ioci = ioci_;
			this.url = u;
			try { ioci.invited( "epic.services.relay.RelayOutputStream",u,major, minor,username,passwd ); } catch( java.io.IOException e ){ throw new EPICIOException( e );}
		}

	// Asynchronous methods

		protected boolean methodOutstanding = false;

		public boolean _available() throws java.io.IOException
		{
			// Reports whether the IOCI has seen the outstanding asynchronous call end.
			return _getIOCI().isAsyncMethodEnd();
		}

		public synchronized boolean _wait( long timeout ) throws java.lang.InterruptedException
		{
			return _getIOCI().waitNoReceive( timeout );
		}

		public void _setHandler( AsyncMethodHandler handler, int tag )
		{
			_getIOCI().setHandler( handler, tag );
		}

		public void _notifyListeners(int method)
		{
			RelayOutputStreamEvent evt = new RelayOutputStreamEvent(this);
			Vector l;
			synchronized( listeners ) {
				// Loops over a copy taken under the lock, so listeners added or removed during a
				// callback do not disturb this pass.
				l = (Vector)listeners.clone();
			}
			for( int i = 0; i < l.size(); i++ ) {
				// The codes match the tags given to _setHandler, and any other value notifies no
				// listener.
				if( method == 1000 ) {
					((RelayOutputStreamListener)l.elementAt(i)).networkWriteCompleted( evt );
				} else if( method == 1001 ) {
					((RelayOutputStreamListener)l.elementAt(i)).flushCompleted( evt );
				} else if( method == 1002 ) {
					((RelayOutputStreamListener)l.elementAt(i)).closeCompleted( evt );
				} else if( method == 1003 ) {
					((RelayOutputStreamListener)l.elementAt(i))._threadEndHookCompleted( evt );
				}
			}
		}

	// event methods
	
			Vector listeners = new Vector(10);

			public synchronized void addRelayOutputStreamListener( RelayOutputStreamListener e )
			{
				// Both the proxy monitor and the vector lock are held here, while _notifyListeners
				// takes only the vector lock, and only while copying.
				synchronized( listeners ) {
					listeners.addElement( e );
				}
			}
			public synchronized void removeRelayOutputStreamListener( RelayOutputStreamListener e )
			{
				synchronized( listeners ) {
					// Vector.removeElement removes only the first equal entry, so a listener added
					// twice stays registered once.
					listeners.removeElement( e );
				}
			}
}
