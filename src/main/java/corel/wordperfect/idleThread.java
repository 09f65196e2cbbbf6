/*
 * Runs while holding the view's monitor. Until the bars are initialized, it updates UI states
 * about every millisecond. After that, it repeats automatic scrolling, and when none is pending it
 * updates UI states and waits to be notified.
 */
package corel.wordperfect;

class idleThread extends Thread
{
WordPerfectView m_View;
boolean bTimeToQuit = false;
public idleThread(WordPerfectView wp)
{
	m_View = wp;
	try {
		this.setPriority(MIN_PRIORITY+1);
	}
	catch (Exception e) {

	}

}
public void run()
{
    // synchronized on the view, not the thread.
	synchronized(m_View)
	{
		// Wait till the bars are initialized
		while (m_View.barsInitialized() != true)
		{
			m_View.updateUIStates();
			try {m_View.wait(1);}
			catch(InterruptedException e){}
		}
		while(true)
		{
			if (m_View.getScenes().handleAutomaticScrolling() == false)
			{
				m_View.updateUIStates();
				if (bTimeToQuit)
					return;
				// wait releases the view's monitor, so other code can lock the view and call
				// notify on it to wake this thread.
				try {m_View.wait();}
				catch(InterruptedException e){}
			}
			else
			{
				try {m_View.wait(1);}
				catch(InterruptedException e){}
			}
		}
	}
}
void stopThread()
{
	bTimeToQuit = true;
}
}
