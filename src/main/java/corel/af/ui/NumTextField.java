/*
 * Keeps an AWT text field to integer text within [m_minimum, m_maximum] by working out, on each
 * key, what the text would become and writing it itself. keyDown asks isValidNumber, which builds
 * the candidate text from the key, the text and the selection, then parses and range-checks it. On
 * success it calls setText and places the caret, and keyDown forwards the event to the parent with
 * key 0.
 */
package corel.af.ui;

import java.awt.Event;
import java.awt.TextField;

class NumTextField extends TextField{
	
	int m_minimum; 
	int m_maximum; 
	
	public NumTextField(int minimum, int maximum){
		super();
		m_minimum= minimum;
		m_maximum= maximum;
		
	}
	/**
	 * Returning false lets the peer handle arrows, newline (10) and escape (27) natively. Every
	 * other key, including backspace (8) and delete (127), is consumed, because isValidNumber has
	 * already written the new text into the field itself.
	 */
	public synchronized boolean keyDown(Event event, int key){
	
		// Starts true, so a key that isValidNumber rejects is consumed with the text unchanged and
		// nothing sent to the parent.
		boolean retVal= true;
		
		if (isValidNumber(key))
		{
			switch (key)
			{
				case Event.LEFT :
				case Event.RIGHT :
				case Event.ENTER : 
				case Event.ESCAPE : 
					return false;
				case Event.BACK_SPACE : 
				case Event.DELETE :
					break;
				default : break;
			}

			event.key = 0;
			getParent().postEvent(event);
			retVal = true;
		}
			
		return retVal;
		
	}
	public int getValue(){
		if (getText().compareTo("")==0)
			return 0;
		else	
			return Integer.valueOf(getText().trim()).intValue();
	}

	private boolean isValidNumber(int key){
		int i; 
		String textAfter, textBefore = null;
		String	total = null;
		
		
		
		// i becomes the caret position after the edit: one left of the caret for backspace, the
		// selection start for delete or a removed selection, and one past the inserted character
		// otherwise.
		i = getSelectionStart (); 
		switch (key)
		{
			case Event.BACK_SPACE : 
				if (getSelectionStart() == getSelectionEnd())
				{
					if(getSelectionStart() > 0)
						textBefore =getText().substring(0,getSelectionStart() - 1 );
					textAfter =getText().substring(getSelectionEnd());
					total = textBefore + textAfter;
					i = getSelectionStart() - 1;
				}
				else
				{
					textBefore =getText().substring(0, getSelectionStart());
					textAfter =getText().substring(getSelectionEnd ());
					total = textBefore + textAfter;
					i = getSelectionStart();
				}
				break;

			case Event.ENTER : return true;
			case Event.ESCAPE : return true;
			case Event.DELETE:
				if (getSelectionStart() == getSelectionEnd())
				{
					textBefore =getText().substring(0,getSelectionStart());
					if (getSelectionEnd() < getText().length())
						textAfter =getText().substring(getSelectionEnd()+1);
					else
						textAfter = "";
					total = textBefore + textAfter;
					i = getSelectionStart();
				}
				else
				{
					textBefore =getText().substring(0,getSelectionStart());
					textAfter =getText().substring(getSelectionEnd());
					total = textBefore + textAfter;
					i = getSelectionStart();
				}
				break;

			case Event.LEFT : return true;
			case Event.RIGHT : return true;
			default :
				textBefore =getText().substring(0,getSelectionStart());
				textAfter =getText().substring(getSelectionEnd());
				// The typed character replaces any selected text. Example: text "12", caret at 2,
				// key '5', range 0..100 gives "125", which exceeds 100, so the field stays "12";
				// with maximum 200 it becomes "125" with the caret at 3.
				total = textBefore + (char)key + textAfter;
				i = getSelectionStart() + 1;
				break;
				

		}
		
		try
		{
			if (total.compareTo("") != 0)
			{
				int temp = Integer.valueOf(total.trim()).intValue();
				if (temp < m_minimum  || temp > m_maximum)
					return false;
				
				this.setText (total.trim());
				select (i, i);
				return true;
				
			}
			else
			{
				this.setText ("");
				select (i, i);
				return true;
			}
		}
		catch (Exception e)
		{
			// Text that does not parse as an integer, such as one with a typed letter, lands here
			// and the key is rejected.
			return false;
		}
		
	}
}
