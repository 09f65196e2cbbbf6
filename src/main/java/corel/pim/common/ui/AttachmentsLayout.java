package corel.pim.common.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Lays out components according to the Attachments registered for each of them.
 */
public class AttachmentsLayout implements LayoutManager {

    /**
     * Maps each Component to its Attachments; a component without an entry cannot be laid out, or
     * used as a sibling, without an exception.
     */
    Hashtable attachmentsDict;
    Dimension preferredLayoutSize;
    
    public AttachmentsLayout() {
        super();
        attachmentsDict = new Hashtable(10);
        // This size is never read by the methods here; the preferred size is always computed.
        preferredLayoutSize = new Dimension(100, 100);
    }
    
    /**
     * Components are registered through setAttachments, so a name given to add() has no effect.
     */
    public void addLayoutComponent( String name, Component comp ) {
    }
    
    public void removeLayoutComponent( Component comp ) {
        this.attachmentsDict.remove(comp);
    }
    
    // for the parent
    public Dimension minimumLayoutSize( Container parent ) {
        // The starting extremes assume coordinates within plus or minus 10000; with no components
        // the result is the negative size -20000 plus the insets.
        int minx = 10000, maxx = -10000, miny = 10000, maxy = -10000;
        Enumeration e = computeRects(parent).elements();
        
        while (e.hasMoreElements()) {
            Rectangle r = (Rectangle)e.nextElement();
            
            minx = Math.min(r.x, minx);
            maxx = Math.max(r.x + r.width, maxx);
            miny = Math.min(r.y, miny);
            maxy = Math.max(r.y + r.height, maxy);
        }
        
        // The size is the bounding box of every laid-out rectangle plus the insets, so the
        // preferred size equals the minimum size.
        Insets insets = parent.insets();
        return new Dimension(maxx - minx + insets.left + insets.right, maxy - miny + insets.top + insets.bottom);
    }
    
    public Dimension preferredLayoutSize( Container parent ) {
        return minimumLayoutSize(parent);
    }
    
    // we hold these in a table
    public Attachments attachmentsFor(Component comp) {
        return (Attachments)this.attachmentsDict.get(comp);
    }
    
    public void setAttachments(Component comp, Attachments attachments) {
        this.attachmentsDict.put(comp, attachments);
    }
    
    public void layoutContainer( Container parent ) {
        reshapeComponents(parent, computeRects(parent));
    }
    
    void reshapeComponents(Container parent, Hashtable rects) {
        Enumeration e = rects.keys();
        Insets insets = parent.insets();
        
        while (e.hasMoreElements()) {
            Component c = (Component)e.nextElement();
            
            // Each component is reshaped relative to the parent's insets, because computeRects
            // works in coordinates inside the insets.
            c.invalidate();
            
            Rectangle r = (Rectangle)rects.get(c);
            
            c.reshape(r.x + insets.left, r.y + insets.top, r.width, r.height);
            c.validate();
        }
    }
    
    Hashtable computeRects(Container parent) {
        Insets insets = parent.insets();
        Dimension parentSize = parent.size();
        // The insets are taken away so that parent attachments and percentage attachments measure
        // only the inner area.
        parentSize.width -= insets.left + insets.right;
        parentSize.height -= insets.top + insets.bottom;
        
        // get the rectangles for our attachment entries
        Hashtable rects = new Hashtable(attachmentsDict.size());
        
        Enumeration e = attachmentsDict.keys();
        while (e.hasMoreElements()) {
            // A fresh in-progress table is used for each root, while known is shared, so each
            // component is computed once per pass.
            computeRect((Component)e.nextElement(), parentSize, rects, new Hashtable());
        }
        
        return rects;
    }
    
    // ratchet up if sibs, do checking for required attachments - when compute
    // @param known - map of Component to Rectangle, relative to parent pane
    // 	for which computation has been done
    // @param parentSize - size of parent panel, which we use for computing "by position" attachments
    void computeRect(Component rc, Dimension parentSize, Hashtable known,
	    Hashtable inprogress) {
	// Looked up before the null check so a missing entry is reported only after the cycle check.
	Attachments attachments = (Attachments)this.attachmentsDict.get(rc);
	
	// skip if already done
	if (known.get(rc) != null)
	    return;
	    
	// check for circular refs
	if (inprogress.get(rc) != null)
	    throw new IllegalArgumentException("circular refs");
	// Entries are never removed from inprogress, but a finished component returns early on the
	// known check before it is tested again.
	inprogress.put(rc, rc);    
	    
	// see if we have a required attachment
	if (attachments == null)
	    throw new IllegalArgumentException("required sibling has no attachments");
	
	// ratchet up: must have been calculated already to be calculated
	if (attachments.leftSibling != null) {
	    computeRect(attachments.leftSibling, parentSize, known, inprogress);
	}
	if (attachments.rightSibling != null) {
	    computeRect(attachments.rightSibling, parentSize, known, inprogress);
	}
	if (attachments.topSibling != null) {
	    computeRect(attachments.topSibling, parentSize, known, inprogress);
	}
	if (attachments.bottomSibling != null) {
	    computeRect(attachments.bottomSibling, parentSize, known, inprogress);
	}
	
	// get our left and right siblings to use
	Point left = null;
	Component ls = attachments.getLeftSibling();
	
	if (ls != null) {
	    Rectangle r = (Rectangle)known.get(ls);
	    
	    if (r != null) {
		left = new Point(r.x, r.x + r.width);
	    }
	}
	Point right = null;
	Component rs = attachments.getRightSibling();
	if (rs != null) {
	    Rectangle r = (Rectangle)known.get(rs);
	    
	    if (r != null) {
		right = new Point(r.x, r.x + r.width);
	    }
	}
	// and top and bottom
	Point top = null;
	Component ts = attachments.getTopSibling();
	if (ts != null) {
	    Rectangle r = (Rectangle)known.get(ts);
	    
	    if (r != null) {
		top = new Point(r.y, r.y + r.height);
	    }
	}
	Point bot = null;
	Component bs = attachments.getBottomSibling();
	if (bs != null) {
	    Rectangle r = (Rectangle)known.get(bs);
	    
	    if (r != null) {
		bot = new Point(r.y, r.y + r.height);
	    }
	}
	// The component's current bounds are passed as the original frame, but getOppositePositions
	// does not use them.
	known.put(rc, attachments.getRectangle(rc.preferredSize(), rc.bounds(), parentSize,
		left, right, top, bot));
    }
}
