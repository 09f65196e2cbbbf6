/*
 * Defines an abstract drawable shape that keeps its geometry as a transformation from a fixed
 * local square of object units into logical coordinates, plus a fill, an outline and an optional
 * alternate display object. Geometry changes from the component side (move, resize, reshape) are
 * folded into the transformation by updateTransform; changes from the transform side (transform,
 * objectReshape, node edits) push new logical bounds back through setLogicBounds. Painting, handle
 * drawing and node drawing all save the graphics mapping, remap it onto the transformed bounds
 * adjusted for outline thickness, delegate, then restore it. Attribute and transform changes can
 * be recorded with the parent container's transaction manager and later exchanged back through
 * swap. State is persisted and reloaded by setData and getData under matching key names.
 */
package corel.common.drawtools.shapes;

import corel.af.AttributeContainer;
import corel.af.Component;
import corel.af.Container;
import corel.af.TransactionManager;
import corel.af.Transformation;
import corel.af.UndoableDataI;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;
import corel.af.joi.PlaceableI;
import corel.af.joi.ShapeComponentI;
import corel.af.joi.TransformationI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.common.drawtools.drawi.BaseAttributeI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ShapeComponent extends Component implements UndoableDataI, BaseAttributeI, PlaceableI, Persistable, ShapeComponentI {

    /**
     * Starts with a one-pixel black outline, no fill, an identity transform and no display object.
     */
    public ShapeComponent() {
        m_initialBounds = new Rectangle();
        m_transform = new Transformation();
        m_transformedBounds = new Rectangle();
        m_Fill = null;
        m_Outline = new OutLine(1, Color.black, 0);
        m_nDrawMode = MODE_SHAPEONLY;
        m_ptTemp = new Point[2];
        m_ptTemp[0] = new Point(0, 0);
        m_ptTemp[1] = new Point(0, 0);
        m_displayObj = null;
        m_rcLocal1 = new Rectangle();
    }

	/**
	 * Only the three geometry members get fresh copies here, so the clone can be moved or
	 * transformed without altering this shape's bounds or transform; fill, outline and display
	 * object keep the references super.clone leaves.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		ShapeComponent sc = (ShapeComponent)super.clone();
		sc.m_initialBounds = new Rectangle(m_initialBounds);
		sc.m_transformedBounds = new Rectangle(m_transformedBounds);
		sc.m_transform = new Transformation(m_transform);
		return sc;
	}
	
    /**
     * Transactions are switched off during the copy and the caller's earlier setting is put back
     * afterwards, so a copy begun with transactions already disabled leaves them disabled. Fill
     * and outline go through setFill and setOutline, so this shape gets its own copies, while the
     * display object reference is shared with src.
     */
    public ShapeComponent copyFrom(ShapeComponent src) {
        boolean tmpDisableTransactions = m_bDisableTransactions;
        m_bDisableTransactions = true;

        m_lOID = src.m_lOID;
        m_initialBounds.reshape(src.m_initialBounds.x, src.m_initialBounds.y, src.m_initialBounds.width, src.m_initialBounds.height);
        m_transformedBounds.reshape(src.m_transformedBounds.x, src.m_transformedBounds.y, src.m_transformedBounds.width, src.m_transformedBounds.height);
        m_transform.copyFrom(src.m_transform);
        setFill(src.m_Fill);
        setOutline(src.m_Outline);
        m_nDrawMode = src.m_nDrawMode;
        m_bOutlineBehindFill = src.m_bOutlineBehindFill;
        m_displayObj = src.m_displayObj;

        m_bDisableTransactions = tmpDisableTransactions;

        return this;
    }

//////////////////////////////////////////////////////
//	Protected
//////////////////////////////////////////////////////
	
	// Attributes
	protected Rectangle		m_initialBounds;
	/**
	 * Snapshot taken by recordTransform; stays null until then, which makes restoreTransform
	 * return false.
	 */
	protected Transformation m_recordedTransform;
	/**
	 * Maps the local square of plus or minus OBJECTUNITS into logical coordinates; replaced
	 * wholesale by getData and swap.
	 */
	protected Transformation m_transform;
	/**
	 * Bounding box of the transformed local square, or of the display object when one is set;
	 * paint and the handle and node drawers use it as the logical origin and unit.
	 */
	protected Rectangle 	m_transformedBounds;
	protected Fill 			m_Fill;
	protected OutLine		m_Outline;
	protected Fill			m_disabledFill;
	protected OutLine		m_disabledOutline;
	/**
	 * Starts at -2 until setOID or copyFrom assigns an identifier.
	 */
	private long			m_lOID = -2L;
	protected Fill			m_backupFill;
	protected OutLine		m_backupOutline;
	
	// Following is used internally by derived objects
	protected static final int MODE_SHAPEONLY = 0;
	/**
	 * Only stored and returned here; subclasses read it when painting.
	 */
	protected static final int MODE_DRAWNODES = 1;
	protected int 			m_nDrawMode;
	/**
	 * Key under which transform backups are filed with the transaction manager and recognised
	 * again by swap.
	 */
	protected static int	kTransformation;
	protected boolean		m_bEditing = false;
	protected boolean		m_bOutlineBehindFill = false;
	protected boolean 		m_bDisableTransactions = false;
	protected boolean		m_bDrawWireframe = false;

	/**
	 * When set, this object paints instead of the shape and supplies its transformed bounds and
	 * outline adjustments; transform creates it through createDisplayCurve on a non-orthogonal
	 * transform.
	 */
	protected ShapeComponent m_displayObj;
	protected boolean		m_bHaveDisplayCurve = false;
	
	// Shared temp structs
	protected int OBJECTUNITS = 2560; // Object local unit system
	/**
	 * Scratch corners reused by every updateTransformedBounds call.
	 */
	protected Point[] m_ptTemp;
	/**
	 * Scratch rectangle that receives outline adjustments during paint, drawHandles and drawNode.
	 */
	protected Rectangle m_rcLocal1;

////////////////////////////////////////////////////////////////////////////////
//	Public Interface
////////////////////////////////////////////////////////////////////////////////

	public boolean hasDisplayObj()
	{
		// Reports the flag last written by setData or read by getData, not whether m_displayObj is
		// currently set.
		return m_bHaveDisplayCurve;
	}

	// Get Graphics object associated with container
	public Graphics getGraphics()
	{
		Graphics gr = null;
		// An undisplayable shape borrows graphics from its parent, or from a Container parent's
		// active view; returns null when there is no parent or no active view.
		if(isDisplayable())
			gr = super.getGraphics();
		else
		{
			java.awt.Component parent = getParent();
			if(parent != null)
			{
				// For a container parent, use its active view
				if(parent instanceof Container) {
					java.awt.Component ac = ((Container)parent).getActiveContainerView();
					if( ac != null ) {
						gr = ac.getGraphics();
					}
				} else
					gr = parent.getGraphics();
			}
		}
		return gr;
	}

	// Recording Initial Bounds
	public void recordBounds()
	{
		// Captured bounds are persisted as InitX..InitHeight and reapplied by restoreBounds
		// through logicReshape, which also updates the transform.
		Rectangle local = logicBounds();
		m_initialBounds.reshape(local.x,local.y,local.width,local.height);
	}

	public void restoreBounds()
	{
		logicReshape(m_initialBounds.x, m_initialBounds.y, m_initialBounds.width, m_initialBounds.height);
	}

	public void recordTransform()
	{
		// Stores a copy, so later changes to m_transform do not alter the snapshot.
		m_recordedTransform = new Transformation(m_transform);
	}

	public boolean restoreTransform()
	{
		if(m_recordedTransform != null)
		{
			setTransfo(m_recordedTransform);
			return true;
		}
		else
			return false;
	}

	// Get Device Coordinate bounds
	public Rectangle bounds()
	{
		// logicToDevice converts the rectangle in place, so the returned object holds device
		// coordinates.
		AdvCoordinates ac = getAdvCoordinates();
		Rectangle local = logicBounds();
		ac.logicToDevice(local,local);
		return local;
	}

	public void setEditing(boolean bEditing)
	{
		// Forwarded so the display object, which does the painting when present, sees the same
		// editing state.
		m_bEditing = bEditing;

		if (m_displayObj != null)
			m_displayObj.setEditing(bEditing);
	}

	// Drawing mode: MODE_SHAPEONLY or MODE_DRAWNODES
	public int getDrawMode(){return m_nDrawMode;}
	public void setDrawMode(int nDrawMode){m_nDrawMode = nDrawMode;}

	public void setOutlineBehindFill(boolean b)
	{
		m_bOutlineBehindFill = b;
	}

	public boolean getOutlineBehindFill()
	{
		return m_bOutlineBehindFill;
	}

	// Notion of framing
	public boolean stretchMustMaintainAspectRatio()
	{
		return false;
	}

	public boolean renderFrame()
	{
		return false;
	}

	// Disable/enable fill/outline
	public Object getDisabledFill()
	{
		return m_disabledFill;
	}

	public Object getDisabledOutline()
	{
		return m_disabledOutline;
	}

	public void setDisabledFill(Object Extendedfill)
	{
		// Casting means any non-null argument that is not a Fill throws ClassCastException.
		m_disabledFill = (Fill)Extendedfill;
	}

	public void setDisabledOutline(Object ExtendedOutline)
	{
		m_disabledOutline = (OutLine)ExtendedOutline;
	}

	public void setFillNone()
	{
		m_Fill = null;
		
		if((m_displayObj != null))
		{
			m_displayObj.setFill(m_Fill);
		}
	}

	public boolean hasFill()
	{
		if(m_Fill == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	// Fill interface
	public Object getFill()
	{
		return (Object)m_Fill;
	}

	public void setFill(Object bafill)
	{
		// Arguments that are neither null nor a Fill are ignored, leaving the fill and display
		// object unchanged. A non-null Fill is stored as a copy made by setFillAttributes, and the
		// display object is handed that copy.
		if((bafill == null) || (bafill instanceof Fill))
		{
			if(bafill == null)
			{
				m_Fill = null;
			}
			else
			{
				setFillAttributes((Fill)bafill);
			}
			if(m_displayObj != null)
			{
				m_displayObj.setFill(m_Fill);
			}
		}
	}

	public ShapeComponent createDisplayCurve()
	{
		return null;
	}

	public void paint(AdvGraphics ag)
	{
		// *** Save origins (also see below) ***

		Point ptLogicOrg = ag.getLogicalOrg();
		Point ptLogicUnit = ag.getLogicalUnit();
		Point ptDeviceOrg = ag.getDeviceOrg();
		Point ptDeviceUnit = ag.getDeviceUnit();

		// Map the object's outline to the bounding rectangle coordinates
		if (m_Outline != null)
		{
			// Worked example: outline thickness 4 gives adjustments (2, 2, -4, -4), so a device
			// origin of (100, 50) becomes (102, 52) and a device unit of (200, 100) becomes (196,
			// 96), insetting the drawing by half the stroke.
			getOutlineAdjustments(m_rcLocal1);

			// Apply the outline adjustments to the device coordinates
			ag.setDeviceOrg(ptDeviceOrg.x + m_rcLocal1.x,
							ptDeviceOrg.y + m_rcLocal1.y);
			ag.setDeviceUnit(ptDeviceUnit.x + m_rcLocal1.width,
							 ptDeviceUnit.y + m_rcLocal1.height);
		}

		// Set the logical coordinates
		ag.setLogicalOrg(m_transformedBounds.x, m_transformedBounds.y);
		ag.setLogicalUnit(m_transformedBounds.width,m_transformedBounds.height);

		// If no alternate object is present, render the current one.
		if ((m_displayObj != null))
			m_displayObj.paintShape(ag);
		else
			paintShape(ag);

		// *** Restore origins (also see above) ***
		ag.setDeviceOrg(ptDeviceOrg.x, ptDeviceOrg.y);
		ag.setDeviceUnit(ptDeviceUnit.x, ptDeviceUnit.y);
		ag.setLogicalOrg(ptLogicOrg.x, ptLogicOrg.y);
		ag.setLogicalUnit(ptLogicUnit.x, ptLogicUnit.y);
	}

	// Override this for shape specific painting
	public void paintShape(AdvGraphics ag){}

    /**
     * Translates by the negative device position of the shape's logical bounds, so drawing at (0,
     * 0) on the returned wrapper lands on the shape's top-left corner.
     */
    public AdvGraphics offsetGraphics(AdvGraphics ag)
    {
        Graphics gr = ag.getGraphics();
        Rectangle rcLogicBounds = logicBounds();
        Rectangle rcDeviceBounds = new Rectangle();
        ag.logicToDevice(rcLogicBounds, rcDeviceBounds);
        gr.translate(-rcDeviceBounds.x, -rcDeviceBounds.y);
        return new AdvGraphics(gr);
    }

	public void setFillAttributes(Fill bafill)
	{
		// A null solid colour selects the multi-colour constructor, copying type, colours,
		// positions, offsets, angle, steps and edge pad; otherwise only the solid colour is kept.
		// bafill must not be null.
		if(bafill.getSolidRGBColor() == null)
		{
			m_Fill = new Fill(bafill.getFillType(),bafill.getSubFillType(),bafill.getFillColors().length,bafill.getFillColors(), bafill.getFillColorPos(),
					bafill.getFillXOffset(),bafill.getFillYOffset(), bafill.getFillAngle(),bafill.getFillSteps(), bafill.getFillEdgePad());
		}
		else
		{
			m_Fill = new Fill(bafill.getSolidRGBColor());
		}
	}

	/**
	 * Null in gives null out; the initial empty Fill is always replaced by one of the two
	 * branches.
	 */
	public Fill getNewFill(Fill inputFill)
	{
		if(inputFill == null)
			return null;

		Fill fill = new Fill();

		if(inputFill.getSolidRGBColor() == null)
		{
			fill = new Fill(inputFill.getFillType(),inputFill.getSubFillType(),inputFill.getFillColors().length,inputFill.getFillColors()
					,inputFill.getFillColorPos(),
					inputFill.getFillXOffset(),inputFill.getFillYOffset(), inputFill.getFillAngle(),
					inputFill.getFillSteps(), inputFill.getFillEdgePad());
		}
		else
		{
			fill = new Fill(inputFill.getSolidRGBColor());
		}

		return fill;
	}

	//Outline interface

	public void setOutline(Object baoutline){
		// Same rules as setFill: other object types are ignored, null clears the outline, and the
		// display object receives the resulting outline.
		if((baoutline == null) || (baoutline instanceof OutLine))
		{

			if(baoutline == null)
				m_Outline = null;
			else
				setOutlineAttributes((OutLine)baoutline);

			//propagate to display object
			if(m_displayObj != null){
			m_displayObj.setOutline(m_Outline);
			}
		}
	}
	/**
	 * An existing m_Outline object is reused and overwritten property by property, so anything
	 * holding a reference to it sees the new values; origOutline must not be null.
	 */
	public void setOutlineAttributes(OutLine origOutline)
	{
		if(m_Outline == null)				
			m_Outline = new OutLine();									
										
			m_Outline.setThickness(origOutline.getThickness());			
			m_Outline.setLineStyle(origOutline.getLineStyle());			
			m_Outline.setColor(origOutline.getColor());					
			m_Outline.setLineJoin(origOutline.getLineJoin());			
			m_Outline.setDrawLineJoin(origOutline.getDrawLineJoin());						 
			m_Outline.setLineEnd(origOutline.getLineEnd());				
			m_Outline.setArrowHead(origOutline.getArrowHead());			
			m_Outline.setArrowTail(origOutline.getArrowTail());			
	}
	/**
	 * Builds an independent OutLine carrying the same eight properties that setOutlineAttributes
	 * copies; null in gives null out.
	 */
	public OutLine getNewOutline(OutLine origOutline)
	{
		if(origOutline == null)
			return null;

		OutLine outline = new OutLine();
		
		outline.setThickness(origOutline.getThickness());
		outline.setLineStyle(origOutline.getLineStyle());
		outline.setColor(origOutline.getColor());
		outline.setLineJoin(origOutline.getLineJoin());
		outline.setDrawLineJoin(origOutline.getDrawLineJoin());
		outline.setLineEnd(origOutline.getLineEnd());
		outline.setArrowHead(origOutline.getArrowHead());
		outline.setArrowTail(origOutline.getArrowTail());
		
		return outline;
	}
	public Object getOutline()
		{return (Object)m_Outline;}

	public boolean hasOutline()
	{
		if(m_Outline == null)
			return false;
		else
			return true;
	}

	public void setOutlineNone()
	{
		m_Outline = null;

		if((m_displayObj != null))
		{
			m_displayObj.setOutline(m_Outline);
		}
	}

	// Transformation interface
	public void transform(TransformationI transfo)
	{
		// Create local Curve, if non-isotropic scaling has been detected.
		if ((transfo instanceof Transformation))
			if ((!((Transformation )transfo).isOrthogonal()))
			{
				// Created only once; the base createDisplayCurve returns null, so the base shape
				// keeps painting itself.
				if ((m_displayObj == null))
					m_displayObj = createDisplayCurve();
			}

		// Transaction Handling
		if(getTransactionManager() != null)
			getTransactionManager().backup(this,new Integer(kTransformation),new Transformation(m_transform));

		m_transform.transform(transfo);

		if (m_displayObj != null)
			m_displayObj.setTransfo(m_transform);

		updateTransformedBounds();
		// setLogicBounds goes straight to the superclass reshape, so the component's bounds follow
		// the new transform without running updateTransform.
		setLogicBounds(m_transformedBounds.x,m_transformedBounds.y,m_transformedBounds.width,m_transformedBounds.height);
	}

	public void setTransfo(TransformationI transfo)
	{
		// Transaction Handling
		if(getTransactionManager() != null)
			getTransactionManager().backup(this,new Integer(kTransformation),new Transformation(m_transform));

		// Reset followed by compose replaces the transform with the given one; the display object
		// and transformed bounds are not touched here.
		m_transform.resetTransformation();
		m_transform.transform(transfo);
	}

	public TransformationI getTransfo()
	{
		return (TransformationI)m_transform;
	}

	// No-op in the base shape
	public void setUIStates(Hashtable hash)
	{
	}

	// No-op in the base shape
	public void updateUI(Hashtable hash)
	{
	}
        
        public void AddPointToLine(int x, int y)
        {
            // No-op in the base shape
        }
        
        public void updateEndPoint(int x, int y)
        {
            // No-op in the base shape
        }

	// Transaction control
	public void DisableTransactions()
	{
		m_bDisableTransactions = true;
	}

	public void EnableTransactions()
	{
		m_bDisableTransactions = false;
	}

	public TransactionManager getTransactionManager()
	{
		// Returns null when transactions are disabled, when there is no parent, or when the parent
		// is not a Container.
		if (!m_bDisableTransactions && getParent() != null)
		{
			java.awt.Component c = getParent();
			if (c instanceof Container)
				return((Container)getParent()).getTransactionManager();
		}
		return(null);
	}

	// Hit test, with search margin in pixels
	public boolean contains(Point pt, int nMargin)
	{
		Rectangle rect = logicBounds();
		// Example: bounds (10, 10, 20, 20) with margin 2 become (8, 8, 24, 24), so a point at (31,
		// 8) is inside while (32, 8) is not.
		rect.grow(nMargin, nMargin);
		return(rect.inside(pt.x, pt.y));
	}

	public void drawHandlesEx(AdvGraphics ag, boolean bRedraw){}

	public void drawHandles(AdvGraphics ag, boolean bRedraw)
	{
		// *** Save origins (also see below) ***

		Point ptLogicOrg = ag.getLogicalOrg();
		Point ptLogicUnit = ag.getLogicalUnit();
		Point ptDeviceOrg = ag.getDeviceOrg();
		Point ptDeviceUnit = ag.getDeviceUnit();

		// Map the object's outline to the bounding rectangle coordinates
		if (m_Outline != null)
		{
			getOutlineAdjustments(m_rcLocal1);

			// Apply the outline adjustments to the device coordinates
			ag.setDeviceOrg(ptDeviceOrg.x + m_rcLocal1.x,
							ptDeviceOrg.y + m_rcLocal1.y);
			ag.setDeviceUnit(ptDeviceUnit.x + m_rcLocal1.width,
							 ptDeviceUnit.y + m_rcLocal1.height);
		}

		// Set the logical coordinates
		ag.setLogicalOrg(m_transformedBounds.x, m_transformedBounds.y);
		ag.setLogicalUnit(m_transformedBounds.width,m_transformedBounds.height);

		// Uses the same save, remap and restore sequence as paint, so handles line up with the
		// painted shape.
		drawHandlesEx(ag, bRedraw);

		// *** Restore origins (also see above) ***
		ag.setDeviceOrg(ptDeviceOrg.x, ptDeviceOrg.y);
		ag.setDeviceUnit(ptDeviceUnit.x, ptDeviceUnit.y);
		ag.setLogicalOrg(ptLogicOrg.x, ptLogicOrg.y);
		ag.setLogicalUnit(ptLogicUnit.x, ptLogicUnit.y);
	}

	// Node editor interface.
	public void drawNode(AdvGraphics ag, NodeShape node)
	{
		// *** Save origins (also see below) ***

		Point ptLogicOrg = ag.getLogicalOrg();
		Point ptLogicUnit = ag.getLogicalUnit();
		Point ptDeviceOrg = ag.getDeviceOrg();
		Point ptDeviceUnit = ag.getDeviceUnit();

		// Map the object's outline to the bounding rectangle coordinates
		if (m_Outline != null)
		{
			getOutlineAdjustments(m_rcLocal1);

			// Apply the outline adjustments to the device coordinates
			ag.setDeviceOrg(ptDeviceOrg.x + m_rcLocal1.x,
							ptDeviceOrg.y + m_rcLocal1.y);
			ag.setDeviceUnit(ptDeviceUnit.x + m_rcLocal1.width,
							 ptDeviceUnit.y + m_rcLocal1.height);
		}

		// Set the logical coordinates
		ag.setLogicalOrg(m_transformedBounds.x,	m_transformedBounds.y);
		ag.setLogicalUnit(m_transformedBounds.width,m_transformedBounds.height);

		// The node gets the shape's transform so it can map its own points the way the shape does.
		node.draw(ag, m_transform);

		// *** Restore origins (also see above) ***
		ag.setDeviceOrg(ptDeviceOrg.x, ptDeviceOrg.y);
		ag.setDeviceUnit(ptDeviceUnit.x, ptDeviceUnit.y);
		ag.setLogicalOrg(ptLogicOrg.x, ptLogicOrg.y);
		ag.setLogicalUnit(ptLogicUnit.x, ptLogicUnit.y);
	}
        
	public void initializeGraphics(AdvGraphics ag)
	{
		java.awt.Container parent = getParent();
		// Only a Container parent can set up the graphics; otherwise ag is left as it is.
		if(parent instanceof Container)
		{
			((Container)parent).initializeGraphics(ag);
		}
	}

	// AttributeContainer container Manipulation
	public boolean swap(Object oAttrKey, AttributeContainer attrContainer)
	{
		// The stored attribute and the current one trade places, so each call leaves the container
		// holding the value it replaced and a second swap undoes the first. A stored value of the
		// wrong type returns false before anything changes.
		if (oAttrKey instanceof Integer)
		{
			if (((Integer)oAttrKey).intValue() == kTransformation)
			{
				Object oAttrs = attrContainer.getAttribute();

				Transformation attrs = null;
				try{
					attrs = (Transformation)oAttrs;
				}
				catch(ClassCastException e){return(false);}

				invalidate();
				attrContainer.setAttribute(m_transform);
				m_transform = attrs;
				// Only transformed bounds are recomputed after a transform swap; fill and outline
				// swaps do not reach the display object.
				updateTransformedBounds();
				invalidate();
				return(true);
			}
                        
			else if (((Integer)oAttrKey).intValue() == 201)
			{
				Object oAttrs = attrContainer.getAttribute();

				Fill attrs = null;
				try{
					attrs = (Fill)oAttrs;
				}
				catch(ClassCastException e){return(false);}

				invalidate();
				attrContainer.setAttribute(m_Fill);
				m_Fill = attrs;
				invalidate();
				return(true);
			}

			else if (((Integer)oAttrKey).intValue() == 200)
			{
				Object oAttrs = attrContainer.getAttribute();
				
				OutLine attrs = null;
				try{
					attrs = (OutLine)oAttrs;
				}
				catch(ClassCastException e){return(false);}
				
				invalidate();
				attrContainer.setAttribute(m_Outline);
				m_Outline = attrs;
				invalidate();
				return(true);
			}
		}
		// Not recognized
		return(false);
	}
	
	// Persistable
	public long getOID()
	{
		return m_lOID;
	}
	
	public void setOID(long lOID)
	{
		m_lOID = lOID;
	}
	
	public void setData(SetData sd) throws PersistException
	{
		super.setData(sd);

		sd.setInt("InitX", m_initialBounds.x);
		sd.setInt("InitY", m_initialBounds.y);
		sd.setInt("InitWidth", m_initialBounds.width);
		sd.setInt("InitHeight", m_initialBounds.height);
		
		// Fill and outline are written only when they are Persistable, which is why getData treats
		// those keys as optional.
		if (m_Fill != null && m_Fill instanceof Persistable)
			sd.setObject("Fill", m_Fill);
		if (m_Outline != null && m_Outline instanceof Persistable)
			sd.setObject("Outline", m_Outline);
				
		sd.setBoolean("OutlineBehindFill", m_bOutlineBehindFill);
		
		sd.setObject("Transformation", m_transform);
		if (m_recordedTransform != null)
		{
			sd.setObject("RecordedTransformation", m_recordedTransform);
		}
		// The flag is refreshed from the current display object on every save, which also changes
		// what hasDisplayObj reports; the display object itself is not written.
		if (m_displayObj != null)
			m_bHaveDisplayCurve = true;
		else
	 		m_bHaveDisplayCurve = false;
 		sd.setBoolean("HaveDisplayCurve", m_bHaveDisplayCurve);		
	}

	public void getData(GetData gd) throws PersistException
	{ 
		super.getData(gd);
		
		m_initialBounds.x = gd.getInt("InitX");
		m_initialBounds.y = gd.getInt("InitY");
		m_initialBounds.width = gd.getInt("InitWidth");
		m_initialBounds.height = gd.getInt("InitHeight");
		
		// Fill, Outline and RecordedTransformation may be absent and are looked up first; the
		// other keys are read unconditionally.
		if (isStringInData("Fill", gd))
			m_Fill = (Fill)gd.getObject("Fill");
		
		if (isStringInData("Outline", gd))
			m_Outline = (OutLine)gd.getObject("Outline");
		
		m_bOutlineBehindFill = gd.getBoolean("OutlineBehindFill");
		
		// The loaded transform replaces the existing object rather than being copied into it.
		m_transform = (Transformation)gd.getObject("Transformation");
		if (isStringInData("RecordedTransformation", gd))
			m_recordedTransform = (Transformation)gd.getObject("RecordedTransformation");
		m_bHaveDisplayCurve = gd.getBoolean("HaveDisplayCurve");
	}
	
	public boolean isStringInData(String name, GetData gd) throws PersistException
	{
		// Linear, case-sensitive scan of every stored name.
		for (Enumeration e = gd.getNames(); e.hasMoreElements(); )
		{
			String s = (String)e.nextElement();
			if (s.equals(name))
			{
				return true;
			}
		}
		
		return false;
	}
	
	// Geometry Manipulation
	public void move(int x, int y)
	{
		super.move(x,y);
		// updateTransform compares the new logical bounds against the old transformed bounds, so
		// it must run before updateTransformedBounds overwrites them.
		updateTransform();
		updateTransformedBounds();
	}

	public void resize(int width, int height)
	{
		super.resize(width,height);
		updateTransform();
		updateTransformedBounds();
	}

	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x,y,width,height);
		updateTransform();
		updateTransformedBounds();
	}

	public void logicReshape(int x, int y, int width, int height)
	{
		super.logicReshape(x,y,width,height);
		updateTransform();
		updateTransformedBounds();
	}

	public void logicResize(int width, int height)
	{
		super.logicResize(width,height);
		updateTransform();
		updateTransformedBounds();
	}

	public void logicMove(int x, int y)
	{
		super.logicMove(x,y);
		updateTransform();
		updateTransformedBounds();
	}

	// Updates transformation with the new bounds, after a move,
	// or non-isotropic resize operation.
	protected void updateTransform()
	{
		// Worked example: transformed bounds (0, 0, 100, 50) and new logical bounds (10, 20, 200,
		// 50) move the transform by (10, 20), give right = 2.0 and bottom = 1, and stretch by
		// (2.0, 1) about (10, 20).
		Rectangle rnew = logicBounds();
		if(rnew.x != m_transformedBounds.x || rnew.y != m_transformedBounds.y)
			m_transform.moveBy(new Dimension(rnew.x-m_transformedBounds.x,rnew.y-m_transformedBounds.y));

		double right = 1;
		if(rnew.width != m_transformedBounds.width)
		{
			// A zero old width leaves the factor at 1 rather than dividing by zero; the same holds
			// for height below.
			if(m_transformedBounds.width != 0)
				right =
				(double)rnew.width/(double)m_transformedBounds.width;
		}

		double bottom = 1;
		if(rnew.height != m_transformedBounds.height)
		{
			if(m_transformedBounds.height != 0)
				bottom =
					(double)rnew.height/(double)m_transformedBounds.height;
		}

		if(right != 1 || bottom != 1)
		{
			Point ref = new Point(rnew.x,rnew.y);
			m_transform.stretch(right,bottom,ref);
		}

		// Update the "display obj" curve
		if (m_displayObj != null)
			m_displayObj.setTransfo(m_transform);
	}

	protected void updateTransformedBounds()
	{
		if (m_displayObj != null)
		{
			m_displayObj.updateTransformedBounds();
			m_displayObj.getTransformedBounds(m_transformedBounds);
		}
		else
		{
			// The two opposite corners of the local square are transformed, and min and abs turn
			// them into a positive-size box whatever the transform's orientation.
			m_ptTemp[0].x = -OBJECTUNITS; m_ptTemp[0].y = +OBJECTUNITS;
			m_ptTemp[1].x = +OBJECTUNITS; m_ptTemp[1].y = -OBJECTUNITS;

			m_transform.transformPoints(m_ptTemp);

			m_transformedBounds.x = Math.min(m_ptTemp[0].x,m_ptTemp[1].x);
			m_transformedBounds.y = Math.min(m_ptTemp[0].y,m_ptTemp[1].y);
			m_transformedBounds.width = Math.abs(m_ptTemp[1].x-m_ptTemp[0].x);
			m_transformedBounds.height = Math.abs(m_ptTemp[1].y-m_ptTemp[0].y);
		}
	}

	public void getTransformedBounds(Rectangle transformedBounds)
	{
		transformedBounds.reshape(
			m_transformedBounds.x,
			m_transformedBounds.y,
			m_transformedBounds.width,
			m_transformedBounds.height);
	}

	public void objectReshape(int x, int y, int w, int h)
	{
		// The offsets and factors are chosen so that, with the move applied before the stretch,
		// corner (-2560, 2560) lands on (x, y) and (2560, -2560) on (x + w, y + h); the negative y
		// factor flips the local y axis.
		m_transform.resetTransformation();
		m_transform.moveBy(x+OBJECTUNITS,y-OBJECTUNITS);

		m_transform.stretch(
				(double)w/(double)(OBJECTUNITS*2),
				-(double)h/(double)(OBJECTUNITS*2),
				new Point(x,y));

		// Update the "display obj" curve
		if (m_displayObj != null)
			m_displayObj.setTransfo(m_transform);

		setLogicBounds(x,y,w,h);
		updateTransformedBounds();
	}

	public void getOutlineAdjustments(Rectangle adj)
	{
		int outlineWidth;

		// With no outline, adj is left exactly as the caller passed it.
		if (m_Outline == null)
			return;

		if (m_displayObj != null)
		{
			m_displayObj.getOutlineAdjustments(adj);
			return;
		}

		// Adjust top left origin by +/- half the draw width.
		// Goal is merely to inset the outline rectangle from the outside.
		// Then, adjust the bounding width by the draw width.

		outlineWidth = m_Outline.getThickness();
		if(outlineWidth > 1)
		{
			// Thickness 3 gives an inset of 1 (integer division) and size change -3; thickness 1
			// or less gives no inset but still shrinks by the thickness.
			adj.x = adj.y = outlineWidth/2;
		}
		else
		{
			adj.y = 0;
			adj.x = 0;
		}

		adj.width = adj.height = -outlineWidth;
	}

	public void setLogicBounds(int x, int y, int w, int h)
	{
		// Bypasses this class's logicReshape, so the bounds change without updateTransform folding
		// it back into the transform.
		super.logicReshape(x,y,w,h);
	}

	public void finishCreate()
	{
		// The bounds at creation become the initial bounds that restoreBounds returns to.
		recordBounds();
	}

	// Returns Version Number
	public int getVersion()
	{ return 1000; }

	//
	// Initiate drag edit operations
	//
	public void initDrag(AdvGraphics aGraphic, NodeShape node){setWireframeAttributes();
	setWireframe(true);
	}	

	//
	// I am finishing edit actions.  Reset the object from what was done
	//

	public void finishNodeEdit() 
	{
		// The graphics obtained here are disposed right after use, and the transformed bounds are
		// then pushed back as the new logical bounds.
		AdvGraphics ag = getAdvGraphics();
		
		finishNodeEdit(ag);
		ag.dispose();
		
		updateTransformedBounds();
		setLogicBounds(m_transformedBounds.x,m_transformedBounds.y,m_transformedBounds.width,m_transformedBounds.height);
	}

	public void finishNodeEdit(AdvGraphics ag) 
	{
		// adjust the OutLine back to their original values
		setShapeAttributes();
		setWireframe(false);
	}
	
	public void setWireframeAttributes()
	{
		if(!getWireframe())
		{
			// The backup is taken only once; a second call keeps the first saved attributes. A
			// missing outline gives a black wireframe, the default outline colour.
			if(m_backupOutline == null && m_backupFill == null)
			{
				m_backupOutline = m_Outline;
				m_backupFill = m_Fill;
				m_Outline = new OutLine(1, (m_Outline != null) ? m_Outline.getColor() : Color.black, 0);
				m_Fill = null;
			}
		}
	}
	
	public void setShapeAttributes()
	{
		if(getWireframe())
		{
			// setOutline and setFill copy the backups in, and clearing the backups lets the next
			// setWireframeAttributes take a fresh one; a null backup leaves that attribute empty.
			setOutline(m_backupOutline);
			setFill(m_backupFill);
			m_backupFill = null;
			m_backupOutline = null;
		}		
	}

	public void setWireframe(boolean bDrawWireframe)
	{
		m_bDrawWireframe = bDrawWireframe;
	}
	
	public boolean getWireframe()
	{
		return m_bDrawWireframe;
	}
	
	public void onPaste()
	{
		updateTransform();
		updateTransformedBounds();
	}
	
	public void updateAttributes(ShapeComponent sc)
	{
		setOutlineBehindFill(sc.getOutlineBehindFill());
		setFill(sc.getFill());
		setOutline(sc.getOutline());
		// The source transform is composed onto the current one rather than replacing it.
		m_transform.transform(sc.getTransfo());

		if(sc.hasDisplayObj())
		{
			// The source shape itself, not its display object, becomes this shape's display
			// object.
			setClonedDisplayObj(sc);
		}
        
	}
    
	public void onDuplicate()
	{
		// Re-derives the transform from the current bounds, as onPaste does.
		updateTransformedComponent();
	}
        
	public void updateTransformedComponent()
	{
		updateTransform();
		updateTransformedBounds();
	}

	public void setClonedDisplayObj(ShapeComponent sc) {
		m_displayObj = sc;
	}

	public Rectangle getUpdateRect() {
		// The update area is the logical bounds, without any outline adjustment.
		return logicBounds();
	}
}
