/*
 * Runs a ManagementAgent once and records a readable outcome in _status. A Runnable agent is
 * started on a new EPICThread tagged with the service name and instance; any other agent's execute
 * is called directly. A null agent or any exception is reported only through the status string
 * (and standard output for exceptions), never thrown.
 */
package epic.orb;

import epic.services.management.ManagementAgent;

public class MgmtCommandExecutor
{
  public MgmtCommandExecutor() {}

  public MgmtCommandExecutor(ManagementAgent Agent, String Name, int Instance) 
  {
    _agent = Agent;
    _name = Name;
    _instance = Instance;
  }

  public void execute() 
  {
    try 
    {
      if (_agent != null) 
      {
        if (_agent instanceof Runnable) 
        {
          // If the agent implements the Runnable interface then create a
          // new runtime thread and start it.
          EPICThread run_thread = new EPICThread((Runnable)_agent);

          run_thread.setServiceName(_name);
          run_thread.setServiceInstance(_instance);
          // The status is set before start, so it says the agent was launched, not that it
          // finished.
          setStatus("Agent being executed in new thread.");
          run_thread.start();
        }
        else
        {
          // The agent does not implement the Runnable interface
          // so just execute its operation
          _agent.execute();
          setStatus("Agent successfully executed.");
        }
      } 
      else
        setStatus("Unable to process management requests. Agent is undefined (null).");
    } 
    catch (Exception _e)
    {
      System.out.println("Error executing management agent: " + _e);
      setStatus("Error executing management agent: " + _e.toString());
    }
  }

  public ManagementAgent getAgent() 
  {

    return _agent;

  }
  public void setAgent(ManagementAgent Agent) 
  {
    _agent = Agent;
    // Replacing the agent resets the status to its initial text.
    setStatus("Command not run.");
  }

  public String getStatus() 
  {
    return _status;
  }

  void setStatus(String status) 
  {
    _status = status;
  }

  private ManagementAgent _agent;
  private String _status = "Command not run.";
  private String _name; 
  private int _instance;
}
