/*
 * Manages the rulers and the page workspace drawn inside a container view. The constructor creates
 * a horizontal ruler, a vertical ruler and a corner piece, places them from the view's bounds and
 * adds them to the view, then starts with an empty page rectangle. setPageBounds stores the page
 * rectangle and moves the ruler origins; drawWorkspace and getWorkspaceExt use it for the page
 * border and its offset shadow. Zoom and position changes clear the tracked mouse position and
 * repaint both rulers, while onMousePosChange moves the ruler markers.
 */
package corel.common.drawtools;

import corel.af.ContainerView;
import corel.af.advgraphics.AdvGraphics;
import corel.common.drawtools.drawi.ViewportObserver;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class LayoutTool implements ViewportObserver{

ContainerView m_parentView;		// contains all components of the view
Ruler 		m_HorzRuler;
Ruler 		m_VertRuler;
RulerCorner	m_Corner;
/**
 * Starts true because createControls adds the rulers; the thickness getters report 0 while it is
 * false.
 */
boolean		m_bShowRulers=true;

/**
 * Mouse position shown by the ruler markers; null until the first onMousePosChange and again after
 * any zoom, scroll or layout change.
 */
Point		m_ptMousePos;

public final static int RULER = 1;
public final static int GRID  = 2;

protected Rectangle m_pageSize;

public final static int BORDERWIDTH = 1000;
public final static int SHADOWWIDTH = 2000;
/**
 * Used both as how far the shadow is shifted and as its thickness, so the workspace grows by this
 * amount right and below the page.
 */
public final static int SHADOWOFFSET= 2000;

//******************* constructor ************************

public LayoutTool(ContainerView parentView) {

	m_parentView = parentView;
	createControls();
	// Until setPageBounds runs the page is an empty rectangle, so getWorkspaceExt returns 2000 by
	// 2000.
	initPage();
}


//******************* method ************************

public void showRulers()
{


	// The flag still holds the old state here: when true the rulers are removed, otherwise they
	// are re-added at their stored bounds.
	if (m_bShowRulers) {
		m_parentView.remove(m_HorzRuler);
		m_parentView.remove(m_VertRuler);
		m_parentView.remove(m_Corner);
	}else {
		m_parentView.add(m_HorzRuler, m_HorzRuler.bounds());
		m_parentView.add(m_VertRuler, m_VertRuler.bounds());
		m_parentView.add(m_Corner, m_Corner.bounds());
	}
	m_bShowRulers = !m_bShowRulers;

	Rectangle r = m_parentView.bounds();
	m_parentView.reshape(r.x, r.y, r.width, r.height);
}

//******************* method ************************

public void createControls()  {

	m_HorzRuler = new Ruler(m_parentView, true);
	m_VertRuler = new Ruler(m_parentView, false);
	m_Corner = new RulerCorner();
	m_HorzRuler.setBackground(Color.lightGray);
	m_VertRuler.setBackground(Color.lightGray);
	m_Corner.setBackground(Color.lightGray);

   	// Rulers are placed before being added, so add receives their final rectangles.
   	Rectangle rCont = m_parentView.bounds();
	updateLayout(rCont);


	m_parentView.add(m_HorzRuler, m_HorzRuler.bounds());
	m_parentView.add(m_VertRuler, m_VertRuler.bounds());
	m_parentView.add(m_Corner, m_Corner.bounds());

}

//******************* method ************************

public void paint(AdvGraphics g) {

	drawWorkspace(g);

}


//******************* method ************************

public void onZoomChange(double zoom) {
 	// The cached position is dropped, so the next onMousePosChange makes a fresh point instead of
 	// calling drawMarkers at the old one.
 	m_ptMousePos=null;
	m_HorzRuler.repaint();
	m_VertRuler.repaint();
}

//******************* method ************************

public void onPositionChange(int h, int v) {
 	m_ptMousePos=null;
	m_HorzRuler.repaint();
	m_VertRuler.repaint();
}

//******************* method ************************

public void updateLayout(Rectangle rCont) {

    m_ptMousePos=null;

	// compute size and position of rulers
	int ht_h = m_HorzRuler.getThickness();
	int ht_v = m_VertRuler.getThickness();

	// Corner takes the top-left block, the horizontal ruler the rest of the top strip, the
	// vertical ruler the rest of the left edge; e.g. container (0,0,500,400) with both thicknesses
	// 20 gives corner (0,0,20,20), horizontal (20,0,480,20), vertical (0,20,20,380).
	m_Corner.reshape(       rCont.x, 		rCont.y,            ht_h,               		ht_v);
	m_HorzRuler.reshape (   rCont.x + ht_h, rCont.y,            rCont.width-ht_h,           ht_v);
	m_VertRuler.reshape (   rCont.x, 		rCont.y + ht_v,     ht_h,               		rCont.height-ht_v);

}

//******************* method ************************

public void showDialog(int prop) {



}

//******************* method ************************

public int getVertThickness() {
	// Reports 0 while the rulers are hidden.
	return m_bShowRulers?m_VertRuler.getThickness():0;
}

//******************* method ************************

public int getHorzThickness() {
	return m_bShowRulers?m_HorzRuler.getThickness():0;
}


//******************* method ************************

public Point getMousePos() {
	// Returns null when no mouse position is known, which is the case after any
	// zoom, scroll or layout change.
	if (m_ptMousePos==null)
		return null;
	// Returns a copy, so callers cannot move the tracked position.
	return new Point(m_ptMousePos.x, m_ptMousePos.y);
}

//******************* method ************************

public void onMousePosChange(int x, int y) {

    // draw marker lines on rulers
    if (m_HorzRuler==null || m_VertRuler==null)
    	return;

    // With no previous position only a new point is made; otherwise drawMarkers runs once at the
    // old position before the update and again at the new one.
    if (m_ptMousePos==null) {
		m_ptMousePos = new Point(0,0);
    }else {
		drawMarkers();
	}

    if (m_ptMousePos!=null) {
    	m_ptMousePos.x = x;
    	m_ptMousePos.y = y;

		drawMarkers();
	}
}


//******************* method ************************

public void drawMarkers() {

    // Precondition: m_ptMousePos must be set, as onMousePosChange ensures before calling.
    if (m_HorzRuler!=null)
		m_HorzRuler.drawMarker(m_ptMousePos.x);
    if (m_VertRuler!=null)
		m_VertRuler.drawMarker(m_ptMousePos.y);
}

//******************* method ************************


public void initPage() {

	m_pageSize = new Rectangle();
}



//******************* method ************************

public void setPageBounds(int l, int t, int w, int h) {


	if (m_HorzRuler!=null)
		m_HorzRuler.setOrigin(l);
	// The vertical origin is the page's bottom edge t+h, the horizontal one its left edge; e.g.
	// page (100,50,800,600) sets origins 100 and 650.
	if (m_VertRuler!=null)
		m_VertRuler.setOrigin(t+h);

	m_pageSize.x = l;
	m_pageSize.y = t;
	m_pageSize.width = w;
	m_pageSize.height = h;

}


//******************* method ************************

public Rectangle getPageBounds() {
	// Returns a copy, so the stored page changes only through setPageBounds.
	Rectangle r = new Rectangle();
	r.x = m_pageSize.x;
	r.y = m_pageSize.y;
	r.width  = m_pageSize.width;
	r.height = m_pageSize.height;
	return r;
}


//******************* method ************************

public void drawWorkspace(AdvGraphics g) {

	// draw right offset shadow
	Rectangle shadow = new Rectangle(m_pageSize.x + m_pageSize.width,
									 m_pageSize.y + SHADOWOFFSET,
									 SHADOWOFFSET,
									 m_pageSize.height
									);
	// E.g. page (0,0,10000,8000) gives the right strip (10000,2000,2000,8000) and the bottom strip
	// (2000,8000,10000,2000), both reaching the shadow's corner.
	g.fillRect(shadow);

	// draw bottom offset shadow
	shadow.reshape(m_pageSize.x + SHADOWOFFSET,
				   m_pageSize.y + m_pageSize.height,
				   m_pageSize.width,
				   SHADOWOFFSET
				  );

	g.fillRect(shadow);

 	// draw border around page
	shadow.reshape( m_pageSize.x, m_pageSize.y,
					m_pageSize.width, m_pageSize.height);
	// One rectangle is reused for all three shapes; the border is drawn last, over both shadow
	// strips.
	g.drawRect(shadow);

}


//******************* method ************************

public Dimension getWorkspaceExt() {
	// Page size plus the shadow offset, ignoring the page origin; e.g. 10000 by 8000 gives 12000
	// by 10000.
	return new Dimension(m_pageSize.width + SHADOWOFFSET,
						 m_pageSize.height + SHADOWOFFSET);
}


//******************* method ************************

public Rectangle bounds(Rectangle r) {
	// Shifts the caller's rectangle in place by the corner's width and height (the two ruler
	// thicknesses) and returns the same object, without checking m_bShowRulers; width and height
	// stay unchanged.
	Rectangle rVert  = m_Corner.bounds();

	r.x += rVert.width;
	r.y += rVert.height;

	return r;
}


}
