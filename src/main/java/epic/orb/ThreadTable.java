/*
 * Holds the server's ThreadServer objects and finds one by the thread name in its status by
 * scanning every entry. Each control method looks the thread up this way and gets an EPICException
 * when no name matches. Status reads refresh the recorded priority from the thread before taking
 * its status, and stamp each status with the current time.
 */
package epic.orb;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The server threads serving connections, keyed by thread.
 */
class ThreadTable extends Hashtable
{
  final synchronized ThreadServer getThreadServer(String threadName) throws EPICException
  {
    for (Enumeration e = elements(); e.hasMoreElements();)
    {
      ThreadServer ts = (ThreadServer)e.nextElement();
      // When two threads share a name, the one the enumeration gives first is returned.
      if (threadName.equals(ts.ts.threadName))
        return ts;
    }
    throw new EPICException("no such thread " + threadName);
  }

  final void stop(String threadName) throws EPICException
  {
    ThreadServer ts = getThreadServer(threadName);
    // The skeleton's end hook runs before the entry leaves the table and before the thread is
    // stopped.
    ts.skeleton.threadEndHook();
    // The ThreadServer itself is the key passed to remove, so only an entry stored under that
    // object is dropped.
    remove(ts);
    ts.stop();
  }

  final void suspend(String threadName) throws EPICException
  {
    getThreadServer(threadName).suspend();
  }

  final void resume(String threadName) throws EPICException
  {
    getThreadServer(threadName).resume();
  }

  final void setPriority(String threadName, int newPriority) throws EPICException, IllegalArgumentException
  {
    ThreadServer ts = getThreadServer(threadName);
    ts.setPriority(newPriority);
    // The status keeps its own priority value; when setPriority throws IllegalArgumentException,
    // this line is not reached and the stored value is unchanged.
    ts.ts.priority = newPriority;
  }

  final int getPriority(String threadName) throws EPICException
  {
    return getThreadServer(threadName).getPriority();
  }

  final synchronized ThreadStatus[] getThreadStatus()
  {
    return getThreadStatus(null);
  }

  /** The status of the threads connected to objectID, or of all when it is null. */
  final synchronized ThreadStatus[] getThreadStatus(String objectID)
  {
    Vector v = new Vector();
    for (Enumeration e = elements(); e.hasMoreElements();)
    {
      ThreadServer ts = (ThreadServer)e.nextElement();
      if (objectID == null || ts.objectMatch(objectID))
      {
        // Read from the thread here so that the status matches the thread even if its priority was
        // changed without going through setPriority.
        ts.ts.priority = ts.getPriority();
        ThreadStatus s = ts.getThreadStatus();
        s.currentTime = System.currentTimeMillis();
        v.addElement(s);
      }
    }
    // When nothing matches, the result is a zero-length array, not null.
    ThreadStatus[] st = new ThreadStatus[v.size()];
    v.copyInto(st);
    return st;
  }
}
