/*
 * Modal properties dialog with a tabbed panel holding one Background tab, plus OK, Apply, Cancel
 * and Help buttons. Apply starts disabled, and the tab calls panelChanged on a change, which
 * enables it. clickedApply reads the tab's changed flag and picked color and writes that color to
 * the slide's BgColor attribute. OK runs it before clickedOK. Enter runs it and then passes the
 * key to the superclass. Cancel and closing the window skip it.
 */
package corel.presents;

import connect.widgets.TabbedPanel;

import corel.af.ui.CUIDialog;
import corel.wf.Doc;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

public class PresPropertiesDlg extends CUIDialog
{
    private static String BND_SECTION = Doc.bindToken("_Section");
    private static String BND_SLIDE = Doc.bindToken("_Slide");
    private static String BND_BGCOLOR = Doc.bindToken("BgColor");

	Button m_buttonOK;
    Button m_buttonCancel;
	Button m_buttonApply;
	Button m_buttonHelp;

    TabbedPanel m_MainPanel;

	PresPropBkGroundPanel m_Tab2;

	PresentsView m_WPdocView;
	PresentsDoc m_WPDoc;
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;
	public PresPropertiesDlg(Frame frame, String s, PresentsView WPPresentsView)
	{
		super(frame, s, true);
		setFont(new Font("Dialog", Font.PLAIN, 10)); 
		m_WPdocView = WPPresentsView;
		m_WPDoc = (PresentsDoc) m_WPdocView.getDocument(); 
		setFont(new Font("Dialog", Font.PLAIN, 10)); 
		setLayout(null);
		resize(530, 380);
		setBackground(Color.lightGray);
		m_buttonOK = new Button("  OK  ");
		m_buttonApply = new Button("Apply");
		m_buttonCancel = new Button("Cancel");
		m_buttonHelp = new Button("Help");
		m_MainPanel = new TabbedPanel();
	
		// The tab reads m_WPdocView from this dialog in its own constructor, so the view must be
		// assigned before this line.
		m_Tab2 = new PresPropBkGroundPanel(frame, this); 
		
		m_MainPanel.addTabPanel("Background", true, m_Tab2);

		add(m_MainPanel);
		add(m_buttonOK);
		add(m_buttonApply);
		add(m_buttonCancel);
		add(m_buttonHelp);

		m_MainPanel.reshape(0,insets().top + 10,530, 310);
		m_buttonOK.reshape(90,insets().top + 330, 100, 20);
		m_buttonApply.reshape(200,insets().top + 330, 100, 20);
		m_buttonCancel.reshape(310,insets().top + 330, 100, 20);
		m_buttonHelp.reshape(420,insets().top + 330, 100, 20);
		// Apply stays disabled until panelChanged; Help has no action.
		m_buttonApply.disable();
		m_buttonHelp.disable();
		setInitialFocus(m_buttonOK);
		setResizable(false);
	}
	public void sizeme()
	{
		return; 
	}
	public boolean handleEvent(Event e)
	{
		if (e.id == Event.ACTION_EVENT &&	e.target == m_buttonOK)
		{
			clickedApply(); //handle here to make sure is done first
			m_WPdocView.requestFocus(); //to prevent focus from getting stuck on tab panel

			clickedOK();	// dialog's clickedOK() method
			return true;
		}	
		else
		if (e.id == Event.ACTION_EVENT &&	e.target == m_buttonApply)
		{
			clickedApply();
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
			return true; 
		}	
		else
		if (e.id == Event.WINDOW_DESTROY) 	
		{
			clickedCancel();
			return true; 
		}
		else
			return super.handleEvent(e);
	} 

	/**
	 * Called by the background tab whenever the user changes something there.
	 */
	public void panelChanged()
	{
		m_buttonApply.enable();
	}
	public boolean keyDown(Event e, int key)
	{
		if(key == KEY_ENTER)	
		{ 	clickedApply();
            m_WPdocView.requestFocus(); //to prevent focus from getting stuck on tab panel
        }
		return super.keyDown(e, key);
	}	
	/**
	 * Same steps as the OK branch, without calling clickedOK.
	 */
	private void handleOK()
	{
		clickedApply(); 
		m_WPdocView.requestFocus(); //to prevent focus from getting stuck on tab panel
		
	}
	private void clickedApply()
	{
		// only handle if something changed on the background panel
		if (m_Tab2.isChanged())			// background panel
		{
			// Clearing the flag before the write means a repeated Apply with no new change does
			// nothing.
			m_Tab2.setChanged(false);	
			// "not" is the tab's starting marker for no color picked, so a change made only
			// through Check1 writes nothing.
			if (!(m_Tab2.m_backColor.equals("not")))
			{
			    m_WPDoc.getDocumentStore().getTap().setAttr(BND_SLIDE, BND_BGCOLOR, m_Tab2.m_backColor);
				
                // Runs only when the attribute was actually written.
                m_WPdocView.getScenes().finish();
			}
		}
		// Apply is disabled again whether or not anything was written.
		m_buttonApply.disable();
	}
}
