/*
 * Lays out child components in partitions through a PartitionLayout and lets the user drag
 * splitters between resizeable partitions. Each layout pass recomputes the divider rectangles.
 * mouseMove switches the frame cursor over them, and mouseDown on a splitter finds the components
 * on each side and starts a PPanelResizer thread. mouseDrag feeds that thread positions, and
 * mouseUp sends the last one, stops the thread and rebuilds the dividers. The drag state
 * (dragging, resizer, resizerThread and the three component vectors) exists only between mouseDown
 * and mouseUp, and painting adds an optional two-pixel border and the dividers over the
 * superclass's drawing.
 */
package syronia.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Vector;

import syronia.util.Platform;

/**
* A panel laid out by a <tt>PartitionLayout</tt>.
* When splitters are enabled, the dividers between visible resizeable
* partitions can be dragged with the mouse to resize them.
* Optionally a raised, lowered or black border is drawn around the panel.
*/
public class PartitionPanel extends TabbingPanel
{
  /**
   * Read by mouseMove and computeDividers; while it is false no dividers are built, so mouseDown
   * finds nothing to grab.
   */
  protected boolean         useSplitters      = false;
  /**
   * Derived from borderStyle by setBorderStyle; paint draws the border only when this is true.
   */
  protected boolean         drawBorder        = false;
  protected int             borderStyle       = BORDER_NONE;
  /**
   * Set once, by the first setLayout call that receives a PartitionLayout; the mouse and divider
   * code does nothing while it is null.
   */
  protected PartitionLayout layoutMgr;
  /**
   * Components on the near side of the grabbed splitter, one per row; like resizeComps2 and
   * middleComps, it is filled by findResizeComponents and cleared by mouseUp.
   */
  protected Vector          resizeComps1      = null;
  protected Vector          resizeComps2      = null;
  protected Vector          middleComps       = null;
  /**
   * True from a successful splitter grab in mouseDown until mouseUp; it routes drags to the
   * resizer and changes how update paints.
   */
  protected boolean         dragging          = false;
  /**
   * Remembers whether the resize cursor is showing, so the cursor is set only when the pointer
   * crosses onto or off a splitter.
   */
  protected boolean         overSplitter      = false;
  /**
   * Rebuilt by computeDividers after each layout and after each drag; the mouse hit tests and
   * paintDividers read it.
   */
  protected Vector          dividers          = new Vector();
  public static int         TOO_SMALL         = 5;
  public static final int   BORDER_NONE       = 0;
  public static final int   BORDER_RAISED     = 1;
  public static final int   BORDER_LOWERED    = 2;
  public static final int   BORDER_BLACK      = 3;
  PPanelResizer             resizer;
  Thread                    resizerThread;
  static final boolean      VALIDATE_EVERY_TIME = true;
  // Partition spec of a resizeable partition
  protected static final int REMAINDER        = -1;

  /**
   * Leaves layoutMgr null until setLayout is given a PartitionLayout.
   */
  public        PartitionPanel() { }

  /**
   * Installs the PartitionLayout through setLayout, which records it, so any later setLayout call
   * on this panel throws.
   */
  public        PartitionPanel
    (boolean layoutVertically,
     int[] partitionSpecs,
     int sepGap,
     int tbEdgeGap,
     int lrEdgeGap,
     String instanceName)
  {
    super();
    this.setLayout
      (new PartitionLayout
        (layoutVertically,
         partitionSpecs,
         sepGap,
         tbEdgeGap,
         lrEdgeGap,
         instanceName));
  }

  /**
  * Enable or disable draggable splitters between partitions
  */
  public void   enableSplitters(boolean val) {
    // Kept here as well because mouseMove and computeDividers check this field; new dividers
    // appear on the next layout.
    useSplitters = val;
    if (layoutMgr != null)
      layoutMgr.setUseSplitters(val);
  }

  public void   setSplitterGap(int gap) {
    // Ignored when no PartitionLayout is installed yet, so it only has effect after a layout is
    // set.
    if (layoutMgr != null)
      layoutMgr.setSplitterGap(gap);
  }

  public void   setBorderStyle(int style) {
    borderStyle = style;
    // Only styles 1 to 3 turn on drawing; for example 0 or 7 leaves drawBorder false, so through
    // this setter paint never reaches the throwing default branch of paintBorder.
    drawBorder  = (style > 0 && style <= 3);
  }

  public void   setLayout(LayoutManager layoutMgr) {
    // Only the first PartitionLayout is kept: once layoutMgr is set, any further call throws. A
    // manager of another type still goes to the superclass but leaves layoutMgr null, so splitters
    // stay off and a later call is still accepted.
    if (this.layoutMgr == null) {
      super.setLayout(layoutMgr);
      if (layoutMgr instanceof PartitionLayout)
        this.layoutMgr = (PartitionLayout) layoutMgr;
    }
    else
      throw new RuntimeException
        ("Cannot replace layout manager on a LayoutPanel");
  }

  public boolean mouseDown(Event evt, int x, int y) {
    if (this.layoutMgr != null) {
      // See if we are on top of a splitter.
      int numDividers = dividers == null ? 0 : dividers.size();
      for (int i = 0; i < numDividers; i++) {
        PartitionDivider d = (PartitionDivider) dividers.elementAt(i);
        // The press is consumed whenever it lands on a splitter, even if no resizeable pair is
        // found around the point and no drag starts.
        if (d.isSplitter && d.bounds.inside(x, y)) {
          if (findResizeComponents(x, y)) {
            dragging = true;
            resizer = new PPanelResizer(this, x, y);
            resizerThread = new Thread(resizer, "Resizer");
            // The resizer thread runs at minimum priority only where Platform reports that thread
            // operations are available.
            if (Platform.threadOperationsAvailable())
              resizerThread.setPriority(Thread.MIN_PRIORITY);
            resizerThread.start();
          }
          return true;
        }
      }
      return false;
    }
    else
      return false;
  }

  public boolean mouseMove(Event evt, int x, int y) {
    if (useSplitters
        && !dragging
        && this.layoutMgr != null) {
      // See if we are on top of a splitter.
      int numDividers = dividers == null ? 0 : dividers.size();
      for (int i = 0; i < numDividers; i++) {
        PartitionDivider d = (PartitionDivider) dividers.elementAt(i);
        if (d.isSplitter && d.bounds.inside(x, y)) {
          if (!overSplitter) {
            overSplitter = true;
            // Vertical layouts stack partitions top to bottom, so their splitters are horizontal
            // bars dragged up or down, hence the north-resize cursor.
            this.getFrame().setCursor
              (this.layoutMgr.isVertical() ?
                Frame.N_RESIZE_CURSOR : Frame.W_RESIZE_CURSOR);
          }
          return true;
        }
      }
      // The pointer is off every splitter; the cursor is reset, and the event counts as handled,
      // only if the cursor had been changed.
      if (overSplitter) {
        overSplitter = false;
        getFrame().setCursor(Frame.DEFAULT_CURSOR);
        return true;
      }
      else
        return false;
    }
    else
      return false;
  }

  public boolean mouseUp(Event evt, int x, int y) {
    if (dragging) {
      // The release point is applied before finishUp so the final position is not lost; join waits
      // at most half a second so the event thread cannot hang on the resizer.
      doResize(x, y);
      resizer.finishUp();
      try {
        resizerThread.join(500L);
      }
      catch (InterruptedException ex1) { }
      resizer = null;
      resizerThread = null;
      // Components have moved, so the divider rectangles are recomputed before the repaint that
      // draws them.
      computeDividers();
      repaint();
      resizeComps1 = null;
      resizeComps2 = null;
      middleComps  = null;
      dragging = false;
      overSplitter = false;
      getFrame().setCursor(Frame.DEFAULT_CURSOR);
      return true;
    }
    else
      return false;
  }

  public boolean mouseExit(Event evt, int x, int y) {
    // Exit events whose target is a child component are ignored, so moving from the panel onto a
    // child keeps the resize cursor.
    if (!dragging
        && evt.target == this
        && this.layoutMgr != null
        && overSplitter) {
      overSplitter = false;
      getFrame().setCursor(Frame.DEFAULT_CURSOR);
      return true;
    }
    else
      return false;
  }

  public boolean mouseDrag(Event evt, int x, int y) {
    if (dragging) {
      doResize(x, y);
      return true;
    }
    else
      return false;
  }

  protected void doResize(int x, int y) {
    // Positions are handed to the resizer rather than applied here; the resizer thread performs
    // the adjustment.
    resizer.requestAdjust(x, y);
  }

  protected boolean findResizeComponents(int x, int y) {
    int numComps = countComponents();
    // Scans only the first numSects components, one per partition. index1 tracks the latest
    // visible resizeable partition, and the scan stops at the next visible resizeable one whose
    // gap from it contains the point. For example, with the previous one at x 0 width 100 and the
    // next at x 106, x 103 selects the next one as index2.
    int numSects = this.layoutMgr.getNumPartitions();
    Component prevVisibleComp = null;
    int index1 = -1;
    int index2 = -1;
    for (int i = 0; i < numSects && i < numComps; i++) {
      Component comp = getComponent(i);
      if (comp.isVisible()
          && this.layoutMgr.getPartitionSpec(i) == REMAINDER) {
        if (prevVisibleComp != null) {
        // Does the point lie in the gap between the previous
        // resizeable component and this one?
          Rectangle r1 = prevVisibleComp.bounds();
          Rectangle r2 = comp.bounds();
          // Both axes are tested regardless of orientation; a point strictly inside either gap
          // counts.
          if ((x > r1.x + r1.width && x < r2.x)
              || (y > r1.y + r1.height && y < r2.y)) {
            index2 = i;
            break;
          }
        }
        index1 = i;
        prevVisibleComp = comp;
      }
    }
    // index2 stays -1 when the point lies in no such gap, so no drag starts.
    if (index2 >= 1) {
      // We need to collect groups of components so that the same
      // actual unit is moved - there may be more than one row or col
      // stacked elsewhere than the components that define the spaces.
      this.resizeComps1 = new Vector();
      this.resizeComps2 = new Vector();
      this.middleComps  = new Vector();
      // Components past the first numSects form further rows, and the same partitions in each row
      // must move together. For example, with numSects 3, index1 0 and index2 2, row 1 adds
      // component 3 to resizeComps1, 5 to resizeComps2 and, if visible, 4 to middleComps. Indexes
      // past numComps are skipped for a short last row.
      int numRows = PartitionLayout.ceiling(numComps, numSects);
      for (int row = 0; row < numRows; row++) {
        int c1 = index1 + row * numSects;
        int c2 = index2 + row * numSects;
        if (c1 < numComps)
          resizeComps1.addElement(getComponent(c1));
        if (c2 < numComps)
          resizeComps2.addElement(getComponent(c2));
        for (int m = c1 + 1; m < c2; m++) {
          if (m < numComps) {
            Component mc = getComponent(m);
            if (mc.isVisible())
              middleComps.addElement(mc);
          }
        }
      }
      return true;
    }
    else
      return false;
  }

  public synchronized void update(Graphics g) {
    // During a drag this paints over the existing contents and redraws the dividers without going
    // through super.update.
    if (dragging) {
      super.paint(g);
      paintDividers(g);
    }
    else {
      super.update(g);
    }
  }

  public synchronized void paint(Graphics g) {
    // Border and dividers are drawn after the superclass so they appear on top.
    super.paint(g);
    if (drawBorder)
      paintBorder(g);
    if (this.layoutMgr != null)
      paintDividers(g);
  }

  protected void paintBorder(Graphics g) {
    Dimension d = size();
    Color light, dark;
    switch (borderStyle) {
    case BORDER_RAISED:
    case BORDER_LOWERED:
      Color c = getBackground();
      light = c.brighter();
      dark  = c.darker();
      // When the background cannot get brighter, for example white, the pair shifts darker so the
      // two shades still differ; when it cannot get darker, such as black, the pair shifts
      // brighter.
      if (c.equals(light)) {
        light = dark;
        dark  = dark.darker();
      }
      else if (c.equals(dark)) {
        dark  = light;
        light = light.brighter();
      }
      break;
    case BORDER_BLACK:
      Color cc = Color.black;
      light = Color.black;
      dark  = Color.black;
      break;
    default:
      throw new RuntimeException("Unknown border style: " + borderStyle);
    }

    // Top and left edges
    g.setColor(borderStyle == BORDER_LOWERED ? dark : light);
    g.drawLine(0,0, 0,d.height-1);
    g.drawLine(1,1, 1,d.height-2);
    g.drawLine(0,0, d.width-1,0);
    g.drawLine(1,1, d.width-2,1);

    // Bottom and right edges
    g.setColor(borderStyle == BORDER_LOWERED ? light : dark);
    g.drawLine(d.width-1,0, d.width-1,d.height-1);
    g.drawLine(d.width-2,1, d.width-2,d.height-2);
    g.drawLine(0,d.height-1,  d.width-1,d.height-1);
    g.drawLine(1,d.height-2,  d.width-2,d.height-2);
  }

  protected void paintDividers(Graphics g) {
    int numDividers = dividers == null ? 0 : dividers.size();
    Color c = getBackground();
    for (int i = 0; i < numDividers; i++) {
      PartitionDivider d = (PartitionDivider) dividers.elementAt(i);
      // Each divider paints itself against the panel background.
      d.paint(g, c);
    }
  }

  protected void computeDividers() {
    // A fresh empty vector is stored first, so with splitters off, no layout manager or a splitter
    // gap below 1, the hit tests find nothing.
    dividers = new Vector();
    if (useSplitters && this.layoutMgr != null) {
      int sepGap      = this.layoutMgr.getSepGap();
      int splitterGap = this.layoutMgr.getSplitterGap();
      if (splitterGap < 1)
        return;
      int lrGap = this.layoutMgr.getLrEdgeGap();
      int tbGap = this.layoutMgr.getTbEdgeGap();
      boolean vert = this.layoutMgr.isVertical();
      int numComps = countComponents();
      int numPartitions = this.layoutMgr.getNumPartitions();
      // First counts the visible resizeable partitions so that the last one gets no trailing
      // splitter.
      int totalResizeable = 0;
      for (int i = 0; i < numPartitions && i < numComps; i++) {
        Component comp = getComponent(i);
        if (comp.isVisible()
            && this.layoutMgr.getPartitionSpec(i) == REMAINDER)
          totalResizeable++;
      }
      Component prevComp = null;
      boolean prevResizeable = false;
      int numResizeable = 0;
      for (int i = 0; i < numPartitions && i < numComps; i++) {
        Component comp = getComponent(i);
        if (comp.isVisible()) {
          boolean resizeable = this.layoutMgr.getPartitionSpec(i) == REMAINDER;
          if (resizeable)
            numResizeable++;
          // Every visible resizeable partition but the last gets a splitter after it. One that
          // follows fixed partitions also gets a splitter after the visible component just before
          // it. For example, with specs REMAINDER, 50, REMAINDER, REMAINDER all visible, splitters
          // go after components 0, 2 and 1, and none after 3.
          if (resizeable && numResizeable < totalResizeable) {
            // Add a splitter at the end
            Rectangle bounds = dividerBounds(comp, vert, lrGap, tbGap, splitterGap);
            PartitionDivider divider = new SplitterDivider(vert, bounds);
            dividers.addElement(divider);
          }
          if (resizeable && !prevResizeable && numResizeable > 1) {
            // First comp in section - add a splitter before beginning
            Rectangle bounds = dividerBounds(prevComp, vert, lrGap, tbGap, splitterGap);
            PartitionDivider divider = new SplitterDivider(vert, bounds);
            dividers.addElement(divider);
          }
          prevComp = comp;
          prevResizeable = resizeable;
        }
      }
    }
  }

  Rectangle dividerBounds(Component comp, boolean vert, int lrGap,
                          int tbGap, int gap) {
    // For a vertical layout the splitter is a full-width strip just below the component, inset by
    // lrGap on each side; for example, width 300, lrGap 5, a component at y 10 with height 40 and
    // gap 4 give (5, 50, 290, 4). Horizontal layouts get the matching vertical strip to the right.
    Rectangle r = comp.bounds();
    if (vert)
      return new Rectangle(lrGap, r.y + r.height,
                           size().width - lrGap * 2, gap);
    else
      return new Rectangle(r.x + r.width, tbGap,
                           gap, size().height - tbGap * 2);
  }

  protected Frame getFrame() {
    // Walks up the parent chain; returns null when the panel is not inside a Frame.
    Container c = getParent();
    while (c != null) {
      if (c instanceof Frame)
        return (Frame) c;
      c = c.getParent();
    }
    return null;
  }

  public void layout() {
    super.layout();
    // Dividers depend on the new component bounds, so they are rebuilt after every layout while
    // the panel is displayable.
    if (this.isDisplayable()) {
      computeDividers();
      repaint();
    }
  }
}
