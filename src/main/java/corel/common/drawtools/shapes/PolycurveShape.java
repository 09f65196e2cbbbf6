/*
 * Represents an editable path as an ordered node list, where the first node is the start point and
 * each later node's segment type decides whether it ends a straight segment (type 1) or begins a
 * cubic Bezier that the next two nodes complete (type 3). Painting, partial repainting, bounds
 * calculation and hit testing all walk the list in that order. They convert logical node positions
 * to device space through the inherited transform and flatten each curve into 16 segments.
 * Dragging redraws in XOR mode, moves neighbouring nodes along with the dragged one, and records
 * earlier positions with a transaction manager under the kLogicBounds opcode, which swap later
 * handles. Nodes are persisted as numbered entries plus a count.
 */
package corel.common.drawtools.shapes;

import corel.af.AttributeContainer;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.BezierCurve;
import corel.af.advgraphics.OutLine;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.util.LinkedList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class PolycurveShape extends ShapeComponent implements TransferableI, Persistable, EditNodeI {

	/**
	 * The single flavor this shape offers for data transfer; getTransferData answers it with the
	 * shape's size.
	 */
	DataFlavor m_Flavor;
	protected int m_nCount;
	/**
	 * Order matters: every traversal reads a start node, then consumes one node per line segment
	 * or three per curve segment.
	 */
	protected LinkedList m_NodeList;

	BezierCurve m_BezCurve;
	/**
	 * Four reusable slots for one segment: the start, then either the end or two controls plus the
	 * end. m_vDrawPoints holds the same Point objects, so transforming this array in place changes
	 * the points that strokeCurve reads.
	 */
	Point[] m_ptDrawSeg;
	Vector m_vDrawPoints;
	NodeShape m_SelectedNode;
	/**
	 * Set while painting whenever the selected node is met; paintShape then recomputes it from
	 * each segment's end node.
	 */
	boolean m_bSelNodeInSegment = false;

	boolean m_bClosed = false;
	/**
	 * True until the first dragNode call after initDrag, so pre-drag positions are recorded once
	 * per drag rather than on every move.
	 */
	boolean m_bFirstDrag = true;

	/**
	 * Opcode passed with every transaction backup and matched in swap.
	 */
	protected static final int kLogicBounds = 4000;


	/**
	 * Object id for persistence, read and written only through getOID and setOID here.
	 */
	private long m_lOID = -2;

	public PolycurveShape () {
		super();
		m_Flavor = new DataFlavor("corel.common.drawtools.shapes.PolycurveShape", "PolycurveShape");
		m_NodeList = new LinkedList();

		m_ptDrawSeg = new Point[4];
		m_vDrawPoints = new Vector(4);
		for (int i = 0; i < 4; i++) {
			m_ptDrawSeg[i] = new Point(0, 0);
			m_vDrawPoints.addElement(m_ptDrawSeg[i]);
		}
	}

	public void setClosed(boolean bClosed) {
		m_bClosed = bClosed;
	}

	public boolean getClosed() {
		return m_bClosed;
	}

	/**
	 * Flattens the four points in vPoints into a polygon of nSegs segments. The curve helper is
	 * created on demand and paintShape drops it when finished, so it is built again on the next
	 * call.
	 */
	protected Polygon strokeCurve(Vector vPoints, int nSegs) {
		if (m_BezCurve == null)  
			m_BezCurve = new BezierCurve();
		return m_BezCurve.BezierCal(vPoints, nSegs);
	}

	/**
	 * Reflects ptOnNodePos through ptMirroredPos: (10,0) and (20,5) give dx=10 and dy=5, so the
	 * result is (30,10), with both points equally far from the mirror point.
	 */
	public Point getSymmetricalNodePos(Point ptOnNodePos, Point ptMirroredPos) {
		int dx, dy;

		dx = ptMirroredPos.x - ptOnNodePos.x;
		dy = ptMirroredPos.y - ptOnNodePos.y;
		return new Point(ptMirroredPos.x + dx, ptMirroredPos.y + dy);
	}

	public void paintShape(AdvGraphics graphics) {
		Polygon polygon = new Polygon();
		Point ptReal = null;
		NodeShape node;

		Enumeration iter = m_NodeList.elements();
		if (!iter.hasMoreElements())
			return;

		// The first node only supplies the start point. Its slot is transformed along with the
		// rest of the array, so the logical coordinates are saved first and put back afterwards,
		// leaving slot 0 in logical space for the next transform.
		node = setDrawPoint(iter, 0);
		ptReal = new Point(m_ptDrawSeg[0].x, m_ptDrawSeg[0].y);
		m_transform.transformPoints(m_ptDrawSeg);
		polygon.addPoint(m_ptDrawSeg[0].x, m_ptDrawSeg[0].y);
		m_ptDrawSeg[0].x = ptReal.x;
		m_ptDrawSeg[0].y = ptReal.y;

		while (iter.hasMoreElements()) {
			node = setDrawPoint(iter, 1);

			// The segment type of the node just read decides how many more nodes this segment
			// consumes: none for a line, two more for a curve.
			switch (node.getSegType()) {
			case -1:
				// this should never happen
				return;

			case 1:
				m_transform.transformPoints(m_ptDrawSeg);
				polygon.addPoint(m_ptDrawSeg[1].x, m_ptDrawSeg[1].y);
				break;

			case 3:
				node = setDrawPoint(iter, 2);
				node = setDrawPoint(iter, 3);
				m_transform.transformPoints(m_ptDrawSeg);

				// Curve point 0 is the segment start, which the polygon already holds, so copying
				// starts at index 1.
				Polygon PolyCurve = strokeCurve(m_vDrawPoints, 16);

				int i = 1;

				for (; i < PolyCurve.npoints; i++) {
					polygon.addPoint(PolyCurve.xpoints[i], PolyCurve.ypoints[i]);
				}
				break;
			}

			// The segment end, in logical coordinates, becomes the next segment's start; this also
			// undoes the in-place transform of slot 0.
			node.getPosition(m_ptDrawSeg[0]);

			if (node == m_SelectedNode)
				m_bSelNodeInSegment = true;
			else
				m_bSelNodeInSegment = false;
		}
		// Closing adds the first node's position again, so the outline returns to its start.
		if (getClosed()) {
	    
			node = (NodeShape)m_NodeList.firstElement();
			node.getPosition(m_ptDrawSeg[0]);
			m_transform.transformPoints(m_ptDrawSeg);
			polygon.addPoint(m_ptDrawSeg[0].x, m_ptDrawSeg[0].y);
        
		}
			
		if (m_Fill != null) {
			graphics.fillPolygon(polygon, m_Fill);
		}

		if (m_Outline != null)
			graphics.drawLine(polygon, m_Outline);

		if (m_BezCurve != null)
			m_BezCurve = null;
	}

	/**
	 * Reads the next node into slot nIndex (0 to 3) in logical coordinates and returns it. When
	 * the list is exhausted or the index is out of range it returns null and consumes nothing. It
	 * only ever sets m_bSelNodeInSegment to true and never clears it.
	 */
	public NodeShape setDrawPoint(Enumeration iter, int nIndex) {
		NodeShape node = null;

		if (!iter.hasMoreElements() || nIndex < 0 || nIndex > 3)
			return null;

		node = (NodeShape) iter.nextElement();
		node.getPosition(m_ptDrawSeg[nIndex]);

		if (node == m_SelectedNode)
			m_bSelNodeInSegment = true;
		return node;
	}

	/**
	 * Draws handles for user nodes only. Nodes away from the selection get a plain handle unless
	 * they are type 3 or the call is erase-only. The selected node and the node after it are drawn
	 * highlighted, as is a preceding type-3 node, and a 1-pixel gray line joins such a pair when
	 * either of them is type 3.
	 */
	public void drawHandlesEx(AdvGraphics graphics, boolean bForEraseOnly) {
		NodeShape node = null;
		NodeShape nodePrev = null;
		NodeShape nodeCopy = new NodeShape();

		Enumeration iter = m_NodeList.elements();

		Object pt = null;
		Point[] Pts = {
			new Point(0, 0), new Point(0, 0) };

		while (iter.hasMoreElements()) {
			node = (NodeShape) iter.nextElement();
			// Skipped nodes never become nodePrev, so adjacency here is counted among user nodes
			// only.
			if (!node.isUserNode())
				continue;

			if (m_SelectedNode == null
				|| (nodePrev != m_SelectedNode && node != m_SelectedNode)) {
				if (node.getSegType() != 3 && bForEraseOnly == false) {
					nodeCopy.copyFrom(node);
					nodeCopy.draw(graphics, m_transform);
				}
			} else {
				node.drawSelected(graphics, m_transform);
				if (nodePrev != null) {
					if (nodePrev.getSegType() == 3)
						nodePrev.drawSelected(graphics, m_transform);

					nodePrev.getPosition(Pts[0]);
					node.getPosition(Pts[1]);

					// Both ends are transformed together so the connecting line is drawn in device
					// space.
					m_transform.transformPoints(Pts);

					if (nodePrev.getSegType() == 3
						|| node.getSegType() == 3)
						graphics.drawLine(
							Pts[0].x,
							Pts[0].y,
							Pts[1].x,
							Pts[1].y,
							new OutLine(1, Color.gray, 0));
				}
			}
			nodePrev = node;
		}
	}

	/** Draws only the segment or segments that use the node param,
	 * instead of the whole shape as paintShape does.
	 */
	public void paintSegment(AdvGraphics graphics, NodeShape node) {
		boolean bDraw = false;

		Polygon polygon = new Polygon();
		NodeShape nodeStart = null;

		// The device origin and unit are shifted by the outline adjustments while drawing and are
		// restored at the end of the method.
		Point ptOrg = graphics.getDeviceOrg();
		Point ptScl = graphics.getDeviceUnit();

		if (m_Outline != null) {
			getOutlineAdjustments(m_rcLocal1);
			graphics.setDeviceOrg(ptOrg.x + m_rcLocal1.x, ptOrg.y + m_rcLocal1.y);
			graphics.setDeviceUnit(ptScl.x + m_rcLocal1.width, ptScl.y + m_rcLocal1.height);
		}

		Enumeration iter = m_NodeList.elements();

		if (!iter.hasMoreElements())
			return;

		nodeStart = setDrawPoint(iter, 0);

		// nodeStart doubles as a flag: while it is non-null the polygon is still empty, so the
		// first drawn segment must also add its start point.
		NodeShape nodeTemp = nodeStart;

		while (iter.hasMoreElements()) {
			// A segment is drawn when node is its start, one of its controls or its end, so a node
			// shared by two segments redraws both of them.
			if (nodeTemp == node) {
				bDraw = true;
			}
			nodeTemp = setDrawPoint(iter, 1);
			if (nodeTemp == node) {
				bDraw = true;
			}

			switch (nodeTemp.getSegType()) {
			case -1:
				// this should never happen
				return;

			case 1:
				// Slots are transformed even when the segment is skipped; slot 0 is reloaded from
				// the end node below, so no device coordinates carry over.
				m_transform.transformPoints(m_ptDrawSeg);
				if (bDraw) {
					if (nodeStart != null) {
						polygon.addPoint(m_ptDrawSeg[0].x, m_ptDrawSeg[0].y);
						nodeStart = null;
					}
					polygon.addPoint(m_ptDrawSeg[1].x, m_ptDrawSeg[1].y);
				}
				break;

			case 3:
				if (setDrawPoint(iter, 2) == node) {
					bDraw = true;
				}
				nodeTemp = setDrawPoint(iter, 3);
				if (nodeTemp == node) {
					bDraw = true;
				}
				if (bDraw) {
					m_transform.transformPoints(m_ptDrawSeg);

					Polygon PolyCurve = strokeCurve(m_vDrawPoints, 16);

					int i = 1;
					// For the first drawn curve, index 0 is kept, because no earlier point is in
					// the polygon.
					if (nodeStart != null) {
						i = 0;
						nodeStart = null;
					}

					for (; i < PolyCurve.npoints; i++) {
						polygon.addPoint(PolyCurve.xpoints[i], PolyCurve.ypoints[i]);
					}
				}
				break;
			}

			nodeTemp.getPosition(m_ptDrawSeg[0]);
			// Cleared for each segment, so only segments touching node are added; those segments
			// are adjacent, so the polygon stays one connected run.
			bDraw = false;
		}

		// Only the outline is redrawn; the fill is left untouched here.
		if (m_Outline != null)
			graphics.drawLine(polygon, m_Outline);

		graphics.setDeviceOrg(ptOrg.x, ptOrg.y);
		graphics.setDeviceUnit(ptScl.x, ptScl.y);
	}

	public Object clone() {
		// Only the node list is carried over, with each node cloned and appended in order; every
		// other field keeps the value a new PolycurveShape starts with.
		PolycurveShape ShapeClone = new PolycurveShape();

		Enumeration iter = m_NodeList.elements();

		while (iter.hasMoreElements()) {
			ShapeClone.addNode((NodeShape) ((NodeShape) iter.nextElement()).clone(), null);
		}
		return ShapeClone;
	}

	public Object getTransferData(DataFlavor flavor) throws NoFlavorException {
		if (flavor.equals(m_Flavor)) {
			return new Dimension(size());
		} else {
			throw new NoFlavorException(flavor);
		}
	}

	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = m_Flavor;
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.equals(m_Flavor);
	}

	public PolycurveShape createShape() {
		return new PolycurveShape();
	}

	 public boolean isHead(NodeShape node) {
		// A single-node list has neither a head nor a tail, so both checks need at least two
		// nodes.
		if (m_NodeList.size() > 1 && m_NodeList.firstElement() == node)
			return true;
		return false;
	}

	public boolean isTail(NodeShape node) {
		if (m_NodeList.size() > 1 && m_NodeList.lastElement() == node)
			return true;
		return false;
	}

	public Enumeration getElements() {
		return m_NodeList.elements();
	}

	public boolean isNodeEditable() {
		return true;
	}

	public void selectNode(AdvGraphics graphics, NodeShape node) {
		// Returns early when nothing would change, which includes clearing an already empty
		// selection. It also returns for type-3 nodes, so those can never become the selection.
		if (node == m_SelectedNode || (node != null && node.getSegType() == 3)) {
			// yes, this includes being NULL
			return;
		}

		// In XOR mode, drawing the same handles twice removes them, so the first block erases the
		// old selection's highlight before the new one is drawn.
		graphics.setXORMode(Color.white);

		if (m_SelectedNode != null) {
			drawHandles(graphics, true);
			drawNode(graphics, m_SelectedNode);
		}

		m_SelectedNode = node;

		if (m_SelectedNode != null) {
			drawHandles(graphics, true);
			drawNode(graphics, m_SelectedNode);
		}

		graphics.setPaintMode();
	}

	public void initDrag(AdvGraphics graphics, NodeShape nodeHit) {
		super.initDrag(graphics, nodeHit);

		m_bFirstDrag = true;
	}

	/**
	 * Called repeatedly during a drag. nXDelta and nYDelta are untransformed into logical space
	 * and become the dragged node's new absolute position; the offset from its old position is
	 * then applied to neighbouring nodes. For example, a node at (100,50) that untransforms to
	 * (110,45) gives dx=10 and dy=-5, so an adjacent type-3 node at (90,60) moves to (100,55).
	 */
	public void dragNode(AdvGraphics graphics, NodeShape nodeDrag, int nXDelta, int nYDelta) {
		if (graphics == null || nodeDrag == null)
			return;

		Point ptPos = new Point(0, 0);
		Point ptPos1 = new Point(0, 0);

		// Painting the current outline and handles in XOR mode erases them before any node moves;
		// the matching calls at the end draw the new shape.
		graphics.setXORMode(Color.white);
		drawHandles(graphics, true);

		paint(graphics);

		m_ptDrawSeg[0].x = nXDelta;
		m_ptDrawSeg[0].y = nYDelta;
		m_transform.untransformPoints(m_ptDrawSeg);

		nodeDrag.getPosition(ptPos);

		// Backed up only on the first call of a drag, so the saved value is where the node stood
		// before dragging began.
		if (getTransactionManager() != null && m_bFirstDrag == true) {
			getTransactionManager().backup(
				nodeDrag,
				new Integer(kLogicBounds),
				new Point(ptPos.x, ptPos.y));
		}

		int dx = m_ptDrawSeg[0].x - ptPos.x;
		int dy = m_ptDrawSeg[0].y - ptPos.y;

		nodeDrag.setPosition(m_ptDrawSeg[0]);

		// Moving the selected node carries a type-3 node directly after it, or the type-3 node
		// directly before it, by the same offset.
		if (nodeDrag == m_SelectedNode) {
			Enumeration iter = m_NodeList.elements();
			NodeShape node = null;
			NodeShape nodePrev = null;
			NodeShape nodeStart = null;

			while (iter.hasMoreElements()) {
				node = (NodeShape) iter.nextElement();
				if (nodePrev == nodeDrag && node != null && node.getSegType() == 3) {
					node.getPosition(ptPos);
					if (getTransactionManager() != null && m_bFirstDrag == true) {
						getTransactionManager().backup(
							node,
							new Integer(kLogicBounds),
							new Point(ptPos.x, ptPos.y));
					}
					node.setPosition(ptPos.x + dx, ptPos.y + dy);
				} else if (nodeDrag == node && nodePrev != null && nodePrev.getSegType() == 3) {
					nodePrev.getPosition(ptPos);
					if (getTransactionManager() != null && m_bFirstDrag == true) {
						getTransactionManager().backup(
							nodePrev,
							new Integer(kLogicBounds),
							new Point(ptPos.x, ptPos.y));
					}
					nodePrev.setPosition(ptPos.x + dx, ptPos.y + dy);
				}
				nodePrev = node;
			}
		} else {
			if (nodeDrag.getSegType() == 3) {
				// With continuity type 2 the opposite node is mirrored. nodePrev1, nodePrev and
				// node are three consecutive nodes; when the dragged one is at either end and the
				// middle node has type 2, the other end is placed at the reflection of the dragged
				// node through the middle node.
				if (nodeDrag.getContType() == 2) {
					// we need to update the symmetric node only
					Enumeration iter = m_NodeList.elements();
					NodeShape node = null;
					NodeShape nodePrev = null;
					NodeShape nodeStart = null;
					NodeShape nodePrev1 = null;

					while (iter.hasMoreElements()) {
						node = (NodeShape) iter.nextElement();
						if (nodePrev1 != null &&
							nodePrev1 == nodeDrag &&
							node.getSegType() == 3 &&
							nodePrev.getContType() == 2) {
							// i.e. we moved the head of the segment
							Point ptOnNodePos = nodePrev1.getPosition(ptPos);
							Point ptMirror = nodePrev.getPosition(ptPos1);

							Point ptSymNodeNewPos = getSymmetricalNodePos(ptOnNodePos, ptMirror);

							if (getTransactionManager() != null && m_bFirstDrag == true) {
								getTransactionManager().backup(
									node,
									new Integer(kLogicBounds),
									node.getPosition());
							}
							node.setPosition(ptSymNodeNewPos);
						} else if (
							nodeDrag == node &&
								nodePrev1 != null &&
								nodePrev1.getSegType() == 3 &&
								nodePrev.getContType() == 2) {
							// i.e. we moved the tail of the segment
							Point ptOnNodePos = node.getPosition(ptPos);
							Point ptMirror = nodePrev.getPosition(ptPos1);

							Point ptSymNodeNewPos = getSymmetricalNodePos(ptOnNodePos, ptMirror);

							if (getTransactionManager() != null && m_bFirstDrag == true) {
								getTransactionManager().backup(
									nodePrev1,
									new Integer(kLogicBounds),
									nodePrev1.getPosition());
							}
							nodePrev1.setPosition(ptSymNodeNewPos);
						
						}
						nodePrev1 = nodePrev;
						nodePrev = node;
					}
				} else {
					nodeDrag.getContType();
				}
			}
		}

		// The shape's logic bounds are backed up on every call, not only the first.
		if (getTransactionManager() != null) {
			getTransactionManager().backup(
				this,
				new Integer(kLogicBounds),
				logicBounds());
		}
		paint(graphics);
		drawHandles(graphics, true);
		graphics.setPaintMode();

		// Later calls in the same drag skip the per-node backups until initDrag sets this again.
		m_bFirstDrag = false;
	}

	// inserts at nodeIns's place in the list unless nodeIns is null or the last node
	 
	public void addNode(NodeShape node, NodeShape nodeIns) {
		// When nodeIns is the last node, the new node is appended after it instead of taking its
		// place.
		if (nodeIns == null || nodeIns == m_NodeList.lastElement()) {
			m_NodeList.addElement(node);
		} else {
			m_NodeList.insertElementAt(node, m_NodeList.nodeOf(nodeIns));
		}
	}

	public void deleteNode(NodeShape node) {
		if (node != null) {
			m_NodeList.removeElementAt(m_NodeList.nodeOf(node));
		}
	}

	/**
	 * Hit-tests in device space. Each user node's transformed position is grown by h on every
	 * side, and the first node whose square contains the point wins. With h=3 and a node at
	 * (50,40), the square spans x from 47 to 52 and y from 37 to 42, because Rectangle.inside
	 * excludes the far edges.
	 */
	public NodeShape getNodeAtPos(int hitX, int hitY, int h) {
		Enumeration iter = m_NodeList.elements();
		NodeShape nodeCur;
		Point[] Pts = { new Point(0, 0)};
		Rectangle rcCurNode = new Rectangle();

		while (iter.hasMoreElements()) {
			nodeCur = (NodeShape) iter.nextElement();
			if (nodeCur == null || !nodeCur.isUserNode())
				continue;

			nodeCur.getPosition(Pts[0]);
			m_transform.transformPoints(Pts);

			rcCurNode.reshape(Pts[0].x, Pts[0].y, 0, 0);

			rcCurNode.grow(h, h);

			if (rcCurNode.inside(hitX, hitY))
				return nodeCur;
		}
		return null;
	}

	/**
	 * Matches by identity and returns the zero-based position, or -1 when the node is absent.
	 */
	public int getNodeIndex(NodeShape nodeMatch) {
		int nIdx = 0;
		Enumeration iter = m_NodeList.elements();

		while (iter.hasMoreElements()) {
			if (nodeMatch == (NodeShape) iter.nextElement())
				return nIdx;
			nIdx++;
		}
		return -1;
	}

	public void finishNodeEdit() {
		super.finishNodeEdit();
	}

	 public long getOID() {
		return m_lOID;
	}

	 public void setOID(long OID) {
		m_lOID = OID;
	}

	 
	/**
	 * Nodes are written as Node1, Node2 and so on in list order. Count is stored as one past the
	 * last index, so three nodes give Count 4, and getData relies on this by looping from 1 to
	 * Count-1.
	 */
	public void setData(SetData out_data) throws PersistException {
		super.setData(out_data);

		Enumeration iter = m_NodeList.elements();
		NodeShape node = null;
		m_nCount = 1;

		while (iter.hasMoreElements()) {
			node = (NodeShape) iter.nextElement();
			StringBuffer sb = new StringBuffer();
			sb.append(new String("Node"));
			sb.append(String.valueOf(m_nCount));
			out_data.setObject(sb.toString(), node);
			m_nCount++;
		}

		out_data.setInt("Count", m_nCount);
	}

	 public void getData(GetData in_data) throws PersistException {
		super.getData(in_data);

		NodeShape node;
		// Nodes read here are appended to whatever the list already holds.
		m_nCount = in_data.getInt("Count");

		for (int i = 1; i < m_nCount; i++) {
			StringBuffer sb = new StringBuffer();
			sb.append(new String("Node"));
			sb.append(String.valueOf(i));
			node = (NodeShape) in_data.getObject(sb.toString());
			m_NodeList.addElement((Object) node);
		}

		if (m_bHaveDisplayCurve == true) {
			m_displayObj = createDisplayCurve();
		}
	}

	public void finishCreate() {
		// Resets the transform before measuring, then adopts the measured bounds as the logic
		// bounds.
		m_transform.resetTransformation();
		updateTransformedBounds();
		setLogicBounds(
			m_transformedBounds.x,
			m_transformedBounds.y,
			m_transformedBounds.width,
			m_transformedBounds.height);
	}

	/**
	 * Recomputes m_transformedBounds by walking segments as paintShape does, adding every line end
	 * and every flattened curve point in device space, then growing the result by 20 on each side.
	 * The list must hold at least one node, because the first is read without a check.
	 */
	protected void updateTransformedBounds() {
		Enumeration iter = null;
		Point[] Pts = null;
		NodeShape nodePrev = null;
		NodeShape node = null;

		m_transformedBounds.height = m_transformedBounds.width = 0;

		Point ptPos = new Point(0, 0);

		iter = m_NodeList.elements();
		Pts = new Point[4];
		Vector vPoints = new Vector(4);
		for (int i = 0; i < 4; i++) {
			Pts[i] = new Point(0, 0);
			vPoints.addElement(Pts[i]);
		}
		nodePrev = null;

		node = (NodeShape) iter.nextElement();
		node.getPosition(ptPos);

		Pts[0].x = ptPos.x;
		Pts[0].y = ptPos.y;

		m_transform.transformPoints(Pts);
		// The bounds start as a zero-size rectangle at the first transformed point so later add
		// calls extend from it; Pts[0] is then put back into logical coordinates for the next
		// transform.
		m_transformedBounds.x = Pts[0].x;
		m_transformedBounds.y = Pts[0].y;

		Pts[0].x = ptPos.x;
		Pts[0].y = ptPos.y;

		while (iter.hasMoreElements()) {
			node = (NodeShape) iter.nextElement();
			if (node == null)
				continue;
			node.getPosition(ptPos);

			Pts[1].x = ptPos.x;
			Pts[1].y = ptPos.y;

			switch (node.getSegType()) {
			case -1:
				// this should never happen
				return;

			case 0:
			case 1:
				m_transform.transformPoints(Pts);
				m_transformedBounds.add(Pts[0]);
				m_transformedBounds.add(Pts[1]);
				break;

			case 3:
				node = (NodeShape) iter.nextElement();
				node.getPosition(Pts[2]);

				node = (NodeShape) iter.nextElement();
				node.getPosition(Pts[3]);

				// The logical end point is saved before the in-place transform, because it seeds
				// Pts[0] for the next segment.
				ptPos.x = Pts[3].x;
				ptPos.y = Pts[3].y;
				m_transform.transformPoints(Pts);

				Polygon PolyCurve = strokeCurve(vPoints, 16);

				// Every curve point is added, including index 0; the duplicated start does not
				// change the bounds.
				for (int i = 0; i < PolyCurve.npoints; i++) {
					m_transformedBounds.add(PolyCurve.xpoints[i], PolyCurve.ypoints[i]);
				}
				break;
			}

			Pts[0].x = ptPos.x;
			Pts[0].y = ptPos.y;
		}

		m_transformedBounds.grow(20, 20);
	}

	/**
	 * Extends the logic bounds with the logical positions of all type-3 nodes, so the rectangle
	 * covers them even where they fall outside the current bounds.
	 */
	public Rectangle getUpdateRect() {
		Rectangle rc = logicBounds();
		Enumeration iter = m_NodeList.elements();
		Point ptPos = new Point(0, 0);
		NodeShape node = null;
		NodeShape nodePrev = null;

		while (iter.hasMoreElements()) {
			node = (NodeShape) iter.nextElement();
			if (node == null)
				continue;

			if (node.getSegType() == 3) {
				node.getPosition(ptPos);
				rc.add(ptPos);
			}
		}
		return rc;
	}

	/**
	 * For the kLogicBounds opcode the attribute must be a Rectangle or null, otherwise the swap is
	 * refused with false. The current bounds are handed back to the container, and new bounds are
	 * recomputed from node positions rather than taken from the stored rectangle; every other
	 * opcode goes to the superclass.
	 */
	public boolean swap(Object in_opcode, AttributeContainer inout_obj) {
		if (in_opcode instanceof Integer) {
			if (((Integer) in_opcode).intValue() == kLogicBounds) {
				Object attribute = inout_obj.getAttribute();
				if (attribute != null) {
					try {
						Rectangle rcOld = (Rectangle) attribute;
					}
					catch (ClassCastException e) {
						return false;
					}
				}
				Rectangle rcBounds = logicBounds();
				inout_obj.setAttribute((Object) rcBounds);
				updateTransformedBounds();
				setLogicBounds(
					m_transformedBounds.x,
					m_transformedBounds.y,
					m_transformedBounds.width,
					m_transformedBounds.height);
				return true;
			}
		}
		return super.swap(in_opcode, inout_obj);
	}
}
