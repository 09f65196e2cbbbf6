/*
 * Per-thread record of the client, the thread's identity and counters, and its current and last
 * method call. get returns a clone under the object's lock, or null on failure. list prints a
 * report.
 */
package epic.orb;

import java.io.PrintStream;

/**
 *Contains information related to the status of a server thread.
 */

public class ThreadStatus implements Cloneable
{
  public String threadName;
  public String objectID;
  public short major_version;
  public short minor_version;
  public int priority;
  public int port;
  /**
   * Printed in dotted form, with each byte masked to 0–255; list requires it non-null. For
   * example, bytes {10, 0, 0, -1} print as 10.0.0.255.
   */
  public byte[] netAddress;
  public int    requests;
  public String clientName;
  public String userName;
  public short  methodNo;
  public short  classNo;
  public short  lastMethodNo;
  public short  lastClassNo;
  public long    startTime; 
  public long    currentTime;
  public ThreadStatus()
  {
  }
  /**
   * The clone is shallow, so the copy shares the netAddress array with the original.
   */
  public synchronized ThreadStatus get()
  {
    try{
      return (ThreadStatus)clone();
    }catch(Exception e){
      return null;
    }
  }
  public void list(PrintStream ps)
  {
    FormatDate start = new FormatDate(startTime); 
	  ps.println("\t\tthread name: "+threadName);
	  ps.println("\t\tobjectID: "+objectID);
	  ps.println("\t\tclient proxy version: "+major_version+"."+minor_version);
	  ps.println("\t\tthread priority: "+priority);
	  ps.println("\t\tstart time: "+start.getYMDHMS());
	  ps.println("\t\tport: "+port);
	  ps.println("\t\tclient hostname: "+clientName);	
	  String u = userName;
	  // A null userName is printed as "anonymous".
	  if( u == null )
	    u = "anonymous";
	  ps.println("\t\tclient username: "+u);	
	  ps.print("\t\tclient network address: ");
	  for(int i=0 ; i < netAddress.length ; i++) {
	    ps.print(netAddress[i]&0xff);
	    if(i+1 < netAddress.length)
	      ps.print(".");
	  }
	  ps.println();

	  ps.println("\t\tnumber of method calls: "+requests);	
	  ps.print("\t\tlastly called method: ");
	  // A method number of 0 means no call, so "none" is printed.
	  if(lastMethodNo == 0)
	    ps.println("none");
	  else
	    ps.println("classNo = "+lastClassNo+" methodNo = "+lastMethodNo);
	  ps.print("\t\tcurrently called method: ");
	  if(methodNo == 0)
	    ps.println("none");
	  else
	    ps.println("classNo = "+classNo+" methodNo = "+methodNo);
  }
}
