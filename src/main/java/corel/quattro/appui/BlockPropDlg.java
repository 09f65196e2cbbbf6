/*
 * Builds the modal Format Cells dialog and writes its edits back to the sheet through a
 * QuattroEvent made from the DocView. The constructor creates that event and then calls initDlg.
 * initDlg reads the active cell's properties, or the defaults, into a new CellProperty and uses
 * them to seed the alignment, border and fill, font and number panels. Pressing OK, or Enter, runs
 * clickedApply. clickedApply checks each panel's changed flag, copies that panel's values into the
 * shared CellProperty or sends them to the block directly, clears the flag and refreshes the sheet
 * view.
 */
package corel.quattro.appui;

import connect.widgets.TabbedPanel;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroEvent;
import corel.quattro.engine.Alignment;
import corel.quattro.engine.Background;
import corel.quattro.engine.Border;
import corel.quattro.engine.CellData;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.NumericFormat;
import corel.quattro.engine.NumericFormatMgr;

import jHelp.HelpFrame;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

/** 
  * Modal "Format Cells" dialog with tabs for alignment, border & fill,
  * fonts and numbers.
  */

public class BlockPropDlg extends CUIDialog implements PropertyPanelI
{
    Thread				callingThread;
	/**
	 * The dialog edits this instance. Font, alignment and format edits all collect here, so each
	 * Format_SelectedCells call sends every edit made so far, not just the latest one.
	 */
	CellProperty 		m_cellproperty; 	// not celldataproperty
	Border				m_blockBorder;		

	/** 
	* The background applies to the whole block. This is NOT a CellData attribute.
	*/
	Background			m_blockBackground;

	DocView				m_docView;
	/**
	 * Every read of the current formatting and every write of new formatting goes through this
	 * event, so it must exist before initDlg runs.
	 */
	QuattroEvent		m_event;

	// Resources start

    final static private int			WIDTH = 369;
    /**
     * The tabbed panel takes HEIGHT - 36 = 320 pixels. The buttons sit in the 36-pixel strip below
     * it, starting at y = 320.
     */
    final static private int			HEIGHT = 356;

    /**
     * keyDown compares against this code to treat Enter as apply.
     */
    final static private int KEY_ENTER = 10;
    final static private int KEY_ESC = 27;

	final static private String		TITLE = "Format Cells";

	Button				m_buttonOK;
	Button				m_buttonCancel;
	Button				m_buttonHelp;

	TabbedPanel			m_tabbedPanel;

	AlignmentPanel		m_panelAlignment;
	BorderPanel			m_panelBorders;
	FontPanel			m_panelFonts;
	NumbersPanel 		m_panelNumbers;
	ProtectionPanel		m_panelProtection;

	Frame 				m_frame;


	// Resources end

	/**
	* Constructor for user based dialog
	*/
	public BlockPropDlg( Frame frame, DocView docView ) 
	{
		super( frame, TITLE, true );
		m_docView = docView;
		m_frame = frame;

		/* Give the dialog something to talk to later */
		m_event = new QuattroEvent( docView );
        // This must come after m_event is assigned, because initDlg reads every starting value
        // through it.
        initDlg();
    }



	/**
	* Shows a wait cursor and a busy title while work is in progress
	*/
	public void dlgBusy()
	{
	    // Call dlgBusy together with dlgFree. disable() blocks all input to the dialog until
	    // dlgFree re-enables it.
	    m_frame.setCursor(Frame.WAIT_CURSOR);
		setTitle(TITLE + " (Working ...)");
		disable();
	}



	/**
	* Restores the cursor and title after work is done
	*/
	public void dlgFree()
	{
	    m_frame.setCursor(Frame.DEFAULT_CURSOR);
		setTitle(TITLE);
		enable();
	}



    /**
      * Builds the dialog with the formatting properties of the active cell.
	  * If there is no active cell property, formatting comes from the default properties.
      */
    public void initDlg()
	{ 
		setBackground(Color.lightGray);

		int		initialTextStyle = 0;
		Color  	initialTextColor = Color.black;
		Font 	initialFont = null;
		Alignment	initialAlignment = null;
		NumericFormatMgr		numericFormatMgr = null;
		NumericFormat 			numericFormat = null;
		Border				initialBlockBorder = null;
		Background			initialBlockBackground = null;


		// Prefers the active cell's property. If that is null, it uses the default property, and a
		// bare CellProperty only if m_event is null.
		CellProperty cellProperty = m_event.Get_ActiveCellProperty();

		if (cellProperty != null)
		{
	      	m_cellproperty = new CellProperty( cellProperty );
			initialTextStyle = m_cellproperty.getTextStyle();
			initialTextColor = m_cellproperty.getTextColor();
		}
		else
		{
			if (m_event != null)
			{
		      	m_cellproperty = new CellProperty( m_event.Get_DefaultProperty());
				initialTextStyle = m_cellproperty.getTextStyle();
				initialTextColor = m_cellproperty.getTextColor();
			}
			else
		      	m_cellproperty = new CellProperty();
		}

		// Font, alignment and numeric format each fall back to the default property when the
		// cell's own value is null.
		initialFont = m_cellproperty.getFont();
		if (initialFont == null)
			initialFont = m_event.Get_DefaultProperty().getFont();

		initialAlignment = (Alignment) m_cellproperty.getAlignment();
		if (initialAlignment == null)
			initialAlignment = (Alignment) m_event.Get_DefaultProperty().getAlignment();

		numericFormat = m_cellproperty.getFormat();
		if (numericFormat == null)
			numericFormat = m_event.Get_DefaultProperty().getFormat();

		// initialBlockBorder and initialBlockBackground are still null at this point, so border
		// and fill always come from the active block.
		if (initialBlockBorder == null)
			initialBlockBorder = m_event.Get_ActiveBlockBorder();

		if (initialBlockBackground == null)
			initialBlockBackground = m_event.Get_ActiveBlockBackground();

		// numericFormatMgr stays null when there is no view or no book, and NumbersPanel receives
		// that null.
		if (m_docView != null && m_docView.getBook() != null)
			numericFormatMgr = m_docView.getBook().getNumericFormatMgr();


		// This may be null. The font preview then shows an empty string instead of the cell's
		// display text.
		CellData celldata = m_event.Get_ActiveCellData();

		resizeClientArea(WIDTH, HEIGHT);



		setLayout(new BorderLayout());

        m_tabbedPanel = new TabbedPanel(0,0);
    
		m_panelAlignment = new AlignmentPanel( this, initialAlignment );
		m_panelBorders = new BorderPanel( this, initialBlockBorder, initialBlockBackground );


		if (celldata != null)
		{
			m_panelFonts = new FontPanel( this, initialFont, initialTextStyle, initialTextColor, celldata.getDisplayString() );
		}
		else
		{
			m_panelFonts = new FontPanel( this, initialFont, initialTextStyle, initialTextColor, "" );
		}

		m_panelNumbers = new NumbersPanel( this, numericFormatMgr, numericFormat, celldata );

		m_panelProtection = new ProtectionPanel( this );

	    m_buttonOK = new Button("OK");
        m_buttonCancel = new Button("Cancel");
		m_buttonHelp = new Button("Help");

        m_tabbedPanel.reshape(0, 0, WIDTH, HEIGHT - 36);
        m_tabbedPanel.addTabPanel("Alignment", true, m_panelAlignment);
        m_tabbedPanel.addTabPanel("Border & Fill", true, m_panelBorders);
        m_tabbedPanel.addTabPanel("Fonts", true, m_panelFonts);
        m_tabbedPanel.addTabPanel("Numbers", true, m_panelNumbers);
    
        add(m_buttonOK);
        add(m_buttonCancel);
        add(m_buttonHelp);  
        add(m_tabbedPanel);
    
        // The buttons are each 95 wide with 6-pixel gaps: 64 + 95 + 6 = 165 and 165 + 95 + 6 =
        // 266. The last one ends at 361, inside WIDTH 369.
        m_buttonOK.reshape(64, HEIGHT - 36, 95, 28);
        m_buttonCancel.reshape(165, HEIGHT - 36, 95, 28); 
		m_buttonHelp.reshape(266, HEIGHT - 36, 95, 28);

    	setResizable(false);
    }



	/**
	* Handles events from cancel/close buttons and window manager
	*/
	public boolean 		handleEvent( Event event )
	{
		// Cancel and the window-close event both go to clickedCancel.
		if (event.id == Event.ACTION_EVENT && event.target == m_buttonCancel )
		{
			clickedCancel();
			return( true );
		}
		else if (event.id == Event.ACTION_EVENT && event.target == m_buttonOK )
		{
			// Apply runs first, so every changed panel has been written to the sheet before
			// clickedOK runs.
			clickedApply();
			clickedOK();
			return( true );
		}
		else if (event.id == Event.WINDOW_DESTROY )
		{
			clickedCancel();
			return( true );
		}

		return( super.handleEvent( event ));
	}



	/**
	* Handles selection events from ColorGrids for changed selections
	*/
	public boolean  	action( Event event, Object what )
	{
		// The handler consumes only a PropertyChangeEvent of type 2 from one of the three known
		// grids. Anything else falls through to super.action.
		if (event.target instanceof ColorGrid && event instanceof PropertyChangeEvent)
		{
			if (event.target == m_panelFonts.m_colorGrid)
			{
                if (((PropertyChangeEvent) event).getType() == 2)
				{
					m_panelFonts.selChangeColor(event);
					return (true);
				}
			}
			else if (event.target == m_panelBorders.m_colorFillGrid)
			{
                if (((PropertyChangeEvent) event).getType() == 2)
				{
					// The fill colour only marks the panel as changed. clickedApply reads it from
					// the grid later through getFillColor.
					m_panelBorders.setChanged( true );
					return( true );
				}
			}
			else if (event.target == m_panelBorders.m_colorOutlineGrid)
			{
                if (((PropertyChangeEvent) event).getType() == 2)
				{
					// The outline colour goes straight into the preview so the preview repaints
					// with it, and the panel is marked as changed.
					m_panelBorders.m_borderPrev.setBorderColor(((PropertyChangeEvent) event).getColor());
					m_panelBorders.setChanged( true );
					return( true );
				}
			}
		}
		else	// from dialog workarounds like tab controls
		{
			if (event.target == m_tabbedPanel)
			{
				// Any action from the tabbed panel, such as a tab switch, moves focus back to the
				// OK button.
				setFocus(m_buttonOK);
				m_buttonOK.requestFocus();
			}
		}

		return (super.action(event, what));
	}



	/**
	 * Preprocesses the key events before they're delegated to the corresponding widgets. 
	 * Enter applies the changes.
	 */
	public boolean 		keyDown( Event event, int key )
	{
		// Enter applies the changes, but the key is still passed on to super.keyDown rather than
		// consumed.
		if( key == KEY_ENTER )
			clickedApply();
		return( super.keyDown( event, key ));
	}



	/**
	* Shows the help page for the current tab
	*/
	protected void          clickedHelp()
	{
		HelpFrame	helpFrame = HelpFrame.getHelpFrame();
		if (helpFrame != null && helpFrame instanceof HelpFrame)
		{
			// Tab indexes 0 to 3 follow the order of the addTabPanel calls: Alignment, Border &
			// Fill, Fonts, Numbers. Any other index shows no help.
			if (m_tabbedPanel.currentTabIndex() == 0)
				helpFrame.showHelp( "help/quattro/dialogs/qpd00004.htm");
			else if (m_tabbedPanel.currentTabIndex() == 1)
				helpFrame.showHelp( "help/quattro/dialogs/qpd00005.htm");
			else if (m_tabbedPanel.currentTabIndex() == 2)
				helpFrame.showHelp( "help/common/dialogs/common/cod00009.htm");
			else if (m_tabbedPanel.currentTabIndex() == 3)
				helpFrame.showHelp( "help/quattro/dialogs/qpd00006.htm");
		}
	}



	/**
	* Carry changes back to engine
	*/
	private void 			clickedApply()
	{
		// changeType builds up bits and is never reset, so later Format_SelectedCells calls carry
		// the bits of earlier sections. For example, with fonts and alignment changed, the first
		// call sends 1|0x20|0x40 = 0x61 and the alignment call sends 0x65. If borders also
		// changed, bits 8 and 2 raise that second call to 0x6F.
		int 	changeType = 0;

		if (m_panelFonts.isChanged())
		{
			Font font = m_panelFonts.calculateFont();
			m_cellproperty.setFont( font );

			int textStyle = m_panelFonts.getTextStyle();
			m_cellproperty.setTextStyle( textStyle );

			Color textColor = m_panelFonts.getColor();
			m_cellproperty.setTextColor( textColor );

			m_panelFonts.setChanged( false );
			changeType = changeType | 1 
									| 0x20 
									| 0x40;

			// At this point m_cellproperty does not yet hold this apply's alignment or number
			// edits. Those are sent by the later calls.
			m_event.Format_SelectedCells( m_cellproperty, changeType );
		}

		if (m_panelBorders.isChanged())
		{
			// Border and fill bypass m_cellproperty and go to the whole block through
			// Format_BlockBorder and Format_BlockBackground. This branch makes no
			// Format_SelectedCells call of its own.
			Border border = m_panelBorders.getBorder();
			m_event.Format_BlockBorder( border );
			changeType = changeType | 8;

			changeBlockColor( m_panelBorders.getFillColor());
			changeType = changeType | 2;

			m_panelBorders.setChanged( false );
		}

		if (m_panelAlignment.isChanged())
		{
			Alignment alignment = m_panelAlignment.getAlignment();
			changeBlockAlignment( alignment );
			m_panelAlignment.setChanged( false );
			changeType = changeType | 4;

			m_event.Format_SelectedCells( m_cellproperty, changeType );
		}

		if (m_panelNumbers.isChanged())
		{
			NumericFormat numericFormat = m_panelNumbers.getNumericFormat();
			changeBlockNumericFormat( numericFormat );
			m_panelNumbers.setChanged( false );
			changeType = changeType | 0x10;

			m_event.Format_SelectedCells( m_cellproperty, changeType );
		}

    	// The sheet view is refreshed on every apply, even when no panel changed.
    	m_event.updateSheetView( 17 );
	}



	private void		changeBlockTextStyle( int textStyle )
	{
		m_cellproperty.setTextStyle( textStyle );
	}



	private void		changeBlockColor( Color color )
	{
		// The whole block gets a new Background built from a single colour.
		Background background = new Background( color );
		m_event.Format_BlockBackground( background );
	}



	private void		changeBlockFont( Font fontValue )
	{
		m_cellproperty.setFont( fontValue );
	}



	private void		changeBlockTextColor( Color textColor )
	{
		m_cellproperty.setTextColor( textColor );
	}



	private void		changeBlockBorder( Border borderValue )
	{
		m_event.Format_BlockBorder( borderValue );
	}



	private void		changeBlockAlignment( Alignment alignment )
	{
		m_cellproperty.setAlignment( alignment );
	}



	private void		changeBlockNumericFormat( NumericFormat numericFormat )
	{
		m_cellproperty.setFormat( numericFormat );
	}



	/**
	 * Panels call this on every edit, but the dialog does nothing here. It reads their changes
	 * only in clickedApply, through isChanged.
	 */
	public void			panelChanged(){}
}
