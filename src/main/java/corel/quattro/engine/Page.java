/*
 * Represents one page of a Book on top of Table: display flags, zoom, background, a FormulaList
 * for the page's formula cells, keyed persistence, undo through swap, and pixel positions of
 * cells. Much of it forwards to the owning Book, so refOwner must be set, by the two-argument
 * constructor or by getData, before property, background or persistence calls. Formula work goes
 * through formulaList: cells are registered with addFormulaToList, marked dirty by position, then
 * recalculated. swap applies a stored border/background or row/column record and leaves the
 * inverse record in its place, so the same container can be swapped back.
 */
package corel.quattro.engine;

import corel.af.AttributeContainer;
import corel.af.UndoableDataI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.ICellProperty;
import corel.quattro.engine.interfaces.IPage;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

public class Page extends Table implements Persistable, UndoableDataI, IPage {
    Book refOwner;
    String pageName;
    int pageNumber;
    boolean visible = true;
    boolean showGrid = true;
    boolean showLabel = true;
    boolean showFormulas = false;
    boolean needsRecalc = false;
    
    boolean isSaving = true;
    boolean isLoading = true;
    
    FormulaList formulaList;
    
    Color defaultGridColor;
    Background backRef = null;

    /**
     * Object id for persistence, read and set only through getOID and setOID; setData does not
     * write it.
     */
    long m_lOID = -2L;

    /**
     * Creates only formulaList: refOwner, backRef and defaultGridColor stay null, and getData
     * later fills the first two.
     */
    public Page() {
    	      formulaList = new FormulaList(this);
    }
    
    public Page(Book refOwnerBook, int pageNo) {
    	
    	
        // The super call must come first, so the default cell property is read from the book
        // before refOwner is assigned.
        super(refOwnerBook.getPropertyMgr().getDefCellProp());
        refOwner = refOwnerBook;
        pageNumber = pageNo;
        prepare();
        formulaList = new FormulaList(this);
        // The page starts at the book's zoom; later changes here only touch this page's field.
        zoomFactor = refOwnerBook.getZoomFactor();
    }
    
    void prepare() {
        defaultGridColor = Color.lightGray;
        backRef = new Background(Color.white);
    }
    
    /**
     * Updates both this page's Background and the colour stored on the Book; getBackground reads
     * the colour back from the Book, so the Book's value is the one reported.
     */
    public void setBackgroundColor(Color color) {
        backRef.setBackgroundColor(color);
        refOwner.saveBackgroundColour(color);
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public void showPage(boolean show) {
        visible = show;
    }

    public boolean isGridVisible() {
        return showGrid;
    }

    public void showGrid(boolean show) {
        showGrid = show;
    }

    public boolean isLabelVisible() {
        return showLabel;
    }
    
    public void showLabel(boolean show) {
        showLabel = show;
    }
    
    public boolean showFormulas() {
    	return showFormulas;
    }
    
    public boolean setShowFormulas(boolean bShow) {
    	showFormulas = bShow;
    	return bShow;
    }
    
    public boolean needsRecalc() {
    	return needsRecalc;
    }
    
    public boolean setNeedsRecalc(boolean bVal) {
    	needsRecalc = bVal;
    	return bVal;
    }

    public boolean isSaving() {
    	return isSaving;
    }
    
    public boolean setisSaving(boolean bVal) {
    	isSaving = bVal;
    	return bVal;
    }
    
    public boolean isLoading() {
    	return isLoading;
    }
    
    public boolean setisLoading(boolean bVal) {
    	isLoading = bVal;
    	return bVal;
    }

    public double getZoomFactor() {
        return zoomFactor;
    }
    
    public void setZoomFactor(double factor) {
        zoomFactor = factor;
    }
    
    /**
     * Multiplies rather than sets, so steps compound: 1.0 scaled by 1.5 and then by 2 gives 3.0.
     */
    public void extendZoomFactor(double a) {
    	zoomFactor *= a;
    }
    
    public void addFormulaToList(CellData formulaCell, CellPos position){
    	formulaList.addCell(formulaCell, position);
    }
        
    public void removeCellFromFormulaList(CellData c){
    	formulaList.removeCell(c);
    }
    
    public Enumeration getFormulaUpdateEnum() {
    	return formulaList.getUpdateEnum();
    }
    
    public void markDirtyFormulae(int cellCategory, int x, int y){
    	formulaList.markDirtys(cellCategory, x, y);
    }

    /**
     * Passes the position's page, row and column as the three values, in that order.
     */
    public void markDirtyFormulae(CellPos cellPosition){
    	formulaList.markDirtys(cellPosition.nPage, cellPosition.nRow, cellPosition.nCol);
    }
    
    public void markAllFormulaeDirty(){
    	formulaList.markAllDirty();
    }

    public void recalcFormulae(boolean Propagate) {
    	formulaList.recalcFormulae(Propagate);
    }
    
    /**
     * Marks dirty before calling recalc so the new marks are in place when it runs.
     */
    public void recalc(int cellCategory, int x, int y){
	      formulaList.markDirtys(cellCategory, x, y);
	      formulaList.recalc();
    }
    

    /**
     * Forwards the position's page, row and column to recalc(int, int, int).
     */
    public void recalc(CellPos cellPosition){
    	
	      recalc(cellPosition.nPage, cellPosition.nRow, cellPosition.nCol);
    }
    
    public void recalc() {
    	// This recalculates all formulae.
    	formulaList.recalc();
    }


    public void recalcIgnoreDirty() {
    	// This recalculates all formulae.
    	formulaList.recalcIgnoreDirty();
    }

    public int getNumber() {
        return pageNumber;
    }
    
    /**
     * A null pageName matches only a null strTitle; otherwise a null strTitle gives false from
     * equals or equalsIgnoreCase.
     */
    public boolean compareTitle(String strTitle, boolean ignoreCase) {
    	if (pageName == null) {
    		if (pageName != strTitle) return false;
    		else return true;
    	}

    	if (ignoreCase)
			return (pageName.equalsIgnoreCase(strTitle)); 
		else
			return (pageName.equals(strTitle));
    }

    public final void setDefaultGridColor(Color c) {
        defaultGridColor = c;
    }

    public void setName(String s) {
        pageName = s;
    }

    /**
     * Returns a new String, and throws NullPointerException if no name has been set.
     */
    public String getName() {
        return (new String(pageName));
    }

    public Background getBackground() {
        // Built afresh on each call from backRef, then given the Book's stored colour.
        Background background = new Background(backRef);
        background.setBackgroundColor(refOwner.loadBackgroundColour());
        return background;
    }

    public ICellProperty getDefaultCellProperty() {
        return getDefaultProperty();
    }
    
    /**
     * Takes row then column and forwards them to getDefaultCellProperty, which applies the same
     * Book fallback.
     */
    public ICellProperty getCellProperty(int i, int j) {
        return getDefaultCellProperty(i,j);
    }

    
    /**
     * Falls back to the Book's default cell property when Table holds none.
     */
    public CellProperty getDefaultProperty() {
    	if (super.getDefaultProperty() == null) 
        	return refOwner.getPropertyMgr().getDefCellProp();
    	else
            return super.getDefaultProperty();
    }
    
    public CellProperty getDefaultCellProperty(int rowNumber, int colNumber) {
    	if (super.getDefaultCellProperty(rowNumber, colNumber) == null) 
        	return refOwner.getPropertyMgr().getDefCellProp();
    	else
    		return super.getDefaultCellProperty(rowNumber, colNumber);
    }
    
	public boolean moveFormulaRange(Rectangle source, int xDelta, int yDelta) {
    		int success = 0;
    		// The move is done by formulaList, given this page to work on.
    		return formulaList.moveFormulaRange(source, xDelta, yDelta, this);
	}

    public long getOID() {
        return m_lOID;
    }

    public void setOID(long oid) {
        m_lOID = oid;
    }

    public void getData(GetData gd) throws PersistException {
    	
        // Reads the keys written by setData, which must stay in step; "N" and "n" differ only in
        // case and hold the name and the number.
        refOwner = (Book)gd.getObject("B");
        pageName = gd.getString("N");
	        pageNumber = gd.getInt("n");
	        visible = gd.getBoolean("v");
	        showGrid = gd.getBoolean("g");
	        showLabel = gd.getBoolean("l");
	        showFormulas = gd.getBoolean("f");
	        backRef = (Background)gd.getObject("k");
	        defaultColumnWidth = gd.getInt("w");
	        defaultRowHeight = gd.getInt("h");
	        matrix = (SparseMatrix)gd.getObject("m");
	        zoomFactor = gd.getDouble("z");
        
	        // The count under "J" is read before its indexed "x" entries, and they are appended to
	        // blockBackPropList without clearing it first; "K" and "y" work the same for
	        // blockBordPropList.
	        int nTemp = gd.getInt("J");
	        
		   // read blockBackPropList
		   for (int i=0; i<nTemp; i++) {
		      BlockBackProp backProp = (BlockBackProp)gd.getObject("x", i);
		      blockBackPropList.addElement(backProp);
		   }
	
		   // read BlockBordPropList
		   nTemp = gd.getInt("K");
		   for (int i=0; i<nTemp; i++) {
		      BlockBordProp bordProp = (BlockBordProp)gd.getObject("y", i);
		      blockBordPropList.addElement(bordProp);
		   }
        // Runs last because it needs refOwner, read from "B" above.
        cleanProperty = refOwner.getPropertyMgr().getDefCellProp();
    }

    public void setData(SetData sd) throws PersistException {
        sd.setObject("B", refOwner);
        sd.setString("N", pageName);
	        sd.setInt("n", pageNumber);
	        sd.setBoolean("v", visible);
	        sd.setBoolean("g", showGrid);
	        sd.setBoolean("l", showLabel);
	        sd.setBoolean("f", showFormulas);
	        sd.setObject("k", backRef);
	        sd.setInt("w", defaultColumnWidth);
	        sd.setInt("h", defaultRowHeight);
	        sd.setObject("m", matrix);
	        sd.setDouble("z", zoomFactor);
        
	        // Each block list is written as a count followed by one indexed object per element,
	        // numbered from 0 by nCount; getData reads them back in the same shape. needsRecalc,
	        // defaultGridColor and formulaList are not written.
	        int nCount=0;
	        sd.setInt("J", blockBackPropList.size());
	        for (Enumeration bListBackEnum = blockBackPropList.elements(); bListBackEnum.hasMoreElements(); ) {
	            BlockBackProp backProp = (BlockBackProp)bListBackEnum.nextElement();
	            sd.setObject("x", backProp, nCount++);
	        }
	
	        // Resets the index so border entries also start at 0.
	        nCount = 0;
	        sd.setInt("K", blockBordPropList.size());
	        for (Enumeration bListBordEnum = blockBordPropList.elements(); bListBordEnum.hasMoreElements(); ) {
	            BlockBordProp bordProp = (BlockBordProp)bListBordEnum.nextElement();
	            sd.setObject("y", bordProp, nCount++);
	        }
    }
    
    
    public Book getBook() {
    	return refOwner;
    }
    
	public boolean swap(Object versionInfo, AttributeContainer updatable) {
	   // Handles two kinds of undo record chosen by versionInfo: 109 for block borders and
	   // backgrounds, 108 for row and column inserts or deletes. Any other value, a non-Integer,
	   // or an attribute of the wrong class returns false before anything changes.
	   if (versionInfo instanceof Integer) {
	      if (( (Integer)versionInfo).intValue() == 109) {
	         // get the stored block border and background property
	         // storedInfo is of type BordBackRestore.
	         BordBackRestore storedInfo = null;
	         Object attr = updatable.getAttribute();
	         if (attr != null) {
	            // Must use try block here to test for correct class cast, will throw exception if incorrect.
	            try {
	               storedInfo = (BordBackRestore)attr;
	            }
	            catch (ClassCastException e) {
	               return false;
	            }
	         }
	         
	         // store the current BordBack state to updatable
	         updatable.setAttribute(new BordBackRestore(this, storedInfo.getRect()));
	         
	         // delete background property of current page
	         deleteBackground(storedInfo.getRect());
	
	         // restore background property
	         pasteBackground(storedInfo.getRect(), storedInfo.getRect(), storedInfo.blockBackPropList);
	         
	         // delete border property of current page
	         deleteBorder(storedInfo.getRect());
	         
	         // restore border property
	         pasteBorder(storedInfo.getRect(), storedInfo.getRect(), storedInfo.blockBorderPropList);
	 
	         // By now updatable holds the page's border and background state from before the
	         // restore, captured before the deletes, so a later swap with it brings that state
	         // back.
	         return true;
	      }
	      
	      else if (( (Integer)versionInfo).intValue() == 108) {
	         // get the restore info
	         // rowColInfo is of type RowColRestore.
	         RowColRestore rowColInfo = null;
	         Object attr = updatable.getAttribute();
	         if (attr != null) {
	            // Must use try block here to test for correct class cast, will throw exception if incorrect.
	            try {
	               rowColInfo = (RowColRestore)attr;
	            }
	            catch (ClassCastException e) {
	               return false;
	            }
	         }
	         
	         // store the inverse row/column action to updatable
	         updatable.setAttribute(new RowColRestore(this, 
	                                                  rowColInfo.getIndex(),
	                                                  rowColInfo.getQuantity(),
	                                                  rowColInfo.isRow(),
	                                                  !rowColInfo.isInsert()
	                                                  ));
	         
	         // The stored record is applied only after its inverse is saved: for a stored insert
	         // of 2 rows at 4, updatable now holds a delete of 2 rows at 4, and copy inserts those
	         // rows and restores their cells, background and borders.
	         copy(rowColInfo);
	          return true;
	      }
	   }
	   return false;
	}


   /**
    * Exactly one of the four isRow/isInsert cases runs. An insert first opens empty rows or
    * columns through Table, then puts the saved cells back into the matrix and pastes the saved
    * background and border lists over rect; a delete only removes rows or columns.
    */
   protected void copy(RowColRestore rowColInfo) {
	   if (rowColInfo.isRow() && rowColInfo.isInsert()) {
	       insertRows(rowColInfo.getIndex(), rowColInfo.getQuantity());
	       matrix.insertCellRows(rowColInfo.getCellRows(), rowColInfo.getRows());
	       pasteBackground(rowColInfo.rect, rowColInfo.rect, rowColInfo.blockBackPropList);
	       pasteBorder(rowColInfo.rect, rowColInfo.rect, rowColInfo.blockBorderPropList);
	       return;
	   }
	
	   if (rowColInfo.isRow() && !rowColInfo.isInsert()) {
	       deleteRows(rowColInfo.getIndex(), rowColInfo.getQuantity());
	       return;
	   }
	
	   if (!rowColInfo.isRow() && rowColInfo.isInsert()) {
	       insertColumns(rowColInfo.getIndex(), rowColInfo.getQuantity());
	       matrix.insertCellColumns(rowColInfo.getCellRows(), rowColInfo.getColumns());
	       pasteBackground(rowColInfo.rect, rowColInfo.rect, rowColInfo.blockBackPropList);
	       pasteBorder(rowColInfo.rect, rowColInfo.rect, rowColInfo.blockBorderPropList);
		   return;
	   }
	
	   if (!rowColInfo.isRow() && !rowColInfo.isInsert()) {
	       deleteColumns(rowColInfo.getIndex(), rowColInfo.getQuantity());
	       return;
	   }
	 }

	/**
	 * Same as the seven-argument form with labeled set to true.
	 */
	public void getCoordinates(int targetRow, int targetColumn, 
								  int originRow, int originColumn,
								  Point currentCoordinates,
								  Point currentDimensions) {
		// Return coordinates with (0,0) at upper left of labels
		getCoordinates(targetRow, targetColumn, originRow, originColumn, currentCoordinates, currentDimensions, true);
		//return: upper left coordinates of specified cell, and its dimension (height/width).
		// Note: these are specified in terms of pixels (screen dpi)
			
	}

	/**********************************************************************
	  * method to get the coordinates of a given cell 
	  * @param targetRow  Row whose coordinates to find
	  * @param targetColumn Column whose coordinates to find
	  * @param originRow  Current row to start
	  * @param originColumn Current column to start
	  * @param coordinates Returned x & y of the target cell
	  * @param dimensions Returned width & height of the target cell
	  * @param labeled =  TRUE coordinates including label offset
	  *********************************************************************/


	public void getCoordinates(int targetRow, int targetColumn,
								  int originRow, int originColumn,
								  Point coordinates,
								  Point dimensions, 
								   boolean labeled)
	{
		
		// y starts below the label band when labeled and walks from originRow toward targetRow,
		// adding visible row heights when the target is below and subtracting them when it is
		// above; only one of the two loops runs.
		if (targetRow != 0 ) {
			coordinates.y = (labeled)? columnLabelHeight:0;
			// Example: labeled, label height 20, origin 1, target 4, rows 1 to 3 of height 15 with
			// row 2 hidden gives y = 20 + 15 + 15 = 50.
			for (int r=originRow; r < targetRow; r++) {
				if (!isRowHidden(r))
					coordinates.y += getRowHeight(r);
			}
			// Going up, rows targetRow to originRow - 1 are subtracted, hence r - 1.
			for (int r=originRow; r > targetRow; r--) {
				if (!isRowHidden(r-1))
					coordinates.y -= getRowHeight(r-1);
			}
			// The height is taken even when the target row is hidden.
			dimensions.y = getRowHeight(targetRow);

		} else {
			// Row 0 is the column-label band at y = 0, columnLabelHeight tall when labeled and 0
			// otherwise.
			coordinates.y = 0;
			dimensions.y = (labeled)? columnLabelHeight:0;
		}
		
		// Column 0 is the row-label band; other columns follow the same walk as rows, using
		// rowLabelWidth and column widths.
		if (targetColumn == 0) {
			coordinates.x = 0;
			dimensions.x = (labeled)? rowLabelWidth: 0;
		} else {
			coordinates.x = (labeled)? rowLabelWidth:0;
			for (int c=originColumn; c < targetColumn; c++) {
			        if (!isColumnHidden(c))
					coordinates.x += getColumnWidth(c);
			}
			for (int c=originColumn; c > targetColumn; c--) {
			        if (!isColumnHidden(c-1))
					coordinates.x -= getColumnWidth(c-1);
			}
			dimensions.x = getColumnWidth(targetColumn);
		}
	}

	public int rightExtent() {
		return super.rightExtent();
	}

	public int bottomExtent() {
		return super.bottomExtent();
	}

	public ColRow[] getCROrder() {
		return null;
	}
	public int[] getCRLocation() {
		return null;
	}
	public int getCRIndex() {
		return 0;
	}

}
