/*
 * Turns AWT mouse and keyboard events on a spreadsheet grid into cell selection, in-cell editing,
 * formula range marquees, resizing or hiding of columns and rows, and scrolling. Each mouse
 * handler asks a state helper to classify the pointer into an MS_ constant and then dispatches on
 * that value. State carries over between calls within one gesture: resize events are set on press
 * and cleared on release, m_marqueeAllowed is derived from the edit text, and roll threads start
 * near the view edges and are killed on release. keyDown sends keys either to the cell editor or
 * to navigation helpers that move m_selection, skip hidden rows and columns, and scroll. Selection
 * and scroll changes are copied into the page state.
 */
package corel.quattro.docview;

import corel.af.SelectTool;
import corel.af.UIManager;
import corel.af.joi.CustomDataI;
import corel.af.joi.ToolI;
import corel.quattro.docview.interfaces.IEditField;
import corel.quattro.engine.Background;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellPos;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.Table;
import corel.quattro.features.AnchorItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Most state used below is inherited rather than declared here, including m_selection, m_marquee,
 * m_cellEdit, m_sheet and the visible bounds m_nTopRow, m_nBottomRow, m_nLeftColumn and
 * m_nRightColumn.
 */
public class SheetView extends View implements IEditField
{
	/**
	 * flag to clear Range after Col or Row headers come in view
	 */
	boolean     m_bColRowHdrClicked = false;
	/**
	 * Decides whether clearActiveCell erases the cursor at the old selection before the cursor is
	 * drawn at a new cell. Handlers set it true first, then clear it when the editor was active or
	 * when the old top-left cell lies above or left of the view.
	 */
	boolean     bClearActiveCell = false;
	/**
	 * indicate whether the marquee status is on
	 */
	boolean     m_marqueeAllowed=false;
	/**
	 * When true, marquee range text is appended to m_cellText instead of the in-cell editor,
	 * keyDown returns false at once, and EditingAction does nothing. It changes only through
	 * setFunctionMarquee.
	 */
	boolean     m_bFunctionMarquee = false;
	/**
	 * indicate whether we had use mouseDrag to select from not active status to select whole column/row/table
	 */
	boolean     m_bMouseDragSelectAll = false;
	/**
	 * indicate whether the mouse cursor is waiting cursor
	 */
	boolean     m_bIsWaitingCursor = false;
	
	/**
	 * set the cell reference text from the selection on mouse up
	 */
	boolean m_bSetCellRefonMouseUp = false;
	
	// the four roll selection threads
	RollDownSelectThread m_rollDownSelectThread;
	RollRightSelectThread m_rollRightSelectThread;
	RollUpSelectThread m_rollUpSelectThread;
	RollLeftSelectThread m_rollLeftSelectThread;
	// all four roll marquee threads
	RollDownMarqueeThread m_rollDownMarqueeThread;
	RollRightMarqueeThread m_rollRightMarqueeThread;
	RollUpMarqueeThread m_rollUpMarqueeThread;
	RollLeftMarqueeThread m_rollLeftMarqueeThread;
	// to specify only one of the selection thread is running at a time
	boolean m_bRollPermission = true;

    /**
     * Set when super consumed the press. mouseDrag and mouseUp then return true without doing
     * their own handling, so the whole gesture stays with super until the next press resets the
     * flag.
     */
    private boolean bSuperMousedown = false;
	
	/**
	 * The MS_ values are the states that the get*State helpers return; 0 means no state, and each
	 * caller treats 0 as nothing to do. This value marks a pointer past Table.maximumRows or
	 * Table.maximumColumns.
	 */
	private final int MS_OUTSIDE_VIEW = 1;

	/**
	 * Chosen on press when getCellFromPoint reports -2 as the row or the column. Both start a
	 * resize event in unhide mode.
	 */
	private final int MS_HIDECOLUMN = 2;
	private final int MS_HIDEROW = 3;
	private final int MS_RESIZECOLUMN = 4;
	private final int MS_RESIZEROW = 5;
	private final int MS_SELECTALL = 6;
	private final int MS_SELECTCOLUMN = 7;
	private final int MS_SELECTROW = 8;
	private final int MS_MARQUEE = 9;
	private final int MS_DOUBLECLICKNOTACTIVE = 10;
	private final int MS_DOUBLECLICKACTIVE = 11;
	private final int MS_CLICKSAMECELL = 12;
	private final int MS_DIFFERENTCELL = 13;
	private final int MS_MARQUEEOUTSIDE = 14;

	/**
	 * Drag states used while the cell editor is inactive. The IMBEDDED pair mean the pointer is
	 * over the column or row header band of a view scrolled away from row or column 1, so the
	 * selection rolls up or left.
	 */
	private final int MS_NOTACTIVESELECTROW = 15;
	private final int MS_NOTACTIVESELECTCOL = 16;
	private final int MS_NOTACTIVESELECTROWCOL = 17;
	private final int MS_NOTACTIVEIMBEDDED1 = 18;
	private final int MS_NOTACTIVEIMBEDDED2 = 19;

	/**
	 * Move state for a pointer over an ordinary cell while the frame cursor is not yet a
	 * crosshair.
	 */
	private final int MS_NORMAL = 20;

	private final int MS_DRAGSAMECELL = 21;

	/**
	 * Both OUTSIDE values stop the selection roll threads. MARQUEE2 and MARQUEE3 roll a marquee up
	 * or left over the headers.
	 */
	private final int MS_OUTSIDE_VIEW1 = 22;
	private final int MS_OUTSIDE_VIEW2 = 23;
	private final int MS_MARQUEE2 = 24;
	private final int MS_MARQUEE3 = 25;
	
	/**
	 * Only getMouseMoveState returns these two states, and mouseMove shows a hand cursor for them.
	 */
	private final int MS_UNHIDEROW = 26;
	private final int MS_UNHIDECOLUMN = 27;

	/**
	 * Width of the edge band, converted by getLogicalVal, in which a drag starts rolling. With a
	 * view height of 400 and a converted offset of 2, any y of 398 or more counts as the bottom
	 * edge.
	 */
	private final int sensitiveScrollOffset = 2;
	
	/**
	 * Prepares the view for a page state. It links the page state to the earlier page when a
	 * marquee edit continues, resets the colours, chooses or shares the cell editor, restores the
	 * scroll position and places the anchor box.
	 */
	public void initialSheetView( 
			PageState pageState,
			CellTextField cellText)
	{
		// remember the reference to previous page
		if(this.m_marqueeAllowed)
		{ //edit mode in same table
			// bCreate is simply true. When the current page was itself reached through a
			// cross-table marquee, that page's own previous page is passed on, so the link keeps
			// pointing at the page where editing began rather than at an intermediate marquee
			// page.
			boolean bCreate=true;
			if(this.m_pPageState.isUsingXMarquee()==bCreate)
				pageState.setPrevPgState(this.m_pPageState.getPrevPgState());
			else
            	pageState.setPrevPgState(this.m_pPageState);
		}
		else // other page or table
		{
			// A fresh click on another page or table leaves no previous page to return to.
			pageState.setPrevPgState( null );
		}

		super.init( pageState );

		//	set default colors
		this.m_defaultGridColor = Color.lightGray ;
		this.m_labelColor = Color.lightGray ;
		this.m_labelTextColor = Color.black ;
		
		this.m_cellText = cellText;
		
		// if not cross table marquee, share the cellEdit with previous page
		if(!this.m_pPageState.isUsingXMarquee())
		{ // not through cross table marquee
			// The editor stored in the page state is reused only when it belongs to this view. It
			// is made visible again and is deactivated unless a marquee edit is still running.
			// Otherwise a new editor is made and stored, so later views of the page share it.
			m_cellEdit = this.m_pPageState.getCellEdit();
		       if((m_cellEdit != null) && (m_cellEdit.m_pView == this))
		       { 
		           m_cellEdit.setIsVisible(true);
		           if(this.m_marqueeAllowed == false)
		           {
		        	   // this mean the action is not marquee and the marquee is from
		        	   // a different page or a different table
		        	   m_cellEdit.deactivate();
		           }
		       }
		       else
		       {
			      m_cellEdit = new InCellEdit( this, false, 2, this );
			      this.m_pPageState.setCellEdit(m_cellEdit);
		       }
		}
		else
		{ // through cross table marquee
			// share the previous page's cell edit, but keep it invisible here
			m_cellEdit = pageState.getPrevPgState().getCellEdit();
			m_cellEdit.setIsVisible(false);
		}

		// update the background color
		QuattroDoc doc = getQuattroDoc() ;
		// The sheet colour is copied only when a document exists and reports a background colour;
		// otherwise m_backColor keeps its value.
		if ( doc != null ) { if ( doc.getBackgroundColor() != null ) this.m_backColor = doc.sheetBackgroundColor ; }

		// The scroll position saved in the page state becomes the first visible row and column.
		this.m_nTopRow = pageState.getScrollPositionX();
		this.m_nLeftColumn = pageState.getScrollPositionY();

	    // set the position of the marquee box
        setAnchorItemPos();
	}

	/**
	 * Returns true when the press is handled here or by super. After the embedded-object and
	 * edit-mode checks, the pointer is mapped to a cell and classified by getMouseDownState, and
	 * the branch for that state handles it. Header selections return early; the other branches end
	 * by closing drop-downs, updating UI states and taking focus.
	 */
	public boolean mouseDown( Event evt, int x, int y ) {
		// mouse down on an embedded object is handled by super
		if ( super.mouseDown( evt, x, y ) )
		{
		    // ignore the following mouse drag/up events once super handled the mouse down
		    bSuperMousedown = true;
		    // With bOLE set, a press taken by super also clears the cell range selection.
		    if ( bOLE )
			    m_selection.clearRange();
			requestFocus();
			return true;
		}
		// Reset here so that the drag and release events of this new gesture are handled again.
		bSuperMousedown = false;

		// if we are not in edit mode, ignore all activating
		if ( ! getContainer().isEditMode() ) return false;

		// actEmbd returns true when the active tool, or a selected embedded object, took the
		// press.
		if ( bOLE && actEmbd( evt, x, y)) {
			getContainer().updateUIStates();
			requestFocus();
			return true;
		}

		Point     cell 						= new Point( 0, 0 );
		Point     p 						= new Point( 0, 0 );
    	Point     size 						= new Point( 0, 0 );
    	StringBuffer strBuff 					= new StringBuffer() ;
    	Table     pg 						= this.getPage();
		CellProperty     pProp = null ;
		Background  pBack = null ;

		// getCellFromPoint writes the row into cell.x and the column into cell.y, and the lookup
		// below uses the same order.
		getCellFromPoint(getLogicalVal(x,true), getLogicalVal(y,true), m_nTopRow, m_nLeftColumn, cell);

		// An empty cell has no Cell object, and a cell may have no property, so pProp falls back
		// to the sheet default. This way the branches below get a property even for empty cells.
		Cell pCell = pg.findCell( cell.x, cell.y, false );
		if ( pCell != null ) pProp = ( CellProperty ) pCell.getProperty() ;
		if ( pProp == null ) pProp = m_sheet.getDefaultProperty() ;
		
		boolean bActivateTextEdit = false;
		boolean bSameCell = false;
		int x1 = getLogicalVal(x, true);
		int y1 = getLogicalVal(y, false);
		
		// Assumes the old cursor will be erased. Helpers switch this off when the editor was
		// active or when the old cell is scrolled out of view.
		bClearActiveCell = true;
		m_bSetCellRefonMouseUp = false;
	 	// call the subroutine to get the MouseState
		int MouseState = getMouseDownState(evt, x1, y1, cell, bActivateTextEdit, bSameCell );

	 	// Zero comes back only when the view is not activated; the press is then consumed and the
	 	// view only takes focus. MS_OUTSIDE_VIEW has no branch below and goes straight to the
	 	// common tail.
	 	if ( MouseState == 0 ) {
	 		requestFocus();
	 		return true;
	 	} 
	 	
	 	switch ( MouseState ){
	 		case MS_HIDECOLUMN:
	 			// cell.y is the column index here, because MS_HIDECOLUMN is chosen when the row
	 			// value is -2. The row cases use cell.x with y1 in the same way.
	 			this.m_columnResize = this.mouseDownHideRowColumn(cell.y,x1);
	 			break;

	 		case MS_HIDEROW:
	 			m_rowResize = this.mouseDownHideRowColumn(cell.x,y1);
	 			break;

	 		case MS_RESIZECOLUMN:
	 			this.m_columnResize = this.mouseDownResizeRowColumn( cell.y, x1 );
	 			break;

	 		case MS_RESIZEROW:
	 			this.m_rowResize = this.mouseDownResizeRowColumn( cell.x, y1 );
	 			break;

	 		// Header selections return at once and skip the drop-down and UI-state tail.
	 		// m_bColRowHdrClicked makes the next selection drag clear the range before extending
	 		// it.
	 		case MS_SELECTALL:
	 			m_bColRowHdrClicked = true;
	 			return selectedAllPage();

	 		case MS_SELECTCOLUMN:
	 			m_bColRowHdrClicked = true;
	 			return selectTheColumn(cell.y);

	 		case MS_SELECTROW:
	 			m_bColRowHdrClicked = true;
	 			return selectTheRow(cell.x);

	 		case MS_MARQUEE:
	 			this.mouseDownMarquee(cell);
	 			break;


	 		// Double click on the selected cell while no edit runs. handleMarquee fills in
	 		// position, size and text, the editor is activated on that cell, and the press is
	 		// forwarded with m_bTextSelected set.
	 		case MS_DOUBLECLICKNOTACTIVE:
	 			
	 			pBack = this.m_sheet.getCellBackground(cell.x, cell.y);
	 			if ( pBack == null ) pBack = m_sheet.getBackground() ;
	 			mouseDownDoubleClickNotActive(evt, x1, y1, cell, p, size, strBuff, pProp, pBack);
	 			m_cellEdit.m_bTextSelected = true;
	 			m_cellEdit.mouseDown( evt, x1, y1 );
	 			m_cellEdit.m_bSelectionDrag = false;

	 			break;

	 		case MS_DOUBLECLICKACTIVE:
	 			// make the text box not editable
	 			m_cellEdit.m_bTextSelected = false;
	 			m_cellEdit.mouseDown( evt, x1, y1);
	 			break;


	 		// Click inside the active editor's rectangle: editing goes on. handleMarquee first
	 		// writes the stored cell text to the text field, and the editor's current text then
	 		// replaces it. The press is then forwarded so the caret moves.
	 		case MS_CLICKSAMECELL:
	 			pBack = this.m_sheet.getCellBackground(cell.x, cell.y);
	 			if ( pBack == null ) pBack = m_sheet.getBackground() ;
	 			handleMarquee(evt, x1, y1, cell, p, size, strBuff, pProp, pBack);
	 			m_cellText.setText(m_cellEdit.getText());
	 			m_cellEdit.showCaret();
	 			m_cellEdit.mouseDown( evt, x1, y1 );
	 			break;

	 		// Any other cell: the editor is closed, and the selection and the cursor move to the
	 		// clicked cell.
	 		case MS_DIFFERENTCELL:
	 			pBack = this.m_sheet.getCellBackground(cell.x, cell.y);
	 			if ( pBack == null ) pBack = m_sheet.getBackground() ;
	 			mouseDownClickDifferentCell(evt, x1, y1, cell, p, size, strBuff, pProp, pBack);
	 			break;

	 	} //end switch

	 	// Drop-downs are closed and UI states refreshed after each press that did not return
	 	// early.
	 	getContainer().getUIManager().dismissAllDropDowns();
	 	getContainer().updateUIStates();
		requestFocus();
	 	return true;
	} //end mouseDown

	/**
	 * Returns true when a non-select tool is active. Returns super's result when the select tool
	 * leaves embedded objects selected. Returns false with no active tool or no selected objects,
	 * and mouseDown then goes on with cell handling.
	 */
	private boolean actEmbd( Event evt, int x, int y) {
		
		boolean  bRet = false;
	    ToolI pTool = null;

		pTool = getActiveTool();
		if ( pTool != null )
		{
			if ( ! ( pTool instanceof SelectTool)) {
				bRet = super.mouseDown( evt, x, y );
				if(m_cellEdit.isActive()) {
					m_cellEdit.deactivate() ;
			        bClearActiveCell = false;
				}
				Range pRange = m_selection.getRange() ;
			    int iTop = pRange.getTop() ;
	            int iLeft = pRange.getLeft() ;
	            int iBottom = pRange.getBottom();
	            int iRight = pRange.getRight() ;
				// A range covering more than one cell is cleared. The corners saved above are
				// still used afterwards.
				if(iTop != iBottom || iLeft != iRight) m_selection.clearRange();
			    // The old cursor is erased only if its top-left cell is not above or left of the
			    // view. Example: with top row 10 and the old cell in row 5, nothing is erased.
			    if (iTop < this.m_nTopRow || iLeft < this.m_nLeftColumn) bClearActiveCell = false;
			    if(bClearActiveCell) clearActiveCell( iTop, iLeft ) ;
				pRange.setBottomRight( iBottom, iRight ) ;

				return true;
			} else {
				// If embedded objects were already selected before the press, the old cell cursor
				// is left alone.
				if (getSelectionCount() > 0 ) {
	                bClearActiveCell = false;
				}
				bRet = super.mouseDown( evt, x, y );
				// Recorded after super runs, because super may change which objects are selected.
				m_pPageState.setAnchorItemRect(this.getSelectionRectangle());
				if ( getSelectionCount() > 0 ) {
				    if(m_cellEdit.isActive()) {
				    	m_cellEdit.deactivate() ;
				        bClearActiveCell = false;
				    }
				    Range pRange = m_selection.getRange() ;
				    int iTop = pRange.getTop() ;
		            int iLeft = pRange.getLeft() ;
		            int iBottom = pRange.getBottom();
		            int iRight = pRange.getRight() ;
				    if(iTop != iBottom || iLeft != iRight) m_selection.clearRange();
				    if (iTop < this.m_nTopRow || iLeft < this.m_nLeftColumn) bClearActiveCell = false;
				    if(bClearActiveCell) clearActiveCell( iTop, iLeft ) ;

					// The selection collapses to its top-left cell. The cell reference text, the
					// selection and the scroll position are then published.
					m_selection.moveSelection( iTop, iLeft);
					setCellRefText (m_selection.getRange());
		            m_pPageState.setSelectionRange (m_selection.getRange());

		            // scroll the anchor block of the edited embedded object into view
		            Component embComp = getContainer().getEditingComponent();
		            // If the component being edited carries anchor data, the view scrolls so that
		            // the anchor block's top row and left column are not above or left of the
		            // view. Example: an anchor at row 3 with top row 8 calls setStartRow(3).
		            if((embComp !=null) && embComp instanceof CustomDataI) {
		            	AnchorItem cDat = (AnchorItem)((CustomDataI)embComp).getCustomData();
		            	Range aBlock = cDat.getAnchorCellBlock();
		            	if(aBlock.topRow < this.m_nTopRow) setStartRow(aBlock.topRow);
		            	if(aBlock.leftColumn < this.m_nLeftColumn) setStartColumn(aBlock.leftColumn);

		            }

		            m_pPageState.setScrollPosition (m_nTopRow, m_nLeftColumn);
		            return bRet;
				}
			}
		}
		return bRet;
	}
	
	/**
	 * Starts a column or row drag in unhide mode. index is the column or row under the pointer,
	 * and x1 is the start coordinate, which also seeds m_lastResizePos for the guide line. The
	 * active cell is redrawn at the selection's top-left only when bClearActiveCell is false.
	 */
	private ColRowResizeEvent mouseDownHideRowColumn(int index, int x1)
	{
		ColRowResizeEvent columnResize = new ColRowResizeEvent(index,x1);
		columnResize.setUnhideMode();
		this.m_lastResizePos = x1;
		 if(!bClearActiveCell){ 
			 switchActiveCell(m_selection.getRange().getTop(), m_selection.getRange().getLeft());
		 }
		return columnResize;
	}

	/**
	 * Same as mouseDownHideRowColumn, except that the event stays a plain resize.
	 */
	private ColRowResizeEvent mouseDownResizeRowColumn(int index, int x1)
	{
		ColRowResizeEvent columnResize = new ColRowResizeEvent(index,x1);
		this.m_lastResizePos = x1;
		 if(!bClearActiveCell){ 
			 switchActiveCell(m_selection.getRange().getTop(), m_selection.getRange().getLeft());
		 }
		return columnResize;
	}
	/**
	 * Restarts the marquee and the selection at one cell, and draws the outline when a marquee is
	 * allowed. It then appends the range text to the in-cell editor, mirrored to the text field,
	 * or for a function marquee straight to the text field.
	 */
	private void mouseDownMarquee(Point cell)
	{
		clearMarquee() ;
		
		m_marquee.moveSelection( cell.x, cell.y ) ;
		// this draw the border for the marquee selection
		m_selection.clearRange() ;
		m_selection.moveSelection( cell.x, cell.y ) ;

		m_nRow = cell.x;
		m_nCol = cell.y;

        // Across tables, or on the page where the marquee began, the outline is drawn without
        // refreshing its corners.
        if (m_marqueeAllowed)
        {
        	if(!m_pPageState.isUsingXMarquee() && !m_pPageState.isOrigMarqueePage())
        		m_marquee.drawCellLine( cell.x, cell.y, cell.x, cell.y ) ;
        	else {
				boolean refreshCorners = false; // do not refresh corners 
				m_marquee.drawCellLine( cell.x, cell.y, cell.x, cell.y, refreshCorners) ;
        	}
        }
        m_nRow = cell.x;
		m_nCol = cell.y;
		// For a cross-table marquee, getRangeText adds the page name, so the appended reference
		// names the other page.
		String strText = getRangeText();
		if(!m_bFunctionMarquee){ //used marquee mouseDown, appendMarqueeRange
			m_cellEdit.AppendMarqueeRange(strText);
		    m_cellText.setText(m_cellEdit.getText());
		}
		else{
			m_cellText.AppendMarqueeRange(strText);
		}
	}

	/**
	 * Activates the in-cell editor on the selected cell. handleMarquee fills in p, size and
	 * strBuff, which give the editor its position, size and starting text; the caret then goes to
	 * the click point.
	 */
	private void mouseDownDoubleClickNotActive(Event evt, int x1, int y1, Point cell, Point p, Point size, StringBuffer strBuff, CellProperty pProp, Background pBack)
	{
		int iTop, iLeft;
		handleMarquee(evt, x1, y1, cell, p, size, strBuff, pProp, pBack);
		iTop = m_selection.getRange().getTop() ;
	    iLeft = m_selection.getRange().getLeft() ;
	    if(bClearActiveCell) clearActiveCell( iTop, iLeft ) ;

	    // A property without a font receives CellProperty.defaultFont before activate reads it.
	    if (pProp.getFont() == null) pProp.setFont(CellProperty.defaultFont) ;
	    m_cellEdit.activate( new Point(iTop, iLeft), p, size, pProp.getFont(), strBuff.toString(), pBack, pProp.getTextColor(), pProp.getTextStyle(), true ) ;
		m_cellEdit.showCaret() ;
		m_cellEdit.placeCaret( x1, y1 ) ;
		m_cellEdit.drawCaret() ;
	}

	/**
	 * Closes any edit and moves the selection and cursor to the clicked cell. m_nRow and m_nCol
	 * record that cell as the anchor that later drags extend from. The new range and the scroll
	 * position are then published.
	 */
	private void mouseDownClickDifferentCell(Event evt, int x1, int y1, Point cell, Point p, Point size, StringBuffer strBuff, CellProperty pProp, Background pBack)
	{
		int iTop, iLeft, iBottom, iRight;
		handleMarquee(evt, x1, y1, cell, p, size, strBuff, pProp, pBack);
        if ( m_cellEdit.isActive()) {
            bClearActiveCell = false;
            m_cellEdit.deactivate() ;
        }
		m_selection.clearRange() ;
		m_selection.moveSelection( cell.x, cell.y ) ;
		//logic for clearActiveCell
		iTop = m_selection.getOldRange().getTop() ;
		iLeft = m_selection.getOldRange().getLeft() ;
		iBottom = m_selection.getOldRange().getBottom() ;
		iRight = m_selection.getOldRange().getRight() ;
		//don't clear cell cursor if the old cell is outside the current view.
		if(iTop < this.m_nTopRow || iLeft < this.m_nLeftColumn) bClearActiveCell = false;
		if(bClearActiveCell) {
		    clearActiveCell( iTop, iLeft ) ;
		    
		}
		{
		    // This block runs whether or not the old cursor was erased.
		    this.switchActiveCell(cell.x, cell.y);
		}
        // store start cell
		m_nRow = cell.x;
		m_nCol = cell.y;
			
		setCellRefText(m_selection.getRange());
        m_pPageState.setSelectionRange (m_selection.getRange());
        m_pPageState.setScrollPosition (m_nTopRow, m_nLeftColumn);
	}
	
	/**
	 * Moves the selection, cursor and text field to a given cell without a mouse event. A row or
	 * column outside the visible bounds is first scrolled to the top or left: with rows 1 to 20
	 * visible, row 35 calls setStartRow(35). The edit and any marquee then end, and the same
	 * erase-and-move sequence runs as for a click on a different cell.
	 */
	public void makeCellAcitve (CellPos absCellPos )
	{
        // if it is not on current scrollable view, adjust the scroll view
		if( (absCellPos.nRow > this.m_nBottomRow) || (absCellPos.nRow < this.m_nTopRow) )
			setStartRow ( absCellPos.nRow );
		if( (absCellPos.nCol > this.m_nRightColumn) || (absCellPos.nCol < this.m_nLeftColumn) )
			setStartColumn ( absCellPos.nCol );
		m_marqueeAllowed=false;
		clearMarquee() ;
        
		Cell pCell = this.getPage().findCell( absCellPos.nRow, absCellPos.nCol, false );
		Point p = new Point( 0, 0 );
        Point size = new Point( 0, 0 );
		getCoordinates(absCellPos.nRow, absCellPos.nCol, this.m_nTopRow, this.m_nLeftColumn, p, size ) ;
        String strText = null ;
        
		// data type 0 is a blank cell, 4 a formula
		if ( pCell==null || pCell.getDataType() == 0 ){
			strText = new String("");
		}
		else if (pCell.getDataType() == 4 ){
			strText = pCell.getFormulaObject().getDisplayString() ;
		}
		else{
		// Other data types are formatted to fit the cell width size.x that getCoordinates
		// reported.
		strText = pCell.getFormatedString(this.getFontMetrics(), size.x ) ;
		}
		
		if ( m_cellText != null ){    		
    		if((pCell==null) || (strText == null))  {
  				m_cellText.setText("");
		    } else {
  				m_cellText.setText(strText);
    		}
    	}
		CellProperty pProp = null ;
		if ( pCell != null ) pProp = ( CellProperty ) pCell.getProperty() ;
		if ( pProp == null ) pProp = m_sheet.getDefaultProperty() ;

	    Background pBack = m_sheet.getBackground() ;
	    if(m_cellEdit.isActive()) {
            bClearActiveCell = false;
			m_cellEdit.deactivate();
		}		
		m_selection.clearRange() ;
		m_selection.moveSelection( absCellPos.nRow, absCellPos.nCol ) ;
		
		//logic for clearActiveCell
		int iTop = m_selection.getOldRange().getTop() ;
		int iLeft = m_selection.getOldRange().getLeft() ;
		int iBottom = m_selection.getOldRange().getBottom() ;
		int iRight = m_selection.getOldRange().getRight() ;
		//don't clear cell cursor if the old cell is outside the current view.
		if(iTop < this.m_nTopRow || iLeft < this.m_nLeftColumn) bClearActiveCell = false;
		if(bClearActiveCell)
		{
		    this.clearActiveCell( iTop, iLeft ) ;
		    
		}
		{
		    this.switchActiveCell(absCellPos.nRow, absCellPos.nCol);
		}
        // store start cell
		m_nRow = absCellPos.nRow;
		m_nCol = absCellPos.nCol;
			
		setCellRefText (m_selection.getRange());
        m_pPageState.setSelectionRange (m_selection.getRange());
        m_pPageState.setScrollPosition (m_nTopRow, m_nLeftColumn);
	}

	/*    handleMarquee()
    * 
    * PURPOSE: Clear the marquee and fill in the text, position and size
    * 			 of the clicked cell.
    */
	private void handleMarquee(Event evt, int x1, int y1, Point cell, Point p, Point size, StringBuffer strBuff, CellProperty pProp, Background pBack)
	{
		// Clicking a cell ends any marquee: the flag drops and the outline is cleared.
		m_marqueeAllowed=false;
		clearMarquee() ;
		Cell pCell = this.getPage().findCell( cell.x, cell.y, false );
		// p and size are output parameters; getCoordinates writes the cell's position and size
		// into them for the caller.
		getCoordinates( cell.x, cell.y, this.m_nTopRow, this.m_nLeftColumn, p, size ) ;
        String strText = null ;
		if ( pCell==null || pCell.getDataType() == 0 ){ strText = new String("");
		}
		else if (pCell.getDataType() == 4 ){ strText = pCell.getFormulaObject().getDisplayString() ;
		}
		else{ strText = pCell.getDisplayString( this.getFontMetrics(), size.x ) ;}
		// The text is inserted at offset 0, so the buffer holds exactly the cell text only when
		// the caller passes it empty. mouseDown makes a new buffer for each press.
		strBuff.insert( 0, strText ) ;
		if ( m_cellText != null ){    		
    		if((pCell==null) || (strText == null))  { m_cellText.setText("");
		    }
    		else { m_cellText.setText(strText); }
    	}
		//get cell properties
		CellProperty pProp1 = null ;
		if ( pCell != null ) pProp1 = ( CellProperty ) pCell.getProperty() ;
		if ( pProp1 == null ) pProp1 = m_sheet.getDefaultProperty() ;
	    Background pBack1 = m_sheet.getBackground() ;
	}
	
	/**
	 * Returns false only when the view is not activated and super declined; otherwise the drag is
	 * consumed. The checks run in order: super, a press owned by super, embedded objects, a
	 * running resize, and only then the drag state, which picks selection, marquee or rolling.
	 */
	public boolean mouseDrag( Event evt, int x, int y )
	{
		if ( super.mouseDrag( evt, x, y ) )
			return true;
		if ( bSuperMousedown)
			return true;
		
		int MouseState = 0 ;
		Point cell		= new Point( 0, 0 );
		int x1 = getLogicalVal(x, true);
		int y1 = getLogicalVal(y, false);
		
		if ( !this.m_bActivated )
			return false ;
		
		if(bOLE)
		{
			if(mouseDragOLE(evt, x, y))
				return true;
		}
		// handle resizing ( dropped out of handler because never does a selection )
		if(!m_bMouseDragSelectAll)
		{
			// While a column or row is being resized, only the guide line moves; the sheet itself
			// changes on release.
			if(mouseDragNotDynamicResize(x1, y1))
				return true;
		}
		
		MouseState = this.getMouseDragState(evt, x1, y1, cell);
		// Zero means the pointer is still on the current corner cell or over no handled area, so
		// nothing is redrawn.
		if(MouseState==0) return true;
		
		// The editor also sees the drag, which lets it extend a text selection, unless a function
		// marquee is running.
		if ( this.m_cellEdit.isActive() && !m_bFunctionMarquee)
		this.m_cellEdit.mouseDrag( evt, x1, y1 );
		
		// Once a select-all drag has started, later drag events stay in that state until mouseUp
		// clears m_bMouseDragSelectAll, even if the pointer crosses a header.
		if(m_bMouseDragSelectAll)
		{
			MouseState = MS_SELECTALL;
		}
		switch(MouseState)
		{
		
    		case MS_SELECTALL:
    		
    				m_bSetCellRefonMouseUp = true;
		    		m_bMouseDragSelectAll = true;
    				if(mouseDragNotActiveSelectAll(cell, x1, y1))
    					return true;
        			break;
    			
        		case MS_MARQUEE:
        			
        			if(mouseDragMarquee(cell, x1, y1))
        				return true;
                    
        			break;

        		// At the topmost row or leftmost column there is nothing to roll to, so all
        		// marquee roll threads stop.
        		case MS_MARQUEEOUTSIDE:

	    			if(m_rollLeftMarqueeThread != null) m_rollLeftMarqueeThread.killThread();
	    			if(m_rollRightMarqueeThread != null) m_rollRightMarqueeThread.killThread();
	    			if(m_rollUpMarqueeThread != null) m_rollUpMarqueeThread.killThread();
	    			if(m_rollDownMarqueeThread != null) m_rollDownMarqueeThread.killThread();

        			break;

        		// The new corner is (Table.maximumRows, column under the pointer). For
        		// MS_NOTACTIVESELECTCOL below it is (row under the pointer, Table.maximumColumns),
        		// and both maxima are used for a whole-table selection.
        		case MS_NOTACTIVESELECTROW:
        			this.mouseDragNotActiveSelect(Table.maximumRows,cell.y);
        			break;

        		case MS_NOTACTIVESELECTCOL:
        			this.mouseDragNotActiveSelect(cell.x,Table.maximumColumns);
        			break;

        		case MS_NOTACTIVESELECTROWCOL:
        			this.mouseDragNotActiveSelect(Table.maximumRows,Table.maximumColumns);
        			break;

        		// The selection rolls up; the target handed on is one row above the selection's
        		// bottom, in the pointer's column.
        		case MS_NOTACTIVEIMBEDDED1:
        			m_bSetCellRefonMouseUp = true;
        			this.mouseDragNotActiveImbedded(cell.y,m_selection.getRange().getBottom() - 1,true);
        			break;

        		// Rolls left; the target is one column left of the selection's right edge, in the
        		// pointer's row.
        		case MS_NOTACTIVEIMBEDDED2:
        			m_bSetCellRefonMouseUp = true;
        			this.mouseDragNotActiveImbedded(m_selection.getRange().getRight() - 1,cell.x,false);
        			break;

        		// Both outside states share one branch, which stops every selection roll thread.
        		case MS_OUTSIDE_VIEW1:

        		case MS_OUTSIDE_VIEW2:
        			if(m_rollLeftSelectThread != null) m_rollLeftSelectThread.killThread();
        			if(m_rollRightSelectThread != null) m_rollRightSelectThread.killThread();
        			if(m_rollUpSelectThread != null) m_rollUpSelectThread.killThread();
        			if(m_rollDownSelectThread != null) m_rollDownSelectThread.killThread();

        			break;

        		// Marquee versions of the two header cases; they call mouseDragMarquee2 with the
        		// same argument order.
        		case MS_MARQUEE2:
        			this.mouseDragMarquee2(cell.y, m_marquee.getRange().getBottom() - 1, true);
        			break;

        		case MS_MARQUEE3:
        			this.mouseDragMarquee2(m_marquee.getRange().getRight() - 1, cell.x, false);
        			break;
    	}

		return true ;
	}
	
	/**
	 * Sends the drag to super when a non-select tool is active or the select tool has embedded
	 * objects selected, and returns true in those cases. Otherwise it returns false and cell
	 * handling continues.
	 */
	private boolean mouseDragOLE(Event evt, int x, int y)
	{
		boolean  bRet = false;
	    ToolI    pTool = null;
	    pTool = getActiveTool();
	    
	    if ( pTool != null ) {
	    	if ( ! ( pTool instanceof SelectTool)) { 
	    		bRet = super.mouseDrag( evt, x, y );
	    		return true; 
	    	}
	    	else {
				if (getSelectionCount() > 0 ) {
				    bRet = super.mouseDrag( evt, x, y );
		    		return true; 
				}
	    	}
	    }
		return false;
	}
	
	/**
	 * Resizes live instead of drawing a guide. The sheet is resized by the distance since
	 * m_lastResizePos, which advances only when the resize succeeds. Example: a last position of
	 * 100 and an a of 112 resize the column by 12. Returns true when no resize is running.
	 */
	private boolean mouseDragDynamicResize(int a, int b)
	{
		if(this.m_columnResize != null)
		{
			if(m_sheet.resizeColumn(m_columnResize.index, a - m_lastResizePos))
			{
				this.m_lastResizePos = a;
			}
			 
		}
		else if(m_rowResize != null)
		{
			if(m_sheet.resizeRow(m_rowResize.index, b - m_lastResizePos))
			{
				this.m_lastResizePos = b;
			}
		}
		else
			return true;
		return false;
	}
	
	/**
	 * Moves the guide line for a running column or row resize and records the position. A true
	 * result means the drag was used for that.
	 */
	private boolean mouseDragNotDynamicResize(int a, int b)
	{
		if(m_columnResize != null)
		{
			this.moveRowColResizeLine(a,0);
			this.m_lastResizePos = a;
			return true;
		}
		else if(m_rowResize != null)
		{
			this.moveRowColResizeLine(0,b);
			this.m_lastResizePos = b;
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Rolls the view when the pointer is within the sensitive band at the bottom or right edge; a
	 * running roll thread is reused by updating its target cell. Only when neither edge is hit is
	 * the outline redrawn from the marquee's top-left to the pointer cell and the range corner
	 * set. The range text is refreshed in every case, and the method always returns false.
	 */
	private boolean mouseDragMarquee(Point cell, int x, int y)
	{
		boolean bDraw = true;
		m_marquee.getRange();
		if(this.m_nTopRow < Table.maximumRows && y >= m_size.height - getLogicalVal(sensitiveScrollOffset,false))
    	{
			bDraw = false;//if scroll work, do not draw picture.
    		if(m_rollDownMarqueeThread == null)
    		{
        		m_rollDownMarqueeThread = new RollDownMarqueeThread(this);
        		m_rollDownMarqueeThread.setCellClicked(cell);
        		m_rollDownMarqueeThread.start();
    		}
    		else
        		m_rollDownMarqueeThread.setCellClicked(cell);
    	}
		else
    	{
	    		// Leaving the bottom band stops the down thread. The up thread is stopped only
	    		// when no down thread exists.
	    		if(m_rollDownMarqueeThread != null) m_rollDownMarqueeThread.killThread();
	    		else if(m_rollUpMarqueeThread != null) m_rollUpMarqueeThread.killThread();
    	}
    	if ( this.m_nLeftColumn < Table.maximumColumns && x >= m_size.width - getLogicalVal(sensitiveScrollOffset,true))
    	{
    		bDraw = false;
    		if(m_rollRightMarqueeThread == null)
    		{
        		m_rollRightMarqueeThread = new RollRightMarqueeThread(this);
        		m_rollRightMarqueeThread.setCellClicked(cell);
        		m_rollRightMarqueeThread.start();
    		}
    		else
        		m_rollRightMarqueeThread.setCellClicked(cell);
    	}
    	else 
    	{
    		if(m_rollRightMarqueeThread != null) m_rollRightMarqueeThread.killThread();
    		else if(m_rollLeftMarqueeThread != null) m_rollLeftMarqueeThread.killThread();
    	}
        
		if(bDraw)
		{	
			// The marquee's top and left are its anchor. drawCellLine receives the new corner
			// first and the anchor second.
			int iTrow = m_marquee.getRange().getTop() ;
			int iBrow = m_marquee.getRange().getLeft() ;
			
    		new Range( m_sheet, m_marquee.getTop(), m_marquee.getLeft(), cell.x, cell.y ) ;
    		m_marquee.drawCellLine( cell.x, cell.y, iTrow,iBrow, true ) ;
    		this.m_nRow = cell.x; this.m_nCol = cell.y;                    	            
    		m_marquee.getRange().setBottomRight( cell.x, cell.y) ; 
    	}
		
		// Read after any update above, so the appended text matches the outline just drawn.
		String strText = getRangeText();
		if(!m_bFunctionMarquee){
		this.m_cellEdit.AppendMarqueeRange(strText);
		if ( m_cellText != null ){ m_cellText.setText(m_cellEdit.getText());
		}
		}
		else{ m_cellText.AppendMarqueeRange(strText);
		}
		
		return false;
	}
	
	/**
	 * cross table marquee selecting. scroll the current table according to the current mouse cursor
	 */
	private void mouseDragMarquee2(int x, int y, boolean col1)
	{
		// The arguments are swapped into the Point, so that clickedCell.x holds the row and clickedCell.y
		// holds the column, as the roll threads expect.
		Point clickedCell = new Point(y,x);
		// col1 true rolls up, so the horizontal threads stop first; false rolls left after
		// stopping the vertical threads. Example: from MS_MARQUEE2 with pointer column 7 and
		// marquee bottom 13, the target becomes row 12, column 7.
		if(col1){
    	if(m_rollLeftMarqueeThread != null) m_rollLeftMarqueeThread.killThread();
    	if(m_rollRightMarqueeThread != null) m_rollRightMarqueeThread.killThread();
    	
		if(m_rollUpMarqueeThread == null) 
			{
				m_rollUpMarqueeThread = new RollUpMarqueeThread(this);
				m_rollUpMarqueeThread.setCellClicked(clickedCell);
				m_rollUpMarqueeThread.start();
			}	
		else{
				m_rollUpMarqueeThread.setCellClicked(clickedCell);
			}

		}
		else{
    		if(m_rollUpMarqueeThread != null) m_rollUpMarqueeThread.killThread();
    		if(m_rollDownMarqueeThread != null) m_rollDownMarqueeThread.killThread();

    		if(m_rollLeftMarqueeThread == null)
				{
					m_rollLeftMarqueeThread = new RollLeftMarqueeThread(this);
					m_rollLeftMarqueeThread.setCellClicked(clickedCell);
					m_rollLeftMarqueeThread.start();
				}
			else{
					m_rollLeftMarqueeThread.setCellClicked(clickedCell);
				}
		}
	}
	
	/**
	 * Extends the selection from its top-left to row x, column y. If the corner has not changed
	 * and neither value is zero, nothing happens. A header click left pending by mouseDown clears
	 * the range once. A corner at or past the last visible row or column scrolls by one and starts
	 * or updates a roll thread instead of drawing; a corner above or left of the view scrolls back
	 * by one.
	 */
	private void mouseDragNotActiveSelect(int x, int y)
	{
		Range pTrange = new Range(m_sheet,m_selection.getTop(),m_selection.getLeft(),x,y);
		if(pTrange.equals(m_selection.getRange()) && x != 0 && y !=0)
			return;
		else{
			if(m_bColRowHdrClicked){
				m_bColRowHdrClicked = false;
				m_selection.clearRange();
			}
			boolean bDraw = true ;
			Point clickedCell = new Point(x,y);
			// This test fails when x is Table.maximumRows, so a drag that already spans down to
			// the last row never starts a downward roll.
			if ( x >= this.m_nBottomRow && x < Table.maximumRows && this.m_nTopRow < Table.maximumRows)
	    	{
		    		bDraw = false;
		    		setStartRow( this.m_nTopRow + 1 );
		    		
		    		if(m_rollDownSelectThread == null)
		    		{
		        		m_rollDownSelectThread = new RollDownSelectThread(this);
		        		m_rollDownSelectThread.setCellClicked(clickedCell);
		        		m_rollDownSelectThread.start();
		    		}
		    		else
		        		m_rollDownSelectThread.setCellClicked(clickedCell);
		    		//continue to loop so we do not redraw the selection
	    	}
			else
	    	{
		    		if(m_rollDownSelectThread != null) m_rollDownSelectThread.killThread();
		    		else if(m_rollUpSelectThread != null) m_rollUpSelectThread.killThread();
	    	}
	    	if ( y >= this.m_nRightColumn && y < Table.maximumColumns && this.m_nLeftColumn < Table.maximumColumns)
	    	{
    			bDraw = false;
	    		setStartColumn( this.m_nLeftColumn + 1 );
	    		
	    		if(m_rollRightSelectThread == null)
	    		{
	        		m_rollRightSelectThread = new RollRightSelectThread(this);
	        		m_rollRightSelectThread.setCellClicked(clickedCell);
	        		m_rollRightSelectThread.start();
	    		}
	    		else
	        		m_rollRightSelectThread.setCellClicked(clickedCell);
	    			//continue to loop so we do not redraw the selection
	    	}
	    	else 
	    	{
	    		if(m_rollRightSelectThread != null) m_rollRightSelectThread.killThread();
	    		else if(m_rollLeftSelectThread != null) m_rollLeftSelectThread.killThread();
	    	}
	    	// Scrolling back stops at row 1; when the top row is 1, nothing moves.
	    	if ( x < this.m_nTopRow && this.m_nTopRow > 1 )
	    	{
	    		setStartRow( this.m_nTopRow - 1 );
	    	}
	    	if ( y < this.m_nLeftColumn && this.m_nLeftColumn > 1 )
	    	{
	    		setStartColumn( this.m_nLeftColumn - 1 ) ;
	    	}
	    	if(bDraw)
			{
	    		// A zero row or column is replaced by the selection's bottom or right minus one
	    		// before drawing.
	    		if(x==0)  {x=m_selection.getBottom()-1;}
	    		else if(y==0) {y=m_selection.getRight()-1;}
				m_selection.drawCellLine( x,y, pTrange.getTop(),pTrange.getLeft()) ;
				m_selection.getRange().setBottomRight( x,y) ; 
				this.m_nRow = x; this.m_nCol = y;
				setCellRefText (m_selection.getRange());
	    		m_pPageState.setSelectionRange (m_selection.getRange());
			}
		}
	}
	
	/**
	 * Selection counterpart of mouseDragMarquee2. x and y are swapped into the Point so it holds
	 * (row, column), col1 picks rolling up rather than left, and the threads for the other axis
	 * stop first.
	 */
	private void mouseDragNotActiveImbedded(int x, int y, boolean col1)
	{
		Point clickedCell = new Point(y,x);
		if(col1){
	    	if(m_rollLeftSelectThread != null) m_rollLeftSelectThread.killThread();
	    	if(m_rollRightSelectThread != null) m_rollRightSelectThread.killThread();
	    	
    		if(m_rollUpSelectThread == null) 
	    			{
				    		m_rollUpSelectThread = new RollUpSelectThread(this);
				    		m_rollUpSelectThread.setCellClicked(clickedCell);
				    		m_rollUpSelectThread.start();
	    			}	
	    		else{
				    		m_rollUpSelectThread.setCellClicked(clickedCell);
	    			}
		}
		else{
    		if(m_rollUpSelectThread != null) m_rollUpSelectThread.killThread();
    		if(m_rollDownSelectThread != null) m_rollDownSelectThread.killThread();

    		if(m_rollLeftSelectThread == null)
	    			{
		    				m_rollLeftSelectThread = new RollLeftSelectThread(this);
		    				m_rollLeftSelectThread.setCellClicked(clickedCell);
		    				m_rollLeftSelectThread.start();
	    			}
    			else{
		    				m_rollLeftSelectThread.setCellClicked(clickedCell);
	    			}
		}
	}

	/**
	 * Extends a cell-drag selection to the pointer cell, or rolls when the pointer sits in the
	 * bottom or right sensitive band. Returns true without acting when a whole row, column or
	 * table is selected, and false otherwise.
	 */
	private boolean mouseDragNotActiveSelectAll(Point cell, int x, int y)
	{
		if(this.m_bSelectedRow || this.m_bSelectedCol || this.m_bSelectedRowCol) return true;
		else{
			Point clickedCell = cell;
			boolean bDraw = true ;
			// Same edge test as in mouseDragMarquee, but it drives the selection roll threads.
			if ( this.m_nTopRow < Table.maximumRows && y >= m_size.height - getLogicalVal(sensitiveScrollOffset,false) )
	    	{
	    		bDraw = false;
	    		
	    		if(m_rollDownSelectThread == null)
	    		{
	        		m_rollDownSelectThread = new RollDownSelectThread(this);
	        		m_rollDownSelectThread.setCellClicked(clickedCell);
	        		m_rollDownSelectThread.start();
	    		}
	    		else
	        		m_rollDownSelectThread.setCellClicked(clickedCell);
	    		//continue to loop so we do not redraw the selection
	    	}
	    	else
	    	{
	    		if(m_rollDownSelectThread != null) m_rollDownSelectThread.killThread();
	    		else if(m_rollUpSelectThread != null) m_rollUpSelectThread.killThread();
	     	}
	    	if ( this.m_nLeftColumn < Table.maximumColumns && x >= m_size.width - getLogicalVal(sensitiveScrollOffset,true))
	    	{
	    		bDraw = false;
	    		
	    		if(m_rollRightSelectThread == null)
	    		{
	        		m_rollRightSelectThread = new RollRightSelectThread(this);
	        		m_rollRightSelectThread.setCellClicked(clickedCell);
	        		m_rollRightSelectThread.start();
	    		}
	    		else
	        		m_rollRightSelectThread.setCellClicked(clickedCell);
	    		//continue to loop so we do not redraw the selection
	    	}
	    	else 
	    	{
	    		if(m_rollRightSelectThread != null) m_rollRightSelectThread.killThread();
	    		else if(m_rollLeftSelectThread != null) m_rollLeftSelectThread.killThread();
	    	}
	    	if(bDraw)
			{
		    	    // The selection's top-left stays the anchor; only its bottom-right follows the
		    	    // pointer.
		    	    int		iTrow = m_selection.getRange().getTop() ;
					int		iBrow = m_selection.getRange().getLeft() ;
	        		m_selection.drawCellLine( cell.x, cell.y, iTrow,iBrow, true ) ;
	            	this.m_nRow = cell.x; this.m_nCol = cell.y;                    	            
	        		m_selection.getRange().setBottomRight( cell.x, cell.y) ; 
	        		m_pPageState.setSelectionRange (m_selection.getRange());
			}
		}
		return false;
	}


	/**
	 * Sets the cursor shape for the area under the pointer. Returns false outside edit mode and
	 * for most states, so other handlers still see the move. Returns true while the waiting cursor
	 * is shown, when no graphics exist yet, when embedded objects take the move, and outside the
	 * table.
	 */
	public boolean mouseMove( Event evt, int x, int y )
	{
		if ( !getContainer().isEditMode() ) 
		{
			return false;	
		}
		// while the waiting cursor is on, ignore mouse moves and keep the waiting cursor
		else if( m_bIsWaitingCursor )
		{
			
           // Whenever the frame cursor differs from WAIT_CURSOR it is set back, and the move is
           // consumed.
           if( frame().getCursorType() != Frame.WAIT_CURSOR )
			      frame().setCursor( Frame.WAIT_CURSOR);
			return true;
		}

		Point m = new Point( 0, 0 );
		int MouseState = 0 ;
		
		// Without advanced graphics the move is consumed and nothing else happens.
		if ( this.getAdvGraphics() == null ) return true;
		
        int x1 = this.getLogicalVal(x, true);
        int y1 = this.getLogicalVal(y, false);
        // Embedded objects get the move only in an activated view.
        if ( m_bActivated && bOLE ) {
            if(mouseMoveOLE(evt, x, y))
            	return true;
        }
        MouseState = this.getMouseMoveState(evt, x1, y1,m);

		// Zero also covers a pointer on a cell while the cursor is already a crosshair, so the
		// cursor is not reset on every move.
		if(MouseState==0) return false;
        switch ( MouseState ) {
        
            case MS_OUTSIDE_VIEW:
                if( frame().getCursorType() != Frame.DEFAULT_CURSOR )
                	frame().setCursor( Frame.DEFAULT_CURSOR );
                return true;

    	    case MS_RESIZECOLUMN:
        		if( frame().getCursorType() != Frame.E_RESIZE_CURSOR )
                	frame().setCursor( Frame.E_RESIZE_CURSOR);
        		break;

            case MS_RESIZEROW:
            	if( frame().getCursorType() != Frame.S_RESIZE_CURSOR )
            			frame().setCursor( Frame.S_RESIZE_CURSOR);
        		break;

		    case MS_SELECTCOLUMN:
        	case MS_SELECTROW:
                if( frame().getCursorType() != Frame.CROSSHAIR_CURSOR )
                	frame().setCursor( Frame.CROSSHAIR_CURSOR );
        		break;

            // getMouseMoveState returns this only when the cursor is not a crosshair, so no check
            // is needed before setting it.
            case MS_NORMAL:
                frame().setCursor( Frame.CROSSHAIR_CURSOR );
        		break;

        	case MS_UNHIDEROW:
        		if( frame().getCursorType() != Frame.HAND_CURSOR )
        			frame().setCursor( Frame.HAND_CURSOR);
        		break;

        	case MS_UNHIDECOLUMN:
        		if( frame().getCursorType() != Frame.HAND_CURSOR )
        			frame().setCursor( Frame.HAND_CURSOR);
        		break;
    	}// end switch
        return false ;
	} 

	/**
	 * Lets embedded objects own the move. Any non-select tool passes the move to super. With the
	 * select tool, a hit on the selection rectangle goes to super; a miss while the selected
	 * object is being edited shows the default cursor. Both of those cases return true.
	 */
	private boolean mouseMoveOLE(Event evt, int x, int y)
	{
		boolean  bRet = false;
	    Point localPoint = new Point( x, y );
	    ToolI    pTool = null;
			    
	    pTool = this.getActiveTool();
	    
	    if ( pTool != null ) {
        	
        	if (!(pTool instanceof SelectTool)) { 
        		bRet = super.mouseMove(evt, x, y);
        		return true;
        	} else {
        			
        		final Rectangle rectBounds = getSelectionRectangle();
			    if (rectBounds != null) {
			    	int iRet = ((SelectTool)pTool).mouseHitTest(rectBounds, localPoint);
				    // mouseHitTest reports -1 for a miss; any other value is a hit on the
				    // selection bounds.
				    if ( iRet != -1 )
				    {
				    	bRet = super.mouseMove(evt, x, y);
				    	return true;
				    }
				    else
				    {
				        if (isSelectedBeingEdited())
					    {
					       	if( frame().getCursorType() != Frame.DEFAULT_CURSOR )
		                	frame().setCursor( Frame.DEFAULT_CURSOR );
					        return true;
					    }
				    }
			    }
        	}
	    }
	    return false;
	}

	/**
	 * Ends a gesture. The steps run in order: super, a press owned by super, clearing the
	 * select-all drag flag, stopping all eight roll threads, embedded objects, then finishing a
	 * resize. Otherwise the editor gets the release, the marquee corner or cell reference text is
	 * updated, and one whole-selection flag is reset. Past super, every path returns true.
	 */
	public boolean mouseUp(Event evt, int x, int y)
	{
		if(super.mouseUp(evt,x,y))
			return true;
		if ( bSuperMousedown)
			return true;	
	    Point     cell   = new Point( 0, 0 );
		boolean bHandled = false;
		 
		int x1 = getLogicalVal(x, true);
		int y1 = getLogicalVal(y, false);
		// Cleared before the activation check, so even an inactive view ends a select-all drag.
		this.m_bMouseDragSelectAll = false;
		if ( !m_bActivated ) return true;
		
		// kill the thread here
		if(m_rollDownSelectThread != null) m_rollDownSelectThread.killThread();
		if(m_rollRightSelectThread != null) m_rollRightSelectThread.killThread();
		if(m_rollUpSelectThread != null) m_rollUpSelectThread.killThread();
		if(m_rollLeftSelectThread != null) m_rollLeftSelectThread.killThread();
		if(m_rollDownMarqueeThread != null) m_rollDownMarqueeThread.killThread();
		if(m_rollRightMarqueeThread != null) m_rollRightMarqueeThread.killThread();
		if(m_rollUpMarqueeThread != null) m_rollUpMarqueeThread.killThread();
		if(m_rollLeftMarqueeThread != null) m_rollLeftMarqueeThread.killThread();
		
		// if in OLE...handle by default
		if ( bOLE )
	    {  
			// Only a true result ends handling; otherwise the release goes on to the cell logic.
			boolean bReturnVal = this.mouseUpOLE( evt, x, y);
	    	if ( bReturnVal)
	    	return true;
	    }

		//for dragging colunm/row separators
	    bHandled = mouseUpNotDynamicResize(x1,y1);
		// A finished resize or hide returns here and skips the editor and selection updates.
		if(bHandled)
		{
			return true;
		}
		else
		{
			if ( this.m_cellEdit.isActive())
				this.m_cellEdit.mouseUp( evt, x1, y1 );
			cell = new Point( 0, 0 );
			getCellFromPoint( x1, y1, this.m_nTopRow, this.m_nLeftColumn, cell);


			/**handle above MAXIMUM row or column**/
			if(cell.x > Table.maximumRows) cell.x = Table.maximumRows;
			// The pointer cell is clamped to the table size; a row three past Table.maximumRows
			// becomes Table.maximumRows.
			if(cell.y > Table.maximumColumns) cell.y = Table.maximumColumns;

			// In a marquee the release fixes the marquee corner. Otherwise, a drag that asked for
			// it sets the cell reference text from the selection.
			if(m_marqueeAllowed){
    			if((cell.x != m_marquee.getRange().getLeft()) || (cell.y != m_marquee.getRange().getTop()))
    				m_marquee.getRange().setBottomRight(cell.x, cell.y); 
    		}
			else if ( m_bSetCellRefonMouseUp )
			{
				setCellRefText (m_selection.getRange());
			}
			
			// reset the whole table/row/column selection flag
	    	if(this.m_bSelectedRowCol){
	    		// On each release, only the first flag that is set is reset, checked in the order
	    		// table, row, column.
	    		this.m_bSelectedRowCol = false;
	    	}else if(this.m_bSelectedRow){
	    		this.m_bSelectedRow = false;
	    	}else if(this.m_bSelectedCol){
	    		this.m_bSelectedCol = false;
	    	}
			
	    	//repaint the UI button bar
	    	
			getContainer().updateUIStates();
		}

		  return true;
	}
	/**
	 * With a non-select tool, super handles the release, the selection collapses to its top-left,
	 * and the selection, scroll position and anchor rectangle are published, returning true. With
	 * the select tool, super handles it, the anchor rectangle is stored, and true is returned only
	 * when objects stay selected.
	 */
	private boolean mouseUpOLE(Event evt, int x, int y)
	{
		boolean  bRet = false;
		
		ToolI    pTool = null;
		pTool = this.getActiveTool();
	    if ( pTool != null ) {
	    	if (!(pTool instanceof SelectTool)) { 
	    		bRet = super.mouseUp( evt, x, y );
	    		Range pRange = m_selection.getRange() ;
	    		int iTop = pRange.getTop() ;
	            int iLeft = pRange.getLeft() ;
	            m_selection.moveSelection( iTop, iLeft);
	            setCellRefText (m_selection.getRange());
	            m_pPageState.setSelectionRange (m_selection.getRange());
	            m_pPageState.setScrollPosition (m_nTopRow, m_nLeftColumn);
	            m_pPageState.setAnchorItemRect(this.getSelectionRectangle());
		      	return true;
	    	} else {
	    		bRet = super.mouseUp( evt, x, y );
	    		m_pPageState.setAnchorItemRect(this.getSelectionRectangle());
	    		if ( getSelectionCount() > 0 ) { return true; }
	    	}
	    }
		return false;
	}

	/**
	 * Live-resize counterpart of mouseUpNotDynamicResize. It applies the last delta since
	 * m_lastResizePos, resets the resize state and repaints the whole view.
	 */
	private boolean mouseUpDynamicResize(int a, int b)
	{
		if(this.m_columnResize != null)
		{
			
			m_sheet.resizeColumn(m_columnResize.index, a - m_lastResizePos);
			
		    m_columnResize = null;
			this.m_lastResizePos = 0;
			this.m_oldRowColResize = -1;
			this.repaint();
			return true;
	

		}
		else if(m_rowResize != null)
    	{
					m_sheet.resizeRow(m_rowResize.index, b - m_lastResizePos);
			
			m_rowResize = null;
			this.m_lastResizePos = 0;
			this.m_oldRowColResize = -1;
			this.repaint();
			return true;
    	}
		return false;
	}
	
	/**
	 * Finish a column or row resize on mouse up: hide, unhide or resize, then repaint.
	 */
	private boolean mouseUpNotDynamicResize(int x, int y)
	{
		if(this.m_columnResize != null)
		{
			int lastCol;
			// Hide test: a negative total delta at least as large as the current width. Example: a
			// width of 64 and a delta of -70 give 64 - 70 = -6, so columns are hidden.
			if(m_columnResize.TotalDeltaAt(x) < 0
				&& m_sheet.getColumnWidth(m_columnResize.index) - Math.abs(m_columnResize.TotalDeltaAt(x)) <= 0)
	         {
	            // resize column to 0 is hide column
	            Point cell = new Point( 0, 0 );
	            getCellFromPoint( x, y, this.m_nTopRow, this.m_nLeftColumn, cell);
	            // A pointer on a resize line (-1) counts as the header (0), and in that case the
	            // view's left column moves just past the resized column.
	            if(cell.y == -1) cell.y = 0;
	            if(cell.y == 0){
	                this.m_nLeftColumn = m_columnResize.index + 1;
	            }
	            // Every column after the pointer's column, up to the dragged one, is hidden.
	            // Example: dragging column 7 back into column 4 hides columns 5, 6 and 7.
	            for(int i = cell.y + 1; i <= m_columnResize.index;i++) m_sheet.hideColumn(i);
	            lastCol = cell.y;
	            m_selection.clearRange() ;
	         }
	         else if(m_columnResize.performUnhide()){
	             // Scans right from the dragged column while columns are hidden. Example: with
	             // index 3 and columns 4 and 5 hidden, the scan stops at 6 and steps back to 5;
	             // column 5 is unhidden, set to width zero and then to the total delta.
	             int i=m_columnResize.index;
	             while(m_sheet.isColumnHidden(++i));
	             i--;// step back to the last hidden column
	             m_sheet.unhideColumn(i);
	             // Shrinking by the current width first makes the final width equal to the drag
	             // distance.
	             m_sheet.resizeColumn(i,-1 * m_sheet.getColumnWidth(i));
	             m_sheet.resizeColumn(i,m_columnResize.TotalDeltaAt(x));
	             lastCol=i;
	             if(m_nLeftColumn > i) m_nLeftColumn = i;
	         }
	         else{
	             m_sheet.resizeColumn(m_columnResize.index, m_columnResize.TotalDeltaAt(x));
	             lastCol = m_columnResize.index;
	         }
			
			// resize the anchored items by the change in document units
			Point docPoint = new Point(m_columnResize.TotalDeltaAt(x),0);
			// The logical delta is converted with logicToDMicron before resizeAnchorItemToCol
			// moves the anchored items.
			logicToDMicron(docPoint,docPoint);
			resizeAnchorItemToCol(m_columnResize.index, docPoint.x);
			
	    	// The repaint starts at the row label width plus the widths of the visible columns
	    	// from m_nLeftColumn up to lastCol. Example: label width 30, left column 1, lastCol 4
	    	// and a width of 64 each give 30 + 3 x 64 = 222. With lastCol 0 the repaint starts at
	    	// 0.
	    	int start = 0;
	         if(lastCol != 0) start = m_sheet.getRowLabelWidth();
	         for( int i = this.m_nLeftColumn; i < lastCol; i++)
	             if(!m_sheet.isColumnHidden(i)) start += m_sheet.getColumnWidth( i );

			 m_columnResize = null;
			 m_lastResizePos = 0;
			 m_oldRowColResize = -1;
			 
			 // The logical rectangle is converted to device units in place before repainting.
			 Rectangle rect = new Rectangle( start, 0, m_size.width-start, m_size.height);
			 logicTODevice (rect, rect);
			 this.repaint(rect.x, rect.y, rect.width, rect.height);
			 	
			 
			return true;
	    }
		else if(m_rowResize != null)
		{
			// The row branch mirrors the column branch. It hides the rows after the pointer's row
			// up to the dragged one, unhides the last hidden row below the dragged one, or
			// resizes; then it repaints from that row down.
			int lastRow;
	        // first check if user dragged up and resize row to 0
			if(m_rowResize.TotalDeltaAt(y) < 0
				&& m_sheet.getRowHeight(m_rowResize.index) - Math.abs(m_rowResize.TotalDeltaAt(y)) <= 0)
	         {
	           // resize row to 0 is hide row
	           Point cell = new Point( 0, 0 );
	           // now get row record from y value
	           getCellFromPoint( x, y, this.m_nTopRow, this.m_nLeftColumn, cell);
	           if(cell.x == -1) cell.x = 0;
	           // if row clicked at is partly above view window, roll up
	           if(cell.x == 0)
	           {
	               this.m_nTopRow = m_rowResize.index + 1;
	           }
	           // from the row clicked at and up, row height is zero
	           for(int i = cell.x + 1; i <= m_rowResize.index;i++) m_sheet.hideRow(i);
	           lastRow = cell.x;
	           m_selection.clearRange() ;
	         }
	         else if(m_rowResize.performUnhide()){
	             int i=m_rowResize.index;
	             while(m_sheet.isRowHidden(++i));
	             i--;// step back to the last hidden row
	             m_sheet.unhideRow(i);
	             m_sheet.resizeRow(i,-1 * m_sheet.getRowHeight(i));
	             m_sheet.resizeRow(i,m_rowResize.TotalDeltaAt(y));
	             lastRow=i;
	             if(m_nTopRow > i) m_nTopRow = i;
	         }
	         // just resize!
	         else{
	             m_sheet.resizeRow(m_rowResize.index, m_rowResize.TotalDeltaAt(y));
	             lastRow = m_rowResize.index;
	         }
			 
			// resize the anchored items by the change in document units
			Point docPoint = new Point(0,m_rowResize.TotalDeltaAt(y));
			logicToDMicron(docPoint,docPoint);
			resizeAnchorItemToRow(m_rowResize.index, docPoint.y);
             
	    	int start = 0;
	         if(lastRow != 0) { start = m_sheet.getColumnLabelHeight(); } 
	         for( int i = this.m_nTopRow; i < lastRow; i++) 
	            if(!m_sheet.isRowHidden(i)) start += m_sheet.getRowHeight( i );
	        
	    	 m_rowResize = null;
	         m_lastResizePos = 0;
	         this.m_oldRowColResize = -1;

	         Rectangle rect = new Rectangle( 0, start, m_size.width, m_size.height-start);
	         logicTODevice (rect, rect);
	         this.repaint(rect.x, rect.y, rect.width, rect.height);
	         
	         return true;
		}
		else
			return false;
		
	}
	
	/**
	 * Classifies a press. Marker values from getCellFromPoint are tested first: past the table,
	 * then -2, then -1, then 0 for headers. The editor state comes next. A press starts a marquee
	 * only when the editor is active or a function marquee runs, and a marquee is allowed.
	 * Example: while editing =SUM( with the editor active, clicking another cell gives MS_MARQUEE.
	 */
	private int getMouseDownState(Event evt, int x1, int y1, Point cell, boolean bActivateTextEdit, boolean bSameCell )
	{
		int iReturn = 0 ;
	    if ( !m_bActivated ) return iReturn ;
		
	    getCellFromPoint( x1 , y1, m_nTopRow, m_nLeftColumn, cell ) ;
   
    	if ( cell.x > Table.maximumRows || cell.y > Table.maximumColumns )
    	{
	    	iReturn = MS_OUTSIDE_VIEW ;
	    }
    	else if(cell.x == -2){
    		iReturn = MS_HIDECOLUMN;
    	}
    	else if(cell.y == -2){
    		iReturn = MS_HIDEROW;
    	}
    	else if ( cell.x == -1 )
    	{
    		iReturn = MS_RESIZECOLUMN;
    	}
    	else if ( cell.y == -1)
    	{
    		iReturn = MS_RESIZEROW ;
    	}
    	else if ((cell.x == 0) && (cell.y == 0)){
    		iReturn = MS_SELECTALL;
	    }
    	else if (cell.x == 0){
    		iReturn = MS_SELECTCOLUMN;
    	}
    	else if (cell.y == 0) {
    		iReturn = MS_SELECTROW;
    	}
    	else if ( (! this.m_cellEdit.isActive() && !m_bFunctionMarquee) || ! this.m_marqueeAllowed) 

    	{
    		// True when the clicked cell equals the selection's top row and right column; for a
    		// single-cell selection, that is the selected cell.
    		boolean bTestRow = ((m_selection.getRange().getTop() == cell.x) && (m_selection.getRange().getRight() == cell.y))?true:false;
    		// Rectangle.inside tests whether the point lies inside the editor's rectangle.
    		boolean bTestCol = this.m_cellEdit.m_rect.inside(x1, y1);
    		// A double click needs a clickCount of at least 2 on the selected cell while no edit
    		// runs.
    		if( bTestRow &&  (evt.clickCount >= 2) && (! this.m_cellEdit.isActive()) ){

    			iReturn = MS_DOUBLECLICKNOTACTIVE ;
    		}
    		else if((evt.clickCount >= 2) && (this.m_cellEdit.isActive()) && bTestCol){
    			iReturn = MS_DOUBLECLICKACTIVE;
    		}
    		else if(this.m_cellEdit.isActive() && bTestCol){
    			iReturn = MS_CLICKSAMECELL;
    		}
    		else{ 
    			iReturn = MS_DIFFERENTCELL;
    		}
    	}
    	else
    		iReturn = MS_MARQUEE;
		
		return iReturn ;
	}
	
	/**
	 * Classifies a drag. A marquee drag is tested first, then the states for an inactive editor.
	 * An active editor always gives MS_DRAGSAMECELL, which mouseDrag has no branch for. Zero means
	 * the pointer is still on the current corner or matched nothing.
	 */
	private int getMouseDragState(Event evt, int x, int y, Point cell)
	{
		int iReturn = 0 ;
		
		getCellFromPoint( x , y,m_nTopRow, m_nLeftColumn, cell);
		if ( cell.x > Table.maximumRows || cell.y > Table.maximumColumns )
    	{
	    	iReturn = MS_OUTSIDE_VIEW1 ;
	    }
		else if(this.m_marqueeAllowed )
    	{
    		if ( cell.x != 0 && cell.y != 0 ) {

    			// A new marquee state arises only when the pointer leaves the current bottom-right
    			// corner cell.
    			if ( ( cell.y != m_marquee.getRange().getRight()) || ( cell.x != m_marquee.getRange().getBottom()))
    			{
    				iReturn = MS_MARQUEE ;
    			}
    		}
    		//if cursor is on column header
    		else if(y <= m_sheet.getColumnLabelHeight() - getLogicalVal(sensitiveScrollOffset,false))
    		{
    			// On the column header band of a view scrolled below row 1, the marquee rolls up;
    			// at row 1 it stops.
    			if(this.m_nTopRow > 1) iReturn = MS_MARQUEE2;
    			else iReturn = MS_MARQUEEOUTSIDE; //stops marquee if topmost row

    		}
    		//if cursor is on row header
    		else if(x <= m_sheet.getRowLabelWidth() - getLogicalVal(sensitiveScrollOffset,true))
    		{
    			if(this.m_nLeftColumn > 1) iReturn = MS_MARQUEE3;
    			else iReturn = MS_MARQUEEOUTSIDE; //stops marquee if leftmost column
    		}
    	}
    	else if ( ! this.m_cellEdit.isActive())
    	{
    		// Whole row or column selections are tested before the resize markers and cell
    		// positions.
    		if(this.m_bSelectedRow){
    			iReturn = MS_NOTACTIVESELECTROW;
    		}
    		else if(this.m_bSelectedCol){
    			iReturn = MS_NOTACTIVESELECTCOL;
    		}
    		else if(cell.x == -1) iReturn = MS_RESIZECOLUMN;
    		else if(cell.y == -1) iReturn = MS_RESIZEROW;
    		else if ( cell.x != 0 && cell.y != 0 )
    		{
    			// Extending a plain cell selection reuses the select-all state, which mouseDrag
    			// routes to mouseDragNotActiveSelectAll.
    			if((cell.y != m_selection.getRange().getRight()) || (cell.x != m_selection.getRange().getBottom()))
    			{
    				iReturn = MS_SELECTALL ;
    			}
    		}
    		else if(this.m_bSelectedRow){
    			iReturn = MS_NOTACTIVESELECTROW;
    		}
    		else if(this.m_bSelectedCol){
    			iReturn = MS_NOTACTIVESELECTCOL;
    		}
    		else if(this.m_bSelectedRowCol){
    			iReturn = MS_NOTACTIVESELECTROWCOL;
    		}
    		//if cursor is on column header
    		else if(y <= m_sheet.getColumnLabelHeight() - getLogicalVal(sensitiveScrollOffset,false))
    		{
    			if ( this.m_nTopRow > 1 )
    			{
    				iReturn = MS_NOTACTIVEIMBEDDED1;
    			}
    			else iReturn = MS_OUTSIDE_VIEW2; //stops roll if topmost row
    		}
    		//if cursor is on row header
    		else if(x <= m_sheet.getRowLabelWidth()- getLogicalVal(sensitiveScrollOffset,true))
    		{
    			if ( this.m_nLeftColumn > 1 )
    			{
    				iReturn = MS_NOTACTIVEIMBEDDED2;
    			}else iReturn = MS_OUTSIDE_VIEW2; //stops roll if leftmost column
    		}
    	}
    	else if ( this.m_cellEdit.isActive()){
    		return MS_DRAGSAMECELL;
    	}
    	
		return iReturn ;
	}
	
	/**
	 * Classifies a move to pick the cursor shape. The -1 markers are tested before 0 and -2, so a
	 * resize line takes priority over a header.
	 */
	private int getMouseMoveState(Event evt, int x, int y, Point cell)
	{
		int iReturn = 0 ;
		
		if(!this.m_bActivated) return iReturn;
		
	    getCellFromPoint( x , y, this.m_nTopRow, this.m_nLeftColumn, cell ) ; 
	    
		if ( cell.x > Table.maximumRows || cell.y > Table.maximumColumns )
	    	iReturn = MS_OUTSIDE_VIEW ;
		else if (cell.x == -1) iReturn = MS_RESIZECOLUMN;
		else if (cell.y == -1) iReturn = MS_RESIZEROW;
		else if (cell.x == 0) iReturn = MS_SELECTCOLUMN;
		else if (cell.x == -2) iReturn = MS_UNHIDEROW;
		else if (cell.y == -2) iReturn = MS_UNHIDECOLUMN;
		else if (cell.y == 0) iReturn = MS_SELECTROW;
		else if (frame().getCursorType() != Frame.CROSSHAIR_CURSOR) iReturn = MS_NORMAL;
		
		return iReturn ;
	}
	
	/**
	 * Scrolls so that a cell outside the view is roughly centred on each axis that is out of
	 * range, and keeps the other axis as it is. Example: with rows 1 to 21 visible, row 50 gives a
	 * new top of 50 - 20 / 2 = 40. New values below 1 become 1, and cells at or past the table
	 * limits are ignored.
	 */
	public void adjustScrollView (int row, int col)//updates top left when cell selection changes
	{
		if( ( row >= Table.maximumRows) || (col >= Table.maximumColumns) )
			return;

		boolean mRow = false, mColumn=false;

    	if ( (row >= this.m_nBottomRow) || (row < this.m_nTopRow) )
    		{
    			mRow = true; //out of range -- row
    		}

    	if ( (col >= this.m_nRightColumn) || (col < this.m_nLeftColumn) )
			{
				mColumn = true; // out of range -- column
			}

		if(!mRow && !mColumn)
    		{
    			return;
    		}
		else
    		{
    			int newTop, newLeft;
    			if(mRow && mColumn)
				{
					int sizeR = this.m_nBottomRow - this.m_nTopRow;
					int sizeC = this.m_nRightColumn - this.m_nLeftColumn;
					newTop = row - sizeR/2 ;
					newLeft = col - sizeC/2 ;
				}
    			else if(mRow)
    				{
    					int size = this.m_nBottomRow - this.m_nTopRow;
    					newTop = row - size/2;
    					newLeft = this.m_nLeftColumn;
    				}
    			else
    				{
    					int size = this.m_nRightColumn - this.m_nLeftColumn;
    					newTop = this.m_nTopRow;
    					newLeft = col - size/2;
    				}

    			if( newTop <= 0 ) newTop = 1 ;
    			if( newLeft <= 0) newLeft = 1 ;
    			
    			m_pPageState.setScrollPosition( newTop, newLeft) ;
                setTopLeft( newTop, newLeft) ;
    			this.repaint();
    		}
	}

	/**
	 * Steps in order: super; an inactive view or a function marquee returns false; control codes
	 * not handled here return false; the active cell is scrolled into view unless the key is a
	 * shift+arrow; then the editor; then the key switch.
	 */
	public boolean keyDown(Event event, int key )
	{
		if ( super.keyDown(event, key) )
			return true;

		//only active view to do keyDown
		if ( !m_bActivated || m_bFunctionMarquee) return false;
		
		// ignore the control keys which are not handled here
		if ( key <= 29 && key >= 1 && key != 2 && key != 3 && key != Event.BACK_SPACE && key != Event.TAB
				&& key != Event.ENTER && key != 13 && key != 22 && key != 24 && key != Event.ESCAPE )
			return false;

		// shift+arrow keeps the view, other keys scroll the active cell into view
		if ( key < Event.UP || key > Event.RIGHT || !event.shiftDown() )
		    adjustScrollView( this.getActiveCell().getRow(), this.getActiveCell().getColumn()) ;

	    // While editing, an arrow at the edge of the text falls through to cell navigation. Other
	    // keys go to keyDownInCellEdit, and when it consumes one, keyDown returns without reaching
	    // the switch.
	    if ( m_cellEdit.isActive()) {
	    	// Example: the text =A1 has length 3; with the caret at 3, RIGHT is at the edge, so it
	    	// reaches the key switch instead of the editor.
	    	boolean bAtEdge = (key == Event.LEFT && m_cellEdit.m_nCaretOffset == 0)
	    			|| (key == Event.RIGHT && m_cellEdit.m_nCaretOffset >= m_cellEdit.m_szText.length());
	    	if ( bAtEdge ) {
	    		// the caret is at the edge of the text: shift+arrow without marquee is not handled
	    		if(event.shiftDown() && !m_bFunctionMarquee && !this.m_marqueeAllowed)
	    			return false;
	    	}
	    	else if ( keyDownInCellEdit(event, key) )
	    		return false;
	    }

		switch(key)
		{
		    case 2://ctrl+B
		    	pushCtrlBOrCtrlIDown(1);
		    	break;
		    case 3://ctrl+C
		    	pushCtrlCDown();
		    	break;
            // ctrl+TAB applies style 2. With embedded objects selected, the key goes to super
            // unless an object is being edited; otherwise TAB moves the cell cursor.
            case Event.TAB:
                if(event.controlDown())
                	pushCtrlBOrCtrlIDown(2);
                else if(getContainer().isSelectionOn())
                {
					// don't pass the tab key on while the selected object is being edited
					if(!getContainer().isSelectedBeingEdited())
						super.keyDown( event, key );
                }
                else
                	pushManyKeysDown(event, key);
                break;

            // Enter, carriage return (13) and the page keys move the cursor through
            // pushManyKeysDown.
            case Event.ENTER:
            case 13:
            case Event.PGUP:
            case Event.PGDN:
            	pushManyKeysDown(event, key);
            	break;

            case 22://ctrl+V
            	pushCtrlVDown();
            	break;

            case 24://ctrl+X
            	pushCtrlXDown();
            	break;

            case Event.ESCAPE:
            	pushESCDown();
            	break;

             case Event.DELETE:
                 pushDeleteDown(event, key);
                 break;

             case Event.HOME:
             case Event.END:
             	pushCtrlHomeOrEndDown(event, key)	;
             break;
             
         	case Event.UP:
         	case Event.DOWN:
         	case Event.LEFT:
         	case Event.RIGHT:
                 // Shift extends a cell selection, or extends the marquee while a formula is being
                 // edited and a marquee is allowed.
                 if(event.shiftDown())
                 {
                 	if((!this.m_cellEdit.isActive() && !this.m_bFunctionMarquee) || !this.m_marqueeAllowed)
                 		pushShiftArrowDown(event, key);
                 	else
                 		pushShiftArrowDownMarquee(event, key);
                 	break;
                 }
                 // Plain arrows move the cursor, or move the marquee by one cell during a formula
                 // edit.
                 if((!this.m_cellEdit.isActive() && !this.m_bFunctionMarquee) || !this.m_marqueeAllowed)
                 	pushManyKeysDown(event, key);
                 else
                 	pushArrowDownMarquee(event, key);
				break;

         	// Function keys F1 to F9 do nothing here.
         	case Event.F1:
         	case Event.F2:
         	case Event.F3:
         	case Event.F4:
         	case Event.F5:
         	case Event.F6:
         	case Event.F7:
         	case Event.F8:
         	case Event.F9:
         		break;

   			case Event.F11:
   			pushF11();
   			break;
   			// Inline version of pushF12.
   			case Event.F12:
   				System.out.print("Running Garbage Collector... ");
   				System.gc();
   				System.out.println("Done.");
   				System.out.println("");
   			break;

             default:
                keyDownForDefault(event, key);
                break;
         }
			
		// Reached after each key the switch handled; keyDown still returns false.
		getContainer().updateUIStates();
	    return false;
	}
	
	/**
	 * Moves a one-cell marquee by an arrow key. The offset skips hidden rows and columns, the
	 * selection moves to its top-left plus the offset, and mouseDownMarquee restarts the marquee
	 * at the new bottom-right. Example: at (3,2), RIGHT with column 3 visible moves both to (3,3).
	 * Always returns true.
	 */
	private boolean pushArrowDownMarquee(Event event, int key)
	{
		int iRowOffset = 0, iColOffset=0 ;
		int iTop = m_selection.getRange().getTop() ;
        int iLeft = m_selection.getRange().getLeft() ;
        int iBottom = m_selection.getRange().getBottom();
        int iRight = m_selection.getRange().getRight() ;
        boolean bRet = true;
        
        switch(key) {
			case Event.LEFT: iRowOffset=0;
			iColOffset=-1;
			break;
			case Event.RIGHT: iRowOffset=0;
			iColOffset=+1;
			break;
			case Event.UP: iRowOffset=-1;
			iColOffset=0;
			break;
			case Event.DOWN: iRowOffset=1;
			iColOffset=0;
			break;
		}
		// skip hidden rows and columns
 	    while(m_sheet.isRowHidden(iTop + iRowOffset))
	    {
	        // Each hidden row pushes the offset one step further in its direction. Example: UP
	        // from row 10 with rows 8 and 9 hidden ends at offset -3, which is row 7.
	        if(iRowOffset < 0)iRowOffset--;
	        else iRowOffset++;
	    }
	    this.m_nRow = iBottom + iRowOffset;

 	    while(m_sheet.isColumnHidden(iLeft + iColOffset))
	    {
	        if(iColOffset < 0)iColOffset--;
	        else iColOffset++;
	    }
	    this.m_nCol = iRight + iColOffset;
 
  
	    // Moves that land on row or column 0 or below are ignored.
	    if ( this.m_nRow > 0 && this.m_nCol > 0) {
			
	            this.m_selection.clearRange();
	            this.m_selection.moveSelection( iTop + iRowOffset, iLeft + iColOffset);
	            mouseDownMarquee(new Point(m_nRow, m_nCol));
		    
	    } 
	    return bRet;
	}
	
	/**
	 * marquee by shift+arrow
	 */
	private boolean pushShiftArrowDownMarquee(Event event, int key)
	{
    	// Extends the marquee from the selection by one cell, skipping hidden rows and columns.
    	// The marquee range is first reset to the selection and the outline is drawn. Both ranges
    	// then take the new bottom-right, and the range text is appended to the editor or the text
    	// field.
    	int iRowOffset = 0, iColOffset=0 ;
        
    	int iTrow = m_selection.getRange().getTop() ;
    	int iBrow = m_selection.getRange().getLeft() ;
    	int iBRow = m_selection.getRange().getBottom();
    	int iBCol = m_selection.getRange().getRight() ;
    	m_marquee.getRange().setTopLeft(iTrow, iBrow);
    	m_marquee.getRange().setBottomRight( iBRow, iBCol) ; 

    	switch(key) {
	
			case Event.LEFT: iRowOffset=0;
							iColOffset=-1;
							break;
			case Event.RIGHT: iRowOffset=0;
				iColOffset=+1;
			break;
			case Event.UP: iRowOffset=-1;
				iColOffset=0;
			break;
			case Event.DOWN: iRowOffset=1;
				iColOffset=0;
			break;
	
    	}
    	// skip hidden rows and columns
    		while(m_sheet.isRowHidden(iTrow + iRowOffset))
        	{
        		if(iRowOffset < 0)iRowOffset--;
        		else iRowOffset++;
        	}
    		this.m_nRow = iBRow + iRowOffset;
    		while(m_sheet.isColumnHidden(iBrow + iColOffset))
        	{
        		if(iColOffset < 0)iColOffset--;
        		else iColOffset++;
        	}
    		this.m_nCol = iBCol + iColOffset;
    			
    			if ( this.m_nRow > 0 && this.m_nCol > 0) {
    				m_marquee.drawCellLine( iBRow, iBCol, iTrow,iBrow, true ) ;
    	
    				m_marquee.getRange().setBottomRight( m_nRow, m_nCol) ; 
    				m_selection.getRange().setBottomRight( m_nRow, m_nCol) ; 
    				String strText = getRangeText();
    				// appendMarqueeRange
    				if(!m_bFunctionMarquee){
    		    		  this.m_cellEdit.AppendMarqueeRange( strText) ;
    		    		  if ( m_cellText != null )
    		    		  {    		
    		    			  m_cellText.setText( m_cellEdit.getText() ) ;
    		    		  }
    				}else this.m_cellText.AppendMarqueeRange(strText );
    	} 
		    return true ;
	}

	
	/**
	 * Extends the selection's bottom-right by one cell for shift+arrow, skipping hidden rows and
	 * columns. It scrolls so the new corner is visible and publishes the range. Returns false when
	 * the corner would leave the table.
	 */
	private boolean pushShiftArrowDown(Event event, int key)
	{
		int iRowOffset = 0, iColOffset=0 ;
        int iTrow = m_selection.getRange().getTop() ;
        int iBrow = m_selection.getRange().getLeft() ;
        int iBRow = m_selection.getRange().getBottom();
        int iBCol = m_selection.getRange().getRight() ;
        
        Point scrollOffset = new Point (0,0);

        switch(key)
        {
            case Event.LEFT: iRowOffset=0;
			            iColOffset=-1;
			break;
            case Event.RIGHT: iRowOffset=0;
			iColOffset=+1;
			break;
            case Event.UP: iRowOffset=-1;
			    iColOffset=0;
			break;

            case Event.DOWN: iRowOffset=1;
				iColOffset=0;
			break;
        }
        
        // skip hidden rows and columns
        while(m_sheet.isRowHidden(iTrow + iRowOffset))
	    {
	        if(iRowOffset < 0)iRowOffset--;
	        else iRowOffset++;
	    }
        this.m_nRow = iBRow + iRowOffset;
        while(m_sheet.isColumnHidden(iBrow + iColOffset))
	    {
	        if(iColOffset < 0)iColOffset--;
	        else iColOffset++;
	    }
        this.m_nCol = iBCol + iColOffset;
        
        if ( this.m_nRow < 1 || this.m_nCol < 1 || this.m_nRow > Table.maximumRows || this.m_nCol > Table.maximumColumns) return false;
        
        Point     p        = new Point( 0, 0 );
        Point     size     = new Point( 0, 0 );
        getCoordinates( this.m_nBottomRow, this.m_nRightColumn, this.m_nTopRow, this.m_nLeftColumn, p, size ) ;
        // scrollOffset records that the table's last row or column is visible with room to spare
        // below or to the right, so no further scroll is made on that axis.
        if ( (this.m_nBottomRow == Table.maximumRows) && (p.y+size.y < m_size.height))
        	scrollOffset.y = 1;
        if ( (this.m_nRightColumn == Table.maximumColumns) && (p.x+size.x < m_size.width))
			scrollOffset.x = 1 ;
        
        if ( this.m_nRow < this.m_nTopRow && this.m_nRow >= 1 )
        {
        	setStartRow( this.m_nRow ) ;
        }

        else if(this.m_nRow >= this.m_nBottomRow && this.m_nRow <= Table.maximumRows && scrollOffset.y == 0)
        {
        	// Scrolls just enough to show the new row as the last visible one. Example: with rows
        	// 1 to 20 visible and m_nRow 20, this calls setStartRow(1 + 20 - 20 + 1) = 2.
        	setStartRow( this.m_nTopRow + this.m_nRow - this.m_nBottomRow + 1 ) ;
        }

        if ( this.m_nCol < this.m_nLeftColumn && this.m_nCol >= 1)
        {
        	setStartColumn( this.m_nCol ) ;
        }

        else if(this.m_nCol >= this.m_nRightColumn && this.m_nCol <= Table.maximumColumns && scrollOffset.x == 0)
        {
        	setStartColumn( this.m_nLeftColumn + this.m_nCol - this.m_nRightColumn + 1 ) ;
        }
        
        m_pPageState.setScrollPosition ( this.m_nTopRow, this.m_nLeftColumn) ;
        // draw selection
        m_selection.drawCellLine( iBRow, iBCol, iTrow,iBrow, true ) ;
        m_selection.getRange().setBottomRight( this.m_nRow, this.m_nCol) ;
        m_pPageState.setSelectionRange (m_selection.getRange());
                                         
        return true;
	}
	
	

	/**
	 * Applies a font style to the selected cells through an event object on the active view, then
	 * asks that object to update the sheet view. The callers here pass bStyle 1 for ctrl+B and 2
	 * for ctrl+TAB.
	 */
	private boolean pushCtrlBOrCtrlIDown(int bStyle)
	{
		DocView pView = null;
    	QuattroEvent pEvent = null ;
    	
    	pView  = (DocView)getContainer().getActiveView();
        pEvent = new QuattroEvent(pView) ;

        if ( pEvent != null )
        {
        	// set the font style for the selected cells
            pEvent.resetFontStyleForSelectedCells(bStyle);
                          	
            pEvent.updateSheetView( 17 );
        }
		return true;
	}
	
	/**
	 * Passes a key to the selected embedded objects. DELETE on objects that are not being edited
	 * removes them, refreshes the view and redraws the cell cursor. Always returns true, even when
	 * nothing is selected.
	 */
	private boolean keyDownForOLE(Event event, int key)
	{
		// pass the key event down to the selected embedded object
			if ((getSelectionCount() > 0))
			{
				super.keyDown(event, key);
				if(!isSelectedBeingEdited() && key==Event.DELETE)
				{
					getContainer().deleteSelectedComponents();
					this.update( null, null );
		        	switchActiveCell(m_selection.getRange().getTop(), m_selection.getRange().getLeft());
				}
			}
			return true;
	}
	
	/**
	 * TAB while editing: only a single-cell selection moves, one column right and within the table
	 * limits; the edit and the marquee end first.
	 */
	private void pushTabDownInCellEdit()
	{
        int iTop = m_selection.getRange().getTop() ;
        int iLeft = m_selection.getRange().getLeft() ;
        int iBottom = m_selection.getRange().getBottom();
        int iRight = m_selection.getRange().getRight() ;
        if(iTop != iBottom || iLeft != iRight ) return;
        
        this.m_nRow = iTop; 
        this.m_nCol = iLeft + 1;
        
	        if ( this.m_nRow < 1 || this.m_nCol < 1 || this.m_nRow > Table.maximumRows || this.m_nCol > Table.maximumColumns) return;      
	        
	        if ( this.m_cellEdit.isActive())
		    {
	            this.bClearActiveCell = false;
	           	this.m_cellEdit.deactivate() ;
	           	this.m_marqueeAllowed = false; 
		    }
		    this.clearActiveCell( iTop, iLeft ) ;
	        this.switchActiveCell( this.m_nRow, this.m_nCol);
	        this.setRangeForAll( this.m_nRow, this.m_nCol, this.m_nRow, this.m_nCol) ;
	        this.updateFormulaBar();   
	}
	
	/**
	 * Returns false for keys that end editing, and for LEFT during a marquee, so keyDown handles
	 * them as navigation. Other keys cancel any selected marquee text, go to the editor, and reset
	 * m_marqueeAllowed from the new text. ctrl+B, TAB and ESC then get extra handling.
	 */
	private boolean keyDownInCellEdit(Event event, int key)
	{
		// these keys end the cell editing
		if ( (key == Event.ENTER) || (key == Event.UP) || (key == Event.DOWN) || (key == Event.PGUP) || (key == Event.PGDN) )
		{
			return false;
		}
		if(( key == Event.LEFT ) && this.m_marqueeAllowed ) return false;
		// if caret is moved, then the selection of marquee should be canceled
		boolean bIntersected = false;
		if( this.m_cellEdit.isMarqueeActive() ) {
			this.m_cellEdit.deselectAll();
			this.m_cellEdit.m_bMarqueeActive=false;
			// When ')' is typed over a marquee selection, the parentheses are checked for balance
			// after the key is applied.
			if ((key == ')') && this.m_marqueeAllowed )
			{
				bIntersected = true;
			}
		}
		this.m_cellEdit.keyDown( event, key );
		String strText = this.m_cellEdit.getText();
		
		isTextMarqueeable(strText);
		if( bIntersected ) {
			// keep marquee allowed while parentheses are unbalanced
			int i , leftParenCounts = 0, rightParenCounts = 0;
			strText = this.m_cellEdit.getText();
			for ( i = 0 ; i < strText.length(); i++) 
			{
				if(strText.charAt(i) == '(')
				{
					leftParenCounts++;
				} else if( strText.charAt(i) == ')' )
				{
					rightParenCounts++;
				}
			}
			// The marquee stays allowed while the parentheses are unbalanced. Example: =IF(SUM(A1
			// followed by ')' leaves two '(' against one ')', so it stays on; =SUM(A1) balances
			// and turns it off.
			if( leftParenCounts != rightParenCounts ) {
				this.m_marqueeAllowed = true;
			} else m_marqueeAllowed=false;
		}
		// The marquee outline is removed after every key the editor takes.
		this.clearMarquee();
		switch (key)
		{
            case 2://ctrl+B
            	pushCtrlBOrCtrlIDown(1);
            	break;
            case Event.TAB:
                if(event.controlDown())
                	pushCtrlBOrCtrlIDown(2);
                else
             	   pushManyKeysDown(event, key);
                break;

			case Event.ESCAPE:
				if(this.m_cellText != null) this.m_cellText.setText("");
				break;
		}
		
		return true;
		
	}

	/**
	 * Moves the cell cursor for TAB, Enter, arrows and page keys, closing any open edit first. The
	 * target skips hidden rows and columns. Page keys clamp to the table, and other moves that
	 * would leave it are dropped. The cursor is drawn at once only when the target is visible; the
	 * selection becomes the target cell and the view scrolls to show it.
	 */
	private boolean pushManyKeysDown(Event event, int key)
	{
		int iRowOffset = 0, iColOffset=0 ;
        boolean rType = true;
		int iTop = m_selection.getRange().getTop() ;
        int iLeft = m_selection.getRange().getLeft() ;
        int iBottom = m_selection.getRange().getBottom();
        int iRight = m_selection.getRange().getRight() ;
        Point scrollOffset = new Point (0,0);
        
        bClearActiveCell = true;

		 if ( this.m_cellEdit.isActive())
		 {
            this.bClearActiveCell = false;
            // get rid of the marquee border
            this.clearMarquee(); 
			 this.m_cellEdit.deactivate() ;
		 }
		 
		 switch(key)
		 {
	        case Event.TAB: if(event.shiftDown()) iColOffset=-1;
	        					else iColOffset=1;
	        				break;

	        case Event.ENTER:
	        case Event.DOWN: iRowOffset=1;
			  iColOffset=0;
			 break;

	        // PGUP and PGDN move by the number of visible rows.
	        case Event.PGUP:
                 iRowOffset =  -(this.m_nBottomRow - this.m_nTopRow);
			 break;         

	        case Event.PGDN:
            	 iRowOffset= this.m_nBottomRow - this.m_nTopRow;
			 break; 
			 
	        case Event.UP: iRowOffset=-1;
				 iColOffset=0;
			 break;

	        case Event.LEFT: iRowOffset=0;
			             iColOffset=-1;
			 break;
			 
	        case Event.RIGHT: iRowOffset=0;
			  iColOffset=+1;
			 break;

	        case Event.F2: if(event.shiftDown()) iColOffset=-1;
        								else iColOffset=+1;
        								break;
		 }
		 
	    // skip hidden rows and columns
	    while(m_sheet.isRowHidden(iTop + iRowOffset))
	    {
	        if(iRowOffset < 0)iRowOffset--;
	        else iRowOffset++;
	    }
	    this.m_nRow = iTop + iRowOffset;
	    while(m_sheet.isColumnHidden(iLeft + iColOffset))
	    {
	        if(iColOffset < 0)iColOffset--;
	        else iColOffset++;
	    }
	    this.m_nCol = iLeft + iColOffset;
	    
        if ( this.m_nRow < 1 || this.m_nCol < 1 || this.m_nRow > Table.maximumRows || this.m_nCol > Table.maximumColumns)
        {
        // Example: iTop 5 and an offset of -20 give row -15, so the offset becomes 1 - 5 = -4 and
        // the row becomes 1.
        if(key == Event.PGUP &&  this.m_nRow < 1)
        {
            iRowOffset = 1 - iTop;
            this.m_nRow = 1;
        }
        else if(key == Event.PGDN && this.m_nRow > Table.maximumRows)
        {
            iRowOffset = Table.maximumRows - iTop;
            this.m_nRow = Table.maximumRows;
        }
        else 
            return true ;      
        }
        this.m_selection.clearRange() ;
        this.m_selection.moveSelection( iTop + iRowOffset, iLeft + iColOffset) ;
		Point     p        = new Point( 0, 0 );
		Point     size     = new Point( 0, 0 );

	    // The last visible cell's position and size decide whether the table's end is already on
	    // screen.
	    getCoordinates( this.m_nBottomRow, this.m_nRightColumn, this.m_nTopRow, this.m_nLeftColumn, p, size ) ;
	    if ( (this.m_nBottomRow == Table.maximumRows) && (p.y+size.y < m_size.height))
	    	scrollOffset.y = 1;
	    if ( (this.m_nRightColumn == Table.maximumColumns) && (p.x+size.x < m_size.width))
			scrollOffset.x = 1 ;
	       
	    // The cursor is drawn immediately only inside the visible block; a visible last row or
	    // column of the table counts as inside.
	    if ( this.m_nRow >= this.m_nTopRow && this.m_nCol >= this.m_nLeftColumn
	    	&& (this.m_nRow < this.m_nBottomRow || scrollOffset.y != 0)
	    	&& (this.m_nCol < this.m_nRightColumn || scrollOffset.x != 0))
	   	{
	   		if(this.bClearActiveCell) this.clearActiveCell( iTop, iLeft ) ;
	   		this.switchActiveCell(this.m_nRow, this.m_nCol);
	       }
		  this.setRangeForAll( this.m_nRow, this.m_nCol, this.m_nRow, this.m_nCol) ;
		  this.updateFormulaBar();
   
	    if ( this.m_nRow < this.m_nTopRow && this.m_nRow >= 1 )
	    {
	    	setStartRow( this.m_nRow ) ;
	    }
	        
	    else if(this.m_nRow >= this.m_nBottomRow && this.m_nRow <= Table.maximumRows &&  scrollOffset.y == 0)
	    {
            // Paging down makes the old last visible row the new top; arrow moves scroll just
            // enough to show the row.
            if (key != Event.PGDN && key != Event.PGUP )
	    	    setStartRow( this.m_nTopRow + this.m_nRow - this.m_nBottomRow + 1 ) ;
            else
                setStartRow( this.m_nBottomRow );
	    }
	 
	    if ( this.m_nCol < this.m_nLeftColumn && this.m_nCol >= 1 )
	    {
	    	setStartColumn( this.m_nCol );
	    }
	        
	    else if(this.m_nCol >= this.m_nRightColumn && this.m_nCol <= Table.maximumColumns && scrollOffset.x == 0)
	    {
	    	setStartColumn( this.m_nLeftColumn + this.m_nCol - this.m_nRightColumn + 1 ) ;
	    }
        
	    m_pPageState.setScrollPosition ( this.m_nTopRow, this.m_nLeftColumn) ;
	    return rType;
	}
	
	/*
	* pushCtrlHomeOrEndDown()
    * 
    * PURPOSE: Handle "Home" or "End" key got pushed down while control key
    * 			 pressed.
    *  
    * NOTES: Without the control key, home or end is ignored.
    *	 		- Ctrl+Home moves to the A1 cell
    *			- Ctrl+End moves to the bottom right extent of the page
    */
	private boolean pushCtrlHomeOrEndDown(Event event, int key)
	{
		// No this if no control key pressed
		if(!event.controlDown()) return true;
		
		boolean rType = true;
		int iTop = m_selection.getRange().getTop() ;
        int iLeft = m_selection.getRange().getLeft() ;
        int iBottom = m_selection.getRange().getBottom();
        int iRight = m_selection.getRange().getRight() ;
    
		// Does nothing when the selection already sits at or beyond a table limit, or at row or
		// column 0 or below.
		if ( iTop >= Table.maximumRows || iLeft >= Table.maximumColumns ||  iTop <= 0 || iLeft <= 0   )
				return rType;
		
		bClearActiveCell = true;

		 if ( this.m_cellEdit.isActive())
		 {
            this.bClearActiveCell = false;
            // get rid of the marquee border
            this.clearMarquee(); 
			 this.m_cellEdit.deactivate() ;
		 }
		 
		 Page pPage = this.getPage();
		 if( key == Event.HOME) 
		 	{
		 		this.m_nRow = 1;
		 		this.m_nCol = 1;
		 	}
		 else 
		 	{
			 	// Find maximum row and column used, set cell position there
            	this.m_nRow = pPage.bottomExtent() ;
            	// bottomExtent and rightExtent give the target row and column for Ctrl+End.
            	this.m_nCol = pPage.rightExtent() ;	
		 	}
		 
        this.m_selection.clearRange() ;
        this.m_selection.moveSelection( this.m_nRow, this.m_nCol) ;
	       
	    // The cursor is drawn here only when the target lies inside the visible block.
	    if ( this.m_nRow >= this.m_nTopRow && this.m_nCol >= this.m_nLeftColumn 
	    	&& this.m_nRow < this.m_nBottomRow && this.m_nCol < this.m_nRightColumn )
	   	{
	   		if(this.bClearActiveCell) this.clearActiveCell( iTop, iLeft ) ;
	   		this.switchActiveCell(this.m_nRow, this.m_nCol);
	       }
		  this.setRangeForAll( this.m_nRow, this.m_nCol, this.m_nRow, this.m_nCol) ;
		  this.updateFormulaBar();
   
	    if ( this.m_nRow < this.m_nTopRow && this.m_nRow >= 1 )
	    {
	    	setStartRow( this.m_nRow ) ;
	    }
	        
	    else if(this.m_nRow >= this.m_nBottomRow && this.m_nRow <= Table.maximumRows)
	    {
	    	setStartRow( this.m_nTopRow + this.m_nRow - this.m_nBottomRow + 1 ) ;
	    }
	 
	    if ( this.m_nCol < this.m_nLeftColumn && this.m_nCol >= 1 )
	    {
	    	setStartColumn( this.m_nCol );
	    }
	    
	    else if(this.m_nCol >= this.m_nRightColumn && this.m_nCol <= Table.maximumColumns)
	    {
	    	setStartColumn( this.m_nLeftColumn + this.m_nCol - this.m_nRightColumn + 1 ) ;
	    }
      
	    m_pPageState.setScrollPosition ( this.m_nTopRow, this.m_nLeftColumn) ;
   
		return rType ;
	}
		
	/**
	 * A printable key starts an edit of the active cell. The old cursor is erased and the editor
	 * opens on the cell with its style. Its text is then cleared so the key replaces the content,
	 * the caret goes to the cell origin, and the key is passed to the editor.
	 */
	private boolean keyDownForDefault(Event event, int key)
	{
		CellRef aCellRef = this.getActiveCell();
        Page pg = this.getPage();
        
		Cell pCell = pg.findCell( aCellRef.getRow(), aCellRef.getColumn(), true );
        Point p = new Point( 0, 0 );
        Point size = new Point( 0, 0 );
        getCoordinates( aCellRef.getRow(), aCellRef.getColumn(), this.m_nTopRow, this.m_nLeftColumn, p, size ) ;
        
        CellProperty pProp = ( CellProperty ) pCell.getProperty() ;
        if ( pProp == null ) pProp = m_sheet.getDefaultProperty() ;
        
        Background pBack = this.m_sheet.getCellBackground(aCellRef.getRow(), aCellRef.getColumn()) ;
        if ( pBack == null ) pBack = m_sheet.getBackground() ;
        int iTop = this.m_selection.getRange().getTop() ;
        int iLeft = this.m_selection.getRange().getLeft() ;
    	this.clearActiveCell( iTop, iLeft ) ;
        this.m_cellEdit.activate( new Point(iTop,iLeft), p, size, pProp.getFont(), pCell.getDisplayString(), pBack, pProp.getTextColor(), pProp.getTextStyle(), true ) ;
        this.m_cellEdit.clearText() ;
        this.m_cellEdit.placeCaret ( p.x, p.y ) ;
        getQuattroDoc() ;
		this.m_cellEdit.keyDown( event, key ) ;    
		
		return true;
	}
	
	/**
	 * DELETE clears the contents of the selected cells through the event helper, recalculates,
	 * repaints the selection and empties the text field. With bOLE set, the embedded-object
	 * handling runs first.
	 */
	private boolean pushDeleteDown(Event event, int key0)
	{
		if ( bOLE == true) {
         	keyDownForOLE(event, key0);
		}
		new QuattroEvent().delete(( QuattroDoc ) this.getDocument(), m_pPageState, true, false);
		updateRecalc(m_selection.getRange());
		updateRectangle( m_selection.getRange().getRect1(), 1, 1 ) ;
		if ( this.m_cellText != null )
		   	this.m_cellText.setText( "" ) ;
		
		return true;
	}
	
	/**
	 * ESC ends an edit through deactivate(false) and redraws the cursor at m_nRow and m_nCol; with
	 * no edit running, it does nothing.
	 */
	private boolean pushESCDown()
	{
		boolean rType = true;
        if ( this.m_cellEdit.isActive())
        {
        	this.m_cellEdit.deactivate(false);
        	this.switchActiveCell(this.m_nRow, this.m_nCol);
        }
        return rType;
        
	}
	
	/**
	 * pushCtrlCDown()
	 * use the event handler of the active view to execute copy
	 */
	private boolean pushCtrlCDown()
	{
		DocView activeView = (DocView)getContainer().getActiveView();
		// The arg "Copy" is the same string that action below checks; Paste and Cut work the same
		// way.
		activeView.postEvent( new Event(activeView, Event.ACTION_EVENT, "Copy") );
		return true;
	}
	
	/**
	 * pushCtrlVDown()
	 * use the event handler of the active view to execute paste
	 */
	private boolean pushCtrlVDown()
	{
		DocView activeView = (DocView)getContainer().getActiveView();
		activeView.postEvent( new Event(activeView, Event.ACTION_EVENT, "Paste") );
		return true;
	}
	
	/**
	 * pushCtrlXDown()
	 * use the event handler of the active view to execute cut
	 */
	private boolean pushCtrlXDown()
	{
		DocView activeView = (DocView)getContainer().getActiveView();
		activeView.postEvent( new Event(activeView, Event.ACTION_EVENT, "Cut") );
		return true;
	}
	
	// F11: print the memory usage
	private void pushF11(){
		// Prints totalMemory and freeMemory from the runtime.
		Runtime rt = Runtime.getRuntime();
		System.out.println("Avail Mem (" + rt.totalMemory() + ") Free Mem (" + rt.freeMemory() + ")");
		System.out.println("");
		}
	/*
	* run the garbage collector
	 */
	private void pushF12(){
		System.out.print("Running Garbage Collector... ");
		System.gc();
		System.out.println("Done.");
		System.out.println("");
	}
	
	/**
	 * Replaces the selection with the given block, then publishes the cell reference text and the
	 * page state's selection.
	 */
	private void setRangeForAll(int iTrow, int iLcol, int iBrow, int iRcol)
    {
    	Range blk = new Range(m_sheet, iTrow, iLcol, iBrow, iRcol) ;
        m_selection.setRange( blk ) ;
		  setCellRefText (m_selection.getRange());
          m_pPageState.setSelectionRange (m_selection.getRange());
    }
	
	/**
	 * For a cross-table marquee, the text is the page name, a colon and the marquee's range
	 * string; otherwise it is just the range string.
	 */
	private final String getRangeText()
	{
		String text;
		if(m_pPageState.isUsingXMarquee()==true)
		{
			//cross sheet marquee
			text = new String (this.getPage().getName()+":"+m_marquee.rangeString() );
				
		}
		else
			text = new String ( m_marquee.rangeString() );
		
		return text;
	}
	/**********************************************************************
	 * NOTES:
	 *   That for function marquee, we just set m_bFunctionMarquee, don't change
	 * the value of m_marqueeAllowed.
	 * 
	 *********************************************************************/
	public void setFunctionMarquee( boolean bFunction ) { m_bFunctionMarquee = bFunction; }

	/**
	 * Lets outside code switch marquee mode; isTextMarqueeable and doneEditing also write this
	 * flag.
	 */
	public void setMarqueeBool(boolean val) { m_marqueeAllowed = val; }
	
	public void clearMarquee() { m_marquee.clearRange() ; }
	
	/**
	 * Commits the text field to the cell only when an editor exists and is active, the text is not
	 * empty, and no marquee is running. Deactivate calls it before giving up the active state.
	 */
	public void setEditingField()
    {
		if (m_cellEdit==null || m_cellText==null) return; 
		if (!m_cellEdit.isActive()) return;
		String text = m_cellText.getText();
		if (text == null || text.length() == 0)
			return;

		if (m_marqueeAllowed) return;

		
		doneEditing(text);
	}
	
	/**
	 * In function marquee mode nothing happens. Otherwise the active cell's display string, or an
	 * empty string, is loaded into the text field, which is then activated with all of its text
	 * selected.
	 */
	public void EditingAction()
    {
        if(m_bFunctionMarquee == true) return;
        
        Table pg  = this.getPage();
        
		CellRef aCellRef = this.getActiveCell();
		Cell pCell = pg.findCell( aCellRef.getRow(), aCellRef.getColumn(), false );
		String strText = null;
        if(pCell != null) strText = pCell.getDisplayString();
		if((pCell != null) && (strText != null))
    	{
    		if(this.m_cellText != null) this.m_cellText.setText(strText);
    	}
    	else
    	{
    		if(this.m_cellText != null) this.m_cellText.setText("");
    	}
    	
		String strText1=null ; 
	    if (m_cellText != null) {
	        strText1 = m_cellText.getText();
	    }
	    
	    if ( strText1 == null ) strText1 = new String("") ;
     
		if(this.m_cellText != null)	{
			this.m_cellText.activate(false) ;
			this.m_cellText.select(0,strText1.length());
		}
        
	}

	public void Activate()
	{
		m_bActivated = true;
	}

	public void Deactivate()
	{
		// The pending edit is committed before the view stops being active.
		setEditingField();
		m_bActivated = false;
	}
	
	/**
	 * Decides from the edit text whether a click or an arrow may insert a range. True for a lone =
	 * or @, for a formula starting with = or @ and ending in (, and for any text of two or more
	 * characters ending in + - * / , or ^. Examples: "=" is true, "=SUM(" true and "5+" true; "A",
	 * "+" and the empty string are false.
	 */
	private boolean canMarquee(String strEditText)
	{
		int icnt = strEditText.length();
	    if(icnt == 0) return false;
	    else if (icnt == 1)
	    {
	    	if(strEditText.charAt(0) == '=' || strEditText.charAt(0) == '@') return true;
	    }         

	    char test1 = strEditText.charAt(icnt-1);

	    if(icnt -1 == 0) return false;
	    else if((strEditText.charAt(0) == '=' || strEditText.charAt(0) == '@') && (test1 == '('))
	    	return true;
		else if ( (test1 == '+') || (test1 == '-') || (test1 == '*') ||
			      (test1 == '/') || (test1 == ',') || (test1 == '^') )
		    return true;
		else
		     	return false;
	}
	
	/**
	 * Copies the editor's selection into the text field. A collapsed selection only moves the
	 * caret there; a range is selected, with the caret at its end. Nothing changes when the two
	 * already match, but the text field caret is disabled first in every case.
	 */
	public void mouseChanged()
	{
		int start = m_cellEdit.getSelectionStart();
		int end = m_cellEdit.getSelectionEnd();
		int start1 = m_cellText.getSelectionStart();
		int end1  = m_cellText.getSelectionEnd();
	
		m_cellText.action.disableCaret();

		if ( start != start1 ||  end != end1) { 
			if ( start == end) {
				m_cellText.placeCaret(start);
				m_cellText.deselectAll();
			}
			else {
				m_cellText.select(start,end);
				m_cellText.placeCaret(end);
			}
		}
	}

	public void isTextMarqueeable(String strText)
	{
		m_marqueeAllowed = canMarquee(strText);
	}
	
	/**
	 * The text field mirrors the editor text only while this view has focus; the marquee
	 * permission is updated either way.
	 */
	public void textChanged(String strText)
    {
		isTextMarqueeable(strText);
		if(m_cellText != null && m_bFocus)
			m_cellText.setText(strText);
        
    }

	/**
	 * Writes the edited text to the cell the editor was opened on; in a cross-table marquee, that
	 * cell is on the previous page. The selection is set to that cell and a transaction is
	 * registered before any change. Unchanged text only repaints the inside of the editor and
	 * skips recalculation; changed text is stored and then recalculated. A null text skips storing
	 * but is still recalculated.
	 */
	public void doneEditing(String strText)
	{
		Page     pg;
		if(!m_pPageState.isUsingXMarquee())
				pg = this.getPage();
		else
			pg = m_pPageState.getPrevPgState().getPage();
		
		m_marqueeAllowed = false;
		
        Point cell = m_cellEdit.getCell();       

		Cell pCell = pg.findCell(cell.x, cell.y, true);
        
        QuattroDoc pDoc = getQuattroDoc() ;
        if (pDoc != null 

        	){
        	m_pPageState.setSelectionRange(new Range( getPage(), cell.x, cell.y, cell.x, cell.y));
        	pDoc.registerTransaction( m_pPageState ) ;
        }
    	if ( strText != null )
        {
    	    boolean bval  = strText.equals(pCell.getDisplayString());
    	    if ( bval == true) {
    	    	// unchanged text: only repaint the edit box, data type 2 needs no repaint
    	    	if(pCell.getDataType()!=2)
    	    	{
						// The repaint area is the editor rectangle, converted to device units and
						// shrunk by one unit on each side.
						Rectangle r = new Rectangle(m_cellEdit.m_rect.x,m_cellEdit.m_rect.y,m_cellEdit.m_rect.width,m_cellEdit.m_rect.height);
	    	        	logicTODevice (r, r);
						this.repaint(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    	    	}
    	    	return;
    	    }
 	        pCell.setData( strText, pg, cell.x, cell.y);
        }
		
		updateRecalc(cell.x, cell.y);

	}
	
	/**
	 * Extends the selection corner one row down in column j, publishes it, and scrolls down by one
	 * row.
	 */
	public void rollSelectDownByOne(int i, int j)
	{
		m_nRow++;
		m_nCol = j;
		m_selection.getRange().setBottomRight( m_nRow, m_nCol);
		m_pPageState.setSelectionRange (m_selection.getRange());
		setStartRow( this.m_nTopRow + 1 ) ;
	}

	/**
	 * Extends the selection corner one column right in row i, publishes it, and scrolls right by
	 * one column.
	 */
	public void rollSelectRightByOne(int i, int j)
	{
		m_nRow = i;
		m_nCol++;
		m_selection.getRange().setBottomRight( m_nRow, m_nCol);
		m_pPageState.setSelectionRange (m_selection.getRange());
		setStartColumn( this.m_nLeftColumn + 1 ) ;
	}

	/**
	 * Moves the selection corner one row up in column j, publishes it, and scrolls up by one row.
	 */
	public void rollSelectUpByOne(int i, int j)
	{
		m_nRow--;
		m_nCol = j;
		m_selection.getRange().setBottomRight( m_nRow, m_nCol);
		m_pPageState.setSelectionRange (m_selection.getRange());
		setStartRow( this.m_nTopRow - 1 ) ;
	}

	/**
	 * Moves the selection corner one column left in row i, publishes it, and scrolls left by one
	 * column.
	 */
	public void rollSelectLeftByOne(int i, int j)
	{
		m_nRow = i;
		m_nCol--;
		m_selection.getRange().setBottomRight( m_nRow, m_nCol);
		m_pPageState.setSelectionRange (m_selection.getRange());
		setStartColumn( this.m_nLeftColumn - 1 ) ;
	}
	/**
	 * Marquee steps also update the editor's visibility, because the edited cell can scroll out of
	 * view or back into it. The page state's selection is not touched.
	 */
	public void rollMarqueeLeftByOne(int i, int j)
	{
		m_nRow = i;
		m_nCol--;  
        m_cellEdit.setIsVisible (isCellVisible (m_cellEdit.getCell()));
		m_marquee.getRange().setBottomRight( m_nRow, m_nCol);
		setStartColumn( this.m_nLeftColumn - 1 ) ;
	}

	public void rollMarqueeUpByOne(int i, int j)
	{
		m_nRow--;
		m_nCol = j;
        m_cellEdit.setIsVisible (isCellVisible (m_cellEdit.getCell()));
		m_marquee.getRange().setBottomRight( m_nRow, m_nCol);
		setStartRow( this.m_nTopRow - 1 ) ;
	}

	public void rollMarqueeDownByOne(int i, int j)
	{
		m_nRow++;
		m_nCol = j;
        m_cellEdit.setIsVisible (isCellVisible (m_cellEdit.getCell()));
		m_marquee.getRange().setBottomRight( m_nRow, m_nCol);
		setStartRow( this.m_nTopRow + 1 ) ;
	}

	public void rollMarqueeRightByOne(int i, int j)
	{
		m_nRow = i;
		m_nCol++;
        m_cellEdit.setIsVisible (isCellVisible (m_cellEdit.getCell()));
		m_marquee.getRange().setBottomRight( m_nRow, m_nCol);
		setStartColumn( this.m_nLeftColumn + 1 ) ;
	}
	
	/**
	 * Test-and-set under the view's monitor. The first caller gets true and takes the permission;
	 * later callers get false until releaseRollPermission is called.
	 */
	public synchronized boolean getRollPermission()
	{
		if ( m_bRollPermission)
		{
			m_bRollPermission = false;
			return true;
		}
		
		return false;
	}
	
	public void releaseRollPermission()
	{
		m_bRollPermission = true;
	}
	
	/**
	 * The roll threads are stopped before the component leaves its container.
	 */
	public void removeNotify()
	{
		if(m_rollDownSelectThread != null) m_rollDownSelectThread.killThread();
		if(m_rollRightSelectThread != null) m_rollRightSelectThread.killThread();
		if(m_rollUpSelectThread != null) m_rollUpSelectThread.killThread();
		if(m_rollLeftSelectThread != null) m_rollLeftSelectThread.killThread();
		if(m_rollDownMarqueeThread != null) m_rollDownMarqueeThread.killThread();
		if(m_rollRightMarqueeThread != null) m_rollRightMarqueeThread.killThread();
		if(m_rollUpMarqueeThread != null) m_rollUpMarqueeThread.killThread();
		if(m_rollLeftMarqueeThread != null) m_rollLeftMarqueeThread.killThread();

		super.removeNotify();
	}
	
	public void requestFocus()
	{
		super.requestFocus();
	}
	
	/**
	 * Command hook. The component-bar click only takes focus. Paste turns off the sheet's loading
	 * flag and targets the active cell, or the anchor cell of an embedded object under the stored
	 * anchor rectangle. Cut and Copy turn off the saving flag. After super runs the command, a
	 * successful paste of an embedded object is placed at that cell. Both flags are set back to
	 * true afterwards for every command.
	 */
	public boolean action( Event event, Object which )
	{
		boolean ret = false;
		CellRef cell = null;
		
		if (which.equals("Invalid ComponentBar Click"))
		{
			requestFocus();
			return true;
		}
		if("Paste".equals(event.arg))
		{
			m_sheet.setisLoading(false);
			cell = getActiveCell();
			// when pasting embedded objects, paste to the anchor cell of the object
			Rectangle anchorRect = m_pPageState.getAnchorItemRect();
			if(anchorRect != null)
			if(anchorRect.isEmpty() == false)
			{
				Rectangle rect = new Rectangle();
				// The anchor rectangle is converted from device to logical units, then to document
				// units, to probe the container.
				deviceToLogic(anchorRect,rect);
				logicToDMicron(rect, rect);
				// The probe point lies 2 units inside the top-left corner and uses a 2 by 2 area.
				Component comp = getContainer().getComponentAt(new Point(rect.x+2,rect.y+2),new Dimension(2,2));
				if(comp != null && comp instanceof CustomDataI)
				{
				AnchorItem customData = (AnchorItem)((CustomDataI)comp).getCustomData();
				if(customData != null)
				{	
					Range aBlock = customData.getAnchorCellBlock();
					cell = new CellRef( aBlock.topRow, aBlock.leftColumn);
				}
				}
			}
		}
		else if ("Cut".equals(event.arg)||"Copy".equals(event.arg))
		{
			m_sheet.setisSaving(false);
		}
		
		ret= super.action(event,which); 
		if("Paste".equals(event.arg) && ret)
		{
			// for embedded multiple objects
			Component comp2 = getContainer().getEditingComponent();
			// edit(null) runs before the pasted object is moved to the cell.
			edit(null);
			//paste to the cell
			if(comp2 != null && comp2 instanceof CustomDataI)
				pasteToActiveCell(cell, comp2);
		}
		m_sheet.setisSaving(true);
		m_sheet.setisLoading(true);
		return ret;
	}
	
	/**
	 * Refreshes UI states through the container's UI manager when one exists.
	 */
	public void updateCommands() {
		UIManager manager;
		
		manager = getContainer().getUIManager() ;
		if ( manager != null ) {
			manager.updateUIStates() ;
		}
	}
	
	public void updateUIStates() {
		//call super
		super.updateUIStates();
	}
    
    /*
     * setIsWaitingCursor:
     * indicate that the cursor type is waiting
     */
    public void setIsWaitingCursor(boolean isWaiting)
	{
			// While this is true, mouseMove keeps the wait cursor and consumes every move.
			m_bIsWaitingCursor = isWaiting;
	}
}
