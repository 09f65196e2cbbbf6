/*
 * Draws a ruler strip with five draggable markers: left and right margin, left and right paragraph
 * indent, and first-line indent. It also writes a dropped marker's new value back to the document.
 * When the TAP has an active selection, values come from its section, paragraph and column
 * attributes plus the geometry of the active text scene. Otherwise they come from the document
 * store's content attribute sets. Logical values are mapped to pixels through an AdvGraphics over
 * an off-screen image. Markers are built lazily on the first paint; until then updateUI does
 * nothing, and mouse handling relies on the markers existing.
 */
package corel.wordperfect;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.wf.AttrSet;
import corel.wf.Doc;
import corel.wf.Scene;
import corel.wf.Tap;
import corel.wf.TextScene;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

class CRulerMarginBar 
    extends CDragBar
{

	/**
	 * Attribute group and attribute keys, bound once through Doc.bindToken and shared by every
	 * getAttr/setAttr call in this class.
	 */
	private static String Bound_Section = Doc.bindToken("_Section");
	private static String Bound_Paragraph = Doc.bindToken("_Paragraph");
	private static String BoundLMargin = Doc.bindToken("LMargin");
	private static String BoundRMargin = Doc.bindToken("RMargin");
	private static String BoundWidth = Doc.bindToken("Width");
	private static String BoundFIndent = Doc.bindToken("FIndent");
	private static String BoundLIndent = Doc.bindToken("LIndent");
	private static String BoundRIndent = Doc.bindToken("RIndent");
	private static String Bound_Columns = Doc.bindToken("_Columns");
	private static String BoundColumns = Doc.bindToken("Columns");
	private static String BoundMargin = Doc.bindToken("Margin");

    private WordPerfectView m_View;
	/**
	 * Set only at the end of initialize; paint uses it to initialize lazily and updateUI returns
	 * early while it is false, because m_bg and m_DragObj do not exist before then.
	 */
	private boolean bInited = false;

	/**
	 * Indices into m_DragObj; they must match the order in which initialize adds the markers,
	 * since every getDragObjAt lookup relies on it.
	 */
	private static final int m_cMARGIN_LEFT = 0;
    private static final int m_cMARGIN_RIGHT = 1;
    private static final int m_cMARGINAD_LEFT = 2;
    private static final int m_cMARGINAD_RIGHT = 3;
    private static final int m_cMARGIN_FIRSTLINE = 4;

    /**
     * Off-screen buffer; m_bg wraps its Graphics and also supplies the logical-to-device mapping
     * used for every marker position.
     */
    private Image m_buffImage;
    private corel.af.advgraphics.AdvGraphics m_bg;
    /**
     * Cached margins, indents and width in logical units; indents are offsets from the margin (or
     * scene edge) and are added to or subtracted from its position when markers are placed.
     */
    private int m_LMargin;
    private int m_RMargin;
    private int m_RIndent;
    private int m_LIndent;
    private int m_FIndent;
    private int m_Width;
    /**
     * Last zoom applied to m_bg; updateUI rebuilds the mapping only when the view's zoom differs
     * from it.
     */
    private double m_zoomFactor = 1.0;
	private double m_dScResolution = Toolkit.getDefaultToolkit().getScreenResolution();
	/**
	 * Offsets of the active text scene's edges from its top-level scene; without an active TAP
	 * they are copied from the margins. They replace the margins as boundaries when there is more
	 * than one column.
	 */
	private int m_LeftEdge;
	private int m_RightEdge;
	private int m_Columns;
	private int m_columnMargin;
    private CRuler p_Ruler;


    /**
     * Only stores references; no markers or buffer exist until the first paint calls initialize.
     */
    public CRulerMarginBar(WordPerfectView view, CRuler ruler)
    {
        super(ruler, java.awt.Color.white);
        m_View = view;
		p_Ruler = ruler;
    }

    /**
     * Loads the values, sets up the mapping, then adds the five markers in index order;
     * setDragObjectLocations at the end sets each marker's position again from the cached values.
     * The Graphics argument is not read.
     */
    protected void initialize(Graphics g)
    {
		Tap p_Tap = m_View.getWPDocument().getDocumentStore().getTap();
        Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
        m_DragObj = new Vector(5);
		if (p_Tap.getActive() != null)
		{
			m_LMargin = ((Integer)p_Tap.getAttr(Bound_Section, BoundLMargin)).intValue();
			m_RMargin = ((Integer)p_Tap.getAttr(Bound_Section, BoundRMargin)).intValue();
			m_LIndent = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundLIndent)).intValue();
			m_RIndent = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundRIndent)).intValue();
			m_FIndent = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundFIndent)).intValue();

			Scene scene = m_View.getScenes().getActiveScene();
			// Walks up from the active scene to the nearest TextScene; the code that follows
			// requires one to exist, since it dereferences the result.
			while (scene != null && !(scene instanceof TextScene))
				scene = scene.getParent();

			Scene taproot = scene;
			Scene rooti = taproot.getRootPresentation().rootParent();

			// Climbs until the parent is the root presentation's rootParent, so taproot is the
			// top-level scene the edge offsets are measured from.
			while (taproot.getParent()!=rooti)
				taproot = taproot.getParent();

			m_LeftEdge = taproot.getOffsetLeftEdges(scene);
			m_RightEdge = taproot.getOffsetRightEdges(scene);
			// Here the width adds the margins to the scene width, whereas updateUI adds m_LeftEdge
			// and m_RightEdge instead.
			m_Width = scene.getWidth() + m_LMargin + m_RMargin;
			m_Columns = ((Integer)p_Tap.getAttr(Bound_Columns,BoundColumns)).intValue();
			m_columnMargin = ((Integer)p_Tap.getAttr(Bound_Columns,BoundMargin)).intValue();
		}
		else	// no TAP then get from document store
		{
			AttrSet attr = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Section);
			AttrSet paraattr = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Paragraph);
			AttrSet columnattr = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Columns);
			m_LMargin = ((Integer)attr.getAttr(BoundLMargin)).intValue();
			m_RMargin = ((Integer)attr.getAttr(BoundRMargin)).intValue();
			m_LIndent = ((Integer)paraattr.getAttr(BoundLIndent)).intValue();
			m_RIndent = ((Integer)paraattr.getAttr(BoundRIndent)).intValue();
			m_FIndent = ((Integer)paraattr.getAttr(BoundFIndent)).intValue();
			m_LeftEdge = m_LMargin;
			m_RightEdge = m_RMargin;
			m_Width = ((Integer)attr.getAttr(BoundWidth)).intValue();
			m_Columns = ((Integer)columnattr.getAttr(BoundColumns)).intValue();
			m_columnMargin = ((Integer)columnattr.getAttr(BoundColumns)).intValue();
		}

        // Buffer is as wide as the screen rather than the bar, with the bar's height at first
        // paint.
        m_buffImage = createImage(scrDim.width,size().height);
    	m_bg = new corel.af.advgraphics.AdvGraphics(m_buffImage.getGraphics());
		// Origins are zero on both sides; the horizontal logical extent is divided by the view
		// zoom while the vertical one is not, and both map to screen resolution in pixels.
		m_bg.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
		m_bg.setLogicalOrg(0.0,0.0);
		m_bg.setDeviceOrg(0.0,0.0);
		m_bg.setLogicalUnit(1000.0*25.4/m_View.getZoomFactor(),1000.0*25.4,m_dScResolution,m_dScResolution);
		m_bg.setZoomFactor(m_View.getZoomFactor());
		m_zoomFactor = m_View.getZoomFactor();
    
        // Left Margin
        Point lMargPnt = new Point(m_LMargin,0);
        m_bg.logicToDevice(lMargPnt,lMargPnt);
        m_DragObj.addElement(new CRulerMarker(m_View, lMargPnt.x, 0, 0, 8, 8));

        // Right Margin
        Point rMargPnt = new Point(m_Width-m_RMargin,0);
        m_bg.logicToDevice(rMargPnt,rMargPnt);
        m_DragObj.addElement(new CRulerMarker(m_View, rMargPnt.x, 0, 8, 8, 9));

        // Left Indent
        Point laPnt = new Point(m_LIndent*(WPMChoice.rulerUnit()/2),0);
        m_bg.logicToDevice(laPnt,laPnt);
		// A zero indent would place this marker exactly on the margin marker, so it is shifted
		// inward by that marker's width to keep both visible.
		if (laPnt.x == 0)
			laPnt.x += getDragObjAt(m_cMARGIN_LEFT).getWidth();
        m_DragObj.addElement(new CRulerMarker(m_View, lMargPnt.x+laPnt.x,5,0,4,10));

        // Right Indent
        Point raPnt = new Point(m_RIndent*(WPMChoice.rulerUnit()/2),0);
        m_bg.logicToDevice(raPnt,raPnt);
		if (raPnt.x == 0)
			raPnt.x += getDragObjAt(m_cMARGIN_RIGHT).getWidth();
        m_DragObj.addElement(new CRulerMarker(m_View, rMargPnt.x-raPnt.x,0,5,5,11));

        // first line indent
        Point flPnt = new Point((m_FIndent)*(WPMChoice.rulerUnit()/2),0);
        m_bg.logicToDevice(flPnt,flPnt);
		if (flPnt.x == 0)
			flPnt.x += getDragObjAt(m_cMARGIN_LEFT).getWidth();
        m_DragObj.addElement(new CRulerMarker(m_View, lMargPnt.x+flPnt.x,0,0,4,12));

        bInited = true;
        setDragObjectLocations();
    }

    /**
     * Skips AWT's default clear-then-paint, since paint overwrites the whole buffer and blits it
     * in one step.
     */
    public void update(Graphics g)
    {
		paint(g);
	}

    /**
     * Repaints entirely through the buffer: background and groove, a white page area, grey
     * outside-margin regions, then the markers via CDragBar, and finally copies the image to the
     * screen.
     */
    public synchronized void paint(Graphics g)
    {
        if(!bInited)
        {
            initialize(g);
        }

		// draw the background for the ruler margin region
		Graphics buffer = null;
		buffer = m_bg.getGraphics();
		Color oldColor = buffer.getColor();

		Color bkg = Color.lightGray;
		buffer.setColor(bkg);
		// Fills all but the bottom two rows; the grey line at row 9 and white line at row 10 form
		// a groove under the markers.
		buffer.fillRect(0,0,size().width,size().height-2);
		buffer.setColor(Color.gray);
		buffer.drawLine(0,9,size().width,9);
		buffer.setColor( Color.white);
		buffer.drawLine(0,10,size().width,10);

		// Shifts drawing left by the ruler's scroll offset so device x values line up with the
		// ruler; the shift is undone at the end because the same buffer Graphics is reused on
		// every paint and would otherwise accumulate.
		buffer.translate(-m_Ruler.getRulerDeviceOffset(), 0);
		Point tmpPt = new Point(m_LeftEdge,0);
		m_bg.logicToDevice(tmpPt,tmpPt);
		buffer.setColor(Color.white);
		// Width adds back the scroll offset so the white fill still reaches the visible right end
		// after the translation; paintMargins then greys the regions outside the margins.
		buffer.fillRect(0,0,size().width+m_Ruler.getRulerDeviceOffset()+tmpPt.x,size().height-2);
		buffer.setColor(oldColor);
		
		paintMargins(buffer);

		super.paint(buffer);

		g.drawImage(m_buffImage,0,0,null);

		buffer.translate(m_Ruler.getRulerDeviceOffset(), 0);
	}

	/**
	 * With more than one column the boundaries are the scene edges, otherwise the section margins.
	 * For example, with m_Width 8000 and m_RMargin 1000 the right boundary is logical 7000, and
	 * grey runs from its device x to the bar's visible end.
	 */
	protected void paintMargins(Graphics g)
	{
		Point left, right;

		if (m_Columns > 1)
		{
			left = new Point(m_LeftEdge,0);
			m_bg.logicToDevice(left,left);
		}
		else
		{
			left = new Point(m_LMargin,0);
			m_bg.logicToDevice(left,left);
		}
		if (m_Columns > 1)
		{
			right = new Point(m_Width-m_RightEdge,0);
			m_bg.logicToDevice(right,right);
		}
		else
		{
			right = new Point(m_Width-m_RMargin,0);
			m_bg.logicToDevice(right,right);
		}

		Color bkg = Color.lightGray;
		g.setColor(bkg);
		g.fillRect(0,0,left.x,size().height-2);
		g.fillRect(right.x,0,size().width+m_Ruler.getRulerDeviceOffset()-right.x,size().height-2);
	}

	
	/**
	 * Recomputes all five marker positions from the cached values and is called after every load
	 * or accepted drop.
	 */
	private void setDragObjectLocations()
	{
		// intervals is the device width of one stop, rulerUnit/(TicsinUnit*StopsinTic) in logical
		// units. With 1000, 8 and 2 that would be 62 after integer division.
		Point tmpPt = new Point(WPMChoice.rulerUnit()/(WPMChoice.TicsinUnit() *WPMChoice.StopsinTic()),0);
		m_bg.logicToDevice(tmpPt,tmpPt);
		int intervals = tmpPt.x;

		// Left Margin
		Point lMargPnt;
		if (m_Columns > 1)
		{
			lMargPnt = new Point(m_LeftEdge,0);
			m_bg.logicToDevice(lMargPnt,lMargPnt);
		}
		else
		{
			lMargPnt = new Point(m_LMargin,0);
			m_bg.logicToDevice(lMargPnt,lMargPnt);
		}
		getDragObjAt(m_cMARGIN_LEFT).setHSPosition(lMargPnt.x,0);

		// Right Margin
		Point rMargPnt;
		if (m_Columns > 1)
		{
			rMargPnt = new Point(m_Width-m_RightEdge,0);
			m_bg.logicToDevice(rMargPnt,rMargPnt);
		}
		else
		{
			rMargPnt = new Point(m_Width-m_RMargin,0);
			m_bg.logicToDevice(rMargPnt,rMargPnt);
		}
		getDragObjAt(m_cMARGIN_RIGHT).setHSPosition(rMargPnt.x,0);

		// Left Indent
		Point laPnt = new Point(m_LIndent,0);
		m_bg.logicToDevice(laPnt,laPnt);
		// An indent that maps to 0 or exactly one stop is pushed past the margin marker, by 4
		// fewer pixels in the one-stop case. With marker width 8 and intervals 6, a device x of 6
		// becomes 6+8-4 = 10.
		if ((laPnt.x == 0) || (laPnt.x == intervals))
			laPnt.x += getDragObjAt(m_cMARGIN_LEFT).getWidth()-
					   ((laPnt.x == intervals) ? 4:0);
		// The left indent marker sits on the lower row at y 5; the others stay at y 0.
		getDragObjAt(m_cMARGINAD_LEFT).setHSPosition(lMargPnt.x+laPnt.x,5);

		// Right Indent
		Point raPnt = new Point(m_RIndent,0);
		m_bg.logicToDevice(raPnt,raPnt);
		if ((raPnt.x == 0) || (raPnt.x == intervals))
			raPnt.x += getDragObjAt(m_cMARGIN_RIGHT).getWidth()-
					   ((raPnt.x == intervals) ? 4:0);
		// The right indent is measured leftward from the right margin's device x.
		getDragObjAt(m_cMARGINAD_RIGHT).setHSPosition(rMargPnt.x-raPnt.x,0);

		// first line indent
		Point flPnt = new Point(m_FIndent,0);
		m_bg.logicToDevice(flPnt,flPnt);
		if ((flPnt.x == 0) || (flPnt.x == intervals))
			flPnt.x += getDragObjAt(m_cMARGIN_LEFT).getWidth()-
					   ((flPnt.x == intervals) ? 4:0);
		getDragObjAt(m_cMARGIN_FIRSTLINE).setHSPosition(lMargPnt.x+flPnt.x,0);
	}


	/**
	 * Acts only with an active TAP: it converts the dragged marker's hotspot, not the raw mouse x,
	 * to logical units. It validates the position for that marker, writes the attribute, and
	 * re-places the markers. A rejected drop calls updateUI(true), which reloads the stored values
	 * and moves the marker back.
	 */
	public boolean mouseUp(Event evt, int x, int y) {

		Tap p_Tap = m_View.getWPDocument().getDocumentStore().getTap();
		if (p_Tap.getActive() != null)
		{
			if (m_nDragIndex != -1) 
			{
				// x is replaced by the hotspot, so super.mouseUp also receives the hotspot
				// position.
				x = getDragObjAt(m_nDragIndex).getHotSpot();

				// Fresh mapping configured like m_bg from the current view zoom but with no
				// Graphics behind it, so the paint translation has no effect on it.
				AdvCoordinates coord = new AdvGraphics(null);
				
				double dScResolution = Toolkit.getDefaultToolkit().getScreenResolution();
		
				coord.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
				coord.setLogicalOrg(0.0,0.0);
				coord.setDeviceOrg(0.0,0.0);
				coord.setLogicalUnit(1000.0*25.4/m_View.getZoomFactor(),1000.0*25.4,dScResolution,dScResolution);
				coord.setZoomFactor(m_View.getZoomFactor());
		
				Point abs = new Point(x,0);
				coord.deviceToLogic(abs,abs);
				// Accepts a drop that lies between the scene edges, or, with a single column,
				// anywhere from 0 up to but excluding the width.
				if ((m_Columns >= 1 && (abs.x >= m_LeftEdge && abs.x <=(m_Width - m_RightEdge))) || 
                    (m_Columns == 1 && (abs.x >= 0 && abs.x < m_Width)))
				{
					switch (m_nDragIndex) 
					{
						case m_cMARGIN_LEFT:
						{
							// Moves the left margin only with at most one column, to a positive
							// position left of both right-side markers.
							if ((getDragObjAt(m_cMARGIN_RIGHT).getAbsXPos() > x)&&(abs.x > 0) && 
								(getDragObjAt(m_cMARGINAD_RIGHT).getAbsXPos() > x) && (m_Columns <= 1))
							{
								m_LMargin = abs.x;
								// If the new margin pushes the left indent past the right text
								// boundary, the left indent falls back to the first-line indent or
								// to 0. For example, with width 8000, RMargin 1000 and RIndent 0
								// the boundary is 7000. LMargin 6500 with LIndent 600 gives 7100,
								// but FIndent 300 gives 6800, so LIndent becomes 300.
								if ((m_LMargin + m_LIndent) >= (m_Width - m_RMargin - m_RIndent))
								{
									if ((m_LMargin + m_FIndent) >= (m_Width - m_RMargin - m_RIndent))
									{
										p_Tap.setAttr(Bound_Paragraph, BoundLIndent, new Integer(0));
										m_LIndent = 0;
									}
									else
									{
										p_Tap.setAttr(Bound_Paragraph, BoundLIndent, new Integer(m_FIndent));
										m_LIndent = m_FIndent;
									}
								}
								if ((m_LMargin + m_FIndent) >= (m_Width - m_RMargin - m_RIndent))
								{
									p_Tap.setAttr(Bound_Paragraph, BoundFIndent, new Integer(m_LIndent));
									m_FIndent = m_LIndent;
								}
								p_Tap.setAttr(Bound_Section, BoundLMargin, new Integer(m_LMargin));
								m_View.getWPDocument().setModified(true);
							}
							break;
						}
				
						case m_cMARGIN_RIGHT:
						{
							if ((getDragObjAt(m_cMARGIN_LEFT).getAbsXPos() < x)&&(abs.x < m_Width) &&
								(getDragObjAt(m_cMARGINAD_LEFT).getAbsXPos() < x) && 
								(getDragObjAt(m_cMARGIN_FIRSTLINE).getAbsXPos() < x) && (m_Columns <= 1))
							{
								// The right margin is stored as the distance from the page's right
								// edge; if the text width collapses, the TAP's right indent is set
								// to 0.
								m_RMargin = m_Width - abs.x;
								if ((m_Width - m_RMargin - m_RIndent) <= (Math.max(m_LIndent,m_FIndent)+m_LMargin))
								{
									p_Tap.setAttr(Bound_Paragraph, BoundRIndent, new Integer(0));
								}
								p_Tap.setAttr(Bound_Section, BoundRMargin, new Integer(m_RMargin));
								m_View.getWPDocument().setModified(true);
							}

							break;
						}
				
						// Rejects a drop at or beyond the right text boundary. Otherwise the
						// indent is measured from the left boundary, clamped at 0, and the
						// first-line indent moves by the same amount. For example, left 500 and
						// first 200, dropped to 800, gives first 500. It falls back to the left
						// indent if that result leaves range.
						case m_cMARGINAD_LEFT:
						{
							int left = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundLIndent)).intValue();
							int first = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundFIndent)).intValue();
							if (m_Columns > 1)
							{
								if (abs.x >= (m_Width - m_RightEdge - m_RIndent))
								{
									updateUI(true);
									break;
								}
								m_LIndent = abs.x-m_LeftEdge;
								if (m_LIndent < 0)
									m_LIndent = 0;
								p_Tap.setAttr(Bound_Paragraph, BoundLIndent, new Integer(m_LIndent));
								m_View.getWPDocument().setModified(true);
								m_FIndent = first + (m_LIndent-left);
								if ((m_FIndent < 0) || ((m_FIndent+m_LeftEdge) > (m_Width-m_RightEdge-m_RIndent)))
									m_FIndent = m_LIndent;
								p_Tap.setAttr(Bound_Paragraph, BoundFIndent, new Integer(m_FIndent));
								Dimension tmpPt = new Dimension(m_LeftEdge+m_LIndent,0);
								coord.logicToDevice(tmpPt,tmpPt);
								int markerX = tmpPt.width;
								// Keeps the indent marker off the left margin marker by shifting
								// it right by that marker's width.
								if (markerX == getDragObjAt(m_cMARGIN_LEFT).getHotSpot())
									markerX += getDragObjAt(m_cMARGIN_LEFT).getWidth();
								getDragObjAt(m_cMARGINAD_LEFT).setDragPosition(markerX,5);
								break;
							}
							else
							{
								if (abs.x >= (m_Width - m_RMargin - m_RIndent))
								{
									updateUI(true);
									break;
								}
								m_LIndent = abs.x-m_LMargin;
								if (m_LIndent < 0)
									m_LIndent = 0;
								p_Tap.setAttr(Bound_Paragraph, BoundLIndent, new Integer(m_LIndent));
								m_View.getWPDocument().setModified(true);
								m_FIndent = first + (m_LIndent-left);
								if ((m_FIndent < 0) || ((m_FIndent+m_LeftEdge) > (m_Width-m_RMargin-m_RIndent)))
									m_FIndent = m_LIndent;
								p_Tap.setAttr(Bound_Paragraph, BoundFIndent, new Integer(m_FIndent));
								Dimension tmpPt = new Dimension(m_LMargin+m_LIndent,0);
								coord.logicToDevice(tmpPt,tmpPt);
								int markerX = tmpPt.width;
								if (markerX == getDragObjAt(m_cMARGIN_LEFT).getHotSpot())
									markerX += getDragObjAt(m_cMARGIN_LEFT).getWidth();
								getDragObjAt(m_cMARGINAD_LEFT).setDragPosition(markerX,5);
								break;
							}
						}
				
						case m_cMARGINAD_RIGHT:
						{
							// The document is marked modified before the position is checked, so a
							// rejected drop still sets the flag.
							m_View.getWPDocument().setModified(true);
							if (m_Columns > 1)
							{
								// Rejects a drop at or left of the larger of the two left-side
								// indents.
								if (abs.x <= (Math.max(m_FIndent,m_LIndent)+m_LeftEdge))
								{
									updateUI(true);
									break;
								}
								// The right indent is the distance from the right boundary to the
								// drop point, clamped at 0.
								m_RIndent = m_Width-m_RightEdge-abs.x;
								if (m_RIndent < 0) 
									m_RIndent = 0;
								p_Tap.setAttr(Bound_Paragraph, BoundRIndent, new Integer(m_RIndent));
								Point tmpPt = new Point(abs.x,0);
								coord.logicToDevice(tmpPt,tmpPt);
								int markerX = tmpPt.x;
								if (markerX == getDragObjAt(m_cMARGIN_RIGHT).getHotSpot())
									markerX -= getDragObjAt(m_cMARGIN_RIGHT).getWidth();
								getDragObjAt(m_cMARGINAD_RIGHT).setDragPosition(markerX,0);
								break;
							}
							else
							{
								if (abs.x <= (Math.max(m_FIndent,m_LIndent)+m_LMargin))
								{
									updateUI(true);
									break;
								}
								m_RIndent = m_Width-m_RMargin-abs.x;
								if (m_RIndent < 0) 
									m_RIndent = 0;
								p_Tap.setAttr(Bound_Paragraph, BoundRIndent, new Integer(m_RIndent));
								Point tmpPt = new Point(abs.x,0);
								coord.logicToDevice(tmpPt,tmpPt);
								int markerX = tmpPt.x;
								if (markerX == getDragObjAt(m_cMARGIN_RIGHT).getHotSpot())
									markerX -= getDragObjAt(m_cMARGIN_RIGHT).getWidth();
								getDragObjAt(m_cMARGINAD_RIGHT).setDragPosition(markerX,0);
								break;
							}
						}
				
						case m_cMARGIN_FIRSTLINE:
						{
							m_View.getWPDocument().setModified(true);
							if (m_Columns > 1)
							{
								if (abs.x >= (m_Width - m_RightEdge - m_RIndent))
								{
									updateUI(true);
									break;
								}
								// The first-line indent is measured from the left boundary and
								// clamped at 0; the left indent is left unchanged.
								m_FIndent = abs.x - m_LeftEdge;
								if (m_FIndent < 0)
									m_FIndent = 0;
								p_Tap.setAttr(Bound_Paragraph, BoundFIndent, new Integer(m_FIndent));
								Point tmpPt = new Point(abs.x,0);
								coord.logicToDevice(tmpPt,tmpPt);
								int markerX = tmpPt.x;
								if (markerX == getDragObjAt(m_cMARGIN_LEFT).getHotSpot())
									markerX += getDragObjAt(m_cMARGIN_LEFT).getWidth();
								getDragObjAt(m_cMARGIN_FIRSTLINE).setDragPosition(markerX,0);
								break;
							}
							else
							{
								if (abs.x >= (m_Width - m_RMargin - m_RIndent))
								{
									updateUI(true);
									break;
								}
								m_FIndent = abs.x - m_LMargin;
								if (m_FIndent < 0)
									m_FIndent = 0;
								p_Tap.setAttr(Bound_Paragraph, BoundFIndent, new Integer(m_FIndent));
								Point tmpPt = new Point(abs.x,0);
								coord.logicToDevice(tmpPt,tmpPt);
								int markerX = tmpPt.x;
								if (markerX == getDragObjAt(m_cMARGIN_LEFT).getHotSpot())
									markerX += getDragObjAt(m_cMARGIN_LEFT).getWidth();
								getDragObjAt(m_cMARGIN_FIRSTLINE).setDragPosition(markerX,0);
								break;
							}
						}
				
						default:
							break;
					}
					// Every case that reaches here re-places all markers from the cached values,
					// including ones it did not change.
					setDragObjectLocations();
				}
				else
				{
					updateUI(true);
				}
			}
    		super.mouseUp(evt, x, y);
			m_Ruler.repaint();
		}
		// Called whether or not the TAP has an active selection, and the event is always reported
		// as handled.
		m_View.getScenes().finish();

		return true; // Returns true if the event was handled
	}

	/**
	 * Passes m_bg to CDragBar so dragging uses the same mapping as painting; without an active TAP
	 * drags are swallowed.
	 */
	public boolean mouseDrag(Event evt, int x, int y) {
		Tap p_Tap = m_View.getWPDocument().getDocumentStore().getTap();
		if (p_Tap.getActive() != null)
			return super.mouseDrag(evt, x, y,m_bg);

		return true; // Returns true if the event was handled
	}

	public void updateUI()
	{
        updateUI(false);
	}

	/**
	 * Reloads all values from the same two sources as initialize, rebuilds the mapping only if the
	 * zoom changed, then re-places the markers and repaints the ruler. The fForce argument is not
	 * read here.
	 */
	public void updateUI(boolean fForce)
	{
		Tap p_Tap = m_View.getWPDocument().getDocumentStore().getTap();
		if(!bInited)
        {
            return;
        }
        
		if (p_Tap.getActive() != null)
		{
			Scene scene = m_View.getScenes().getActiveScene();
			while (scene != null && !(scene instanceof TextScene))
				scene = scene.getParent();
			
			Scene taproot = scene;
			Scene rooti = taproot.getRootPresentation().rootParent();

			while (taproot.getParent()!=rooti)
				taproot = taproot.getParent();

			m_LeftEdge = taproot.getOffsetLeftEdges(scene);
			m_RightEdge = taproot.getOffsetRightEdges(scene);
			m_Columns = ((Integer)p_Tap.getAttr(Bound_Columns,BoundColumns)).intValue();
			m_columnMargin = ((Integer)p_Tap.getAttr(Bound_Columns,BoundMargin)).intValue();
			m_LMargin = ((Integer)p_Tap.getAttr(Bound_Section, BoundLMargin)).intValue();
			m_RMargin = ((Integer)p_Tap.getAttr(Bound_Section, BoundRMargin)).intValue();
			m_LIndent = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundLIndent)).intValue();
			m_RIndent = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundRIndent)).intValue();
			m_FIndent = ((Integer)p_Tap.getAttr(Bound_Paragraph, BoundFIndent)).intValue();
			// The width adds the scene edge offsets, not the margins as initialize does.
			m_Width = scene.getWidth() + m_LeftEdge + m_RightEdge;
		}
		else	// no TAP then get from document store
		{
			AttrSet attr = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Section);
			AttrSet paraattr = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Paragraph);
			AttrSet columnattr = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Columns);
			m_LMargin = ((Integer)attr.getAttr(BoundLMargin)).intValue();
			m_RMargin = ((Integer)attr.getAttr(BoundRMargin)).intValue();
			m_LIndent = ((Integer)paraattr.getAttr(BoundLIndent)).intValue();
			m_RIndent = ((Integer)paraattr.getAttr(BoundRIndent)).intValue();
			m_FIndent = ((Integer)paraattr.getAttr(BoundFIndent)).intValue();
			m_LeftEdge = m_LMargin;
			m_RightEdge = m_RMargin;
			m_Width = ((Integer)attr.getAttr(BoundWidth)).intValue();
			m_Columns = ((Integer)columnattr.getAttr(BoundColumns)).intValue();
			m_columnMargin = ((Integer)columnattr.getAttr(BoundColumns)).intValue();
		}

		if (m_View.getZoomFactor() != m_zoomFactor)
		{
			m_zoomFactor = m_View.getZoomFactor();
			m_bg.setZoomFactor(m_zoomFactor);
			m_bg.setLogicalUnit(1000.0*25.4/m_zoomFactor,1000.0*25.4,m_dScResolution,m_dScResolution);
		}
		setDragObjectLocations();
		m_Ruler.repaint();
	}

    /**
     * Height 11 holds the nine filled rows (height minus 2) plus the groove lines at rows 9 and
     * 10; the width follows the view.
     */
    public Dimension preferredSize()
    {
        return new Dimension(m_View.bounds().width,11);
    }
    
    public Dimension minimumSize()
    {
        return preferredSize();
    }

}
