/*
 * Serves remote calls on one FileSystem object by reading each request from an IOCI channel,
 * calling the matching FileSystem method and writing back a status short followed by any result.
 * dispatch picks a private stub by method number. Stubs 1000 to 1002 create the target held in o.
 * The other stubs reach it through getObject, so one of the creating stubs, or setObject, must run
 * first. Every stub keeps the same reply shape: status, then results or exception text, then kick.
 * invited, accept and isInvited share the invitor field under this object's monitor so that a
 * Proxy can be passed from one thread to another.
 */
package epic.services.filesystem;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.lock.ResourceLock;

import java.io.IOException;

/**
 * Server-side counterpart of the FileSystem remote interface: the only state is the target object,
 * the constructor-failure flag and a pending inviting proxy.
 */
public class FileSystem_Skeleton
  implements Skeleton
{
  /**
   * Version pair reported through getMajorVersion and getMinorVersion.
   */
  public static final short major = 1;
  public static final short minor = 1;
  public short getMajorVersion( ){ return major; }
  public short getMinorVersion( ){ return minor; }

  public String getResourceName( ){ return _resourceName; }
  /**
   * Fixed name returned by getResourceName; nothing here changes it.
   */
  private String _resourceName = "epicFileSystem";

  /**
   * dispatch declares a parameter of the same name, which hides this field inside that method.
   */
  protected short classNo = 1;
  /**
   * Set to true at the start of each creating stub and cleared only after its success reply has
   * been sent; dispatch resets it before the switch and returns it, so only stubs 1000 to 1002 can
   * make dispatch return true.
   */
  private boolean constructorFail;

  /**
   * Target of every method stub; the creating stubs overwrite it unconditionally, while setObject
   * fills it only when empty.
   */
  FileSystem o;
  /**
   * Proxy left by invited and taken by accept; read and written only inside synchronized methods.
   */
  Proxy invitor;

  public Object getObject( )
    throws EPICException
  {
    // Every method stub calls this after setting its status to 103, so a call that arrives before
    // any object exists is answered with status 103 and the NoObjectException text.
    if ( o == null ) {
	throw new NoObjectException( "constructor is not called" );
    } else {
      return o;
    }
  }

  public void setObject( Object _object )
    throws EPICException
  {
    // A second call is ignored while an object is already set; a non-FileSystem argument fails the
    // cast with ClassCastException.
    if ( o == null ) {
      this.o = (FileSystem)_object;
    }
  }

  // constructors
  private void stub1000( IOCI ioci ) throws IOException {
    // Set before anything can fail, so every early exit leaves the flag true and dispatch reports
    // the failed construction.
    constructorFail = true;

    // The status reflects how far the call got: 104 while arguments are being read, 103 once the
    // target call starts, 100 on success. The catch sends whatever value st holds, so a failing
    // recvString produces 104 while an exception thrown by the constructor produces 103.
    short st = 104;
    try {

      // The returned count is ignored; the arguments are read by position below and must match the
      // order in which the client sends them.
      ioci.getNumArgs();

      st = 103;
      // Replaces any object built by an earlier constructor call on this skeleton.
      o = new FileSystem( );

      st = 100;

      // A failure while writing the success reply is only printed and does not reach the outer
      // catch, so no second status is written after a partly sent reply; constructorFail stays
      // true in that case.
      try {
	ioci.sendStatus( st );

	ioci.kick();

	constructorFail = false;
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      // The stack trace is printed only in debug mode. An IOException thrown by the sends below
      // escapes the stub and then dispatch, as both declare it.
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1001( IOCI ioci ) throws IOException {
    constructorFail = true;

    short st = 104;
    try {

      ioci.getNumArgs();

      // hostname is read before path; swapping the order on either side would pass the values to
      // the wrong parameters.
      String hostname = ioci.recvString( );
      String path = ioci.recvString( );

      st = 103;
      o = new FileSystem(  hostname, path );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();

	constructorFail = false;
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1002( IOCI ioci ) throws IOException {
    constructorFail = true;

    short st = 104;
    try {

      ioci.getNumArgs();

      String hostname = ioci.recvString( );
      String path = ioci.recvString( );
      // The three-string form adds prefix after hostname and path.
      String prefix = ioci.recvString( );

      st = 103;
      o = new FileSystem(  hostname, path, prefix );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();

	constructorFail = false;
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1003( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String fileName = ioci.recvString( );
      String permission = ioci.recvString( );

      // st moves to 103 before getObject, so a missing target is reported as a call failure rather
      // than an argument failure.
      st = 103;
      ((FileSystem)getObject()).checkFileAccessPermission( fileName, permission );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1004( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String fileName = ioci.recvString( );

      st = 103;
      ((FileSystem)getObject()).checkFileAccessPermission( fileName );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1005( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String services = ioci.recvString( );

      st = 103;
      ((FileSystem)getObject()).checkServiceAccessPermission( services );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1006( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String path = ioci.recvString( );
      String owner = ioci.recvString( );
      // mode is read as an int after the two strings, matching the lockFile parameter order;
      // stub1007 uses the same layout for unlockFile.
      int mode = ioci.recvInt( );

      st = 103;
      ((FileSystem)getObject()).lockFile(  path, owner, mode );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1007( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String path = ioci.recvString( );
      String owner = ioci.recvString( );
      int mode = ioci.recvInt( );

      st = 103;
      ((FileSystem)getObject()).unlockFile(  path, owner, mode );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1008( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      ((FileSystem)getObject()).delete( );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1009( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      ((FileSystem)getObject()).finalize( );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1010( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      // The result is written with sendObject, using the NetFile_Proxy class name and a new Loopy
      // for each call, after status 100.
      NetFile_Proxy ret = ((FileSystem)getObject()).getRootDir( );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

      ioci.sendObject( ret, "epic.services.filesystem.NetFile_Proxy", new Loopy( ) );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1011( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String path = ioci.recvString( );

      st = 103;
      NetFile_Proxy ret = ((FileSystem)getObject()).getFile( path );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

      ioci.sendObject( ret, "epic.services.filesystem.NetFile_Proxy", new Loopy( ) );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1012( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      NetFile_Proxy curDir =
          (NetFile_Proxy)ioci.recvObject( "epic.services.filesystem.NetFile_Proxy", new Goldberg( ) );
      String path = ioci.recvString( );

      st = 103;
      NetFile_Proxy ret = ((FileSystem)getObject()).getFile(  curDir, path );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

      ioci.sendObject( ret, "epic.services.filesystem.NetFile_Proxy", new Loopy( ) );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1013( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      // A single boolean argument; the reply carries only the status.
      boolean generateFileEvents = ioci.recvBoolean( );

      st = 103;
      ((FileSystem)getObject()).setGenerateFileEvents( generateFileEvents );

      st = 100;

      try {
	ioci.sendStatus( st );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1014( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      // The boolean result follows status 100 in the reply.
      boolean ret =
          ((FileSystem)getObject()).getGenerateFileEvents( );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

      ioci.sendBoolean( ret );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1015( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      // The path string follows the status, as do the strings sent by stubs 1019 to 1021.
      String ret = ((FileSystem)getObject()).getPath( );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

	ioci.sendString( ret );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1016( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String resourceName = ioci.recvString( );

      st = 103;
      // resourceName is passed through unchanged; the reply is status 100 followed by one boolean.
      boolean ret =
          ((FileSystem)getObject()).isWriteLocked( resourceName );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

      ioci.sendBoolean( ret );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1017( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String resourceName = ioci.recvString( );

      st = 103;
      boolean ret =
          ((FileSystem)getObject()).isReadLocked( resourceName );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

      ioci.sendBoolean( ret );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1018( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      String resourceName = ioci.recvString( );

      st = 103;
      ResourceLock[] ret =
          ((FileSystem)getObject()).getLocks( resourceName );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters; a null array is sent as length -1
	  int len = ret == null ? -1 : ret.length;
	  // For an empty array the client receives 0 and no elements. For two locks it receives 2
	  // followed by two ResourceLock objects.
	  ioci.sendInt( len );
	  // With len of -1 the loop body never runs, so nothing follows the length.
	  for (int i=0; i<len; i++) {
	    ioci.sendObject(ret[i], "epic.services.lock.ResourceLock", new Loopy());
	  }

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1019( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      String ret = ((FileSystem)getObject()).getDN( );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

	ioci.sendString( ret );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1020( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      String ret = ((FileSystem)getObject()).getName( );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

	ioci.sendString( ret );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }

  private void stub1021( IOCI ioci ) throws IOException {
    short st = 104;
    try {

      ioci.getNumArgs();

      st = 103;
      String ret =
          ((FileSystem)getObject()).getSeparator( );

      st = 100;

      try {
	ioci.sendStatus( st );

	// send out-parameters

	ioci.sendString( ret );

	ioci.kick();
	  
      } catch (Exception e) {
	e.printStackTrace( );
      }

      return;

    } catch (Exception e) {
      if (EPICServer.debugging( )) e.printStackTrace( );
	      
      ioci.sendStatus( st );

      ioci.sendString( e.toString( ) );

      ioci.kick();
      return;
    }
  }


  /**
   * No setup is needed; the target arrives through a creating stub or setObject.
   */
  public FileSystem_Skeleton() { }

  /** dispatches a method. */
  public boolean dispatch( IOCI ioci,
			   short classNo, short methodNo )
    throws IOException
  {
    // Cleared on every call so that a failure left from an earlier creating stub is not reported
    // again for an ordinary method.
    constructorFail = false;

    switch (methodNo) {
	case 1000: stub1000( ioci ); break;
	case 1001: stub1001( ioci ); break;
	case 1002: stub1002( ioci ); break;
	case 1003: stub1003( ioci ); break;
	case 1004: stub1004( ioci ); break;
	case 1005: stub1005( ioci ); break;
	case 1006: stub1006( ioci ); break;
	case 1007: stub1007( ioci ); break;
	case 1008: stub1008( ioci ); break;
	case 1009: stub1009( ioci ); break;
	case 1010: stub1010( ioci ); break;
	case 1011: stub1011( ioci ); break;
	case 1012: stub1012( ioci ); break;
	case 1013: stub1013( ioci ); break;
	case 1014: stub1014( ioci ); break;
	case 1015: stub1015( ioci ); break;
	case 1016: stub1016( ioci ); break;
	case 1017: stub1017( ioci ); break;
	case 1018: stub1018( ioci ); break;
	case 1019: stub1019( ioci ); break;
	case 1020: stub1020( ioci ); break;
	case 1021: stub1021( ioci ); break;
      default:
	// An unknown method number, for example 1022, gets status 102 with no payload; the classNo
	// argument plays no part in the choice.
	ioci.sendStatus( (short) 102 );
	ioci.kick();
	break;		
    }

    // true only when the stub that just ran was a creating stub and did not finish its success
    // reply.
    return constructorFail;
  }

  /**
   * Nothing is done when the serving thread ends.
   */
  public synchronized void threadEndHook() {}

  /** is called when this skeleton is invited. */
  public synchronized void invited( Proxy proxy ) {
    // notify wakes at most one thread blocked in accept; a later call before accept replaces the
    // stored proxy.
    invitor = proxy;
    notify();
  }

  /**
   * accept invitation and get invitor's proxy
   */
  public synchronized Proxy accept( long timeout )
    throws InterruptedException
  {
    Proxy ret;

    // A pending invitation is taken at once without waiting, and clearing the field means each
    // invitation is consumed exactly once.
    if (invitor != null ) {
      ret = invitor;
      invitor = null;
    } else {
      // After wait returns, whether by notify, by the timeout expiring or by spurious wakeup,
      // invitor may still be null and null is returned; a timeout of 0 waits until notified, as
      // Object.wait defines.
      wait( timeout );
      ret = invitor;
      invitor = null;
    }

    return ret;
  }

  /**
   * check if this skeleton has been invited
   */
  public synchronized boolean isInvited() {
    // Stays true until accept consumes the pending proxy.
    if (invitor == null ) {
      return false;
    } else {
      return true;
    }
  }

}
