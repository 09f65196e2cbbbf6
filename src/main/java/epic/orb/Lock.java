package epic.orb;

/**
 * A lock held by one taker at a time, used by ObjectStorage_Impl for its files.
 * A new Lock is held by the caller that created it.
 */
class Lock
{
  /**
   * Starts held, so whoever creates the Lock owns it without calling lock.
   */
  private boolean locked = true;

  /**
   * Takes the lock, waiting up to timeout milliseconds (0 waits for good);
   * returns false when it is still held by another at the end of the wait.
   */
  synchronized boolean lock(long timeout)
  {
    // The deadline is fixed once, so a wakeup that finds the lock still held only waits out the
    // time left.
    long end = System.currentTimeMillis() + timeout;
    while (locked)
    {
      long left = end - System.currentTimeMillis();
      if (timeout != 0 && left <= 0)
        return false;
      try { wait(timeout == 0 ? 0 : left); }
      catch (InterruptedException e) { return false; }
    }
    locked = true;
    return true;
  }

  synchronized void unlock() throws IllegalMonitorStateException
  {
    if (!locked)
      throw new IllegalMonitorStateException("not locked");
    locked = false;
    // Wakes one waiter only; the rest wait for a later unlock or their timeout.
    notify();
  }

  synchronized boolean isLocked()
  {
    return locked;
  }
}
