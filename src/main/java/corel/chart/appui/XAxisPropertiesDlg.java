/*
 * Builds a modal, non-resizable dialog of absolutely placed controls for X-axis label, tick,
 * title, orientation and border settings, with OK, Cancel and Help stacked in a column on the
 * right. The constructor calls initDlg to create and place everything. OK defers to the base
 * dialog's handling, and Help opens one fixed help page when a help frame is available.
 */
package corel.chart.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;
import corel.af.ui.ThicknessGrid;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.TextField;

public class XAxisPropertiesDlg extends CUIDialog {

private Button m_buttonOK;
private Button m_buttonCancel;
private Button m_buttonHelp;

private Checkbox	m_displayLabel;
private Checkbox	m_displayMajor;
private Checkbox	m_displayMinor;

private Checkbox	m_displayTitle;
private TextField	m_title;
private CheckboxGroup	m_orient;
private Checkbox	m_horizontal;
private Checkbox	m_vertical;

private Checkbox	m_displayBorder;
private ThicknessGrid 	m_thick;
private PreviewButton	m_color;
private ColorGrid m_colorGrid;


//------------------------------------------------------------------------

public XAxisPropertiesDlg(Frame parent)
{
	super( parent, "X-Axis Properties", true );
	initDlg();
}


//------------------------------------------------------------------------

public void initDlg()
{
	setLayout( null );
	// 355 by 278 fits the button column: x 252 plus the 95-pixel button width reaches 347, leaving
	// an 8-pixel right margin.
	resizeClientArea(355,278);

	m_displayLabel = new Checkbox( "Display labels" );
	add( m_displayLabel );
	m_displayLabel.setState(true);
	m_displayLabel.reshape(8,4,140,20);

	// Group boxes are only drawn frames; the checkboxes that follow are placed inside them by
	// hand, starting 10 pixels to the right of the frame.
	addGroupBox("Ticks", null, 8, 30, 236, 56);

	m_displayMajor = new Checkbox( "Display Major Ticks" );
	add( m_displayMajor );
	m_displayMajor.setState(true);
	m_displayMajor.reshape(18,40,140,20);

	m_displayMinor = new Checkbox( "Display Minor Ticks" );
	add( m_displayMinor );
	m_displayMinor.setState(false);
	m_displayMinor.reshape(18,60,140,20);

	addGroupBox("X-Axis Title", null, 8, 92, 236, 86);

	m_displayTitle = new Checkbox( "Display Title" );
	add( m_displayTitle );
	m_displayTitle.setState(true);
	m_displayTitle.reshape(18,102,140,20);

	addLabel( "X-Axis Title:", null, 14,134 );

	m_title = new TextField();
	add(m_title);
	m_title.reshape(88,122,146,28);

	m_orient = new CheckboxGroup();
	// Horizontal and Vertical share one group, so selecting one clears the other; horizontal is
	// the initial choice.
	m_horizontal = new Checkbox("Horizontal", m_orient, true);
	m_vertical = new Checkbox("Vertical", m_orient, false);
	add(m_horizontal);
	add(m_vertical);
	m_horizontal.reshape(18,152,80,20);
	m_vertical.reshape(174,152,60,20);

	addGroupBox("Border And Fill", null, 8, 184, 236, 86);

	m_displayBorder = new Checkbox( "Display Border" );
	add( m_displayBorder );
	m_displayBorder.setState(true);
	m_displayBorder.reshape(18,194,120,20);

	addLabel( "Border Thickness:", null, 31,222 );

	// The thickness grid has to exist before the colour button is sized, because that button
	// copies the grid's width.
	m_thick = new ThicknessGrid( 10, 35, 20, 1, 1, 1, true, 3 );
	add( m_thick );
	m_thick.move( 142,212 );

	addLabel( "Border Color:", null, 31,245 );
	m_colorGrid = new ColorGrid( 18, 18, 4, 4, 0, true, false );
	m_color = new PreviewButton(m_colorGrid );
	// Both the colour grid and the preview button built around it are added to the dialog.
	add( m_colorGrid );
	add(m_color);
	// Taking the thickness grid's width makes the two border controls line up, both starting at x
	// 142.
	m_color.reshape(142,240,m_thick.size().width,20);

	m_buttonOK = new Button("OK");
	add(m_buttonOK);
	m_buttonOK.reshape(252,30,95,28);

	m_buttonCancel = new Button("Cancel");
	add(m_buttonCancel);
	m_buttonCancel.reshape(252,64,95,28);

	m_buttonHelp = new Button("Help");
	add(m_buttonHelp);
	m_buttonHelp.reshape(252,98,95,28);

	setResizable( false );
	// Initial keyboard focus goes to OK.
	setFocus( m_buttonOK );		
}


//------------------------------------------------------------------------

public void clickedOK()
{

	// Adds nothing before handing over to the base dialog's OK handling.
	super.clickedOK();
}


//------------------------------------------------------------------------

protected void clickedHelp()
{
    HelpFrame hf = HelpFrame.getHelpFrame();
	// Without a help frame the click does nothing; the page is given as a relative path.
	if (hf != null && hf instanceof HelpFrame) 
    {   // path of the help page

		String strUrl = "help/chart/dialogs/ccd00010.htm";
        hf.showHelp(strUrl);        
    }	
}

}
