package epic.orb;

import java.util.Vector;

public class ObjectStorage_Proxy 
    implements Proxy,ObjectStorage
{
  /**
   * Sent with every selectMethod call. The no-argument constructor sets it to 1, and every other
   * constructor calls that constructor first.
   */
  protected short classNo;
  public static final short major = 1;
  public static final short minor = 1;
  public short _getMajorVersion(){ return major; }
  public short _getMinorVersion(){ return minor; }
  private IOCI ioci;
  public IOCI _getIOCI(){return ioci;}
  public void _setIOCI(IOCI ioci){this.ioci = ioci;}
  EpicURL url;
  public EpicURL _getObjectURL(){return url;}
  public void _setObjectURL(EpicURL u){url = u;}
  public String _getThreadName(){return ioci.getThreadName();}
  Vector listeners = new Vector(10);
  public String saveObject(Object obj, String fname)
    throws EPICException, EPICException
  {
    try {
      String retValue;
      IOCI io = _getIOCI();
      // Method 1000 takes two arguments: the object, marshalled with a fresh Loopy, and then the
      // name.
      io.selectMethod(classNo, (short)1000, (short)2);
      io.sendObject(obj, "java.lang.Object", new Loopy());
      io.sendString(fname);
      io.request();
      // The status is read before the reply value because the skeleton writes its status first.
      io.recvStatus();
      retValue = io.recvString();
      return retValue;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  public Object loadObject(String fname)
    throws EPICException, EPICException
  {
    try {
      Object retValue;
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short)1001, (short)1);
      io.sendString(fname);
      io.request();
      io.recvStatus();
      // The result is unmarshalled with a fresh Goldberg and declared as java.lang.Object.
      retValue = io.recvObject("java.lang.Object", new Goldberg());
      return retValue;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  public boolean lock(String fname, long timeout)
    throws EPICException, EPICException
  {
    try {
      boolean retValue;
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short)1002, (short)2);
      io.sendString(fname);
      // The timeout follows the name as a long, and the server passes it to its lock call.
      io.sendLong(timeout);
      io.request();
      io.recvStatus();
      retValue = io.recvBoolean();
      return retValue;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  public void unlock(String fname)
    throws EPICException, IllegalMonitorStateException, EPICException
  {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short)1003, (short)1);
      io.sendString(fname);
      io.request();
      // unlock returns no value, so nothing is read after the status.
      io.recvStatus();
      return;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  public boolean isLocked(String fname)
    throws EPICException, EPICException
  {
    try {
      boolean retValue;
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short)1004, (short)1);
      io.sendString(fname);
      io.request();
      io.recvStatus();
      retValue = io.recvBoolean();
      return retValue;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  public boolean delete(String fname)
    throws EPICException, EPICException
  {
    try {
      boolean retValue;
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short)1005, (short)1);
      io.sendString(fname);
      io.request();
      io.recvStatus();
      retValue = io.recvBoolean();
      return retValue;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  public boolean rename(String fname1, String fname2)
    throws EPICException, EPICException
  {
    try {
      boolean retValue;
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short)1006, (short)2);
      io.sendString(fname1);
      io.sendString(fname2);
      io.request();
      io.recvStatus();
      retValue = io.recvBoolean();
      return retValue;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  public boolean exists(String fname)
    throws EPICException, EPICException
  {
    try {
      boolean retValue;
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short)1007, (short)1);
      io.sendString(fname);
      io.request();
      io.recvStatus();
      retValue = io.recvBoolean();
      return retValue;
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }
  /**
   * Despite its name this is an ordinary method, not a constructor. It sends method 1008 with no
   * arguments, and the skeleton answers by creating an ObjectStorage_Impl as the target for later
   * calls.
   */
  public void ObjectStorage_Impl()throws EPICException
  {
    IOCI io = _getIOCI();
    try{
      io.selectMethod(classNo, (short)1008, (short)0);
      io.request();
      io.recvStatus();
    } catch(java.io.IOException e ){
      throw new EPICIOException(e);
    }
  }

  public ObjectStorage_Proxy()
  {
    classNo = (short)1;
  }
  public ObjectStorage_Proxy(EpicURL url)throws EPICException
  {
    this();
    try {
      _connect(url,null,null);
    } catch(java.io.IOException e ){
      throw new EPICIOException(e);
    }
  }
  public ObjectStorage_Proxy(EpicURL url, String user, String passwd) 
    throws EPICException
  {
    this();
    try { 
      _connect(url,user,passwd);
    } catch(java.io.IOException e ){
      throw new EPICIOException(e);
    }
  }
  public ObjectStorage_Proxy(String service_name)throws EPICException
  {
    this();
    try {
      EpicURL url = EpicClient.generateURL(service_name);
      if( url == null ){
	throw new EPICException("Unable to locate service.");
      }
      _connect(url,null,null);
      // Once connected, this constructor makes the server create its implementation.
      ObjectStorage_Impl();
    } catch( java.io.IOException e ){
      throw new EPICIOException(e);
    }
  }
  public ObjectStorage_Proxy(String service_name, 
			     String service_instance_name)
    throws EPICException
  {
    this();
    try {
      EpicURL url1 = EpicClient.generateURL(service_name);
      if( url1 == null ){
	throw new EPICException("Unable to locate service.");
      }
      // Builds a URL for the named instance from the service URL and connects. This constructor
      // does not send method 1008.
      EpicURL url = new EpicURL(url1, service_instance_name);
      _connect(url, null, null);
    } catch( java.io.IOException e ){
      throw new EPICIOException(e);
    }
  }
  public void _connect(EpicURL url, String user, String passwd ) 
      throws EPICException,java.io.IOException
  {
      try {
	// A new IOCI is created only when none is set, so a channel installed by _setIOCI or _invited
	// is reused.
	if( ioci == null ){ 
	  ioci = (IOCI)EPIC.getIOCIClass().newInstance(); 
	}
      } catch( Exception e ){
	throw new EPICException("can't create IOCI");
      }
      try {
	// The URL returned by connect becomes this proxy's object URL.
	this.url = ioci.connect(url,  "epic.orb.ObjectStorage", 
				(short)1,(short)1,user,passwd);
      } catch(java.io.IOException e ){
	throw new EPICIOException(e);
      }
  }
  public void _release()
  {
    // Nulling the channel means a later remote call must first reconnect through _connect.
    if( ioci != null ){ ioci.release(); }
    ioci = null;
  }
  public void finalize()
  {
    _release();
  }
  public void _sendInstance(IOCI io, Object obj, Loopy loopy,byte place) 
    throws EPICException,java.io.IOException
  {
  }
  public Object _recvInstance(IOCI io, Object obj,
			      boolean superclass,
			      Goldberg gb,byte place) 
    throws EPICException,java.io.IOException
  {
    return null;
  }

  public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException
  {
    try {
      // Asks the channel to invite clientURL to this proxy's object URL with the given
      // credentials.
      _getIOCI().invite(url,clientURL,username,passwd);
    } catch( java.io.IOException e )
    {
      throw new EPICIOException(e);
    }
  }

  public void _invited(IOCI ioci, EpicURL url, 
		       String username, String passwd) 
      throws EPICException
  {
    // Adopts an existing channel and URL instead of connecting, then registers on them under the
    // ObjectStorage interface name with major and minor version 1.
    this.ioci = ioci;
    this.url = url;
    try {
      ioci.invited("epic.orb.ObjectStorage", url, 
		   (short)1,(short)1,username,passwd);
    } catch(java.io.IOException e){
      throw new EPICIOException(e);
    }
  }

/* begin asynchronous method  */
  public boolean _available()
    throws java.io.IOException
  {
    return false; // not asynchronous
  }
  public synchronized boolean _wait(long timeout)
    throws InterruptedException
  {
    return false; // not asynchronous
  }
  public void _setHandler(AsyncMethodHandler handler, int tag)
  {
  }
  public void _notifyListeners(int method)
  {
  }
/* end asynchronous method */
}
