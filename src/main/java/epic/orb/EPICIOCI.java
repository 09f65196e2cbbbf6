/*
 * Carries IOCI traffic over EPIC runtime messages. serverInit logs the kernel in and registers a
 * stream for incoming connect requests. serverAccept turns each request into a new EPICIOCI that
 * shares the runtime and answers through a response message. connectServer builds a request stream
 * to the service named in a URL and sends the signature. setStreams wraps the message streams in
 * the is/os data streams that the send and receive methods use. release sends a close value once
 * and, when releasing is enabled, closes and drops every stream.
 */
package epic.orb;

import epic.runtime.GlobalCorrelationID;
import epic.runtime.MessageInputStream;
import epic.runtime.MessageOutputStream;
import epic.runtime.RequestMsg;
import epic.runtime.ResponseMsg;
import epic.runtime.RuntimeMessageOutputStream;
import epic.runtime.ServiceID;
import epic.runtime.message;
import epic.services.directory.Naming;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Hashtable;

/*******************************************************************
 * EPICIOCI.java
 *
 * Allows streaming requests, sending requests, etc. across an EPIC
 * connection.
 *
 */

public class EPICIOCI extends BasicIOCI implements IOCI
{
  public static final short major_version = 1;
  public static final short minor_version = 0;
  public static final short signature     = 18481;

  public EPICRuntime runtime;
  public MessageInputStream connect_requests;
  /**
   * Shared by all instances and keyed by connect_hash_key, so a connect-request stream registered
   * by one IOCI can be found for any incoming message.
   */
  public static Hashtable connect_streams = new Hashtable();
  public Naming _naming;
  public MessageInputStream msg_in;
  public MessageOutputStream msg_out;
  boolean registered = false;
  String registered_app;
  /**
   * When false, release still sends the close value but keeps the streams and runtime open.
   */
  boolean _releaseEnabled = true;
  /**
   * Set once the close value has been sent, or when no close is needed, so release never sends it
   * twice.
   */
  boolean _closeSent = false;

  public String _client_kernel;       // remote info
  public int _client_instance;
  public String _client_service_name;

  public String _kernel;              // local info
  public int _instance;
  public String _service_name;

  public void releaseEnabled(boolean enabled) {
    _releaseEnabled = enabled;
  }
  public boolean releaseEnabled() {
    return _releaseEnabled;
  }

  public boolean isClosed() {
    return _closeSent;
  }

  /**
   * A nonzero flag byte is followed by a count, and the bytes fill the tail of buf up to exp. For
   * example, exp=8 and count=3 fill buf[5..7]. A zero flag returns 0 and leaves the caller's array
   * unchanged.
   */
  public int recvByteArray(byte buf[], int exp) throws IOException {
    int numItem = 0;
    byte flag;
    flag = is.readByte();
    if (flag != 0)
    {
      numItem = is.readInt();
      // Rejects negative counts, counts above exp, and an exp beyond the buffer, so the readFully
      // range stays inside buf.
      if (numItem < 0 || numItem > exp || exp > buf.length)
        throw new IOException("Invalid byte array length: " + numItem);
      is.readFully(buf,exp-numItem,numItem);
    }
    else
      buf = null;
 
    return numItem;
  }

  
  public synchronized boolean isConnected() 
  {
    if (runtime.con != null)
      return true;
    
    return false;
  }
  
  /**
   * Copies the credentials into the inherited username/passwd, logs in as a non-internal server,
   * and turns a SocketException into an IOException that names the host and port.
   */
  public void serverInit(ServerStatus ss) throws IOException
  {
    username = ss.username;
    passwd   = ss.password;
    boolean status = false;

    runtime = new EPICRuntime(ss.host,ss.port,ss.name);

    try {
      status = runtime.login(true,false,username,passwd,ss.name,ss.instance);
    } catch (SocketException e) {
      throw new IOException("Unable to connect to EPIC Kernel on host "+ss.host+" port "+ss.port+
                            ".\nKernel may not exist.");
    } catch (Exception e) 
    {
      throw new IOException("Unable to login to EPIC Kernel: "+e);
    }
    
    // Registered under this runtime's own area, manager and instance, the same key
    // findConnectStream builds from a message's destination.
    connect_requests = new MessageInputStream(runtime);
    addConnectStream(runtime.Service_Area,runtime.Service_Mgr,
                     runtime.Service_Instance,connect_requests);
    // Client-mode servers are not published through Naming.
    if (!ss.client)
      registerService(false,ss.name,runtime.Service_Area,runtime.Service_Instance);
  }

  /**
   * The new IOCI treats the request's sender as the client and its addressee as the local side,
   * reads from the request and replies through a ResponseMsg built from it. Null is returned when
   * no message arrives or any exception is printed, so callers must check for null.
   */
  public IOCI serverAccept(int port) throws IOException
  {
     message msg = null;

     try 
     {
       msg = connect_requests.getNextMessage();
       if (msg != null)
       {
         EPICIOCI ioci = new EPICIOCI();
         ioci.runtime = runtime;

         ioci._client_kernel = msg.from_service_area;
         ioci._client_service_name = msg.from_service_mgr;
	 ioci._client_instance = msg.from_service_instance;

         ioci._kernel = msg.to_service_area;
         ioci._service_name = msg.to_service_mgr;
         ioci._instance = msg.to_service_instance;

         ioci.setStreams(new MessageInputStream(runtime,msg),
                         new RuntimeMessageOutputStream(runtime,new ResponseMsg(msg,120)));

         return ioci;
       }
     } catch (IOException e) {
       e.printStackTrace();
     } catch (Exception e2) {
       e2.printStackTrace();
     }
     return null;
  }

  /**
   * The runtime is looked up only on first use and can still be null if neither the thread nor
   * EpicClient has one.
   */
  public String getGlobalUsername() {
    if (runtime == null)
      runtime = locateRuntime();
    return runtime.username;
  }

  public String getGlobalPassword() {
    if (runtime == null)
      runtime = locateRuntime();
    return runtime.password;
  }

  public static EPICRuntime locateRuntime(String Application_Name, int Instance_Number)
  {
    String hash_name = Application_Name+":"+Instance_Number;
    EPICRuntime rt = null;
    rt = (EPICRuntime)EPICRuntime.runtimes.get(hash_name);
    return rt;
  }
  /**
   * Prefers the runtime bound to the current EPICThread and falls back to the shared
   * EpicClient.runtime.
   */
  public static EPICRuntime locateRuntime()
  {
    EPICRuntime rt;

    rt = locateClientRuntime();
    if (rt == null)
      rt = EpicClient.runtime;
    return rt;
  }
  public static EPICRuntime locateClientRuntime()
  {
    EPICRuntime rt = null;

    Thread thread = Thread.currentThread();
    if (thread instanceof EPICThread)
    {
      EPICThread ethread = (EPICThread)thread;
      // Same "name:instance" format as EPICRuntime.hashApplication, so a thread tagged during
      // login finds its runtime; for example, service Orders instance 2 uses "Orders:2".
      String hash_name = ethread.getServiceName()+":"+ethread.getServiceInstance();
      rt = (EPICRuntime)EPICRuntime.runtimes.get(hash_name);
    }
    return rt;
  }

  /***************************************************************************
   * connectServer opens request and response streams to the remote
   * service named by the URL.
   */
  public void connectServer(EpicURL url) throws IOException
  {
    if (runtime == null)
      runtime = locateRuntime();

    ServiceID to_service = new ServiceID(url.getHost(),url.getRef(),url.getInstance());

    ServiceID from_service = new ServiceID(runtime.Service_Area,runtime.Service_Mgr,
                                           runtime.Service_Instance);

    RequestMsg request = new RequestMsg(to_service,120);

    // The input side is keyed by the target service and this request's corrid, tying incoming data
    // to the request that opened the connection.
    setStreams(new MessageInputStream(runtime,
                            new GlobalCorrelationID(to_service,request.corrid,(byte)1)),
               new RuntimeMessageOutputStream(runtime,request));

    // Written as soon as the streams exist, before any caller data.
    sendIOCISignature();
  }

  /**
   * Must run before any inherited send or receive, because those use is and os, not the message
   * streams.
   */
  private void setStreams(MessageInputStream in, RuntimeMessageOutputStream out) throws IOException
  {
    msg_in = in;
    msg_out = out;

    is = new DataInputStream(in);
    os = new DataOutputStream(out);
  }

  public void kick() throws IOException
  {
    super.kick();

    // The inherited kick runs first, then flushMessage pushes the buffered runtime message out.
    msg_out.flushMessage();
  }

  /**
   * The name is cached in the inherited host field; with no runtime connection and no cached value
   * it returns null.
   */
  public String getHostName()
  {
    if (host != null)
      return host;
    if (runtime.con != null)
      host = runtime.con.getInetAddress().getHostName();
    return host;
    
  }
  public byte[] getAddress()
  {
    if (netAddress != null)
      return netAddress;
    if (runtime.con != null)
      netAddress = runtime.con.getInetAddress().getAddress();
    return netAddress;
  }
  public InetAddress getInetAddress()
  {
    if (runtime.con != null)
      return runtime.con.getInetAddress();
    return null;
  }

  public void release()
  {
    if (_releaseEnabled) {
        if (registered)
	{
          registered = false;
        }
    }
    // Only an output message with request type 0 gets the short value 2 sent and flushed. With any
    // other type, or no output stream, the close is just marked as done.
    if (msg_out != null && msg_out.msg.get_rq_type() == 0)
    { 
      try {
        if (!_closeSent) {
           sendShort((short)2);
           kick();
           _closeSent = true;
        }
      } catch (Exception e) {}
    }
    else {
      _closeSent = true;
    }
    // Closing errors are ignored, and every stream and the runtime are nulled, so this IOCI cannot
    // be used for I/O after release.
    if (_releaseEnabled) {
       try {
         if (is != null)
           is.close();
       } catch (Exception e) {};  // don't really care about errors
   
       try {
         if (os != null)
          os.close();
       } catch (Exception e) {};  // don't really care about errors

       connect_requests = null;
       runtime = null;
       msg_in = null;
       msg_out = null;
       is = null;
       os = null;
    }
  }

  public void registerService(boolean internal, String service_name, String area,int service_instance) 
  {
    if (internal)
      return;

    // The built-in Directory, Monitor and Management services are never registered; others get a
    // lazily created Naming, and the returned name is kept in registered_app.
    if ((service_name.equals("Directory")) ||
        (service_name.equals("Monitor")) ||
        (service_name.equals("Management")))
      return;
    if (_naming == null)
      _naming = new Naming();
    registered_app = _naming.register(internal,service_name,area,new Integer(service_instance).toString());
    registered = true;

  }

  public void unregisterService(String dn) 
  {
    if (_naming == null)
      _naming = new Naming();
    _naming.unregister(dn);
  }

  public DataInputStream getDataInputStream()
  {
    return is;
  }

  public DataOutputStream getDataOutputStream()
  {
    return os;
  }

  public MessageInputStream getMessageInputStream() {
    return msg_in;
  }
  public MessageOutputStream getMessageOutputStream() {
    return msg_out;
  }

  /**
   * For example, area hostA, manager Orders and instance 1 give "hostA:Orders:1".
   */
  public static String connect_hash_key(String area, String mgr, int instance)
  {
    return area+":"+mgr+":"+instance;
  }

  /**
   * Returns the entry that was replaced. A null obj makes Hashtable throw, and that is reported
   * here as null, the same as having no earlier entry.
   */
  public static Object addConnectStream(String area, String mgr, int instance,Object obj)
  {
    try {
      return connect_streams.put(connect_hash_key(area,mgr,instance),obj);
    } catch (NullPointerException npe) {
      return null;
    }
  }

  /**
   * Uses the message's destination fields, matching the key serverInit registered with.
   */
  public static MessageInputStream findConnectStream(message msg)
  {
    return (MessageInputStream)connect_streams.get(connect_hash_key(msg.to_service_area,msg.to_service_mgr,
								 msg.to_service_instance));
  }

  /**
   * Returns null, and getServiceInstance returns 0, when neither the current thread nor EpicClient
   * has a runtime.
   */
  public static final String getServiceName() throws EPICException 
  {
    EPICRuntime rt = locateRuntime();
    if (rt == null)
      return null;
    else
      return rt.application_name;
  }

  public static final String getServiceArea() throws EPICException 
  {
    EPICRuntime rt = locateRuntime();
    if (rt == null)
      return null;
    else
      return rt.Service_Area;
  }

  public static final int getServiceInstance() throws EPICException 
  {
    EPICRuntime rt = locateRuntime();
    if (rt == null)
      return 0;
    else
      return rt.Service_Instance;
  }
}
