package corel.common.drawtools.shapes;

import corel.af.AttributeContainer;
import corel.af.Transformation;
import corel.af.UndoableDataI;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Dimension;
import java.awt.Point;

/**
 *	Class for the segment nodes
 *  <pre>
 *		The data format for node shapes
 *		----------------------------------------------------------------
 *		Data Title		: Default Flavor:"corel.common.drawtools.shapes.NodeShape"
 *		Presentation Name: "NodeShape"
 *
 *		Data Format
 *
 *		Variable Name        Variable Type    Use
 *		LX					(int)             Position of the point in logical coordinate
 *		LY                  (int)             Position of the point in logical coordinate
 *		NodeType            (short)16 bit     Node type of the node
 *  </pre>
 */
public class NodeShape implements	TransferableI,
                                    Persistable,
                                    UndoableDataI
{
	DataFlavor m_Flavor;
	/**
	 * -2 is the ID until setOID or copyFrom assigns one.
	 */
	private long m_lOID = -2;
    /*
     *	Node position in logical units
     */
	protected Point m_ptNodePos;
    protected Point[] m_ptTempPos;
    /*
     *  Node mask bits
     */
    private short m_sNodeType;
    /*
     *  Node attribute constants
     */
    public static final short INVALID_FIELD = -1;
    /*
	 *	Select bit 0
	 */
	private static final short SEL_MASK = 0x0001;
	private static final short SEL_OFFSET = 0;	/*	To store a specific bit field at an appropriate place */
    /*
     *  User set node bit 1
     */
	private static final short US_MASK = 0x0002;
    private static final short US_OFFSET = 1;
    /*
     *	Segment type Bits(2-3 bits)
     */
    private static final short ST_MASK  = 0x000C;       //  Segment type mask
    private static final short ST_OFFSET= 2;       //  Node segment type offset

    public static final short ST_MOVE   = 0;    /*  Move segment    */
    public static final short ST_LINE   = 1;    /*  Line segment    */
    public static final short ST_CURVE  = 2;    /*  Bezier Segment    */
    public static final short ST_ARC    = 3;    /*  Arc segment    */

	/*
     *	Continuity Bits( 4-5 Bits )
     */
    private static final short CT_MASK      =   0x0030;      //  Continuty mask
    private static final short CT_OFFSET    =   4;      //  Node continuty type offset

    public static final short CT_CUSP   = 0;    /*  NODE is a cusp    */
    public static final short CT_SMOOTH = 1;    /*  NODE is a smooth curve    */
    public static final short CT_SYMMET = 2;    /*  NODE is a symmetric    */
    /*
     *  Node radius in device units
     */
    public static final short kNodeRadius = 3;
    public static final short kArcNodeRadius = 2;
    /*
	 *	AttributeContainer
     *  Key 4000 : For accessing the node position
	 */
	public static final int kNodePos = 4000;

    public NodeShape()
    {
        init();
        m_ptNodePos = new Point(0,0);
        // A default node is a smooth move node at the origin, not selected and not user set.
        setSegType       (ST_MOVE);
        setContType      (CT_SMOOTH);
    }
    // The parent shape is not stored by the node.
    public NodeShape(PolycurveShape pParent, int x, int y,
                  short sSegType,short sContType, boolean bUserSet)
    {
        init();
        m_ptNodePos = new Point(x, y);
        setSegType(sSegType);
        setContType(sContType);
        setUserNode(bUserSet);
    }
    /*!
        \brief  Similar to the constructor except that this method does
                not require a polyshape

        \pre    x position of the node.
        \pre    y position of the node.
        \pre    Type of segment the node represents.
        \pre    Type of continuity the node represents.
        \pre    User specified attribute of the node
        \return NodeShape
     */
    public NodeShape(int x, int y, short sSegType, short sContType, boolean bUserSet)
    {
        init();
        m_ptNodePos = new Point(x, y);
        setSegType(sSegType);
        setContType(sContType);
        setUserNode(bUserSet);
    }
    /*!
        \brief  Modify the node attributes, without pointer manipulation

        \pre    x position of the node
        \pre    y position of the node
        \pre    Type of segment
        \pre    Type of continuity
        \pre    User Node

        \return None
        \post   Segment fields are modified
     */
    public void setNode(int x, int y,short sSegType,
        short sContType, boolean bUserSet)
    {
        m_ptNodePos.x  = x;
        m_ptNodePos.y  = y;
        setSegType(sSegType);
        setContType(sContType);
        setUserNode(bUserSet);
    }
    /*!
        \brief  Copies flavor, ID, position and node type from another node

        \pre    Node to copy from
        \return None
     */
    public void copyFrom(NodeShape nodeShape)
    {
        // Unlike clone, this carries over the persistence ID and the whole bit field, selection
        // included, and writes into this node's own Point rather than sharing the source's.
        m_Flavor = nodeShape.m_Flavor;
        m_lOID   = nodeShape.m_lOID;
        m_ptNodePos.x = nodeShape.m_ptNodePos.x;
        m_ptNodePos.y = nodeShape.m_ptNodePos.y;
        m_sNodeType  = nodeShape.m_sNodeType;
    }
    protected void init()
    {
        m_sNodeType  = 0;
        m_Flavor = new DataFlavor("corel.common.drawtools.shapes.NodeShape", "NodeShape");
        // A single scratch point is allocated once per node and reused by every draw call.
        m_ptTempPos = new Point[1];
        m_ptTempPos[0] = new Point(0,0);
    }
	public void setPosition(int x, int y)
	{
		m_ptNodePos.x = x;
		m_ptNodePos.y = y;
	}
	public void setPosition(Point pt)
	{
		m_ptNodePos.x = pt.x;
		m_ptNodePos.y = pt.y;
	}
	public Point getPosition()
	{
		// A new Point is returned so callers cannot move the node through it.
		return new Point(m_ptNodePos.x, m_ptNodePos.y);
	}
	public void setSegType(short sSegType)
	{
        short sState;
        sState = m_sNodeType;
        sState &= (~ST_MASK);
        // Only the low two bits of sSegType survive the shift and mask, so a value of 5 is stored
        // as ST_LINE (5 << 2 = 20, 20 & 0x000C = 4, read back as 1).
        sState |= ((sSegType <<ST_OFFSET) & ST_MASK);
        m_sNodeType = sState;
    }
	public short getSegType()
	{
        // Reads back what the setter stored: a node type of 0x0009 has segment bits 0x0008, giving
        // ST_CURVE (2).
        return (short)((m_sNodeType&ST_MASK)>>ST_OFFSET);
    }
    public void setContType(short sContType)
    {
        short sState;
        sState = m_sNodeType;
        sState &= (~CT_MASK);
        // Only the low two bits of sContType survive, so the field holds 0 to 3 even though only
        // CT_CUSP, CT_SMOOTH and CT_SYMMET are named; INVALID_FIELD (-1) would be stored as 3.
        sState |= ((sContType<<CT_OFFSET) & CT_MASK);
        m_sNodeType = sState;
    }
    public short getContType()
    {
        return (short)((m_sNodeType&CT_MASK)>>CT_OFFSET);
    }

	public void setUserNode(boolean bVal)
	{
        short sVal = (short)(bVal ?  1:0);
        short sState;
        sState = m_sNodeType;
        sState &= (~US_MASK);
        // The cast back to short keeps the shifted value in the short field; the mask limits the
        // write to bit 1, so true sets 0x0002 and false clears it.
        sState |= ((short)(sVal<<US_OFFSET) & US_MASK);
        m_sNodeType = sState;
	}
	public boolean isUserNode()
	{
        short sVal = (short)((m_sNodeType&US_MASK)>>US_OFFSET);
        return (sVal > 0);
	}
    public void select(boolean bVal)
    {
        short sVal = (short)(bVal ?  1:0);
        short sState;
        sState = m_sNodeType;
        sState &= (~SEL_MASK);
        sState |= (sVal & SEL_MASK);
        m_sNodeType = sState;
    }
    public boolean isSelected()
    {
        short sVal;
        sVal = (short)(m_sNodeType & SEL_MASK);
        // Only bit 0 is kept by the mask, so the value is 0 or 1 and never negative.
        if (sVal <= 0)
            return false;
        return true;
    }
    private void setBitField(short sMask, short sOffset, short s )
    {
        short sState;
        sState = m_sNodeType;
        sState &= (~sMask);
        sState |= ((s<<sOffset) & sMask);
        m_sNodeType = sState;
    }
    private short getBitField(short sMask, short sOffset)
    {
        return (short)((m_sNodeType&sMask)>>sOffset);
    }
	public Point getPosition(Point rt)
	{
		rt.x = m_ptNodePos.x;
		rt.y = m_ptNodePos.y;
		return rt;
	}
    public void drawSelected(AdvGraphics gr, Transformation trans)
    {
        int nRadius = kNodeRadius;
        short sSegType = getSegType();
        // Arc nodes use the smaller radius, so their marker is 4 device units across instead of 6.
        if (sSegType == NodeShape.ST_ARC)
            nRadius = kArcNodeRadius;

        // The position is copied into the scratch array so transformPoints and logicToDevice can
        // work in place without moving the stored logical position.
        m_ptTempPos[0].x = m_ptNodePos.x;
        m_ptTempPos[0].y = m_ptNodePos.y;
        if (trans != null)
            trans.transformPoints(m_ptTempPos);
        // Source and destination are the same Point, so the device coordinates replace the
        // transformed logical ones in the scratch point.
        gr.logicToDevice(m_ptTempPos[0], m_ptTempPos[0]);
		java.awt.Graphics jv = gr.getGraphics();
		java.awt.Color color = gr.getColor();
		jv.setColor(java.awt.Color.black);
        // The oval's bounding box is centred on the device point: with kNodeRadius 3 a node at
        // (10, 10) gives a 6 by 6 box from (7, 7).
        int x1      = m_ptTempPos[0].x - nRadius;
        int y1      = m_ptTempPos[0].y - nRadius;
        int height  = 2*nRadius;
        int width   = 2*nRadius;
		jv.drawOval(x1,y1,width,height);
		// The colour read from AdvGraphics is put back on the underlying Graphics after drawing in
		// black.
		jv.setColor(color);
    }
    public void draw(AdvGraphics gr, Transformation trans)
    {
        int nRadius = kNodeRadius;
        short sSegType = getSegType();
        if (sSegType == NodeShape.ST_ARC)
            nRadius = kArcNodeRadius;

        m_ptTempPos[0].x = m_ptNodePos.x;
        m_ptTempPos[0].y = m_ptNodePos.y;
        if (trans != null)
            trans.transformPoints(m_ptTempPos);
        gr.logicToDevice(m_ptTempPos[0], m_ptTempPos[0]);
		java.awt.Graphics jv = gr.getGraphics();
		java.awt.Color color = gr.getColor();
		jv.setColor(java.awt.Color.black);
        int x1      = m_ptTempPos[0].x - nRadius;
        int y1      = m_ptTempPos[0].y - nRadius;
        int height  = 2*nRadius;
        int width   = 2*nRadius;
		jv.drawOval(x1,y1,width,height);
		jv.setColor(color);
    }

	// Clone method inherited from java.lang.Object
    public Object clone()
    {
        // The copy gets a fresh flavor, the default ID of -2 and a cleared select bit, since only
        // position, segment, continuity and user bits are passed on.
        return new NodeShape(m_ptNodePos.x, m_ptNodePos.y,
            getSegType(),getContType(),isUserNode());
    }

    // Implement the TransferableI interface
    public Object getTransferData(DataFlavor flavor)
        throws corel.af.joi.datatransfer.NoFlavorException
    {
        int nRadius = kNodeRadius;
        short sSegType = getSegType();
        if (sSegType == NodeShape.ST_ARC)
            nRadius = kArcNodeRadius;
		if(flavor.equals(m_Flavor))
		{
			// The transfer data is the marker size in device units, 6 by 6 for most nodes and 4 by
			// 4 for arc nodes, not the node itself.
			return (Object) new Dimension(2 * nRadius, 2 * nRadius);
		}
		else
		{
			throw(new corel.af.joi.datatransfer.NoFlavorException(flavor));
		}
    }
    public DataFlavor[] getTransferDataFlavors()
    {
		DataFlavor[] df = new DataFlavor[1];
		df[0] = m_Flavor;
		return df;
    }
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return(flavor.equals(m_Flavor));
	}

    /*
     *	Persistence interface's methods
     */

	/*!
		\brief	Returns object's ID

		\pre	None
		\return	long - object's ID
	 */
	public long getOID()
	{
        return m_lOID;
	}
	/*!
		\brief	Sets object's ID

		\pre	long - object's ID
		\return	None
	 */
	public void setOID(long lOID)
	{
        m_lOID = lOID;
	}

	/*!
		\brief	Sets object data
	 */
	public void setData(SetData objSetData) throws PersistException
	{
		objSetData.setInt("LX", m_ptNodePos.x);
		objSetData.setInt("LY", m_ptNodePos.y);
		// The whole bit field is written, so the select bit is persisted along with segment,
		// continuity and user bits.
		objSetData.setShort("NodeType", m_sNodeType);
	}
	/*!
		\brief	Gets object data
	 */
	public void getData(GetData objGetData) throws PersistException
	{
		m_ptNodePos.x = objGetData.getInt("LX");
		m_ptNodePos.y = objGetData.getInt("LY");
		// The stored short replaces every bit, so any bits outside the defined fields come back
		// exactly as they were saved.
		m_sNodeType  = objGetData.getShort("NodeType");
	}

    /*
     *	UndoableData's methods
     */
	/*!
		\brief	Sets undoable object data.

		\pre	oldAttributeData - old attribute data
		\pre	objAttrC - attribute container
		\return	true - on success; false - otherwise
		\post	Replaces oldAttributeData by current attribute data.
		\see	setAttribute(), getAttribute()
	 */
	public boolean swap(Object oldAttributeData,
						AttributeContainer objAttrC)
	{
		// Only the kNodePos key is handled; any other key or a non-Integer value leaves the node
		// untouched and still returns true.
		if(oldAttributeData instanceof Integer &&
				((Integer) oldAttributeData).intValue() == NodeShape.kNodePos)
		{
			Point curGroupRect = null;
			Point oldGroupRect = null;
			Object atData = objAttrC.getAttribute();

            if (atData != null)
            {
                try
                {
                    // The attribute must be a Point; any other type returns false before the
                    // container or the node is changed.
                    oldGroupRect =(Point) atData;
                }
                catch(ClassCastException ex)
                {
                    return false;
                }
            }
			curGroupRect = new Point(m_ptNodePos.x, m_ptNodePos.y);

			// The current position is stored in the container before the node takes the old one,
			// so a second swap with the same container restores the first position.
			objAttrC.setAttribute(curGroupRect);
			// A null attribute is not guarded here, so oldGroupRect is still null at this point
			// when the container held no attribute.
			m_ptNodePos.x = oldGroupRect.x;
			m_ptNodePos.y = oldGroupRect.y;
		}
		return true;
	}
}
