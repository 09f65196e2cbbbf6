/*
 * Modal dialog asking where a chart goes, with two buttons at fixed pixel positions under a null
 * layout. Pressing either button posts an action event to the parent frame, aimed at the view and
 * carrying the button's label, then hides the dialog; closing the window also just hides it.
 */
package corel.pasteboard;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;

public class InsertWhere extends Dialog {
	PasteboardView m_View;
	Frame m_Frame;
	Button m_button1, m_button2;
	
	boolean m_bQuattro=true;

	public boolean bIntoQuattro() {
		return m_bQuattro;
	}

	public InsertWhere(Frame frame, PasteboardView view) {
		super(frame, "Chart Insertion...", true);

		m_Frame = frame;
		m_View = view;
		
		resize(insets().left + insets().right + 362, insets().top + insets().bottom + 100);
		setLayout(null);
		// Creating the peer here makes the later insets() calls report real border sizes.
		addNotify();	
		setFont(new Font("Helvetica", Font.PLAIN, 12));
		setTitle(PasteboardStr.IdInsertDlgTitle);

	    	m_button1 = new Button(PasteboardStr.IdIntoQuattro);
		add(m_button1);
		m_button1.reshape(insets().left+40, insets().top + 25, 130, 28);
		
	    	m_button2 = new Button(PasteboardStr.IdIntoPasteboard);
		add(m_button2);
		m_button2.reshape(insets().left+208, insets().top + 25, 130, 28);
		

		setResizable(false);

		setBackground(new Color(191, 191, 191));

		// center the dialog over its parent
		Rectangle rct = getParent().bounds();
		Rectangle rct1 = bounds();
		// Example: an 800x600 parent at (0,0) and a 370x130 dialog give x=(800-370)/2=215 and
		// y=(600-130)/2=235.
		move(rct.x+(rct.width-rct1.width)/2, rct.y+(rct.height-rct1.height)/2);
	}
		
	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY) {
			hide();
			return true;
		}
		return super.handleEvent(event);
	}
	
	public boolean action(Event event, Object obj) {
		if (event.arg.equals(PasteboardStr.IdIntoQuattro))
		{
			// 1001 is AWT's ACTION_EVENT; a handler must compare the event argument with the same
			// PasteboardStr constant to tell the two choices apart.
			m_Frame.postEvent(new Event(m_View,1001,PasteboardStr.IdIntoQuattro));
			hide();				
			return true;
			
		} else
		if (event.arg.equals(PasteboardStr.IdIntoPasteboard))
		{
			m_Frame.postEvent(new Event(m_View,1001,PasteboardStr.IdIntoPasteboard));
			hide();				
			return true;

		}

		
		return super.action(event, obj);
	}


}
