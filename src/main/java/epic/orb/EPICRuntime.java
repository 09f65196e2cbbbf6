/*
 * Keeps a process-wide table of runtimes keyed "application:instance" so EPICIOCI can find the
 * runtime for a service. login sets the logical name, enters this runtime in the table, tags the
 * current EPICThread, and calls the base login. On success it starts an agent thread running
 * ClientAgentManager for every service except Management, Monitor and Directory. logoff logs off
 * the base runtime, stops that agent thread and removes the table entry.
 */
package epic.orb;

import epic.runtime.NVRuntime;

import java.io.IOException;
import java.util.Hashtable;

/*******************************************************************
 * EPICRuntime.java
 *
 * Implements EPIC runtime calls for login, logoff.
 *
 */


public class EPICRuntime extends NVRuntime
{
  public static Hashtable runtimes = new Hashtable();
  /**
   * Set to the opposite of the Server flag on each login.
   */
  private boolean   _client = true;

  private EPICThread _agentThread;

  public EPICRuntime(String Host, int Port, String Application_Name) throws IOException
  {
    LocalHost = Host;
    LocalPort = Port;
    application_name = Application_Name;
  }

  public synchronized boolean login(boolean Server, String User, String Password,
				    String Application_Name, int Instance_Number) throws EPICException, IOException
  {
    return login(Server,false,User,Password,Application_Name,Instance_Number);
  }

  public synchronized boolean login(boolean Server, boolean Internal, String User, String Password,
				    String Application_Name, int Instance_Number) throws EPICException, IOException
  {
    boolean result = true;

    _client = !Server;

    // Internal logins set the manager name and instance directly instead of going through
    // setLogicalName.
    if (Internal == false)
      result = super.setLogicalName(Application_Name,Instance_Number);
    else
    {
      Service_Instance = Instance_Number;
      Service_Mgr = Application_Name;
    }

    if (result)
    {
      // Entered before the base login and removed on every failure path, so a failed login leaves
      // no entry; for example, Orders instance 3 is keyed "Orders:3".
      hashApplication(Application_Name,Service_Instance);

      Thread thread = Thread.currentThread();

      // Tagging the thread lets EPICIOCI.locateClientRuntime find this runtime from that thread
      // later.
      if (thread instanceof EPICThread)
      {
        EPICThread ethread = (EPICThread)thread;
        ethread.setServiceName(Application_Name);
        ethread.setServiceInstance(Service_Instance);
      }
      try
      {
        result = super.login(Server,Internal,User,Password);
      }
      catch (EPICException e)
      {
        unhashApplication(Application_Name,Service_Instance);
        throw e;
      }
      catch (IOException e)
      {
        unhashApplication(Application_Name,Service_Instance);
        throw e;
      }
      if (!result)
      {
        unhashApplication(Application_Name,Service_Instance);
        return false;
      }
      // A failure to start the agent thread is only printed, and login still returns the base
      // login's result.
      try {
        if ((Application_Name.equals("Management")) ||
	    (Application_Name.equals("Monitor")) ||
	    (Application_Name.equals("Directory")))
          ;
        else {
          _agentThread = new EPICThread(
		  new ClientAgentManager(Service_Area,Service_Mgr,Service_Instance,
			                 User,Password,Application_Name));
          _agentThread.setServiceName(Application_Name);
          _agentThread.setServiceInstance(Service_Instance);
          _agentThread.start();
        }
      } catch (Exception es) {
        System.out.println("Unable to log into new management service: "+es);
      }
    }

    return result;
  }

  public synchronized void logoff() throws EPICException, IOException
  {
    super.logoff();
    // no agent thread runs for the built-in services or after a failed start
    if (_agentThread != null)
      _agentThread.stop();
    // The entry is removed using the application_name set in the constructor and the current
    // Service_Instance.
    unhashApplication(application_name,Service_Instance);
  }

  public void hashApplication(String Application_Name, int Instance_Number)
    throws EPICException
  {
    String hash_name = Application_Name+":"+Instance_Number;
    runtimes.put(hash_name,this);
  }
  public void unhashApplication(String Application_Name, int Instance_Number)
  {
    String hash_name = Application_Name+":"+Instance_Number;
    runtimes.remove(hash_name); 
  }

  /**
   * While this runtime is still in runtimes, the table keeps it reachable, so finalization can run
   * only after unhashApplication. Only the base logoff runs here, and its errors are ignored.
   */
  public void finalize()
  {
    try {
      super.logoff();
    } catch (Exception e) {}
  }

  public boolean isClient()
  {
    return _client;
  }
}
