/*
 * Lets the user resize or move a selected placeable by dragging one of its handles, showing a gray
 * XOR outline while the pointer moves and applying the change on release. A press over move handle
 * 100 or 101 on a view that is a drag source arms drag-and-drop; any other press copies the
 * selection rectangle into four corner nodes and a reference point. Each drag erases the old
 * outline, rebuilds the nodes from that copy and the pointer, and redraws. On release, doOperation
 * turns the node bounds into a scale about a fixed point or into a move offset, applies it to the
 * placeable, repaints and re-initializes. The tool deactivates itself after a release or on
 * Escape.
 */
package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.PlaceableI;
import corel.af.joi.ToolViewI;
import corel.af.joi.TransactableI;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ResizeMoveTool extends BaseTool {

    /**
     * Target of doOperation; it receives the accumulated transformation on release.
     */
    PlaceableI m_placeable;
    /**
     * Holds the stretch or move built in doOperation; init resets it, so it must be applied to the
     * placeable before init runs again.
     */
    Transformation m_transformation = new Transformation();

    /**
     * Outline corners, set by init(rect) as top-left, top-right, bottom-right, bottom-left; drags
     * can carry them past each other, so bounds are taken as minimum and maximum rather than read
     * from fixed nodes.
     */
    Point[] m_nodes;
    /**
     * Pointer delta from the press point during a drag; for a move, doOperation overwrites it with
     * the release delta converted to logical units.
     */
    Dimension m_offset = new Dimension(0, 0);
    /**
     * Device-space rectangle copied by init; each drag rebuilds the nodes from it, so offsets are
     * measured from the press and never accumulate.
     */
    protected Rectangle m_initialRect = new Rectangle();

    private final int NODES = 4;

    /**
     * Cached graphics context, already in gray XOR mode, reused until disposeAdvGraphics clears
     * it.
     */
    AdvGraphics m_cacheAdv;
	boolean m_bPrevDrawTool = false;
    /**
     * paint draws only when this differs from m_bPrevDrawTool, so setting it false and then true
     * erases and then redraws the XOR outline once each.
     */
    protected boolean m_bDrawTool = false;
    
    /**
     * Latest event; its shift and control state steer the geometry.
     */
    Event m_event;
    /**
     * Fixed point of the stretch for the current handle; m_dimInitialOffset is the press point's
     * offset from it, and getNewCornerHandlePosition scales against both.
     */
    Point m_ptRef = new Point(0, 0);
    Dimension m_dimInitialOffset = new Dimension(0, 0);

    java.util.Hashtable m_hashTable;

    /**
     * Armed by a press over a move handle; the first drag past the threshold disarms it, so
     * beginDrag runs at most once per press.
     */
    private boolean m_bDragMayStart = true;
    private int m_nMouseDownX, m_nMouseDownY;
    
    
    /**
     * @param i_pViewI View the tool operates on
     * @param thePlaceable Placeable that gets transformed
     */
    public ResizeMoveTool(ToolViewI i_pViewI, PlaceableI thePlaceable) {

        super(i_pViewI);
        
        m_placeable = thePlaceable; 

        // Each node gets its own Point, so editing one corner in place never changes another.
        m_nodes = new Point[NODES];
        for (int i = 0; i < NODES; i++) m_nodes[i] = new Point(0, 0);
    }

    
    public void setParent(BaseTool pParentTool) {
        super.setParent(pParentTool);
        // Takes a fresh copy of the selection once the parent is attached, since
        // maintainAspectRatio and drawXORRect consult the parent tool.
        init();
    }

    
    /**
      * Init should initialize the tool when it first becomes "current"
      */
    public void init() {
        init(getView().getSelectionRectangle());

		// Clearing the transformation and offset means each press starts from no change.
		m_transformation.resetTransformation();
		m_offset.width = 0;
		m_offset.height = 0;

		m_bDrawTool = true;

    }


    /**
      * Sets the nodes and the initial rectangle from the given rectangle
      */
    public void init(Rectangle rect) {
        // Example: rect (10,20,100,50) gives nodes (10,20), (110,20), (110,70) and (10,70).
        m_nodes[0].x = rect.x;
        m_nodes[0].y = rect.y;
        m_nodes[1].x = rect.x + rect.width;
        m_nodes[1].y = rect.y;
        m_nodes[2].x = rect.x + rect.width;
        m_nodes[2].y = rect.y + rect.height;
        m_nodes[3].x = rect.x;
        m_nodes[3].y = rect.y + rect.height;

        // Fields are copied rather than the reference kept, so later edits to the caller's
        // rectangle cannot shift the copy.
        m_initialRect.x = rect.x;
        m_initialRect.y = rect.y;
        m_initialRect.width = rect.width;
        m_initialRect.height = rect.height;
    }


    //Override of BaseTool.MouseDown to accommodate DnD
    public boolean mouseDown(Event i_pEvt, int x, int y){
        
        m_event = i_pEvt;
        
        // Move handles on a drag-source view go to drag-and-drop instead of an outline move; the
        // manager is a shared instance created on first use.
        if ( (getView() instanceof corel.af.joi.DNDDragSourceI) && (((m_nHandleID == 101) || (m_nHandleID == 100)))) {
        
            if (DNDManager.m_DNDManager == null)
                DNDManager.m_DNDManager = new DNDManager();
                
            // Arms only when no drag is running, recording the press point for the threshold test
            // in mouseDrag.
            if (!DNDManager.m_DNDManager.isDragOccuring()) {
                m_bDragMayStart = true;
                m_nMouseDownX = x;
                m_nMouseDownY = y;
            }
        } else {
            init();
            AdvGraphics gr = getAdvGraphics();
            paint(gr);
			super.mouseDown(i_pEvt, x, y);
			m_event = i_pEvt;
            // Example: handle 0 on rect (10,20,100,50) pressed at (10,20) gives reference (110,70)
            // and offset (-100,-50).
            m_ptRef = getStretchReferencePoint(m_initialRect);
            m_dimInitialOffset.width = m_downPoint.x - m_ptRef.x;
            m_dimInitialOffset.height = m_downPoint.y - m_ptRef.y;
            paint(gr);
		}
        return true;

    }

    public boolean mouseDrag(Event i_pEvt, int x, int y) {
        
        if ((getView() instanceof corel.af.joi.DNDDragSourceI) && ((m_nHandleID == 101) || (m_nHandleID == 100))) {
            if (DNDManager.m_DNDManager == null)
                DNDManager.m_DNDManager = new DNDManager();
        
            DNDManager dndm = DNDManager.m_DNDManager;
        
            if (m_bDragMayStart) {
                // A drag starts once either axis moves more than 5 pixels from the press; press
                // (10,10) then pointer (14,16) starts it because the y distance is 6.
                if ((java.lang.Math.abs(x - m_nMouseDownX) > 5)|| (java.lang.Math.abs(y - m_nMouseDownY) > 5)) {    //dragThreshold is 5
                     
                    m_bDragMayStart = false;
                    if (dndm.isDragOccuring())
                        dndm.abortDrag();

                    Rectangle selectedRect = getView().getSelectionRectangle();
                
                    // Position of the press inside the selection rectangle, handed to beginDrag;
                    // the stored press point is then zeroed.
                    int xOffset = m_nMouseDownX - selectedRect.x;
                    int yOffset = m_nMouseDownY - selectedRect.y;

                    m_nMouseDownX = m_nMouseDownY = 0;
                
                    dndm.beginDrag((corel.af.joi.DNDDragSourceI)getView(),xOffset, yOffset);
                }
            }
        
            // While a drag runs, each drag event is passed to the manager and its result returned.
            if (dndm.isDragOccuring())
                return dndm.handleMouseEvent(i_pEvt, x, y);
			return true;
        } else {
            AdvGraphics gr = getAdvGraphics();
            // Erase the old outline, move the nodes, then draw the new outline; the order keeps
            // exactly one outline on screen.
            m_bDrawTool = false;
            paint(gr);
            updateResizeMove(x, y);
            super.mouseDrag(i_pEvt, x, y);
			m_event = i_pEvt;
            m_bDrawTool = true;
            paint(gr);
            return true;
        }
    }


    public boolean mouseUp(Event i_pEvt, int x, int y) {
        // if DnD isn't working any more, then reset this boolean
        m_bDragMayStart = false;
    
        if ((getView() instanceof corel.af.joi.DNDDragSourceI) && ((m_nHandleID == 101) || (m_nHandleID == 100))) {
            if (DNDManager.m_DNDManager == null)
                DNDManager.m_DNDManager = new DNDManager();

            DNDManager dndm = DNDManager.m_DNDManager;
            boolean dnded = false;
        
            // Only a view that is also a drop target forwards the release, and the tool
            // deactivates only when the manager reports the event handled.
            if (dndm.isDragOccuring()) {
                if (getView() instanceof corel.af.joi.DNDDropTargetI)
                    dnded = dndm.handleMouseEvent(i_pEvt, x, y);
            }
            if (dnded)
                deactivateTool(this);
        } else {
            AdvGraphics gr = getAdvGraphics();
            // The outline is erased before the final node update; doOperation's init sets
            // m_bDrawTool back to true, so the paint after it draws the outline at the new
            // selection rectangle.
            m_bDrawTool = false;
            paint(gr);
            updateResizeMove(x, y);
            super.mouseUp(i_pEvt, x, y);
			m_event = i_pEvt;
            doOperation(gr);
            paint(gr);

            deactivateTool(this);
        }
        return true;
    }

    public boolean keyUp(Event i_pEvt, int nkey) {
        // Escape cancels without applying any transformation and repaints over both outlines;
        // every key returns true.
        if (nkey == Event.ESCAPE) {
            super.keyUp(i_pEvt, nkey);
            deactivateTool(this);
            refreshView();
        }
        return true;
    }

    protected void refreshView() {
        if (getView() instanceof java.awt.Component){
            // The union covers both the original and the current outline; growing it by 10 makes
            // the area 20 pixels wider and taller.
            Rectangle rc = getBoundingRectangle().union(m_initialRect);
            rc.grow(10, 10);
            ((java.awt.Component)getView()).repaint(rc.x, rc.y, rc.width, rc.height);
        }
    }

    /**
     * Do Operation applies the resize or move to the placeable
     * and repaints the affected area of the view.
     *
     * @param gr - graphics context to use for tool
     */
    public void doOperation(AdvGraphics gr) {
        Rectangle rc;

        double fNewScaleX = 0.0;
        double fNewScaleY = 0.0;

        // Handles 0 to 7 resize and 100 and 101 move; any other ID still runs the transaction and
        // transform with the transformation as init left it.
        switch (m_nHandleID) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                rc = getBoundingRectangle();
                Rectangle rcInitialRect = new Rectangle(m_initialRect.x, m_initialRect.y, m_initialRect.width, m_initialRect.height);
                // Both rectangles are converted to logical units in place so the scale is computed
                // in the placeable's space.
                gr.deviceToLogic(rc, rc);
                gr.deviceToLogic(rcInitialRect, rcInitialRect);

                // Example: an initial 100x50 rectangle dragged to 150x50 gives scale 1.5 by 1.0.
                fNewScaleX = (double)rc.width / (double)rcInitialRect.width;
                fNewScaleY = (double)rc.height / (double)rcInitialRect.height;
            
                // Shift stretches about the new rectangle's center, matching the symmetric drag in
                // updateResizeMove; otherwise it stretches about the point opposite the handle.
                if (m_event.shiftDown()) {

                    Point pt = new Point(rc.x + rc.width/2, rc.y + rc.height/2);

                    m_transformation.stretch(fNewScaleX,fNewScaleY,pt);
                } else {
                    Point pt = getStretchReferencePoint(rcInitialRect);
                    m_transformation.stretch(fNewScaleX,fNewScaleY,pt);
                }
            break;
            case 100:
            case 101:
                m_offset.width = m_upPoint.x - m_downPoint.x;
                m_offset.height = m_upPoint.y - m_downPoint.y;

                // The device-space delta is converted in place to logical units before moveBy.
                gr.deviceToLogic(m_offset, m_offset);
            
                m_transformation.moveBy(m_offset);
			break;
        default:
            break;
        }

        //start a new transaction if the view supports transactions
        TransactableI pTransactableI = null;
        // When the view supports transactions, the change is recorded as a single Resize/Move
        // transaction.
        if (getView() instanceof TransactableI) {
            pTransactableI = (TransactableI)getView();
            pTransactableI.startNewTransaction(1,"Resize/Move");
        }

        // The transform must precede init, which resets the transformation; refreshView also runs
        // before init so the repaint still covers the dragged nodes.
        m_placeable.transform(m_transformation);
        
        refreshView();
        init();

	if( m_hashTable != null ) {
		m_hashTable.clear();
		m_hashTable = null;
	}

    }


    /**
     * updateResizeMove updates the appearance of the
     * nodes as user drags
     *
     * @param x current mouse x position
     * @param y current mouse y position
     */
    public void updateResizeMove(int x, int y) {

        // Rebuilding from the copied rectangle each call makes the offset the total movement since
        // the press.
        init(m_initialRect);

        // Corner handles 0 to 3 move the node of the same index with its two edges; edge handles
        // are 4 top, 5 right, 6 bottom and 7 left.
        switch (m_nHandleID) {
            case 0:
                m_offset.width = x - m_downPoint.x;
                m_offset.height = y - m_downPoint.y;

                m_nodes[3].x += m_offset.width;
                m_nodes[0].x += m_offset.width;
                m_nodes[0].y += m_offset.height;
                m_nodes[1].y += m_offset.height;

                // Shift moves the opposite edges by the negated offset, resizing about the center;
                // it takes precedence over the aspect-ratio rule.
                if (m_event.shiftDown()) {
                    m_nodes[1].x -= m_offset.width;
                    m_nodes[2].x -= m_offset.width;
                    m_nodes[2].y -= m_offset.height;
                    m_nodes[3].y -= m_offset.height;

                } else if (maintainAspectRatio()) {
                    // With the aspect ratio kept, the dragged corner is replaced by a position
                    // scaled evenly on both axes from the fixed opposite corner.
                    Point pt = getNewCornerHandlePosition(x,y);
                    m_nodes[0].x = m_nodes[3].x = pt.x;
                    m_nodes[0].y = m_nodes[1].y = pt.y;
                }
            break;

            case 1:
                m_offset.width = x - m_downPoint.x;
                m_offset.height = y - m_downPoint.y;

                m_nodes[2].x += m_offset.width;
                m_nodes[1].x += m_offset.width;
                m_nodes[1].y += m_offset.height;
                m_nodes[0].y += m_offset.height;


                if (m_event.shiftDown()) {
                    m_nodes[0].x -= m_offset.width;
                    m_nodes[3].x -= m_offset.width;
                    m_nodes[3].y -= m_offset.height;
                    m_nodes[2].y -= m_offset.height;


                }
                else
                    if (maintainAspectRatio()) {
                        Point pt = getNewCornerHandlePosition(x,y);
                        m_nodes[0].y = m_nodes[1].y = pt.y;
                        m_nodes[1].x = m_nodes[2].x = pt.x;
                }
            break;

            case 2:

                m_offset.width = x - m_downPoint.x;
                m_offset.height = y - m_downPoint.y;

                m_nodes[1].x += m_offset.width;
                m_nodes[2].x += m_offset.width;
                m_nodes[2].y += m_offset.height;
                m_nodes[3].y += m_offset.height;


                if (m_event.shiftDown()) {
                    m_nodes[3].x -= m_offset.width;
                    m_nodes[0].x -= m_offset.width;
                    m_nodes[0].y -= m_offset.height;
                    m_nodes[1].y -= m_offset.height;


                } else if (maintainAspectRatio()) {
                    Point pt = getNewCornerHandlePosition(x, y);
                    m_nodes[1].x = m_nodes[2].x = pt.x;
                    m_nodes[2].y = m_nodes[3].y = pt.y;
                }
            break;


            case 3:

                m_offset.width = x - m_downPoint.x;
                m_offset.height = y - m_downPoint.y;

                m_nodes[0].x += m_offset.width;
                m_nodes[3].x += m_offset.width;
                m_nodes[3].y += m_offset.height;
                m_nodes[2].y += m_offset.height;


                if (m_event.shiftDown()) {
                    m_nodes[2].x -= m_offset.width;
                    m_nodes[1].x -= m_offset.width;
                    m_nodes[1].y -= m_offset.height;
                    m_nodes[0].y -= m_offset.height;

                }
                else
                    if (maintainAspectRatio()) {
                        Point pt = getNewCornerHandlePosition(x,y);
                        m_nodes[0].x = m_nodes[3].x = pt.x;
                        m_nodes[2].y = m_nodes[3].y = pt.y;
                }
            break;

            case 4:

                // Top edge: only the vertical offset applies, so the width stays unchanged.
                m_offset.width = 0;
                m_offset.height = y - m_downPoint.y;

                m_nodes[0].y += m_offset.height;
                m_nodes[1].y += m_offset.height;

                if (m_event.shiftDown()) {
                    m_nodes[2].y -= m_offset.height;
                    m_nodes[3].y -= m_offset.height;
                }
            break;

            case 5:


                // Right edge: only the horizontal offset applies.
                m_offset.width = x - m_downPoint.x;
                m_offset.height = 0;


                m_nodes[1].x += m_offset.width;
                m_nodes[2].x += m_offset.width;

                if (m_event.shiftDown()) {
                    m_nodes[3].x -= m_offset.width;
                    m_nodes[0].x -= m_offset.width;
                }
            break;

            case 6:


                m_offset.width = 0;
                // Bottom edge: the mirror of the top-edge case.
                m_offset.height = y - m_downPoint.y;

                m_nodes[2].y += m_offset.height;
                m_nodes[3].y += m_offset.height;


                if (m_event.shiftDown()) {
                    m_nodes[0].y -= m_offset.height;
                    m_nodes[1].y -= m_offset.height;
                }
            break;

            case 7:

                // Left edge: the mirror of the right-edge case.
                m_offset.width = x - m_downPoint.x;
                m_offset.height = 0;


                m_nodes[0].x += m_offset.width;
                m_nodes[3].x += m_offset.width;

                if (m_event.shiftDown()) {
                    m_nodes[1].x -= m_offset.width;
                    m_nodes[2].x -= m_offset.width;
                }
            break;

            case 100:
            case 101:

                m_offset.width = x - m_downPoint.x;
                m_offset.height = y - m_downPoint.y;

                // A move translates all four nodes by the same offset.
                for (int ii = 0; ii < m_nodes.length; ii++) {
                    m_nodes[ii].x += m_offset.width;
                    m_nodes[ii].y += m_offset.height;
                }
            break;
        }
    }

    /**
     * One-off draw with a context that is disposed afterwards, unlike the mouse handlers, which
     * keep the cached one.
     */
    public void paint() {
        AdvGraphics gr = getAdvGraphics();
        paint(gr);
        disposeAdvGraphics();
    }

    /**
     * Draws the XOR outline of the nodes while dragging.
     *
     * @param gr valid Graphics Context
     */
    public void paint(AdvGraphics gr) {
    		
        // Nothing is drawn unless drag mode is on and the draw flag has changed since the last
        // paint.
        if (m_bDragMode){
		if (m_bDrawTool == m_bPrevDrawTool)
			return;
        
        	// only draw when the flag has changed.  XOR drawing lets the
        	// same call draw the tool and effectively erase it
        	// without destroying the square drawn around it.
        
	        int x1 = 1, y1 = 1, x2 = 1, y2 = 1;
	    	m_bPrevDrawTool = m_bDrawTool;
	        // Each edge is drawn twice, the second time shifted by one pixel for a thicker
	        // outline; the shifts are declared outside the loop and each case changes only some of
	        // them, so values carry over to later edges.
	        for (int ii = 0; ii < m_nodes.length; ii++) {
	
	            switch (ii) {
	                case 0:
	                    x2 = -1;
	                    break;
	                case 1:
	                    x1 = -1;
	                    y2 = -1;
	                    x2 = -1;
	                    break;
	                case 2:
	                    x1 = -1;
	                    y1 = -1;
	                    y2 = -1;
	                    break;
	
	                case 3:
	                    y1 = -1;
	                    break;
	            }
	
	        gr.getGraphics().drawLine(m_nodes[ii].x,m_nodes[ii].y,m_nodes[(ii+1) % m_nodes.length].x,m_nodes[(ii+1) % m_nodes.length].y);
	        gr.getGraphics().drawLine(m_nodes[ii].x + x1, m_nodes[ii].y + y1, m_nodes[(ii+1) % m_nodes.length].x + x2, m_nodes[(ii+1) % m_nodes.length].y + y2);
	        }// end for
		// The view is assumed to be an AWT Component here.
		drawXORRect((java.awt.Component)getView(),getBoundingRectangle());
    	}//end if bDragMode
    }





    /**
     * Handles are drawn as solid filled rectangles.
     */
    protected void paintHandle(AdvGraphics gr, Rectangle r, int nHandleIndex) {
        gr.getGraphics().fillRect(r.x, r.y, r.width, r.height);
    }



    public Rectangle getBoundingRectangle() {

        Rectangle rc = new Rectangle();

        Point maxPoint = new Point(m_nodes[0].x, m_nodes[0].y);

        rc.x = m_nodes[0].x;
        rc.y = m_nodes[0].y;

        // Example: nodes (10,20), (50,20), (50,60) and (10,60) give the rectangle (10,20,40,40).
        for (int ii = 1; ii < m_nodes.length; ii++) {
            // The else is sound because the maximum starts at node 0 and never falls below the
            // minimum, so a new minimum cannot also be a new maximum.
            if (m_nodes[ii].x < rc.x)
                rc.x = m_nodes[ii].x;
            else
                if (m_nodes[ii].x > maxPoint.x)
                    maxPoint.x = m_nodes[ii].x;

            if (m_nodes[ii].y < rc.y)
                rc.y = m_nodes[ii].y;
            else
                if (m_nodes[ii].y > maxPoint.y)
                    maxPoint.y = m_nodes[ii].y;
        }

        rc.width = maxPoint.x - rc.x;
        rc.height = maxPoint.y - rc.y;

        return rc;
    }


   public AdvGraphics getAdvGraphics() {
        // XOR mode is set once, when the context is created.
        if (m_cacheAdv == null) {
            m_cacheAdv = super.getAdvGraphics();
            m_cacheAdv.setXORMode(java.awt.Color.gray);
        }
        return m_cacheAdv;
    }

    public void disposeAdvGraphics() {
        // Clearing the cache makes the next getAdvGraphics create and configure a new context.
        if (m_cacheAdv != null) {
            m_cacheAdv.dispose();
            m_cacheAdv = null;
        }
    }

    private Dimension getNewOffsets(int x, int y) {
        if (m_event.controlDown()) {

            if (m_initialRect.width > m_initialRect.height) {
                y = ((m_initialRect.width+x)*m_initialRect.height)/m_initialRect.width - m_initialRect.height;
            } else
                x = ((m_initialRect.height+y)*m_initialRect.width)/m_initialRect.height - m_initialRect.width;

            m_offset.width = x;
            m_offset.height = y;

        }
        return m_offset;
    }


    /**
     * Returns the point that stays fixed: the opposite corner for corner handles, the midpoint of
     * the opposite edge for edge handles, and (0,0) for any other ID; handle 0 on (10,20,100,50)
     * gives (110,70).
     */
    private Point getStretchReferencePoint(Rectangle rc) {
        Point pt = new Point(0, 0);
        switch (m_nHandleID) {
            case 0:
                pt.x = rc.x + rc.width;
                pt.y = rc.y + rc.height;
            break;

            case 1:
                pt.x = rc.x;
                pt.y = rc.y + rc.height;
            break;

            case 2:
                pt.x = rc.x;
                pt.y = rc.y;
            break;

            case 3:
                pt.x = rc.x + rc.width;
                pt.y = rc.y;
            break;

            case 4:
                pt.x = rc.x + rc.width/2;
                pt.y = rc.y + rc.height;
            break;

            case 5:
                pt.x = rc.x;
                pt.y = rc.y + rc.height/2;
            break;

            case 6:
                pt.x = rc.x + rc.width/2;
                pt.y = rc.y;
            break;

            case 7:
                pt.x = rc.x + rc.width;
                pt.y = rc.y + rc.height/2;
            break;
        default:
            break;
        }
        return pt;

    }

    private Point getNewCornerHandlePosition(int x, int y)
    {
        Point pt = new Point(0, 0);
        // Ratios compare the pointer's offset from the reference point with the press offset; ref
        // (110,70), press offset (-100,-50), pointer (-10,45) give 1.2 and 0.5.
        double xRatio = (double)(x - m_ptRef.x)/(double)m_dimInitialOffset.width;
        double yRatio = (double)(y - m_ptRef.y)/(double)m_dimInitialOffset.height;

        // Magnitudes below 0.01 are raised to 0.01, so the scale factor never drops to zero; an
        // exact zero becomes +0.01.
        if (Math.abs(xRatio) < 0.01)
            xRatio = (xRatio >= 0) ? 0.01 : -0.01;
        if (Math.abs(yRatio) < 0.01)
            yRatio = (yRatio >= 0) ? 0.01 : -0.01;

        // The smaller magnitude is used on both axes, so in the example the corner becomes
        // (60,45), a 50x25 rectangle that keeps the 2:1 ratio.
        double minRatio = Math.min(Math.abs(xRatio), Math.abs(yRatio));

        // each axis keeps its own sign
        double xRatioNew = minRatio * (xRatio > 0 ? 1. : -1.);
        double yRatioNew = minRatio * (yRatio > 0 ? 1. : -1.);

        pt.x = (int)(xRatioNew*m_dimInitialOffset.width + m_ptRef.x);
        pt.y = (int)(yRatioNew*m_dimInitialOffset.height + m_ptRef.y);

        return pt;
    }

    /**
     * Defers to the parent tool and keeps the ratio when there is none.
     */
    public boolean maintainAspectRatio() {
        BaseTool pParentTool = getParentTool();
        if (pParentTool != null)
            return pParentTool.maintainAspectRatio();
        
        return true;        
    }
    
    // Draws the selection rectangle in XOR mode onto every child component
    // it overlaps, recursing into child containers.
    public void drawXORRect(java.awt.Component pComponent, Rectangle rcSelect){
    	// Draws only when the parent, cast to SelectTool, is in select mode 3.
    	if(((SelectTool)getParentTool()).getSelectMode() != 3 )
    		return;
    
        java.awt.Component component = pComponent;
        if(component instanceof java.awt.Container){
        
            Rectangle rc = new Rectangle(rcSelect.x, rcSelect.y, rcSelect.width, rcSelect.height);
            java.awt.Component[] controls = ((java.awt.Container)component).getComponents();
        
            for (int ii = 0; ii < controls.length; ii++) {
                java.awt.Component control = controls[ii];
           
                 Rectangle rcCtl = control.bounds ();
        
                 // The intersection lies within rcSelect, so the union leaves the full selection
                 // rectangle, which is then shifted into the child's coordinates.
                 if(rc.intersects(rcCtl)){
                     //Intersect -> xor draw on selected view
                     rc = rc.intersection(rcCtl).union(rcSelect);
                     rc.translate(-rcCtl.x, -rcCtl.y);
                     // Child containers are handled first by recursion, with the rectangle already
                     // in their coordinates.
                     if(control instanceof java.awt.Container){
                         drawXORRect(control, rc);
                     }
                     try{
                    	
                         // A child can have no graphics context yet; then nothing is drawn, and
                         // any exception from drawing is ignored.
                         Graphics gr = control.getGraphics();
                         if(gr != null){
                             gr.setXORMode(java.awt.Color.gray);
                             gr.drawRect(rc.x, rc.y, rc.width, rc.height);
                             gr.dispose();
                         }
                     }catch(Throwable e){}
                 
                 // rc is reset after each overlapping child, because translation changed it.
                 rc.reshape(rcSelect.x, rcSelect.y, rcSelect.width, rcSelect.height);
             }
        }//for
      }//if
    }//drawXOr
}
