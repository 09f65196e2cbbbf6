/*
 * Groups child AWT components into one shape that is painted, bounded, styled, copied and saved as
 * a unit. Children are kept in add order in m_graphicList, and add records each ShapeComponent
 * child's transform so that updateTransformedBounds can restore it and reapply the group's single
 * m_transform. The union of the transformed child bounds becomes m_transformedBounds. paint stores
 * the graphics origins that paintShape later uses to place non-shape children. Attribute setters
 * apply to every matching child, getters read from the first match, and setData and getData store
 * the children under keys Shape1 to ShapeN with the count under GroupCount.
 */
package corel.common.drawtools.shapes;

import corel.af.UndoableDataI;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.TransformationI;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.util.LinkedList;
import corel.common.drawtools.drawi.BaseAttributeI;
import corel.common.drawtools.drawi.ExtendedAttributeI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

public class ShapeGroup extends ShapeComponent implements TransferableI, UndoableDataI, ExtendedAttributeI, Persistable
{
    ////////////////////////////////////////////////////////////
    //////////////// CONSTRUCTORS //////////////////////////////
    ////////////////////////////////////////////////////////////
    public ShapeGroup()
    {
	// These origins are overwritten on each paint call and stay at (0,0) until the first one, so
	// paintShape may read these start values.
	m_ptLogOrg = new Point(0, 0);
	m_ptDevOrg = new Point(0, 0);
	
	// This is the only flavor that getTransferData, getTransferDataFlavors and
	// isDataFlavorSupported accept.
	m_Flavor = new DataFlavor("corel.common.drawtools.shapes.ShapeGroup", "ShapeGroup");
	m_graphicList = new LinkedList();
	m_advC = new AdvCoordinates();
    }

    ////////////////////////////////////////////////////////////
    //////////////// PUBLIC METHODS ////////////////////////////
    ////////////////////////////////////////////////////////////
    public void add(java.awt.Component cObj)
    {
	// Recording the transform here gives restoreTransform in updateTransformedBounds a base to
	// return to, so the group transform is applied to the child's state as it was when added.
	if (cObj instanceof ShapeComponent)	// Keep old transform value
	{
	    ((ShapeComponent)cObj).recordTransform();
	}	
	m_graphicList.addElement(cObj);
	// m_nCount counts add calls and is what setData saves as GroupCount; nothing else in this
	// class changes it.
	m_nCount++;
    }

    /**
     * The enumeration yields children in the order they were added.
     */
    public Enumeration getComponents()
    {
	return m_graphicList.elements();
    }

    
    public void paint(AdvGraphics g)
    {
	// Saved before painting so paintShape can tell how far the logical origin has moved when it
	// paints a non-shape child.
	m_ptLogOrg = g.getLogicalOrg();
	m_ptDevOrg = g.getDeviceOrg();

	super.paint(g);
    }
    
    public void paintShape(AdvGraphics g)
    {
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    //Need to paint with new transformation
	    java.awt.Component cObj = (java.awt.Component)children.nextElement();
	    // Shape children paint themselves with the shared graphics; other components only have
	    // device bounds, so their rectangle is mapped through the group transform below.
	    if (cObj instanceof ShapeComponent)
	    {
		((ShapeComponent)cObj).paintShape(g);
	    }
	    else
	    {
		// The device bounds go to logical units, through m_transform, and back to device units;
		// with an identity transform the rectangle ends where it started.
		Rectangle rl = cObj.bounds();
		g.deviceToLogic(rl, rl);
		rl = getTransformedRectangle(m_transform, rl);
		g.logicToDevice(rl, rl);

		// Both origins are converted to device units so that their difference can be subtracted
		// from a device rectangle.
		Point ptCurrLogOrg = g.getLogicalOrg();
		g.logicToDevice(ptCurrLogOrg, ptCurrLogOrg);
		
		Point ptOrgLogOrg = new Point(m_ptLogOrg.x, m_ptLogOrg.y);
		g.logicToDevice(ptOrgLogOrg, ptOrgLogOrg);

		Point ptDiff = new Point();
		ptDiff.x = ptCurrLogOrg.x - ptOrgLogOrg.x;
		ptDiff.y = ptCurrLogOrg.y - ptOrgLogOrg.y;

		// Shift the device rectangle by the change of the logical origin
		rl.x = rl.x - ptDiff.x;
		rl.y = rl.y - ptDiff.y;
		
		// The child paints into a Graphics translated and clipped to the adjusted rectangle, so
		// its own coordinates start at rl's corner.
		Graphics gra = g.getGraphics();
		gra = gra.create(rl.x, rl.y, rl.width, rl.height);
		cObj.paint(gra);
	    }
	}
    }    

    public void updateTransformedBounds()
    {
	Enumeration children = m_graphicList.elements();
	// The first child's rectangle replaces the reset bounds instead of being unioned with the
	// origin.
	boolean bFirst = true;
	m_transformedBounds.reshape(0, 0, 0, 0);

	Rectangle objRect = new Rectangle();	
	while (children.hasMoreElements())
	{
	    Component cObj = (Component)children.nextElement();
	    if (cObj instanceof ShapeComponent)
	    {
		//Remove transform value otherwise it will accumulate
		((ShapeComponent)cObj).restoreTransform();

		//Make sure use same transformation
		((ShapeComponent)cObj).transform(m_transform);
		((ShapeComponent)cObj).getTransformedBounds(objRect);
	    }
	    else
	    {
		// Non-shape children have no transform of their own, so the group transform is applied
		// directly to their logical bounds.
		Rectangle rl = cObj.bounds();
		getAdvCoordinates().deviceToLogic(rl, rl);
		objRect = getTransformedRectangle(m_transform, rl);
	    }

	    if (bFirst)
	    {
		bFirst = false;
		m_transformedBounds.reshape(objRect.x, objRect.y, objRect.width, objRect.height);
	    }
	    else
	    {
		m_transformedBounds.add(objRect);
	    }
	}
    }

    /**
     * Only the top-left and bottom-right corners are transformed and the rectangle is rebuilt from
     * them; for example, (10,20,30,40) has corners (10,20) and (40,60), and a move by (5,5) gives
     * (15,25,30,40). A transform that swaps the order of the corners yields a negative width or
     * height.
     */
    protected Rectangle getTransformedRectangle(TransformationI t, Rectangle rect)
    {
	Point[] ptPoint = new Point[2];
	ptPoint[0] = new Point(rect.x, rect.y);
	ptPoint[1] = new Point(ptPoint[0].x + rect.width, ptPoint[0].y + rect.height);
	t.transformPoints(ptPoint);
	return new Rectangle(ptPoint[0].x, ptPoint[0].y, ptPoint[1].x - ptPoint[0].x, ptPoint[1].y - ptPoint[0].y);
    }
    
    /**
     * Uses the same corner calculation as getTransformedRectangle, but always with the group's own
     * m_transform.
     */
    public Rectangle transformRectangle(Rectangle rect)
    {
	Point[] ptPoint = new Point[2];
	ptPoint[0] = new Point(rect.x, rect.y);
	ptPoint[1] = new Point(ptPoint[0].x + rect.width, ptPoint[0].y + rect.height);
	m_transform.transformPoints(ptPoint);
	return new Rectangle(ptPoint[0].x, ptPoint[0].y, ptPoint[1].x - ptPoint[0].x, ptPoint[1].y - ptPoint[0].y);
    }

    public void finishCreate()
    {
	// With the transform reset, the bounds computed next are the plain union of the children, and
	// they become the group's logical bounds before the superclass completes creation.
	m_transform.resetTransformation();
	updateTransformedBounds();
	setLogicBounds(m_transformedBounds.x, m_transformedBounds.y, m_transformedBounds.width, m_transformedBounds.height);

	super.finishCreate();
    }

    ////////////////////////////////////////////////////////////
    //////////////// IMPLEMENTS Extended Attribute Group ///////
    ////////////////////////////////////////////////////////////
    public void setFill(Object fill)
    {
	// Only children that implement BaseAttributeI receive the fill; other children are skipped.
	Component cObj;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof BaseAttributeI)
	    {
		((BaseAttributeI)cObj).setFill(fill);
	    }
	}
    }
    
    /**
     * Returns the first non-null fill among BaseAttributeI children in add order, or null when
     * none has one or the group is empty.
     */
    public Object getFill()
    {
	Component cObj;
	Object fill = null;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof BaseAttributeI)
	    {
		fill = ((BaseAttributeI)cObj).getFill();
	    }

	    // Once fill is non-null it is returned, so a null from a later child never overrides an
	    // earlier value.
	    if (fill != null)
	    {
		return fill;
	    }
	}
	return fill;
    }

    public void setOutline(Object outline)
    {
	Component cObj;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof BaseAttributeI)
	    {
		((BaseAttributeI)cObj).setOutline(outline);
	    }
	}
    }
    
    /**
     * Follows the same rule as getFill: the first non-null outline in add order, otherwise null.
     */
    public Object getOutline()
    {
	Component cObj;
	Object outline = null;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof BaseAttributeI)
	    {
		outline = ((BaseAttributeI)cObj).getOutline();
	    }

	    if (outline != null)
	    {
		return outline;
	    }
	}
	
	return outline;
    }
    
    ////////////////////////////////////////////////////////////
    //////////////// IMPLEMENTS Star object /////////////////
    ////////////////////////////////////////////////////////////
    public void setStar(boolean b)
    {
	// Applies to PolygonShape children only; a group with none is left unchanged.
	Component cObj;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof PolygonShape)
	    {
		((PolygonShape)cObj).setStar(b);
	    }
	}
    }

    /**
     * Reports the setting of the first PolygonShape child and ignores any later ones; returns
     * false when there is none.
     */
    public boolean getStar()
    {
	Component cObj;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof PolygonShape)
	    {
		return ((PolygonShape)cObj).getStar();
	    }
	}
	return false;
    }

    ////////////////////////////////////////////////////////////
    //////////////// IMPLEMENTS NumSides object /////////////////
    ////////////////////////////////////////////////////////////
    public void setNumSides(int nSides)
    {
	// Sets the side count on every PolygonShape child; this method checks no range.
	Component cObj;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof PolygonShape)
	    {
		((PolygonShape)cObj).setNumSides(nSides);
	    }
	}
    }

    /**
     * Reads only the first PolygonShape child.
     */
    public int getNumSides()
    {
	Component cObj;
	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    cObj = (Component)children.nextElement();
	    if (cObj instanceof PolygonShape)
	    {
		return ((PolygonShape)cObj).getNumSides();
	    }
	}
	
	// Default number of sides when the group holds no polygon
	return 5;
    }

    ////////////////////////////////////////////////////////////
    //////////////// clone /////////////////////////////////////
    ////////////////////////////////////////////////////////////
    public Object clone()
    {
	// The new group is built from copies of the ShapeComponent children only; other components are
	// not copied, and a child whose copying throws is left out. add records and counts each copy,
	// so the new count equals the number of copies made.
	ShapeGroup shapeGroup = new ShapeGroup();

	Enumeration children = m_graphicList.elements();
	while (children.hasMoreElements())
	{
	    java.awt.Component cObj = (java.awt.Component)children.nextElement();
	    try
	    {
		if (cObj instanceof ShapeComponent)
		{
		    ShapeComponent newObj = (ShapeComponent)((ShapeComponent)cObj).clone();
		    // Each copy takes the source child's attributes and then runs onDuplicate before it
		    // joins the group.
		    newObj.updateAttributes((ShapeComponent)cObj);
		    newObj.onDuplicate();
		    shapeGroup.add(newObj);
		}
	    }
	    catch(Exception e)
	    {
	    }
	}
	return shapeGroup;
    }

    ////////////////////////////////////////////////////////////
    ////// IMPLEMENTS TransferableI interface //////////////////
    ////////////////////////////////////////////////////////////
    public Object getTransferData(DataFlavor  flavor) throws NoFlavorException
    {
	if (flavor.equals(m_Flavor))
	{
	    // Transfers a new Dimension holding the group's current size, not the shapes themselves.
	    return new Dimension(size());
	}
	else
	{
	    // Any flavor other than m_Flavor is rejected with NoFlavorException.
	    throw new NoFlavorException(flavor);
	}
    }

    public DataFlavor[] getTransferDataFlavors()
    {
	DataFlavor[] arrFlavors = new DataFlavor[1];
	arrFlavors[0] = m_Flavor;

	return arrFlavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
	if (flavor.equals(m_Flavor))
	{
	    return true;
	}
	return false;
    }

    //////////////////////////////////////////////////////////////////
    //// IMPLEMENTS Persistable interface
    //////////////////////////////////////////////////////////////////
    public long getOID()
    {
	return m_lOID;
    }

    public void setOID(long objectId)
    {
	m_lOID = objectId;
    }

    public void setData(SetData out) throws PersistException
    {
	// The superclass writes its fields first, and getData reads them in the same order.
	super.setData(out);

	int      nIdx = 0;
	String   szObj = new String("");
	Enumeration children = m_graphicList.elements();

	// Children are saved under keys Shape1, Shape2 and so on, numbered from 1 in add order;
	// getData relies on GroupCount matching the number of keys written.
	out.setInt("GroupCount", m_nCount);
	while (children.hasMoreElements())
	{
	    Component cObj = (Component)children.nextElement();
	    szObj = "Shape" + String.valueOf(++nIdx);
	    out.setObject(szObj, cObj);
	}
    }

    public void getData(GetData in) throws PersistException
    {
	super.getData(in);

	String szObj = new String("");

	int nIdx = 0;
	// If GroupCount is zero or negative, no children are read. Each restored child goes through
	// add, so it is counted again and its transform is recorded, just as when the group was built.
	nIdx = in.getInt("GroupCount");
	for (int i = 0; i < nIdx; i++)
	{
	    szObj = "Shape" + String.valueOf(i+1);
	    java.awt.Component cObj = (java.awt.Component)in.getObject(szObj);
	    add(cObj);
	}
    }


    ////////////////////////////////////////////////////////////
    ////////////////// MEMBER VARIABLES ////////////////////////
    ////////////////////////////////////////////////////////////
    private long         m_lOID = -2;
    DataFlavor           m_Flavor;
    /**
     * Holds the children in add order; paintShape, updateTransformedBounds, the attribute methods,
     * clone and setData all walk this list.
     */
    LinkedList           m_graphicList;
    AdvCoordinates	 m_advC;

    /**
     * These are the origins from the most recent paint call, which paintShape uses.
     */
    Point		 m_ptLogOrg;
    Point		 m_ptDevOrg;

    /**
     * Number of add calls, persisted as GroupCount.
     */
    int                  m_nCount;

}
