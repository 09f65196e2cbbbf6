package corel.presents;

/**
 *  This class waits for an event and then paints the next slide.
 *
 */
public class showThread extends Thread
{
	playSlideShow m_SlideShow;
	slideShowButtonEvent m_ButtonHandler;

	/** The amount of time to sleep between waits. Equal to half second. */
	static final int SLEEP_TIME = 500;
	
	/** 
	 * Float value representing the half second for decrementing
	 * the wait time.
	 */
	 
	static final float HALF_SECOND = (float)0.5;
	
	/** Constructor */
	public showThread(playSlideShow slideShow, slideShowButtonEvent pressHandler)
	{
		m_SlideShow = slideShow;
		m_ButtonHandler = pressHandler;
	}	

	/** Method run is the main method for this thread. This method loops until
	    the escape event is received. It waits on a button press or time out
	    and then displays the previous or next slide.
	    @see Thread
	*/
	public void run()
    {
    	// Start with no button event.
       	int returnCode = slideShowButtonEvent.NO_BUTTON_CLICK;
       	
       	// While we haven't received the escape code then we should 
       	// display the next slide.
       	while (returnCode != slideShowButtonEvent.ESCAPE_BUTTON_CLICK)
       	{
       		// Wait for the next slide.
       		returnCode = waitForNextSlide();
       		// If we actually got a key or a mouse press...
       		if (returnCode != slideShowButtonEvent.ESCAPE_BUTTON_CLICK )
       		{
   	    		displayTheScene(returnCode);
    		}
    	}
    }
    
	/**
	 * Polls every 500 ms. It returns a pending button code, or LEFT_BUTTON_CLICK when the slide's
	 * delay in seconds runs out. A delay of -1 waits only for input.
	 */
	public int waitForNextSlide()
	{
		float waitTime = (float) 0.0;
		int returnCode = slideShowButtonEvent.NO_BUTTON_CLICK;
		// Are we waiting for the next event.
		boolean waiting = true;
		// Get the time delay for how long we should wait if we 
		// are not going on a button press event.
		float timeDelay = (float) m_SlideShow.getTimeDelay();
		// Loop waiting
		while (waiting == true)
		{
			// Are we still waiting.
			// Determine if there is a button event pushed.
			returnCode = m_ButtonHandler.getButtonEvent();
			// If we have an event...
			if (returnCode > 0)
			{
				// Stop waiting so we can test the return code.
				waiting = false;
			}
			else
			{
				// No event so wait some.
				try
				{
					// An interrupted sleep still counts as a full half second.
					sleep(SLEEP_TIME);
				}
				catch (InterruptedException e)
				{
					// Ignored; the loop simply checks again.
				}
				// A time delay of -1 means go on the button 
				// press event. 
				if (timeDelay != -1.0)
				{
					// Subtract the half a second then make
					// sure we haven't hit the end of the time delay.
					timeDelay = timeDelay - HALF_SECOND;
					
					// If we have hit the end of the timeDelay then
					// advance to the next slide as if the left
					// button had been pressed.
					if (timeDelay <= 0.0)
					{
						returnCode = slideShowButtonEvent.LEFT_BUTTON_CLICK;
						// Stop waiting so we can test the return code.
						waiting = false;
					}
				}
			}
		}
		return returnCode;
    }
                 
	public void displayTheScene(int returnCode) 
	{
		// Given our button press code or time delay we
		// should make the appropriate call to display the next slide.
		if ( returnCode == slideShowButtonEvent.RIGHT_BUTTON_CLICK )
		{
			m_SlideShow.drawPreviousScene();
		}
		else if ( returnCode == slideShowButtonEvent.LEFT_BUTTON_CLICK )
		{
			m_SlideShow.drawNextScene();
		}				
		// Clear all the button events so we are only displaying the
		// next slide for the next event and not all pending button events.
		m_ButtonHandler.clearPendingEvents();
    }
    
}
