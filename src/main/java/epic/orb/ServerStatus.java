/*
 * Holds one server's settings and runtime counters. get() refreshes the current time and the
 * object and thread counts from EPICServer's static tables, then returns a clone. Assigning fields
 * on that copy leaves the live record unchanged. list() prints a readable report of most fields to
 * a stream.
 */
package epic.orb;

import java.io.PrintStream;

/**
 * Contains information related to the status of an EPIC server.
 */
public class ServerStatus implements Cloneable
{
	public  String  name;	
	public  int     instance;
    public  short   major_version;
    public  short   minor_version;
    public  String  IOCIClassName;
    public  short   IOCI_major_version;
    public  short   IOCI_minor_version;
	public  String  host;
	public  int     port;
    public  String  username;
    public  String  password;
	public  boolean hostnameLookup;
	public  boolean debug ;
	public  boolean logging ; 
	public  boolean versionCheck ; 
	public String logFile;
        public  int numObject ;
        public  int numThread;
        public  long    startTime;
        public  long    lastUsedTime;
        public  long    currentTime;
        public  Exception lastException;
        public  boolean client;
        /**
         * Defaults: hostname lookup and version checking are on; debug, logging and client mode
         * are off. Every other field keeps its Java default (null or 0) until the owner fills it
         * in.
         */
        public ServerStatus()
	  {
	    hostnameLookup = true;
	    debug = false ;
	    logging = false ; 
	    versionCheck = true;
	    client = false;
	  }
        
        /**
         * Synchronized so that concurrent callers cannot interleave the refresh of the three
         * fields with the clone. Any exception, including one from the table lookups, returns null
         * instead of propagating, so callers must check the result.
         */
        public synchronized ServerStatus get()
         {
            try {
		currentTime = (new java.util.Date()).getTime();
		// The counts come from static tables, so they cover everything registered there, not only
		// this server; list labels them "(in system)".
		numObject = EPICServer.objectTable.size();
		numThread = EPICServer.threadTable.size();
		return (ServerStatus) clone();
            } catch ( Exception e ) {
            	return null;
            }
          }
          /**
           * Prints name, versions, times, port, flags and counts. Host, username, password,
           * logFile and instance are never printed.
           */
          public void list(PrintStream ps)
          {
             FormatDate start = new FormatDate(startTime);
             FormatDate lastUsed = new FormatDate(lastUsedTime);
             FormatDate mytime = new FormatDate(currentTime);
	     ps.println("\tEPIC Server name: "+name);
	     ps.println("\tEPIC version: "+major_version+"."+minor_version);
	     ps.println("\tIOCI class: "+IOCIClassName+" "+IOCI_major_version+"."+IOCI_minor_version);
	     ps.println("\tstart time: "+start.getYMDHMS());
	     // A zero lastUsedTime marks a server never used; it is shown as NA instead of formatting
	     // time zero as a date.
	     if( lastUsedTime == 0 ) {
	     	ps.println("\tlast used: NA");
	     }
	     else {
	     	ps.println("\tlast used: "+lastUsed.getYMDHMS());
	     }
	     ps.println("\tcurrent time: "+mytime.getYMDHMS());
	     ps.println("\tserver port: "+port);
	     ps.println("\thostname lookup: "+hostnameLookup);
	     ps.println("\tdebug: "+debug);
	     ps.println("\tlogging: "+logging);
	     ps.println("\tversion check: "+versionCheck);
	     ps.println("\tnumber of objects (in system): "+numObject);
	     ps.println("\tnumber of threads (in system): "+numThread);
         }
}
