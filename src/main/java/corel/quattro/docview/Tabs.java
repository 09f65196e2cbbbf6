/*
 * Draws and drives a horizontal strip of slanted sheet tabs inside an AWT canvas. Subclasses
 * supply the default labels and sizes and receive selection, deletion and rename callbacks. Mouse
 * events select a tab on press and report it on release. Dragging a tab swaps it with the tab
 * under the pointer, and dragging past either edge starts a scroll thread. A double click opens an
 * inline edit field whose result returns through doneEditing. The visible window
 * (m_nStartTab..m_nLastTab) and m_nStartRight must be recomputed by calculateVisibleTabs after any
 * width, label or scroll change, before paint uses them.
 */
package corel.quattro.docview;

import corel.af.advgraphics.AdvGraphics;
import corel.af.ui.CUIMessageBox;
import corel.quattro.docview.interfaces.IEditField;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.Page;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class to display the sheet tabs bar of the document view.
 * <li>Can drag/drop a tab to reorder.
 * <li>Double click the tab to edit the label.
 */

public abstract class Tabs extends Canvas implements IEditField {

  /**
   * Holds TabPoly objects in display order; index in this vector is the tab's position, and
   * default labels are tied to positions, not to tab objects.
   */
  protected Vector m_tabs = new Vector(1);

  protected int m_nSelected = 0;	// selected tab
  protected int m_nNumTabs = 0;		// total # of tabs
  protected int m_nStartTab = 0;		// index of first tab to draw
  protected int m_nLastTab = -1;		// index of last tab to draw

  /**
   * Pixel width covered by the visible tabs, set by calculateVisibleTabs; paint starts at this x
   * and lays tabs out right to left.
   */
  private int m_nStartRight;

  /**
   * Back buffer for the whole strip, allocated once at 1024x50 on first paint; the drag code also
   * redraws it to erase the drag marker.
   */
  protected Image m_imageOffScreen;

  protected boolean m_bLeftMouseDn = false;
  protected boolean m_bRightMouseDn = false;
  private boolean m_bDragStarted = false;
  private boolean m_bDragAllowed = false;
  private boolean m_bNewSelection = false;

  protected int m_nWidth;	// width of this canvas

  private Frame m_frame;
  /**
   * Half the horizontal slant of each tab edge; hit testing, drawing and the edit box all offset
   * by this same amount, so they must agree.
   */
  private static int m_nSlantOffsetX = 4;
  private FontMetrics fontMetrics;
  private ScrollRightThread m_threadScrollRight;
  private ScrollLeftThread m_threadScrollLeft;

  private boolean m_bEditMode = false;
  private EditField m_editField;

  private static final int m_NODRAG = 0;
  private static final int m_DRAGLEFT = 1;
  private static final int m_DRAGRIGHT = 2;
  /**
   * Records which autoscroll thread, if any, the current drag has started, so mouseDrag only
   * starts a thread on the transition and otherwise just updates its speed.
   */
  private int m_nMouseDragState;

  /**
   * Rebuilt from the live Graphics on every paint, and used to activate the edit field, which is
   * why mouseDown paints before activating.
   */
  private AdvGraphics m_advG;

  public Tabs(FontMetrics fontMetrics) { this.fontMetrics = fontMetrics; }

  public abstract void selected(TabPoly tab);
  public abstract void resetPage();
  public abstract void deleted(TabPoly tab);
  public abstract String getDefaultTabLabel(int index);
  public abstract int getDefaultWidth();
  public abstract int getDefaultHeight();

  public boolean addTabNotify() {return true;}
  public void changeTabNameNotify(String oldlabel, String newlabel) {}
  public void changeTabColorNotify(String label, Color color) {}
  public void switchTabNotify(int pos1, int pos2) {}

  // IEditField imp
  public void doneEditing(String text) {

    // The edited tab is always the selected one, because a double click on another tab is first
    // turned into a single-click selection.
    TabPoly tab = (TabPoly)m_tabs.elementAt(m_nSelected);
    m_bEditMode = false;
    // Undoes the widening to at least 75 pixels applied when editing began; a null text means
    // editing was cancelled, so only the layout is redone.
    tab.resetWidth();

    if(text != null) {
      // A successful rename already recalculates and repaints inside changeTabName, so only the
      // failure path does it here.
      if(!changeTabName(tab, text)) {
        calculateVisibleTabs();
        repaint();
      }
    }
    else {
      calculateVisibleTabs();
      repaint();
    }
  }

  public void mouseChanged() {}
  public void textChanged(String text) {}

  // Select a tab which is into curTab variable.
  protected void switchTabPoly(int curTab)  {

    ((TabPoly)m_tabs.elementAt(m_nSelected)).normal();
    m_nSelected = curTab;
    ((TabPoly)m_tabs.elementAt(m_nSelected)).selected();
    // Marks that the selected() callback is still owed; mouseUp delivers it, so a press that turns
    // into a drag reports the selection only once, on release.
    m_bNewSelection = true;
  }

  public boolean mouseDown(Event evt, int x, int y) {

    TabPoly tab;
    int curTab = 0;

    if(m_bEditMode) {

      // While editing, presses inside the edit box go to the field and any press outside it ends
      // editing, and the press is consumed rather than selecting a tab.
      if(m_editField.getRectangle().inside(x, y)) {
        return m_editField.mouseDown(evt, x, y);
      }
      else {
        m_editField.deactivate();
        return true;
      }
    }

    if(x < 0 || y < 0 || x >= size().width || y >= size().height)
      return true;

    // A meta-down press is treated as the right button, the others as the left; only left presses
    // can later start a tab drag.
    if(evt.clickCount <= 1 ) { // single click
      m_bDragAllowed = true;

      if((curTab = getSelectedTab(x, y)) >= 0) {
        if(curTab != m_nSelected) {
          switchTabPoly(curTab);
          repaint();
        }
        else {
          tab = (TabPoly)m_tabs.elementAt(m_nSelected);
          m_bNewSelection = false;
        }
        if(evt.metaDown() && evt.clickCount <= 1) {
        }
      }

      if(evt.metaDown()) {
        m_bRightMouseDn = true;
      }
      else {
        m_bLeftMouseDn = true;
      }
    }
    else if(evt.clickCount == 2 && !evt.metaDown()) {

      m_bRightMouseDn = false;
      m_bLeftMouseDn = false;

      if((curTab = getSelectedTab(x, y)) >= 0) {	// Double click to edit field name.

        // A double click on an unselected tab is replayed as a single click, so it only selects; a
        // further double click is then needed to edit.
        if(m_nSelected != curTab) {
          evt.clickCount = 1;
          return mouseDown(evt, x, y);
        }

        tab = (TabPoly)m_tabs.elementAt(m_nSelected);

        // Short labels get a 75-pixel tab so the edit box has room; wider tabs keep their width,
        // and doneEditing restores the normal width.
        if(tab.getWidth() < 75) {
          tab.setWidth(75);
        }
        else {
          tab.setWidth(tab.getWidth());
        }

        calculateVisibleTabs();
        // Painting synchronously before measuring makes getDrawingBox and m_advG reflect the
        // widened tab and the recomputed visible range.
        paint(getGraphics());
        Rectangle rect = getDrawingBox();
        m_editField = new EditField(this, true, 0);
        Color color = tab.getColor();

        if(color == null) {
          // The white-on-black and custom-colour branches differ only in the colours passed; a
          // custom background gets black or white text from calculateTextColor.
          m_advG.setMapMode(500);
          m_editField.activate(m_advG, new Point(rect.x, rect.y), new Point(rect.width, rect.height), null, tab.getLabel(), Color.white, Color.black, 0, true);
        }
        else {
          m_advG.setMapMode(500);
          m_editField.activate(m_advG, new Point(rect.x, rect.y), new Point(rect.width, rect.height), null, tab.getLabel(), color, calculateTextColor(color), 0, true);
        }
        m_editField.selectAll();
        m_bEditMode = true;
        requestFocus();
      }
    }
    return true;
  }

  public boolean mouseDrag(Event evt, int x, int y) {

    int curTab=0;

    if(m_bEditMode) {
      return m_editField.mouseDrag(evt, x, y);
    }

    if (!m_bDragAllowed) {
      return false;
    }

    if (m_bLeftMouseDn) {
      // The drag marker only appears once the pointer reaches a different tab, and it then keeps
      // showing even back over the start tab; off any tab the clean back buffer is redrawn.
      if ((curTab = getSelectedTab(x, y)) >= 0) {

        if (m_nSelected != curTab || m_bDragStarted) {
          m_bDragStarted = true;
          DrawDrag(x, y);
        }
      }
      else {
        getGraphics().drawImage(m_imageOffScreen, 0, 0, this);
      }
    }

    // Beyond the left or right edge an autoscroll thread is started once, with its speed taken
    // from x, and the opposite one is stopped; later moves only change the speed.
    if (x < 0) {
      if (m_nMouseDragState != m_DRAGLEFT) {
        // Stop opposite thread
        if (m_nMouseDragState == m_DRAGRIGHT) {
          stopThreadScrollRight();
        }
        invokeThreadScrollLeft(x);
        m_nMouseDragState = m_DRAGLEFT;
      }
      else {
        setThreadScrollLeftSpeed(x);
      }
    }
    else if (x > m_nWidth) {
      if (m_nMouseDragState != m_DRAGRIGHT) {
        // Stop opposite thread
          if (m_nMouseDragState == m_DRAGLEFT) {
          stopThreadScrollLeft();
        }
        invokeThreadScrollRight(x);
        m_nMouseDragState = m_DRAGRIGHT;
      }
      else {
        setThreadScrollRightSpeed(x);
      }
    }
    else {
      // Back inside the strip, whichever thread the state names is stopped and the state returns
      // to no scrolling.
      if(m_nMouseDragState == m_DRAGRIGHT) {
        stopThreadScrollRight();
      }
      else {
        stopThreadScrollLeft();
      }
      m_nMouseDragState = m_NODRAG;
    }

    return true;
  }

  public boolean mouseUp(Event evt, int x, int y) {

    int curTab;

    if (m_bEditMode) {
      return m_editField.mouseUp(evt, x, y);
    }

    if (m_bLeftMouseDn) {
      if(m_bNewSelection) {
        selected((TabPoly)m_tabs.elementAt(m_nSelected));
        m_bNewSelection = false;
      }
      if(m_bDragStarted) {
        curTab = getSelectedTab(x, y);
        if(m_nSelected != curTab) {
          if (curTab >= 0) {
            // The selection index is moved to the drop position before the swap so the dragged tab
            // stays selected at its new place.
            int t = m_nSelected;
            m_nSelected = curTab;
            moveTab(t, curTab, true);
          }
        }
      }
      // Redrawing the back buffer erases the drag marker left on the screen by DrawDrag.
      getGraphics().drawImage(m_imageOffScreen, 0, 0, this);
    }
    m_bLeftMouseDn = false;
    m_bRightMouseDn = false;
    m_bDragStarted = false;
    m_bDragAllowed = false;

    switch (m_nMouseDragState) {
      case m_NODRAG:
        break;
      case m_DRAGLEFT:
        stopThreadScrollLeft();
        break;
      case m_DRAGRIGHT:
        stopThreadScrollRight();
        break;
    }
    return true;
  }

  public boolean keyDown(Event evt, int key){

    if(m_bEditMode) {
      return m_editField.keyDown(evt, key);
    }
    return super.keyDown(evt, key);
  }

  public boolean lostFocus(Event evt, Object arg) {

    if(m_bEditMode) {
      m_editField.deactivate();
      return true;
    }
    return super.lostFocus(evt, arg);
  }

  public void scrollRight() {

    // When the last tab is already visible, the window advances only if addTabNotify allows it;
    // the subclass hook decides whether scrolling past the end is possible.
    if(m_nLastTab >= m_nNumTabs-1) {
      if(addTabNotify()) {
        m_nStartTab++;
      }
    }
    else {
      m_nStartTab++;
      m_nLastTab++;
    }

    calculateVisibleTabs();
    repaint();
  }

  public void scrollLeft() {

    if(m_nStartTab > 0) {

      m_nStartTab--;
      m_nLastTab--;
      calculateVisibleTabs();
      repaint();
    }
  }

  public void scrollRightPage() {

    // Scrolls right once per visible tab less two; for example start 0 and last 5 gives 4 single
    // steps.
    int count = m_nLastTab-m_nStartTab-1;
    for(int i=0; i < count; i++) {
      scrollRight();
    }
  }

  public void scrollLeftPage() {

    // Steps left while the first visible index is above zero and the shrinking last index still
    // reaches the original start plus one; if that stops it short of the first tab, one step right
    // is taken back.
    for(int i=m_nStartTab+1; i <= m_nLastTab && m_nStartTab > 0; ) {
      scrollLeft();
    }
    if(m_nStartTab != 0) scrollRight();
  }

  public void newWidth(int width) {

    m_nWidth = width;
    calculateVisibleTabs();
    repaint();
  }

  /**
  * Get mouse coordinates position and find which Tab into that position
  * @param x,y  coordinates for the left mouse action.
  */

  private int getSelectedTab(int x, int y){

    TabPoly tab;
    int curTab = -1;
    // Hit testing starts at the slant offset because paint places the first visible tab's base at
    // that x; for 60-pixel tabs from index 0, x = 70 falls in 64..124 and returns index 1.
    int offset = m_nSlantOffsetX;

    for(int i=m_nStartTab; i <= m_nLastTab; i++) {

      tab= (TabPoly)m_tabs.elementAt(i);

      // Intervals are open on the left and closed on the right, so a boundary x belongs to the
      // left tab; -1 means no visible tab was hit.
      if (x > offset && x <= offset + tab.getWidth() && y > 0 && y <= tab.getHeight()) {
        curTab = i;
        break;
      }
      offset = offset + tab.getWidth();
    }
    return curTab;
  }

  // Add a tab to an existing set of tabs.
  public boolean addTab(String defaultLabel, String label, int width, int height, int newTabpos) {

    TabPoly tab = new TabPoly(defaultLabel, label, 0, 0, width, height, fontMetrics);

    // A position of zero or less, or past the end, appends; so a tab can never be inserted in
    // front of the first one.
    if (newTabpos > m_nNumTabs || newTabpos <= 0) {
      m_tabs.addElement(tab);
    }
    else {
      m_tabs.insertElementAt(tab, newTabpos);
    }
    m_nNumTabs++;
    // The new tab is counted as visible; calculateVisibleTabs trims m_nLastTab later if it does
    // not fit.
    m_nLastTab++;
    repaint();
    return true;
  }

  // calculate last tabpoly to scroll.
  private void calculateVisibleTabs() {

    TabPoly tab;
    int numTabs = 0;
    int t = m_nStartTab;
    int remainingWidth = m_nWidth;

    // Subtracts widths from the first visible tab on until the space goes negative, so the last
    // counted tab may be partly clipped. For width 200 and 60-pixel tabs: 140, 80, 20, -40 gives
    // four tabs and m_nStartRight 240.
    while(remainingWidth >= 0 && (t <= m_nLastTab || addTabNotify()) ) {
      tab= (TabPoly)m_tabs.elementAt(t);
      remainingWidth = remainingWidth - tab.getWidth();
      t++;
      numTabs++;
    }
    m_nStartRight = m_nWidth - remainingWidth;

    if (numTabs < 0) {
      numTabs = 0;
    }
    // Only shrinks the window: with start 0 and last 4 but four tabs counted, diff is 1 and
    // m_nLastTab becomes 3; a window that is too short is never extended here.
    int diff = (m_nLastTab-m_nStartTab+1)-numTabs;

    for (int i=diff; i > 0; i--) {
      m_nLastTab--;
    }
  }

  public boolean changeTabName(TabPoly tab, String newLabel) {

    // Any label equal, ignoring case, to the tab's own default label is accepted without further
    // checks; other labels must be non-empty, not shaped like a default label, and unused by any
    // user label.
    if(!newLabel.equalsIgnoreCase(tab.getDefaultLabel())) {

      if(!"".equals(newLabel) && validateNotDefaultLabelled(newLabel) && validateUserLabelled(newLabel)) {}
      else {

        // Re-entering the tab's current label fails quietly; only a different rejected label shows
        // the message box.
        if(!newLabel.equalsIgnoreCase(tab.getLabel())) {

          String text = "Duplicate Sheet Name: " + newLabel.toUpperCase();

          // The owning Frame is found once by walking up the parents and cached for later dialogs.
          if(m_frame == null) {
            Component comp= getParent();
            while (comp!= null && !(comp instanceof Frame)) {
              comp = comp.getParent();
            }
            m_frame = (Frame)comp;
          }
          new CUIMessageBox(m_frame, text, "Quattro Pro for Java",
                    CUIMessageBox.MB_OK, getParent(), -1, CUIMessageBox.MB_ICONEXCLAMATION).showCentered();
        }
        return false;
      }
    }

    String curLabel = tab.getLabel();

    if(newLabel.equalsIgnoreCase(tab.getDefaultLabel())) {
      // A default label is stored in upper case and flagged as default, so typing "b" on tab B
      // restores it as a default-labelled tab.
      tab.setLabel(newLabel.toUpperCase(), getGraphics(), true);
    }
    else {
      tab.setLabel(newLabel, getGraphics(), false);
    }
    changeTabNameNotify(curLabel, newLabel);

    calculateVisibleTabs();
    repaint();
    return true;
  }

  public void changeTabColor(TabPoly tab, Color color) {

    tab.setColor(color);
    changeTabColorNotify(tab.getLabel(), color);
    repaint();
  }

  public void deleteTab() {

    // Deletes by swapping the selected tab with the last one and removing the end, so the former
    // last tab takes over the deleted tab's position; with 5 tabs and selection 1, moveTab(1,4)
    // then index 4 is removed.
    moveTab(m_nSelected, m_nNumTabs-1, false);
    m_nNumTabs--;

    // Pulls the visible range back when it pointed past the new end.
    if (m_nNumTabs <= m_nLastTab) {
      m_nLastTab--;
    }
    TabPoly tab = (TabPoly)m_tabs.elementAt(m_nNumTabs);
    m_tabs.removeElementAt(m_nNumTabs);
    deleted(tab);

    calculateVisibleTabs();
    // After removal the selection keeps its index unless that now lies past the end, in which case
    // the new last tab is selected.
    if (m_nSelected >= m_nNumTabs) {
      m_nSelected = m_nNumTabs - 1;
    }
    tab = (TabPoly)m_tabs.elementAt(m_nSelected);
    tab.selected();
    selected(tab);
    repaint();
  }

  // Calculate color to display the text in dependence of background color.
  public Color calculateTextColor(Color backColor) {

    Color c = Color.black;

    // Picks text that contrasts with the background from the sum of its channels: (100,100,100)
    // sums to 300 and gets white text, (200,200,200) sums to 600 and gets black.
    if ((backColor.getRed() + backColor.getGreen() + backColor.getBlue()) < 375) {
      c = Color.white;
    }
    return c;
  }

  // Check the new tab label.
  private boolean validateLabel(String newLabel) {

    if ("".equals(newLabel)) {
      return false;
    }

    if (validateNotDefaultLabelled(newLabel)) {
      if (!validateUserLabelled(newLabel)) {
        return false;
      }
    }
    else {
      return false;
    }
    return true;
  }

  private boolean validateNotDefaultLabelled(String newLabel) {

    // Rejects one or two letters A-Z in any case, the shape of the default labels: "ab" and "Q"
    // fail, while "A1" and "ABC" pass.
    newLabel = newLabel.toUpperCase();

    if (newLabel.length() == 2) {

      char first = newLabel.charAt(0);
      char second = newLabel.charAt(1);

      if (first >= 'A' && first <= 'Z' && second >= 'A' && second <= 'Z') {
        return false;
      }
    }
    else if (newLabel.length() == 1) {

      char first = newLabel.charAt(0);
      if(first >= 'A' && first <= 'Z') {
        return false;
      }
    }
    return true;
  }

  private boolean validateUserLabelled(String newLabel) {

    // Only user-labelled tabs are compared, and the comparison is case-sensitive.
    for (int i=0; i < m_nNumTabs; i++) {
      TabPoly tab = (TabPoly)m_tabs.elementAt(i);
      if (tab.isUserLabelled() && tab.getLabel().equals(newLabel)) {
        return false;
      }
    }
    return true;
  }

  /**
  * Change position to a tab, which is into p1 variable, to a new position p2
  * @param p1, p2 are position index like character vector
  */

  private void moveTab(int p1, int p2, boolean redraw) {

    TabPoly tab1 = (TabPoly)m_tabs.elementAt(p1);
    TabPoly tab2 = (TabPoly)m_tabs.elementAt(p2);
    String l = tab1.getLabel();

    // When both tabs carry default labels, their labels are exchanged before the objects swap, so
    // each position keeps the label it showed; tabs A at p1 and C at p2 end with A still shown at
    // p1.
    if (!tab1.isUserLabelled() && !tab2.isUserLabelled()) {

      changeLabel(tab2.getLabel(), tab1);
      changeLabel(l, tab2);
    }
    m_tabs.setElementAt(tab2, p1);
    m_tabs.setElementAt(tab1, p2);

    // Default labels are swapped back too, keeping each default label bound to its position rather
    // than to the tab object.
    String defaultLabel = tab1.getDefaultLabel();
    tab1.setDefaultLabel(tab2.getDefaultLabel());
    tab2.setDefaultLabel(defaultLabel);

    switchTabNotify(p1, p2);

    // A default-labelled tab that changed places with a user-labelled one takes the default label
    // of its new place, and so does its page, which the switch filed under that label.
    if (tab1.isUserLabelled() != tab2.isUserLabelled()) {
      TabPoly tab = tab1.isUserLabelled() ? tab2 : tab1;
      tab.setLabel(tab.getDefaultLabel(), getGraphics(), true);
      changeTabNameNotify(tab.getLabel(), tab.getLabel());
    }

    if (redraw) {
      calculateVisibleTabs();
      repaint();
    }
  }

  /**
  * Changes the label for each tab with new position. Assign the default labels.
  * from m_tabs.elementAt(i)
  * @param from the initial index position
  * @param to the final index position
  */

  private void relabelTabs(int from, int to) {

    TabPoly tab;

    if (from > to) {

      // The target tab first gets a placeholder label so that renaming the tabs in between never
      // reuses its label, and then it receives the default label of its own position.
      tab = (TabPoly)m_tabs.elementAt(to);
      if (!tab.isUserLabelled()) {
        changeLabel("#TEMP#", tab);
      }

      // Walks from the far end toward the target so each tab takes the default label of its
      // current index; null labels leave the tab unchanged.
      for (int i=from; i > to ; i--) {

        tab = (TabPoly)m_tabs.elementAt(i);
        if (!tab.isUserLabelled()) {

          String label = getDefaultTabLabel(i);
          if (label != null) {
            changeLabel(label, tab);
          }
        }
      }

      tab = (TabPoly)m_tabs.elementAt(to);
      if (!tab.isUserLabelled()) {
        changeLabel(getDefaultTabLabel(to), tab);
      }
    }
    else if (from < to) {

      tab = (TabPoly)m_tabs.elementAt(to);
      if (!tab.isUserLabelled()) {
        changeLabel("#TEMP#", tab);
      }

      for(int i=from; i < to ; i++) {

        tab = (TabPoly)m_tabs.elementAt(i);
        if (!tab.isUserLabelled()) {

          String label = getDefaultTabLabel(i);
          if (label != null) {
            changeLabel(label, tab);
          }
        }
      }

      tab = (TabPoly)m_tabs.elementAt(to);
      if (!tab.isUserLabelled()) {
        changeLabel(getDefaultTabLabel(to), tab);
      }
    }
  }

  private void changeLabel(String newLabel, TabPoly tab) {

    String curLabel = tab.getLabel();
    // Labels set here are always marked as default-style labels, and each rename is reported to
    // the subclass with its previous label.
    tab.setLabel(newLabel, getGraphics(), true);
    changeTabNameNotify(curLabel, newLabel);
  }

  private Rectangle getDrawingBox() {

    Rectangle rect = new Rectangle();
    TabPoly tab;
    int offset = 0;

    // The box spans the bottom edge of the selected tab: with start 0, selection 2 and 60-pixel
    // tabs, the tab is drawn at x 124, so x is 128 and the width 52, ending at the bottom-right
    // corner 180.
    for(int t=m_nStartTab; t < m_nSelected; t++) {
      offset += ((TabPoly)m_tabs.elementAt(t)).getWidth();
    }
    rect.x = offset + m_nSlantOffsetX * 2;
    rect.y = 0;

    tab = (TabPoly)m_tabs.elementAt(m_nSelected);
    rect.width = tab.getWidth() - m_nSlantOffsetX * 2;
    rect.height = tab.getHeight();
    return rect;
  }

  // Rebuild the tabs from the given pages
  public void update(Hashtable DocVector) {
    TabPoly tab;
    int t;

    m_tabs = new Vector();
    m_nNumTabs = 0;

    m_nStartTab = 0;
    m_nLastTab = -1;

    // The strip always starts with the first default tab, then grows to fit each page found in the
    // table.
    String label = getDefaultTabLabel(m_nLastTab + 1);
    if(label != null) {
      addTab(label, label, getDefaultWidth(), getDefaultHeight(), -1);
    }

     Enumeration enm = DocVector.keys();

     while (enm.hasMoreElements()) {

       // Hashtable order is not defined, so each page is placed by the position computed from its
       // key rather than by arrival order.
       String name = (String)enm.nextElement();
       Page page = (Page)DocVector.get(name);

       t = getLabelLocation(name);

       // Make the same number of tabs as the number of loaded pages
       while(t >= m_nNumTabs) {

         String labelA = getDefaultTabLabel(m_nLastTab + 1);
         if(labelA == null) {
           break;
         }
         addTab(labelA, labelA, getDefaultWidth(), getDefaultHeight(), -1);
       }

       // This branch is reached only when default labels ran out before the position, in which
       // case the page's tab is appended with the page name as a user label.
       if(t > m_nNumTabs) {

         addTab(page.getName(), name, getDefaultWidth(), getDefaultHeight(), -1);
         ((TabPoly)m_tabs.elementAt(t)).setLabel(page.getName(), getGraphics(), false);
       }
       else {
         tab = (TabPoly)m_tabs.elementAt(t);
         changeTabName(tab, page.getName());
       }
    }
// Select first tab
    m_nSelected = 0;

    // Selection resets to the first tab; resetPage runs before selected so the subclass can clear
    // its page state first.
    tab = (TabPoly)m_tabs.elementAt(m_nSelected);
    tab.selected();

    resetPage();
    selected(tab);

    calculateVisibleTabs();
    repaint();
  }

  private int getLabelLocation(String label) {

    if (label.length() == 1) {
      // Maps a key to a tab position with 65 as the code of 'A': "A" gives 0, "C" gives 2, "AA"
      // gives (0+1)*26+0 = 26 and "AB" gives 27.
      return (label.charAt(0) - 65);
    }
    else  {
      // Sort on two character, pos=(ch1-A+1)*26 + ch2-A
      return (((label.charAt(0) - 65) + 1) * 26 + (label.charAt(1) - 65));
    }
  }

  public void paint(Graphics g) {

    TabPoly tab;
    Graphics offG;

    m_advG = new AdvGraphics(g);

    if (m_imageOffScreen == null) {
      m_imageOffScreen = createImage(1024, 50);
    }
    offG = m_imageOffScreen.getGraphics();

    int xStart = m_nStartRight + m_nSlantOffsetX;
    int curTab = -1;
    int sel = 0;

    offG.setColor(getBackground());
    offG.fillRect(0, 0, 1024, 50);

    offG.setColor(Color.black);
    // The black and white top border spans only the width covered by the tabs.
    offG.drawLine(0, 0, xStart, 0);
    offG.setColor(Color.white);
    offG.drawLine(0, 1, xStart, 1);

    // Tabs are painted from the rightmost visible one leftward so each tab's left slant overlaps
    // its neighbour's right slant; the selected tab is held back and painted last so it lies on
    // top.
    for(int j=m_nLastTab; j >= m_nStartTab; j--) {

      tab = (TabPoly)m_tabs.elementAt(j);
      xStart = xStart - tab.getWidth();
      if(tab.isSelected()) {
        curTab = j; sel = xStart;
      }
      else {
        drawUnselected(offG, xStart, 0, tab);
      }
    }
    if(curTab >= 0) {
      drawSelected(offG, sel, 0, (TabPoly)m_tabs.elementAt(curTab));
    }
    g.drawImage(m_imageOffScreen, 0, 0, this);
  }

  // Draw unselected Tabpoly.
  private void drawUnselected(Graphics offG, int x, int y, TabPoly tab) {

    Polygon p = new Polygon();
    Color color;
    Point center;

    int w = tab.getWidth(), h = tab.getHeight();

    // Trapezoid wide at the top and narrow at the base, starting 2 pixels down so unselected tabs
    // sit below the border line.
    p.addPoint(x-m_nSlantOffsetX,y+2);
    p.addPoint(x+m_nSlantOffsetX,y+h);
    p.addPoint(x+w-m_nSlantOffsetX,y+h);
    p.addPoint(x+w+m_nSlantOffsetX,y+2);
    p.addPoint(x-m_nSlantOffsetX,y+2);

    if((color = tab.getColor()) != null) {
      // A coloured tab is shown darker when unselected; tabs with no colour are light gray, and
      // white when selected.
      color = color.darker();
    } else {
      color = Color.lightGray;
    }

    offG.setColor(color);
    offG.fillPolygon(p);
    offG.setColor(Color.black);
    offG.drawPolygon(p);
    offG.setColor(calculateTextColor(color));
    // The tab is moved to its drawn position before findCenter, so label placement uses the
    // current x.
    tab.move(x, y);

    // Drawing the labels after moving the tab.
    if(offG.getFont() == null) {
      offG.setFont(CellProperty.defaultFont);
    }

    center = tab.findCenter(offG);
    offG.drawString(tab.getLabel(), center.x, center.y);

    offG.setColor(Color.gray);
    // Gray lines along the base, the right slant and just under the top form the shading of the
    // tab.
    offG.drawLine(x+m_nSlantOffsetX+1, y+h+1, x+w-m_nSlantOffsetX, y+h+1);
    offG.drawLine(x+w-m_nSlantOffsetX, y+h+1, x+w+m_nSlantOffsetX, y+3);
    offG.drawLine(x-m_nSlantOffsetX+2, y+3, x+w+m_nSlantOffsetX-2, y+3);
  }

  // Draw selected Tabpoly.
  private void drawSelected(Graphics offG, int x, int y, TabPoly tab) {

    Polygon p = new Polygon();
    Color color;
    Point center;

    int w = tab.getWidth(), h = tab.getHeight();

    // Unlike an unselected tab the polygon starts at y 0, over the border line.
    p.addPoint(x-m_nSlantOffsetX,y);
    p.addPoint(x+m_nSlantOffsetX,y+h);
    p.addPoint(x+w-m_nSlantOffsetX,y+h);
    p.addPoint(x+w+m_nSlantOffsetX,y);
    p.addPoint(x-m_nSlantOffsetX,y);

    if((color = tab.getColor()) == null) {
      color = Color.white;
    }
    offG.setColor(color);
    offG.fillPolygon(p);

    offG.setColor(Color.black);
    offG.drawPolygon(p);
    offG.setColor(calculateTextColor(color));
    tab.move(x, y);

    // Drawing the labels after tab moving.
    if(offG.getFont() == null) {
      offG.setFont(CellProperty.defaultFont);
    }

    center = tab.findCenter(offG);
    offG.drawString(tab.getLabel(), center.x, center.y);

    offG.setColor(color);
    // Redrawing the top edge in the fill colour erases the black border across this tab so it
    // appears joined to the strip above.
    offG.drawLine(x-m_nSlantOffsetX+1, y, x+w+m_nSlantOffsetX-1, y);
    offG.setColor(Color.gray);
    offG.drawLine(x+m_nSlantOffsetX+1, y+h+1, x+w-m_nSlantOffsetX, y+h+1);
    offG.drawLine(x+w-m_nSlantOffsetX, y+h+1, x+w+m_nSlantOffsetX, y+1);
  }

  private void DrawDrag(int x, int y) {

    int i;
    Graphics g;

    g = getGraphics();
    // The marker is drawn straight to the screen over a fresh copy of the back buffer, so the
    // previous marker disappears.
    g.drawImage(m_imageOffScreen, 0, 0, this);
    g.setColor(Color.white);

    // Four nested outlines from the innermost (i = 3) outward; the first three are white and the
    // outermost is black because the colour switches after the i = 1 pass. A small black cross
    // marks the pointer.
    for(i = 3; i >= 0; i--) {

      g.drawLine(x-13+i, y-9+i,  x+13-i, y-9+i);
      g.drawLine(x-13+i, y-9+i,  x-13+i, y-4+i);
      g.drawLine(x+13-i, y-9+i,  x+13-i, y-4+i);
      g.drawLine(x-13+i, y-4+i, x-8,   y+7-i);
      g.drawLine(x+13-i, y-4+i, x+8-i, y+7);
      g.drawLine(x-8,   y+7-i, x+8,   y+7-i);

      if (i == 1) {
        g.setColor(Color.black);
      }
    }

    g.drawLine(x-2, y, x+2, y);
    g.drawLine(x, y-2, x, y+2);
  }

  private void refresh(Graphics g) {
    g.drawImage(m_imageOffScreen, 0, 0, this);
  }

  public void cleanUp() {

    // Waits for each scroll thread to finish; any exception from join, including a missing thread,
    // is ignored before the reference is dropped.
    try { m_threadScrollRight.join(); }
    catch (Exception e) {}
    m_threadScrollRight = null;

    try { m_threadScrollLeft.join(); }
    catch (Exception e) {}
    m_threadScrollLeft = null;
  }

  public void invokeThreadScrollRight(int x) {

    // A new thread is created for each drag past the edge; its initial speed comes from how far x
    // lies beyond the edge.
    m_threadScrollRight = new ScrollRightThread(this);
    m_threadScrollRight.setSpeed(x);
    m_threadScrollRight.start();
  }

  public void stopThreadScrollRight() {

    if (m_threadScrollRight != null) {
      m_threadScrollRight.stopThread();
    }
  }

  public void setThreadScrollRightSpeed(int x) {

    if (m_threadScrollRight != null) {
      m_threadScrollRight.setSpeed(x);
    }
  }

  public void invokeThreadScrollLeft(int x) {

    m_threadScrollLeft = new ScrollLeftThread(this);
    m_threadScrollLeft.setSpeed(x);
    m_threadScrollLeft.start();
  }

  public void stopThreadScrollLeft() {

    if (m_threadScrollLeft != null) {
      m_threadScrollLeft.stopThread();
    }
  }

  public void setThreadScrollLeftSpeed(int x) {

    if (m_threadScrollLeft != null) {
      m_threadScrollLeft.setSpeed(x);
    }
  }

  public void killRuningThread() {

    // Stops both threads without waiting for them to end and drops the references, unlike cleanUp,
    // which joins them.
    if (m_threadScrollRight != null) {
      m_threadScrollRight.stopThread();
      m_threadScrollRight = null;
    }

    if (m_threadScrollLeft != null) {
      m_threadScrollLeft.stopThread();
      m_threadScrollLeft = null;
    }
  }
}
