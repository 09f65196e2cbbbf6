/*
 * Draws the rows of an index control as a grid of text and image cells, handles mouse selection of
 * rows, and passes drag-and-drop calls through to the IIndexControl it was built with. Row data,
 * the record count and row colours come from that IIndexControl. Column positions and widths come
 * from the IndexTitleBar: its fixed left column is drawn at its own x, and every other column is
 * shifted right by the fixed left width. The selection lives in the highlighted vector of Integer
 * rows, with selected as the current row. mouseDown and the setSelected methods change the
 * selection and post ROW_CLICK or ROW_DOUBLECLICK events. paint draws off screen into an image
 * sized from clipRect, so reshape must run before the first paint.
 */
package corel.pim.common.ui;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.dragndrop.IDropTarget;
import corel.pim.common.filters.ColorToFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.util.Vector;

/**
 * Silences the warnings from adding elements to the raw Vector of highlighted rows.
 */
@SuppressWarnings("unchecked")

/**
 * Main rendering panel of index control.
 */

class IndexMainView extends Panel implements IDragSource, IDropTarget{
    /**
     * Same values as the java.awt.Event UP and DOWN key codes.
     */
    public static final int KEY_UPARROW = 1004;
    public static final int KEY_DOWNARROW = 1005;

    /**
     * Column layout source: enumerate() gives the ITBElement columns with their x positions and
     * widths, and getFixedLeft marks the column that is not shifted.
     */
    IndexTitleBar itb;
    /**
     * Index of the record drawn in the top row; each row's y is (row - currentScrollLine) * row
     * height.
     */
    private int currentScrollLine;
    public static final boolean highlight = true;
    /**
     * Selected rows as Integer record indexes in the order they were added. The control-click path
     * in mouseDown looks for an existing entry before adding one, because paint XORs one band per
     * entry and two bands on the same row cancel out.
     */
    Vector highlighted = new Vector();
    /**
     * Most recently chosen row, or -1 when nothing is selected; setSelected(Vector) sets it to the
     * first entry.
     */
    int selected = -1;
    /**
     * Anchor row for shift-click ranges, set by plain clicks and control-clicks; -1 until the
     * first of them.
     */
    private int shiftsel = -1;
    /**
     * Number of highlighted rows XORed at the last paint, or 0 when there were none.
     */
    private int numhighlightslastpaint = -1;
    // event ids posted with the row as the event argument
    static final int ROW_CLICK = 252346;
    /**
     * Posted with the row as an Integer when the second click of a double click lands on the row
     * of the previous single click.
     */
    static final int ROW_DOUBLECLICK = 504692;
    /**
     * Covers the whole panel at origin 0,0 and is rebuilt by reshape; paint sizes its off-screen
     * image from it.
     */
    private Rectangle clipRect;
    private boolean multiselect = true;
    /**
     * LINE_NONE or LINE_SOLID for the rule under each row; the default 0 is LINE_NONE.
     */
    private int linestyle;
    /**
     * LINE_NONE or LINE_SOLID for the rule at each column's left edge; the default 0 is LINE_NONE.
     */
    private int vertlinestyle;
    public static final int LINE_NONE = 0;
    public static final int LINE_SOLID = 1;
    private Color linecolour = Color.lightGray;
    private Color vertlinecolour = Color.lightGray;
    private Color backgroundcolour = Color.white;
    /**
     * Off-screen image for one paint pass, created and flushed within paint.
     */
    private Image im;
    private IIndexControl iic;
    private Event myDragEvent;
    private boolean dragging = false;
    /**
     * Row of the last single click; a following double click becomes ROW_DOUBLECLICK only when it
     * lands on this same row.
     */
    private int lastclicked;
    /**
     * Per-row tint colours used by redraw; redraw does nothing while this is null.
     */
    private Color[] colours;
    /**
     * Set by dragBegin while a drag is under way and cleared by mouseUp or drop; while it is set,
     * mouseDrag forwards events to it instead of starting a drag.
     */
    private IDragController dragController;

    private IndexControl parent;

    /**
     * The font fixes the row height, which is the font height plus 2 pixels, used by every layout
     * step here.
     */
    IndexMainView(IndexTitleBar itb, IIndexControl iic, Font f, IndexControl parent) {
        super();
        setBackground(backgroundcolour);
        setFont(f);
        this.itb = itb;
        this.iic = iic;
        this.parent = parent;
    }

    IndexMainView(IndexTitleBar itb, IIndexControl iic, IndexControl parent) {
        // Defaults to a plain 16-point Dialog font.
        this(itb, iic, new Font("Dialog", Font.PLAIN, 16), parent);
    }

    void setMultiSelect(boolean b) {
        multiselect = b;
    }

    boolean getMultiSelect() {
        return multiselect;
    }

    void setLineStyle(int i) {
        // Only LINE_NONE (0) and LINE_SOLID (1) are accepted; any other value leaves the style
        // unchanged.
        if (i < 0 || i > 1) {
            return;
        }
        linestyle = i;
    }

    void setVertLineStyle(int i) {
        if (i < 0 || i > 1) {
            return;
        }
        vertlinestyle = i;
    }

    void setLineColor(Color c) {
        linecolour = c;
    }

    void setVertLineColor(Color c) {
        vertlinecolour = c;
    }

    void setBackgroundColor(Color c) {
        // Kept in a field as well as set on the component, because paint and the selection code
        // fill and XOR with this colour.
        backgroundcolour = c;
        setBackground(c);
    }

    Color getBackgroundColor() {
        return backgroundcolour;
    }

    void setScrollPos(int l) {
        // Rejects lines outside 0 to recordCount - 1, so with zero records every value is rejected
        // and nothing repaints.
        if (l < 0 || l > iic.recordCount() - 1) {
            return;
        }
        currentScrollLine = l;
        repaint();
    }

    /**
     * Row height is the font height plus 2. For example, a 19-pixel font height gives 21-pixel
     * rows, so a 300-pixel-high panel shows 300 / 21 = 14 full rows; the cast drops the partial
     * row.
     */
    public int displayableLines() {
        int h = getFontMetrics(getFont()).getHeight() + 2;
        return (int) ((float) size().height/h);
    }

    /**
     * Skips the default background clear before paint; paint covers the whole area from its
     * off-screen image.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Repaints one cell directly on screen. It finds the column whose index is col, fills that
     * column's band for the row, draws the string or image from getData, then XORs the band so its
     * colours follow the row's selection state. It returns early when colours is null or no column
     * has that index.
     */
    void redraw(int col, int row) {
        if (colours == null) {
            return;
        }

        Graphics g = getGraphics();
        Vector v = itb.enumerate();
        ITBElement e = null;
        FontMetrics fm = getFontMetrics(getFont());
        int h = fm.getHeight() + 2;
        int x = 0, px;
        int cmax = size().height;

        for (x = 0; x < v.size(); x++) {
            ITBElement curr = (ITBElement) v.elementAt(x);
            if (curr.getIndex() == col) {
                e = curr;
                break;
            }
        }
        if (e == null) {
            return;
        }

        Object o;
        Color back, ink;
        if (isSelected(row)) {
            back = backgroundcolour;
            ink = Color.black;
        } else {
            back = Color.black;
            ink = backgroundcolour;
        }
        g.setColor(back);

        // The fixed left column starts at its own x, while other columns are offset by the fixed
        // left width; the 3-pixel inset on each side keeps content off the column borders.
        if (e == itb.getFixedLeft()) {
           px = e.getX() + 3 ;
            g.clipRect(e.getX() + 3, (row-currentScrollLine)*h,
                e.getWidth() - 6, h);
            g.fillRect(e.getX() + 3, (row-currentScrollLine)*h,
                e.getWidth() - 6, h);
        }
        else {
            px = e.getX() + 3 + itb.getFixedLeftWidth();
            g.clipRect(e.getX() + 3 +
                               itb.getFixedLeftWidth(), (row-currentScrollLine)*h,
                       e.getWidth() - 6, h);
            g.fillRect(e.getX() + 3 + itb.getFixedLeftWidth(),
                       (row-currentScrollLine)*h,
                       e.getWidth() - 6, h);
        }
        o = iic.getData(e.getIndex(), row);
        // The text baseline sits one descent above the bottom of the row band.
        if (o instanceof String) {
            g.setColor(Color.black);
            g.drawString((String) o, px,
                         ( (row + 1-currentScrollLine) * (h)) -
                         fm.getDescent());
        }
        else if (o instanceof Image) {
            Image im, oim;
            oim = (Image) o;
            // Images are tinted through ColorToFilter unless the row colour is black, in which
            // case the image is drawn as it is.
            if (colours[row] != Color.black) {
                ImageFilter f = new ColorToFilter(colours[row]);
                ImageProducer prod = new FilteredImageSource(oim.getSource(), f);
                im = createImage(prod);
            } else
                im = (Image) o;
            g.drawImage(im, px, (row-currentScrollLine) * (h) + 1, null);
        }
        g.setColor(ink);
        // In XOR mode, pixels in the ink colour become back and pixels in back become ink.
        g.setXORMode(back);
        if (e == itb.getFixedLeft()) {
            g.fillRect(e.getX() + 3, (row-currentScrollLine)*h,
                       e.getWidth() - 6, h);
        }
        else {
            g.fillRect(e.getX() + 3 + itb.getFixedLeftWidth(),
                       (row-currentScrollLine)*h,
                       e.getWidth() - 6, h);
        }

        // The Graphics came from getGraphics rather than from a paint call, so it is released
        // here.
        g.dispose();
    }

    /**
     * Linear scan of highlighted for an entry equal to row.
     */
    public boolean isSelected(int row) {

        for (int s = 0; s < highlighted.size(); s++)
            if ( ((Integer) highlighted.elementAt(s)).intValue() == row)
                return true;
        return false;
    }

    /**
     * Builds the view off screen: it fills the background, draws each visible column's cells, adds
     * the grid lines, XORs a band over each highlighted row, then copies the image to the screen
     * with one drawImage. It draws through a fresh getGraphics instead of the supplied Graphics,
     * and it returns without drawing when getGraphics gives null because the panel has no peer.
     */
    public void paint(Graphics g) {
        g.dispose();
        g = getGraphics();
        if (g == null) return;
        g.clipRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
        // A zero or negative width or height in the clip area means there is nothing to draw, so
        // the method stops before creating the image.
        if (clipRect.width <= 0 || clipRect.height <= 0) return;
        Graphics screenGraphics = g;
        // The image matches the clip area, which reshape sets to the full panel, so off-screen
        // coordinates equal panel coordinates.
        im = createImage(clipRect.width, clipRect.height);
        g = im.getGraphics();
        g.clipRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
        g.setColor(backgroundcolour);
        g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);

        Object o;
        int x = 0;
        int i;
        Color currentcolour = null;
        int records = iic.recordCount();
        // With no records, only the background is copied to the screen.
        if (records == 0) {
           screenGraphics.drawImage(im, 0, 0, null);
           im.flush();
           screenGraphics.dispose();
           g.dispose();
           return;
        }
        FontMetrics fm = getFontMetrics(getFont());
        int h = fm.getHeight() + 2;
        int l = (int) ((float) size().height/h);
        Vector v = itb.enumerate();
        int o1 = currentScrollLine;
        int o2 = o1 + l;
        if (o2 > records) {
            o2 = records;
        }

        // NON SELECTED ITEM LOOP
        for (x = 0; x < v.size(); x++) {
            ITBElement e = (ITBElement) v.elementAt(x);
            // don't go round the loop if the next column is past the edge!
            if (e.getX() + itb.getFixedLeftWidth() + 3 > size().width) {
                continue;
            }
            // Each column gets a fresh Graphics because clipRect only intersects with the existing
            // clip, so the previous column's clip would otherwise narrow this one.
            g.dispose();
            g = im.getGraphics();
            int px;
            if (e == itb.getFixedLeft()) {
                px = e.getX() + 3;
                g.clipRect(e.getX() + 3, 0, e.getWidth() -
                           6, size().height);
            }
            else {
                px = e.getX() + 3 + itb.getFixedLeftWidth();
                g.clipRect(e.getX() + 3 +
                                   itb.getFixedLeftWidth(), 0, e.getWidth() -
                           6, size().height);
            }
            // Rows o1 to o2 - 1 of this column; each row's band starts at y = (r - o1) * h.
            for (int r = o1; r < o2; r++) {
                // draw the cell in the record's colour
                Color c = iic.getRecordColours(r);
                // The colours are compared by reference, so setColor runs only when the record
                // returns a different Color object than the previous row did.
                if (currentcolour != c) {
                    currentcolour = c;
                    g.setColor(currentcolour);
                }
                o = iic.getData(e.getIndex(), r);
                if (o instanceof String) {
                    g.setColor(Color.black);
                    g.drawString((String) o, px, (r + 1-o1) * h -
                                 fm.getDescent());
                }
                else if (o instanceof Image) {
                    Image im, oim;
                    oim = (Image) o;
                    if (currentcolour != Color.black) {
                        ImageFilter f = new ColorToFilter(currentcolour);
                        ImageProducer prod = new FilteredImageSource(oim.
                            getSource(), f);
                        im = createImage(prod);
                    }
                    else
                        im = (Image) o;
                    // Waits until the image, possibly a newly filtered one, is fully loaded, so
                    // drawImage draws all of it in this pass; an interrupt simply ends the wait.
                    MediaTracker mt = new MediaTracker(this);
                    mt.addImage(im, 0);
                    try {
                        mt.waitForAll();
                    }
                    catch (InterruptedException ee) {}
                    g.drawImage(im, px, (r-o1) * h + 1, null);
                }
            }
        }

        // LINES
        if (linestyle != LINE_NONE || vertlinestyle != LINE_NONE) {
            // A new Graphics resets the per-column clip to the whole clip area before the lines
            // are drawn.
            g.dispose();
            g = im.getGraphics();
            g.clipRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
            if (linestyle == LINE_SOLID) {
                g.setColor(linecolour);
                // Recomputes the same row range as the cell loop; one line runs along the bottom
                // edge of each visible row.
                o2 = o1 + l;
                if (o2 > records)
                    o2 = records;
                for (i = o1; i < o2; i++)
                    g.drawLine(clipRect.x, (i + 1-o1) * h, clipRect.x +
                               clipRect.width, (i + 1-o1) * h);
            }

            ITBElement e = null;
            if (vertlinestyle == LINE_SOLID) {
                g.setColor(vertlinecolour);
                // The width test uses the left edge of the previous column, so drawing stops after
                // the first column whose edge reaches the panel width.
                i = x = 0;
                for (; x < size().width && i < v.size(); i++) {
                    e = (ITBElement) v.elementAt(i);
                    if (e == itb.getFixedLeft()) {
                        x = e.getX();
                    }
                    else {
                        x = e.getX() + itb.getFixedLeftWidth();
                    }
                    g.drawLine(x, 0, x, size().height);
                }
                // When every column was visited, one more line closes the right edge of the last
                // column.
                if (i == v.size() && i != 0) {
                    g.drawLine(x + e.getWidth(), 0, x + e.getWidth(), size().height);
                }
            }
        }

        // SELECTED ITEMS
        if (highlighted.size() > 0) {
            g.dispose();
            g = im.getGraphics();
            g.clipRect(0, 0, clipRect.width, clipRect.height);
            // XOR with the background colour inverts each selected row's band across the full
            // width; rows scrolled above the top get a negative y and fall outside the image.
            g.setXORMode(backgroundcolour);
            for (int s = 0; s < highlighted.size(); s++)
                g.fillRect(0, (((Integer) highlighted.elementAt(s)).intValue()-
                               o1) * h, size().width, h);
            // Records how many bands were XORed in this pass.
            numhighlightslastpaint = highlighted.size();
            g.setPaintMode();
        }
        else numhighlightslastpaint = 0;

        setBackground(backgroundcolour);
        // One drawImage copies the finished frame to the screen.
        screenGraphics.drawImage(im, 0, 0, null);
        setBackground(backgroundcolour);

        im.flush();
        screenGraphics.dispose();
        g.dispose();
    }

    /**
     * Keeps clipRect equal to the new size at origin 0,0 and then repaints, which is the state
     * paint relies on.
     */
    public void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        clipRect = new Rectangle(0, 0, width, height);
        repaint();
    }

    public Dimension preferredSize() {
        return new Dimension(500, 500);
    }

    /**
     * Replaces the selection with the single row i, repaints and posts ROW_CLICK carrying i;
     * shiftsel is left unchanged.
     */
    void setSelected(int i) {
        highlighted = new Vector();
        highlighted.addElement(new Integer(i));
        selected = i;
        repaint();
        postEvent(new Event(this, 0, ROW_CLICK, 0, 0, 0, 0,
                            new Integer(i)));
    }

    /**
     * Uses v itself as the selection vector, so later changes the caller makes to v also change
     * the selection. The first entry becomes selected and is the row posted with ROW_CLICK. A null
     * or empty vector clears the selection instead.
     */
    void setSelected(Vector v) {
        if (v == null || v.size() <= 0) {
            clearSelection();
            return;
        }
        highlighted = v;
        selected = ( (Integer) v.elementAt(0)).intValue();
        repaint();
        postEvent(new Event(this, 0, ROW_CLICK, 0, 0, 0, 0,
                            (Integer) v.elementAt(0)));
    }

    /**
     * Posts ROW_CLICK with the row argument set to recordCount, one past the last record index.
     */
    void clearSelection() {
        highlighted = new Vector();
        selected = -1;
        repaint();
        postEvent(new Event(this, 0, ROW_CLICK, 0, 0, 0, 0, new Integer(iic.recordCount())));
    }

    public boolean mouseDown(Event e, int x, int y) {
        int r, i;
        bounds();

        int h = getFontMetrics(getFont()).getHeight() + 2;
        int l = (int) ((float) size().height / h);
        r = y / h + currentScrollLine;


        // A click past the last record or below the last full row empties the selection, but r is
        // still posted below as the clicked row.
        if (r<0 || r >= iic.recordCount() || r-currentScrollLine >= l) {
          highlighted = new Vector();
          selected = -1;
          repaint();
        }
        else if (!e.shiftDown() && e.controlDown() && multiselect) {
            // A control-click toggles row r in the selection and makes r both the selected row and
            // the shift anchor; with meta also down, an existing entry is kept.
            selected = r;
            shiftsel = r;
            int hindex = -1;
            for (int s = 0; s < highlighted.size(); s++) {
                if (highlighted.elementAt(s).equals(new Integer(r))) {
                    hindex = s;
                    break;
                }
            }
            if (hindex == -1)
                highlighted.addElement(new Integer(r));
            else if (!e.metaDown()) {
                highlighted.removeElementAt(hindex);
            }
            // toggle the highlight of the clicked row
            Graphics g = getGraphics();
            // Flips this row's band directly on screen instead of repainting the whole view.
            g.setXORMode(backgroundcolour);
            g.fillRect(0, (r-currentScrollLine) * h, size().width, h);
            g.setPaintMode();
            g.dispose();
        }
        else if (e.shiftDown() && multiselect) {
            // A shift-click selects the inclusive range between the anchor and r in either order;
            // for example, anchor 8 and a click on 3 give rows 3 to 8. The anchor is swapped only
            // for the loop and restored afterwards, so it stays in place for the next shift-click.
            highlighted = new Vector();
            int tempsel = r;
            if (shiftsel < 0) shiftsel = r;
            int tempshift = shiftsel;
            if (shiftsel > r) {
                i = shiftsel;
                shiftsel = r;
                r = i;
            }
            for (i = shiftsel; i <= r; i++)
                highlighted.addElement(new Integer(i));
            selected = tempsel;
            shiftsel = tempshift;
            repaint();
        }
        else {
            // A plain click makes r the selected row and the new anchor. With no selected row, or
            // exactly one, bands are flipped on screen: the old band is XORed off and the new one
            // on. With several rows selected, the selection collapses to r and the view repaints;
            // with meta down, a click on a row that is already selected keeps the whole selection.
            selected = r;
            shiftsel = r;
            Graphics g = getGraphics();
            g.setXORMode(backgroundcolour);
            if (highlighted.size() == 0) {
                highlighted.addElement(new Integer(r));
                g.fillRect(0, (r-currentScrollLine) * h, size().width, h);
            }
            else if (highlighted.size() == 1) {
                g.fillRect(0, ( ( (Integer) highlighted.elementAt(0)).intValue()-
                               currentScrollLine) * h, size().width, h);
                if (!e.metaDown()) {
                    highlighted.setElementAt(new Integer(r), 0);
                }
                else {
                    if (!highlighted.elementAt(0).equals(new Integer(r)))
                        highlighted.setElementAt(new Integer(r), 0);
                }
                // When r is the row that was already selected, the two flips cancel and the band
                // stays highlighted.
                g.fillRect(0, (r-currentScrollLine) * h, size().width, h);
            }
            else {
                if (e.metaDown()) {
                    int hindex = -1;
                    for (int s = 0; s < highlighted.size(); s++) {
                        if (highlighted.elementAt(s).equals(new Integer(r))) {
                            hindex = s;
                            break;
                        }
                    }
                    if (hindex == -1) {
                        highlighted = new Vector();
                        highlighted.addElement(new Integer(r));
                    }
                }
                else {
                    highlighted = new Vector();
                    highlighted.addElement(new Integer(r));
                }
                selected = r;
                repaint();
            }

            g.setPaintMode();
            g.dispose();
        }
        // A single click posts ROW_CLICK and stores the row for double-click matching; a double
        // click posts ROW_DOUBLECLICK only on the stored row and ROW_CLICK otherwise.
        if (e.clickCount == 1) {
            postEvent(new Event(this, 0, ROW_CLICK, e.x, e.y, e.key, e.modifiers,
                                new Integer(r)));
            lastclicked = r;
            return true;
        }
        else if (e.clickCount == 2) {
            // a double click only counts on the same row
            if (lastclicked == r)
                postEvent(new Event(this, 0, ROW_DOUBLECLICK, e.x, e.y, e.key,
                                    e.modifiers,
                                    new Integer(r)));
            else
                postEvent(new Event(this, 0, ROW_CLICK, e.x, e.y, e.key, e.modifiers,
                                    new Integer(r)));
            return true;
        }
        // A click counted three times or more posts no event.
        return true;
    }

/////////////////////////
//// DRAG AND DROP /////
///////////////////////


    public DragDropAction[] dragBegin(IDragController dragController) {
        // Storing the controller sends later mouseDrag events to it; the allowed actions come from
        // the index control.
        this.dragController = dragController;
        return iic.dragType();
    }

    /**
     * Routine to handles drag events.
     */
    public boolean mouseDrag(Event e, int x, int y) {
        // Once dragBegin has stored a controller, motion goes to it; before that, the first motion
        // over a non-empty selection is handed to iic.startDrag.
        if (dragController != null) {
            dragController.drag(e);

        } else if (highlighted != null && highlighted.size() > 0) {
            iic.startDrag(this, e);
        }
        return true;
    }

    public void dragOver(Graphics g, int x, int y, DragDropAction action,
                         IDragController ctrl) {
        iic.dragOver(g, x, y, action);
    }

    public void dragEnd(DragDropAction action,
                        IDragController dragController) {
        iic.dragEnd(action);
    }

    public Dimension getDragOverImageSize(DragDropAction action) {
        return iic.getDragOverImageSize(action);
    }

    /**
     * Returns the transfer data supplied by the index control
     * @param flavor object describing the drag-specific type the caller wants
     * the data in
     * @return Object
     * @throws NoFlavorException thrown if data retrieval using this flavor failed
     * @throws IOException thrown if data retrieval failed for I/O reasons
     */
    public Object getTransferData(DataFlavor flavor) throws NoFlavorException,
            IOException {
        return iic.getTransferData(flavor);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return iic.getTransferDataFlavors();
    }

    /**
     * Linear search of the index control's flavor list using equals; a null list or null entries
     * count as no match.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        DataFlavor[] flavors = iic.getTransferDataFlavors();
        if (flavors != null) {
            for (int k = 0; k < flavors.length; k++) {
                if (flavors[k] != null && flavors[k].equals(flavor))
                    return true;
            }
        }
        return false;
    }

    /**
     * User has let go of mouse. If currently dragging, finish the drag process
     */
    public boolean mouseUp(Event e, int x, int y) {
        // Ends an active drag and clears the controller so that the next mouseDrag can start a new
        // drag.
        if (dragController != null) {
            dragController.endDrag(e);
            dragController = null;
        }
        return true;
    }

//////////////////////////
//// DROP TARGET //////
////////////////////////

    public DragDropAction drop(int x, int y, DragDropAction action,
                               IDragController ctrl) {
        // Clears the stored controller before delegating, so a drop ends the local drag state as
        // mouseUp does.
        this.dragController = null;
        return iic.drop(x, y, action, ctrl);
    }

    public DragDropAction dropOver(int x, int y, DragDropAction action,
                                   IDragController ctrl)  {
        return iic.dropOver(x, y, action, ctrl);
    }

    public DragDropAction dropEnter(int x, int y, DragDropAction action,
                                    IDragController ctrl) {
        return iic.dropEnter(x, y, action, ctrl);
    }

    public void dropExit(int x, int y, DragDropAction action,
                         IDragController ctrl) {
        iic.dropExit(x, y, action, ctrl);
    }

    public DragDropAction dropScroll(int x, int y, DragDropAction action,
                                     IDragController dragController) {
        return iic.dropScroll(x, y, action, dragController);
    }

    /**
     * The scroll zones are one font height plus 4 pixels at the top and bottom, so a 19-pixel font
     * gives 23-pixel zones; left and right are 0.
     */
    public Insets getScrollInsets(IDragController dragController) {
        FontMetrics fm = getFontMetrics(getFont());
        return new Insets(fm.getHeight()+4, 0, fm.getHeight()+4, 0);
    }
}
