/*
 * Runs a modal dialog that edits the line spacing of the paragraph at the document's tap. The
 * constructor reads the paragraph's LSpacing attribute, a fixed-point value with 65536 meaning
 * 1.0, and shows it in a spinner. Spinner events record the new value and set a changed flag.
 * handleOK writes the value back only when that flag is set.
 */
package corel.wordperfect;

import corel.af.ui.CUIDialog;
import corel.wf.Doc;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

public final class WPLineSpcDlg extends CUIDialog	
{

	/**
	 * Bound tokens for the paragraph group and its LSpacing attribute, shared by the read in the
	 * constructor and the write in handleOK.
	 */
	private static String Bound_Paragraph = Doc.bindToken("_Paragraph");
	private static String 	BoundLSpacing = Doc.bindToken("LSpacing");

	
	Thread callingThread;
	
	Button		m_buttonOK;
	Button		m_buttonCancel;
	Button		m_buttonHelp;
	WordPerfectView m_WPdocView;
	WordPerfectDoc m_WPDoc;
	boolean			m_bChanged;
	WPSpinner	m_SC1;
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;
	double			m_LineValue;

public WPLineSpcDlg(Frame frame, String strTitle, WordPerfectView view ) 
{
	super( frame, strTitle, true /* fModal */ );
	m_WPdocView = view;
	WordPerfectDoc wpDoc = (WordPerfectDoc)m_WPdocView.getDocument();
	m_WPDoc = wpDoc;

	setFont(new Font( "Dialog", Font.PLAIN, 10 ));
	resizeClientArea( 279, 149 );
	setLayout( null );
	setBackground(Color.lightGray);

	m_buttonOK  = new Button(  "  OK  " );
	m_buttonCancel  = new Button( "Cancel" );
	m_buttonHelp  = new Button( "Help" );
	double saveval = 0;
	
	Integer bql;

	double lineval = 0;
	bql = (Integer) m_WPDoc.getDocumentStore().getTap().getAttr(Bound_Paragraph, BoundLSpacing);

	// stored spacing is fixed point (1/65536); round down to two decimals
	lineval =  (int)(bql.doubleValue() +127)/65536.0*100;
	lineval = ((int) lineval) /100.0;
	
	// The spinner runs from 0.1 to 10.0 in steps of 0.1 and shows two decimals.
	m_SC1 	= new WPSpinner( 0.1, 10.0, lineval, 0.1 , 2 );
	addLabel("Spacing:", null, 25, 55);
	addLabel("Line spacing", null, 26, 20);
	

	

	add( m_SC1 );
	add( m_buttonOK );
	add( m_buttonCancel );
	add( m_buttonHelp );

	m_SC1.reshape( 105, 45, 64, 28 );

	m_buttonOK.reshape( 190, 26, 74, 22 );
	m_buttonCancel.reshape( 190, 55, 74, 22 );
	m_buttonHelp.reshape( 190, 84, 74, 22 );
	addGroupBox(null, null, 15, 30, 159, 79);
	setInitialFocus( m_SC1 );
	setResizable( false );
	m_SC1.requestFocus();
}

public void sizeme()
{
		
}



public boolean handleEvent(Event e) 
{
	if(e.id == Event.ACTION_EVENT && e.target == m_buttonOK )
	{					
		// handleOK writes the value before clickedOK runs.
		handleOK();
		clickedOK();
		return true;
	}
	else if(e.id == Event.ACTION_EVENT && e.target == m_buttonCancel )
	{
		
		clickedCancel();
		return true;
	}	
	else if(e.id == Event.ACTION_EVENT && e.target == m_buttonHelp )
	{
		handleHelp();
		return true;
	}		
	else if (e.id == Event.WINDOW_DESTROY)
	{
			clickedCancel();
		return true;	
	}
	else if (e.id == Event.ACTION_EVENT && e.target == m_SC1 )
	{
		// Only a spinner action sets m_LineValue, so an untouched spinner leaves the paragraph as
		// it is.
		setChanged(true);
		m_LineValue = m_SC1.getCurrent();
		return true;	
	}
	else return super.handleEvent( e );
		
 
}



		
public boolean keyDown(Event e, int nKey)
	{
		// Enter on Cancel cancels; Enter anywhere else applies the value. Either way the key still
		// goes on to the superclass.
		if(nKey == KEY_ENTER && e.target == m_buttonCancel)
		{
			clickedCancel();
		}
		else if(nKey == KEY_ENTER)
		{
			handleOK();
			
		}
		return super.keyDown(e, nKey);
	}
	
	private void handleHelp()
	{
		HelpFrame help = null;
		m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);
			
			help = HelpFrame.getHelpFrame();
	

			if (help != null) 
			{
				if (help instanceof HelpFrame) 
					{
						help.showHelp("help/wordperf/dialogs/wpd00006.htm");
					}
			}
			m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
	}
	
	private void handleOK()
	{
	double	LineDouble = 0;
	
	Integer BQI;
	if (this.isChanged())
	{

		// Holds the view's monitor while the attribute is written and the scenes are finished.
		synchronized(m_WPdocView)
		{
			// Clearing the flag first means a second OK or Enter with no new spinner change writes
			// nothing.
			setChanged(false);
			// Truncates to fixed point; for example, 1.5 becomes 98304.
			double LineValue = m_LineValue * 65536.0;
			BQI = new Integer( (int) LineValue);
			m_WPDoc.getDocumentStore().getTap().setAttr(Bound_Paragraph, BoundLSpacing, BQI);				
			m_WPDoc.setModified(true);
			m_WPdocView.getScenes().finish();	
		}
	}
	}		

	public void setChanged(boolean changed)
	{
	m_bChanged = changed;
	}

	public boolean isChanged()
	{
	return m_bChanged;
	}

}
