package epic.orb;

import epic.runtime.EPICSocketReadException;
import epic.runtime.MessageOutputStream;
import epic.runtime.NVRuntime;
import epic.services.management.EPICManagementAgent;
import epic.services.management.ManagementAgent;
import epic.services.management.Management_Proxy;

import java.io.EOFException;
import java.io.IOException;

/**
*  Execute defined management commands e.g. client has some agent
*  extending the base <code>EPICManagementAgent</code>. The
*  <code>ClientAgentManager</code> will try to create a 
*  connection to the EPIC management server.
 *@see         EPICManagementAgent
 */
class ClientAgentManager implements Runnable
{
  /**
   *  IOCI for commands received from management.
   */
  private EPICIOCI _ioci;

  /**
   *  Name of the client's service area for registering with
   *  management.
   */
  private String _service_area;
  
  /**
   *  Name of client service for registering with
   *  management.
   */
  private String _service_mgr;

  /**
   *  Instance of client name for registering with
   *  management.
   */
  private int _service_instance;

  /**
   *  Username for connecting to management.
   */
  private String _username;

  /**
   *  Password for connecting to management.
   */
  private String _password;

  /**
   *  Application name for registering with
   *  management.
   */
  private String _application_name;

  /**
   *  Construct a ClientAgentManager.
   *
   *  @params  service_area  Service area for registering with
   *                         management
   *  @params  service_mgr  Service name for registering with
   *                         management
   *  @params  service_instance  Service instance for registering with
   *                         management
   *  @params  username  Username for connecting to management
   *  @params  password  Password for username for connecting to management
   *  @params  application_name  Application name for registering with
   *                         management
   */
  public ClientAgentManager(String service_area, String service_mgr, int service_instance, String username, String password, String application_name)
  {
    _service_area = service_area;
    _service_mgr = service_mgr;
    _service_instance = service_instance;
    _username = username;
    _password = password;
    _application_name = application_name;
  }

  /**
   *  Connect to the management area and execute commands received.
   */
  public void run()
  {
    // Connection failures other than ThreadDeath are only printed, and the thread then ends.
    try {
       connectToManagement();
       executeManagementCommands();
    }
    catch (ThreadDeath d) {
       // Attempt to cleanly shutdown, then rethrow
       if (_ioci != null) {
          // Release is re-enabled first, because connectToManagement disabled it. Without this,
          // release would not close the link.
          _ioci.releaseEnabled(true);
          _ioci.release();
       }
       throw d;
    }
    catch(Exception e) {
       // Report any other failure
       System.out.println("Unable to start management thread: " + e.getMessage());
    }
  }
  /**
   *  Connect to the EPIC Management area.
   */
  public void connectToManagement()
      throws EPICException,IOException
  {
    if (_service_area != null && !_service_area.equals("")) 
    {
      int count = 0;
      boolean mgmt_running = false;
      // Polls every 10 seconds with no upper limit until NVRuntime._mgmt_url is set. The message
      // is printed from the second wait onward.
      while (!mgmt_running)
      {
        // Wait until the management URL is known
        EpicURL url = NVRuntime._mgmt_url;
        if (url != null) mgmt_running = true;
        else
        {
          try
          {
            if (count > 0) System.out.println(count + ": Could not locate management. Will retry in 10 seconds.");
            Thread.sleep(10000);
            count += 1;
          }
          catch (Exception e) {}
        }
        // This is a bit dangerous since it in essence forces management to be running
      }

      try {
        // Bind to the management API for registering the manager
        Management_Proxy mgmt_proxy = new Management_Proxy(NVRuntime._mgmt_url);
        _ioci = (EPICIOCI) mgmt_proxy._getIOCI();
        // Get the correlator and use for registration
        MessageOutputStream msg_out = _ioci.getMessageOutputStream();
        // The correlator of this IOCI's message stream is registered. Management uses it to send
        // commands back over the same link.
        mgmt_proxy.registerAddress(_service_area, _application_name, _service_instance, msg_out.msg.corrid);
        // Release is disabled before _release so the proxy does not close the IOCI. The link stays
        // open for executeManagementCommands.
        _ioci.releaseEnabled(false);
        mgmt_proxy._release(); 
      }
      catch (Exception e) {
        System.out.println("ConnectToManagement: "+e.getMessage());
        e.printStackTrace();
      }
    } 
    else
    {
       throw new EPICException("Unable to connect to management:  connection data uninitialized.");
    }
  }


  /**
   *  Wait for receipt of commands from management and execute them.
   */
  public void executeManagementCommands()
  {
    if (_ioci != null )
    {
      boolean eof = false;
      while(!eof)
      {
        try {
          // Holding the IOCI lock keeps other users of the link from reading or writing while an
          // agent is received and executed.
          synchronized (_ioci)
          {
            ManagementAgent agent = (ManagementAgent) _ioci.recvObject("epic.services.management.ManagementAgent", new Goldberg());
            if (agent != null)
            {
              // Check for EPIC Server Agent request and set up for callbacks
              if (agent instanceof EPICManagementAgent) ((EPICManagementAgent)agent).setIOCI(_ioci);

              // Execute the command
              MgmtCommandExecutor cmd = new MgmtCommandExecutor(agent, _service_mgr, _service_instance);
              cmd.execute();
            }
          }
        }
        catch (NullPointerException e) {
          // Any stream failure, or a null IOCI from a failed connect, ends the loop. Other
          // exceptions are printed and the next command is read.
          eof = true;
        }
        catch (EOFException e){
          eof = true;
        }
        catch (IOException e){
          eof = true;
        }
        catch (EPICSocketReadException e)
        {
          eof = true;
        }
        catch (Exception e)
        {
          System.out.println("Management agent execution failed: " + e.getMessage());
        }
      }
      _ioci.releaseEnabled(true);
      _ioci.release();
    } else
        System.out.println("Unable to process management requests. IOCI is null.");
  }

}
