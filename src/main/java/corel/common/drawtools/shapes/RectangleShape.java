/*
 * Draws a rectangle whose corners can be rounded by a percentage, and lets the user drag a corner
 * node to change that percentage. Unrounded rectangles under an orthogonal transform are painted
 * straight from m_transformedBounds; rounding or a non-orthogonal transform goes through a
 * PolycurveShape built by createDisplayCurve and cached in m_displayObj until setRoundness or
 * recordBounds drops it. In edit mode, node calls are forwarded to that curve. selectNode records
 * the picked corner, initDrag backs up the roundness under kRoundness, and dragNode turns the
 * pointer's distance from the corner into a new roundness; swap exchanges the backed-up value on
 * undo.
 */
package corel.common.drawtools.shapes;

import corel.af.AttributeContainer;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class RectangleShape extends ShapeComponent implements TransferableI, Persistable, EditNodeI {
    private long m_lOID = -2L;
    private DataFlavor m_Flavor;
    /**
     * Corner roundness as a percentage; setRoundness clamps it to 0..100, where 100 makes the
     * radius half the shorter side.
     */
    protected short m_nRoundness;
    /**
     * Corner chosen by the last selectNode call, which dragNode measures from; it starts at
     * TOP_LEFT, and picking a node that is not a corner or arc end leaves it unchanged.
     */
    private short m_nDragLoc;
    /**
     * Corner codes stored in m_nDragLoc; in the unit box y grows upward, so TOP means y =
     * OBJECTUNITS.
     */
    private static final short TOP_LEFT = 0;
    private static final short BOTTOM_LEFT = 1;
    private static final short BOTTOM_RIGHT = 2;
    private static final short TOP_RIGHT = 3;
    /**
     * Transaction key under which initDrag backs up the roundness and which swap recognises.
     */
    public final static short kRoundness = 4000;
    /**
     * Creates a new Rectangle Shape.
     */
    public RectangleShape() {
        m_nRoundness = 0 ;
        m_Flavor = new DataFlavor("corel.common.drawtools.shapes.RectangleShape", "RectangleShape");
    }

    /**
     * Constructs the specified rectangle.
     * @param roundness The roundness of the corners in percentage 0 - 100. 0 is straight corners.
     */
    public RectangleShape(short roundness) {
        setRoundness(roundness);
        m_Flavor = new DataFlavor("corel.common.drawtools.shapes.RectangleShape", "RectangleShape");
    }

    /**
     * Sets the roundness of the cornes of a rectangle. 0 is straight corners.
     */
    public void setRoundness(short roundness) {
        // Values outside 0..100 are clamped, e.g. -5 becomes 0 and 150 becomes 100.
        if (roundness <= 0) m_nRoundness = 0 ;
        else if (roundness >= 100) m_nRoundness = 100 ;
        else m_nRoundness = roundness;

        // The cached curve was built for the old radius, so it is dropped and paintShape builds a
        // fresh one when it needs a curve.
        m_displayObj = null ;
    }

    public short getRoundness() {
        return m_nRoundness;
    }

    /**
     * The rounded curve's radii are computed from m_initialBounds, so the cached curve is dropped
     * after bounds are recorded.
     */
    public void recordBounds() {
        super.recordBounds();
        m_displayObj = null ;
    }

    /**
     * A cached curve always takes precedence. Otherwise an unrounded rectangle under an orthogonal
     * transform is painted directly, with fill and outline ordered by m_bOutlineBehindFill. If the
     * rectangle is rounded and the initial bounds are empty, createDisplayCurve returns null and
     * nothing is painted.
     */
    public void paintShape(AdvGraphics g) {
        if (m_displayObj != null) {
            m_displayObj.paintShape(g) ;
            return;
        }

        if ((!m_transform.isOrthogonal()) || (m_nRoundness > 0)) {
            m_displayObj = createDisplayCurve() ;
            if (m_displayObj != null) m_displayObj.paintShape(g) ;
            return ;
        }

        if (!m_bOutlineBehindFill) {
            if (m_Fill != null)
                g.fillRect(m_transformedBounds, m_Fill);
            if (m_Outline != null)
                g.drawRect(m_transformedBounds, m_Outline);
        } else {
            if (m_Outline != null)
                g.drawRect(m_transformedBounds, m_Outline);
            if (m_Fill != null)
                g.fillRect(m_transformedBounds, m_Fill);
        }
    }

    /**
     * Builds the outline as a closed node path in unit coordinates, then gives it this shape's
     * transform, fill, outline and edit state. Unrounded: five nodes, the corners from top-left
     * down the left side and around, ending back at top-left. Rounded: 17 nodes, made of eight
     * edge-end nodes, two inner nodes per corner and a closing node; selectNode depends on this
     * index order.
     */
    public ShapeComponent createDisplayCurve() {
        // Create a 'curve' from the rectangle
        PolycurveShape curve = new PolycurveShape() ;

        if (m_nRoundness <= 0) {
            curve.addNode(new NodeShape(curve, -OBJECTUNITS, OBJECTUNITS, (short) 0, (short) 0, true), null);
            curve.addNode(new NodeShape(curve, -OBJECTUNITS, -OBJECTUNITS, (short) 1, (short) 0, true), null);
            curve.addNode(new NodeShape(curve, OBJECTUNITS, -OBJECTUNITS, (short) 1, (short) 0, true), null);
            curve.addNode(new NodeShape(curve, OBJECTUNITS, OBJECTUNITS, (short) 1, (short) 0, true), null);
            curve.addNode(new NodeShape(curve, -OBJECTUNITS, OBJECTUNITS, (short) 1, (short) 0, false), null);
        } else {
            // Corner size is based on the shorter side; empty or negative bounds give no curve.
            int nLength = Math.min(m_initialBounds.width, m_initialBounds.height)  ;

            if (nLength <= 0) return null ;

            // Scale the radius
            Dimension scaleRad = new Dimension((int)(((long)(OBJECTUNITS * nLength) / m_initialBounds.width)), (int)(((long)(OBJECTUNITS * nLength) / m_initialBounds.height)));

            // Roundness is a percentage of scaleRad. Example: bounds 200x100 give nLength 100 and
            // scaleRad (OBJECTUNITS/2, OBJECTUNITS); the unit box spans 2*OBJECTUNITS over each
            // side, so both come to 50 bounds units. Roundness 100 then gives a circular 50-unit
            // corner, and 50 gives 25.
            Dimension radius = new Dimension((m_nRoundness * scaleRad.width) / 100, (m_nRoundness * scaleRad.height) / 100) ;
            // Inner corner nodes sit 9/20 of the radius in from the corner, which is 11/20 of the
            // radius from the neighbouring arc end.
            Dimension tanHandle = new Dimension((radius.width * 9) / 20, (radius.height * 9) / 20) ;

            // Node order: 0 and 1 are the left edge's top and bottom ends; each corner's pair of
            // inner nodes is then followed by the next edge's ends (4-5 bottom, 8-9 right, 12-13
            // top), running counterclockwise in the y-up box.
            curve.addNode(new NodeShape(curve, -OBJECTUNITS, OBJECTUNITS - radius.height, (short) 0, (short) 1, true), null) ;
            curve.addNode(new NodeShape(curve, -OBJECTUNITS, -OBJECTUNITS + radius.height, (short) 1, (short) 1, true), null) ;

            curve.addNode(new NodeShape(curve, -OBJECTUNITS, -OBJECTUNITS + tanHandle.height, (short) 3, (short) 0, false), null) ;
            curve.addNode(new NodeShape(curve, -OBJECTUNITS + tanHandle.width, -OBJECTUNITS, (short) 3, (short) 0, false), null) ;

            curve.addNode(new NodeShape(curve, -OBJECTUNITS + radius.width, -OBJECTUNITS, (short) 2, (short) 1, true), null) ;
            curve.addNode(new NodeShape(curve, OBJECTUNITS - radius.width, -OBJECTUNITS, (short) 1, (short) 1, true), null) ;

            curve.addNode(new NodeShape(curve, OBJECTUNITS - tanHandle.width, -OBJECTUNITS, (short) 3, (short) 0, false), null) ;
            curve.addNode(new NodeShape(curve, OBJECTUNITS, -OBJECTUNITS + tanHandle.height, (short) 3, (short) 0, false), null) ;

            curve.addNode(new NodeShape(curve, OBJECTUNITS, -OBJECTUNITS + radius.height, (short) 2, (short) 1, true), null) ;
            curve.addNode(new NodeShape(curve, OBJECTUNITS, OBJECTUNITS - radius.height, (short) 1, (short) 1, true), null) ;

            curve.addNode(new NodeShape(curve, OBJECTUNITS, OBJECTUNITS - tanHandle.height, (short) 3, (short) 0, false), null) ;
            curve.addNode(new NodeShape(curve, OBJECTUNITS - tanHandle.width, OBJECTUNITS, (short) 3, (short) 0, false), null) ;

            curve.addNode(new NodeShape(curve, OBJECTUNITS - radius.width, OBJECTUNITS, (short) 2, (short) 1, true), null) ;
            curve.addNode(new NodeShape(curve, -OBJECTUNITS + radius.width, OBJECTUNITS, (short) 1, (short) 1, true), null) ;

            curve.addNode(new NodeShape(curve, -OBJECTUNITS + tanHandle.width, OBJECTUNITS, (short) 3, (short) 0, false), null) ;
            curve.addNode(new NodeShape(curve, -OBJECTUNITS, OBJECTUNITS - tanHandle.height, (short) 3, (short) 0, false), null) ;

            // Closing node at the position of node 0.
            curve.addNode(new NodeShape(curve, -OBJECTUNITS, OBJECTUNITS - radius.height, (short) 2, (short) 1, false), null) ;
        }
        // The curve shares this shape's transform, fill and outline, so it paints in the same
        // place and style as the rectangle would.
        curve.setTransfo(m_transform) ;
        curve.setFill(getFill()) ;
        curve.setOutline(getOutline()) ;
        if (m_bEditing) curve.setEditing(true) ;
        return curve ;
    }

    public Object clone() {
        // Roundness is copied; the caller's updateAttributes copies fill, outline and transform.
        return new RectangleShape(m_nRoundness) ;
    }

    /**
     * Offers only this shape's own flavor and returns a new Dimension of the component size.
     */
    public Object getTransferData(DataFlavor flav) throws NoFlavorException {
        if (flav.equals(m_Flavor))
            return new Dimension(size());
        else
            throw new NoFlavorException(flav);
    }

    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] dfs = new DataFlavor[1];
        dfs[0] = m_Flavor;
        return dfs;
    }

    public boolean isDataFlavorSupported(DataFlavor flav) {
        return flav.equals(m_Flavor);
    }

    public long getOID() {
        return m_lOID;
    }

    public void setOID(long l) {
        m_lOID = l;
    }

    /**
     * Saves roundness after the superclass data, under the key getData reads.
     */
    public void setData(SetData datamgr) throws PersistException {
        super.setData(datamgr);
        datamgr.setShort("Roundness", m_nRoundness) ;
    }

    public void getData(GetData datamgr) throws PersistException {
        super.getData(datamgr);
        // Roundness is stored without going through setRoundness; the curve is rebuilt only when
        // m_bHaveDisplayCurve is set.
        m_nRoundness = datamgr.getShort("Roundness") ;
        if (m_bHaveDisplayCurve) m_displayObj = createDisplayCurve();
    }

    // Overridden for edit nodes
    public void setEditing(boolean bEditing) {
        super.setEditing(bEditing);
        // Entering edit mode makes sure a curve exists, because node lookup, handles and dragging
        // all go through m_displayObj.
        if (bEditing) {
            if (m_displayObj == null)
                m_displayObj = createDisplayCurve();
        }
    }

    /**
     * Handles are the curve's nodes; with no cached curve nothing is drawn.
     */
    public void drawHandlesEx(AdvGraphics g, boolean bRedraw) {
        if (m_displayObj != null) {
            m_displayObj.drawHandlesEx(g, bRedraw);
        }
    }

    /**
     * Hit testing is delegated to the curve; outside edit mode, or without a curve, the result is
     * null.
     */
    public NodeShape getNodeAtPos(int x, int y, int hittolerance) {
        NodeShape nodeshape = null;

        if (m_bEditing) {
            if (m_displayObj != null
                && m_displayObj instanceof EditNodeI) {
                nodeshape = ((EditNodeI)m_displayObj).getNodeAtPos(x, y, hittolerance);
            }
        }
        return nodeshape;
    }

    /**
     * Maps the picked node's index in the curve to a corner in m_nDragLoc for dragNode. Only
     * corner and arc-end nodes match; inner nodes and the closing node leave the previous corner
     * in place.
     */
    public void selectNode(AdvGraphics g, NodeShape nodeshape) {
        if (m_bEditing) {
            if (m_displayObj != null
                && m_displayObj instanceof EditNodeI) {
                if (nodeshape != null) {
                    PolycurveShape polycurve = (PolycurveShape)m_displayObj;
                    int tmpLoc = polycurve.getNodeIndex(nodeshape) ;
                    int tmpCompPartnerIdx = -1 ;

                    // Unrounded curve: indices 0 to 3 are the corners themselves.
                    if (m_nRoundness <= 0) {
                        switch (tmpLoc) {
                            case 0 : m_nDragLoc = TOP_LEFT ; break ;
                            case 1 : m_nDragLoc = BOTTOM_LEFT ; break ;
                            case 2 : m_nDragLoc = BOTTOM_RIGHT ; break ;
                            case 3 : m_nDragLoc = TOP_RIGHT ; break ;
                        }
                    } else {
                        // Rounded curve: both arc ends next to a corner select it, e.g. 0 (left
                        // edge top end) and 13 (top edge left end) both give TOP_LEFT.
                        switch (tmpLoc) {
                            case 0 : {
                                m_nDragLoc = TOP_LEFT ;
                                tmpCompPartnerIdx = 13 ;
                            } break ;
                            case 13 : {
                                m_nDragLoc = TOP_LEFT ;
                                tmpCompPartnerIdx = 0 ;
                            } break ;
                            case 1 : {
                                m_nDragLoc = BOTTOM_LEFT ;
                                tmpCompPartnerIdx = 4 ;
                            } break ;
                            case 4 : {
                                m_nDragLoc = BOTTOM_LEFT ;
                                tmpCompPartnerIdx = 1 ;
                            } break ;
                            case 5 : {
                                m_nDragLoc = BOTTOM_RIGHT ;
                                tmpCompPartnerIdx = 8 ;
                            } break ;
                            case 8 : {
                                m_nDragLoc = BOTTOM_RIGHT ;
                                tmpCompPartnerIdx = 5 ;
                            } break ;
                            case 9 : {
                                m_nDragLoc = TOP_RIGHT ;
                                tmpCompPartnerIdx = 12 ;
                            } break ;
                            case 12 : {
                                m_nDragLoc = TOP_RIGHT ;
                                tmpCompPartnerIdx = 9 ;
                            } break ;
                        }
                    }
                }
            }
        }
    }

    /**
     * Backs up the current roundness under kRoundness before the drag, so swap can restore the
     * value from before the drag.
     */
    public void initDrag(AdvGraphics g, NodeShape nodeshape) {
        super.initDrag(g, nodeshape);
        if (getTransactionManager() != null)
            getTransactionManager().backup(this , new Integer(kRoundness), new Integer(getRoundness())) ;
        if (m_bEditing) {
            if (m_displayObj != null && nodeshape != null) {
            }
        }
    }

    /**
     * Maps the pointer into unit space and takes its inward distance from the corner chosen in
     * selectNode on each axis, clamping negatives to 0. Each axis is rescaled by side over shorter
     * side to match the radius scaling in createDisplayCurve. The larger axis wins, capped at
     * OBJECTUNITS, which counts as 100.
     */
    public void dragNode(AdvGraphics g, NodeShape nodeshape, int x, int y) {
        if (m_bEditing) {
            if (m_displayObj != null) {
                Dimension delta = new Dimension(0, 0) ;
                Point[] tmpPt = new Point[1] ;

                tmpPt[0] = new Point(x, y) ;
                m_transform.untransformPoints(tmpPt) ;

                switch (m_nDragLoc) {
                    case TOP_LEFT : {
                        delta.width = tmpPt[0].x - (-OBJECTUNITS) ;
                        delta.height = OBJECTUNITS - tmpPt[0].y ;
                    } break ;
                    case BOTTOM_LEFT : {
                        delta.width = tmpPt[0].x - (-OBJECTUNITS) ;
                        delta.height = tmpPt[0].y - (-OBJECTUNITS) ;
                    } break ;
                    case BOTTOM_RIGHT : {
                        delta.width = OBJECTUNITS - tmpPt[0].x ;
                        delta.height = tmpPt[0].y - (-OBJECTUNITS) ;
                    } break ;
                    case TOP_RIGHT : {
                        delta.width = OBJECTUNITS - tmpPt[0].x ;
                        delta.height = OBJECTUNITS - tmpPt[0].y ;
                    } break ;
                }

                if (delta.height < 0) delta.height = 0 ;
                if (delta.width < 0) delta.width = 0 ;

                int nLength = Math.min(m_initialBounds.width, m_initialBounds.height)  ;
                // Example: bounds 200x100, top-left corner, pointer 25 units right of it on the
                // top edge; that is OBJECTUNITS/4 in unit x, times 200/100 gives OBJECTUNITS/2, so
                // roundness becomes 50, the value that gives a 25-unit radius in
                // createDisplayCurve.
                delta.width = (int)((long)delta.width * (long)m_initialBounds.width / (long)(nLength)) ;
                delta.height = (int)((long)delta.height * (long)m_initialBounds.height / (long)nLength) ;

                short tmpRoundness = (short)((100L * (long)Math.min(Math.max(delta.width, delta.height), OBJECTUNITS)) / (long)OBJECTUNITS) ;
                // Only a changed value redraws: in XOR mode, painting the old handles and shape
                // again erases them, then the new shape and its handles are painted before paint
                // mode is restored. setRoundness clears the cache, so the curve is rebuilt between
                // the two paints.
                if (m_nRoundness != tmpRoundness) {
                    g.setXORMode(Color.white);
                    drawHandles(g, false);

                    paint(g) ;
                    setRoundness(tmpRoundness) ;
                    m_displayObj = createDisplayCurve() ;
                    paint(g) ;

                    drawHandles(g, false);
                    g.setPaintMode();
                }
            }
        }
    }

    /**
     * Nodes follow from the roundness, so adding or deleting nodes does nothing.
     */
    public void addNode(NodeShape nodeshape, NodeShape nodeshape1) {}

    public void deleteNode(NodeShape nodeshape) {}

    /**
     * This method must be defined by the subclasses that support attribute container swapping
     * @param attrID
     * @param attr
     */
    public boolean swap(Object attrID, AttributeContainer attr){
        // For kRoundness, the held value and the current roundness are exchanged; the held value
        // goes through setRoundness, so it is clamped and the cached curve is dropped. A wrong
        // type returns false, and other keys go to the superclass.
        if (attrID instanceof Integer) {
            int lData = (((Integer) attrID).intValue());
            if (lData == kRoundness) {
                Object oldAttr = attr.getAttribute();
                Integer attrInfo = null;
                if (oldAttr != null) {
                    try {
                        attrInfo = (Integer) oldAttr;
                    } catch (ClassCastException e) {
                        return false;
                    }
                }
                attr.setAttribute(new Integer(getRoundness()));
                setRoundness((short) attrInfo.intValue());
                return true;
            }
        }
        return super.swap(attrID, attr);
    }
}
