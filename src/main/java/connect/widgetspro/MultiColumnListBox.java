package connect.widgetspro;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.Vector;

public class MultiColumnListBox extends Panel {
  /**
   * The four column vectors are parallel and indexed by column number: label, width, right edge
   * and list box for each column are kept at the same position.
   */
  private Vector vmclLabel3D;   // all the column labels
  private Vector vmclLabel3DWidth;    // list widths of the labels
  /**
   * Holds the x coordinate of each column's right edge as last laid out by paint, or -1 until
   * painted; MOUSE_MOVE compares the pointer against these to find a draggable separator.
   */
  private Vector vmclLabel3DxLoc;
  private Vector vImageListBox;    // each column has one of these
  /**
   * Holds one header label per row, created in row order with ids -2 minus the row index, so row 0
   * has id -2 and row 1 has id -3.
   */
  private Vector vRowHeaders;

  /**
   * Has id -1, so selectEntire treats clicks on it as neither a column nor a row header.
   */
  private mclLabel3D endLabel;  //ending column to show rows x cols clipping
  /**
   * Scratch references reused by paint while it walks the columns and row headers.
   */
  private mclLabel3D paintLabel;
  /**
   * Receives an empty string for every row that any column has, so its item count is the longest
   * column's length, and countRows, validIndex and isEnabled read from it.
   */
  private mclImageListBox endList;
  private mclImageListBox paintList;

  private Font font;
  /**
   * Stays null until minimumSize or paint runs; code that measures row headers checks for null and
   * defers the work.
   */
  private FontMetrics fm;
  private int fontHeight;
  private int rowHeight;
  /**
   * Recomputed by paint from the panel height, so it is zero before the first paint and whenever
   * the list is empty.
   */
  private int visibleRows;
  private int nTopRow;
  /**
   * A value of zero or less makes minimumSize fall back to the actual number of columns or rows.
   */
  private int columnsToShow;
  private int rowsToShow;

  private int minimumColumnWidth = 40;
  private int defaultColumnWidth = 100;

  /**
   * Drag state for resizing columns: 0 is idle, 1 means the pointer is over a separator and the
   * resize cursor is shown, 2 means a button was pressed there and the drag is in progress.
   */
  private int headerDrag;
  /**
   * The x position where the hover began; the width change on release is the release x minus this
   * value.
   */
  private int lastEvtx;
  private int currentEvtx;
  /**
   * Index of the column whose right edge is being dragged, or -1 when no resize is pending.
   */
  private int targetDrag = -1;

  private int scrollBarSize = 15;
  /**
   * Tolerance in pixels on each side of a column's right edge within which the pointer counts as
   * over the separator.
   */
  private int dragWidth = 5;
  private int numColumns;
  private int crossOver;
  private boolean bOsFlag;  // so don't have to continually execute System.getProperty("os.name").startsWith("S")
  private boolean bMultipleSelections;
  /**
   * While true, paint skips all child layout and only redraws the border.
   */
  private boolean bDrawingTrack = false;

  /**
   * Incremented on each press and decremented on each release; if it is still above zero at a
   * release, a second press arrived first and the release counts as a double click.
   */
  private int fastDownCount;
  private int lastDownModifiers = -1;
  /**
   * Both reset to -1 after any multi-row or range operation, because one row and column no longer
   * describe the selection.
   */
  private int lastRowSelected = -1;
  private int lastColumnSelected = -1;
  /**
   * Acts as the keyboard cursor row for keyCalcIndex and as the last row reached while dragging.
   */
  private int lastIndex = -1;
  /**
   * Row (and in grid mode, column) where the current press happened, kept so that a release
   * outside any row can still report that row.
   */
  private int lastTempIndex = -1;
  private int lastTempColIndex = -1;

  /**
   * Time and row of the last single click, used to turn a second release on the same row within
   * 250 ms into a double click.
   */
  private long prevSelectTime = -1;
  private long prevSelectRow = -1;

  /**
   * Set when a Shift or Ctrl press has already applied the selection, so the matching release only
   * notifies the parent with row -1.
   */
  private boolean bMouseDrawHandled = false;

  private Scrollbar VBar;
  private Scrollbar HBar;
  private boolean bVBarVisible =  false;
  private boolean bHBarVisible =  false;

  /**
   * Always zero or negative: columns are drawn starting at this x, and the horizontal scrollbar's
   * value is its negation.
   */
  private int xCoord;  // scroll amount for horizontal scroll bar

  /**
   * Width of the whole two-pixel bevel on both sides; the half value is the inset on one side.
   */
  private int borderWidth = 4;
  private int halfBorderWidth = 2;
  /**
   * Width of the area left for columns after the vertical scrollbar and row headers, set by paint
   * and used as the list-mode page size.
   */
  private int lWidth;

  /**
   * Grid mode only: columns before this index are shrunk to zero size by paint.
   */
  private int firstVisibleCol;

  /**
   * Set by paint to the header height (font height plus 5, or 0 without headers) and subtracted
   * from y when mapping a click to a row.
   */
  private int colHdrHt;

  /**
   * Forces paint to relayout the row header labels; scrolling, resizing and adding headers set it.
   */
  private boolean bHeaderDirty = true;
  private boolean bGridMode = false;

  private boolean bAllowShowVBar = true;
  private boolean bAllowShowHBar = true;
  private boolean bColumnHeaders = true;
  private boolean bShowRowHeaders = false;
  /**
   * -1 means unknown, and calcWidestRowHeader recomputes it lazily once font metrics exist.
   */
  private int widestRowHeader = -1;

  /**
   * Pixels moved per scrollbar line step in list mode.
   */
  private int hScrollAmt = 7;

  /**
   * Number of columns fully visible in the last grid paint; drives page scrolling and the grid
   * scrollbar range.
   */
  private int currentColumnsShown;
  private boolean bBlockPaint = false;

  public MultiColumnListBox() {
    this(-1, -1, -1, false);
  }

  public MultiColumnListBox(int defaultColumnWidth) {
    this(-1, -1, defaultColumnWidth, false);
  }

  /**
   * A value of -1 for columns or rows means size to the content, and -1 for the width keeps the
   * field default of 100.
   */
  public MultiColumnListBox(int columns, int rows, int defaultColumnWidth, boolean bMultipleSelections) {
    this.columnsToShow = columns;
    this.rowsToShow = rows;
    if ( defaultColumnWidth != -1 )
      this.defaultColumnWidth = defaultColumnWidth;
    this.bMultipleSelections = bMultipleSelections;
    // Scrollbar thickness is 17 pixels when os.name starts with "S" and 15 otherwise.
    if ( !System.getProperty("os.name").startsWith("S") ) {
      bOsFlag = false;
      scrollBarSize = 15;
    } else {
      bOsFlag = true;
      scrollBarSize = 17;
    }

    // setFont is overridden; at this point numColumns is 0 and endList is still null, which that
    // method checks, so only the field and the panel font are set.
    setFont(font = new Font("Helvetica", Font.PLAIN, 11));
    setBackground(Color.white);

    vmclLabel3D = new Vector();
    vmclLabel3DWidth = new Vector();
    vmclLabel3DxLoc = new Vector();
    vImageListBox = new Vector();
    vRowHeaders = new Vector();

    // The filler column starts empty and is sized by paint to whatever width remains right of the
    // last column.
    endLabel = new mclLabel3D("", 4, -1);
    endLabel.setBackground(Color.lightGray);

    endList = new mclImageListBox(-1, false, bMultipleSelections, false);

    // With no layout manager, paint positions every child through reshape.
    setLayout(null);
    setBackground(Color.white);
    VBar = new Scrollbar();
    VBar.setBackground(Color.lightGray);
    HBar = new Scrollbar(Scrollbar.HORIZONTAL);
    HBar.setBackground(Color.lightGray);

    add(endLabel);
    add(endList);
    add(VBar);
    add(HBar);
    // Both bars start hidden; paint shows them only once there are items and the content does not
    // fit.
    VBar.hide();
    HBar.hide();
  }

  /**
   * Switching modes resets vertical and horizontal scroll state, because list mode scrolls by
   * pixels through xCoord while grid mode scrolls by column through firstVisibleCol. Row headers
   * can only be on in grid mode.
   */
  public void setGridMode(boolean bCond, boolean bShowRowHeaders) {
    bGridMode = bCond;
    if ( bCond )
      this.bShowRowHeaders = bShowRowHeaders;
    else
      this.bShowRowHeaders = false;
    setTopRow(0);
    mclImageListBox mclb = null;
    for ( int i = 0; i < numColumns; i++ ) {
      mclb = (mclImageListBox)vImageListBox.elementAt(i);
      // Ends any cell edit in each column before the mode changes.
      mclb.stopEditCell(true, false);
      mclb.setMultiColumnMode(bCond);
    }
    endList.setMultiColumnMode(bCond);
    xCoord = 0;
    currentColumnsShown = 0;
    firstVisibleCol = 0;
    deselectAll();
    repaint();
  }

  public void setShowRowHeaders(boolean bShowRowHeaders) {
    if ( this.bShowRowHeaders != bShowRowHeaders ) {
      this.bShowRowHeaders = bShowRowHeaders;
      repaint();
    }
  }

  public synchronized void addColumn(String label) {
    addColumn(label, defaultColumnWidth, true);
  }

  public synchronized void addColumn(String label, int initialWidth) {
    addColumn(label, initialWidth, true);
  }

  public synchronized void addColumn(String label, int initialWidth, boolean bEditable) {
    // The new label's id equals the column's index because numColumns is incremented only after
    // all four vectors are extended; selectEntire and mouseCalcXIndex depend on this.
    mclLabel3D mcll3d = new mclLabel3D(label, 4, numColumns);
    mcll3d.setBackground(Color.lightGray);
    vmclLabel3D.addElement(mcll3d);
    // The right edge is unknown until the next paint lays the column out.
    vmclLabel3DxLoc.addElement(new Integer(-1));
    add(mcll3d);
    mclImageListBox mcll = new mclImageListBox(numColumns, bEditable, bMultipleSelections, bGridMode);
    vImageListBox.addElement(mcll);
    add(mcll);
    vmclLabel3DWidth.addElement(new Integer(initialWidth));
    numColumns++;
    repaint();
  }

  public void setEditable(int column, boolean bEditable) {
    if ( validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).bEditable = bEditable;
  }

  public boolean getEditable(int column) {
    if ( validColumn(column) )
      return ((mclImageListBox)vImageListBox.elementAt(column)).bEditable;
    return false;
  }

  /**
   * Always appends; rowIndex only supplies the default text when the label is null, so callers
   * must add headers in row order.
   */
  public synchronized void setRowHeaderLabel(int rowIndex, String sRowHeader) {
    if ( sRowHeader == null )
      sRowHeader = Integer.toString(rowIndex);
    // The id encodes the row as -2 minus its position, for example the fourth header gets -5,
    // which selectEntire decodes back to row 3.
    mclLabel3D mcl3d = new mclLabel3D(sRowHeader, 21, -2 - vRowHeaders.size());
    mcl3d.setBackground(Color.lightGray);
    add(mcl3d);
    // Stays hidden until paint shows the headers that fall inside the visible rows.
    mcl3d.hide();
    vRowHeaders.addElement(mcl3d);
    // Without font metrics the widest width cannot be measured, so it is marked unknown for a
    // later recalculation.
    if ( fm == null )
      widestRowHeader = -1;
    else
      widestRowHeader = Math.max(widestRowHeader, mcl3d.minimumWidth(fm));
    bHeaderDirty = true;
  }

  /**
   * Takes the maximum over all row headers, starting from the current value, which is -1 whenever
   * a recalculation is needed.
   */
  private void calcWidestRowHeader() {
    if ( fm == null ) {
      widestRowHeader = -1;
    } else {
      mclLabel3D mcl3d = null;
      for ( int i = 0, s = vRowHeaders.size(); i < s; i++ ) {
        mcl3d = (mclLabel3D)vRowHeaders.elementAt(i);
        widestRowHeader = Math.max(widestRowHeader, mcl3d.minimumWidth(fm));
      }
    }
  }

  public synchronized void addItem(int column, Image image, String item, boolean bEnabled) {
    addItem(column, image, item, bEnabled, null);
  }

  public synchronized void addItem(int column, Image image, String item) {
    addItem(column, image, item, true, null);
  }

  public synchronized void addItem(int column, String item) {
    addItem(column, null, item, true, null);
  }

  /**
   * Appends to one column, then pads the filler list and the row headers up to that column's
   * length. For example, when column 0 receives its third item while the filler has two rows, one
   * empty row and a header labelled "2" are added; shorter columns are not padded.
   */
  public synchronized void addItem(int column, Image image, String item, boolean bEnabled, Color color) {
    mclImageListBox mcll = (mclImageListBox)vImageListBox.elementAt(column);
    mcll.addItem(image, item, bEnabled, color);
    int l = mcll.countItems();
    int e = endList.countItems();
    // The post-increment compares before adding, so with e at 2 and l at 3 exactly one empty row
    // is appended.
    while ( e++ < l )
      endList.addItem("");
    e = vRowHeaders.size();
    while ( e < l )
      setRowHeaderLabel(e++, null);
    repaint();
  }

  public synchronized void insertItem(int index, int column, Image image, String item, boolean bEnabled) {
    insertItem(index, column, image, item, bEnabled, null);
  }

  public synchronized void insertItem(int index, int column, Image image, String item) {
    insertItem(index, column, image, item, true, null);
  }

  public synchronized void addItem(int index, int column, String item) {
    insertItem(index, column, null, item, true, null);
  }

  /**
   * Inserts into one column only, applies the colour at the given index afterwards, and then pads
   * the filler list and row headers as addItem does.
   */
  public synchronized void insertItem(int index, int column, Image image, String item, boolean bEnabled, Color color) {
    mclImageListBox mcll = (mclImageListBox)vImageListBox.elementAt(column);
    mcll.insertItem(index, image, item, bEnabled);
    if ( color != null )
      mcll.setEnabledTextColor(index, color);
    int l = mcll.countItems();
    int e = endList.countItems();
    while ( e++ < l )
      endList.addItem("");
    e = vRowHeaders.size();
    while ( e < l )
      setRowHeaderLabel(e++, null);
    repaint();
  }

  /**
   * The new mode is pushed to every column and to the filler so that row selections stay aligned.
   */
  public void setMultipleSelections(boolean cond) {
    if ( bMultipleSelections != cond ) {
      bMultipleSelections = cond;
      for ( int i = 0; i < numColumns; i++ )
        ((mclImageListBox)vImageListBox.elementAt(i)).setMultipleSelections(cond);
      endList.setMultipleSelections(cond);
    }
  }

  public boolean allowsMultipleSelections() {
    return bMultipleSelections;
  }

  /**
   * Propagates the font to every column list and the filler; the header labels keep their own
   * font.
   */
  public void setFont(Font fo) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).setFont(fo);
    if ( endList != null)
      endList.setFont(fo);
    font = fo;
    super.setFont(fo);
  }

  public void setDefaultColumnWidth(int defaultColumnWidth) {
    this.defaultColumnWidth = defaultColumnWidth;
  }

  public int getDefaultColumnWidth() {
    return defaultColumnWidth;
  }

  /**
   * Each list scrolls itself to the row, and the shared top row is then read back from column 0.
   */
  public void makeVisible(int index) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).makeVisible(index);
    endList.makeVisible(index);
    updateTopRow();
  }

  /**
   * Column 0 is the reference for the top row, since every column is scrolled to the same row.
   */
  private void updateTopRow() {
    if ( numColumns > 0 )
      nTopRow = ((mclImageListBox)vImageListBox.elementAt(0)).getTopRow();
  }

  /**
   * Clamps the index so the last page stays full: with 20 rows and 8 visible, a request for 15
   * becomes 12, and with fewer rows than visible the top row is 0.
   */
  public void setTopRow(int index) {
    int s = countRows();
    if ( s < visibleRows )
      nTopRow = 0;
    else if ( index > s - visibleRows )
      nTopRow = s - visibleRows;
    else
      nTopRow = index;
    mclImageListBox mclb = null;
    for ( int i = 0; i < numColumns; i++ ) {
      mclb = (mclImageListBox)vImageListBox.elementAt(i);
      mclb.setTopRow(nTopRow);
      mclb.repaint();
    }
    endList.setTopRow(nTopRow);
    bHeaderDirty = true;
    repaint();
  }

  /**
   * While blocked, paint returns at once, so bulk changes can be made without relayout; allowPaint
   * lifts the block.
   */
  public void blockPaint(boolean bBlock) {
    bBlockPaint = bBlock;
  }

  public void allowPaint(boolean bRepaintNow) {
    bBlockPaint = false;
    if ( bRepaintNow )
      repaint();
  }

  public void clear() {
    clear(true);
  }

  // the 'clearRowLabels' argument is ignored when not in grid mode
  public void clear(boolean bClearRowLabels) {
    nTopRow = 0;
    lastDownModifiers = -1;
    lastRowSelected = -1;
    lastColumnSelected = -1;
    lastIndex = -1;
    lastTempIndex = -1;
    lastTempColIndex = -1;
    prevSelectTime = -1;
    prevSelectRow = -1;
    VBar.setValues(1, 1, 0, 2);
    VBar.hide();
    bVBarVisible = false;
    HBar.setValues(1, 1, 0, 2);
    HBar.hide();
    bHBarVisible = false;
    xCoord = 0;

    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).clear();
    endList.clear();

    // remove all row column labels with ids < 0
    if ( bClearRowLabels || !bGridMode ) {
      mclLabel3D mcl3d;
      for ( int i = 0, s = vRowHeaders.size(); i < s; i++ ) {
        mcl3d = (mclLabel3D)vRowHeaders.elementAt(i);
        remove(mcl3d);
      }
      vRowHeaders.removeAllElements();
      widestRowHeader = -1;
    }
    repaint();
  }

  public void changeImage(int column, int index, Image image) {
    if ( validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).changeImage(index, image);
  }

  public void changeText(int column, int index, String text) {
    if ( validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).changeText(index, text);
  }

  /**
   * Row-wide enabling touches every column and the filler; the per-cell overloads below act only
   * in grid mode.
   */
  public void enable(int index) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).enable(index);
    endList.enable(index);
  }

  public void enable(int index, boolean cond) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).enable(index, cond);
    endList.enable(index, cond);
  }

  public void enable(int column, int index) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).enable(index);
  }

  public void enable(int column, int index, boolean cond) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).enable(index, cond);
  }

  public void disable(int index) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).disable(index);
    endList.disable(index);
  }

  public void disable(int column, int index) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).disable(index);
  }

  /**
   * Row enabled state is read from the filler list alone.
   */
  public boolean isEnabled(int index) {
    return endList.isEnabled(index);
  }

  public boolean isEnabled(int column, int index) {
    if ( bGridMode && validColumn(column) )
      return ((mclImageListBox)vImageListBox.elementAt(column)).isEnabled(index);
    return false;
  }

  public void setDefaultEnabledTextColor(int column, Color color) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).setDefaultEnabledTextColor(color);
  }

  public void setDefaultEnabledTextColor(Color color) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).setDefaultEnabledTextColor(color);
  }

  public void setDisabledTextColor(int column, Color color) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).setDisabledTextColor(color);
  }

  public void setDisabledTextColor(Color color) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).setDisabledTextColor(color);
  }

  public void setEnabledTextColor(int column, int index, Color color) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).setEnabledTextColor(index, color);
  }

  public void setEnabledTextColor(int index, Color color) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).setEnabledTextColor(index, color);
  }

  public void delSelectedItems() {

  }

  /**
   * Removes the row from every column and the filler. Header labels are positional, so the last
   * label is dropped to keep one label per row.
   */
  public void deleteRow(int index) {
    if ( validIndex(index) ) {
      // Only a matching remembered row is cleared, while the column is always reset.
      if ( lastRowSelected == index )
        lastRowSelected = -1;
      lastColumnSelected = -1;
      for ( int i = 0; i < numColumns; i++ )
        ((mclImageListBox)vImageListBox.elementAt(i)).delItem(index);
      endList.delItem(index);
      vRowHeaders.removeElementAt(vRowHeaders.size() - 1);      // remove last element
      updateTopRow();
      repaint();
    }
  }

  public synchronized void deselect(int index) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).deselect(index);
    endList.deselect(index);
    lastRowSelected = -1;
    lastColumnSelected = -1;
  }

  public synchronized void deselect(int column, int index) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).deselect(index);
    lastRowSelected = -1;
    lastColumnSelected = -1;
  }

  public void deselectAll() {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).deselectAll();
    endList.deselectAll();
    lastRowSelected = -1;
    lastColumnSelected = -1;
  }

  public void deselectAll(int column) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).deselectAll();
    lastRowSelected = -1;
    lastColumnSelected = -1;
  }

  public void selectAll() {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).selectAll();
    endList.selectAll();
    repaint();
    lastRowSelected = -1;
    lastColumnSelected = -1;
  }

  /**
   * In grid mode, -1 selects the whole grid; otherwise the chosen column is fully selected and all
   * other columns are cleared, recording the column with no single row.
   */
  public void selectAll(int column) {
    if ( bGridMode ) {
      if ( column == -1 ) {
        selectAll();
      } else if ( validColumn(column) ) {
        for ( int i = 0; i < numColumns; i++ ) {
          if ( i == column )
            ((mclImageListBox)vImageListBox.elementAt(i)).selectAll();
          else
            ((mclImageListBox)vImageListBox.elementAt(i)).deselectAll();
        }
        lastColumnSelected = column;
        lastRowSelected = -1;
      }
    }
  }

  /**
   * Selects the row in every column and the filler and records it as the single selected row with
   * no column.
   */
  public synchronized void select(int index) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).select(index);
    endList.select(index);
    updateTopRow();
    repaint();
    lastRowSelected = index;
    lastColumnSelected = -1;
  }

  public synchronized void select(int column, int index) {
    select(column, index, false);
  }

  /**
   * A row of -1 is ignored and a column of -1 selects the whole row. In grid mode the target
   * column selects the cell, or starts editing it when bEdit is set, while every other column ends
   * editing, clears its selection and scrolls to the same row so all columns keep one top row.
   */
  public synchronized void select(int column, int index, boolean bEdit) {
    if ( index == -1 )
      return;
    if ( column == -1 )
      select(index);
    else if ( bGridMode && validColumn(column) ) {
      mclImageListBox mclb = null;
      for ( int i = 0; i < numColumns; i++ ) {
        mclb = (mclImageListBox)vImageListBox.elementAt(i);
        if ( i == column ) {
          if ( bEdit )
            mclb.startEditCell(index);
          else
            mclb.select(index);
        } else {
          mclb = (mclImageListBox)vImageListBox.elementAt(i);
          mclb.stopEditCell(false, false);
          mclb.deselectAll();
          mclb.makeVisible(index);
        }
      }
      updateTopRow();
      lastRowSelected = index;
      lastColumnSelected = column;
    }
  }

  /**
   * Each list extends its own selection to the row using its own state; afterwards no single row
   * describes the selection.
   */
  private void shiftSelect(int index, boolean bControl) {
    if ( index != lastRowSelected ) { // just in case they hold down mouseclick instead
      for ( int i = 0; i < numColumns; i++ )
        ((mclImageListBox)vImageListBox.elementAt(i)).selectMultiple(index, true, bControl);
      endList.selectMultiple(index, true, bControl);
      lastRowSelected = -1;
      lastColumnSelected = -1;
    }
  }

  /**
   * A column of -1 extends whole-row selection; otherwise only that column's list extends, in grid
   * mode only.
   */
  private void shiftSelect(int column, int index, boolean bControl) {
    if ( column == -1 )
      shiftSelect(index, bControl);
    else if ( bGridMode && validColumn(column) ) {
      ((mclImageListBox)vImageListBox.elementAt(column)).selectMultiple(index, true, bControl);
      updateTopRow();
    }
    lastRowSelected = -1;
    lastColumnSelected = -1;
  }

  /**
   * Passes the row to every list's selectMultiple with the Ctrl flag and without the Shift flag,
   * keeping all columns in step.
   */
  private void ctrlSelect(int index) {
    for ( int i = 0; i < numColumns; i++ )
      ((mclImageListBox)vImageListBox.elementAt(i)).selectMultiple(index, false, true);
    endList.selectMultiple(index, false, true);
    lastRowSelected = -1;
    lastColumnSelected = -1;
  }

  private void ctrlSelect(int column, int index) {
    if ( column == -1 )
      ctrlSelect(index);
    else {
      if ( bGridMode && validColumn(column) ) {
        ((mclImageListBox)vImageListBox.elementAt(column)).selectMultiple(index, false, true);
        updateTopRow();
      }
      lastRowSelected = -1;
      lastColumnSelected = -1;
    }
  }

  // Lines in each column
  public int countRows() {
    return endList.countItems();
  }

  public int countColumns() {
    return numColumns;
  }

  /**
   * A row counts as selected only if every column has it selected; with no columns the answer is
   * false.
   */
  public synchronized boolean isSelected(int index) {
    if ( numColumns == 0 )
      return false;
    for ( int i = 0; i < numColumns; i++ )
      if ( ((mclImageListBox)vImageListBox.elementAt(i)).isSelected(index) == false )
        return false;
    return true;
  }

  public synchronized boolean isColumnSelected(int column) {
    if ( bGridMode && validColumn(column) )
      ((mclImageListBox)vImageListBox.elementAt(column)).allSelected();
    return false;
  }

  public synchronized int getSelectedIndex() {
    return lastRowSelected;
  }

  public synchronized int getSelectedColumn() {
    return lastColumnSelected;
  }

  /**
   * Row indexes come from the filler in list mode; grid mode returns an empty array, since
   * selections there are per cell.
   */
  public synchronized int[] getSelectedIndexes() {
    if ( !bGridMode )
      return endList.getSelectedIndexes();
    return new int[0];
  }

  /**
   * Gathers the selected cells column by column, so all selected cells of column 0 come before
   * those of column 1. The result is an empty array in list mode or when nothing is selected.
   */
  public synchronized CellItem[] getSelectedCellItems() {
    CellItem[] cia = new CellItem[0];
    if ( bGridMode ) {
      CellItem ci = null;
      Vector civ = new Vector();
      mclImageListBox mclilb = null;
      for ( int col = 0; col < numColumns; col++ ) {
        mclilb = (mclImageListBox)vImageListBox.elementAt(col);
        int[] selected = mclilb.getSelectedIndexes();
        for ( int row = 0; row < selected.length; row++ ) {
          int y = selected[row];
          ci = new CellItem(col, y, mclilb.getItem(y), mclilb.getEditItem(y), mclilb.getImage(y));
          civ.addElement(ci);
        }
      }
      int y = civ.size();
      if ( y > 0 ) {
        cia = new CellItem[y];
        for ( int row = 0; row < y; row++ )
          cia[row] = (CellItem)civ.elementAt(row);
        return cia;
      }
      return cia;
    } else {
      return cia;
    }
  }

  /**
   * Returns null outside grid mode, for a bad column, or for a row outside the filler's row count.
   */
  public CellItem getCellItem(int column, int index) {
    if ( bGridMode && validColumn(column) ) {
      mclImageListBox mclilb = (mclImageListBox)vImageListBox.elementAt(column);
      if ( validIndex(index) )
        return new CellItem(column, index, mclilb.getItem(index), mclilb.getEditItem(index), mclilb.getImage(index));
    }
    return null;
  }

  public String getItem(int column, int index) {
    if ( validColumn(column) )
      return ((mclImageListBox)vImageListBox.elementAt(column)).getItem(index);
    return null;
  }

  public Image getImage(int column, int index) {
    if ( validColumn(column) )
      return ((mclImageListBox)vImageListBox.elementAt(column)).getImage(index);
    return null;
  }

  private boolean validColumn(int column) {
    if ( column < 0 || column >= numColumns )
      return false;
    return true;
  }

  /**
   * Valid rows are those of the filler list, so a row can be valid while a shorter column has no
   * item there.
   */
  private boolean validIndex(int index) {
    if ( index < 0 || index >= endList.countItems() )
      return false;
    return true;
  }

  /**
   * Handles what is common to both modes, namely separator dragging on the header labels, header
   * clicks in grid mode and scrollbar events, then passes everything not consumed to the
   * mode-specific handler.
   */
  public boolean handleEvent(Event evt) {
    boolean bOnSeparator = false;
    switch ( evt.id ) {
      case Event.MOUSE_DOWN:
        // A press while hovering over a separator starts the drag instead of selecting anything.
        if ( headerDrag == 1 ) {
          headerDrag = 2;
          currentEvtx = evt.x;
          return true;
        }
        // In grid mode a press on a column or row header selects that whole column or row.
        if ( bGridMode ) {
          if ( selectEntire(evt) )
            return true;
        }
        break;
      case Event.MOUSE_UP:
        if ( headerDrag == 2 ) {
          int tempwidth = 0;
          // The dragged column grows by the pointer movement since the hover began.
          tempwidth = ((Integer)vmclLabel3DWidth.elementAt(targetDrag)).intValue() + (evt.x - lastEvtx);
          // When the column would drop below the minimum, lastEvtx is moved so the neighbour
          // receives only the width actually given up. With both columns at 100, a drag from 200
          // to 130 clamps the first to 40, moves lastEvtx to 190, and the neighbour becomes 160,
          // keeping the total at 200.
          if ( tempwidth < minimumColumnWidth ) {
            lastEvtx -= minimumColumnWidth - tempwidth;
            tempwidth = minimumColumnWidth;
          }
          vmclLabel3DWidth.setElementAt(new Integer(tempwidth), targetDrag);
          // Only an inner separator changes a neighbour; the last column's change is absorbed by
          // the filler column.
          if ( targetDrag < numColumns - 1) {
            if ( targetDrag < vmclLabel3DWidth.size() )
              tempwidth = ((Integer)vmclLabel3DWidth.elementAt(targetDrag + 1)).intValue() + (lastEvtx - evt.x);
            if ( tempwidth < minimumColumnWidth )
              tempwidth = minimumColumnWidth;
            vmclLabel3DWidth.setElementAt(new Integer(tempwidth), targetDrag + 1);
          }
          lastEvtx = 0;
          setDefaultCursor();
          repaint();
          return true;
        }
        break;
      case Event.MOUSE_MOVE:
        // evt.x is in this panel's coordinates, so it can be compared with the stored right edges;
        // for a right edge at 200 the hot zone is x from 195 to 205.
        if ( evt.target instanceof mclLabel3D ) {
          if ( headerDrag != 2 ) {
            int i = 0, xLoc = 0;
            for ( i = 0; i < numColumns; i++ ) {
              xLoc = ((Integer)vmclLabel3DxLoc.elementAt(i)).intValue();
              if ( evt.x >= xLoc - dragWidth && evt.x <= xLoc + dragWidth ) {
                bOnSeparator = true;
                break;
              }
            }
            // The first column whose edge is in range becomes the drag target, and the resize
            // cursor is set on the enclosing Frame.
            if ( bOnSeparator ) {
              if ( headerDrag == 0 ) {
                lastEvtx = evt.x;
                headerDrag = 1;
                targetDrag = i;
                setCursor(Frame.W_RESIZE_CURSOR);
              }
              return true;
            } else {
              if ( headerDrag == 1 )
                setDefaultCursor();
              return true;
            }
          } else {   // in The Drag
            return true;
          }
        }
        break;
      case Event.MOUSE_EXIT:
        if ( evt.target instanceof mclLabel3D ) {
          // Leaving a header label outside its vertical band cancels a hover, but never a drag in
          // progress.
          if ( (evt.y >= fontHeight + 2 || evt.y <= 0) && headerDrag == 1 ) {   // Outside Hot Spot and Not in Drag
            setDefaultCursor();
            return true;
          }
        }
        break;
      case Event.MOUSE_DRAG:
        // While dragging, paint is told to skip relayout; the widths only change on release.
        if ( headerDrag == 2 ) {
          bDrawingTrack = true;
          currentEvtx = evt.x;
          repaint();
          return true;
        }
        break;
      case Event.SCROLL_LINE_UP:
      case Event.SCROLL_LINE_DOWN:
      case Event.SCROLL_PAGE_UP:
      case Event.SCROLL_PAGE_DOWN:
        // Scrollbar events are routed by source: the vertical bar scrolls rows, anything else
        // scrolls horizontally. The break lets the event continue to the mode handler.
        if ( evt.target == VBar )
          scrollVertical(evt.id, false);
        else
          scrollHorizontal(evt.id, false);
        break;
      case Event.SCROLL_ABSOLUTE:
        // For SCROLL_ABSOLUTE the argument is the scrollbar's new value.
        if ( evt.target == VBar )
          scrollVertical(((Integer)evt.arg).intValue(), true);
        else
          scrollHorizontal(((Integer)evt.arg).intValue(), true);
        break;
      default:
        break;
    }

    if ( bGridMode )
      return handleGridModeEvent(evt);
    else
      return handleNonGridModeEvent(evt);
  }

  /**
   * List mode: arrow, page, Home and End keys and mouse presses, releases and drags select whole
   * rows, and the parent receives the row number as an Integer.
   */
  private boolean handleNonGridModeEvent(Event evt) {
    int index = -1;
    switch ( evt.id ) {
      case Event.KEY_ACTION:
        // Only unmodified or Shift-only keys are handled, since SHIFT_MASK is the lowest modifier
        // bit.
        if ( evt.modifiers <= Event.SHIFT_MASK ) {
          switch ( evt.key ) {
            case Event.HOME:
              index = keyCalcIndex(0, true);
              break;
            case Event.END:
              // Home and End pass absolute rows, while the other keys pass offsets from the
              // keyboard cursor row.
              index = keyCalcIndex(countRows() - 1, true);
              break;
            case Event.PGUP:
              index = keyCalcIndex(-visibleRows, false);
              break;
            case Event.PGDN:
              index = keyCalcIndex(visibleRows, false);
              break;
            case Event.UP:
              index = keyCalcIndex(-1, false);
              break;
            case Event.DOWN:
              index = keyCalcIndex(1, false);
              break;
            default:
              break;
          }

          if ( index != -1 ) {
            // With multiple selection, Shift extends the range without notifying the parent, other
            // modifiers are swallowed, and a plain key falls through to a single-row select.
            if ( bMultipleSelections ) {
              switch ( evt.modifiers ) {
                case 0:
                  break;
                case Event.SHIFT_MASK:
                  makeVisible(index);
                  shiftSelect(index, false);
                  return true;
                default:
                  return true;
              }
            }
            select(index);
            repaint();
            // The posted event carries x as -1, as it does for other notifications that do not
            // come from a pointer position.
            evt.x = -1;
            notifyParent(evt, -1, index, false);
            // Keyboard selection clears the click timer so that a following click cannot pair with
            // it as a double click.
            prevSelectTime = -1;
            prevSelectRow = -1;
            return true;
          }
        }
        break;
      case Event.MOUSE_DOWN:
        fastDownCount++;
        bMouseDrawHandled = false;
        lastDownModifiers = evt.modifiers;
        if ( evt.x > -1 ) {
          index = mouseCalcYIndex(evt);
          // A press outside any row is consumed without changing the selection.
          if ( index == -1 )
            return true;
          if ( bMultipleSelections ) {
            switch ( lastDownModifiers ) {
              case Event.SHIFT_MASK:
                bMouseDrawHandled = true;
                shiftSelect(index, false);
                break;
              case Event.CTRL_MASK:
                bMouseDrawHandled = true;
                ctrlSelect(index);
                break;
              case Event.SHIFT_MASK + Event.CTRL_MASK:
                bMouseDrawHandled = true;
                shiftSelect(index, true);
                break;
              default:
                select(index);
                break;
            }
            repaint();
          } else {
            // The pressed row is remembered before the same-row check so that a release outside
            // the list still reports it.
            lastTempIndex = index;
            if ( lastRowSelected == index )
              return true;   // ignore same line click
            select(index);
            repaint();
          }
        }
        return true;
      case Event.MOUSE_UP:
        fastDownCount--;
        if ( bMouseDrawHandled ) {
          evt.x = -1;
          notifyParent(evt, -1, -1, false);
          return true;
        } else if ( !bMultipleSelections ) {
          index = mouseCalcYIndex(evt);
          if ( index == -1 || evt.x < 0 ) {
            fastDownCount = 0;
            index = lastTempIndex;
            if ( index == -1 )
              return true;
          }
        }
        boolean bDoubleClick;
        if ( fastDownCount > 0 ) {
          fastDownCount = 0;
          bDoubleClick = true;
          prevSelectTime = -1;
          prevSelectRow = -1;
        } else {
          long selectTime = System.currentTimeMillis();
          // A second release on the same row within 250 ms is a double click: after a release at
          // 1000 ms on row 3, another on row 3 at 1200 ms qualifies, while one at 1300 ms starts a
          // new timing.
          if ( prevSelectTime != -1 && prevSelectRow == index && (prevSelectTime + 250) > selectTime ) {
            bDoubleClick = true;
            prevSelectTime = -1;
            prevSelectRow = -1;
          } else {
            bDoubleClick = false;
            prevSelectTime = selectTime;
            prevSelectRow = index;
          }
        }
        if ( bMultipleSelections )
          notifyParent(evt, -1, lastRowSelected, bDoubleClick);
        else {
          // The release selects the row only if the press did not already do so.
          if ( lastRowSelected != index ) {
            select(index);
            repaint();
          }
          notifyParent(evt, -1, index, bDoubleClick);
        }
        lastIndex = index;
        lastTempIndex = -1;
        lastDownModifiers = -1;
        return true;
      case Event.MOUSE_DRAG:
        if ( evt.x > -1 ) {
          index = mouseCalcYIndex(evt);
          // Dragging moves the selection only when it reaches a new row.
          if ( index != -1 && index != lastIndex && index != lastRowSelected ) {
            if ( bMultipleSelections ) {
              // In multiple selection mode, dragging extends the range only if the press had no
              // modifiers.
              if ( lastDownModifiers != 0 )
                break;
              makeVisible(index);
              shiftSelect(index, false);
            } else {
              select(index);
            }
            lastIndex = index;
          }
        }
        break;
      default:
        break;
    }
    return super.handleEvent(evt);
  }

  /**
   * Grid mode: mouse presses select or start editing single cells, the case below moves the edit
   * cell, and the parent receives a CellItem for the cell, or the column number as an Integer when
   * no cell applies.
   */
  private boolean handleGridModeEvent(Event evt) {
    int index = -1;
    int colIndex = -1;
    switch ( evt.id ) {
      case -9:
        // move the edit cell to the next column (previous with shift), wrapping across rows
        if ( evt.modifiers == Event.SHIFT_MASK ) {
          colIndex = lastColumnSelected - 1;
          // Wrapping example: with 3 columns, moving forward from column 2 of row 4 goes to column
          // 0 of row 5, and moving past the last row wraps to row 0; moving backward mirrors this.
          if ( colIndex == -1 ) {
            colIndex = numColumns - 1;
            index = lastRowSelected - 1;
            if ( index == -1 )
              index = countRows() - 1;
          } else
            index = lastRowSelected;
        } else {
          colIndex = lastColumnSelected + 1;
          if ( colIndex >= numColumns ) {
            colIndex = 0;
            index = lastRowSelected + 1;
            if ( index >= countRows() )
              index = 0;
          } else
            index = lastRowSelected;
        }
        lastTempIndex = -1;
        lastTempColIndex = -1;
        select(colIndex, index, true);
        // Keeps the new edit cell on screen: returning to column 0 scrolls fully left, and
        // otherwise the view steps one column toward it before the vertical check.
        if ( colIndex < firstVisibleCol ) {
          if ( colIndex == 0)
            scrollHorizontal(0, true);
          else
            scrollHorizontal(Event.SCROLL_LINE_UP, false);
        } else if ( colIndex >= (firstVisibleCol + currentColumnsShown) )
          scrollHorizontal(Event.SCROLL_LINE_DOWN, false);
        if ( index < nTopRow || index > (nTopRow + visibleRows - 1) )
          makeVisible(index);
        return true;
      case Event.MOUSE_DOWN:
        fastDownCount++;
        bMouseDrawHandled = false;
        lastDownModifiers = evt.modifiers;
        if ( evt.x > -1 ) {
          index = mouseCalcYIndex(evt);
          if ( index == -1 )
            return true;
          colIndex = mouseCalcXIndex(evt);
          if ( bMultipleSelections ) {
            switch ( lastDownModifiers ) {
              case Event.SHIFT_MASK:
                bMouseDrawHandled = true;
                shiftSelect(colIndex, index, false);
                break;
              case Event.CTRL_MASK:
                bMouseDrawHandled = true;
                ctrlSelect(colIndex, index);
                break;
              case Event.SHIFT_MASK + Event.CTRL_MASK:
                bMouseDrawHandled = true;
                shiftSelect(colIndex, index, true);
                break;
              default:
                lastTempIndex = index;
                lastTempColIndex = colIndex;
                // A plain click starts editing the clicked cell and remembers it as the pressed
                // cell.
                select(colIndex, index, true);
                break;
            }
            repaint();
          } else {
            lastTempIndex = index;
            // Clicking the cell that is already selected is ignored.
            if ( lastRowSelected == index && lastColumnSelected == colIndex )
              return true;   // ignore same line click
            select(colIndex, index, true);
            repaint();
          }
        }
        return true;
      case Event.MOUSE_UP:
        fastDownCount--;
        if ( bMouseDrawHandled ) {
          evt.x = -1;
          notifyParent(evt, -1, -1, false);
          return true;
        } else {
          index = mouseCalcYIndex(evt);
          // A release outside any row still reports the event with row -1 when a press was
          // recorded, which makes notifyParent send the column number instead of a cell.
          if ( index == -1 || evt.x < 0 ) {
            fastDownCount = 0;
            if ( lastTempIndex == -1 )
              return true;
          }
          colIndex = mouseCalcXIndex(evt);
        }
        boolean bDoubleClick;
        if ( fastDownCount > 0 ) {
          fastDownCount = 0;
          bDoubleClick = true;
          prevSelectTime = -1;
          prevSelectRow = -1;
        } else {
          long selectTime = System.currentTimeMillis();
          if ( prevSelectTime != -1 && prevSelectRow == index && (prevSelectTime + 250) > selectTime ) {
            bDoubleClick = true;
            prevSelectTime = -1;
            prevSelectRow = -1;
          } else {
            bDoubleClick = false;
            prevSelectTime = selectTime;
            prevSelectRow = index;
          }
        }
        // In multiple selection mode the parent gets the last single selected cell, which is -1
        // after range or Ctrl selections.
        if ( bMultipleSelections ) {
          notifyParent(evt, lastColumnSelected, lastRowSelected, bDoubleClick);
          lastIndex = lastRowSelected;
        } else {
          notifyParent(evt, colIndex, index, bDoubleClick);
          lastIndex = index;
        }
        lastTempIndex = -1;
        lastTempColIndex = -1;
        lastDownModifiers = -1;
        return true;
      // Movement is consumed, so drags never change the grid selection.
      case Event.MOUSE_MOVE:
      case Event.MOUSE_DRAG:
        return true;
      default:
        return super.handleEvent(evt);
    }
  }

  /**
   * Decodes header label ids: ids 0 and up are column headers and select the whole column, and row
   * header ids of -2 minus the row become -row after adding 2, so id -5 selects row 3. The
   * filler's id of -1 becomes 1 and is not handled.
   */
  private boolean selectEntire(Event evt) {
    if ( evt.target instanceof mclLabel3D ) {
      int id = ((mclLabel3D)evt.target).id;
      if ( id >= 0 ) {
        selectAll(id);
        notifyParent(evt, id, -1, true);
        return true;
      }
      id += 2;
      if ( id <= 0 ) {
        select(-id);
        notifyParent(evt, -1, -id, true);
        return true;
      }
    }
    return false;
  }

  /**
   * Computes a new top row from a line or page step or an absolute value, clamps it so the last
   * page stays full, and updates the lists and the scrollbar only if it changed. With 30 rows and
   * 10 visible, a page down from 15 gives 25, which is clamped to 20.
   */
  public synchronized void scrollVertical(int info, boolean bAbsolute) {
    int newTopRow = nTopRow, items = countRows();
    // Before any rows are visible, scrolling always resets to the top.
    if ( visibleRows == 0 )
      newTopRow = 0;
    else {
      if ( bAbsolute )
        newTopRow = info;
      else {
        switch ( info ) {
          case Event.SCROLL_LINE_UP:
            newTopRow--;
            break;
          case Event.SCROLL_LINE_DOWN:
            newTopRow++;
            break;
          case Event.SCROLL_PAGE_UP:
            newTopRow -= visibleRows;
            break;
          case Event.SCROLL_PAGE_DOWN:
            newTopRow += visibleRows;
            break;
          default:
            break;
        }
      }
      if ( newTopRow < 0)
        newTopRow = 0;
      else if ( newTopRow > items - visibleRows) {
        newTopRow = items - visibleRows;
        if ( newTopRow < 0 )
          newTopRow = 0;
      }
    }
    if ( nTopRow != newTopRow ) {
      setTopRow(newTopRow);
      VBar.setValue(newTopRow);
      bHeaderDirty = true;
      repaint();
    }
  }

  /**
   * Grid mode moves firstVisibleCol by columns, bounded by the scrollbar maximum that paint sets
   * to the number of columns not shown; list mode moves xCoord by pixels.
   */
  public synchronized void scrollHorizontal(int info, boolean bAbsolute) {
    int newPosition;
    if ( bGridMode ) {
      newPosition = firstVisibleCol;
      if ( bAbsolute )
        newPosition = info;
      else {
        switch ( info ) {
          case Event.SCROLL_LINE_UP:
            newPosition--;
            break;
          case Event.SCROLL_LINE_DOWN:
            newPosition++;
            break;
          case Event.SCROLL_PAGE_UP:
            newPosition -= currentColumnsShown;
            break;
          case Event.SCROLL_PAGE_DOWN:
            newPosition += currentColumnsShown;
            break;
          default:
            break;
        }
      }
      if ( newPosition < 0 )
        newPosition = 0;
      else if ( newPosition > HBar.getMaximum() )
        newPosition = HBar.getMaximum();
      if ( firstVisibleCol != newPosition ) {
        firstVisibleCol = newPosition;
        HBar.setValue(newPosition);
        repaint();
      }
    } else {
      newPosition = xCoord;
      if ( bAbsolute )
        newPosition = -info;
      else {
        switch ( info ) {
          case Event.SCROLL_LINE_UP:
            newPosition += hScrollAmt;
            break;
          case Event.SCROLL_LINE_DOWN:
            newPosition -= hScrollAmt;
            break;
          case Event.SCROLL_PAGE_UP:
            newPosition += lWidth;
            break;
          case Event.SCROLL_PAGE_DOWN:
            newPosition -= lWidth;
            break;
          default:
            break;
        }
      }

      // xCoord is kept between zero and minus the scrollbar maximum; a line down from 0 gives -7
      // and a scrollbar value of 7.
      if ( newPosition > 0)
        newPosition = 0;
      else if ( -newPosition > HBar.getMaximum() )
        newPosition = -HBar.getMaximum();
      if ( xCoord != newPosition ) {
        xCoord = newPosition;
        HBar.setValue(-newPosition);
        repaint();
      }
    }
  }

  public Dimension preferredSize() {
    return minimumSize();
  }

  /**
   * Sizes to the configured column and row counts, or to the current content when they were given
   * as zero or less.
   */
  public Dimension minimumSize() {
    int col = columnsToShow, row = rowsToShow;
    if ( col <= 0 )
      col = numColumns;
    if ( row <= 0 )
      row = countRows();
    return minimumSize(col, row);
  }

  /**
   * Also refreshes the font metrics used elsewhere. Width is the border plus the first N column
   * widths, for example 4 + 100 + 80 = 184 for two columns; asking for more columns than exist
   * uses the default width per column instead. Height is the border plus the filler list's height
   * for the rows plus the header band.
   */
  public Dimension minimumSize(int columns, int rows) {
    font = getFont();
    fm = getFontMetrics(font);
    fontHeight = fm.getHeight();
    Dimension d = new Dimension(borderWidth, borderWidth);

    if ( columns <= numColumns ) {
      for ( int k = 0; k < columns; k++ )
        d.width += ((Integer)vmclLabel3DWidth.elementAt(k)).intValue();
    } else
      d.width = columns * defaultColumnWidth;

    if ( bShowRowHeaders ) {
      if ( widestRowHeader == -1 )
        calcWidestRowHeader();
      if ( widestRowHeader != -1 )
        d.width += widestRowHeader;
    }

    d.height += endList.minimumSize(rows).height;

    if ( bColumnHeaders)
      d.height += fontHeight + 5;
    return d;
  }

  /**
   * Cursors are set on the enclosing Frame, so the method walks up the parents until it finds one
   * and does nothing when there is none.
   */
  private void setCursor(int cursorType) {
    Container container;
    for ( container = getParent(); container != null && !(container instanceof Frame); container = container.getParent() ) ;
    if ( container != null )
      ((Frame)container).setCursor(cursorType);
  }

  /**
   * Ends any resize by clearing the drag track on the dragged column and its right neighbour, or
   * the filler when the dragged column is last, then resets all drag state and the cursor.
   */
  private void setDefaultCursor() {
    bDrawingTrack = false;
    if ( targetDrag != -1 ) {   // repaint the lost mclLabel3D if necessary
      ((mclLabel3D)vmclLabel3D.elementAt(targetDrag)).drawTrack(0, 0);
      ((mclImageListBox)vImageListBox.elementAt(targetDrag)).drawTrack(0, 0);
      if ( targetDrag == numColumns - 1 ) {
        endLabel.drawTrack(0, 0);
        endList.drawTrack(0, 0);
      } else {
        ((mclLabel3D)vmclLabel3D.elementAt(targetDrag + 1)).drawTrack(0, 0);
        ((mclImageListBox)vImageListBox.elementAt(targetDrag + 1)).drawTrack(0, 0);
      }
      targetDrag = -1;
    }
    headerDrag = 0;
    lastEvtx = 0;
    currentEvtx = 0;
    setCursor(Frame.DEFAULT_CURSOR);
  }

  /**
   * A single click becomes LIST_SELECT and a double click or header click becomes ACTION_EVENT.
   * The modifiers are those of the last mouse press, which is -1 once a press has completed.
   */
  private void notifyParent(Event evt, int column, int index, boolean bActionEvent) {
    Component parent = getParent();
    if ( parent != null ) {
      int id = Event.LIST_SELECT;
      if ( bActionEvent )
        id = Event.ACTION_EVENT;

      if ( bGridMode ) {
        CellItem ci = getCellItem(column, index);
        if ( ci == null ) {
          parent.postEvent(new Event(this, evt.when, id, evt.x, evt.y, evt.key, lastDownModifiers, new Integer(column)));
        } else
          parent.postEvent(new Event(this, evt.when, id, evt.x, evt.y, evt.key, lastDownModifiers, ci));
      } else {
        parent.postEvent(new Event(this, evt.when, id, evt.x, evt.y, evt.key, lastDownModifiers, new Integer(index)));
      }
    }
  }

  // calculates the row under the mouse in the list box that got the event
  private int mouseCalcYIndex(Event evt) {
    // Converts the panel-relative y into the list's own coordinates by removing the header height
    // and the top inset before the list maps it to a row.
    if ( evt.target instanceof mclImageListBox )
      return ((mclImageListBox)evt.target).mouseCalcIndex(evt.y - colHdrHt - halfBorderWidth);
    return -1;
  }

  /**
   * A column is identified by the id of the list box that received the event, so clicks elsewhere
   * give -1.
   */
  private int mouseCalcXIndex(Event evt) {
    if ( evt.target instanceof mclImageListBox )
      return ((mclImageListBox)evt.target).columnId;
    return -1;
  }

  /**
   * Moves the keyboard cursor row and clamps it to the existing rows: with 10 rows at row 8, a
   * page down of 5 gives 13 and is clamped to 9. With no rows it returns -1, which callers ignore.
   */
  private int keyCalcIndex(int offset, boolean bAbsolute) {
    if ( bAbsolute )
        lastIndex = offset;
    else
      lastIndex = lastIndex + offset;
    int rows = countRows();
    if ( lastIndex >= rows )
      lastIndex = rows - 1;
    else if ( lastIndex < 0 )
      lastIndex = 0;
    return lastIndex;
  }

  /**
   * Calls paint directly, skipping the default background clear.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * Lays out all children on every call: first it decides which scrollbars are needed and how many
   * rows fit, then draws the bevel, places row headers, places the visible columns, and gives the
   * filler column the remaining width.
   */
  public void paint(Graphics g) {
    if ( bBlockPaint )
      return;
    Rectangle r = g.getClipRect();
    // A clip that does not start at the origin is treated as a partial repaint, and row headers
    // are relaid out as well.
    if ( r.x > 0 || r.y > 0 )
      bHeaderDirty = true;
    boolean bShowV = false, bShowH = false;
    int rows = 0;
    int vBarWid = 0, hBarHt = 0;
    int nItems = countRows();
    int rowHdrWid = 0;
    int labelWidth = 0;
    int totalColWidth = 0;
    int listHeight = 0;
    int xLabelLoc = 0;
    int yLabelLoc = 0;
    int stop = 0;
    Rectangle rect = bounds();
    font = g.getFont();
    fm = g.getFontMetrics(font);
    fontHeight = fm.getHeight();
    if ( bColumnHeaders)
      colHdrHt = fontHeight + 5;
    else
      colHdrHt = 0;
    int rowHt;
    // Grid rows are 4 pixels taller than list rows, to leave room for cell borders.
    if ( bGridMode )
      rowHt = fontHeight + 5;
    else
      rowHt = fontHeight + 1;

    if ( bGridMode && bShowRowHeaders ) {
      if ( widestRowHeader == -1 )
        calcWidestRowHeader();
      rowHdrWid = widestRowHeader;
    }

    if ( nItems != 0 ) {
      for ( int k = 0; k < numColumns; k++ )
        totalColWidth += ((Integer)vmclLabel3DWidth.elementAt(k)).intValue();
      // calculate if the horizontal scroll bar will be needed,
      // so can determine rows
      if ( bAllowShowHBar && totalColWidth > (rect.width - rowHdrWid - borderWidth) ) {
        bShowH = true;
        hBarHt = scrollBarSize;
      } else {
        bShowH = false;
        hBarHt = 0;
      }
      // For example, a 200-pixel panel with a 15-pixel scrollbar, a 4-pixel border, a header of 18
      // and 4 more pixels leaves 159 pixels, which at 14 pixels per row fits 11 rows.
      rows = (rect.height - hBarHt - borderWidth - colHdrHt - 4)/rowHt;
      // now determine if the vertical scroll bar is needed
      if ( bAllowShowVBar && nItems > rows ) {
        bShowV = true;
        vBarWid = scrollBarSize;
        if ( !bShowH && bAllowShowHBar && totalColWidth > (rect.width - rowHdrWid - borderWidth) ) {
          /* Need to sneak in the horizontal scroll bar now */
          bShowH = true;
          hBarHt = scrollBarSize;
          rows = (rect.height - hBarHt - borderWidth - colHdrHt - 4)/rowHt;
        }
      } else {
        bShowV = false;
        vBarWid = 0;
      }
      if ( visibleRows != rows ) {
        visibleRows = rows;
        bHeaderDirty = true;
      }
      if ( bShowV ) {
        VBar.reshape(rect.width - scrollBarSize - halfBorderWidth, halfBorderWidth + 1, scrollBarSize, rect.height - borderWidth - hBarHt - 1);
        // The scrollbar's value is the top row, its visible amount is the visible rows, and its
        // maximum is the number of rows that can be scrolled past.
        VBar.setValues(nTopRow, visibleRows, 0, nItems - visibleRows);
        VBar.setPageIncrement(visibleRows);
        lWidth = rect.width - vBarWid - borderWidth - rowHdrWid;
        if ( !bVBarVisible ) {
          bVBarVisible = true;
          VBar.show();
        }
      } else {
        lWidth = rect.width - borderWidth - rowHdrWid;
        if ( bVBarVisible ) {
          bVBarVisible = false;
          VBar.hide();
        }
      }

      if ( bShowH ) {
        HBar.reshape(halfBorderWidth, rect.height - scrollBarSize - halfBorderWidth, rect.width - borderWidth - vBarWid, scrollBarSize);
        if ( !bGridMode ) {
          // In list mode the horizontal range is the total column width less the visible width,
          // and the value is the pixel offset.
          HBar.setValues(-xCoord, lWidth, 0, totalColWidth - lWidth);
          HBar.setPageIncrement(lWidth);
        }
        listHeight = rect.height - hBarHt - borderWidth - colHdrHt;
        if ( !bHBarVisible ) {
          bHBarVisible = true;
          HBar.show();
        }
      } else {
        listHeight = rect.height - borderWidth - colHdrHt;
        if ( bHBarVisible ) {
          bHBarVisible = false;
          HBar.hide();
        }
      }
    } else {
      // With no items the scroll state is reset, and listHeight stays 0, so the lists are laid out
      // with zero height.
      nTopRow = 0;
      visibleRows = 0;
      bShowH = false;
      bShowV = false;
      xCoord = 0;
    }

    // make a big sunken border
    g.setColor(Color.black);
    g.drawLine(0, 0, rect.width - halfBorderWidth, 0);
    g.drawLine(0, 0, 0, rect.height - halfBorderWidth);
    g.setColor(Color.gray);
    g.drawLine(1, 1, rect.width - (halfBorderWidth + 1), 1);
    g.drawLine(1, 1, 1, rect.height - (halfBorderWidth + 1));
    g.setColor(Color.lightGray);
    g.drawLine(1, rect.height - halfBorderWidth, rect.width - halfBorderWidth, rect.height - halfBorderWidth);
    g.drawLine(rect.width - halfBorderWidth, 1, rect.width - halfBorderWidth, rect.height - halfBorderWidth - 1);
    g.setColor(Color.white);
    g.drawLine(0, rect.height - 1, rect.width - 1, rect.height - 1);
    g.drawLine(rect.width - 1, 0, rect.width - 1, rect.height - 1);

    // Restricts the remaining drawing to the area inside the bevel.
    g.clipRect(halfBorderWidth, halfBorderWidth, rect.width - borderWidth, rect.height - borderWidth);

    // During a separator drag only the border is drawn, and the children keep their current
    // places.
    if ( !bDrawingTrack ) {
      if ( bGridMode ) {
        xLabelLoc = halfBorderWidth + rowHdrWid;
        if ( bShowRowHeaders && bHeaderDirty ) {
          // The first row header sits one row height plus 2 pixels below the top inset, below the
          // column header band.
          yLabelLoc = halfBorderWidth + rowHt + 2;
          int i, j, v;
          // Three passes: headers above the top row are hidden, those in the visible window are
          // stacked downward and shown, and the rest are hidden. With top row 5, 10 visible rows
          // and 30 headers, rows 0 to 4 and 15 to 29 are hidden.
          for ( i = 0; i < nTopRow; i++ ) {  // hide all before nTopRow
            paintLabel =  (mclLabel3D)vRowHeaders.elementAt(i);
            paintLabel.hide();
          }
          for ( j = Math.min(nTopRow + visibleRows, (v = vRowHeaders.size())); i < j; i++ ) { // show these
            paintLabel =  (mclLabel3D)vRowHeaders.elementAt(i);
            paintLabel.reshape(halfBorderWidth, yLabelLoc, rowHdrWid, rowHt);
            paintLabel.repaint();
            paintLabel.show();
            yLabelLoc += rowHt;
          }
          for ( ; i < v; i++ ) { // then hide the rest
            paintLabel =  (mclLabel3D)vRowHeaders.elementAt(i);
            paintLabel.hide();
          }
        }
      } else {
        // In list mode columns start at the negative scroll offset and slide left under the clip.
        xLabelLoc = xCoord;
      }

      currentColumnsShown = 0;
      int i;

      // Columns scrolled past in grid mode are collapsed to zero size so they take no space and
      // receive no clicks.
      for ( i = 0; i < firstVisibleCol; i++ ) {
        paintLabel = (mclLabel3D)vmclLabel3D.elementAt(i);
        paintLabel.reshape(0, 0, 0, 0);
        paintList = (mclImageListBox)vImageListBox.elementAt(i);
        paintList.reshape(0, 0, 0, 0);
      }
      stop = rect.width - vBarWid - halfBorderWidth;
      for ( i = firstVisibleCol; i < numColumns; i++ ) {
        labelWidth = ((Integer)vmclLabel3DWidth.elementAt(i)).intValue();
        // A column that would cross the right limit is cut to fit and not counted as shown: at x
        // 250 with a limit of 300, a 100-wide column is drawn 50 wide.
        if ( xLabelLoc + labelWidth > stop)
          labelWidth = stop - xLabelLoc;
        else
          currentColumnsShown++;

        paintLabel = (mclLabel3D)vmclLabel3D.elementAt(i);
        paintLabel.reshape(xLabelLoc, halfBorderWidth, labelWidth, colHdrHt);
        paintLabel.repaint();

        paintList = (mclImageListBox)vImageListBox.elementAt(i);
        paintList.reshape(xLabelLoc, halfBorderWidth + colHdrHt - 1, labelWidth, listHeight);
        paintList.repaint();
        xLabelLoc += labelWidth;
        // Records the right edge for the separator hit test in handleEvent.
        vmclLabel3DxLoc.setElementAt(new Integer(xLabelLoc), i);
        if ( xLabelLoc >= stop )
          break;
      }
      // When the loop stopped early, the remaining columns and the filler are collapsed; otherwise
      // the filler takes the width left of the vertical scrollbar.
      if ( i != numColumns) {
        i++;
        for ( ; i < numColumns; i++) {
          paintLabel = (mclLabel3D)vmclLabel3D.elementAt(i);
          paintLabel.reshape(0, 0, 0, 0);
          paintList = (mclImageListBox)vImageListBox.elementAt(i);
          paintList.reshape(0, 0, 0, 0);
        }
        endLabel.reshape(0, 0, 0, 0);
        endList.reshape(0, 0, 0, 0);
      } else {
        int ew = rect.width - xLabelLoc - vBarWid - halfBorderWidth;
        endLabel.reshape(xLabelLoc, halfBorderWidth, ew, colHdrHt);
        endLabel.repaint();
        endList.reshape(xLabelLoc, colHdrHt + 1, ew, listHeight);
        endList.repaint();
      }

      if ( bGridMode ) {
        // In grid mode the horizontal bar counts columns: with 10 columns and 4 shown, its value
        // is the first visible column and its maximum is 6.
        HBar.setValues(firstVisibleCol, currentColumnsShown, 0, numColumns - currentColumnsShown);
        HBar.setPageIncrement(currentColumnsShown);
      }
    }
  }
}
