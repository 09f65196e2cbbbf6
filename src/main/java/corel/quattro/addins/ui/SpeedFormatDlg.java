/*
 * Presents a dialog that lets the user pick a named cell format from a list, preview it on a small
 * sample sheet, and apply it to the document's active range. The format collection is loaded once
 * in the constructor through a storage object. It comes from a local file, or from a URL built
 * from the container's code base, and falls back to freshly created defaults when nothing can be
 * read. updateList and clickedFormatList keep the list, the preview and the option checkboxes in
 * step by re-applying the selected format to the sample whenever the selection or an option
 * changes. Adding a format hides this dialog while a child dialog asks for a name and calls back
 * into addNewFormatOk or addNewFormatCancel. Adds and deletes set the changed flag, and write
 * saves the collection on OK or Cancel only when that flag is set.
 */
package corel.quattro.addins.ui;

import corel.af.persist.Storage;
import corel.af.persist.implement.FileStore;
import corel.af.ui.CUIDialog;
import corel.quattro.addins.eng.Format;
import corel.quattro.addins.eng.SpeedFormatManager;
import corel.quattro.docview.DocView;
import corel.quattro.docview.PageState;
import corel.quattro.docview.SheetView;
import corel.quattro.engine.Book;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.Point;
import java.net.URL;

public class SpeedFormatDlg extends CUIDialog implements ShowDlg {
	DocView  		docView;
	Button			m_Ok;
	Button			m_Advanced;
	List			m_FormatList;
	Button			m_Close;
	Button			m_Delete;
	Button			m_Add;
	PageState	    pageState;
	SheetView	    m_Preview;
	Checkbox		m_Alignment;
	Checkbox		m_Border;
	Checkbox		m_Font;
	Checkbox		m_Number;
	Checkbox		m_Pattern;
	Checkbox		m_Width;
	Checkbox		m_Background;
	Checkbox		m_FontColor;
	
	/**
	 * Flags passed to applyFormat for each aspect of a format; all start true, and clickedOption
	 * refreshes six of them from the checkboxes, so m_bWidth and m_bBackground keep their initial
	 * true.
	 */
	boolean			m_bAlignment = true;
	boolean			m_bBorder = true;
	boolean			m_bFont = true;
	boolean			m_bNumber = true;
	boolean			m_bPattern = true;
	boolean			m_bWidth = true;
	boolean			m_bBackground = true;
	boolean			m_bFontColor = true;
	/**
	 * Toggled by the Advanced button; the constructor sets it false before the first updateList,
	 * so the dialog opens in the standard layout.
	 */
	boolean			m_bAdvanced = true;
	/**
	 * Set in the constructor and read by read, which opens m_formatFile as a file path when true
	 * and as a URL when false.
	 */
	boolean			m_local = true;
	SpeedFormatManager		m_SpeedFormatManager;

	public static final int INITIAL_WIDTH	= 507;
	public static final int	INITIAL_HEIGHT	= 240;
	/**
	 * Client-area height used when the advanced options are shown, 70 pixels taller than
	 * INITIAL_HEIGHT so the second checkbox row becomes visible.
	 */
	public static final int	ADVANCED_HEIGHT	= 310;

	Frame 			parent;
    protected Storage	m_storage;
    /**
     * Set by adds and deletes, cleared by read and write; write skips the storage entirely while
     * it is false.
     */
    protected boolean	changed;
	private String      m_formatFile;
   	private static final String	FORMAT_FILE = "formats.inf";
   	private static final int   KEY_ENTER = 10;
   	private static final int   KEY_ESC = 27;

	/**
	 * Sample table written into the preview page, with array row r and column c going to 1-based
	 * cell (r, c); the formulas rely on this layout, e.g. D2 sums B2..C2, and the last row and
	 * column hold the totals.
	 */
	static final Object[][] sampleData = {
	{null, new String("Dog"), new String("Cat"),new String("Sum")},
	{new String("Monday"), new Double(12), new Double(31), new String("=sum(b2..c2)")},
	{new String("Tuesday"), new Double(34), new Double(12), new String("=sum(b3..c3)")},
	{new String("Wednesday"), new Double(69), new Double(15), new String("=sum(b4..c4)")},
	{new String("Thursday"), new Double(75), new Double(56), new String("=sum(b5..c5)")},
	{new String("Friday"), new Double(41), new Double(46), new String("=sum(b6..c6)")},
	{new String("Saturday"), new Double(64), new Double(68), new String("=sum(b7..c7)")},
	{new String("Total"), new String("=sum(b2..b7)"), new String("=sum(c2..c7)"), new String("=sum(d2..d7)")}
	};

	//constructor
	public SpeedFormatDlg( Frame parent, DocView docView ) {
		super( parent, "SpeedFormat", true);
		this.docView = docView;

		// A non-null code base means the formats are fetched remotely, and the file name is
		// appended directly to the code base text to form the URL.
		if (this.docView.getContainer().getCodeBase() != null) {
			m_formatFile = this.docView.getContainer().getCodeBase() + FORMAT_FILE;
			m_local = false;
		}
		else {
			m_formatFile = FORMAT_FILE;
			m_local = true;
		}
		this.parent = parent;

		// Must run after m_formatFile and m_local are set, because read uses both.
		m_SpeedFormatManager = read();
		
		// Null when the storage could not be opened or read, or when the stored object itself was
		// null.
		if (m_SpeedFormatManager == null) {
			m_SpeedFormatManager = new SpeedFormatManager();
			m_SpeedFormatManager.createDefaults();
		}

		m_Ok = new Button( "OK");
		m_Advanced = new Button( "Advanced>>");
		m_Close = new Button( "Cancel");
		m_Add = new Button( "Add");
		m_Add.enable(true);
		m_Delete = new Button( "Delete");

		// The preview lives in its own book, so formatting the sample never touches the document;
		// the page copies the default properties of the document's first page so the sample starts
		// with the same base look.
		Book book			= new Book();
		Page page			= book.addPage();
		
		// if book it's zoom parameter's were not initialized before
		if ( book.getZoomFactor() == 0.0 )
			book.initZoomFactor( 1.0 );
		
		page.showLabel(  false );
		page.setDefaultProperty( docView.getBook().getFirstPage().getDefaultProperty() );

		pageState			= new PageState( page );
		
		m_Preview 			= new PreviewSheetView();

		m_Preview.initialSheetView(pageState, null);
		m_Preview.setDocument(docView.getDoc());
		m_Preview.setScreenResolution( 96.0 );
		// The preview is display only and takes no input.
		m_Preview.enable( false );

		//dialog options.
		m_Alignment = new Checkbox( "Alignment");
		m_Alignment.setBackground( new Color( 191, 191, 191 ) );
		m_Border = new Checkbox( "Border");
		m_Border.setBackground( new Color( 191, 191, 191 ) );
		m_Font = new Checkbox( "Font");
		m_Font.setBackground( new Color( 191, 191, 191 ) );
		m_Number = new Checkbox( "Numeric Format");
		m_Number.setBackground( new Color( 191, 191, 191 ) );
		m_Pattern = new Checkbox( "Pattern");
		m_Pattern.setBackground( new Color( 191, 191, 191 ) );
		m_Width = new Checkbox( "Width");
		m_Width.setBackground( new Color( 191, 191, 191 ) );
		m_Background = new Checkbox( "Background");
		m_Background.setBackground( new Color( 191, 191, 191 ) );
		m_FontColor = new Checkbox( "Font Color");
		m_FontColor.setBackground( new Color( 191, 191, 191 ) );

		//list of existing formats.
		m_FormatList = new List();

		//initialize dialog options
		m_Alignment.setState( m_bAlignment );
		m_Border.setState( m_bBorder );
		m_Font.setState( m_bFont );
		m_Number.setState( m_bNumber );
		m_Pattern.setState( m_bPattern );
		m_Width.setState( m_bWidth );
		m_Background.setState( m_bBackground );
		m_FontColor.setState( m_bFontColor );

		resize( insets().left + insets().right + INITIAL_WIDTH, insets().top + insets().bottom + INITIAL_HEIGHT );
		setBackground( Color.lightGray );
		setLayout( null );

		//add all the components
		add( m_Ok );
		add( m_Close );
		add( m_Add );
		add( m_Delete );
		add( m_Advanced );
		add( m_FormatList );
		// add returns the component, so each control is disabled or hidden as it is added; the
		// width and background boxes are hidden and never shown again by this class.
		add( m_Preview ).disable();
		add( m_Alignment ).disable();
		add( m_Border ).disable();
		add( m_Font ).disable();
		add( m_Number ).disable();
		add( m_Pattern ).disable();
		add( m_Width ).hide();
		add( m_Background ).hide();
		add( m_FontColor ).disable();

		// With a null layout, every control must be given explicit bounds.
		positionControls();
		m_bAdvanced = false;
		// Fills the list, selects the first entry and paints its preview.
		updateList();
		resize( insets().left + insets().right + INITIAL_WIDTH, insets().top + insets().bottom + INITIAL_HEIGHT );
	}

	/**
	 * Places controls at fixed pixel offsets inside the insets; the first checkbox row ends at
	 * 240, the edge of the standard height, while the second row at 248 lies only inside the 310
	 * advanced height.
	 */
	protected void positionControls() {
		m_Preview.reshape( insets().left + 8, insets().top + 6, 279, 203 );
		m_FormatList.reshape( insets().left + 297, insets().top + 9, 107, 197 );

		m_Ok.reshape( insets().left + 413, insets().top + 6, 84, 26 );
		m_Close.reshape( insets().left + 413, insets().top + 39, 84, 26 );
		m_Add.reshape( insets().left + 413, insets().top + 92, 84, 25 );
		m_Delete.reshape( insets().left + 413, insets().top + 123, 84, 26 );
		m_Advanced.reshape( insets().left + 414, insets().top + 182, 83, 27 );

		m_Alignment.reshape( insets().left + 8, insets().top + 221, 105, 19 );
		m_Font.reshape( insets().left + 119, insets().top + 221, 105, 19 );
		m_Pattern.reshape( insets().left + 231, insets().top + 221, 105, 19 );
		m_FontColor.reshape( insets().left + 344, insets().top + 221, 105, 19 );

		m_Border.reshape( insets().left + 8, insets().top + 248, 105, 18 );
		m_Number.reshape( insets().left + 119, insets().top + 248, 110, 18 );
	}

	// reads the stored formats; returns null if they cannot be read
	private SpeedFormatManager read(){
		// The storage opened here is kept in m_storage so that write can reuse it.
		changed = false;
		SpeedFormatManager	tempManager = null;

		// Any failure while opening or reading is swallowed, leaving tempManager null so the
		// caller builds defaults.
		try {
			if (m_local) {
				m_storage = new FileStore( m_formatFile, false);
			} else {
				URL url = new URL( m_formatFile );
				m_storage = new FileStore(url.openStream(), false);
			}
			m_storage.beginTransaction();
			tempManager = (SpeedFormatManager)m_storage.readObject(-1L);
			m_storage.endTransaction();
		} catch ( Exception e ) {
		}

		return tempManager;
	}


	/**
	 * Reuses the storage opened by read, or opens m_formatFile when none exists, then writes the
	 * whole manager in one transaction and commits.
	 */
	private void write(SpeedFormatManager manager){
		// only write when something has changed
		if (changed) {
			try{
				if (m_storage == null)
					m_storage = new FileStore( m_formatFile, true );
				m_storage.beginTransaction();
				((FileStore)m_storage).writeObject(manager);
				m_storage.endTransaction();
				m_storage.commit();
			} catch ( Exception e ){
			}
			// Cleared even when the write threw, so a failed save is not retried on the next call.
			changed = false;
		}
	}

	/**
	 * The cells in the last row and last column are set through setData with the page and
	 * position, and the others through setDataFromObject. For example, r=2, c=4 holds
	 * "=sum(b2..c2)" and takes the setData path, while r=1, c=1 is null and is skipped.
	 */
	public void show() {
		//initialize the formatted sample
		for ( int r = 1; r <= sampleData.length; r++ )
			for ( int c = 1; c <= sampleData[r - 1].length; c++ )
				if ( sampleData[r - 1][c - 1] != null )
					if ( r < sampleData.length && c < sampleData[r - 1].length)
						pageState.getPage().findCell( r, c, true ).setDataFromObject( sampleData[r - 1][c - 1] );
					else
						pageState.getPage().findCell( r, c, true ).setData( (String)sampleData[r - 1][c - 1], pageState.getPage(), r, c );
		//position preview
		Dimension size, prefSize;
		Point location;
		prefSize = m_Preview.minimumSize();
		location = m_Preview.location();
		size = m_Preview.size();
		// Centers the preview within its laid-out box and shrinks it to its minimum size. For
		// example, a size of 279x203 and a minimum of 200x150 move it by (39, 26). Once resized,
		// later shows shift it by zero.
		m_Preview.move( location.x + (size.width - prefSize.width) / 2, location.y + (size.height - prefSize.height) / 2);
		m_Preview.resize( prefSize.width, prefSize.height );
		updateList();
		super.show();
	}


	/*process events */
	public boolean handleEvent( Event evt ) {
		if ( evt.id == Event.ACTION_EVENT && evt.target == m_Close ) {
			clickedCancel();
			return true;
		}
		if ( evt.id == Event.ACTION_EVENT && evt.target == m_Ok ) {
			clickedOK();
			return true;
		}
		if ( evt.id == Event.ACTION_EVENT && evt.target == m_Delete ) {
			clickedDelete();
		}
		else if ( evt.id == Event.ACTION_EVENT && evt.target == m_Add ) {
			clickedAdd();
		}
		else if ( evt.id == Event.LIST_SELECT && evt.target == m_FormatList ) {
			clickedFormatList();
		}
		else if ( evt.id == Event.ACTION_EVENT && evt.target == m_Advanced ) {
			m_bAdvanced = !m_bAdvanced;
			clickedAdvanced( m_bAdvanced );
			// The label names the mode a further click would switch to.
			m_Advanced.setLabel( m_bAdvanced ? "<<Standard" : "Advanced>>" );
			return true;
		}
		else if ( evt.id == Event.ACTION_EVENT && ( evt.target == m_Alignment || evt.target == m_Border || evt.target == m_Font || evt.target == m_Number || evt.target == m_Pattern || evt.target == m_FontColor ) ) {
			clickedOption();
		}
		else if ( evt.id == Event.WINDOW_DESTROY ) {
			clickedCancel();
			return true;
		}

		return super.handleEvent( evt );
	}


		
	/**
	 *  Event handlers. on OK
	 *		apply format to data
	 */	
	public void clickedOK() {
		// Applies the selected format to the document's active range with the current flags and no
		// preview. With no selection nothing is applied, but the view is still updated, changes
		// are saved and the dialog closes.
		Range range = docView.getDoc().getViewState().getActiveState().getActiveRange();
		String sFormatName = m_FormatList.getSelectedItem();
	
		if ( sFormatName != null )
			m_SpeedFormatManager.find( sFormatName ).applyFormat( 	range,
                                                                    m_bNumber,     // apply number
                                                                    m_bBorder,      // apply border
                                                                    m_bFont,       // apply font
                                                                    m_bPattern,     // apply pattern
                                                                    m_bAlignment,   // apply alignment
                                                                    m_bFontColor,       // apply font color
                                                                    m_bWidth,       // apply width
                                                                    m_bBackground,   // apply background                                                                            
                                                                    false);                                 // show preview    
		
		docView.updateSheetView( 5 );	
		write(m_SpeedFormatManager);
		dispose();
	}

	public void clickedCancel() {
		// save pending changes before closing
		write(m_SpeedFormatManager);
		dispose();
	}

	/**
	 * Enter (10) behaves like OK and Escape (27) like Cancel.
	 */
	public boolean keyDown(Event evt, int key) {
		if ( key == KEY_ENTER ) {
			clickedOK(); 
			return true;
		}
		else if ( key == KEY_ESC ) {
			clickedCancel(); 
			return true;
		}
		return super.keyDown( evt, key );
	}

	/**
	 * Strips cell properties from the whole 8 by 4 sample area so one format does not carry over
	 * into the next preview.
	 */
	protected void clearFormatsInPreview(){
		for ( int r = 1; r <= sampleData.length; r++ )
			for ( int c = 1; c <= sampleData[r - 1].length; c++ )
				pageState.getPage().clearCellProperty(r, c);
		}
	
  public void clickedFormatList() {
		
		// Returns early on an empty list, which updateList can produce when there are no formats.
		if ( m_FormatList == null || m_FormatList.countItems() <= 0 )
			return;

		String sFormatName = m_FormatList.getSelectedItem();
		if ( sFormatName != null ){
			// clear out old format in preview
			clearFormatsInPreview();
			// The range 1,1 to 8,4 matches the size of sampleData, and the final true asks for
			// preview behaviour.
			m_SpeedFormatManager.find( sFormatName ).applyFormat(
				new Range(pageState.getPage(),  1, 1, 8, 4), // active range
				m_bNumber,       // apply number
				m_bBorder,       // apply border
				m_bFont,         // apply font
				m_bPattern,      // apply pattern
				m_bAlignment,    // apply alignment
				m_bFontColor,        // apply font color
				m_bWidth,        // apply width
				m_bBackground,   // apply background                                                                                            
				true);           // show preview			
			m_Preview.invalidate();
			m_Preview.repaint();
			}
	}

	/**
	 *  enable or disable the portions of the dialog that are
	 *   for advanced users
	 */
	public void clickedAdvanced( boolean bEnable ) {
		m_Preview.enable( bEnable );
		m_Alignment.enable( bEnable );
		m_Border.enable( bEnable );
		m_Font.enable( bEnable );
		m_Number.enable( bEnable );
		m_Pattern.enable( bEnable );
		m_FontColor.enable( bEnable );
		// Grows or shrinks only the height, from 240 to 310 or back.
		resize( insets().left + insets().right + INITIAL_WIDTH,
				insets().top + insets().bottom + ( bEnable ? ADVANCED_HEIGHT : INITIAL_HEIGHT ));
	}

	/**
	 *  hide this dialog and ask for the name of a new format
	 */
	public void clickedAdd() {
		// The child dialog later calls addNewFormatOk or addNewFormatCancel, which show this
		// dialog again.
		hide();
		new SpeedFormatDlgAdd( parent, this).show();
	}

	// these show the dialog again, and update it suitably as required.
	public void addNewFormatCancel() {
		show();
	}
	public void addNewFormatOk( String sFormatName ) {
		// Showing first re-fills the sample and the list before the new format is built.
		show();

		Range range = docView.getDoc().getViewState().getActiveState().getActiveRange();
		// The format is captured from the document's active range, not from the preview, and is
		// then added and listed.
		Format form = new Format( sFormatName, false );

		if ( form != null ) {
			form.createQuickFormat( range, range.getPage() );
			m_SpeedFormatManager.add( form );
			updateList();
		}
		// sets need to write next time
		changed = true;
	}

	public void clickedDelete() {
		String sFormatName = m_FormatList.getSelectedItem();
		if ( sFormatName != null ){
			// delete the item from the list
			m_SpeedFormatManager.delete( sFormatName );
			updateList();
		}
		// sets need to write next time
		changed = true;
	}

	/**
	 *  check clicked boxes
	 */
	public void clickedOption() {
		// Copies six checkbox states into the flags; width and background are not read, and the
		// preview is then repainted with the new flags.
		m_bAlignment = m_Alignment.getState();
		m_bBorder = m_Border.getState();
		m_bFont = m_Font.getState();
		m_bNumber = m_Number.getState();
		m_bPattern = m_Pattern.getState();
		m_bFontColor = m_FontColor.getState();
		clickedFormatList();
	}

	public void updateList() {
		m_FormatList.clear();
		String[] formatsNames = m_SpeedFormatManager.getFormatsNames();
		for (int i = 0; i < formatsNames.length; i++)
				m_FormatList.addItem( formatsNames[i] );
		// Selects the first entry so a preview is always shown when the list has items.
		m_FormatList.select( 0 );
		clickedFormatList();
	}
	
	public void exec() {
		super.showCentered();
	}
}
