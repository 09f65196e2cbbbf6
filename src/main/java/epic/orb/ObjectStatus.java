package epic.orb;

import java.io.PrintStream;

/**
 * This class is a container for an EPIC Object's status information. A brief
 * description of the Objects service provided is also included.
 * <p>
 * The class provides some basic functionality to print its contents to a PrintSteam.
 * The class also implements the Cloneable interface.
 */
public class ObjectStatus implements Cloneable
{

  public String serviceName;
  public String className;
  public String implementation;
  public String objectID;
  public boolean daemon;
  public int port;
  public boolean stop;
  public int numThread, maxThreads;
  public long startTime, lastUsedTime, currentTime;
  public int numConnect;


  /**
   * Return a shallow copy of ObjectStatus object.
   * @return Returns the copied Object, null if unsucessfull.
   */
  public ObjectStatus get()
  {
    try {
      return (ObjectStatus)clone();
    } catch(Exception err) {}
    return null;
  }


  /**
   * List all status fields to the PrintStream provided. The PrintStream
   * should be already allocated by the calling procedure.
   * @param ps The PrintStream to dump the data to, this parameters is required
   */
  public void list(PrintStream ps)
  {
    // Times are handed to FormatDate unchanged; a lastUsedTime of 0 is shown as "NA" because the
    // object has never been connected.
    FormatDate start = new FormatDate(startTime);
    FormatDate last = new FormatDate(lastUsedTime);
    String d;

    if(lastUsedTime==0)
      d = "NA";
    else
      d = last.getYMDHMS();

    ps.println("\tobjectID: " + objectID);
    ps.println("\tservice name: " + serviceName);
    ps.println("\tclass name: " + className);
    ps.println("\timplementation: " + implementation);
    ps.println("\tport: " + port);
    ps.println("\tdaemon object: " + daemon);
    ps.println("\tstopped: " + stop);
    ps.println("\tstart time: " + start.getYMDHMS());
    ps.println("\tlast connected time: " + d);
    ps.println("\tconnections ever made: " + numConnect);
    // Only these fields are printed; currentTime is left out.
    ps.println("\tmaxium number of simultaneous threads: " + maxThreads);
    ps.println("\tcurrent number of threads: " + numThread);
  }


} // ObjectStatus
