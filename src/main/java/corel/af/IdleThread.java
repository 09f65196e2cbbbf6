package corel.af;

/**
 * Runs idle tasks endlessly at minimum priority; suspendNotice() only sets a flag, and the thread
 * suspends itself when the flag is next checked.
 */
public class IdleThread extends Thread
{

  /**
   * An Idle Thread to perform idle task. As implemented, the class is
   * set to the lowest priority so that it can perform tasks without
   * affecting the routine executions. The main implementation is that
   * when caller calls suspendNotice(), the idle thread will actually
   * get a chance to suspend itself.
   *
   */

  IdleThreadI m_IdleThreadI;
  boolean m_bSuspendNotice = false;

  public IdleThread(IdleThreadI idleThreadI)
  {
    m_IdleThreadI = idleThreadI;
    setPriority(MIN_PRIORITY);
  }//IdleThread

  public void run()
  {
    while(true)
    {
      if (m_bSuspendNotice)
      {
        suspend();
      }
      // The flag is cleared after resume, so one notice causes a single suspension.
      m_bSuspendNotice = false;

      // perform idle tasks
      m_IdleThreadI.performIdleTasks();
    }//while
  }//run

    public void suspendNotice()
  {
    m_bSuspendNotice = true;
  }//suspendNotice
}//IdleThread
