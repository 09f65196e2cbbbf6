package corel.pim.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

/*
 * The Index Control.
 *
 * The IndexControl is made up of a IndexTitleBar, on top,
 * a IndexMainView, as the main view area below, and a vertical
 * scrollbar on the right.  External programs will not actually make
 * calls to the internal objects of the Index Control, but will reference
 * the Index Control directly with any interface requests; outbound
 * callbacks go through the IIndexControl controller.
 */



public class IndexControl extends Panel implements IIndexTitleBarElement {

// Class Constants
public static final int RESIZEABLE = 1;
/**
 * These are bit flags for a column's style and can be OR'd together; ITBElement tests them bit by
 * bit.
 */
public static final int MOVEABLE   = 2;
public static final int REMOVEABLE = 4;

// Class Members

private IndexTitleBar bar;
private IndexMainView main;
private BorderLayout layout;
private IIndexControl controller;
PIMScrollbar scrollbar;
private int sortcolumn;

// Accesable Methods
public IndexControl() {
	// left empty intentionally
}

/**
 * This is the constructor for the Index Control
 * @param controller The Index Control Controller
 * @param upArrowBitmap The up arrow used to indicate ascending column sort order
 * @param downArrowBitmap The down arrow used to indicate descending column sort order
 */
public IndexControl( IIndexControl controller, Image upArrowBitmap, Image downArrowBitmap ) {
	this( controller );

	setSortImages( upArrowBitmap, downArrowBitmap );
}


/**
 * alternate constructor for the IndexControl
 * @param controller - the Index Control controller
 */
public IndexControl(  IIndexControl controller ) {

	init( controller );

}


/**
 * The controller must be set before the components are built, because the title bar, the main view
 * and the scrollbar all read from it. Calling init again adds a second set of components.
 */
public void init( IIndexControl controller ) {
	
	// set class constants
	this.controller = controller;

	// create and set layout manager
	layout = new BorderLayout();
	setLayout( layout );

	// create the components; the scrollbar is vertical (orientation 1)
	bar = new IndexTitleBar( this.controller, this, this.controller.getCheckImage() );
	main = new IndexMainView( bar, this.controller, this );
	// The scrollbar maximum is recordCount(), so the top line can go up to the record count less
	// the lines shown, and the last record can be scrolled into view.
	scrollbar = new PIMScrollbar( PIMScrollbar.VERTICAL, 0, main.displayableLines(), 0, this.controller.recordCount() );

	// add the components
	add( "Center", main );	
	add( "North", bar );
	add( "East", scrollbar );
}




/*
	Adds a column to the title bar if add_right is set, and always
	adds it to the column popup.
*/
public void addColumn( int type, int width, int minWidth, boolean add_right ) {

	if (add_right) {
		// A column is added to the title bar only when add_right is set; the popup is always told
		// about it, with add_right passed along.
		bar.addColumn( type, width, minWidth );
	}
	
	bar.addToPopup(type, add_right);

	
}


/*
	Same as the public addColumn; the last argument is ignored.
*/
private void addColumn( int type, int width, int minWidth, boolean add_right, int splitters ) {

	if (add_right) {
		bar.addColumn( type, width, minWidth );
	}
	
	bar.addToPopup(type, add_right);

	
}


/**
 * Add a fixed left column.
 *
 * @param columnType The column identification value.
 * @param bitmapIndex The second column value passed to the title bar.
 */
public void addFixedLeftColumn( int columnType, int bitmapIndex ) {
	bar.addFixedLeftColumn( columnType, bitmapIndex );
}


/**
 * Remove the fixed left column if it exists.
 */
public void removeFixedLeftColumn() {
	bar.removeFixedLeftColumn();
}


/**
 * Change the column width of the column indicated
 * by index.
 * @param index the column to be changed
 * @param width the new width of the column
 */
public void changeColumn( int index, int width) {

	bar.changeColumn( index, width );
	bar.changeInPopup( index, width );
	return;

}


/*
 * This method is used to invalidate the caption of a column.
 */
public void invalidateCaption( int index ) {
	bar.invalidateCaption( index );
}



/**
 * Remove a column from the IndexControl.
 * @param index the column index to be removed
 */
public void removeColumn( int index ) {
	
	// Removal goes to the title bar first and then to the popup, using the same index for both.
	bar.removeColumnFront( index );
	bar.removeFromPopup( index );
	return;

}

/**
 * Redraw the IndexControl starting at the specified line.
 *
 * @param start the row to begin refreshing
 *
 * @param rows the number of rows to refresh
 */
public void redraw( int start, int rows ) {
	main.redraw( start, rows );
}


/**
 * moveColumnTo changes the left-most x value of a column.
 *
 * @param index the column index to be moved
 * @param x the new x value of the column
 */
public void moveColumnTo( int index, int x ) {

	bar.moveColumnTo( index, x );

}


/**
 * sizeColumnTo changes the width of the column specified by
 * the index.
 *
 * @param index the column index to be resized
 * @param width the new width of the column
 */
public void resizeColumnTo( int index, int width ) {

	bar.resizeColumnTo( index, width );

}


/**
 * The column will be moved to x and resized to width.
 *
 * @param index the column index to be reshaped
 * @param x the new left x of the column
 * @param width the new width of the column
 */
public void reshapeColumn( int index, int x, int width ) {

	// move the column
	bar.moveColumnTo( index, x );
	bar.resizeColumnTo( index, width );

}


/** Removes all of the columns from the IndexControl. */
public void removeAllColumns() {
	
	bar.removeAllColumns();

}


/**
 * Swap two columns.
 *
 * @param index1 the first column index
 * @param index2 the second column index
 */
public void swapColumns( int index1, int index2 ) {

	bar.swapColumns( index1, index2 );

}

/**
 * Handle messages.
 */
public boolean handleEvent( Event e ) {
	
	// selection event posted by the IndexMainView
	if ((e.target instanceof IndexMainView) && 
		(e.id == IndexMainView.ROW_CLICK)) {
		
		// The two event ids are the values the main view posts for select and choose. e.arg must
		// be an Integer or the cast throws.
		controller.itemsSelected( (Integer)e.arg,  e.modifiers, e.x, e.y );
		return( true );
	}
	
	// choose event posted by the IndexMainView
	if ((e.target instanceof IndexMainView) && 
		(e.id == IndexMainView.ROW_DOUBLECLICK)) {
		
		controller.itemsChosen( (Integer)e.arg,  e.modifiers, e.x, e.y );
		return( true );
	}

	if (e.id == Event.SCROLL_ABSOLUTE || e.id == Event.SCROLL_LINE_DOWN
		|| e.id == Event.SCROLL_LINE_UP || e.id == Event.SCROLL_PAGE_DOWN
		|| e.id == Event.SCROLL_PAGE_UP ) {
		// Every scroll action is handled the same way, by reading the scrollbar's current value.
		// The method still returns false so the event keeps propagating.
		main.setScrollPos( scrollbar.getValue() );
	}

	return( false );
}


/**
 * Sets the arrow images used for ascending and descending column
 * sort order.
 *
 * @param upArrowBitmap - the up arrow image
 * @param downArrowBitmap - the down arrow image
 */
public void setSortImages( Image upArrowBitmap, Image downArrowBitmap) {
	bar.setSortImages( upArrowBitmap, downArrowBitmap );
}


/**
 * Sets the selected items.
 *
 * @param items - Vector representing the items to be selected
 */
public void setSelected( Vector items) {
	main.setSelected( items );
}


/**
 * getSelected returns a Vector representing the
 * selected items.
 *
 * @return the selected items
 */
public Vector getSelected(){
	// Returns the main view's own vector, not a copy, so changes made by the caller are seen by
	// the view.
	return main.highlighted;
}

/**
 * Select the specified row.
 *
 * @param pos the row position to select
 */
public void setSelected( int pos ) {

	main.setSelected( pos );

}


/**
 *  Clear the selection.
 */
public void clearSelection() {

	main.clearSelection();

}


/*
 * Sets the sort column of the title bar.
 *
 * @param columnIndex the column index of the given column
 */
public void setSortColumn( int columnIndex ) {

	bar.setSortColumn( columnIndex );

}


/** Writes the Index Control profile info into the User's Profile */
public void writeProfileInformation( String section, String key ) {

	String intValue, intToString;  //Temporary String buffers
	

	Vector visibleColumns = enumerate();
	ITBElement element;
	

	//Write each of the following portions into a String
	//and then use the Controller profileString callback to write
	//the value.
	//
	// LETTERS:
	// V=Visible(On-Screen)
	// I=Invisible (Off-Screen)
	// N=Number of, i.e. "NV" is Number of Visible Columns, "NI" is Number of Invisible Columns
	//

	intValue = new Integer( visibleColumns.size() ).toString();
	//
	// KeyName, NV, indicates number of Visible Columns, i.e. displayed on screen
	controller.setProfileString( section, key + "NV", intValue );

	// Every column is stored as a set of 4 tab-separated values:
	// Index, LeftEdge, Width and Style.

	intToString = "";
	for ( int i = 0; i < visibleColumns.size(); i++ ) {
		element = (ITBElement)visibleColumns.elementAt( i );
		intValue = new Integer( element.getIndex() ).toString();

		intToString += "\t" + intValue;

		intValue = new Integer( element.getX() ).toString();

		intToString += "\t" + intValue;
		
		// Three is taken off the width when it is stored: a width of 100 is written as 97. Reading
		// the profile back adds the 3 again (IndexTitleBar.SPLITTER_WIDTH).
		intValue = new Integer( (element.getWidth() - 3) ).toString();  // stored width is 3 less than the element width
		
		intToString += "\t" + intValue;

		intToString += "\t" + element.getStyle();
	}


	// KeyName VIS, holds the values of the visible columns
	controller.setProfileString( section, key + "VIS", intToString );

	
	
	//
	// KeyName NI, indicates number of popup items
	//	
	Vector invisibleCols = bar.popup.getItems();
	intValue = new Integer( invisibleCols.size() ).toString();
	controller.setProfileString( section, key + "NI", intValue );
	
	
	
	// KeyName INVIS, holds the popup items' column types
	
	intToString = "";
	// Writes each popup item's column type; on reading, these numbers are used as column types.
	for ( int i = 0; i < invisibleCols.size(); ++i )
		intToString += "\t" + ((PopupMenuItem)invisibleCols.elementAt( i )).userData.toString();
	controller.setProfileString( section, key + "INVIS", intToString );
	

	return;

}


/** Deletes the Index Control profile info from the User's Profile */
public void deleteProfileInformation( String section, String key ) {
	
	controller.deleteProfileString( section, key + "NV");
	controller.deleteProfileString( section, key + "VIS");
	controller.deleteProfileString( section, key + "NI");
	controller.deleteProfileString( section, key + "INVIS");
}


/**
 * Reads the IndexControl profile info from the User's profile.
 * Returns -1 if no profile info exists, otherwise 0.
 */
public int readProfileInformation( String section, String key ) {

	int i, k;                  // Loop counters
	int index;                 // Position in the profile string
	String NV;                 // Number visible string buffer
	String invisibleStr;       // Invisible column string buffer
	int numberVisible;         // number of visible columns
	int numberInvisible;       // number of invisible columns
	Vector columns;            // Vector for checking
	
	// remove all current columns in preparation for the profile data
	bar.removeAllColumns();		
	
	// read the profile data and use to layout the columns
	String KeyName = key + "NV";
	NV = controller.getProfileString( section, KeyName, "" );
	if ( !NV.equals( "" ))
	{
		String vis = null;
		KeyName = key + "VIS";
		vis = controller.getProfileString( section, KeyName, vis );

		KeyName = key + "NI";
		String NI = null;
		NI = controller.getProfileString( section, KeyName, NI );

		KeyName = key + "INVIS";
		invisibleStr = null;
		invisibleStr = controller.getProfileString( section, KeyName, invisibleStr );
		// Throws NumberFormatException if NI or a stored field is missing or not numeric, and the
		// columns are already removed by then.
		numberVisible = new Integer( NV ).intValue();
		numberInvisible = new Integer( NI ).intValue();

		columns = new Vector();
		// Starts at 1 to skip the leading tab; each field moves the position past its text and one
		// tab. In "\t5\t0\t97\t1", id "5" moves it from 1 to 3.
		index = 1;
		for ( i = 0; i < numberVisible; ++i )
		{
			// column index
			String idStr = getNextSubString( vis, index );
			index += idStr.length() + 1;
			columns.addElement( idStr );

			// left edge
			String xStr = getNextSubString( vis, index );
			index += xStr.length() + 1;

			// width
			String widthStr = getNextSubString( vis, index );
			index += widthStr.length() + 1;

			// style
			String styleStr = getNextSubString( vis, index );
			index += styleStr.length() + 1;

			// a column with style 0 at x 0 is the fixed left column
			if ( styleStr.equals( "0" ) && xStr.equals( "0" ) )
				addFixedLeftColumn( new Integer( idStr ).intValue(),
							        new Integer( widthStr ).intValue() );
			else
				addColumn( new Integer( idStr ).intValue(),
					   	   new Integer( xStr ).intValue(),
					   	   new Integer( widthStr ).intValue(), true );
		}

		// add the invisible columns that are not already visible
		index = 1;
		boolean present = false;
		for ( i = 0; i < numberInvisible; ++i )
		{
			KeyName = getNextSubString( invisibleStr, index );

			for ( k = 0; k < columns.size(); ++k )
			{
				if ( ((String)columns.elementAt( k )).equals( KeyName ) )
				{
					present = true;
					break;
				}
			}

			index += KeyName.length() + 1;
			if ( !present )
				addColumn( new Integer( KeyName ).intValue(), 0, 0, false );

			// The flag must be reset for each saved entry, or one match would hide every later
			// column.
			present = false;
		}
	}
	else
		return( -1 );

	return( 0 );
}


///////////////////////////////////////////////////////////

/**
 * Returns the tab-delimited substring starting at origin.
 * @param str the profile string
 * @param origin the start position
 */
private String getNextSubString( String str, int origin ) {

	int next;

	// The last field has no trailing tab, so it runs to the end of the string. An origin past the
	// end makes substring throw.
	next = str.indexOf( "\t", origin );
	if ( next == -1 )
		return( str.substring( origin ) );
	else
		return( str.substring( origin, next ) );
}

public void setMultiSelect(boolean m) {
	main.setMultiSelect(m);
}

public int getSortColumn(){
	// Only sortByMe sets this; setSortColumn updates the title bar but leaves this value as it
	// was.
	return sortcolumn;
}


public void setMainLineColor( Color c ) {
	if (c != null)
		main.setLineColor( c );
}

public void setMainVertLineColor( Color c ) {
	if (c != null)
		main.setVertLineColor( c );
}

public void setMainFont( Font f ) {
	if (f != null) {
		main.setFont( f );
		// A new font changes how many lines fit, so the scrollbar's visible amount is recomputed.
		updateScrollbar();
	}
}

public void setTitleBackgroundColor( Color c ) {
	if (c != null) 
		bar.setBackgroundColor( c );
}

public void setTitleFont( Font f ) {
	bar.setFont( f );
}

public void setMainBackgroundColor( Color c ) {
	if (c != null)
		main.setBackgroundColor( c );
}

public void setMainLineStyle( int lineStyle ) {
	main.setLineStyle( lineStyle );
}

public void setMainVertLineStyle( int vertLineStyle ) {
	main.setVertLineStyle( vertLineStyle );
}


public Vector getSelectedIndexes( ) {
    return main.highlighted;
}

public Vector enumerate(){
	return bar.enumerate();
}

public void repaint(){
	main.repaint();
	bar.repaint();
	super.repaint();
	// validate is called after every repaint, so each call may also lay out the panel again.
	validate();
}


public void updateScrollbar(){
	scrollbar.setValues(scrollbar.getValue(), main.displayableLines(), 0, controller.recordCount() );
}


public void refreshMain(){
	// Scrolls back to the top, then resizes the scrollbar to the current record count before
	// redrawing.
	main.setScrollPos(0);
	scrollbar.setValues( 0, main.displayableLines(), 0, controller.recordCount() );
	main.repaint();
}

///////////////////////////////////////////////////////

public void sortByMe(int columnIndex, boolean toggleMainWindowSelection){
	sortcolumn = columnIndex;
	// tell the Controller to sort
	setSelected( controller.sortBy( columnIndex, toggleMainWindowSelection ) );
	
	bar.repaint();
}

}   // End of IndexControl Class
