package epic.orb;

import epic.coll.Array;
import epic.coll.Collection;
import epic.coll.CollectionElementMethods;
import epic.coll.Cursor;
import epic.db.util.Trace;

import java.io.IOException;

abstract public class IOCICommon implements Runnable
{
  /**
   * Shared by every instance and thread. It rises on entry to sendObject and recvObject, falls on
   * each return, and is passed to Trace.IOCICommon to decide whether a nested object is traced.
   */
  static int recursion_level = 1073741823;

  protected boolean loopyCheck = true;
  protected boolean strict = true;	/* if true, exception is raised in case of any reference to a class without a Proxy.  Otherwise a Null object is returned */
  protected boolean debug = false;

  protected int port;
  protected EpicURL url;
  protected java.lang.String host;
  protected byte[] netAddress;
  java.lang.String threadName;
  protected java.lang.String username;
  protected java.lang.String passwd;

  /**** parameters used by asynchronous method call ****/
  boolean come;
  short status;
  Thread asyncHandler;
  AsyncMethodHandler userAsyncHandler;
  int asyncHandlerTag;
  Exception asyncError;

  public EpicURL connect(EpicURL url, String className, short major, short minor, String username, String passwd) throws java.io.IOException,EPICException
  {
	// Missing credentials come from the global ones, which are null unless getGlobalUsername and
	// getGlobalPassword are overridden.
	if( username == null ) username = getGlobalUsername();
	if( passwd == null ) passwd = getGlobalPassword();
	// Without an object ID a new object is created. Otherwise an existing one is attached.
	if( url.getObjectID() == null )
		return createObject( url, className, major, minor, username, passwd );

	return connectObject( url, className, major, minor, username, passwd );
  }

  public EpicURL createObject( EpicURL url, java.lang.String className, short major, short minor, java.lang.String username, java.lang.String passwd ) throws java.io.IOException,EPICException
  {
	this.username = username;
	this.passwd = passwd;

	try{
		host = url.getHost();
		port = url.getPort();
		connectServer( url );

		/* requests creation of a new object */
		sendShort((short)0);
		sendShort((short)0);

		sendString( className );
		sendShort( major );
		sendShort( minor );
		sendString( username );
		sendString( passwd );

		kick();
		short stat = recvStatusNoCheck();
		// Any status but 100 releases the connection. raiseIfException throws for the known codes;
		// for other codes, null is returned.
		if( stat != 100 ){	// connect fails
			release();
			raiseIfException( stat, "connect fail (" + className + " at " + url + ") " );
			return null;
		}

		this.url = new EpicURL( url, recvString() );
		this.threadName = recvString();
	} catch( java.io.IOException ioe ){
		release();
		throw ioe;
	}
	return this.url;
  }

  /**
   * The leading request code (0 for create) is read by the caller before this. Option is the
   * second short. The remaining fields are read in the exact order createObject writes them.
   */
  public NetIOCIInfo recvCreateObject() throws java.io.IOException
  {
	NetIOCIInfo i = new NetIOCIInfo();
	i.option = recvShort();
	i.className = recvString();
	i.major_version = recvShort();
	i.minor_version = recvShort();
	i.username = recvString();
	this.username = i.username;
	i.passwd = recvString();
	this.passwd = i.passwd;
	return i;
  }

  public EpicURL connectObject( EpicURL url, String className, short major, short minor, String username, String passwd ) throws EPICException,java.io.IOException
  {
	this.username = username;
	this.passwd = passwd;

	try{
		this.port = url.getPort();
		// A port of 0 falls back to EPIC.getPort(). createObject has no such fallback.
		if( this.port == 0 ) this.port = EPIC.getPort();
		this.host = url.getHost();
		connectServer( url );

		sendShort((short)1);
		sendShort((short)0);
		sendString( url.getObjectID() );
		sendString( className );
		sendShort( major );
		sendShort( minor );
		sendString( username );
		sendString( passwd );

		kick();
		short stat = recvStatusNoCheck();
		if( stat != 100 ){	// connect fails
			release();
			raiseIfException(stat, "connect fail ("+url+") ");
			return null;
		}

		this.threadName = recvString();
		this.url = url;
	} catch( java.io.IOException ioe ){
		release();
		throw ioe;
	}
	// The given URL is returned unchanged. createObject instead builds a new URL from the object
	// ID the server sends back.
	return url;
  }

  /**
   * The leading request code (1) is read by the caller. Fields are read in the exact order
   * connectObject and invited write them, starting with the object ID.
   */
  public NetIOCIInfo recvConnectObject() throws java.io.IOException
  {
	NetIOCIInfo i = new NetIOCIInfo();
	i.option = recvShort();
	i.objectID = recvString();
	i.className = recvString();
	i.major_version = recvShort();
	i.minor_version = recvShort();
	i.username = recvString();
	this.username = i.username;
	i.passwd = recvString();
	this.passwd = i.passwd;
	return i;
  }

  public void invite( EpicURL serverUrl, EpicURL clientURL, String username, String passwd ) throws EPICException,java.io.IOException
  {
	// The local server is found by the client URL's port.
	EPICServer epicServer = EPICServer.getEPICServer( clientURL.getPort() );
	epic.orb.IOCI newIOCI=null;
	if( username == null ) username = this.username;
	if( passwd == null ) passwd = this.passwd;
	try{
		// Needs a public no-argument constructor and an IOCI subclass. Any failure is wrapped in
		// IOCIException.
		newIOCI = (IOCI) getClass().newInstance();
	} catch( Exception e ){
		throw new IOCIException( e );
	}

	epicServer.invite( serverUrl, this.threadName, clientURL, newIOCI, username, passwd );
  }

  public void invite2( EpicURL serverURL, String serverThreadName, EpicURL clientURL, String clientClassName, String username, String passwd ) throws EPICException,java.io.IOException
  {
	this.username = username;
	this.passwd = passwd;
	/* wakeup client */
	sendShort((short)3);
	sendShort((short)0);
	sendString( serverThreadName );
	sendString( clientURL.toString() );
	sendString( clientClassName );
	sendString( username );
	sendString( passwd );
	kick();
  }

  /**
   * The leading request code (3) is read by the caller. Fields follow the order of invite2.
   */
  public NetIOCIInfo recvInvite() throws java.io.IOException
  {
	NetIOCIInfo i = new NetIOCIInfo();
	i.option    = recvShort();
	i.threadName = recvString();
	i.clientURL = recvString();
	i.className  = recvString();
	i.username   = recvString();
	this.username = i.username;
	i.passwd     = recvString();
	this.passwd = i.passwd;
	return i;
  }

  public void invited( String className, EpicURL clientURL, short major, short minor, String username, String passwd ) throws EPICException,java.io.IOException
  {
	this.username = username;
	this.passwd = passwd;
	try{
		// The signature goes ahead of the connect request that the peer reads next.
		sendIOCISignature();

		sendShort((short)1);
		sendShort((short)0);
		sendString( clientURL.getObjectID() );
		sendString( className );
		sendShort( major );
		sendShort( minor );
		sendString( username );
		sendString( passwd );

		kick();

		short stat = recvStatusNoCheck();
		// Unlike connectObject, every failing status ends as an EPICException carrying the raw
		// number.
		if( stat != 100 ){ // connect fails
			release();
			throw new EPICException("connect fail (" + clientURL + ") " + stat );
		}

		// connected.
		this.threadName = recvString();
	} catch( IOException ioe ){
		release();
		throw ioe;
	}
  }

  /**** asyncronous method support ****/
  public final void startAsyncHandler()
  {
	// Cleared before the thread starts, so a result from an earlier call is not mistaken for this
	// one.
	come = false;
	asyncError = null;
	asyncHandler = new Thread( this );
	asyncHandler.setPriority( Thread.MAX_PRIORITY );
	asyncHandler.start();
  }

  /**** once receives a return, waits it.  Otherwise waits a response until timeout ****/
  public final void waitReceive( long timeout ) throws InterruptedException,EPICException,java.io.IOException
  {
	// timeout is in milliseconds as for Object.wait; 0 waits with no limit.
	if( !waitNoReceive( timeout ) )
		throw new EPICException( "timeout" );

	// Reset so that the next asynchronous call waits again.
	come = false;
	// An I/O error from the handler thread is rethrown as is. Other errors are wrapped, and only
	// then is the status checked.
	if( asyncError instanceof java.io.IOException ) throw (java.io.IOException) asyncError;
	if( asyncError != null ) throw new EPICException( asyncError );
	raiseIfException(status, "");
  }

  /**** some responses come ****/
  public void run()
  {
	try{
		status = recvStatusNoCheck();
	} catch( Exception e ){ asyncError = e; }

	// come is set and notify is called under the lock that waitNoReceive waits on, so the wakeup
	// is not lost between its check and its wait.
	synchronized( this ){
		come = true;
		notify();
	}

	/**** user specified handler ****/
	if( userAsyncHandler != null )
		userAsyncHandler.run( asyncHandlerTag );
  }

  public final boolean isAsyncMethodEnd()
  {
	return come;
  }

  public final synchronized boolean waitNoReceive( long timeout ) throws InterruptedException
  {
	if( !come ) wait( timeout );
	return come;
  }

  public final void setHandler( AsyncMethodHandler handler, int tag )
  {
	userAsyncHandler = handler;
	asyncHandlerTag = tag;
  }
  /**** asyncronous method support (END) ****/

  abstract public void connectServer( EpicURL serv_url ) throws IOException;

  abstract public void sendIOCISignature() throws IOException;

  /**** there is no "float" or "double" method ****/
  public final void selectMethod( int classNo, int methodNo, int numArgs ) throws java.io.IOException
  {
	// Four shorts form the call header. Values are cut to 16 bits, so a classNo of 70000 is sent
	// as 4464.
	sendShort( (short)-5426 ); // preamble
	sendShort( (short)classNo );
	sendShort( (short)methodNo );
	sendShort( (short)numArgs );
  }

  public final short recvPreamble() throws java.io.IOException
  {
	return recvShort(); // preamble
  }

  public final short acceptClassNo() throws java.io.IOException	{ return recvShort(); }
  public final short acceptMethod()  throws java.io.IOException	{ return recvShort(); }
  public final short   getNumArgs()    throws java.io.IOException	{ return recvShort(); }
  abstract public void kick()        throws java.io.IOException;
  /**** sends the call written so far to the peer, once an asynchronous call's reply is read ****/
  public void request() throws java.io.IOException
  {
	// the handler thread and the caller would otherwise read their replies from one stream at once
	Thread handler = asyncHandler;
	if( handler != null && handler != Thread.currentThread() )
		try { handler.join(); } catch( InterruptedException e ) {}
	kick();
  }
  abstract public void release();
  abstract public boolean isConnected();

  /**** send a status ****/
  public void sendStatus( short status ) throws java.io.IOException
  {
	sendShort( status );
  }

  /**** receive status ****/
  public short recvStatus() throws java.io.IOException,EPICException
  {
	short status = recvShort();
	raiseIfException( status, "" );
	return status;
  }

  /**** receive status without checking exception ****/
  public short recvStatusNoCheck() throws java.io.IOException
  {
	return recvShort();
  }

  /**** raise error for a failure status ****/
  public final void raiseIfException( short status, String s ) throws EPICException
  {
	// A status not listed below returns without throwing.
	switch( status ) {
	case IOCI.STAT_NO_ERROR: return;
	case IOCI.STAT_NO_SUCH_OBJECT: throw new NoObjectException(s+"no such object");
	case IOCI.STAT_NO_SUCH_METHOD: throw new NoMethodException(s+"no such method");
	// The remote message is read as an extra string from the stream. If that read fails, the
	// default text stays. Example: "java.io.IOException: disk full" gives name
	// "java.io.IOException" and text "disk full", since start + 2 skips ": ". With no colon, or a
	// colon first, both are the whole string.
	case IOCI.STAT_EXCEPTION_IN_METHOD:
	        {       // Interpret exceptions
                  String err = "exception in remote method";
                  try
                  {
                    err = recvString ();
                  }
                  catch (IOException ex) { }

                  // 
                  // If the exception name is present, it is listed as the first word, followed
                  // by ': ', and then the message.
                  //
                  int start = err.indexOf (":");
                  String exception_text = err;
                  String exception_name = err;
                  if (start > 0)
                  {
                    exception_text = err.substring (start + 2);
                    exception_name = err.substring (0, start);
                  }

                  //
		  // The exception is always reported as a RemoteException
		  //
                  RemoteException rmt_ex = new RemoteException (err);
                  rmt_ex.setRemoteMessage (exception_text);
                  rmt_ex.setRemoteExceptionName (exception_name);

                  throw rmt_ex;
		}
	case IOCI.STAT_EXCEPTION_IN_ARGUMENT:
		{
		  String err = "exception during passing arguments";
		  try
		    {
		      err = recvString ();
		    }
                  catch (IOException ex) { }

		  throw new ArgumentException (err);
		}
	case IOCI.STAT_PREAMBLE_MISMATCH: throw new IOCIException(s+"preamble mismatch");
	case IOCI.STAT_PERMISSION_ERROR: throw new NoPermissionException(s+"no access permission");
	case IOCI.STAT_IOCI_VERSION_MISMATCH: throw new IOCIException(s+"IOCI major version mismatch");
	case IOCI.STAT_IOCI_NOT_FOUND: throw new IOCIException(s+"requested IOCI class not found");
	case IOCI.STAT_CLASS_VERSION_MISMATCH: throw new IOCIException(s+"class major version mismatch");
	case IOCI.STAT_STREAM_EOF: throw new RemoteException("stream EOF reached.");
	case IOCI.STAT_LOW_MEMORY: throw new RemoteException("low memory detected in server.");
	}
  }

  abstract public void sendByte(byte data) throws java.io.IOException;
  abstract public void sendShort( short data ) throws java.io.IOException;
  abstract public void sendInt( int data ) throws java.io.IOException;
  abstract public void sendString( java.lang.String data ) throws java.io.IOException;

  abstract public byte recvByte() throws java.io.IOException;
  abstract public short recvShort() throws java.io.IOException;
  abstract public int recvInt() throws java.io.IOException;
  abstract public java.lang.String recvString() throws java.io.IOException;

  public void sendObject( Object localObject, String expectedClassName, epic.orb.Loopy l, byte side ) throws EPICException,java.io.IOException,ProxyException
  {
	/* fetches next recursion level */
	++recursion_level;

	/* data tags
		0: NULL object
		1: PROXY object (class name and URL)
		2: INSTANCE object
		3: CAST object
		4: LOOPY object (already exchanged)
		5: UNREGISTED object	(NULL data transmitted)
		6: STRING object
		7: COLLECTION object
	*/
	if( localObject == null ) {
		if (Trace.IOCICommon(recursion_level))
		  Trace.println ("NULL");
		sendByte( IOCI.OBJ_NULL );
		/* ends recursion level */
		--recursion_level;
	} else {
		/* loopy structure detection */
		int num;
		// This runs before every other check, so an object already sent, including a String, goes
		// only as its Loopy number.
		if( loopyCheck && ( num = l.check( localObject ) ) >= 0 ){
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("LOOPY #" + num + ": " + localObject);
			sendByte( IOCI.OBJ_LOOPY );
			sendInt( num );
			/* ends recursion level */
			--recursion_level;
			return;
		}

		Class realClass = localObject.getClass();
		String realClassName = realClass.getName();

		/* java.lang.String special handling */
		if( "java.lang.String".equals( realClassName ) ){
			/* string */
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("STRING: " + localObject);
			sendByte( IOCI.OBJ_STRING );
			sendString( (String) localObject );
			/* ends recursion level */
			--recursion_level;
			return;
		}

		if( realClassName.endsWith("_Proxy") ){
			/* unregisted instance (proxy);
				send class name (NULL if it is the expected one) and object URL
			*/
			Proxy localProxy = (Proxy)localObject;
			EpicURL objectURL = localProxy._getObjectURL();
			sendByte( IOCI.OBJ_REF );
			// A null class name tells the receiver to use its own expected class name.
			if( realClassName.equals( expectedClassName ) ){
				/* writes NULL */
				sendString( null );
			} else {
				sendString( realClassName );
			}
			if( objectURL != null )
				sendString( objectURL.getURL() );
			else
				sendString( null );

			/* ends recursion level */
			--recursion_level;
			return;
		} 
	
		Class expectedClass=null;
		try{
			expectedClass = Class.forName( expectedClassName );
		} catch( Exception e0 ){
			throw new EPICException( e0 );
		}
		// Only an exact class match is sent as INST. A subclass of the expected class falls
		// through and is sent as CAST with its real name.
		if( realClass == expectedClass ){
			/* instance */
			Proxy sender = sender( expectedClassName );
			// sender() has already written OBJ_NO_PROXY, so nothing more is sent for this object.
			if( sender == null ) return;
			sendByte( IOCI.OBJ_INST );
			/* writes object data via its Proxy */
			sender._sendInstance( (IOCI) this, localObject, l, side );
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("INST: " + localObject.toString());

			/* ends recursion level */
			--recursion_level;
			return;
		}

		/* in case of proper collection object (epic.coll.* standard classes, do...) */
		Class c = localObject.getClass();
		/* walk up the class hierarchy to epic.coll.Storage */
		while( c != null && c != root_collection_storage_class() )
			c = c.getSuperclass();

		if( c == root_collection_storage_class() ){
			/* in case of Collection, which belongs to epic.coll API or EPIC's Storage ... */
			Collection coll = (Collection) localObject;
			/* send behavior specification of collection (mainly deep copy of collection is to be sent, not a proxy) */
			sendByte( IOCI.OBJ_COLL );
			// Order on the wire: behavior, count, element-methods class name, then each member and
			// its key if any. recvObject reads exactly this order.
			sendInt( coll.behavior() );
			sendInt( coll.count() );
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("COLL (" + coll.count() + ")");
			/* send class name of the element methods, or "-" if there are none */
			sendString( coll.elementMethods()==null ? "-" : coll.elementMethods().getClass().getName() );
			boolean send_key = coll.behaviorIncludes( Collection.EXPLICIT_KEY );
			int idx = 0;
			for( Cursor scan = coll.cursor(); scan.active(); scan.next() ){
			  Object value = scan.current();
			  /* member */
			  if (Trace.IOCICommon(recursion_level))
			    Trace.println ("Member " + idx);
			  // Members go with "java.lang.Object" as the expected class, so any member that is
			  // not null, a repeat, a String, a proxy or a collection is sent as CAST.
			  sendObject( value, "java.lang.Object", l, side );
			  /* possible key field */
			  if( send_key ){
			    if (Trace.IOCICommon(recursion_level))
			      Trace.println ("Key " + idx);
			    Object key = scan.current_key();
			    sendObject( key,   "java.lang.Object", l, side );
			  }
			  idx += 1;
			}

			/* return to the previous level */
			--recursion_level;
			return;
		} 
		/* well, this is a CAST object */
		Proxy sender = sender( realClassName );
		if( sender == null ) return;
		sendByte( IOCI.OBJ_CAST );
		sendString( realClassName );
		sender._sendInstance( (IOCI) this, localObject, l, side );
		if (Trace.IOCICommon(recursion_level))
		  Trace.println ("CAST: " + localObject.toString());

		/* return to the previous level */
		--recursion_level;
		return;
	}
  }

  /**
   * The tag byte decides what follows. Every branch must read exactly what the matching branch of
   * sendObject wrote, or the stream falls out of step.
   */
  public Object recvObject( String expectedClassName, Goldberg gb, byte side ) throws EPICException,IOException,ProxyException
  {
	++recursion_level;
	byte dtype;

	dtype = recvByte();
	switch( (int) dtype ){
		case IOCI.OBJ_NULL:
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("NULL");

			/* return from this level */
			--recursion_level;
			return null;
		// num indexes the objects already put into gb. It resolves only if gb.put is called in the
		// same order in which the sender's Loopy numbered them.
		case IOCI.OBJ_LOOPY:
			int num = recvInt();
			Object o = gb.get( num );
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("LOOPY #" + num + ": " + o);
			/* return from this level */
			--recursion_level;
			return o;
		case IOCI.OBJ_NO_PROXY:
			/* return from this level */
			--recursion_level;
			return null;
		case IOCI.OBJ_REF:
			/* receive class name and object URL, and reconnects the proxy */
			String objectClassName = recvString();
			String urlString = recvString();
			Proxy localProxy = null;

			/* create a proxy */
			try{
				// A null class name means the sender's proxy class equals the expected one. The
				// name already ends in "_Proxy", so unlike INST and CAST nothing is appended.
				if( objectClassName == null ) objectClassName = expectedClassName;
				localProxy = (Proxy) loadClassOf( objectClassName, Proxy.class ).newInstance();
			} catch( Exception e ){
				throw new ProxyException( e );
			}
			/* connect the object */
			if( urlString != null )
			try{
				EpicURL objectURL = new EpicURL( urlString );
				localProxy._connect( objectURL, this.username, this.passwd );
			} catch( Exception e ){
				// If not strict, the proxy is still returned and registered, but unconnected. A
				// null URL also leaves it unconnected.
				if( strict )
					throw new ProxyException( e );
				System.err.println( "warning: reconnection failed for " + urlString );
				e.printStackTrace();
			}
			/* registes the object to Goldberg */
			gb.put( localProxy );

			/* return from this level */
			--recursion_level;
			return (Object) localProxy;
		case IOCI.OBJ_INST:
		case IOCI.OBJ_CAST:
			/* receive Object, receivers class name cannot be determined */
			String receivedClassName=null;
			if( dtype == IOCI.OBJ_CAST ){
				/* receive classname to be instantiated */
				receivedClassName = recvString();
			}

			/* import object */
			Object localObject = null;
			Proxy receiver=null;

			try{
				// INST carries no class name, so the expected class decides the proxy. For
				// example, expected "a.B" loads "a.B_Proxy".
				receiver = (Proxy) loadClassOf( new StringBuffer( dtype == IOCI.OBJ_CAST ? receivedClassName : expectedClassName ).append( "_Proxy" ).toString(), Proxy.class ).newInstance();
			} catch( Exception e ){
				throw new ProxyException( e );
			}
			/* receives instance */
			localObject = receiver._recvInstance( (IOCI) this, null, false, gb, side );
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ((dtype == IOCI.OBJ_CAST ? "CAST: " : "INST: ") + localObject.toString());

			/* return from this level */
			--recursion_level;
			return localObject;

		case IOCI.OBJ_STRING:
			localObject = recvString();
			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("STRING: " + ((String) localObject));

			/* registers to Goldberg */
			gb.put( localObject );

			/* return from this level */
			--recursion_level;
			return localObject;

		case IOCI.OBJ_COLL:
			int behavior = recvInt();
			int objectSize = recvInt();	// total number of elements
			String functions_class_name = recvString();

			if (Trace.IOCICommon(recursion_level))
			  Trace.println ("COLL(" + objectSize + ")");

			CollectionElementMethods functions = null;
			try {
			  // "-" or null means the sender's collection had no element methods.
			  functions = (functions_class_name != null  &&  !functions_class_name.equals ("-")) 
			    ? (CollectionElementMethods) loadClassOf (functions_class_name, CollectionElementMethods.class).newInstance() : null;
			} catch (InstantiationException ex) {
			  CollectionElementMethods_allocation_problem (functions_class_name, ex);
			} catch (ClassNotFoundException ex) {
			  CollectionElementMethods_allocation_problem (functions_class_name, ex);
			} catch (IllegalAccessException ex) {
			  CollectionElementMethods_allocation_problem (functions_class_name, ex);
			}
			
			// The collection is registered before its members are read, so a member that refers
			// back to it resolves through gb.
			Collection coll = Array.create_collection (behavior, functions, objectSize);

			/* register the object to goldberg */
			gb.put( coll );

			// Each member is followed by its key only when the EXPLICIT_KEY bit is set, mirroring
			// sendObject.
			boolean send_key = (behavior & Collection.EXPLICIT_KEY) != 0;
			for( int i = 0; i < objectSize; i++ ){
			  if (Trace.IOCICommon(recursion_level))
			    Trace.println ("Member " + i);
			  Object value = recvObject("java.lang.Object", gb, side );
			  if( send_key ){
			    if (Trace.IOCICommon(recursion_level))
			      Trace.println ("Key " + i);
			    Object key = recvObject("java.lang.Object", gb, side );
			    coll.insert( value, key );
			  } else {
			    coll.insert( value );
			  }
			}

			/* return from this level */
			--recursion_level;
			return (Object)coll;

		default:
			throw new EPICException( new StringBuffer("Illegal data tag ").append(dtype).append(" while receiving an object").toString() );
	}
  }

  /**** sets various properties... ****/
  public void setProperty( int request, Object obj )
  {
	// obj is ignored, and unknown requests change nothing.
	switch( request ) {
	case IOCIService.PROP_DEBUG:		debug = true;  break;
	case IOCIService.PROP_NO_DEBUG:		debug = false; break;
	case IOCIService.PROP_STRICT:		strict = true; break;
	case IOCIService.PROP_NO_STRICT:		strict = false;break;
	}
  }

  public Object getProperty( int request, Object obj )
  {
	return null;
  }

  public final String getThreadName() { return threadName; }

  public final String getUsername() { return username; }

  public String getGlobalUsername() { return null; }
  public String getGlobalPassword() { return null; }

  private final Proxy sender( String class_name ) throws IOException, ProxyException,IOCIException,EPICException
  {
    Proxy sender = null;
    try{
	sender = (Proxy) Class.forName( new StringBuffer( class_name ).append( "_Proxy" ).toString() ).newInstance();
    } catch( Exception e ){
	if( strict ) throw new ProxyException( e );
	// The tag is written in place of the object, so the receiver decodes it as null.
	sendByte( IOCI.OBJ_NO_PROXY ); /* treated as unregistered object */
	if (this.debug)
	  System.err.println( "warning: can't instantiate " + class_name + "_Proxy" );
	return null;
    }
    
    return sender;
  }

   /***
   * @see epic.coll.Storage
   * @see Class#forName( String )
   *
   * Caches the Class object of epic.coll.Storage, looked up on the
   * first call of root_collection_storage_class().
   ***/
  private Class _root_collection_storage_class;
  private final Class root_collection_storage_class() throws IOCIException,EPICException {
	// Looked up once per instance and kept afterwards.
	if( _root_collection_storage_class == null )
	try{
		_root_collection_storage_class = Class.forName( "epic.coll.Storage" );
	} catch( ClassNotFoundException e ){
		throw new IOCIException(e);
	}

	return _root_collection_storage_class;
  }

  /**** loads a class by name without initializing it, requiring it to be of the given type ****/
  private static Class loadClassOf( String class_name, Class required ) throws ClassNotFoundException
  {
	// The class is not initialized while loading. It is refused with ClassNotFoundException unless
	// it has the required type, so no unrelated class from a received name is ever instantiated.
	Class c = Class.forName( class_name, false, IOCICommon.class.getClassLoader() );
	if( !required.isAssignableFrom( c ) )
		throw new ClassNotFoundException( class_name + " is not a " + required.getName() );
	return c;
  }

  private final void CollectionElementMethods_allocation_problem (String class_name, Exception e) throws EPICException
  {
    throw new EPICException ("Error during allocation of CollectionElementMethods subclass " + class_name + ": " + e.getMessage ());
  }
}
