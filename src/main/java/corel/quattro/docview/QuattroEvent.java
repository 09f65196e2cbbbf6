/*
 * Turns spreadsheet menu and toolbar commands into edits on the active page of the document behind
 * a DocView. Most commands follow the same path: read the active PageState from the document's
 * ViewState, order the corners of its active Range, call checkUndoable, register an undo
 * transaction, change cells, formats or rows and columns through Page, and then ask the DocView to
 * redraw with a numeric update code. Copy and cut go through the document's clipboard; cut copies
 * and then deletes, and paste repeats the copied block across the target. AutoSum, Sorter,
 * AutoFit, FindAndRep and defined names are created by reflection through loadFeature, and the
 * command is skipped when that returns null. Methods that do not test docView need it set, and
 * only the one-argument constructor sets it.
 */
package corel.quattro.docview;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.Transferable;
import corel.af.ui.CUIMessageBox;
import corel.quattro.docview.interfaces.IQuattroEvent;
import corel.quattro.engine.Alignment;
import corel.quattro.engine.Background;
import corel.quattro.engine.Book;
import corel.quattro.engine.Border;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;
import corel.quattro.engine.CellMatrix;
import corel.quattro.engine.CellPos;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.CellRestore;
import corel.quattro.engine.Formula;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.RangeRef;
import corel.quattro.engine.Table;
import corel.quattro.engine.TransferData;
import corel.quattro.features.AutoFit;
import corel.quattro.features.AutoSum;
import corel.quattro.features.DefinedName;
import corel.quattro.features.DefinedNameList;
import corel.quattro.features.Sorter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
   handles various spreadsheet actions invoked by menu commands
 */

public class QuattroEvent implements IQuattroEvent
{  
  /**
   * The view that supplies the document, the sheet view and the frame for every command; it stays
   * null only after the no-argument constructor, and just a few methods test for that before using
   * it.
   */
  private DocView docView;

  public QuattroEvent () 
  {
    docView = null;
  }

  public QuattroEvent(DocView docView)
  {
    this.docView = docView;
  }

  // return the DocView in this QuattroEvent
  public DocView getDocView()
  {
    return docView;
  }
  
  // return the QuattroDoc
  public QuattroDoc getDoc()
  {
    // Needs docView to be set; with a null view this throws NullPointerException.
    return docView.getDoc();
  }

  /**
   * Redraws only when a view is attached. DocView decides what each code means; this class only
   * picks which code to send.
   */
  public void updateSheetView(int viewCode)
  {
    if(docView != null)
    {
      docView.updateSheetView(viewCode);
    }
  }
  
  /**
   * Unlike the one-argument form, this forwards without testing docView, so it needs an attached
   * view.
   */
  public void updateSheetView (int viewCode, Rectangle panelRect)
  {
     docView.updateSheetView(viewCode, panelRect);
  }

  /**
   * Each editing command calls this before it changes cells. It estimates the size of the active
   * range and offers an undo/redo prompt on the view's frame when the estimate reaches 5000.
   */
  public void checkUndoable()
  {
    if(docView !=null)
	{
	  PageState pageState = getDoc().getViewState().getActiveState();
      Page page = pageState.getPage();
	  Range range = pageState.getActiveRange();
	  int topRow = range.getTop();
	  int bottomRow = range.getBottom();
	  int leftColum = range.getLeft();
	  int rightColum = range.getRight();
	  // The estimate is |top - bottom + 1| times |left - right + 1|. For rows 1 to 200 and columns
	  // 1 to 30 that is |1-200+1| = 198 times |1-30+1| = 28, giving 5544, so the prompt shows; a
	  // single cell gives 1*1 = 1 and no prompt.
	  if(Math.abs(topRow - bottomRow+1) * Math.abs(leftColum - rightColum+1) >= 5000)
	  {
        UndoMessageBox undoMessageBox = new UndoMessageBox(docView.frame(), docView,
			                                               "Would you want to undo/redo?");
		undoMessageBox.showCentered();
	  }	
	}
  }
	
  /**
	 Event Handing: Clipboard operations
	 */
  public void ev_copy(QuattroDoc doc, PageState pageState)
  {
    // Puts the active state's transferable data on the document clipboard, with the page state as
    // owner; a null argument makes this do nothing.
    if(doc==null || pageState==null)
      return;
	
    doc.getClipboard().setContents(pageState.getTransferableData(), pageState);
  }

  // returned value means the block of paste cells
  public Rectangle ev_paste(QuattroDoc doc, PageState pageState)
  {
    // Repeats the clipboard block across the active range. Returns the rectangle that becomes the
    // new selection, or null, with no cell changed, when the data is missing, has another flavor,
    // is reported inside the target by isInside, or does not fit the target a whole number of
    // times.
    if(doc==null || pageState==null)
      return null;
	checkUndoable();
    // A copy is made so that normalizing can reorder the corners without touching the page state's
    // own active range.
    Range range = new Range(pageState.getActiveRange());
    range.normalizing();
    Transferable data = doc.getClipboard().getContents(pageState);
    Page page = null;
    Vector blockBackPropList=null, blockBordPropList=null;
    boolean abspaste;
    int top, left, width, height;

    if(data==null)
      return null;
    DataFlavor xferFlavor;
    try
      {
        // The flavor is tied to the TransferData class; if that class cannot be loaded, the paste
        // quietly returns null.
        xferFlavor = new
          DataFlavor(Class.forName("corel.quattro.engine.TransferData"),
                     "SpreadSheetRange");
      }
    catch(Exception e)
      {
        return null;
      }
    Rectangle activeRectAfterPaste = null;
    if(data.isDataFlavorSupported(xferFlavor))
      {
        CellMatrix blockMatrix;
        TransferData transData;
        try
          {
            // Both a missing flavor and an I/O failure end the paste before any cell is written.
            transData = (TransferData)data.getTransferData(xferFlavor);
            blockMatrix = transData.getCellMatrix();
            // When this flag is set, formulas are rebuilt from their text at each destination cell
            // instead of being copied with a position offset.
            abspaste = transData.isAbsPaste();
            blockBackPropList = transData.getBlockBackPropList();
            blockBordPropList = transData.getBlockBordPropList();
          }
        catch(NoFlavorException nfe)
          {
            return null;
          }
        catch(IOException ioe)
          {
            return null;
          }
        page = range.getPage();	
        
        if(blockMatrix!=null)
          {
            CellRestore[][] block = null;
            
            block = blockMatrix.getData();
            top =range.getTop();
            left =range.getLeft();
            height = blockMatrix.getRow();
            width =blockMatrix.getCol();

            // A target that isInside reports as overlapping the copied block is refused, and the
            // selection stays as it was.
            if(blockMatrix.isInside(top, left, range.getBottom(), range.getRight()))
              return null;
           
            // srcRect and destRect hold column in x and row in y, and their width and height are
            // spans (right minus left), not counts; the code below adds 1 wherever it needs a
            // count.
            Rectangle srcRect = new Rectangle(
                                              transData.left, transData.top, transData.right-transData.left,
                                              transData.bottom-transData.top);
            Rectangle destRect = new Rectangle(
                                               left, top, range.getRight()-left, range.getBottom()-top);
            
            // These are cell counts; for a target of columns 2 to 7, destRect.width is 5 and destW
            // is 6.
            int destW = destRect.width+1;
            int destH = destRect.height+1;
            // A single-cell target takes exactly one copy of the block, so the new selection grows
            // to the block's size.
            if(range.isSingleCell())
          	{ // need change current selection due to the adjustment of cell position
			  
			  // Unlike srcRect and destRect, this rectangle holds the row in x, the column in y,
			  // the row count as width and the column count as height. That is the form handed to
			  // the Range constructor below.
			  activeRectAfterPaste = new Rectangle(top, left, height,width);
			}
			else
			{
              // The target must be an exact multiple of the source in each direction. A 2-column
              // source (srcRect.width 1) fits a 6-column target, since IEEEremainder(6,2) is 0. A
              // 5-column target gives IEEEremainder(5,2) = 1, so the paste returns null.
              if(Math.IEEEremainder(destW,(srcRect.width+1))!=0)
			    return null;
              if(Math.IEEEremainder(destH,srcRect.height+1)!=0)
			    return null;
			  activeRectAfterPaste =	new Rectangle(
                                top, left, range.getBottom()-top+1, range.getRight()-left+1);
			}	

			// The selection moves to the paste area, and the transaction is registered, before any
			// cell is written.
			pageState.setActiveRange(new Range(page,activeRectAfterPaste));
			doc.registerTransaction(pageState);
			
            // The outer loop moves top down by the block height until it passes the target bottom.
            // It compares against destRect.y, which keeps the starting top. For example, a 2-row
            // block on target rows 5 to 8 is laid at rows 5 and 7 and stops at 9. Because this is
            // a do-while, a single-cell target still gets one copy.
            do
              {
                for(int ind=0; ind < height; ind ++)
                  {
                    int c = range.getLeft();

                    // Within each block row, c moves right by the block width until it reaches
                    // left+destW, so the columns repeat in the same way as the rows.
                    do{
                      for(int i=0; i < width; i++)
                      {
                        // The true flag is passed wherever the returned cell is written without a
                        // null test.
                        Cell cell = page.findCell(top+ ind,c+i,true);
                        CellRestore cr = block[ind][i];
                        // A null slot in the copied matrix stands for an empty source cell, so the
                        // destination's data is cleared.
                        if(cr==null)   // paste empty cell
                        {
                           cell.clearData();
                        }
                        else if(cr.isFormula())
                        {
                          // A formula that belongs to another page is moved to this page before it
                          // is placed, so that its references resolve against the destination.
                          if(cr.getFormulaOwner() != page)
                          {
                            cr.changeOwner(page);
                          }
                          if(abspaste)
                          {
                            // The formula is rebuilt from its text at the destination row and
                            // column and recalculated, and the source properties are applied.
                            // Otherwise the cell.copy call passes offsets 0,0 with the destination
                            // position.
                            Formula formula = new
                              Formula(cr.getFormulaOwner());
                            formula.setFormulaString(cr.getFormulaString(),top+ind,c+i);
                            formula.recalc();
                            cell.setFormula(formula);
                            cell.setCellProperty(cr.getProp());
                          }
                          else
                            cell.copy(cr, 0, 0, top+ind, c+i);
                        }
                        else
                        {
                          cell.copy(cr);
                        }
                          
                       }
                      c += width;
                    }while(c < left+destW);
                  }
                top += height;
              }while( top < destRect.y+destH);
                
            // A single-cell paste copies background and border with their own page calls. A range
            // paste uses pasteFormatPropInRange, where the final flag is true for the background
            // list and false for the border list.
            if(range.isSingleCell())
              {
                page.pasteBackground(srcRect, destRect,
                                     blockBackPropList);
                page.pasteBorder(srcRect, destRect,
                                 blockBordPropList);
              }
            else
              {
                page.pasteFormatPropInRange(srcRect, destRect,
                                            blockBackPropList, true);
                page.pasteFormatPropInRange(srcRect, destRect,
                                            blockBordPropList, false);
              }
          }

      }
    else
      return null;
    return activeRectAfterPaste;
  }
  
  public void paste(Transferable data)
  {
    // Writes plain text from the transfer into the top-left cell of the active range. Unlike
    // ev_paste, it records no transaction and does not call checkUndoable.
    PageState pageState = getDoc().getViewState().getActiveState();
    if(pageState==null ||data==null)
      return;
    String content = null;
    try
      {
        content = (String)data.getTransferData(DataFlavor.stringFlavor);
      }
    catch(NoFlavorException nfe)
      {
        return;
      }
    catch(IOException ioe)
      {
        return;
      }
    Page page = pageState.getPage();
    Range range = pageState.getActiveRange();
    int r = range.getTop();
    int c = range.getLeft();
    Cell cell = page.findCell(r,c,true);
    cell.setString(content);
    updateSheetView(17);
      
  }
  /**
   * Cut marks the state for absolute paste before the data is taken, so pasting the cut block
   * rebuilds formulas from text. It then deletes the contents, properties and borders of the
   * source.
   */
  public void ev_cut(QuattroDoc doc, PageState pageState)
  {
    if(doc==null||pageState==null)
      return;
	checkUndoable();
    pageState.makeAbsolutePaste();
    doc.getClipboard().setContents(pageState.getTransferableData(), pageState);
    delete(doc, pageState, true, true);

  }
  public void delete(QuattroDoc doc, PageState pageState, boolean contents, boolean properties)
  {
    // Delegates with border set to true, so clearing properties also removes borders.
    delete( doc,  pageState,  contents,  properties, true);
  }
  /**
   * Clears the contents, resets the properties, or both, across the active range. Properties are
   * reset to the page default; backgrounds, and optionally borders, are removed as blocks.
   */
  public void delete(QuattroDoc doc, PageState pageState, boolean contents, boolean properties, boolean border)
  {

    if(doc==null||pageState==null)
      return;
	checkUndoable();
    doc.registerTransaction(pageState);
    Range range = new Range(pageState.getActiveRange());
    range.normalizing();
    Page page = range.getPage();
    int c, left, right, top, bottom;
    left = range.getLeft();
    right = range.getRight();
    top = range.getTop();
    bottom = range.getBottom();
    // A selection that reaches the sheet's maximum column or row is cut back to the page's used
    // extent. For example, a whole-row selection on a page whose right extent is 12 visits only
    // columns up to 12.
    if(right >= Table.maximumColumns)
      right = page.rightExtent();
    if(bottom >= Table.maximumRows)
      bottom = page.bottomExtent();
    for(int r = top; r <= bottom;r++)
    {
        for(c = left; c <= right;c++)
          {
            // This lookup may return null for a cell that was never created; those positions are
            // skipped because they have nothing to clear.
            Cell cell = page.findCell(r,c);
            if(cell!=null)
              {
                if(contents)
                  cell.clearData();
                if(properties)
                  cell.setCellProperty(pageState.getPage().getDefaultProperty());
                
              }
          }
    }
	if(properties)
	{
	  // Column goes in x and row in y, with spans as width and height, the same form as the block
	  // rectangles used for formats.
	  Rectangle rc = new Rectangle(left, top, right-left, bottom-top);
	  page.deleteBackground(rc);
	  if(border)
	  	page.deleteBorder(rc);
	}
    // Code 10 is sent when contents were cleared or properties were left alone; code 17 is sent
    // when only properties changed.
    if(contents||!properties)
          updateSheetView(10);
    else
      updateSheetView(17);
      
  }

  /**
	 Event Handing: operations of Standard Tool Bar
	 */
  
  public void copy()
  {
    ev_copy(getDoc(), getDoc().getViewState().getActiveState());
    updateSheetView(18);
  }
  public void paste()
  {
    // The rectangle from ev_paste, which may be null, is passed as the area to redraw.
    updateSheetView(6,ev_paste(getDoc(), getDoc().getViewState().getActiveState()));
  }
  public void cut()
  {
    ev_cut(getDoc(), getDoc().getViewState().getActiveState());
    updateSheetView(18);
  }
  public void undo()
  {
    // Undo and redo act on the document's own transaction history and then redraw with code 14.
    if(docView==null||getDoc()==null)
      return;
    getDoc().processUndo();
    updateSheetView(14);
  }
  public void redo()
  {
    if(docView==null||getDoc()==null)
      return;
    getDoc().processRedo();
    updateSheetView(14);
  }

  /**
   * Deactivates the current page state, finds the state for the given page or attaches a new one,
   * and makes it active. Needs an active state to exist already, and always returns true.
   */
  public boolean Page_Activate(Page page)
  {
    ViewState vState = getDoc().getViewState();
    PageState prevState= vState.getActiveState();

    prevState.activate(false);
    PageState pageState = vState.getState(page);
    if(pageState==null)
      pageState = vState.attachPageState(page);
    vState.setActivePage(pageState);
    pageState.activate(true);
    
    return true;
  }
  public void insertPage()
  {
	if(docView==null)
      return;
	Page page = getDoc().getViewState().getActiveState().getPage();
	Book book = getDoc().getBook();
    // The book inserts relative to the page that is active now.
    book.insertPage(page);
  }

  boolean Page_Add(String name)
  {
    return false;
  }
  boolean Page_Switch(String pageName1, String pageName2)
  {
    Book book = getDoc().getBook();
    book.switchPages(pageName1, pageName2);
    return true;
  }
  boolean Page_Rename(Page page, String newname)
  {
    page.setName(newname);
    return true;
  }
  boolean Page_Delete(Page page)
  {
    return false;
  }
  boolean Page_SetTabColor(Page page, Color color)
  {
    PageState pageState = getDoc().getViewState().getState(page);
    pageState.setTabColor(color);
    return true;
  }

  /**
	 Event Handing: Get information from the spreadsheet
	 */
  public CellProperty Get_DefaultProperty()
  {
    ViewState vState = getDoc().getViewState();
    PageState pageState = vState.getActiveState();
    Page page = pageState.getPage();
    return page.getDefaultProperty();
  }
  /**
   * Reads the property of the cell at the range's stored top and left, without creating that cell.
   * Falls back to the page default when no cell exists, and returns null when there is no active
   * range.
   */
  public CellProperty Get_ActiveCellProperty()
  {
    ViewState vState = getDoc().getViewState();
    PageState pageState = vState.getActiveState();
    Range range = pageState.getActiveRange();
    CellProperty property = null;
    if(range!=null){
        Page page = range.getPage();
        Cell cell = page.findCell(range.getTop(), range.getLeft(), false);
        if(cell==null){
            property = Get_DefaultProperty();
        }
        else
            property = (CellProperty)cell.getProperty();
    }
    return property;
  }


  public Background Get_ActiveBlockBackground()
  {
    // The corners are read from the stored range without normalizing, so the value comes from
    // whichever corner is stored as top and left.
    ViewState vState = getDoc().getViewState();
    PageState pageState = vState.getActiveState();
    Range range = pageState.getActiveRange();
    int topR = range.getTop();
    int bottomR = range.getBottom();
    int leftC = range.getLeft();
    int rightC = range.getRight();
    Background backP = new Background();
    if(range != null)
    {
      Page page = range.getPage();
      backP = new Background(page.getCellBackground(topR, leftC));
    }
    return backP;
  }
  
  public Border Get_ActiveBlockBorder()
  {
    ViewState vState = getDoc().getViewState();
    PageState pageState = vState.getActiveState();
    Range range = pageState.getActiveRange();
    int topR = range.getTop();
    int bottomR = range.getBottom();
    int leftC = range.getLeft();
    int rightC = range.getRight();
    Border borderP = new Border();
    if(range != null)
    {
      Page page = range.getPage();
      borderP = new Border(page.getCellBorder(topR, leftC));
    }
    return borderP;
  }

  public CellData Get_ActiveCellData()
  {
    ViewState vState = getDoc().getViewState();
    PageState pageState = vState.getActiveState();
    Range range = pageState.getActiveRange();
    CellData data=null;
    if(range!=null){
        Page page = range.getPage();
        // This plain lookup can return null for a cell that was never created, and then null is
        // returned.
        data = page.findCell(range.getTop(), range.getLeft());
        // data type 4 is a formula cell
        if (data!=null && ((Cell)data).getDataType()== 4)
          data = ((Cell)data).getFormulaObject();
    }
    return data;
  }

  /**
	 Event Handing: Set information to the spreadsheet
	 */

  public void resetFontNameForSelectedCells(String fontName) {
		// Sets the font name on every cell of the active range while keeping each cell's style and
		// size; a cell without a property starts from the page default. The change is applied with
		// mask 1 through setSubsetOfCellProperty.
		checkUndoable();
    PageState pageState =  getDoc().getViewState().getActiveState();
    Page page = pageState.getPage();
    int topRow, bottomRow, leftColumn, rightColumn;
    int r,c;
    Cell cell;
    getDoc().registerTransaction(pageState);
    Range range = pageState.getActiveRange();
    // Normalizing acts on the object returned by getActiveRange, not on a copy as in ev_paste.
    range.normalizing();
    topRow  = range.getTop();
    leftColumn = range.getLeft();
    bottomRow = range.getBottom();
    rightColumn = range.getRight();
    
    for(r= topRow;r<=bottomRow;r++){
      for(c=leftColumn;c<=rightColumn;c++){
        cell = page.findCell(r,c,true);
        CellProperty prop = (CellProperty)cell.getProperty();
        if(prop == null){
          prop =Get_DefaultProperty();
        }
        Font d = prop.getFont();
        Font newFont = new Font(fontName, d.getStyle(), d.getSize());
        CellProperty newProp = new CellProperty(prop);
        newProp.setFont(newFont);
        cell.setSubsetOfCellProperty(newProp, 1);
      }
    }
  }

  /**
   * Flips the lowest bit of each cell's text style on its own, so a mixed selection swaps which
   * cells carry it rather than making them all the same. Style 0 becomes 1 and 1 becomes 0,
   * applied with mask 64.
   */
  public void underLineTextForSelectedCells(){
      checkUndoable();
      PageState pageState = getDoc().getViewState().getActiveState();
      Page page = pageState.getPage();
      int topRow, leftColumn, bottomRow, rightColumn;
      int r, c;
      Cell cell;
      getDoc().registerTransaction(pageState);
      Range range = pageState.getActiveRange();
      range.normalizing();
      topRow = range.getTop();
      leftColumn = range.getLeft();
      bottomRow = range.getBottom();
      rightColumn = range.getRight();

      for(r=topRow;r<=bottomRow;r++){
	  for(c=leftColumn;c<=rightColumn;c++){
	      cell = page.findCell(r,c,true);
	      CellProperty prop = (CellProperty) cell.getProperty();
	      if(prop==null){
		  prop = Get_DefaultProperty();
	      }
	      CellProperty newProp = new CellProperty(prop);
	      newProp.setTextStyle(prop.getTextStyle()^1);
	      cell.setSubsetOfCellProperty(newProp, 64);
	  }
      }
  }
  /**
   * Adds or removes a bold or italic style across the active range. The first cell alone decides
   * the direction, and every cell then combines that decision with its own current style.
   */
  public void resetFontStyleForSelectedCells(int fontStyle){
      checkUndoable();
      PageState pageState = getDoc().getViewState().getActiveState();
      Page page = pageState.getPage();
      int topRow, leftColumn, bottomRow, rightColumn;
      int r, c;
      Cell cell;
      // The first-cell switch sets this. For example, asking for BOLD when the first cell is
      // already BOLD sets it to 0 (remove); a PLAIN first cell sets it to 1 (add).
      int addstyle=1; // 0 means removing
      getDoc().registerTransaction(pageState);
      Range range = pageState.getActiveRange();
      Font newFont;
      CellProperty newProp, prop;
      range.normalizing();
      topRow = range.getTop();
      leftColumn = range.getLeft();
      bottomRow = range.getBottom();
      rightColumn = range.getRight();		
      int fs = fontStyle;
      for(r=topRow;r<=bottomRow;r++){
	  for(c=leftColumn;c<=rightColumn;c++){
	      // fs is reset for each cell because the switch below overwrites it with that cell's
	      // combined style.
	      fs = fontStyle;
	      cell = page.findCell(r,c,true);
	      prop = (CellProperty) cell.getProperty();
	      if(prop==null){
		  prop = Get_DefaultProperty();
	      }
	      Font f = prop.getFont();
	      if(r==topRow && c==leftColumn){
		  switch(f.getStyle()){
		  case Font.PLAIN:
		      addstyle = 1;
		      break;
		  case Font.BOLD:
		      if(fs == Font.BOLD) addstyle = 0;
		      else addstyle=1; 
		      break;
		  case Font.ITALIC:
		      if(fs == Font.BOLD) addstyle = 1;
		      else if(fs==Font.ITALIC) addstyle = 0;
		      break;
		  case Font.BOLD + Font.ITALIC:
		      if(fs == Font.BOLD || fs == Font.ITALIC) addstyle = 0;
		  }
	      }// first cell
	      // Worked cases: removing BOLD turns a BOLD+ITALIC cell into ITALIC and a BOLD cell into
	      // PLAIN. Adding ITALIC turns a BOLD cell into BOLD+ITALIC and leaves an ITALIC cell as
	      // ITALIC.
	      switch(f.getStyle())
		  {
		  case Font.PLAIN:
		      if(addstyle == 0) fs = Font.PLAIN;
		      break;
		  case Font.BOLD:
		      if(addstyle == 0)
			  {
			      if(fs == Font.BOLD) fs = Font.PLAIN;
			      else if(fs == Font.ITALIC) fs = Font.BOLD;
			  }
		      else
			  {
			      if(fs == Font.ITALIC) 
				  fs = Font.BOLD + Font.ITALIC;
			  }
		      break;
		  case Font.ITALIC:
		      if(addstyle == 0)
			  {
			      if(fs == Font.ITALIC) fs = Font.PLAIN;
			  }
		      else
			  {
			      if(fs == Font.BOLD) 
				  fs = Font.BOLD + Font.ITALIC;
			  }
		      break;
		  case Font.BOLD+Font.ITALIC:
		      if(addstyle ==0)
			  {
			      if(fs == Font.BOLD) fs = Font.ITALIC;
			      else if(fs== Font.ITALIC) 
				  fs = Font.BOLD;
			  }
		      else
			  fs = Font.BOLD+Font.ITALIC;
		      break;
		  }
	      // Only the style changes; the font name and size come from the cell's current font.
	      newFont = new Font(f.getName(), fs, f.getSize());
	      newProp = new CellProperty(prop);
	      newProp.setFont(newFont);
	      cell.setSubsetOfCellProperty(newProp, 1);
          }
      }
  }
  /**
   * Sets the point size on every cell of the active range while keeping each font's name and
   * style, applied with mask 1.
   */
  public void resetFontSizeForSelectedCells(int size) {
		checkUndoable();
    PageState pageState =  getDoc().getViewState().getActiveState();
    Page page = pageState.getPage();
    int topRow, bottomRow, leftColumn, rightColumn;
    int r,c;
    Cell cell;
    getDoc().registerTransaction(pageState);
    Range range = pageState.getActiveRange();
    range.normalizing();
    topRow  = range.getTop();
    leftColumn = range.getLeft();
    bottomRow = range.getBottom();
    rightColumn = range.getRight();
    
    for(r= topRow;r<=bottomRow;r++){
      for(c=leftColumn;c<=rightColumn;c++){
        cell = page.findCell(r,c,true);
        CellProperty prop = (CellProperty)cell.getProperty();
        if(prop == null){
          prop =Get_DefaultProperty();
        }
        Font d = prop.getFont();
		//Style of font does not changed.
		Font newFont = new Font(d.getName(), d.getStyle(), size);
        CellProperty newProp = new CellProperty(prop);
        newProp.setFont(newFont);
        cell.setSubsetOfCellProperty(newProp, 1);
      }
    }
  }
  
  /**
   * Registers the transaction before handing over to setCellProperties, which calls checkUndoable
   * again. Always returns true.
   */
  public boolean Format_SelectedCells(CellProperty prop, int formatValue)
  {
	  // get active state from the Document's viewstate
	checkUndoable();
    PageState pageState =  getDoc().getViewState().getActiveState();
	// register the flag of undo for setting format properties
	getDoc().registerTransaction(pageState);
	// get active range from the pagestate
	Range activeRange = pageState.getActiveRange();
	// change property for every cell in the range
    setCellProperties(activeRange, prop,formatValue);

    return true;
  }
  /**
   * Adds a border to the normalized active block and always returns true. The transaction is
   * registered with the page and block rectangle before the border changes.
   */
  public boolean Format_BlockBorder(Border bord)
  {
    // get active state from the Document's viewstate
	  checkUndoable();
    ViewState viewState =  getDoc().getViewState();
	PageState pageState = viewState.getActiveState();
    // get active range from the pagestate
	Range activeRange = pageState.getActiveRange();
    Page page = activeRange.getPage();
    activeRange.normalizing();
    // Column is in x and row in y, with right-left and bottom-top spans, as Page's block calls
    // expect here.
    Rectangle blockRect = new Rectangle(activeRange.getLeft(),
                                        activeRange.getTop(),
                                        activeRange.getRight()-activeRange.getLeft(),
                                        activeRange.getBottom()-activeRange.getTop());
	
	//undo sequence 
	getDoc().registerTransaction(page,blockRect, true);
    //add the new border for the block
    page.addBorderPropBlock(bord, blockRect);
	
	return true;
  }
	 /**
	  * Applies a background to the normalized active block, registering the block transaction
	  * first; always returns true.
	  */
	 public boolean Format_BlockBackground(Background backp)
 {
   // get active state from the Document's viewstate
	checkUndoable(); 
   ViewState viewState =  getDoc().getViewState();
   PageState pageState = viewState.getActiveState();
   // get active range from the pagestate
   Range activeRange = pageState.getActiveRange();
   Page page = activeRange.getPage();
   activeRange.normalizing();
   Rectangle blockRect = new Rectangle(activeRange.getLeft(),
                                       activeRange.getTop(),
                                       activeRange.getRight()-activeRange.getLeft(),
                                       activeRange.getBottom()-activeRange.getTop());
   getDoc().registerTransaction(page,blockRect,true);
   page.addBackgroundPropBlock(backp, blockRect,false);
   return true;
  }
	/**
	 * Removes the background from the normalized active block after registering the block
	 * transaction; always returns true.
	 */
	public boolean deleteBlockBackground(){
      checkUndoable();
	  ViewState viewState = getDoc().getViewState();
	  PageState pageState = viewState.getActiveState();
	  Range activeRange = pageState.getActiveRange();
	  Page page = activeRange.getPage();
	  activeRange.normalizing();
	  Rectangle blockRect = new Rectangle(activeRange.getLeft(),
										  activeRange.getTop(),
										  activeRange.getRight()-activeRange.getLeft(),
										  activeRange.getBottom()-activeRange.getTop());
	  getDoc().registerTransaction(page,blockRect,true);
	  page.deleteBackground(blockRect);
	  return true;
	}
  /**
   * Applies the parts of a property selected by the formatType mask to every cell in the range. A
   * mask of 0 changes nothing. The corners are ordered by hand from the range's fields, so the
   * range passed in is left unchanged.
   */
  public void setCellProperties(Range range, CellProperty property, int formatType)
  {
    // this function set the properties to the range 
   
  	int top,bottom,left,right;
	Page page = null;
    Cell cell;
 	checkUndoable();
    page = range.getPage();
	
	if(formatType==0){return;}
     
     // format all format properties of the range
    if (range.bottomRow<range.topRow){
		top=range.bottomRow;
		bottom=range.topRow;}
    else{
		top=range.topRow;
		bottom=range.bottomRow;}
	if (range.rightColumn<range.leftColumn){
		left=range.rightColumn;
		right=range.leftColumn;}
	else
	{
		left=range.leftColumn;
		right=range.rightColumn;
	}

	// Every cell in the inclusive rectangle is created if needed before the selected parts are
	// applied.
	for(int r = top; r <= bottom; r++)
	for(int c = left; c <= right; c++)
	{
		cell = page.findCell(r, c, true);
		if (cell != null)
        {
          	// bit 4 marks the alignment property
          	if ((formatType & 4) != 0)
            {
			// Alignment is copied into a fresh copy of the cell's property, or of the page
			// default, and applied with mask 4; the remaining bits then come from the passed
			// property. For example, formatType 5 runs the alignment step and then applies mask 5
			// & ~4 = 1.
			Cell otherCell;
            CellProperty prop = null;

              otherCell = cell;
              prop = (CellProperty)otherCell.getProperty();
              if (prop == null) {
                prop = new CellProperty(Get_DefaultProperty());  
              } 
              else {
                prop = new CellProperty(prop);
              }
              Alignment align = (Alignment) property.getAlignment();
              prop.setAlignment(new Alignment(align));
              cell.setSubsetOfCellProperty(prop, 4);
              cell.setSubsetOfCellProperty(property, formatType & ~4);
			}
			else {
			  // Without the alignment bit, the whole mask is applied from the passed property in
			  // one call.
			  cell.setSubsetOfCellProperty(property, formatType);
			}
             
		}
	}
  }
  /**
   * Creates the book's defined-name list on first use and stores it in the book. If loadFeature
   * fails, null is stored and returned.
   */
  private DefinedNameList getDefinedNameList(Book book)
  {
    DefinedNameList dfnlist = (DefinedNameList)book.getDefinedNameList();
	if (dfnlist==null){
	  dfnlist = (DefinedNameList)loadFeature("DefinedNameList",false);
	  book.setDefinedNameList(dfnlist);
	}
	return dfnlist;
  }
  
  /**
   * Rejects an empty name and any name the list already holds; it also creates the list if the
   * book has none.
   */
  public boolean canAddDefinedName(View view, String name)
  {
    Page page = view.getPage();
    Book book = page.getBook();
	DefinedNameList dfnlist = getDefinedNameList(book);
    if (name.equals(""))
	  return false;
	else if (dfnlist.isInTheList(name)) // find the duplicate name
	  return false;
	return true;
  }
  /**
   * Adds a name for a range reference, then recalculates the book and repaints the view so that
   * formulas using the name show new values. Does nothing if the DefinedName feature cannot be
   * loaded.
   */
  public void addDefineName(View view, String  name, RangeRef range)
  {
    Page page = view.getPage();
	Book book = page.getBook();
	DefinedNameList dfnlist = getDefinedNameList(book);
	DefinedName df = (DefinedName)loadFeature("DefinedName",false);
	if (df==null) return;
	df.setContents(page, name, range);
    dfnlist.addElement(df);
	book.recalcIgnoreDirty();
    view.paintAfterRecalc();
  
  }

  /**
   * Same as the view form but for a formula range, with no recalculation or repaint; the caller
   * must refresh.
   */
  public void addDefineName(Page page, String  name, Formula range)
  {
    Book book = page.getBook();
	DefinedNameList dfnlist = getDefinedNameList(book);
	DefinedName df = (DefinedName)loadFeature("DefinedName",false);
	if (df==null) return;
	df.setContents(page, name, range);
    dfnlist.addElement(df);
    
  
  }
  /**
   * Defines a name from range text, with no recalculation or repaint.
   */
  public void addDefineName(Page page, String  name, String rangeString)
  {
    Book book = page.getBook();
	DefinedNameList dfnlist = getDefinedNameList(book);
	DefinedName df = (DefinedName)loadFeature("DefinedName",false);
	if (df==null) return;
	df.setContents(page, name, rangeString);
    dfnlist.addElement(df);
  
  }

  /**
   * Removes a name and recalculates the cells that depend on it. Returns early when the book has
   * no list or the name is absent; the list is not created here.
   */
  public void removeDefineName(View view, String  name)
  {
    Page page = view.getPage();
	Book book = page.getBook();
	DefinedNameList dfnlist = (DefinedNameList)book.getDefinedNameList();
	if (dfnlist==null) return;
	DefinedName df = dfnlist.removeElement(name);
	if(df==null) return;
	CellPos pos = null;
	// recalculation
	Enumeration dependEnum = df.getDependenceEnum();
    while(dependEnum.hasMoreElements())
    {
      pos = (CellPos)dependEnum.nextElement();
	  // Only dependents on this view's page are handled: formula cells are recalculated and
	  // redrawn at once, and every dependent position is marked dirty before the whole view
	  // recalculates.
	  if (page.getNumber() == pos.nPage){
		Cell cell = page.findCell(pos.nRow, pos.nCol);
		// data type 4 is a formula cell
		if(cell.getDataType()== 4){
		  Formula dep = cell.getFormulaObject();
		  dep.recalc();
		  view.updateCell(pos.nRow, pos.nCol);
		}
        view.markDirtyFormulae(pos.nRow, pos.nCol);
	  }
    }
	view.recalc();
    view.paintAfterRecalc();
  }

  /**
   * True for null or a zero-length string.
   */
  public final boolean isNullString(String s)
  {
	if (s==null) 
	  return true;
	else if(s.length()<=0)
	  return true;
    else 
	  return false;
  }

  /**
   * True when every cell in the inclusive rectangle has null or zero-length data. It returns false
   * at the first cell with text. An inverted rectangle runs no loop and counts as empty.
   */
  public final boolean isRangeEmpty(Page page, int topR, int leftC,
							   int bottomR, int rightC)
  {
	String data;
	boolean isNull = false;
	for (int col=leftC; col <= rightC; col++)
	  for(int row=topR; row <= bottomR; row++)
	  {
		data = page.getCellData(row,col);
		if(data == null) 
		  isNull = true;
		else if(data.length()>0)
		  return false;
		else
		  isNull = true;

		if(!isNull)
		  return false;
      }
	return true;
  }
    
  /**
   * Inserts sums for the selection. A lone active cell gets sumSingleCell. A block, row or column
   * that holds numbers is summed into the blank row below, the blank column beside it, or both,
   * and the active range is widened to include them. The method returns early with a message when
   * no blank row or column is left to hold the sums.
   */
  public void autoSum()
  {
      AutoSum autoSum = (AutoSum)loadFeature("AutoSum",false);
      if(autoSum==null)return;
	 
      checkUndoable();
      QuattroDoc doc = docView.getDoc();
      PageState pageState = getDoc().getViewState().getActiveState();
      Page page = pageState.getPage();
      SheetView sheet=docView.getSheetView();
      Range rangeN = new Range(pageState.getActiveRange());

      int top, bottom, left, right, firstRow, firstCol;
     
      top =rangeN.getTop();
      left =rangeN.getLeft();
      // The single-cell case records only that one cell as its transaction.
      if(pageState.rangeIsOnlyTheActiveCell()){
		  doc.registerTransaction(page.findCell(top,left,true));
		  autoSum.sumSingleCell( page, top,left);
	  }
	  else
	  {
      rangeN.normalizing();
      firstRow = rangeN.getTop();
      bottom = rangeN.getBottom();
      firstCol = rangeN.getLeft();
	  right = rangeN.getRight();

      if(autoSum.hasNumbersInRange(page, firstRow, bottom, firstCol, right))
      {
        boolean rowExpand = autoSum.needRowExpanded(page, firstRow, firstCol, bottom, right);
        boolean colExpand = autoSum.needColExpanded(page, firstRow, firstCol, bottom, right);
        // a single selected column is summed downwards
        boolean isVertical = (firstCol == right);
        // rg is the selection view's own range and is not normalized, unlike rangeN; the empty
        // checks below read its stored corners.
        Range rg = sheet.GetSelectionView().getRange();
        // whether the last column and the last row of the selection are blank
        boolean rightEmpty = isRangeEmpty(page, rg.getTop(), rg.getRight(), rg.getBottom(), rg.getRight());
        // rightEmpty tests the last column and bottomEmpty the last row of the selection, each
        // over the full span of the selection.
        boolean bottomEmpty = isRangeEmpty(page, rg.getBottom(), rg.getLeft(), rg.getBottom(), rg.getRight());
	// A two-dimensional block grows the active range by one row and/or column to match the blank
	// edges found. When neither edge is blank, a new row below is tried, and it must itself be
	// blank, or the user is told and nothing changes.
	if(firstRow != bottom && firstCol != right)
	  {
	    if(rightEmpty && bottomEmpty)
	      pageState.setActiveRange(new Range(page, rg.getTop(), rg.getLeft(),
	                                         rg.getBottom()+1, rg.getRight()+1));
	    else if(bottomEmpty && !rightEmpty)
	      pageState.setActiveRange(new Range(page, rg.getTop(), rg.getLeft(),
	                                         rg.getBottom()+1, rg.getRight()));
	    else if(rightEmpty && !bottomEmpty)
	      pageState.setActiveRange(new Range(page, rg.getTop(), rg.getLeft(),
	                                         rg.getBottom(), rg.getRight()+1));
	    else if(!rightEmpty && !bottomEmpty)
	      {
	        pageState.setActiveRange(new Range(page, rg.getTop(), rg.getLeft(),
	                                           rg.getBottom()+1, rg.getRight()));
	        bottomEmpty = isRangeEmpty(page, rg.getBottom()+1, rg.getLeft(),
	                                   rg.getBottom()+1, rg.getRight());
	        if(!bottomEmpty)
	          {
	            new CUIMessageBox(docView.frame(), "Selected block should end with a blank cell.",
	                              "Quattro Pro for Java", CUIMessageBox.MB_OK, docView.frame(), -1,
	                              CUIMessageBox.MB_ICONEXCLAMATION).showCentered();
	            return;
	          }
	      }
	    // From here a sum goes below each column when the bottom edge is blank and beside each row
	    // when the right edge is blank, so a block with both blank gets both sets of totals.
	    doc.registerTransaction(pageState);
	    if(bottomEmpty)
	      {
	        left = firstCol;
	        do
	          {
	            autoSum.sumSingleCol( page, firstRow, bottom, left, colExpand);
	          }while(++left <= right);
	        if(colExpand)
	          autoSum.adjustSelection(sheet.GetSelectionView().getRange(), true,
	                                  bottom==top && right==left);
	      }
	    if(rightEmpty)
	      {
	        int row = firstRow;
	        do
	          {
	            autoSum.sumSingleRow( page, row, firstCol, right, rowExpand);
	          }while(++row <= bottom);
	        if(rowExpand)
	          autoSum.adjustSelection(sheet.GetSelectionView().getRange(), false,
	                                  bottom==row && right==left);
	      }
	  }
	else
	  {
	    // For a single row or column that needs expanding: if the end cell in the summing
	    // direction is already blank, only the selection is adjusted and nothing is summed.
	    // Otherwise the next row or column must be blank.
	    if(rowExpand || colExpand)
	      {
	        if(!isVertical && rightEmpty || isVertical && bottomEmpty)
	          {
	            autoSum.adjustSelection(sheet.GetSelectionView().getRange(), isVertical,
	                                    bottom==top && right==left);
	            return;
	          }
	        boolean belowEmpty = isRangeEmpty(page, rg.getBottom()+1, rg.getLeft(),
	                                          rg.getBottom()+1, rg.getRight());
	        boolean besideEmpty = isRangeEmpty(page, rg.getTop(), rg.getRight()+1,
	                                           rg.getBottom(), rg.getRight()+1);
	        // A vertical selection needs the row below blank, and a horizontal one the column
	        // beside. For example, vertical with belowEmpty true gives (true)&&(false||false) =
	        // false, so the sum goes ahead; horizontal with besideEmpty false gives (true)&&(true)
	        // = true, so the message shows.
	        if((isVertical || !besideEmpty) && (!isVertical || !belowEmpty))
	          {
	            new CUIMessageBox(docView.frame(), "Selected block should end with a blank cell.",
	                              "Quattro Pro for Java", CUIMessageBox.MB_OK, docView.frame(), -1,
	                              CUIMessageBox.MB_ICONEXCLAMATION).showCentered();
	            return;
	          }
	        autoSum.adjustSelection(sheet.GetSelectionView().getRange(), isVertical,
	                                bottom==top && right==left);
	      }
	    // This case records the selection view's range as the transaction before summing.
	    doc.registerTransaction(rg);
	    if(isVertical)
	      autoSum.sumSingleCol( page, firstRow, bottom, firstCol, colExpand);
	    else
	      autoSum.sumSingleRow( page, firstRow, firstCol, right, rowExpand);
	  }
      }
	}
    
    // Also reached when the range holds no numbers; only the early returns skip this redraw.
    updateSheetView(10);

  }

  /**
   * Sorts the active range by the given key offsets and orders. When no keys are given, a single
   * primary key is worked out from where the selection was anchored.
   */
  public void sortSelectedCells( final Vector x, final BitSet sortType, final boolean xy)
  {
    checkUndoable();
    PageState pageState = getDoc().getViewState().getActiveState();
	getDoc().registerTransaction(pageState);
    int primaryKey = 0;
    Vector keys = x;
    BitSet orders = sortType;
    Range range = new Range(pageState.getActiveRange());

	int sR=0, sC= 0;
 	// sR keeps the left and sC the top as stored, before normalizing, so the code can tell whether
 	// the selection was dragged backwards.
 	sR = range.getLeft();
	sC = range.getTop();
    range.normalizing();
    if(keys==null){
        primaryKey =0;
		
        // When xy is true and the stored left differs from the normalized left, the key is the
        // offset of the last column. For example, a drag from column 8 back to 3 gives sR 8, l 3
        // and key 8-3 = 5. Otherwise the key is 0. The same applies to rows when xy is false.
        if(xy){
            int l = range.getLeft();
            if(sR !=l)
                primaryKey = range.getRight()-l;
        }
        else{
            int t= range.getTop();
            if(sC != t)
                primaryKey = range.getBottom()-t;
        }     
        keys= new Vector();
        keys.addElement(new Integer(primaryKey));
    }
    // The sheet view is synced and redrawn only when sorting reports success.
    if(sorting(range, keys, orders, xy)){
     	SheetView view =docView.getSheetView();
		view.EditingAction();  // syn edit state to viewList
        updateSheetView(10);
    }
  }
  
  /**
   * Deletes the active cells and shifts neighbours left or up through Page, with no transaction or
   * undo prompt, and then redraws the whole sheet.
   */
  public void deleteCellShiftLeftAndUp(boolean shiftLeft)
  {
    PageState pageState = getDoc().getViewState().getActiveState();
    if (pageState == null)
      return;
    Page page = pageState.getPage();
    Range activeRange = pageState.getActiveRange();
    if(activeRange==null) return;
	activeRange.normalizing();
    int startRow = activeRange.getTop();
    int startCol = activeRange.getLeft();
    int endRow = activeRange.getBottom();
    int endCol = activeRange.getRight();
    
    if( shiftLeft )
	  page.deleteCellShiftLeft(startRow, startCol, endRow, endCol);
    else
	  page.deleteCellShiftUp(startRow, startCol, endRow, endCol);
	
	updateSheetView(11, 
			        new Rectangle(1, 1, Table.maximumRows, Table.maximumColumns));
  }
  
  /**
   * Inserts blank cells over the active block and shifts the existing cells right or down. It
   * first refuses, with an error box, when the shifted cells would pass the sheet limit.
   */
  public void insertCellShiftRightAndDown(boolean shiftRight)
  {
    int startRow, endRow;
    int startCol, endCol;
    int width, height;
	String showStr = new String("Cannot shift non blank cells off the worksheet.");
	SheetView view;
    PageState pageState = getDoc().getViewState().getActiveState();
    if(pageState==null) return; 
	Page page = pageState.getPage();
    Range activeRange = pageState.getActiveRange();
    if(activeRange==null) return;
	activeRange.normalizing();
    startRow = activeRange.getTop();
    startCol = activeRange.getLeft();
    endRow = activeRange.getBottom();
    endCol = activeRange.getRight();
    width = endCol - startCol + 1;
    height = endRow - startRow + 1;
		
    // The move is refused when the extent Page reports for the cells beyond the block, plus the
    // block width or height, exceeds the sheet maximum.
    if( shiftRight )
	{
      /* first check if there are enough blank cells in that direction */
	  if( page.rangeRightExtent(startRow, endCol + 1, endRow, Table.maximumColumns) + width > 
			Table.maximumColumns)
        {
		  view = docView.getSheetView();
		  if (view!=null)
	  	    view.showErrorMessageBox(showStr);
		   
		  return;
		}
	  page.insertCellShiftRight(startRow, startCol, endRow, endCol);
	 
	 }
    else
	{
      /* first check if there are enough blank cells in that direction */
	  if( page.rangeBottomExtent(endRow + 1, startCol, Table.maximumRows, endCol) + height > 
			Table.maximumRows)
        {
		  view = docView.getSheetView();
		  if (view!=null)
	  	    view.showErrorMessageBox(showStr);
		  return;
		}
	  page.insertCellShiftDown(startRow, startCol, endRow, endCol);
	 
	}
		
	updateSheetView(11, 
			        new Rectangle(1, 1, Table.maximumRows, Table.maximumColumns));
  }

  /**
   * Inserts or deletes the rows or columns spanned by the active range. It records the
   * transaction, changes the page, updates named ranges and shifts the sheet view's anchor items,
   * then redraws from the first changed line to the used extent.
   */
  public void insertDeleteRowsColumns(boolean add, boolean rows)
  {
      PageState pageState = getDoc().getViewState().getActiveState();
      Page page = pageState.getPage();
       
      int nRightExtent=0, nBottomExtent=0;
      Rectangle rect=null;
      int startRow, endRow; 
      int startColumn, endColumn; 
      int aux;
      startRow = pageState.getActiveRange().getTop();
      endRow = pageState.getActiveRange().getBottom();
      if (startRow > endRow)
      {
          aux = startRow;
          startRow = endRow;
          endRow = aux;
      }
      startColumn = pageState.getActiveRange().getLeft();
      endColumn = pageState.getActiveRange().getRight();
      if (startColumn > endColumn)
      {
          aux = startColumn;
          startColumn = endColumn;
          endColumn = aux;
      }

	  checkUndoable();
	  if(add)
	  {
	  if(rows)
	    {
	        // The transaction records the start and the count before the page changes; rows 4 to 6
	        // give start 4 and count 3.
	        getDoc().registerTransaction(page, startRow, endRow-startRow+1, rows, add);
	        page.insertRows( startRow, endRow - startRow + 1 );
			// The rectangle covers every column of the inserted rows, with column in x and row in
			// y, so that named ranges there are adjusted.
			rect = new Rectangle(1, startRow, Table.maximumColumns, endRow-startRow+1);
			DefinedNameList dfnList = (DefinedNameList)page.getBook().getDefinedNameList();
			if(dfnList!=null)
	          dfnList.adjustDefinedName(rect,false, true);
			// insert the number of rows from startRow to endRow 
	        nBottomExtent = page.bottomExtent();
            (docView.getSheetView()).insertRowToAnchorItem(startRow, endRow - startRow + 1);
        }
      else
	    {
	        getDoc().registerTransaction(page,startColumn, endColumn-startColumn+1, rows,add );
	        page.insertColumns( startColumn, endColumn - startColumn + 1 );
	        // insert the number of columns from startColumn to endColumn
			rect = new Rectangle(startColumn, 1, endColumn-startColumn+1, Table.maximumRows);
			DefinedNameList dfnList = (DefinedNameList)page.getBook().getDefinedNameList();
			if(dfnList!=null)
	          dfnList.adjustDefinedName(rect,false, false);
	        nRightExtent = page.rightExtent();
            (docView.getSheetView()).insertColToAnchorItem(startColumn, endColumn - startColumn + 1);
        }
      }
	  else
      {
	  if(rows)
	    {
	        getDoc().registerTransaction(page,startRow,endRow-startRow+1, rows,add);
			// For deletes, the extent is read before rows or columns are removed so that the
			// redraw still covers the area they leave behind.
			nBottomExtent = page.bottomExtent();
	        page.deleteRows(startRow, endRow-startRow+1);
			rect = new Rectangle(1, startRow, Table.maximumColumns, endRow-startRow+1);
			DefinedNameList dfnList = (DefinedNameList)page.getBook().getDefinedNameList();
			if(dfnList!=null){
			  // Names inside the deleted rows are removed first; then names around them are
			  // adjusted.
			  dfnList.deleteDefinedNames(rect, true);
			  dfnList.adjustDefinedName(rect,true, true);
			}
            (docView.getSheetView()).deleteRowToAnchorItem(startRow, endRow - startRow + 1);
				
        }
      else
	    {
	        getDoc().registerTransaction(page,startColumn,endColumn-startColumn+1, rows,add);
			nRightExtent = page.rightExtent();
	        page.deleteColumns( startColumn, endColumn - startColumn + 1 );
			rect = new Rectangle(startColumn, 1, endColumn-startColumn+1, Table.maximumRows);
			DefinedNameList dfnList = (DefinedNameList)page.getBook().getDefinedNameList();
			if(dfnList!=null){
			   // delete the named ranges in those columns
			   dfnList.deleteDefinedNames(rect, false);
			   // adjust the named ranges associated with those columns 
			   dfnList.adjustDefinedName(rect,true, false);
			}
            (docView.getSheetView()).deleteColToAnchorItem(startColumn, endColumn - startColumn + 1);
			
        }
      }
      if ( rows )
	  {
		// Unlike the name rectangles, these redraw rectangles put the row in x.
		rect = new Rectangle(startRow, 1, nBottomExtent-startRow+1, page.rightExtent());
        updateSheetView(11,rect);
	  }
      else
	  {
		rect = new Rectangle(0, startColumn, Table.maximumRows, nRightExtent-startColumn+1);
        updateSheetView(11,rect);
	  }
		
  }
  
  /**
   * Resizes rows or columns of the active range to fit their content. It needs the sheet view's
   * graphics to be valid and does nothing otherwise, and it records no transaction.
   */
  public void autoFit(boolean rowHeight)
  {
    if(docView==null) return;
	AutoFit autoFit = (AutoFit)loadFeature("AutoFit",false);
	if(autoFit==null) return;
	Range range = getDoc().getViewState().getActiveState().getActiveRange();
	AdvGraphics adv = docView.getSheetView().getAdvGraphics(false);
	if(adv != null && adv.isValid())
	{
	  autoFit.exec(range, adv.getGraphics(), rowHeight); // resize rowHeight or column width
	  updateSheetView(7);
	}
  }
  
  /**
   * Sets every row in the active range to the requested height, where 0 hides the rows.
   */
  public void setRowHeight(int rHeight)
  {
      PageState pageState = getDoc().getViewState().getActiveState();
      Page page = pageState.getPage();
       
      int startRow;
      int endRow;
      startRow = Math.min(pageState.getActiveRange().getTop(), pageState.getActiveRange().getBottom());
      endRow = Math.max(pageState.getActiveRange().getTop(), pageState.getActiveRange().getBottom());
      for(int row = startRow; row <= endRow; ++row) {
	if( rHeight == 0 )			//-- hide the rows 
	  {
            page.hideRow( row );
          }
	else
	  {
            if( page.isRowHidden(row) )
	      {
                page.unhideRow(row);
              }
            // resizeRow takes a change, not a target, so the current height is subtracted: from 20
            // to 30 passes 10. A hidden row is unhidden first.
            page.resizeRow(row, rHeight - page.getRowHeight(row) );
	  }
      }
	  
      updateSheetView(7);
  }

  /**
   * Hides or shows the selected rows through the sheet view's sheet, then scrolls the view to the
   * first affected row.
   */
  public void rowHide(boolean hide)
  {
	Range range = getDoc().getViewState().getActiveState().getActiveRange();
	range.normalizing();
    int top = range.getTop();
    int bottom = range.getBottom();
	SheetView view = docView.getSheetView();
    int first = view.getFirstUnhiddenRow();
    // When the selection starts at the first visible row, the loop starts at row 1 so hidden rows
    // above it are included. For example, with rows 1 to 3 hidden and a selection of 4 to 6,
    // unhiding runs over rows 1 to 6.
    top = (first == top)? 1: top;
    for (int r = top; r <= bottom; r++)
    {
		if(hide)
		 view.m_sheet.hideRow(r);
		else
		 view.m_sheet.unhideRow(r);
    }
	
	view.adjustScrollView(top, view.m_nLeftColumn);
	updateSheetView(7);
  }

  /**
   * Column counterpart of rowHide: a selection starting at the first visible column reaches back
   * to column 1.
   */
  public void columnHide(boolean hide)
  {
	Range range = getDoc().getViewState().getActiveState().getActiveRange();
	range.normalizing();
    int left = range.getLeft();
    int right = range.getRight();
	SheetView view = docView.getSheetView();
    int first = view.getFirstUnhiddenColumn();
    left = (first == left )? 1: left;
    
    for (int c = left; c <= right; c++)
    {
		if(hide)
		 view.m_sheet.hideColumn(c);
		else
		 view.m_sheet.unhideColumn(c);
    }
	
	view.adjustScrollView(view.m_nTopRow, left);
	updateSheetView(7);
  }

  /**
   * Reports the height of the active range's stored top row, without normalizing.
   */
  public int getRowHeight()
  {
    int rHeight=0;
    PageState pageState = getDoc().getViewState().getActiveState();
    Page page = pageState.getPage();
     
    int startRow;
    startRow = pageState.getActiveRange().getTop();
    rHeight = page.getRowHeight(startRow);
    return rHeight;
  }

  /**
   * Sets every column in the active range to the requested width, where 0 hides; widths are also
   * applied as a change from the current width.
   */
  public void setColumnWidth(int cWidth)
  {
    PageState pageState = getDoc().getViewState().getActiveState();
    Page page = pageState.getPage();
     
    int startColumn;
    int endColumn;
    startColumn = Math.min(pageState.getActiveRange().getLeft(), pageState.getActiveRange().getRight());
    endColumn = Math.max(pageState.getActiveRange().getLeft(), pageState.getActiveRange().getRight());
    for(int column = startColumn; column <= endColumn; ++column) {
	if( cWidth == 0 ) {	//-- hide the columns
            page.hideColumn( column );
	}
	else 
        {
	  if( page.isColumnHidden(column) ) {
            page.unhideColumn(column);
	  }
	  page.resizeColumn(column, cWidth - page.getColumnWidth( column ) );
        }
    }
	  
    updateSheetView(7);
  }

  /**
   * Reports the width of the active range's stored left column.
   */
  public int getColumnWidth()
  {
    int cWidth=0;
    PageState pageState = getDoc().getViewState().getActiveState();
    Page page = pageState.getPage();
     
    int startColumn;
    startColumn = pageState.getActiveRange().getLeft();
    cWidth = page.getColumnWidth(startColumn);
    return cWidth;
  }

  private SheetView getActiveView()
  {
    return docView.getSheetView();
  }
  
  private PageState getActiveState()
  {
    return getDoc().getViewState().getActiveState();
  }

  private String chartName(Book book)
  {
    return null;
  }
  public void addChartSheet()
  {

  }

  /**
   * Sorts the cells of the range in place. The cells are gathered into a row-major matrix, the
   * first element of x is the primary key, and each later element becomes a secondary key. Bit i
   * of sortType gives the order for key i. x must not be empty, since firstElement throws on an
   * empty Vector.
   */
  public boolean sorting(final Range range, Vector x, BitSet sortType,
                         final boolean moveCols)
  {
    Page page = range.getPage();
	range.normalizing();
	int top = range.getTop();
	int left = range.getLeft();
	int bottom = range.getBottom();
	int right = range.getRight();
	int nrow = bottom - top + 1;
	int ncol = right - left + 1;
	int y = top, x1 = left;
	Cell cells[][] = new Cell[nrow][ncol];
	for (int i=0; i < nrow; i++) {
	  for (int j=0; j < ncol; j++) {
		Cell cell = page.findCell(y,x1,true);
		cells[i][j] = cell;
		x1++;
	  }
	  x1 = left;
	  y++;
	}

	Sorter sorter = (Sorter)loadFeature("Sorter",false);
	if(sorter==null)return false;

    int o;
    // o is the last index along the sort direction, ncol-1 when moving columns and nrow-1
    // otherwise; for a 4-row by 3-column range sorted by rows it is 3.
    o = moveCols? ncol -1: nrow-1;

    sorter.init(cells, (Integer)x.firstElement(), nrow, ncol, sortType.get(0), moveCols, o);

    for(int i = 1; i < x.size(); i++) {
      sorter.setSecondaryKey(i-1, (Integer)x.elementAt(i));
      sorter.setSecondaryKeyOrder(i-1, sortType.get(i));
    }
    sorter.setStartPos(page, top, left);
    return sorter.performSort();
  }
  
  private Object loadFeature(String featureName)
  {
	return loadFeature(featureName, false);
  }

  /**
   * Creates a feature by class name through its no-argument constructor. An unqualified name is
   * looked up in the features package. A missing class, an abstract class or an inaccessible
   * constructor returns null, which callers treat as the feature being unavailable; exceptions
   * thrown inside the constructor are not caught here.
   */
  private Object loadFeature(String featureName,boolean qualified)
  {
    Class featureClass=null;
    Object theClass=null;
	// unqualified names are looked up in the features package
    try
	{
	  if(qualified)
		featureClass = Class.forName(featureName);
      else		
	  	featureClass = Class.forName("corel.quattro.features."+featureName);
    }
	catch(ClassNotFoundException cnfe)
	{
		return null;
    }

	try{
	  theClass = featureClass.newInstance();
    }
	catch(InstantiationException ie)
	{
		return null;
	}
	catch(IllegalAccessException ile)
	{
		return null;
	}
	return theClass;
  }

  /**
   * Adds a symbol to the active page's quote list and shows the waiting cursor. The quote thread
   * is started only if it is not running yet; otherwise only its delay is updated to d.
   */
  public void setStockQuote(String symbolItems, double d)
  {
    if(docView == null)
      return;
    PageState pageState = getDoc().getViewState().getActiveState();
	pageState.addStockSymbol(symbolItems);
	docView.getSheetView().setIsWaitingCursor(true);
	if(!pageState.alreadyInvokeStockThread())
	{
	  pageState.invokeStockQuoteThread(docView, d);
	}
	else
	{
      pageState.setDelay(d);
    }
  }

  /**
   * getDelay, killStockQuoteThread and setFirstTime all forward to the active page state, so they
   * affect only the page that is active.
   */
  public double getDelay()
  {
    PageState pageState = getDoc().getViewState().getActiveState();
    return (pageState.getDelay());
  }

  public void killStockQuoteThread()
  {
    PageState pageState = getDoc().getViewState().getActiveState();
    pageState.killStockQuoteThread();
  }
  
  public void setFirstTime()
  {
    PageState pageState = getDoc().getViewState().getActiveState();
    pageState.setFirstTime();
  }

  /**
   * Loads the FindAndRep feature by its full name, binds it to the view and runs one search or
   * replace. Returns false when the feature or the view is missing.
   */
  public boolean findAndRep(String match, String replaceValue, boolean caseSensitive,
				 boolean wholeCellMatch, boolean searchUp, int searchArea)
  {
    FindAndRep findAndRep = (FindAndRep)loadFeature("corel.quattro.docview.FindAndRep",true); 
	if(findAndRep==null || docView==null)
	  return false;

	findAndRep.init(docView);
    checkUndoable();
	return findAndRep.exec(match, replaceValue, caseSensitive, wholeCellMatch, searchUp, searchArea);
  }

  /**
   * Restarts find from the stored top-left cell of the active range.
   */
  public void resetCurFindRowColIndex()
  {
      Range range = getDoc().getViewState().getActiveState().getActiveRange();
      docView.getSheetView().setCurFindRowColIndex(range.getTop(),range.getLeft());
  }
}
