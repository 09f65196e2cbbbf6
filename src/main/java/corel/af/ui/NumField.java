package corel.af.ui;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.TextField;

public class NumField extends TextField{
	private double m_minimum; 
	private double m_maximum; 
	private double m_digits; 
	private double m_flags;
	final private static int CTL_NEG	= 0x0001;
	
	public NumField(double minimum, double maximum, int digits, int flags){
		super(6);
		m_minimum= minimum;
		m_maximum= maximum;
		m_digits= digits;
		m_flags= flags;
	}
	
	public NumField(double minimum, double maximum, int flags){
		this(minimum, maximum, 2, flags);
	}
	
	/**
	 * Rejected keys are forwarded to the parent with key 0 and consumed by returning true.
	 * Accepted keys other than tab also post an ACTION_EVENT, after the field has applied the key,
	 * so the parent sees the change as it is typed.
	 */
	public synchronized boolean keyDown(Event event, int key){
	
		int pos;
		boolean retVal= false;
		pos = getText().indexOf('.');
		int i = getSelectionStart();
		// no more digits than m_digits after the decimal point
		if (key >= '0' && key <= '9' && pos !=-1 && (getText().length() - pos) > m_digits && i > pos && i == getSelectionEnd())
		{
			event.key = 0;
			getParent().postEvent(event);
			return true;
		}
		
		if (!isValidNumber(key))
		{
			event.key = 0;
			getParent().postEvent(event);
			retVal = true;
		}
		else if (key != '\t')
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					getParent().postEvent(new Event(NumField.this, Event.ACTION_EVENT, NumField.this));
				}
			});
			// manually trigger the change event, once the field has inserted the key.
			
		return retVal;
		
	}
	/**
	 * An empty field reads as 0. Other text goes through Double.valueOf, which throws on input
	 * like "-" or ".".
	 */
	public double getValue(){
		if (getText().compareTo("")==0)
			return (double)0;
		else	
			return Double.valueOf(getText().trim()).doubleValue();
	}

	private boolean isValidNumber(int key){
		if (key >= '0' && key <= '9')
		{
			return true;
		}
		
		// Minus is accepted only when the flags equal CTL_NEG exactly, and it is accepted at any
		// caret position.
		if((m_flags == CTL_NEG) && (key == '-'))
		{
			return true;
		}
		
		if (key == '.')
		{
			int dot = getText().indexOf('.');
			return (dot == -1) || (dot >= getSelectionStart() && dot < getSelectionEnd());
		}
		
		switch (key)
		{
			case Event.BACK_SPACE		: return true;
			case Event.DELETE		: return true;
			case Event.ENTER		: return true;
			case Event.LEFT		: return true;
			case Event.RIGHT		: return true;
			case Event.ESCAPE		: return true;
			case Event.HOME		    : return true;
			case Event.END			: return true;
			case Event.UP			: return true;
			case Event.DOWN			: return true;
			case Event.TAB			: return true;
			case 46			: return true;//'.'
			default : return false;
		}
	}
}
