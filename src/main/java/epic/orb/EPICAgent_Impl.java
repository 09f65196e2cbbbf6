/*
 * Gives remote callers administrative control over the EPIC services running in this kernel by
 * passing each request to the static tables and lookups on EPICServer (serverTable, objectTable,
 * threadTable). Server-level operations come in pairs: one acts on the server returned by
 * getEPICServer() and one on the server for a given port. These pairs catch every exception, so a
 * missing server gives null, false or a silent no-op. Object and thread operations let their
 * exceptions reach the caller. The object ID query works only when the calling thread is a
 * ThreadServer.
 */
package epic.orb;

import java.io.IOException;
import java.net.InetAddress;

/*******************************************************************
 * EPICAgent_Impl.java
 *
 * Implementation class for a remote agent or 
 * object manager responsible for managing
 * an EPIC execution environment.
 *
 * An instance of this class may be reached in a standard way:
 *
 * 1. Locate agent within the name space:
 *    EpicURL agent_url = new EpicURL("epic://localhost/default/agent");
 *    EPICAgent_Proxy agent_proxy = (EPICAgent_Proxy)agent_url.openProxy();
 * 2. Make remote requests on the proxy.
 *
 */

/******************************************************************************
 *
 * EPICAgent_Impl provides EPIC administrative services to a running 
 * EPIC service in an EPIC kernel.
 *
 *****************************************************************************/
public class EPICAgent_Impl implements EPICAgent
{
  public ServerStatus[] getServerStatus()
  {
    return EPICServer.serverTable.getServerStatus();
  }

  /**
   * Returns null instead of throwing when the port has no entry or the lookup fails, so callers
   * must check for null.
   */
  public ServerStatus getServerStatus(int port)
  {
    ServerStatus ss = null;
    try {
      ss = EPICServer.serverTable.getServerStatus(port);
    } catch(Exception e) {}
    return ss;
  }

  /**
   * Reads the debug flag from the status record (ss) of the default server; any failure, including
   * no server being found, reports false rather than throwing.
   */
  public final boolean isEPICServerDebugging()
  {
    try {
      EPICServer server = EPICServer.getEPICServer();
      return server.ss.debug;
    } catch (Exception e) {
      return false;
    }
  }

  public final boolean isEPICServerDebugging(int port)
  {
    try {
      EPICServer server = EPICServer.getEPICServer(port);
      return server.ss.debug;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Writes straight into the server's status record, so anything reading server.ss.debug sees the
   * change at once; lookup failures are ignored and nothing changes.
   */
  public final void setEPICServerDebug(boolean sw)
  {
    try {
      EPICServer server = EPICServer.getEPICServer();
      server.ss.debug = sw;
    } catch (Exception e) {}
  }

  public final void setEPICServerDebug(int port, boolean sw)
  {
    try {
      EPICServer server = EPICServer.getEPICServer(port);
      server.ss.debug = sw;
    } catch (Exception e) {}
  }

  public final void stopEPICServer()
  {
    try {
      EPICServer server = EPICServer.getEPICServer();
      server.stopServer();
    } catch (Exception e) {}
  }

  public final void stopEPICServer(int port)
  {
    try {
      EPICServer server = EPICServer.getEPICServer(port);
      server.stopServer();
    } catch (Exception e) {}
  }

  /**
   * If getEPICServer or stopServer throws, the exception is swallowed before System.exit is
   * reached, so the process keeps running.
   */
  public final void terminateEPIC(int exitCode)
  {
    try {
      EPICServer server = EPICServer.getEPICServer();
      server.stopServer();
      System.exit(exitCode);
    } catch (Exception e) {}
  }

  /**
   * Takes one free-memory reading, constructs EpicFinalizer, waits two seconds, takes a second
   * reading, prints both with their difference and returns the second. If getEPICServer throws
   * first, nothing is printed and 0 is returned.
   */
  public final long getEPICmemory(String s)
  {
    long pre_gc = 0;
    long post_gc = 0;
    long freed = 0;

    try {
      EPICServer server = EPICServer.getEPICServer();
      Runtime rt = Runtime.getRuntime();

      pre_gc = rt.freeMemory();

      EpicFinalizer f = new EpicFinalizer();

      try {
        // An interrupted sleep is ignored, so the call normally blocks for about 2000 ms.
        Thread.sleep(2000);
      } catch (Exception e) {}
  
      post_gc = rt.freeMemory();
      // For example, 10,000,000 before and 14,000,000 after prints 4,000,000 and returns
      // 14,000,000. The value can be zero or negative if other threads allocate during the pause.
      freed = post_gc - pre_gc;

      System.out.println("-----------------------------------------------------------------");
      System.out.println("MEMORY DUMP " + s + "\n");
      System.out.println("Prior to gc and finalization, free memory = " +pre_gc);
      System.out.println("After gc and finalization, free memory... = " +post_gc);
      System.out.println("Memory returned following gc............. = " +freed);
      System.out.println("-----------------------------------------------------------------");
    } catch (Exception e) {}

    return post_gc;
  }

  /**
   * Unlike the one-argument form, this reports and returns totalMemory (the heap size), not free
   * memory, and does not pause; it returns 0 if any step throws.
   */
  public final long getEPICmemory(String s, String y)
  {
    long post_gc = 0;

    try {
      EPICServer server = EPICServer.getEPICServer();
      Runtime rt = Runtime.getRuntime();
      EpicFinalizer f = new EpicFinalizer();
      post_gc = rt.totalMemory();

      System.out.println("-----------------------------------------------------------------");
      System.out.println("MEMORY DUMP " + s + "\n");
      System.out.println("Total Memory following gc............. = " +post_gc);
      System.out.println("-----------------------------------------------------------------");
    } catch (Exception e) {}

    return post_gc;
  }

  public ObjectStatus[] getObjectStatus()
  {
    return EPICServer.objectTable.getObjectStatus();
  }

  public ObjectStatus getObjectStatus(String objectID)
  {
    return EPICServer.objectTable.getObjectStatus(objectID);
  }

  public void unRegisterObject(String objectID) throws NoObjectException
  {
    EPICServer.unRegisterObject(objectID);
  }

  /**
   * Sets only the stop flag in the object's status record; resumeObject clears the same flag.
   */
  public void stopObject(String objectID)
  {
    ObjectInfo oi = EPICServer.objectTable.get(objectID);
    oi.os.stop = true;
  }

  public void resumeObject(String objectID)
  {
    ObjectInfo oi = EPICServer.objectTable.get(objectID);
    oi.os.stop = false;
  }

  /**
   * Reads the object ID from the current ThreadServer; any other calling thread gets an
   * EPICException from currentThreadServer.
   */
  public final String getObjectID() throws EPICException {
    ThreadServer ts = currentThreadServer();
    return ts.ts.objectID;
  }
  public final byte[] getClientNetAddress() throws EPICException {
    return EPICServer.getClientNetAddress();
  }
  public final InetAddress getClientInetAddress() throws EPICException {
    return EPICServer.getClientInetAddress();
  }
  public final String getClientHostName() throws EPICException, IOException {
    return EPICServer.getClientHostName();
  }

  /**
   * Thread control is looked up by thread name in threadTable, and its EPICExceptions reach the
   * caller unchanged.
   */
  public final void stopEPICThread(String threadName)
   throws EPICException {
    EPICServer.threadTable.stop(threadName);
  }
  public final void suspendEPICThread(String threadName)
   throws EPICException {
    EPICServer.threadTable.suspend(threadName);
  }
  public final void resumeEPICThread(String threadName)
   throws EPICException {
    EPICServer.threadTable.resume(threadName);
  }
  public final void setPriorityEPICThread(String threadName, int newPriority)
   throws EPICException, IllegalArgumentException{
    EPICServer.threadTable.setPriority(threadName, newPriority);
  }
  public final int getPriorityEPICThread(String threadName)
   throws EPICException {
    return EPICServer.threadTable.getPriority(threadName);
  }
  public ThreadStatus[] getThreadStatus()
  {
    return EPICServer.threadTable.getThreadStatus();
  }
  public ThreadStatus[] getThreadStatus(String objectID)
  {
    return EPICServer.threadTable.getThreadStatus(objectID);
  }

  /**
   * Turns the ClassCastException from a non-ThreadServer thread into an EPICException, so callers
   * only have to handle the EPIC exception type.
   */
  private ThreadServer currentThreadServer() throws EPICException {
    ThreadServer ts = null;
    try {
      ts = (ThreadServer)Thread.currentThread();
    } catch (ClassCastException e) {
      throw new EPICException("not EPIC thread");
    }
    return ts;
  }
}
