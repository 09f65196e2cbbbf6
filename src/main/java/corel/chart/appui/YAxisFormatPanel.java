/*
 * Builds the Format tab shared by the Y-axis and Y2-axis dialogs: tick, title and border
 * checkboxes, a title field, a border thickness grid and a border colour preview. The constructor
 * flag picks Y or Y2 captions. The colour grid goes to the owning dialog, so colour picks arrive
 * there, and the dialog calls setBorderColor and sets m_bChanged. handleEvent enables or disables
 * dependent controls as checkboxes toggle and raises m_bChanged on edits. The getters and setters
 * expose each control's state, with the border colour also cached in a field.
 */
package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;
import corel.af.ui.ThicknessGrid;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.TextField;

class YAxisFormatPanel extends AccessKeyPanel
{
public static final int HORIZONTAL = 0;
public static final int VERTICAL = 1;

/**
 * Compared with Event.key, an int that is widened to double, so a key code of 10 matches.
 */
private static final double KEY_ENTER = 10;
private boolean m_bYAxisDlg;
/**
 * Public change flag, set on any checkbox toggle, on any title keystroke other than Enter, and by
 * the owner on a colour pick; nothing in this class clears it.
 */
public boolean m_bChanged;


/**
 * initPropPanel is the only method here that assigns this, setting it to HORIZONTAL, so
 * getTitleOrientation reports horizontal.
 */
private int m_nOrientation;

private CUIDialog	m_dlg;
// Controls
private Checkbox	m_checkMajor;
private Checkbox	m_checkMinor;
private Checkbox	m_checkTitle;

private Checkbox	m_checkBorder;

private CheckboxGroup	m_group;
private TextField	m_txtFTitle;

// Use these two controls to let the user to change the border color
public   ColorGrid	m_colorBorderGrid;
private PreviewButton	m_colorBorderPreview;
private Color		m_colorBorder;

private ThicknessGrid	m_thicknessGrid;

/**
	Main constructor for the "Format" panel.

	Parameters:
	@param CUIDialog dlg: is the dialog containing the panel.
	@param boolean bYAxisDlg: true if the panel belongs to the Y-axis dialog, false for the Y2-axis dialog.
*/
public YAxisFormatPanel( CUIDialog dlg, boolean bYAxisDlg)
{
	m_dlg = dlg;
	m_bYAxisDlg = bYAxisDlg;
	initPropPanel();
}

/**
	Initialize the components of the panel.
*/
public void initPropPanel()
{
	setLayout( null );
	m_nOrientation = HORIZONTAL;

	m_checkMajor = new Checkbox( "Display Major Ticks", null, true );
	// Each checkbox takes the dialog background colour so it blends with the panel.
	m_checkMajor.setBackground( CUIDialog.getBackgroundColor() );
	add( m_checkMajor );
	m_checkMinor = new Checkbox( "Display Minor Ticks", null, false );
	m_checkMinor.setBackground( CUIDialog.getBackgroundColor() );
	add( m_checkMinor );
	m_checkTitle = new Checkbox( "Display Title", null, true );
	m_checkTitle.setBackground( CUIDialog.getBackgroundColor() );
	add( m_checkTitle );

	// The constructor flag picks the caption, Y-Axis for the Y dialog and Y2-Axis for the
	// secondary dialog.
	if( m_bYAxisDlg )
		addLabel( "Y-Axis Title:", m_txtFTitle, 15, 125 );
	else
		addLabel( "Y2-Axis Title:", m_txtFTitle, 15, 125 );

	m_txtFTitle = new TextField(40);
	add( m_txtFTitle );

	m_checkBorder = new Checkbox( "Display Border", null, true );
	m_checkBorder.setBackground( CUIDialog.getBackgroundColor() );
	add( m_checkBorder );

	m_thicknessGrid = new ThicknessGrid(10, 30, 18, 1,1,1, true, 3);
	add( m_thicknessGrid );
	m_thicknessGrid.move( 176,256 );	
	addLabel( "Border Thickness:", m_thicknessGrid, 33, 264 );

	m_colorBorderGrid = new ColorGrid( 18, 18, 4, 4, 0, true, false);
	// The grid is added to the dialog rather than to this panel, so m_dlg must not be null, and
	// the dialog handles the grid's events.
	m_dlg.add( m_colorBorderGrid );

	m_colorBorderPreview = new PreviewButton( m_colorBorderGrid );
	add( m_colorBorderPreview );
	// Starts black; setBorderColor updates both the cached colour and the grid so they agree.
	setBorderColor(Color.black);	
	addLabel( "Border Color:", m_colorBorderPreview, 33, 232 );	
	
	addGroupBox( " Ticks ", null, 9, 8, 270, 60 );
	if( m_bYAxisDlg )
		addGroupBox( " Y-Axis title", null, 9, 82, 270, 90 );
	else
		addGroupBox( " Y2-Axis title", null, 9, 82, 270, 90 );

	addGroupBox( " Border and Fill ", null, 9, 186, 270, 100 );

	// The initial call places the checkboxes, the title field and the preview button; the
	// thickness grid was already placed with move.
	reshapeComponents( true );
}


void reshapeComponents( boolean bInitial )
{
	if( bInitial )
	{
		// Put 'reshapes' here.
		m_checkMajor.reshape( 19, 15, 140, 25);
		m_checkMinor.reshape( 19, 38, 140, 25 );
		m_checkTitle.reshape( 19, 89, 130, 25 );

		m_txtFTitle.reshape( 117, 114, 153, 29 );

		m_checkBorder.reshape( 19, 193, 130, 25 );
		m_colorBorderPreview.reshape( 175, 225, 50, 20 );
	}
}


public void paint( Graphics g )
{
	// Called with false, so repainting does not move any control.
	reshapeComponents( false );
	super.paint( g );
}

public boolean handleEvent( Event e )
{
	if( e.id == Event.ACTION_EVENT )
	{
		if( e.target == m_checkMajor )
		{
			m_bChanged = true;
			return true;
		}
		if( e.target == m_checkMinor )
		{
			m_bChanged = true;
			return true;
		}
		if( e.target == m_checkTitle )
		{
			// The title field can be edited only while the title is set to display.
			if( m_checkTitle.getState() == true )
				m_txtFTitle.enable();
			else
				m_txtFTitle.disable();
			m_bChanged = true;
			return true;
		}
		if( e.target == m_checkBorder )
		{
			// The thickness and colour controls follow the border checkbox in the same way.
			if( m_checkBorder.getState() == true )
			{
				m_thicknessGrid.enable();
				m_colorBorderPreview.enable();
			}
			else
			{
				m_thicknessGrid.disable();
				m_colorBorderPreview.disable();
			}
			m_bChanged = true;
			return true;
		}
	}
	else if( e.id == Event.LOST_FOCUS && (e.target instanceof TextField) )
	{
		// Focus loss on a text field is consumed here and never reaches the base handler.
		return true;
	}	
	else if( e.id == Event.KEY_PRESS && (e.target instanceof TextField) )
	{
		// Enter is swallowed without marking a change; any other key sets the flag and still goes
		// on to the base handler.
		if( e.key == KEY_ENTER )
			return true;
		m_bChanged = true;
	}
		

	return super.handleEvent( e );
}


/**
 * Does nothing; callers read values through the getters.
 */
public void clickedOK()
{
}

public void setMajorTicksChkBoxState( boolean bValue )
{
	m_checkMajor.setState( bValue );
}

public void setMinorTicksChkBoxState( boolean bValue )
{
	m_checkMinor.setState( bValue );
}

public void setTitleChkBoxState( boolean bValue )
{
	m_checkTitle.setState( bValue );
}

public void setBorderChkBoxState( boolean bValue )
{
	m_checkBorder.setState( bValue );
}

public boolean getMajorTicksChkBoxState()
{
	return m_checkMajor.getState();
}

public boolean getMinorTicksChkBoxState()
{
	return m_checkMinor.getState();
}

public boolean getTitleChkBoxState()
{
	return m_checkTitle.getState();
}

public boolean getBorderChkBoxState()
{
	return m_checkBorder.getState();
}

public int getTitleOrientation()
{
	return m_nOrientation;
}

public void setTitle( String strTitle )
{
	m_txtFTitle.setText( strTitle );
}

public String getTitle()
{
	return m_txtFTitle.getText();
}

public void setThickness( int nValue )
{
	m_thicknessGrid.setThickness( nValue );
}

public int getThickness()
{
	// Reads the thickness currently selected in the grid rather than a stored copy.
	return m_thicknessGrid.getSelectedThickness();
}

public Color getBorderColor()
{
	// Returns the cached field, not a value read back from the grid.
	return m_colorBorder;
}

public void setBorderColor( Color colorBorder )
{
	m_colorBorder = colorBorder;
	m_colorBorderGrid.setColor( colorBorder );
}



}
