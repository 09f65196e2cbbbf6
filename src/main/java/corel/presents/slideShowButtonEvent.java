package corel.presents;

/**
 *  Class that will indicate if the escape button has been pressed. The heart of this
 *  class is the ability for other threads to determine if a button has been pressed.
 *  Then using this class the slideshow thread and control move to different
 *  slides or stop the slide show.
 *
 */
public class slideShowButtonEvent 
{
	private boolean m_EscapeButtonPushed = false;
	
	private boolean m_RightButtonPushed = false;
	
	private boolean m_LeftButtonPushed = false;
	
	/**
	 * These codes are positive, except NO_BUTTON_CLICK, which the wait loop tests with > 0.
	 */
	public static final int NO_BUTTON_CLICK = 0;
	
	public static final int ESCAPE_BUTTON_CLICK = 1;
	
	public static final int RIGHT_BUTTON_CLICK = 2;
	
	public static final int LEFT_BUTTON_CLICK = 3;

	/** 
	 * Synchronized method to set the escape button has been pressed event.
	 * This method can only be called by one thread at a time.
	 */
	public synchronized void escapeButtonPressed()
	{
		// Escape is sticky: it clears the direction flags, and clearPendingEvents never resets it.
		m_EscapeButtonPushed = true;
		m_LeftButtonPushed = false;
		m_RightButtonPushed = false;
	}

	/** 
	 * Synchronized method to set the left button has been pressed event flag.
	 * This method can only be called by one thread at a time.
	 */
	public synchronized void leftButtonPressed()
	{
		// Only the latest direction is kept, so several clicks collapse into a single step.
		m_LeftButtonPushed = true;
		m_RightButtonPushed = false;
	}
		
	/** 
	 * Synchronized method to set the right button has been pressed event flag.
	 * This method can only be called by one thread at a time.
	 */
	public synchronized void rightButtonPressed()
	{
		m_RightButtonPushed = true;
		m_LeftButtonPushed = false;
	}
			
	/**
	 * Accessor method to get the current event. The return will be zero if
	 * no keys/buttons were pressed. If the escape was pressed than
	 * ESCAPE_BUTTON_CLICK will be returned. If RigthButtonPushed is set
	 * then a RIGHT_BUTTON_CLICK is returned, and if only the left button has
	 * been pressed then the method will return LEFT_BUTTON_CLICK.
	 * Zero will be returned when there is no button clicks pending.
	 *
	 * @return return the current button click.
	 */
	public synchronized int getButtonEvent()
	{
		int returnCode = NO_BUTTON_CLICK;
		
		// Precedence is Escape first, then right, then left. getButtonEvent only reads the flags
		// and does not clear them.
		if ( m_EscapeButtonPushed == true)
		{
			returnCode = ESCAPE_BUTTON_CLICK;
		}
		else if ( m_RightButtonPushed == true)
		{
			returnCode = RIGHT_BUTTON_CLICK;
		}
		else if	( m_LeftButtonPushed == true)
		{
			returnCode = LEFT_BUTTON_CLICK;
		}
		return returnCode;
	}

	/**
	 * Method used to clear any pending button click events.
	 */
	public synchronized void clearPendingEvents()
	{
		m_RightButtonPushed = false;
		m_LeftButtonPushed = false;
	}

}
