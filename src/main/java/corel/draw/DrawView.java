/*
 * Provides the drawing view that paints shapes, maps logical drawing coordinates onto the window,
 * and routes keyboard, mouse, menu and drag events to tools and shapes. init builds the optional
 * layout (rulers, page) and viewport (zoom, scroll) tools when the container is a Draw in embedded
 * mode, then registers action handlers that action() consults before its own string commands.
 * initializeGraphics reads zoom and centre from the viewport tool, or falls back to zoom 1 and
 * centre (0,0), to set an anisotropic mapping. Duplicate, paste, scroll, print and UI-state
 * updates all act on the container's shared selection and UI manager.
 */
package corel.draw;

import corel.af.ComponentEnum;
import corel.af.Document;
import corel.af.Selection;
import corel.af.ToolView;
import corel.af.UIManager;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.DNDDragSourceI;
import corel.af.ui.DropDownButton;
import corel.af.ui.PeerlessButton;
import corel.common.drawtools.LayoutTool;
import corel.common.drawtools.ViewportTool;
import corel.common.drawtools.ZoomToolHandler;
import corel.common.drawtools.drawi.ScrollViewI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.drawi.ToolActionSourceI;
import corel.common.drawtools.drawi.ViewportI;
import corel.common.drawtools.shapes.ShapeComponent;
import corel.common.drawtools.tools.DrawSelectTool;
import corel.common.drawtools.tools.ShapeCreateTool;
import corel.common.drawtools.tools.ZoomTool;
import corel.common.drawtools.ui.ArrangeMenuHandler;
import corel.common.drawtools.ui.ArrangeToolFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Most layout and viewport behaviour is guarded by null checks, because both tools exist only in
 * embedded mode and the view must work without rulers or scrollbars.
 */
public class DrawView extends ToolView implements ToolActionSourceI, ViewportI, Cloneable,
ScrollViewI {
    private ViewportTool m_ViewportTool;
    /**
     * Null unless init ran in embedded mode; reshape, paint, scrollView, getPageBounds and the
     * ruler commands check it before use.
     */
    LayoutTool m_LayoutTool;

    boolean m_bRightMask = false;
    /**
     * Set only for the duration of print so that paint leaves out the rulers on printed output.
     */
    boolean m_bIsPrinting = false;

    // Vector of action handlers
    private Vector<Object> m_vHandlers;

    /**
     * Line step passed to both scrollbars in createViewportTool.
     */
    public static final int LINESCROLLSIZE = 20;
    public static final int PAGESCROLLSIZE = 200;

    /**
     * The handler vector must exist before init, which registers the zoom and arrange handlers
     * through addActionHandler.
     */
    public DrawView() {
        
        // Create the vector that holds action handlers
        m_vHandlers = new Vector<Object>();
       
    }

    /**
     * Must run after construction; super.init comes first so getContainer() is available for the
     * embedded check and the handlers below.
     */
    public void init(Document document) {

        super.init(document);
        
        // Create viewport and layout tools only if embedded in Office
        if (getContainer() instanceof Draw) {
        	if (((Draw)getContainer()).isEmbeddedInOffice()) {
        		// The layout tool is created before the viewport tool because createViewportTool
        		// reads its workspace extent; the layout tool then observes viewport changes.
        		m_LayoutTool = createLayoutTool();
        		m_ViewportTool = createViewportTool();
        		m_ViewportTool.addViewportObserver(m_LayoutTool);
        	}
        }
              
        // Add the zoom handler.  This ensures that zooming actions are handled by the view.
        ZoomToolHandler zoomTool = new ZoomToolHandler(this);
        // The handler is given this view as its viewport, so zoom actions end up in setViewPort
        // and the zoom and centre getters.
        zoomTool.setViewport(this);
        addActionHandler(zoomTool);
                
        // Add the arrange menu handler. This ensures that the arrange menu items
        // enabled states are initialized properly.
        ArrangeMenuHandler arrangeMenuHandler = new ArrangeMenuHandler(getContainer(),
                                                                       new ArrangeToolFactory());
        addActionHandler(arrangeMenuHandler);

        // remove selection
        getContainer().getSelection().removeAll();
    }

    /**
     * Page bounds are symmetric about the logical origin: x = -425*254 = -107950 and width =
     * 850*254 = 215900, so the page spans -107950 to +107950; height 279400 spans -139700 to
     * +139700.
     */
    public LayoutTool createLayoutTool() {
        LayoutTool tool = new LayoutTool(this);
        tool.setPageBounds(-425 * 254, -550 * 254, 850 * 254, 1100 * 254);
        return tool;
    }

    /**
     * Precondition: m_LayoutTool must already be set, since the scrollbar ranges read its
     * workspace extent.
     */
    public ViewportTool createViewportTool() {
        ViewportTool tool = new ViewportTool();
        tool.create(this);

        int nPageSize = 200;

        // The first scrollbar is sized by the view width and ranges from minus to plus the
        // workspace width, so a centred page can be scrolled equally in both directions; the
        // second does the same with heights.
        tool.setScrollbar(1, 0, bounds().width, LINESCROLLSIZE, nPageSize, -m_LayoutTool.getWorkspaceExt().width,
                m_LayoutTool.getWorkspaceExt().width);

        tool.setScrollbar(2, 0, bounds().height, LINESCROLLSIZE, nPageSize, -m_LayoutTool.getWorkspaceExt().height,
                m_LayoutTool.getWorkspaceExt().height);

        return tool;
    }

    /**
     * On every resize the layout recomputes ruler placement, and the scrollbars are then sized for
     * the area inside the rulers.
     */
    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);

        Rectangle rectView = bounds();
        if (m_LayoutTool != null) {
            m_LayoutTool.updateLayout(rectView);
            // The usable area starts after the rulers: x moves past the vertical ruler's thickness
            // and y past the horizontal ruler's thickness.
            rectView.x = m_LayoutTool.getVertThickness();
            rectView.y = m_LayoutTool.getHorzThickness();
        }

        if (m_ViewportTool != null)
            m_ViewportTool.updateScrollbarSizes(rectView);
    }

    /**
     * Clears the whole view to the background colour, restoring the caller's colour afterwards,
     * then paints rulers and finally lets the superclass paint the components on top.
     */
    public void paint(AdvGraphics ag) {
        Rectangle rectView = bounds();
        Graphics g = ag.getGraphics();
        Color clrUsed = g.getColor();
        g.setColor(getBackground());
        g.fillRect(rectView.x, rectView.y, rectView.width, rectView.height);
        g.setColor(clrUsed);

        // Rulers (for embedded mode only)
        if (m_LayoutTool != null && !m_bIsPrinting) {
            m_LayoutTool.paint(ag);
        }
        // Draw view paint
        super.paint(ag);
    }

    /**
     * Maps logical units to pixels so that the viewport centre point sits in the middle of the
     * view.
     */
    public void initializeGraphics(AdvGraphics ag) {
        // Mapping Mode
        super.initializeGraphics(ag);

        Rectangle rView = bounds();
        Point ptCenter = getCenterPoint();
        double doZoom = getZoomFactor();
        int nAspRatOfOutDev = ag.getLogicalVal(1, true);
        ag.setMapMode(AdvGraphics.MM_ANISOTROPIC);

        // Logical units per pixel shrink as zoom grows; e.g. if getLogicalVal returns 254 and zoom
        // is 2.0, each pixel covers 127 units, and the int cast truncates, so zoom 3.0 gives 84.
        int nElXNumViewportExt = (int) (nAspRatOfOutDev / doZoom);

        // With 127 units per pixel, a 400x300 view gets logical extents 50800 by 38100.
        int nViewExtX = nElXNumViewportExt * rView.width;
        int nViewExtY = nElXNumViewportExt * rView.height;

        ag.setLogicalUnit(nViewExtX, nViewExtY, rView.width, rView.height);

        // Centre (0,0) with those extents gives origin (-25400, -19050), placing the centre point
        // at the view's middle.
        int nOrgX = ptCenter.x - nViewExtX / 2;
        int nOrgY = ptCenter.y - nViewExtY / 2;

        ag.setOrigins(nOrgX, nOrgY, rView.x, rView.y);
    }

    /**
     * Delete and the control-modified key code 0x04 (duplicate) are handled here; anything not
     * consumed is passed to the superclass.
     */
    public boolean keyDown(Event evt, int key) {
        boolean fIsProcessed = false;

        // Delete is always consumed, even with nothing selected, and update(null, null) refreshes
        // the view afterwards.
        if (evt.key == Event.DELETE) {
            if (getContainer().getSelection().getCount() >= 1) {
                getContainer().deleteSelectedComponents();
            }
            fIsProcessed = true;
            update(null, null);
        } else if (evt.controlDown() && evt.key == 0x04) /*duplicate*/{

            Selection selection = getContainer().getSelection();

            // With an empty or missing selection the duplicate key stays unconsumed and falls
            // through to super.keyDown.
            if (selection == null || selection.getCount() < 1) {
                fIsProcessed = false;
            }
            if (selection != null && selection.getCount() > 0) {
                duplicateSelection(selection);
                fIsProcessed = true;
            }

        }

        if (!fIsProcessed) {
            return super.keyDown(evt, key);
        } else {
            return fIsProcessed;
        }
    }

    /**
     * Focus is requested after the superclass handles the click so later key presses reach
     * keyDown.
     */
    public boolean mouseDown(Event evt, int x, int y) {
        boolean fRet = super.mouseDown(evt, x, y);
        requestFocus();

        return fRet;
    }

    /**
     * Registered handlers see the action first; the built-in string commands run only if no
     * handler claimed it, and super.action runs only if still unclaimed.
     */
    public boolean action(Event evt, Object arg) {
        boolean fUsed = false;

        if (m_vHandlers.size() != 0) {
            // Clone the vector for thread safety.
            Vector vHandlers;
            synchronized (this) {
                // Dispatch iterates a snapshot taken under the same lock as
                // add/removeActionHandler, so handlers registering or removing handlers during
                // dispatch do not disturb the loop.
                vHandlers = (Vector) m_vHandlers.clone();
            }
            // Send the action to every handler; it counts as used if any handler
            // returns true.
            for (int i = 0; i < vHandlers.size(); ++i) {
                // The loop does not stop at the first true result, so every handler receives each
                // action.
                boolean fRet = ((ToolActionHandlerI) vHandlers.elementAt(i)).handleAction(evt, arg);
                if (fRet) {
                    fUsed = fRet;
                }
            }
        }
        
        if (!fUsed && arg instanceof String) {
            String sCommand = (String) arg;

            // Allow Menu Items to also bubble up
            if (evt.target instanceof MenuItem) {
                fUsed = false;
            }

            if (sCommand.equals("Create")) {
                // Component creation runs on its own thread rather than inside event dispatch.
                new AddComponentThread(this).start();
                fUsed = true;
            } else if (sCommand.equals("Select")) {
                selectComponent();
                fUsed = true;
            } else if (sCommand.equals("Rulers")) {
                if (m_LayoutTool != null) {
                    m_LayoutTool.showRulers();
                }
                fUsed = true;
            } else if (sCommand.equals("Rulers...")) {
                if (m_LayoutTool != null) {
                    m_LayoutTool.showDialog(1);
                }
            } else if (sCommand.equals("Grid...")) {
                if (m_LayoutTool != null) {
                    m_LayoutTool.showDialog(2);
                }
            }
        }
        // Pass the action to the next action handler
        // only if fUsed is false
        if (!fUsed) {
            fUsed = super.action(evt, arg);
        }
        
        //Check for repaint condition
        if (arg instanceof String) {
            String sCommand = (String) arg;
            // Undo and Redo repaint the whole view regardless of which handler processed them.
            if (sCommand.equals("Undo") || sCommand.equals("Redo")) {
                repaint();
            }
        }
               
        return fUsed;
    }

    /**
     * Shape components are left out of the superclass editing path; only empty spots or non-shape
     * components are edited by the superclass.
     */
    public void editObjectAt(Point pt, Dimension dim) {
        Component component = getContainer().getComponentAt(pt, dim);

        if (component == null || !(component instanceof ShapeComponent)) {
            super.editObjectAt(pt, dim);
        }

    }

    /**
     * Clones every shape in the selection, places each clone offset from its original, refreshes
     * originals and clones, and adds the clones to the existing selection, leaving the originals
     * selected.
     */
    public void duplicateSelection(Selection selection) {
        if (selection == null || selection.getCount() < 1) {
            return;
        }

        // The selection is copied into a fixed vector first so the loop over originals is
        // independent of any changes add() makes.
        ComponentEnum ce = selection.getComponentEnum();
        Vector vSelection = new Vector();

        // Copy the current selection before cloning its components.
        while (ce.hasMoreElements()) {
            vSelection.addElement(ce.nextElement());
        }

        // vAllComponents holds originals and clones to be updated; 
        // vComponentsForSelection holds the clones to be added to the selection. 
        Vector vComponentsForSelection = new Vector();
        Vector vAllComponents = new Vector();
        
        int step = 20;

        for (Enumeration e1 = vSelection.elements(); e1.hasMoreElements();)
        {
            Component original = (Component) e1.nextElement();
            ShapeComponent scClone = null;
            if (original instanceof ShapeComponent) {
                // A shape whose clone or attribute copy throws is skipped silently; neither it nor
                // a clone is recorded.
                try {
                    scClone = (ShapeComponent) ((ShapeComponent) original).clone();
                    scClone.updateAttributes((ShapeComponent)original);
                    vAllComponents.addElement(original);
                    vAllComponents.addElement(scClone);
                    vComponentsForSelection.addElement(scClone);
                } catch (Exception e) {
                }

            }

            // Only clones that were created and whose original is a framework component are placed
            // in the drawing.
            if (scClone != null && original instanceof corel.af.Component) {
                // Add the clone to the drawing area, offset from the original.
                Rectangle r = ((corel.af.Component) original).logicBounds();
                AdvGraphics ag = getAdvGraphics();
                // Logical bounds are converted in place to device pixels so the offset below is in
                // pixels.
                ag.logicToDevice(r, r);
                // The clone goes 20 pixels right and 20 pixels up; an original at device (100, 50)
                // gives a clone at (120, 30).
                r.move(r.x + step, r.y - step);
                add(scClone, r, false);
                
                getContainer().setModified(true);
                
                // A fresh graphics object is obtained and disposed for each clone.
                ag.dispose();
            }
        }
        
        
        // Both originals and clones are updated so their on-screen areas are refreshed.
        if (!vAllComponents.isEmpty()) {
            for (Enumeration e = vAllComponents.elements(); e.hasMoreElements();) {
                Component component = (Component) e.nextElement();
                update(null, component);
            }
        }
        
        if (!vComponentsForSelection.isEmpty()) {
            for (Enumeration e = vComponentsForSelection.elements(); e.hasMoreElements();) {
                Component component = (Component) e.nextElement();
                if (component instanceof ShapeComponent) {
                    ((ShapeComponent) component).onDuplicate();                    
                }
                // Each clone receives its onDuplicate hook before it joins the selection.
                selection.add(component);         
            }
        }

    }

    /**
     * Undo and Redo are always reported enabled; the alignment and ordering items are enabled only
     * when something is selected, otherwise they keep the state the superclass set.
     */
    public void updateUIStates() {
        super.updateUIStates();
        UIManager manager = getContainer().getUIManager();
        manager.updateUIState("Undo", Boolean.TRUE);
        manager.updateUIState("Redo", Boolean.TRUE);
        
        if (getContainer().getSelectionCount() > 0) {
            manager.updateUIState("Left", Boolean.TRUE);
            manager.updateUIState("Top", Boolean.TRUE);
            manager.updateUIState("Right", Boolean.TRUE);
            manager.updateUIState("Bottom", Boolean.TRUE);
        
            manager.updateUIState("To Front", Boolean.TRUE);
            manager.updateUIState("To Back", Boolean.TRUE);
            manager.updateUIState("Forward One", Boolean.TRUE);
            manager.updateUIState("Back One", Boolean.TRUE);        
        }
        
    }
    
    /**
     * Marks the UI entry of whichever tool is active; with another tool active, nothing is updated
     * here.
     */
    public void setUIStates() {
        UIManager manager = getContainer().getUIManager();
        if (getActiveTool() instanceof DrawSelectTool) {
            manager.updateUIState("Pick Tool", new Boolean(true));
        }
        
        if (getActiveTool() instanceof ShapeCreateTool) {
            manager.updateUIState("Create Shape Tools", new Boolean(true));
        }
        
        if (getActiveTool() instanceof ZoomTool) {
            manager.updateUIState("Zoom Tool", new Boolean(true));
        }

    }
    
    /**
     * Applies one update value to a UI component based on its type: Boolean enables or disables
     * and clears toggling, Integer carries flags or a drop-down index, String selects a drop-down
     * entry, and Vector applies each element in turn.
     */
    protected void updateComponent(Component component, Object oUpdateInformation) {
        if (oUpdateInformation instanceof Boolean) {
            boolean fEnable = ((Boolean) oUpdateInformation).booleanValue();
            // enable is called only when the state actually changes.
            if (component.isEnabled() != fEnable) {
                component.enable(fEnable);
            }
            if (component instanceof PeerlessButton) {
                PeerlessButton button = (PeerlessButton) component;
                button.setToggled(false);
            }
        } else if (oUpdateInformation instanceof Integer) {
            if (component instanceof PeerlessButton) {
                int nFlags = ((Integer) oUpdateInformation).intValue();
                PeerlessButton button = (PeerlessButton) component;
                // Bit 0x08 controls enabled and bit 0x04 controls toggled; flags 12 give an
                // enabled, toggled button, and 8 an enabled, untoggled one.
                button.enable((nFlags & 0x08) != 0);
                button.setToggled((nFlags & 0x04) != 0);
            } else if (component instanceof DropDownButton) {
                ((DropDownButton) component).setSelection(((Integer) oUpdateInformation).intValue());
            }
        } else if (oUpdateInformation instanceof String) {
            if (component instanceof DropDownButton) {
                ((DropDownButton) component).setSelection((String) oUpdateInformation);
            }
        } else if (oUpdateInformation instanceof Vector) {
            Vector v = (Vector) oUpdateInformation;
            int nSize = v.size();
            // Elements are applied in order by recursion, so a later element overrides an earlier
            // one affecting the same state.
            for (int i = 0; i < nSize; ++i) {
                updateComponent(component, v.elementAt(i));
            }
        }
    }

    /**
     * Synchronized with the snapshot in action(); handlers are called in the order they were
     * added, and a handler added twice is called twice.
     */
    public synchronized void addActionHandler(ToolActionHandlerI handler) {
        m_vHandlers.addElement(handler);
    }

    public synchronized void removeActionHandler(ToolActionHandlerI handler) {
        m_vHandlers.removeElement(handler);

    }

    /**
     * Returns the same vector action() snapshots, not a copy.
     */
    public synchronized Vector getHandlers() {
        return m_vHandlers;
    }

    public void logicToDMicron(Point pt, Point result) {
        return;
    }

    public void dMicronToLogic(Point pt, Point result) {
        return;
    }

    /**
     * Without a viewport tool this does nothing, and the getters below keep their fixed defaults.
     */
    public void setViewPort(double doZoom, int nX, int nY) {
        if (m_ViewportTool != null) {
            m_ViewportTool.setViewPort(doZoom, nX, nY);
        }
    }

    /**
     * Falls back to zoom 1 so initializeGraphics maps one device unit per pixel in non-embedded
     * mode.
     */
    public double getZoomFactor() {
        if (m_ViewportTool != null) {
            return m_ViewportTool.getZoomFactor();
        }

        return 1;
    } // method getZoomFactor()

    public Point getCenterPoint() {
        if (m_ViewportTool != null) {
            return m_ViewportTool.getCenterPoint();
        }
        return new Point(0, 0);
    } // method getCenterPoint()

    /**
     * An empty rectangle is returned outside embedded mode, which makes print set the logical
     * origin to (0,0).
     */
    public Rectangle getPageBounds() {
        if (m_LayoutTool != null) {
            return m_LayoutTool.getPageBounds();
        }
        return new Rectangle();
    } // method getPageBounds()

    /**
     * Scrolls by nVal along orientation 0 (horizontal) or 1 (vertical) by moving the viewport,
     * shifting existing pixels with copyArea, and repainting only the exposed strip; it does
     * nothing for zero or without both tools.
     */
    public void scrollView(int nOrientation, int nVal) {
        if (nVal == 0 || m_ViewportTool == null || m_LayoutTool == null) {
            return;
        }

        Rectangle origBound = bounds();
        if (m_LayoutTool != null) {
            // The layout tool narrows the area to be shifted, based on the full view bounds.
            origBound = m_LayoutTool.bounds(origBound);
        }

        Rectangle rectScrollArea = new Rectangle();
        int dxScr = 0;
        int dyScr = 0;

        if (nOrientation == 0) {
            // Content is shifted opposite to the scroll value; nVal 20 gives a copy offset of -20.
            dxScr = -nVal;
            m_ViewportTool.scrollView(nOrientation, nVal);
        } else if (nOrientation == 1) {
            dyScr = -nVal;
            m_ViewportTool.scrollView(nOrientation, nVal);
        }

        AdvGraphics ag = getAdvGraphics();
        // The scroll distance is converted to device units so the exposed strip is measured in
        // pixels.
        Rectangle scroll = new Rectangle(0, 0, nVal, nVal);
        ag.logicToDevice(scroll, scroll);
        Rectangle origBoundLogical = new Rectangle();
        ag.deviceToLogic(origBound, origBoundLogical);
        ag.copyArea(origBoundLogical.x, origBoundLogical.y, origBoundLogical.width, origBoundLogical.height, dxScr, dyScr);

        // Scrolling area is what changed in the window while scrolling.  
        if (nOrientation == 0) {
            // Horizontal scrolling.
            rectScrollArea.width = Math.abs(scroll.width);
            rectScrollArea.height = origBound.height;
            rectScrollArea.y = 0;
            // For a horizontal scroll with origBound width 500 and a 20 pixel strip, a positive
            // nVal repaints x 0 to 20 and a negative one x 480 to 500.
            if (nVal > 0)
                rectScrollArea.x = 0;
            else
                rectScrollArea.x = origBound.width - Math.abs(scroll.width);
        } else if (nOrientation == 1) {
            // Vertical scrolling.
            rectScrollArea.height = Math.abs(scroll.height);
            rectScrollArea.width = origBound.width;
            rectScrollArea.x = 0;
            if (nVal > 0)
                rectScrollArea.y = 0;
            else
                rectScrollArea.y = origBound.height - Math.abs(scroll.height);
        }

        repaint(rectScrollArea.x, rectScrollArea.y, rectScrollArea.width, rectScrollArea.height);
        ag.dispose();
    } // method scrollView()    

    public boolean canRotateSelectedObjects() {
        return true;
    }
    
    /**
     * The selection rectangle is read before the superclass ends the drag, so the old position is
     * captured, then grown by 10 on each side and repainted when this view itself was the drag
     * source.
     */
    public void endDrag(DNDDragSourceI source, int x, int y, int mx, int my, boolean canceled) {
        Rectangle rect = getSelectionRectangle();
        super.endDrag(source, x, y, mx, my, canceled);
        if (source == this) {
        	rect.grow(10, 10); 
        	repaint(rect.x, rect.y, rect.width, rect.height);
        }
    }
    
    /**
     * Moves the logical origin to the page's top-left corner for printing and restores the
     * caller's origin afterwards; m_bIsPrinting stays set only during super.print.
     */
    public void print(AdvGraphics graphics) {
    	//Set the viewport origin to page origin point
    	Rectangle r = getPageBounds();
    	
    	Point pt = graphics.getLogicalOrg();
    	graphics.setLogicalOrg(r.x, r.y);
    	
    	m_bIsPrinting = true;
    	try {
    		super.print(graphics);
    	}catch(Exception e) {
    		m_bIsPrinting = false;
    	}
    	m_bIsPrinting = false;
    	
    	//Restore the viewport origin
    	graphics.setLogicalOrg(pt.x, pt.y);
    }
    
    /**
     * After the superclass pastes, every shape in the current selection receives its onPaste hook;
     * the superclass result is returned unchanged.
     */
    public boolean onPaste() {
        boolean bRetVal = super.onPaste();

        Enumeration ce = getContainer().getSelection().getEnumeration();
        while (ce.hasMoreElements()) {
            Component comp = (Component) ce.nextElement();
            if (comp instanceof ShapeComponent) {
                ((ShapeComponent) comp).onPaste();
            }
        }
        return bRetVal;
    } // method onPaste()

} // class DrawView
