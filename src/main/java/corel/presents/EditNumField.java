package corel.presents;

import java.awt.Event;
import java.awt.TextField;

	//A numeric text field that has limits
	//only numeric values can be typed

 public class EditNumField extends TextField {

    private double m_minimum;
    private double m_maximum;
    /**
     * Number of digits allowed after the decimal point; the two-argument constructor uses 2.
     */
    private double m_digits;

    public EditNumField(double minimum, double maximum, int digits) {
		super(6);
		m_minimum=minimum;
		m_maximum=maximum;	
		m_digits = digits;

    }

    public EditNumField(double minimum, double maximum) { 
		this(minimum, maximum, 2);
	}   

	public synchronized boolean keyDown(Event event, int key) {
	
		int dotindx= getText().indexOf('.');		
		int scaret = getSelectionStart();	
		
		// A digit typed after the point with no selection is dropped once m_digits decimals exist,
		// e.g. "1.25" with 2 digits refuses a third.
		if (key >= 48 && key <= 57) {
			if(dotindx != -1 && (getText().length() - dotindx) > m_digits
				&& scaret > dotindx
				&& (scaret == getSelectionEnd())) {
				// Zeroing the key and returning true swallows the keystroke while the parent still
				// sees the event.
				event.key = 0;
				getParent().postEvent(event);
				return true;
			}
		}
		// A second point is refused unless the selection it replaces holds the first.
		if (!isValidNumber(key) || (key == 46 && dotindx != -1 && (dotindx < scaret || dotindx >= getSelectionEnd()))) {
				event.key = 0;
				getParent().postEvent(event);
				return true;				
		}
		
		// Returning false for editing and navigation keys lets the field apply them itself; any
		// other accepted key is inserted by the field from its typed-key event.
		switch (key) {
			case Event.HOME :		//	Home
			case Event.END :		//	End
			case Event.UP :		//	Up Arrow
			case Event.DOWN :		//	Down Arrow
			case Event.LEFT :		//	Left Arrow
			case Event.RIGHT :		//	Right Arrow
			case Event.BACK_SPACE :		//	Backspace
			case Event.TAB :		//	Tab
			case Event.ENTER :		//	pick up enter
			case Event.ESCAPE :		//	pseudo Escape key
			case 46 :		// pick up period
			case Event.DELETE :		//	Delete		
			
				return false;		
		}
	return true;		
	}
	
	//returns the field's value, 0 if empty
	public double getValue() {
		// An empty field reads as 0; text such as "-" or "." throws NumberFormatException here.
		if(getText().compareTo("")!= 0  ) return(Double.valueOf(getText().trim()));
			else return( 0 );	
	}

// check if new number string is within min and max range
// called by keydown

	private boolean isValidNumber(int key) {

		String text=null;	// string to hold new number
		String prestring= null;	// saved string before caret
		String poststring = null; // saved string after caret
		int scaret = getSelectionStart();	
		int ecaret = getSelectionEnd();		

		switch (key) {
		case 45:	//	negative sign
		case Event.ENTER :		//	pick up enter
		case Event.ESCAPE :		//	pseudo Escape key
		case 46 :		// pick up period // allow .
		case Event.HOME :		//	Home
		case Event.END :		//	End
		case Event.UP :		//	Up Arrow
		case Event.DOWN :		//	Down Arrow
		case Event.LEFT :		//	Left Arrow
		case Event.RIGHT :		//	Right Arrow
			 	getParent().postEvent(new Event(this, Event.ACTION_EVENT,this));
				return true;	

			case Event.BACK_SPACE :		//	Backspace
			if (scaret == ecaret) { 	
				if (scaret>0 ) prestring = getText().substring(0, scaret );
				poststring = getText().substring(ecaret);
			} else { 								
				prestring = getText().substring(0, scaret );
				poststring = getText().substring(ecaret);
			}	
			text = prestring+poststring;
			break;
	
			case Event.TAB :		//	Tab
							// allow default traverse
				return true;	
			case Event.DELETE :		//	Delete		
			if (scaret == ecaret) {	
				prestring = getText().substring(0, scaret );
				poststring = getText().substring(ecaret );
			} else  { 								
				prestring = getText().substring(0, scaret );
				poststring = getText().substring(ecaret );
			}	
			text = prestring+poststring;			
			break;
				
		default :	
			if(key < 48 || key > 57) return false; //not a number

			prestring = getText().substring(0, scaret);	
			poststring = getText().substring(ecaret);

			text = prestring+ (char) key + poststring;

			scaret = scaret + 1;
	 } //end outer case
		
		//validate for acceptable range

		getParent().postEvent(new Event(this,Event.ACTION_EVENT,this)); 
															
		try {
		
		// A lone "." or "-" is allowed as a partial entry even though it does not parse.
		if (text.equals(".")) return (true); //allow decimal point move on
		if (text.equals("-")) return (true); //allow dash move on
		if (text.compareTo("")!= 0  ) {
		double num = Double.valueOf(text.trim()).doubleValue();
			if(num >= m_minimum && num <= m_maximum ) {
				return(true);
			} else return (false); //out of range
		} else { 
				setText("");
				select(scaret, scaret);
				return (true); 
		} //end if text "" check
	} catch (Exception ex) { 
			return (false); 
	} //end try/catch	
      }// end method

} // end class
