/*
 * Lets the user view and change the line spacing of slide-anchored text. The constructor reads the
 * current spacing attribute from the document's tap and turns it into a decimal for the spinner.
 * It also lays out the controls at fixed positions. Spinner action events record the new value and
 * set the changed flag. OK or Enter then runs handleOK, which writes the value back as 16.16 fixed
 * point only when that flag is set.
 */
package corel.presents;

import corel.af.ui.CUIDialog;
import corel.wf.Doc;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public final class PresLineSpcDlg extends CUIDialog
{
    private static String BND_PARAGRAPH = Doc.bindToken("_Paragraph");
    private static String BND_SLIDE_TEXT = Doc.bindToken("_SlideAnchoredText");
    private static String BND_LINESPACING = Doc.bindToken("LSpacing");
    
    Thread callingThread;

    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonHelp;
    PresentsView m_WPdocView;
    PresentsDoc m_WPDoc;
    boolean m_bChanged;
    
    PresSpinner m_SC1;
    private static final int KEY_ENTER = 10;
    private static final int KEY_ESC = 27;

    Label m_Lab1;
    Label m_Lab2;
    
    /**
     * Last value reported by the spinner, in lines; handleOK reads it only while m_bChanged is
     * set.
     */
    double m_LineValue;
    
public PresLineSpcDlg(Frame frame, String s, PresentsView WPdocView)
{
    super(frame, s, true);
    m_WPdocView = WPdocView;
	m_WPDoc = (PresentsDoc) m_WPdocView.getDocument(); 
	setFont(new Font("Dialog", Font.PLAIN, 10)); 
	resize(279, 149 + insets().top);
	setLayout(null);
	setBackground(Color.lightGray);
	m_buttonOK = new Button("  OK  ");
	m_buttonCancel = new Button("Cancel");
	m_buttonHelp = new Button("Help");

    // The attribute is addressed by the element token and attribute token pair. A missing value
    // falls back to 0x10000, which is 1.0 in 16.16 fixed point.
    Integer attrLineSpacing = (Integer) m_WPDoc.getDocumentStore().getTap().getAttr(BND_SLIDE_TEXT, BND_LINESPACING);
	if (attrLineSpacing == null)
		attrLineSpacing = new Integer(0x10000); // 1.0 line spacing

	// convert from 16.16 fixed point and truncate to two decimal places
    double dSpacingBase = attrLineSpacing.doubleValue() + 0x7f;
	// The 0x7f added just above is about 0.002 of a line, which lifts stored values sitting a
	// little under a hundredth before truncation. For example, 0x18000 (1.5) gives (98304 + 127) /
	// 65536 * 100 = 150.19, which truncates to 150 and is shown as 1.5.
	double dSpacingScaled = (dSpacingBase / 65536) * 100; 
	int nSpacingInt = (int) dSpacingScaled;
	double dSpacingFinal = (((double)nSpacingInt) / 100);

	m_SC1 = new PresSpinner(.1, 10.0, dSpacingFinal, .1, 2);

	m_Lab1 = new Label("Spacing:");
	m_Lab2 = new Label("Line spacing");

	add(m_SC1);
	add(m_Lab1);
	add(m_Lab2);
	m_Lab1.reshape(25,insets().top + 45, 80, 28);
	m_SC1.reshape(105,insets().top + 45, 64, 28);
	m_Lab2.reshape(26,insets().top + 20, 78, 23);
	add(m_buttonOK);
	add(m_buttonCancel);
	add(m_buttonHelp);
	m_buttonOK.reshape(190,insets().top + 26, 74, 22);
	m_buttonCancel.reshape(190,insets().top + 55, 74, 22);
	m_buttonHelp.reshape(190,insets().top + 84, 74, 22);
	addGroupBox(null, null, 15, 30 + insets().top, 159, 79);
	setInitialFocus(m_SC1);
	setResizable(false);
	m_SC1.requestFocus();

}
/**
 * Does nothing, so the size stays as set by resize in the constructor.
 */
public void sizeme() 
{
	return;
} 
    public boolean handleEvent(Event e)
{
	if (e.id == Event.ACTION_EVENT &&	e.target == m_buttonOK) 
	{ 
		// handleOK writes the spacing to the document before clickedOK is called.
		handleOK();
		clickedOK(); 
		return true; 
	}	
	else
	if (e.id == Event.ACTION_EVENT &&	e.target == m_buttonCancel) 
	{ 
        clickedCancel(); 
		return true; 
	}	
	else
	if (e.id == Event.ACTION_EVENT &&	e.target == m_buttonHelp) 
	{ 
        // Help is consumed without any action.
        return true; 
	}	
	else
	if (e.id == Event.WINDOW_DESTROY) 	
	{ 
		// Closing the window acts as Cancel, so nothing is written.
		clickedCancel();
		return true; 
	}
	else 
	if (e.id == Event.ACTION_EVENT &&	e.target == m_SC1) 
	{
		// Apart from setChanged, this is the only place the flag is set; without it handleOK
		// writes nothing.
		m_bChanged = true;
		m_LineValue = m_SC1.current;
		return true;
	}
	else
	return super.handleEvent(e);
}
public boolean keyDown(Event e, int key)
{
	// Enter applies the change and then still passes the key on to the superclass.
	if(key == KEY_ENTER)	
	{ 	handleOK();
    }
	return super.keyDown(e, key);
}	
// This function makes the necessary changes to the Document.
private void handleOK()
{
	double d = 0;

	if (m_bChanged)
	{ 
			// only handle if something changed 
			m_bChanged = false;
			// Back to 16.16 fixed point, truncated by the int cast: 1.5 * 65536 gives 98304.
			d = m_LineValue * 65536.0;
			
			Integer attrLineSpacing = new Integer( (int) d);

			m_WPDoc.getDocumentStore().getTap().setAttr(BND_SLIDE_TEXT, BND_LINESPACING, attrLineSpacing);
			// Called after the attribute write.
			m_WPdocView.getScenes().finish();
	}			
}
public void setChanged(boolean b)
{
	m_bChanged = b;
}
public boolean isChanged()
{
	return m_bChanged;
}
}
