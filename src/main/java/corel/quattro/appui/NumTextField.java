/*
 * A text field that only accepts edits leaving a number within a fixed range. Each key press is
 * first simulated against the current text and selection by isValidNumber, which writes the new
 * text and caret itself when the result parses and is in range. keyDown then consumes the key so
 * it is not inserted twice, passing navigation, ESC and line keys back for default handling.
 * getValue reads the current text back as a double.
 */
package corel.quattro.appui;

import java.awt.Event;
import java.awt.TextField;

class NumTextField extends TextField
{
	/**
	 * Inclusive bounds: a candidate text is accepted only if its value v satisfies m_minimum <= v
	 * <= m_maximum.
	 */
	double  m_minimum;
	double  m_maximum;
	
	public NumTextField(double min, double max)
	{
		m_minimum = min;
		m_maximum = max;
	}
	
	/**
	 * isValidNumber already applies the edit itself, so accepted printable, backspace and delete
	 * keys are cleared and forwarded to the parent; returning true stops the peer applying the key
	 * a second time.
	 */
	public synchronized boolean keyDown( Event evt, int key )
	{
		if(isValidNumber(key))
		{
			switch(key)
			{
				case Event.LEFT:
				case Event.RIGHT:
				case '\t':
				case 27:
				case '\r':
				case '\n':
					// Navigation, ESC and line keys go back to default handling by returning false.
					return false;
			}
			
			evt.key = 0;
			getParent().postEvent(evt);
			
			return true;
		}
		else
			return true;
	}
	
	/**
	 * Empty text reads as 0.0; any other text is trimmed and must be a string Double.valueOf
	 * accepts.
	 */
	public double getValue()
	{
		String st=getText();
		
		if( st.compareTo("") == 0 )
			return 0.0;
		else
			return (Double.valueOf(getText().trim())).doubleValue();
	}
	
	/**
	 * Returns true when the key leaves valid text, and in that case has already replaced the text
	 * and placed the caret; false means the field is left untouched.
	 */
	private boolean isValidNumber(int key)
	{
		String st = null;
		String st2;
		
		int first = getSelectionStart();
		int last = getSelectionEnd();
		int cursor_pos = 0;
		
		switch(key)
		{
			case 27:    // ESC
				return true;
				
			case Event.RIGHT:
			case Event.LEFT:
				return true;
				
			case '\r':
			case '\n':
			case '\t':
				return true;
				
			case '\b': // backspace
			{
				// With no selection, backspace removes the character before the caret: "123" with
				// the caret at 2 becomes "13" with the caret at 1.
				if(first == last)
				{
					if(first > 0)
						st = getText().substring(0, first - 1);
					st2 = getText().substring(last);
					cursor_pos = first - 1;
				}
				else
				{
					// With a selection, backspace removes exactly the selected range and leaves
					// the caret where it started.
					st = getText().substring(0, first);
					st2 = getText().substring(last);
					cursor_pos = first;
				}
				st += st2;
				break;
			}
			
			case 127: // delete
			{
				if(first == last)
				{
					// With no selection and a following character, delete removes it: "123" with
					// the caret at 1 becomes "13" and the caret stays at 1.
					if(getText().length() > last + 1)
					{
						st2 = getText().substring(0, first);
						st = getText().substring(last + 1);
						cursor_pos = first;
					}
					else
					{
						st2 = getText().substring(0, first);
						st = getText().substring(last);
						cursor_pos = first;
					}
				}
				else
				{
					st2 = getText().substring(0, first);
					st = getText().substring(last);
					cursor_pos = first;
				}
				st = st2 + st;
				break;
			}
			
			default:
			{
				// A typed character replaces the selection, or is inserted at the caret, and the
				// caret moves past it: "12" with "2" selected plus '5' gives "15".
				String left = getText().substring(0,first);
				String middle = String.valueOf((char) key);
				String right = getText().substring(last);
				
				st = left + middle + right;
				cursor_pos = first + 1;
			}
		}
		
		
		try
		{
			// A blank result is always accepted and clears the field, so the user can erase
			// everything.
			if(st.trim().compareTo("") != 0)
			{
				// A lone "." would not parse, so it is turned into "0." and the caret moves past
				// the added zero.
				if( st.compareTo(".") == 0)
				{
					setText("0.");
					cursor_pos++;
					select(cursor_pos,cursor_pos);
					return true;
				}
				
				Double temp = Double.valueOf(st);
				double value = temp.doubleValue();
				
				// An out-of-range value returns false; keyDown still returns true, so the key is
				// swallowed and the text stays as it was.
				if(value >= m_minimum && value <= m_maximum)
				{
					setText(st.trim());
					select(cursor_pos,cursor_pos);
					return true;
				}
				else
					return false;
			}
			else
			{
				setText("");
				select(cursor_pos,cursor_pos);
				return true;
			}
		}
		
		catch(Exception e)
		{}
		
		// Reached when Double.valueOf rejects the candidate, for example after a letter is typed,
		// so the key is refused.
		return false;
	}
}
