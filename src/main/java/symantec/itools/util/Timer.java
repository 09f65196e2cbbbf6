package symantec.itools.util;

import java.awt.Component;
import java.awt.Event;

import syronia.util.Platform;

/*	Timer:

	Pass an object to the constructor upon which you wish
	handleEvent() (of said object) to be called, and the object
	will receive the event specified by the delay value in milliseconds...
*/
public class Timer implements Runnable {

    /**
     * Only the target's handleEvent is called, so a null target fails on the first firing.
     */
    Component target;
    int eventType;
    boolean repeat;
    boolean repeating;
    boolean execute;

    Thread thread;

    int delay;
    int waitInterval;

    public Timer(Component t)
    {
	this(t, 1000);
    }


    public Timer(Component t, int d)
    {
	this(t, d, false);
    }


    public Timer(Component t, int d, boolean r)
    {
	this(t, d, r, Event.ACTION_EVENT);
    }


    public Timer(Component t, int d, boolean r, int e)
    {
	this(t, d, r, e, d);
    }


    public Timer(Component t, int d, boolean r, int e, int initialDelay)
    {
	target = t;
	delay = d;
	repeat = r;
	execute = false;
	eventType = e;
	waitInterval = initialDelay;

	// The thread starts at once but blocks in run() until start() sets execute and calls notify().
	thread = new Thread(this, "Symantec Timer Thread");

	// A daemon timer thread never keeps the VM alive on its own.
	if (Platform.threadOperationsAvailable()) {
	    thread.setDaemon(true);
	} else {
	    try {
		// Brief pause before starting the timer thread
		Thread.sleep(110);
		    } catch (InterruptedException ex) {
		      	;
		    }
	}
	thread.start();
    }


    public void setEventType(int type)
    {
	eventType = type;
    }

    public int getEventType()
    {
	return eventType;
    }


    public void setTarget(Component t)
    {
	target = t;
    }


    public Component getTarget()
    {
	return target;
    }


    public void setDelay(int d)
    {
	delay = d;
	waitInterval = d;
    }


    public int getDelay()
    {
	return delay;
    }


    public synchronized void start()
    {
	// repeating is copied from repeat here, so a later setRepeat takes effect only on the next
	// start().
	execute = true;
	repeating = repeat;
	notify();
    }


    public synchronized void setRepeat(boolean f)
    {
	repeat = f;
    }


    public synchronized boolean getRepeat()
    {
	return repeat;
    }


    public synchronized void start(int d)
    {
	delay = d;
	waitInterval = d;
	start();
    }


    public synchronized void start(int d, int initialDelay)
    {
	delay = d;
	waitInterval = initialDelay;
	start();
    }


    public synchronized void start(boolean r)
    {
	repeat = r;
	start();
    }


    public synchronized void start(int d, boolean r)
    {
	delay = d;
	waitInterval = d;
	repeat = r;
	start();
    }


    public synchronized void stop()
    {
	execute = false;
	repeating = false;
    }



    public void run()
    {
	boolean wasExecuting;
	long    startTime, endTime;

	do
	    {
		// Sampled before waiting so a wakeup caused by start() itself does not fire an event.
		wasExecuting = execute;
		startTime = System.currentTimeMillis();
		synchronized (this)
		    {
			try {
			    // A started timer waits only waitInterval; an idle timer waits for notify(),
			    // so start() begins the countdown.
			    if (execute) {
				wait(waitInterval);
			    } else {
				wait();
			    }
			} catch (InterruptedException e) {}
		    }

		if (execute && wasExecuting) {
		    endTime = System.currentTimeMillis();
		    // An early wakeup (another start() or a spurious notify) skips firing for this pass.
		    if (endTime - startTime >= waitInterval) {
			// Cleared around the call so the target sees the timer as idle while handling the
			// event; a one-shot timer stays idle afterwards until the next start().
			execute = false;
			target.handleEvent(new Event(this, eventType, null));
			execute = repeating;
		    }
		    // After the first firing the initial delay gives way to the regular delay.
		    waitInterval = delay;
		}
	    }
	while (true);
    }


}
