/*
 * Serves remote calls for a NoveraStoreServer over an IOCI channel. dispatch picks a private stub
 * by method number; each stub reads its arguments, calls the server object and replies with a
 * status code followed by a result or the exception text. Stubs 1000 and 1001 construct the server
 * object, and the other stubs fetch it through getObject, so a constructor call must come first.
 * Separately, invited and accept hand a Proxy from one thread to another through this object's
 * monitor.
 */
package corel.af.persist.novera;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NoveraStoreServer_Skeleton implements Skeleton {

	/**
	 * Reported through getMajorVersion and getMinorVersion; both are zero.
	 */
	public static final short major = 0;
	public static final short minor = 0;
	protected short classNo = 1;

	private String _resourceName;

	public short getMajorVersion() {
		return major;
	}

	public short getMinorVersion() {
		return minor;
	}

	public String getResourceName() {
		return _resourceName;
	}

   /**
    * Holds the server instance that the constructor stubs create and every other stub calls; null
    * until a constructor stub or setObject assigns it.
    */
   NoveraStoreServer o;
   /**
    * Proxy handed in by invited and taken out by accept, guarded by this object's monitor.
    */
   Proxy invitor;

   /**
    * Non-constructor stubs reach the server through here, so a call before any constructor stub
    * fails with NoObjectException, which the stub's outer catch turns into a status 103 reply
    * carrying the exception text.
    */
   public Object getObject() throws EPICException {
      if(o == null) 
         throw new NoObjectException("constructor is not called");
      return o;
    }


    /**
     * Only the first assignment sticks: once the field is set, later calls are ignored.
     */
    public void setObject(Object obj) throws EPICException {
      if(o == null)
         o = (NoveraStoreServer)obj;
   }


   /**
    * Set by the constructor stubs and returned by dispatch; it is true only when construction, or
    * the sending of its success reply, did not complete.
    */
   private boolean constructorFail;

   /**
    * Constructs the server with no arguments. status tracks progress: 104 while arguments are
    * read, 103 while the constructor runs, 100 once it returns, so a failure reply carries the
    * stage where it stopped.
    */
   private void stub1000(IOCI ioci) throws IOException {
		constructorFail = true;
		int status = 104;
		try {
         ioci.getNumArgs();
			status = 103;
			o = new NoveraStoreServer();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
				// Cleared only after the success reply is sent, so a failure to send also makes
				// dispatch return true.
				constructorFail = false;
         }
			catch ( Exception e ) {
				// A failure while sending the success reply is only printed, and no error reply is
				// attempted.
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			// Stack traces are printed only in debugging mode, but the client always gets the
			// status followed by the exception's text.
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   /**
    * Same sequence as stub1000, but first receives one String argument and passes it to the
    * constructor.
    */
   private void stub1001(IOCI ioci) throws IOException {
		constructorFail = true;
		int status = 104;
		try {
         ioci.getNumArgs();
			String P0 = ioci.recvString();
         status = 103;
			o = new NoveraStoreServer( P0);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
				constructorFail = false;
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   /**
    * Pattern shared by 1002, 1003, 1005, 1012 and 1014: read the argument count, invoke the method
    * on the existing server, then reply with status 100 and nothing else.
    */
   private void stub1002(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         ((NoveraStoreServer)getObject()).startRead();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1003(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         ((NoveraStoreServer)getObject()).revert();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1004(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         // The boolean result follows the status in the success reply.
         boolean rv = 
         ((NoveraStoreServer)getObject()).unregisterInstance();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.sendBoolean(rv);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1005(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         ((NoveraStoreServer)getObject()).putDescriptionServer();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1006(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         // The argument is read before status moves to 103, so a failed read replies with 104.
         long P0 = ioci.recvLong();
         status = 103;
         ((NoveraStoreServer)getObject()).readUptoObjectServer( P0);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1007(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         DataInputStream rv = 
         ((NoveraStoreServer)getObject()).getInputStream();
			status = 100;
			try {
				ioci.sendStatus((short) status);
            // The returned stream is sent as an object tagged with its class name, using a new
            // Loopy; stub1009 does the same for the output stream.
            ioci.sendObject( rv, "java.io.DataInputStream",
                  new Loopy() );
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1008(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         // Stream arguments come in through recvObject with the class name and a new Goldberg,
         // then are cast to the expected type.
         DataInputStream P0 = (DataInputStream) ioci.recvObject( "java.io.DataInputStream",
                     new Goldberg() );
         status = 103;
         ((NoveraStoreServer)getObject()).setInputStream( P0);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1009(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         DataOutputStream rv = 
         ((NoveraStoreServer)getObject()).getOutputStream();
			status = 100;
			try {
				ioci.sendStatus((short) status);
            ioci.sendObject( rv, "java.io.DataOutputStream",
                  new Loopy() );
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1010(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         DataOutputStream P0 = (DataOutputStream) ioci.recvObject( "java.io.DataOutputStream",
                     new Goldberg() );
         status = 103;
         ((NoveraStoreServer)getObject()).setOutputStream( P0);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1011(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         DataOutputStream P0 = (DataOutputStream) ioci.recvObject( "java.io.DataOutputStream",
                     new Goldberg() );
         // Both objects are received in parameter order before the call, so a receive failure at
         // either replies with 104.
         ServerFileInputStream P1 = (ServerFileInputStream) ioci.recvObject( 
                     "corel.af.persist.novera.ServerFileInputStream",
                     new Goldberg() );
         status = 103;
         ((NoveraStoreServer)getObject()).setOutputStreamRemote( P0,
               P1);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1012(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         ((NoveraStoreServer)getObject()).commit();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1013(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         DataOutputStream P0 = (DataOutputStream) ioci.recvObject( "java.io.DataOutputStream",
                     new Goldberg() );
         status = 103;
         ((NoveraStoreServer)getObject()).closeStream( P0);
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }

   private void stub1014(IOCI ioci) throws IOException {
		int status = 104;
		try {
         ioci.getNumArgs();
         status = 103;
         ((NoveraStoreServer)getObject())._threadEndHook();
			status = 100;
			try {
				ioci.sendStatus((short) status);
				ioci.kick();
         }
			catch ( Exception e ) {
				e.printStackTrace();
         }
      }
		catch ( Exception e ) {
			if ( EPICServer.debugging() )
				e.printStackTrace();
			ioci.sendStatus((short) status);
			ioci.sendString( e.toString() );
			ioci.kick();
      }
   }


   /**
    * Routes a call by methodno and returns true only after a failed constructor stub, so the
    * caller can tell that no server object was made.
    */
   public boolean dispatch( IOCI ioci, short classno,
                          short methodno ) throws IOException {
      // Reset on each call, so a non-constructor call reports false even after an earlier
      // constructor failure.
      constructorFail = false;
      switch(methodno) {
      case (short)1000:
         stub1000(ioci);
         break; 
      case (short)1001:
         stub1001(ioci);
         break; 
      case (short)1002:
         stub1002(ioci);
         break; 
      case (short)1003:
         stub1003(ioci);
         break; 
      case (short)1004:
         stub1004(ioci);
         break; 
      case (short)1005:
         stub1005(ioci);
         break; 
      case (short)1006:
         stub1006(ioci);
         break; 
      case (short)1007:
         stub1007(ioci);
         break; 
      case (short)1008:
         stub1008(ioci);
         break; 
      case (short)1009:
         stub1009(ioci);
         break; 
      case (short)1010:
         stub1010(ioci);
         break; 
      case (short)1011:
         stub1011(ioci);
         break; 
      case (short)1012:
         stub1012(ioci);
         break; 
      case (short)1013:
         stub1013(ioci);
         break; 
      case (short)1014:
         stub1014(ioci);
         break; 

		default:
			// Unknown method numbers get status 102 with no message text.
			ioci.sendStatus((short) 102 );
			ioci.kick();
      }
		return constructorFail;
	}


   /**
    * Forwards to the server's own hook if a server was constructed, and swallows anything it
    * throws, errors included.
    */
   public synchronized void threadEndHook() {
      try {
         if(o==null) return;
			o._threadEndHook();
      } catch (Throwable t ){
			// ignore exceptions
      }
   }

   public synchronized void invited( Proxy invitor ) {
		this.invitor = invitor;
		// Wakes one thread waiting in accept.
		notify();
   }


   /**
    * Takes a pending proxy at once if there is one; otherwise waits up to waitTime milliseconds
    * (Object.wait, where 0 means no limit) and returns whatever arrived, possibly null. Either way
    * the slot is cleared, so each proxy is handed out once.
    */
   public synchronized Proxy accept( long waitTime ) throws InterruptedException {
		Proxy rv = invitor;
		if (null != rv) {
			invitor=null;
			return rv;
		}
      wait( waitTime );
		rv = invitor;
		invitor = null;
      return rv;
   }

   /**
    * Reports whether a proxy is pending without taking it.
    */
   public synchronized boolean isInvited(){
	   if(invitor==null) return false;
	   else return true;
   }
}
