package corel.presents;

/** Class idleThread
 *
 *  This class is used to manage automatic scrolling and updating of the
 *  user interface elements.
 */

class idleThread extends Thread {
    
    PresentsView    m_View;
	boolean bTimeToQuit = false;
    
	/** idleThread constructor
		@param pv the PresentsView, so I have something to stop or scroll 
	*/
    public idleThread(PresentsView pv) {
        m_View = pv;
        try {
            // Low priority keeps idle work behind the UI. Failure to set it is ignored and does
            // not stop the thread.
            setPriority(MIN_PRIORITY+1);
        } catch ( Exception e) { }
    }
    
    
	/** run 
		
		Calls updateUIStates until the view's scroll bars are initialized.
		After that it handles automatic scrolling and otherwise waits on the
		view to be notified, until it is told to quit.

	*/
    public void run() {
        // wait() releases this monitor. Other threads wake the thread by calling notify on the
        // view.
        synchronized (m_View) {
            while (m_View.barsInitialized() == false) {                     
                m_View.updateUIStates();
                try {
                    m_View.wait(1);
                } catch (InterruptedException e) {
                }
            }
            // It polls every 1 ms while scrolling continues. Otherwise it blocks until notified.
            while(true) {
				boolean bRedrawCursor = m_View.getScenes().handleAutomaticScrolling();

				// nothing was scrolled... so just wait
				if (!bRedrawCursor)	{
					// The quit flag is checked only when nothing scrolled, so stopThread takes
					// effect after the next notify that finds no scrolling.
					if (bTimeToQuit)
						break;
					else
						m_View.updateUIStates();
					try {
						m_View.wait();
					} catch (InterruptedException e) {
					}
				}
				else
				{
					try {
						m_View.wait(1);
					} catch (InterruptedException e) {
					}                               
				}                

			}
        }
    }
    
	/** stopThread
	
		Sets the flag telling run that it is time to leave.
	*/
    void stopThread () {        
		// The field is not volatile. It is read inside the view's monitor, so a caller should set
		// it and then notify under that same monitor.
		bTimeToQuit = true;
    }
    
}
