package syronia.util;

import java.util.Observable;

/**
 * A timer thread which is controllable and reusable.  A timer of this class can be
 * enabled, disabled, and reset a arbitrary number of times throughout the lifetime
 * of its thread.  However, a new timer is needed to have either its interval
 * or thread priority changed.  Similarly, the name and daemon status of the thread
 * can no longer be changed.
 * Observers of this object can define an update method that receives a Boolean:
 * true when the interval has elapsed and false when the timer is disabled.
 *
 * The interval is assumed to be in milliseconds.
 *
 * Unless given, the priority is that of the constructing thread.
 */
public class Timer extends Observable implements Runnable {

  private long interval;
  private long startTime;
  private boolean enabled;
  private boolean alive;
  private Thread thread;

  public Timer(long interval) {
    // A Timer is created disabled. Its thread starts right away and waits until enable() is
    // called.
    this(interval, "TimerThread_" + interval, false, Thread.currentThread().getPriority());
  }

  public Timer(long interval, String threadName) {
    this(interval, threadName, false, Thread.currentThread().getPriority());
  }

  public Timer(long interval, String threadName, boolean isDaemon) {
    this(interval, threadName, isDaemon, Thread.currentThread().getPriority());
  }

  public Timer(long interval, String threadName, boolean isDaemon, int priority)
  {
    thread = new Thread(this, threadName);

    this.interval = interval;
    this.enabled  = false;
    this.alive   =  true;

    // Daemon status and priority are only set when thread operations are permitted. Otherwise the
    // thread keeps the defaults it inherits.
    if (Platform.threadOperationsAvailable())
    {
      thread.setDaemon(isDaemon);
      thread.setPriority(priority);
    }

    thread.start();
  }

  public String toString() {
    return "<Timer " + thread.getName() + ">";
  }

  public void disable() {
    if (enabled) {
      enabled = false;
      setChanged();
      // Observers get FALSE only when the timer actually goes from enabled to disabled. Repeated
      // calls stay silent.
      notifyObservers(Boolean.FALSE);
    }
  }

  public void enable() {
    enabled = true;
    reset();
  }

  public void terminate() {
    if (enabled)
      disable();

    // Clearing alive and then notifying wakes the waiting thread so the run loop can exit.
    alive = false;
    reset();
  }

  public synchronized void reset() {
    // Restarting the count wakes the thread, so an enabled timer begins a full new interval.
    startTime = System.currentTimeMillis();
    notify();
  }

  public boolean isEnabled() { return enabled; }


  public void run() {
    long endTime;

    while (alive) {
      // The start time is taken again on every pass. A reset() that lands between this line and
      // the wait is overwritten, or its notify is missed.
      startTime = System.currentTimeMillis();

      synchronized (this) {
        try {
          if (enabled)
            wait(interval);
          else if (alive) wait();
        }
        catch (InterruptedException e) {}
      }

      if (enabled) {
        endTime = System.currentTimeMillis();

        // A wakeup caused by reset() returns early, so no event fires and the loop waits again.
        // Observers get FALSE from the disable and then TRUE, on the timer thread. The timer then
        // stays off until enabled again.
        if ((endTime - startTime) >= interval) {
          disable();
          setChanged();
          notifyObservers(Boolean.TRUE);
        }
      }
    }
  }
}
