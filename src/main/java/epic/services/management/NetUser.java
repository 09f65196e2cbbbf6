/*
 * Extends User with the state needed to track a logged-in client: a reference to the client and
 * the time of its last heartbeat. Every accessor is synchronized, so checks and updates on one
 * user do not interleave. A missed heartbeat adds one to the inherited missed roll-call count. A
 * received heartbeat clears that count, stores the time and marks the user alive.
 */
package epic.services.management;

import epic.orb.EPICIOCI;

/**  NetUser.java -- An extension of User with attributes used for 
 *   license management.
 */
public class NetUser extends User {

  private EPICIOCI  _clientIOCI;
  private long _heartbeatTime;

  public NetUser(String userName, String serviceArea,
                 String applicationName, int instance, 
                 boolean applicationType, String startDate, 
                 boolean internal, String licenseName)  
  {
     // The boolean flags are passed to User as the strings "true" or "false".
     super(userName, serviceArea, applicationName, instance, 
           new Boolean(applicationType).toString(),
           startDate,new Boolean(internal).toString(),licenseName);
  }

  public NetUser()
  {
     super();
  }
   
  public synchronized void dumpNetUser()
  { super.dumpUser();
  }

  public synchronized EPICIOCI getIOCI()
  {
     return _clientIOCI;
  }

  public synchronized void setIOCI(EPICIOCI ci)
  {
     _clientIOCI = ci;
  }

  public synchronized long getHeartbeatTime()
  {
     return _heartbeatTime;
  }

  public synchronized void setHeartbeatTime(long hbt)
  {
     _heartbeatTime = hbt;
  }

  /**
   * Returns the new count, so the caller can compare it against its own limit.
   */
  public synchronized int noHeartbeat()
  {
     int missedRollCallCount = getMissedRollCallCount();
    
     missedRollCallCount++;
    
     setMissedRollCallCount(missedRollCallCount);
    
     return missedRollCallCount;
  }

  /**
   * Clears the missed count before recording the time, so a user who answered is not counted
   * against any earlier misses.
   */
  public synchronized void registerHeartbeat(long hbt)
  {
     setMissedRollCallCount(0);
     setHeartbeatTime(hbt);
     setAlive();
  }

  public synchronized void recieveObject()
  {
  }

}
