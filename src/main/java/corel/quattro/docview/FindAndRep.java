/*
 * Finds and replaces text across the active page of a DocView's document. exec takes a mode: 0
 * moves the active cell to the next match, 1 replaces the match at the sheet view's current find
 * position and then moves on to the next match, and 2 replaces every match in one pass.
 * findNextStr walks cells through the page's CellEnumerator and stops at the first match in mode
 * 0, or when the enumeration wraps back to the first visited cell. If the find position is off
 * screen, it then scrolls the view. Matching uses each cell's formatted display string, and
 * getDataObj turns replacement text into a stored value.
 */
package corel.quattro.docview;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellEnumerator;
import corel.quattro.engine.Formula;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.WWWObject;
import corel.quattro.numfmt.Numfmt;

import java.awt.Point;
import java.util.Vector;

public class FindAndRep
{
  DocView docView;
  /**
   * Consulted only for mode 2: when false, replace-all neither opens a transaction nor registers
   * the cells it changes.
   */
  public boolean m_bUndo = true;
 
  public void setReplaceAllUndo(boolean on)
  {
    m_bUndo = on;
  }   
  public void init(DocView docView)
  {
    this.docView = docView;
  }
  public boolean exec(String findText, String replaceText, boolean bCaseSensitive, boolean bExactMatch, boolean bSearchAll, int mode)
  {   
    Object oDataObj  = null;
    int row = -1, col = -1;
       
    QuattroDoc doc = docView.getDoc();
    PageState pState = docView.getDoc().getViewState().getActiveState();
    Page mainPage = pState.getPage();
    Range range = pState.getActiveRange();

    // Modes 1 and 2 change cells, so they open a transaction, except for mode 2 with undo turned
    // off; mode 0 only moves the selection.
    if( (mode == 1 || mode == 2) && !((mode == 2) && (false == m_bUndo)))     
      doc.startNewTransaction();

    if( mode == 1)
    {
      // Mode 1 works on the cell at the current find position, which an earlier find set through
      // setCurFindRowColIndex.
      row = docView.getSheetView().getFindRow();
      col = docView.getSheetView().getFindCol();
      Cell cellObj = mainPage.findCell(row, col);
      if(cellObj == null)
          return false;
      
      // An empty find text means "find empty cells": any cell passes this check, and the
      // comparison below becomes isEmpty. With non-empty find text, empty cells are rejected at
      // once.
      boolean bCellObjNonEmpty = false;
      if(findText.length() == 0)
          bCellObjNonEmpty = true;
      else
        if(!cellObj.isEmpty())
            bCellObjNonEmpty = true;
      if(!bCellObjNonEmpty)
          return(false);
      
      boolean b = false;
      if(findText.length() != 0)
          b = compareStrings(findText, bCaseSensitive, bExactMatch, cellObj);
      else
          b = cellObj.isEmpty();
      
      if(b) 
      { 
        docView.getSheetView().clearActiveCell(range.getTop(), range.getLeft());
        // The cell is registered with the open transaction before its data is overwritten.
        doc.registerTransaction(cellObj,false);
        String replaceCellText = getCellReplaceStr(findText, replaceText, bCaseSensitive, bExactMatch, cellObj);        
        oDataObj = getDataObj(replaceCellText, mainPage);
        cellObj.setDataFromObject(oDataObj,mainPage,row,col);
         
        docView.getSheetView().updateRecalc(row,col);
        range.setTopLeft(row,col);
        range.setBottomRight(row,col);
        docView.getSheetView().clearCell(row, col);
        docView.getSheetView().setCurFindRowColIndex(row,col);
        // After the replacement, a mode 0 search moves the selection on to the next match. Its
        // result is ignored, because a replacement has already happened and true is returned.
        findNextStr(findText, replaceText, bCaseSensitive, bExactMatch, bSearchAll, 0);
        return(true);
      }
      else
        return(false);
    }
    return findNextStr(findText, replaceText, bCaseSensitive, bExactMatch, bSearchAll, mode);
  }  

  /**
   * Null gives null and an empty string is stored as is. Otherwise the Numfmt result decides the
   * type. A string result is tried first as a WWW address. If that fails, text starting with =, @,
   * - or + is tried as a formula, kept when parseFormula returns anything other than -9. Anything
   * else stays the formatted string. A non-string result is used directly, except that an infinite
   * Double falls back to the raw text. For example, "+A1" is tried as a formula, while "abc" stays
   * a label.
   */
  public Object getDataObj(String replaceText, Page mainPage)
  {
      Object oDataObj = null;
      if(replaceText == null)
          return(null);
      if(replaceText.length() == 0)
          return(replaceText);
      Object oNumFldText = Numfmt.format(replaceText);
      if(oNumFldText instanceof String)
      {
        WWWObject object = new WWWObject();
        if(object.parseAddress((String)oNumFldText)) 
          oDataObj = object;
        else
          if(replaceText.charAt(0) == '=' || replaceText.charAt(0) == '@' || replaceText.charAt(0) == '-' ||
              replaceText.charAt(0) == '+')
          {
            Formula formula = new Formula(mainPage);
            if(formula.parseFormula(replaceText,0,0) != -9)
              oDataObj = formula; 
            else
              oDataObj = (String)oNumFldText; 
          }
          else
            oDataObj = (String)oNumFldText; 
      }
      else
          if((oNumFldText instanceof Double) && (((Double)oNumFldText).isInfinite()))
            oDataObj = replaceText; 
          else
            oDataObj = oNumFldText;  
      return(oDataObj);
    }                 

  public boolean findNextStr(String findText, String replaceText, boolean bCaseSensitive, boolean bExactMatch, boolean bSearchAll, int mode)  
  {
    Object oDataObj  = null;    
    boolean b = false;   
    boolean ret = false;
    int row, col;
       
    PageState pState = docView.getDoc().getViewState().getActiveState();
    Page mainPage = pState.getPage();
    Range range = pState.getActiveRange();
    row = docView.getSheetView().getFindRow();
    col = docView.getSheetView().getFindCol();
    int topRow = docView.getSheetView().getTopRow();
    int leftColumn = docView.getSheetView().getLeftColumn();
    int bottomRow =  docView.getSheetView().getBottomRow();
    int rightColumn = docView.getSheetView().getRightColumn();
    Point ptToEdit = new Point(0,0);
    // Holds a Point for each replaced cell, with x as the row and y as the column, for the mode 2
    // pass after the loop.
    Vector vec = new Vector(100,100);
   
    CellEnumerator it = mainPage.cellsInOrder();
    Cell cellObj = it.nextCell(row, col, bSearchAll);
    if(cellObj == null)
        return(false);

    boolean bFindTextEmpty = false;
    if(findText.length() == 0)
        bFindTextEmpty = true;

    row = it.row();
    col = it.column();
    // The first visited cell marks where the walk began; the loop ends when the enumerator returns
    // to it or yields null, so each cell is visited at most once.
    int firstElementRow = row;
    int firstElementCol = col;
    
    // With an exact match every cell takes the whole replacement text, so this one object is
    // reused for every cell; for partial matches it is rebuilt per cell below.
    oDataObj  = getDataObj(replaceText, mainPage);

    do
    {
      if(bFindTextEmpty || !cellObj.isEmpty())
      {
        if(!bFindTextEmpty)
             b = compareStrings(findText, bCaseSensitive, bExactMatch, cellObj);
          else
            b = cellObj.isEmpty();
        if(b) 
        {            
          // An existing range selection is cleared before the active cell moves or a cell changes.
          if(!(docView.getSheetView().isRangeCleared()))
          {
            docView.getSheetView().clearRange();
            docView.getSheetView().repaint();
          }
          docView.getSheetView().deactivateCellEdit();
          // Mode 0 selects the match and breaks, leaving row, col and cellObj on the found cell.
          if( mode == 0)
          {
            docView.getSheetView().clearActiveCell(range.getTop(), range.getLeft());
            range.setTopLeft(row, col);
            range.setBottomRight(row, col);
            docView.getSheetView().switchActiveCell(row, col);
            docView.getSheetView().setCurFindRowColIndex(row,col);
            break;
          }
          else
            if( (mode != 2) || ((mode == 2) && m_bUndo))
              docView.getDoc().registerTransaction(cellObj,false);
          String replaceCellText = getCellReplaceStr(findText, replaceText, bCaseSensitive, bExactMatch, cellObj);
          if(!bExactMatch)
            oDataObj = getDataObj(replaceCellText, mainPage);
          cellObj.setDataFromObject(oDataObj,mainPage,row,col); 
          ptToEdit = new Point(row, col);
          vec.addElement(ptToEdit);
          ret = true;
        }        
      }
      cellObj = it.nextCell(row, col, bSearchAll);
      row = it.row();
      col = it.column();
    }
    while( (row != firstElementRow || col != firstElementCol) && cellObj != null);

    // Every replaced cell is recalculated, but only cells inside the visible bounds are redrawn.
    // After the loop, i equals vec.size(), so i-1 is the last replaced cell, which becomes the
    // find position and the single-cell selection.
    if( mode == 2)
    {
      int i;
      for(i=0; i< vec.size(); i++)
      {
        Point curvePt = (Point)vec.elementAt(i);   
        row = curvePt.x;  
        col = curvePt.y;
        docView.getSheetView().updateRecalc(row,col);
        
        if(col >= leftColumn && col <= rightColumn && row >= topRow && row <= bottomRow) 
          docView.getSheetView().clearCell(row, col);
      }

      if(vec.size() > 0)
      { 
          Point curvePt = (Point)vec.elementAt(i-1);   
          docView.getSheetView().setCurFindRowColIndex(curvePt.x, curvePt.y);

          docView.getSheetView().clearActiveCell(docView.getSheetView().getActiveCell().getRow(), docView.getSheetView().getActiveCell().getColumn());
          range.setTopLeft(curvePt.x, curvePt.y);
          range.setBottomRight(curvePt.x, curvePt.y);        
      }
    }
    
    // b is true after a mode 0 break, and ret is true after any replacement; with neither, nothing
    // was found and the view is not scrolled.
    if(!b && !ret)
        return false;
    
    row = docView.getSheetView().getFindRow();
    col = docView.getSheetView().getFindCol();

    // A row counts as off screen unless topRow <= row < bottomRow, so the bottom row and the right
    // column also trigger scrolling.
    boolean bCol = true, bRow = true;
    if(row < bottomRow  && row >=topRow)
      bRow = false;
    if(col < rightColumn  && col >=leftColumn)
      bCol = false;
      
    if(bCol || bRow)
    {
      int sheetRow, sheetCol;
      // Only the off-screen axis is centred on the found cell; the other keeps its current top or
      // left. For example, with rows 1 to 21 visible and a match on row 50, sheetRow = 50 -
      // (21-1)/2 = 40. Results below 1 are clamped to 1.
      if(bCol && bRow) 
      {
        sheetRow = row - (bottomRow - topRow)/2;
        sheetCol = col - (rightColumn - leftColumn)/2;
      }
      else if(bRow)
      {
         sheetRow  = row - (bottomRow - topRow)/2;
         sheetCol  = leftColumn;
      }
      else
      {
        sheetRow = topRow;
        sheetCol  = col - (rightColumn - leftColumn)/2;
      }
      if(sheetRow <= 0)
        sheetRow = 1;
      if(sheetCol <= 0)
        sheetCol = 1;
      
      pState.setScrollPosition(sheetRow, sheetCol);
      docView.getSheetView().setTopLeft(sheetRow, sheetCol);
      docView.getSheetView().repaint();
    }

    // Show the found cell's text in the cell edit.
    String szCellText = (cellObj != null) ? cellObj.getDisplayString() : null;
    if(szCellText != null)
      docView.getSheetView().setCellEditText(szCellText);      
              
    return(true);
  }

  public void resetCurFindRowColIndex()
  {
    Range range = docView.getDoc().getViewState().getActiveState().getActiveRange();
    docView.getSheetView().setCurFindRowColIndex(range.getTop(), range.getLeft()); 
  }

  private SheetView getActiveView()
  {
    return(docView.getSheetView());
  }

  private PageState getActiveState()
  {
    return(docView.getDoc().getViewState().getActiveState());
  }

  private QuattroDoc getDoc()
  {
    return(docView.getDoc());
  }

  /**
   * Compares against the cell's formatted string at the view's width. An exact match needs
   * whole-string equality, ignoring case when bCaseSensitive is false. Otherwise both strings are
   * lowercased when case is ignored, and a substring match is enough, so "Total" matches "tot".
   */
  private boolean compareStrings(String findText, boolean bCaseSensitive, boolean bExactMatch, Cell cellObj)
  {
      String strFormatedText = cellObj.getFormatedString(docView.getSheetView().getAdvGraphics().getFontMetrics(),
                          docView.getSheetView().getDim().width);
      if(bExactMatch)
        if(!bCaseSensitive)
        {
          if(strFormatedText.equalsIgnoreCase(findText))
              return(true);
          else
              return(false);
        }
        else
        {
          if(strFormatedText.equals(findText))
              return(true);
          else
              return(false);
        }
      else 
        if(!bCaseSensitive)
          { 
              strFormatedText = strFormatedText.toLowerCase();
              findText = findText.toLowerCase();
          }
        if(strFormatedText.indexOf(findText) != -1)
          return(true);
        else
          return(false);
  }

  /**
   * Exact matches and empty find text return the replacement whole; the empty-text return also
   * keeps the loop from matching at the same index forever. Otherwise each non-overlapping
   * occurrence is found in the lowercased copy but copied from the original text, so the unmatched
   * parts keep their case. For example, "Cat cat" with find "CAT" and replace "dog" gives matches
   * at 0 and 4, and the result is "dog dog".
   */
  private String getCellReplaceStr(String findText, String replaceText, boolean bCaseSensitive, boolean bExactMatch, Cell cellObj)
  {
    if( bExactMatch || findText.length() == 0)
        return(replaceText);
    String strFormatedText  = cellObj.getFormatedString(docView.getSheetView().getAdvGraphics().getFontMetrics(),
                          docView.getSheetView().getDim().width);
    String strWorkText  =  strFormatedText;
    StringBuffer strBuf = new  StringBuffer("");
    if(!bCaseSensitive)
    { 
      strWorkText  = strWorkText.toLowerCase();
      findText = findText.toLowerCase();
    }
    int indexFrom, indexTo = 0;
    while((indexFrom = strWorkText.indexOf(findText, indexTo)) != -1)
    {
      strBuf.append(strFormatedText.substring(indexTo, indexFrom));
      strBuf.append(replaceText);
      indexTo = indexFrom + findText.length();
    }
    strBuf.append(strFormatedText.substring(indexTo));
    return(strBuf.toString());        
  }    
}
