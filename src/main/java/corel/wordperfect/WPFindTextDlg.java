/*
 * Runs a modeless Find and Replace dialog over the owning view's document, using the TextFinder
 * held by the document store. The constructor fills the fields and checkboxes from that
 * TextFinder, and handleEvent sends each AWT event, by id and target, to a click or key handler.
 * Checkbox handlers write their state straight back into the TextFinder. The button handlers call
 * the store's findText or replaceAllText, mark the document modified when the call reports true,
 * and then call finish() on the view's scenes.
 */
package corel.wordperfect;

import corel.af.ui.CUIDialog;
import corel.wf.TextFinder;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;

public class WPFindTextDlg extends CUIDialog {
	
	/**
	 * Read once at construction; paint tests it for a "Windows" prefix.
	 */
	String szOperatingSystem = System.getProperty("os.name");
	String szVendor = System.getProperty("java.vendor");

	// view that owns us
	
	private WordPerfectView m_WPdocView;
	
	// Document associated with view

	private WordPerfectDoc m_WPDoc;
	
	// TextFinder WP object we're attached to
	
	private TextFinder m_textFinder;
	
	// refreshed state of new and old found text
	
	private String m_newText;
	private String m_oldText;
	Button m_buttonHelp;
	TextField m_FindText;
	TextField m_ReplaceText;
	Checkbox m_MatchCase;
	Checkbox	m_Wrap;
	Checkbox	m_WholeWord;
	Button	m_CodesBttn;
	Button	m_FindNextBttn;
	Button	m_FindPrevBttn;
	Button	m_ReplaceBttn;
	Button	m_ReplaceAllBttn;
	Button	m_CloseBttn;
	Label		label2;
	Checkbox	m_Forward;
	Checkbox	m_Reverse;


/**
 * Passing false to the superclass makes the dialog modeless, so the user can keep editing while it
 * stays open.
 */
public WPFindTextDlg(Frame frame, WordPerfectView view) 

	{
		// inherit CUIDialog

		super(frame, "Find and Replace Text", false);

		// stash the view that owns us

		m_WPdocView = view;

		// get the document

		WordPerfectDoc wpDoc = (WordPerfectDoc)m_WPdocView.getDocument();

		m_WPDoc = wpDoc;

		// get the TextFinder interface

		m_textFinder = m_WPDoc.getDocumentStore().getTextFinder();

		// With a null layout, every control below is placed by reshape in absolute pixels inside
		// the 399 by 210 client area.
		setLayout(null);
		setBackground(Color.lightGray);
		setFont(new Font("Dialog", Font.PLAIN, 10));
		resizeClientArea(399, 210);

		addLabel("Find:", null, 12, 17);

			m_FindText  = new TextField();
			add(m_FindText);
			m_FindText.reshape(12, 33, 264, 26);
			// Seeding from the TextFinder means a reopened dialog shows the last search string.
			m_FindText.setText(m_textFinder.getFindString());

		addLabel("Replace With:", null, 12, 69);

			m_ReplaceText  = new TextField();
			add(m_ReplaceText);
			m_ReplaceText.reshape(12, 84, 264, 26);

			String[]  components = m_textFinder.getReplaceHistory();

			// A null replace history shows the literal placeholder "<Nothing>"; otherwise the
			// first history entry is used.
			if (components == null )
				m_ReplaceText.setText("<Nothing>");
			else
				m_ReplaceText.setText(components[0]);

			m_MatchCase	  = new Checkbox("Match Case");
			add(m_MatchCase);
			// Each checkbox starts from the TextFinder's current flag, so the dialog reflects
			// settings kept by the document store.
			m_MatchCase.setState(m_textFinder.getMatchCase());
			m_MatchCase.reshape(12, 120, 120, 26);

			m_Wrap	  = new Checkbox("Wrap");
			add(m_Wrap);
			m_Wrap.setState(m_textFinder.getWrap());
			m_Wrap.reshape(12, 147, 126, 20);		

			m_FindNextBttn	= new Button("Find Next");
			add(m_FindNextBttn);
			m_FindNextBttn.reshape(302, 10, 78, 26);
		
			m_FindPrevBttn	= new Button("Find Prev");
			add(m_FindPrevBttn);
			m_FindPrevBttn.reshape(302, 40, 78, 26);
		
			m_ReplaceBttn	= new Button("Replace");
			add(m_ReplaceBttn);
			m_ReplaceBttn.reshape(302, 70, 78, 26);
		
			m_ReplaceAllBttn	= new Button("Replace All");
			add(m_ReplaceAllBttn);
			m_ReplaceAllBttn.reshape(302, 100, 78, 26);
		
			m_CloseBttn	= new Button("Close");
			add(m_CloseBttn);
			m_CloseBttn.reshape(302, 130, 78, 26);
		
			m_buttonHelp  = new Button("Help");
			add(m_buttonHelp);
			m_buttonHelp.reshape(302, 160, 78, 26);
			
		setResizable( false );
		m_FindText.requestFocus();
	}
	
	

	public synchronized void sizeme()
	{
	}

	/**
	 * Fills with the background colour, then draws two 3D rectangles one pixel apart, the outer
	 * one sunken and the inner one raised, to form an etched frame. super.paint runs afterwards.
	 */
	public void paint( Graphics g )	
	{
		g.setColor(this.getBackground());
    if (szOperatingSystem.startsWith("Windows")) 
      {
	      g.draw3DRect(155, 144, 122, 70, false);
   	    g.draw3DRect(156, 145, 120, 68, true);	
      }
   	else
    {
		    g.draw3DRect(155, 144, 122, 70, false);
		    g.draw3DRect(156, 145, 120, 68, true);	
      }
		super.paint( g );
	}

	

	
/**
 * Each handled case returns true so the event goes no further. Anything else goes to CUIDialog.
 */
public boolean handleEvent(Event e) 
{
	if(e.id == Event.KEY_ACTION && e.target == m_FindText )
	{			
		keyActionMFindText(e);
		return true;
	}
	else if(e.id == Event.KEY_ACTION && e.target == m_ReplaceText )
	{			
		keyActionMReplaceText(e);
		return true;
	}
	else if(e.id == Event.ACTION_EVENT && e.target == m_Wrap )
	{			
		clickedMWrap();
		return true;
	}	
	else if(e.id == Event.ACTION_EVENT && e.target == m_WholeWord )
	{					
		clickedMWholeWord();
		return true;
	}	
	else if(e.id == Event.ACTION_EVENT && e.target == m_MatchCase )
	{					
		clickedMMatchCase();
		return true;
	}
	else if(e.id == Event.ACTION_EVENT && e.target == m_FindNextBttn )
	{					
		clickedMFindNextBttn();
		return true;
	}
	else if(e.id == Event.ACTION_EVENT && e.target == m_FindPrevBttn )
	{					
		clickedMFindPrevBttn();
		return true;
	}
	else if(e.id == Event.ACTION_EVENT && e.target == m_CloseBttn )
	{					
		clickedMCloseBttn();
		return true;
	}
	else if(e.id == Event.ACTION_EVENT && e.target == m_buttonHelp )
	{					
		clickedMHelpBttn();
		return true;
	}
		else if(e.id == Event.ACTION_EVENT && e.target == m_ReplaceBttn )
	{					
		clickedMReplaceBttn();
		return true;
	}
		else if(e.id == Event.ACTION_EVENT && e.target == m_ReplaceAllBttn )
	{					
		clickedMReplaceAllBttn();
		return true;
	}
	else if (e.id == Event.WINDOW_DESTROY)
	{
			// Closing from the window only hides the dialog, while the Close button also disposes
			// it.
			hide();
		return true;	
	}

	else return super.handleEvent( e );

}

	/**
	 * Passing true as the third argument asks findText to replace. The direction comes from the
	 * TextFinder's find-previous flag, so it follows the last search.
	 */
	public void clickedMReplaceBttn()
	{
		// Focus goes to the view for the edit, and requestFocus at the end gives it back to the
		// dialog.
		m_WPdocView.requestFocus();
		boolean	retval =
		m_WPDoc.getDocumentStore().findText(m_FindText.getText(), m_ReplaceText.getText(), true, m_textFinder.getFindPrev());
		if (retval)
			m_WPDoc.setModified(true);
		// finish() runs whether or not anything was replaced.
		m_WPdocView.getScenes().finish();
		this.updateReplaceChoices();
		requestFocus(); 						 
	}



	public void clickedMCloseBttn()
	{
		this.hide();
		this.dispose();	
	
	}



	public void clickedMHelpBttn()
	{
		HelpFrame help = null;
		// The wait cursor is shown on the view's frame while the help window is fetched, then
		// reset to the default.
		m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);
		help = HelpFrame.getHelpFrame();
		if (help != null) 
			{
				if (help instanceof HelpFrame) 
					{
						help.showHelp("help/common/dialogs/common/cod00010.htm");
					}
			}
			m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
	}

/**
 * Replaces every match in one store call, marks the document modified only when that call returns
 * true, and then closes the dialog.
 */
public void clickedMReplaceAllBttn()
	{		
	  boolean	rval = m_WPDoc.getDocumentStore().replaceAllText(m_FindText.getText(), m_ReplaceText.getText(), m_textFinder.getFindPrev()) ;

	  if (rval) { 
		  m_WPDoc.setModified(true);
	    }
		m_WPdocView.getScenes().finish();
	    hide();
	    dispose();	 
	}


public void clickedMCodes()
	{

	}

public void clickedMFindNextBttn()
	{		
		m_WPdocView.requestFocus();
		// false, false means search forward without replacing. The result is ignored, so the
		// document is not marked modified.
		m_WPDoc.getDocumentStore().findText(m_FindText.getText(), m_ReplaceText.getText(), false, false);
		m_WPdocView.getScenes().finish();
		this.updateFindChoices();
		// gotoTap runs after finish() has rebuilt the scenes.
		m_WPdocView.getScenes().gotoTap();
		requestFocus(); 
	}
	
public void clickedMFindPrevBttn()
	{
		m_WPdocView.requestFocus();
		// The final true searches backward; otherwise the steps match Find Next.
		m_WPDoc.getDocumentStore().findText(m_FindText.getText(), m_ReplaceText.getText(), false, true);
		m_WPdocView.getScenes().finish();
		this.updateFindChoices();
		m_WPdocView.getScenes().gotoTap();
		requestFocus();
	}

public void clickedMMatchCase()
	{
		// Writes straight into the shared TextFinder, so the choice outlasts this dialog.
		m_textFinder.setMatchCase(m_MatchCase.getState());
	}

public void clickedMWrap()
	{
		m_textFinder.setWrap(m_Wrap.getState());
	}

public void clickedMWholeWord()
	{		
		m_textFinder.setWholeWordsOnly(m_WholeWord.getState());
	}


public void keyActionMReplaceText(Event e)
	{
		// A null text from the field puts the "<Nothing>" placeholder back in.
		m_newText = m_ReplaceText.getText();
		if ( m_newText == null)
			m_ReplaceText.setText("<Nothing>");
	}

	
public void keyActionMFindText(Event e)
	{
		m_oldText = m_FindText.getText();
	}
public void setFindText(String s)
{ 
	
}

public void setReplaceText()
{
	
}

public void updateFindChoices()
{
	
}

public void updateReplaceChoices()
{
	
}

}
