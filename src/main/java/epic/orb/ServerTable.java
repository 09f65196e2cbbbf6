/*
 * Hashtable of EPICServer values that finds a server by the current thread, by port, or by kernel,
 * service name and instance, and builds ServerStatus reports. Every method except the thread-based
 * getServer is synchronized on the table.
 */
package epic.orb;

import java.util.Enumeration;
import java.util.Hashtable;

class ServerTable extends Hashtable
{	
  /**
   * Finds the ThreadServer for the calling thread in EPICServer.threadTable; a thread not listed
   * there, or one whose server is null, raises EPICException.
   */
  final EPICServer getServer()
    throws EPICException
    {
       ThreadServer tc = (ThreadServer)
	EPICServer.threadTable.get(Thread.currentThread());
       if(tc == null)
       	throw new EPICException("not EPIC thread"); 
       EPICServer s =  tc.server;
       if(s == null)
       	throw new EPICException("server's alread dead"); 
       return s;
    }

        
    /**
     * Port 0 returns the first server in the Hashtable's enumeration order, which is unspecified.
     * Any other port is matched by a linear scan of ss.port. No match, including an empty table,
     * throws.
     */
    final synchronized EPICServer getServer(int port)
    throws EPICException
    {
    EPICServer hs=null;
    if (port !=0){
    	for (Enumeration e = elements() ; e.hasMoreElements() ;) {
	hs =(EPICServer)  e.nextElement();
	if(hs.ss.port != port)
	hs = null;
	else
	break;
	}
   }
   else {
    Enumeration e = elements();
    if (e.hasMoreElements())
    	{
	hs =(EPICServer)  e.nextElement();
	;}    
    }
    if (hs==null)
    throw new EPICException("EPIC server not bound to the port");
    return hs;
    }
    
    
    /**
     * Each entry is a clone from get(), so later changes to the array don't reach the servers. The
     * version is always reported as 1.2, whatever the record holds.
     */
    public final synchronized ServerStatus[] getServerStatus()
      {
      	int i,size = this.size();
	ServerStatus ss[] = new ServerStatus[size];
	EPICServer hs = null;
	Enumeration e = this.elements();
	for(i=0 ; i < size && e.hasMoreElements() ; i++) {
		hs = (EPICServer) e.nextElement();
		ss[i] = hs.ss.get();
		ss[i].name = hs.ss.name;
		ss[i].major_version = 1;
		ss[i].minor_version = 2;
            	ss[i].IOCIClassName = hs.ss.IOCIClassName;
            	ss[i].IOCI_major_version = hs.ss.IOCI_major_version;
            	ss[i].IOCI_minor_version = hs.ss.IOCI_minor_version;
		ss[i].port = hs.ss.port;
		ss[i].debug = hs.ss.debug;
		ss[i].logging  = hs.ss.logging;
		}
	return ss;
	}
    /**
     * Unlike the array version, this returns the server's live record and writes version 1.2 into
     * it, so callers share state with the server.
     */
    public final synchronized ServerStatus getServerStatus(int port)
      throws EPICException
      {
     EPICServer hs = getServer(port);
     if(hs == null) 
     	new EPICException("EPIC server not bound to the port");
     ServerStatus  ss;
     ss = hs.ss ;
     ss.name = hs.ss.name;
    ss.major_version = 1;
   ss.minor_version = 2;
     ss.IOCIClassName = hs.ss.IOCIClassName;
     ss.IOCI_major_version = hs.ss.IOCI_major_version;
     ss.IOCI_minor_version = hs.ss.IOCI_minor_version;
     ss.port = hs.ss.port;
     ss.debug = hs.ss.debug;
     ss.logging = hs.ss.logging;
     return ss;
      }
     
   /**
    * A null kernel, or no server matching all three of kernel name, service name and instance,
    * throws "EPIC server not found."
    */
   final synchronized EPICServer getServer(String kernel, String name, int instance)
    throws EPICException
    {
    EPICServer hs=null;
    
    if (kernel != null){
    	for (Enumeration e = elements() ; e.hasMoreElements() ;) 
	  {
	    hs =(EPICServer)  e.nextElement();
	    if(kernel.equals(hs.getKernelName())
	       && name.equals(hs.getServiceName())
	       && instance == hs.getServiceInstance())
	      return hs;
	    else
	      hs = null;
	  }
       }

    	if(hs == null)
      	 throw new EPICException("EPIC server not found.");
         return hs;
    }
    
    
}
