/*
 * Previews and applies a rotation or skew of the current selection while the mouse is dragged from
 * one of its handles. Mouse-down captures the selection rectangle as four corner nodes and centres
 * the anchor in it. Each drag rebuilds the nodes from that rectangle, measures the angle swept
 * around the anchor, transforms the nodes and draws them as an XOR outline. Mouse-up builds the
 * same transformation around the anchor converted to logical coordinates, applies it to the
 * placeable, repaints, deactivates the tool and releases the cached graphics. Corner handles 0 to
 * 3 rotate and side handles 4 to 7 skew.
 */
package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.PlaceableI;
import corel.af.joi.ToolViewI;
import corel.af.joi.TransactableI;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

//**************************************************************************
//**************************************************************************
//**************************************************************************

public class RotateSkewTool extends BaseTool 
{

    //**************************************************************************
    Transformation m_transformation = new Transformation();
    /**
     * Target of the final transformation; only mouseUp applies anything to it.
     */
    PlaceableI m_placeable;
    /**
     * Corner points of the preview outline in device coordinates, in the order setNodes gives
     * them, so paint can join each to the next and close the loop.
     */
    Point [] m_nodes;
    /**
     * Pivot kept in device coordinates; mouseUp converts a copy to logical coordinates and leaves
     * this one unchanged.
     */
    Point m_anchor = new Point(0,0);
    /**
     * Angle from the last drag, in degrees; mouseUp reuses it, and a press and release with no
     * drag applies 0 because mouseDown's init resets it.
     */
    double m_angle;
    private final int NODES = 4;
    /**
     * One AdvGraphics in XOR mode shared by every paint of a gesture until disposeAdvGraphics
     * clears it.
     */
    AdvGraphics m_cacheAdv;
    /**
     * Captured by init; every drag rebuilds the nodes from it, so the transformation is measured
     * from the start of the gesture and not stacked on the last preview.
     */
    Rectangle m_rcSelection;
    
    /**
     * Dividing by this converts radians to degrees: getRotationAngle returns angle / RADIAN, so
     * pi/2 becomes 90.
     */
    static final double RADIAN = 0.017453292519943004;
    // snap step (15 degrees, in radians) used while control is held
    protected double ANGLE_CONSTRAINT = 0.2617993877991;
    
    //**************************************************************************
    public RotateSkewTool(ToolViewI viewI, PlaceableI placeableI) 
    {
        super(viewI);
        m_placeable = placeableI;
        m_nodes = new Point[NODES];
        for (int i = 0; i < NODES; i++) 
        {
            m_nodes[i] = new Point(0,0);
        }
    }
    //**************************************************************************
    public void setParent(BaseTool tool) 
    {
        super.setParent(tool);
        // Initialising on attachment gives the tool nodes and an anchor for the current selection
        // before any event reaches it.
        init();
    }
    //**************************************************************************
    public void init() 
    {
        m_rcSelection = getView().getSelectionRectangle();
        init(m_rcSelection);
        m_transformation.resetTransformation();
        m_angle = 0;
    }
    //**************************************************************************
    public void init(Rectangle rc) 
    {
        setNodes(rc);
        // centerAnchor measures the node bounds, so it must run after setNodes.
        centerAnchor();
    }
    //**************************************************************************
    public void setNodes(Rectangle rc) 
    {
        m_nodes[0].x = rc.x; m_nodes[0].y = rc.y;
        m_nodes[1].x = rc.x + rc.width; m_nodes[1].y = rc.y;
        m_nodes[2].x = rc.x + rc.width; m_nodes[2].y = rc.y + rc.height;
        m_nodes[3].x = rc.x; m_nodes[3].y = rc.y + rc.height;
    }
    //**************************************************************************
    public boolean isRotating() 
    {
        boolean isRotating = false;
        // handles 0-3 are the corner handles
        switch (m_nHandleID) 
        {
        case 0: case 1: 
        case 2: case 3: 
            // Only handles 0 to 3 rotate; every other handle ID takes the skew branch.
            isRotating = true;
            break;
        }
        return isRotating;
    }
    //**************************************************************************
    public boolean mouseDown(Event e, int x, int y) {
        init();
        AdvGraphics adv = getAdvGraphics();
        // The outline is drawn in XOR and only while m_bDragMode is set, so painting on both sides
        // of super.mouseDown pairs each drawn outline with a later erase.
        paint(adv);
        super.mouseDown(e,x,y);
        paint(adv);
        
        return true;
    }
    //**************************************************************************
    public boolean mouseDrag(Event e, int x, int y) {
        AdvGraphics adv = getAdvGraphics();
        paint(adv);
        super.mouseDrag(e,x,y);
        // Transformation and nodes restart from the captured rectangle on each drag, so the angle
        // is applied once to the original shape.
        m_transformation.resetTransformation();
        setNodes(m_rcSelection);
        // Holding control snaps the angle to 15-degree steps.
        m_angle = getRotationAngle(x,y,e.controlDown());
        if (isRotating()) 
        {
            m_transformation.rotateAround(m_angle, m_anchor);
        } 
        else 
        {
            switch (m_nHandleID) 
            {
            case 4: case 6:
                // Handles 4 and 6 skew along x and 5 and 7 along y, each by the negated angle
                // around the anchor; any other ID leaves the transformation reset.
                m_transformation.skew(-m_angle, 0, m_anchor);
                break;
            case 5: case 7:
                m_transformation.skew(0, -m_angle, m_anchor);
                break;
            }
        }
        // Only the preview nodes move; the placeable is untouched until mouseUp.
        m_transformation.transformPoints(m_nodes);
        paint(adv);           
        return true;
    }
    //**************************************************************************
    public boolean mouseUp(Event e, int x, int y) {

        AdvGraphics adv = getAdvGraphics();
        // Erases the last preview outline before the tool ends.
        paint(adv);
        super.mouseUp(e,x,y);
        
        // The transaction is opened before the placeable is transformed, so the change happens
        // inside it.
        if (this.getView() instanceof TransactableI)
        {
            ((TransactableI)this.getView()).startNewTransaction(1,"Resize/Move");
        }
        
        m_transformation.resetTransformation();

        // A copy keeps the device-space anchor intact; the preview used device coordinates, but
        // the placeable is transformed in logical ones.
        Point pt = new Point(m_anchor.x, m_anchor.y);
        adv.deviceToLogic(pt,pt);
        if (isRotating()) 
        {
            m_transformation.rotateAround(m_angle, pt);
        } 
        else 
        {
            switch (m_nHandleID) 
            {
            case 4: case 6:
                m_transformation.skew(-m_angle, 0, pt);
                break;
            case 5: case 7:
                m_transformation.skew(0, -m_angle, pt);
                break;
            }
        }
 
        m_placeable.transform(m_transformation);
        refreshView();
        deactivateTool(this);
        disposeAdvGraphics();
        
        return true;
    }
    //**************************************************************************
    protected void refreshView() 
    {
        if (getView() instanceof java.awt.Component) 
        {
            // Nodes still hold the last drag preview, so the repaint covers both the final outline
            // and the original selection, plus 10 pixels on each side.
            Rectangle rc = getBoundingRectangle().union(m_rcSelection);
            rc.grow(10,10);
            ((java.awt.Component)getView()).repaint(rc.x,rc.y,rc.width,rc.height);
        }
    }
    //**************************************************************************
    public Rectangle getBoundingRectangle() 
    {
        /* get the rectangle that bounds the rotated node points */
        Rectangle rc = new Rectangle();
        // Min and max start at the first node and widen with each other node; else-if suffices
        // because a value below the minimum cannot also exceed the maximum. Example: nodes
        // (10,10), (30,5), (25,40), (0,20) give x 0, y 5, width 30, height 35.
        Point ptMax = new Point(m_nodes[0].x, m_nodes[0].y);
        rc.x = m_nodes[0].x; rc.y = m_nodes[0].y;
        for( int i = 1; i < m_nodes.length; i++)
        {
            if (m_nodes[i].x < rc.x)
            {
                rc.x = m_nodes[i].x;
            }
            else if (m_nodes[i].x > ptMax.x)
            {
                ptMax.x = m_nodes[i].x;
            }
            if (m_nodes[i].y < rc.y)
            {
                rc.y = m_nodes[i].y;
            }
            else if (m_nodes[i].y > ptMax.y)
            {
                ptMax.y = m_nodes[i].y;
            }
        }
        rc.width = ptMax.x - rc.x;
        rc.height = ptMax.y - rc.y;
        
        return rc;
    }
    //**************************************************************************
    public boolean keyUp(Event e, int key) 
    {
        if (key == Event.ESCAPE) 
        {
            // Escape erases the outline and leaves without transforming the placeable; every key
            // is consumed.
            paint(getAdvGraphics());
            super.keyUp(e,key);
            deactivateTool(this);
            disposeAdvGraphics();
        }
        return true;
    }
    //**************************************************************************
    public void setAnchor(int x, int y) 
    {
        m_anchor.x = x;
        m_anchor.y = y;
    }
    //**************************************************************************
    public void centerAnchor() 
    {
        Rectangle rect = new Rectangle(0,0,0,0);
        getBoundingRectangle(rect);
        // Example: nodes bounding (10,20,50,30) put the anchor at (35,35).
        m_anchor.x = rect.x + rect.width/2;
        m_anchor.y = rect.y + rect.height/2;
    }
    //**************************************************************************
    public void paint() 
    {
        paint(getAdvGraphics());
        disposeAdvGraphics();
    }
    //**************************************************************************
    public final void paint(AdvGraphics adv) 
    {
        // Draws nothing unless drag mode is on; the modulo joins the last node back to node 0.
        if (m_bDragMode) 
        {
            for (int i = 0; i < m_nodes.length; i++) 
            {
                adv.getGraphics().drawLine(m_nodes[i].x,m_nodes[i].y,
                                            m_nodes[(i+1)%m_nodes.length].x,
                                            m_nodes[(i+1)%m_nodes.length].y);
            }
        }
    }
    //**************************************************************************
    protected void paintHandle(AdvGraphics adv, Rectangle rect, int position) 
    {
        // Rotate-style handle: an oval with a cross for corners, a horizontal bar for 4 and 6 and
        // a vertical bar for 5 and 7, matching the skew axes in mouseDrag; SelectTool calls this
        // in rotate mode.
        Graphics g = adv.getGraphics();
        Point mid = new Point(rect.x + rect.width/2,
                                rect.y + rect.height/2);
        adv.getGraphics().drawOval(rect.x, rect.y, rect.width, rect.height);
        switch (position) 
        {
        case 0: case 1: 
        case 2: case 3: 
            g.drawLine(mid.x, rect.y, mid.x, rect.y + rect.height);
            g.drawLine(rect.x, mid.y, rect.x + rect.width, mid.y);
            break;
        case 4: case 6:
            g.drawLine(rect.x, mid.y, rect.x + rect.width, mid.y);
            break;
        case 5: case 7:
            g.drawLine(mid.x, rect.y, mid.x, rect.y + rect.height);
            break;
        }
    }
    //**************************************************************************
    public void getBoundingRectangle(Rectangle rc) 
    { 
        Point ptMax = new Point(m_nodes[0].x, m_nodes[0].y);
        rc.x = m_nodes[0].x; rc.y = m_nodes[0].y;
        for( int i = 1; i < m_nodes.length; i++)
        {
            if (m_nodes[i].x < rc.x)
            {
                rc.x = m_nodes[i].x;
            }
            else if (m_nodes[i].x > ptMax.x)
            {
                ptMax.x = m_nodes[i].x;
            }
            if (m_nodes[i].y < rc.y)
            {
                rc.y = m_nodes[i].y;
            }
            else if (m_nodes[i].y > ptMax.y)
            {
                ptMax.y = m_nodes[i].y;
            }
        }
        rc.width = ptMax.x - rc.x;
        rc.height = ptMax.y - rc.y;
    }
    //**************************************************************************
    public AdvGraphics getAdvGraphics()
    {
        // Created once and set to gray XOR, so painting the same outline twice removes it.
        if( m_cacheAdv == null ) {
            m_cacheAdv = super.getAdvGraphics();
            m_cacheAdv.setXORMode(Color.gray);
        }
        return m_cacheAdv;
    }

    //**************************************************************************
    public void disposeAdvGraphics()
    {
        if( m_cacheAdv != null ) {
            m_cacheAdv.dispose();
            // Clearing the cache makes the next getAdvGraphics build a fresh one.
            m_cacheAdv = null;
        }
    }


    //**************************************************************************
    public double getRotationAngle(int x, int y, boolean snapToAngle) 
    {
        // Angle swept around the anchor is the press angle minus the current angle. Example:
        // anchor (0,0), press (10,0), current (0,10) gives 0 - pi/2, returned as -90.
        double theta1 = Math.atan2((m_downPoint.y - m_anchor.y),
                                   (m_downPoint.x - m_anchor.x));
        double theta2 = Math.atan2((y - m_anchor.y),
                                   (x - m_anchor.x));
        double angle = theta1 - theta2;
        if (snapToAngle)
        {
            // Snapping divides by the step, rounds and multiplies back: 0.3 rad gives 1.146,
            // rounds to 1 and returns 15.
            angle = (double) doubleToInt(angle/ANGLE_CONSTRAINT)*ANGLE_CONSTRAINT;
        }
        return (angle /RADIAN);
    }
    //**************************************************************************
    public int doubleToInt(double num)
    {
        // Rounds half away from zero: 2.5 becomes 3, -2.5 becomes -3, and 0.0 takes the negative
        // branch, where -0.5 truncates to 0.
        return (int) ((num > 0.0D) ? num + 0.5D: num - 0.5D);
    }

    //**************************************************************************
    // Translate a mouse position into cursor.
    public void setCursor(int pos) 
    {
        int cursorType = 0; //DEFAULT_CURSOR;
        // Maps handle IDs to cursor type numbers for the base class; 4 and 6 share one type, 5 and
        // 7 another, and unlisted IDs get 0. The corner entries differ from SelectTool's table.
        switch (pos) 
        {
        case 101: cursorType = 13; break;
        case 0:   cursorType = 7; break;
        case 1:   cursorType = 6; break;
        case 2:   cursorType = 4; break;
        case 3:   cursorType = 5; break;
        case 4:   cursorType = 10; break;
        case 5:   cursorType = 8; break;
        case 6:   cursorType = 10; break;
        case 7:   cursorType = 8; break;
        }
        super.setCursor(cursorType);
    }

}
