package corel.af.util;

import java.awt.Component;
import java.awt.Event;

/**
 * Creates a Timer that will post Timer events to a target when the
 * timer expires.
 */
public class Timer extends Thread
{
    /**
     * Creates a timer that will post recurring timer events.
     *
     * @param arg The argument to attach to the Timer event
     * @param target The target in which to post the Timer event to.
     * @param delay The delay in milliseconds to wait before posting Timer events
     * @param numevents The number of events to send before dying. Setting
     *            this to -1 creates a Timer that runs in an infinite loop.
     */
    public Timer(Object arg, Component target, int delay, int numevents)
    {
        m_target   = target;
        m_nDelay   = delay;
        m_nCycles  = numevents;

        // One Event is built and then posted on every cycle.
        m_event    = new Event(this, Event.ACTION_EVENT, arg);
    }

    /**
     * This is where the Timer thread does its work.
     */
    public void run()
    {
        try
        {
            Thread.sleep( m_nDelay );
        }
        catch( InterruptedException e )
        {
            // An interrupt ends only the initial delay; events are still posted after it.
            System.out.println("Thread Interrupted");
        }

        // The same delay is applied between posts; with -1 this never
        // stops. A count of 0 or below other than -1 posts nothing.
        while ( (m_nCycles == -1) || (m_nCycles > 0) )
        {
            m_target.postEvent(m_event);

            if ( m_nCycles != -1 )
            {
                m_nCycles--;
            }

            if ( (m_nCycles == -1) || (m_nCycles > 0) )
            {
                try
                {
                    Thread.sleep( m_nDelay );
                }
                catch( InterruptedException e )
                {
                    System.out.println("Thread Interrupted");
                }
            }
        }
    }

    Component   m_target;
    int         m_nDelay;
    int         m_nCycles;
    Event       m_event;
}
