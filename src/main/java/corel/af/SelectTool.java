/*
 * Runs selection as a two-level state machine: a select mode (0, SELECTED, ROTATE or ACTIVATE)
 * decides which handles are drawn and what a click does, and an intermediate mode picks a child
 * tool for the current drag. mouseDown hit-tests the selection rectangle and either chooses an
 * intermediate mode or changes the selection. mouseDrag attaches ResizeMoveTool, RotateSkewTool or
 * SizeMarqueeTool and replays the press to it. mouseUp switches select modes on clicks, finishes a
 * marquee and always clears the intermediate mode, which detaches the child. Mode changes are
 * backed up through UndoBackupI and restored by swap.
 */
package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.PlaceableI;
import corel.af.joi.ToolViewI;
import corel.af.joi.TransactableI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

//***************************************************************************
//***************************************************************************
//***************************************************************************

public class SelectTool extends BaseTool 
{

    //**************************************************************************
    protected static final int kAttribSelect = 1;
    /**
     * Keys for backup and swap: kAttribSelect names the select mode and kAttribIntermediate the
     * intermediate mode.
     */
    protected static final int kAttribIntermediate = 2;

    /**
     * Child tools are created once and reused on every drag; mouseDrag attaches one according to
     * the intermediate mode.
     */
    protected ResizeMoveTool m_ResizeMoveTool;
    protected RotateSkewTool m_RotateSkewTool;
    protected SizeMarqueeTool m_SizeMarqueeTool;
    PlaceableI m_placeable;

    /**
     * Select and intermediate modes share one numbering: 0, SELECTED 1, ROTATE 2 and ACTIVATE 3
     * are select modes, while MARQUEE 4, RESIZEMOVE 5 and ROTATESKEW 6 are intermediate modes,
     * with 0 also meaning no intermediate mode.
     */
    protected int DEFAULT = 0;
    protected final int SELECTED = 1;
    protected final int ROTATE = SELECTED + 1;
    protected final int ACTIVATE = ROTATE + 1; // editable object
    protected final int MARQUEE = ACTIVATE + 1;
    protected final int RESIZEMOVE = MARQUEE + 1;
    protected final int ROTATESKEW = RESIZEMOVE + 1;

    protected int m_iSelectMode;
    /**
     * Chosen on mouseDown, read on the first drag to pick a child tool, and reset to 0 on mouseUp.
     */
    protected int m_iIntermediateMode;
    /**
     * When false, a press on empty space that leaves nothing selected arms a marquee.
     */
    private boolean m_bPointSelection = true;
    /**
     * When false, mode changes are not backed up and no Select transaction is opened.
     */
    protected boolean m_bTransactSelection = true;
    
    //**************************************************************************
    public SelectTool(ToolViewI viewI, PlaceableI placeableI) {
        super(viewI);
        m_placeable = placeableI;
        // The sub-tools share this tool's view and placeable.
        createSubTools(viewI, placeableI);
    }
    //**************************************************************************
    public SelectTool(ToolViewI viewI, PlaceableI placeableI, boolean trans) {
        super(viewI);
        m_placeable = placeableI;
        createSubTools(viewI, placeableI);
        // createSubTools does not read the flag, so setting it afterwards is enough.
        m_bTransactSelection = trans;
    }
    //**************************************************************************
    public void createSubTools(ToolViewI viewI, PlaceableI placeableI) {
        m_ResizeMoveTool   = new ResizeMoveTool(viewI,placeableI);
        m_RotateSkewTool   = new RotateSkewTool(viewI,placeableI);
        m_SizeMarqueeTool   = new SizeMarqueeTool(viewI);
    }
    //**************************************************************************
    public void init() {
        // -1 marks no handle hit, and mouseDown only overwrites it when a selection exists. The
        // intermediate mode is set directly, bypassing the backup and child detachment that
        // setIntermediateMode performs.
        m_nHandleID = -1; // no handle hit
        m_iIntermediateMode = 0;
    }
    //**************************************************************************
    protected void setSelectMode(int iMode) {
        // The old mode is backed up before it changes. Switching to a different mode also clears
        // the intermediate mode and drops any child, while setting the same mode keeps them.
        backupSelectMode();
        if (m_iSelectMode != iMode) { setIntermediateMode(0); }
        m_iSelectMode = iMode;
    }
    //**************************************************************************
    protected int getSelectMode() {return m_iSelectMode;}
    //**************************************************************************
    public void setPointSelection(boolean b) {m_bPointSelection = b;}
    //**************************************************************************
    protected void setIntermediateMode(int iMode) {
        backupIntermediate();
        m_iIntermediateMode = iMode;
        // Returning to 0 deactivates and detaches the child, so the mouseUp reset ends the current
        // sub-tool.
        if (m_iIntermediateMode == 0 && getChildTool() != null) 
        {
            deactivateTool(getChildTool());
            setChild(null);
        }
    }
    //**************************************************************************
    protected int getIntermediateMode() {return m_iIntermediateMode;}
    //**************************************************************************
    void backupSelectMode()
    {
        try
        {
            if (!m_bTransactSelection)
                return;
            // Records the current select mode under kAttribSelect; a TransManException is ignored,
            // so a failed backup does not block the mode change.
            if (getView() instanceof UndoBackupI)
            {
                ((UndoBackupI)getView()).backup(this, new Integer(kAttribSelect),
                                                new Integer(m_iSelectMode));
            }
        }
        catch (TransManException e)
        {
            
        }
    }
    //**************************************************************************
    void backupIntermediate()
    {
        try
        {
            if (!m_bTransactSelection)
                return;
            
            // Same as backupSelectMode, for the intermediate mode under kAttribIntermediate.
            if (getView() instanceof UndoBackupI)
            {
                ((UndoBackupI)getView()).backup(this, new Integer(kAttribIntermediate),
                                                new Integer(m_iIntermediateMode));
            }
        }
        catch (TransManException e)
        {
            
        }
    }
    //**************************************************************************
    public boolean mouseDown(Event e, int x, int y) 
    {
        // The count is read before anything changes; the return value compares it with the count
        // afterwards.
        int iSelectionCount = getView().getSelectionCount();
        init();
        super.mouseDown(e,x,y);
        
        if (iSelectionCount >= 1)
        {
            Rectangle rc = getView().getSelectionRectangle();
            if (!rc.isEmpty())
            {
                // Hit-testing needs a non-empty selection rectangle; otherwise m_nHandleID stays
                // -1 from init.
                m_nHandleID = mouseHitTest(rc, new Point(x,y));
            }
        }
        if (m_nHandleID != -1) 
        {
            // A handle other than 100 picks the drag behaviour from the select mode: RESIZEMOVE in
            // SELECTED or ACTIVATE, ROTATESKEW in ROTATE, and none in mode 0.
            if (m_nHandleID != 100) 
            {
                if (getSelectMode() == SELECTED)
                {
                    setIntermediateMode(RESIZEMOVE);
                }
                else if (getSelectMode() == ROTATE)
                {
                    setIntermediateMode(ROTATESKEW);
                }
                else if (getSelectMode() == ACTIVATE)
                {
                    setIntermediateMode(RESIZEMOVE);
                }
            } 
            else if (getView().getSelectionCount() >= 1) 
            {
                // Handle 100 with a selection opens a Select transaction and repaints the old
                // handles away; with shift, it also toggles selection at the point.
                if ((m_bTransactSelection)&&(getView() instanceof TransactableI))
                    ((TransactableI)this.getView()).startNewTransaction(1,"Select");
                erase();
                if (e.shiftDown()) { getView().toggleSelectionAt(new Point(x,y), new Dimension(0,0));}
                paint();
            }
        } 
        else 
        {
            
            // Nothing was hit, so the selection is replaced at the point, or extended when shift
            // is held, through the third argument.
            if ((m_bTransactSelection)&&(getView() instanceof TransactableI))
                ((TransactableI)this.getView()).startNewTransaction(1,"Select");
            erase();

            getView().selectObjectAt(new Point(x,y),
                                     new Dimension(0, 0),
                                     e.shiftDown());
            if (getView() instanceof java.awt.Component)
            {
                ((java.awt.Component)getView()).requestFocus();
            }
            // SELECTED if anything is now selected, otherwise 0; with point selection off, an
            // empty press also arms the marquee.
            if (getView().getSelectionCount() >= 1) 
            {
                setSelectMode(SELECTED);
                paint();
            } 
            else 
            {
                setSelectMode(0);
                paint();
                if (!m_bPointSelection)
                        setIntermediateMode(MARQUEE);
            }
        }
        int iNewSelectionCount = getView().getSelectionCount();
        // if the selection has changed, consume  mouseDown event
        if ((iSelectionCount != iNewSelectionCount) ||
            (iNewSelectionCount >= 1)) 
        {
            return true;
        }
        return false;
    }
    //**************************************************************************
    public boolean mouseDrag(Event e, int x, int y) {
        // A child is chosen only on the first drag after a press; later drags reuse it.
        if (getChildTool() == null) 
        {
            if (getIntermediateMode() == MARQUEE)
            {
                setChild(m_SizeMarqueeTool);
            }
            if (getIntermediateMode() == RESIZEMOVE) 
            {
                setChild(m_ResizeMoveTool);
            }
            if (getIntermediateMode() == ROTATESKEW) 
            {
                setChild(m_RotateSkewTool);
            }
            // With no intermediate mode, dragging from handle 100 without shift, while nothing is
            // being edited, moves the selection through ResizeMoveTool.
            if ((getIntermediateMode() == 0) && !e.shiftDown() && 
                (m_nHandleID == 100) 
                && !getView().isSelectedBeingEdited()) 
            {
                setChild(m_ResizeMoveTool);
            } 
            if (getChildTool() != null) 
            {
                // The child receives the original press point rather than the current position, so
                // its gesture starts where the mouse went down.
                getChildTool().mouseDown(e,m_downPoint.x,m_downPoint.y);
            }
        } 
        super.mouseDrag(e,x,y);
        
        // A drag is consumed only while a child tool is attached.
        if (getChildTool() != null) 
        {
            return true;
        }
        return false;
    }
    //**************************************************************************
    public boolean mouseUp(Event e, int x, int y) 
    {
        super.mouseUp(e,x,y);
        if (getSelectMode() == SELECTED) 
        {
            if( isPointSelection() ) 
            {
                // In SELECTED mode, a click on handle 101 enters ROTATE if the view allows it. On
                // handle 100, with exactly one selected object, no shift and nothing in edit, the
                // view is asked to edit the object, and ACTIVATE follows only if editing began.
                if (m_nHandleID == 101) 
                {
                    if( getView().canRotateSelectedObjects() ) 
                    {
                         erase();
                         setSelectMode(ROTATE);
                         paint();
                    }
                } 
                else if (m_nHandleID == 100 &&
                          !getView().isSelectedBeingEdited() &&
                          getView().getSelectionCount() == 1 &&
                          !e.shiftDown()) 
                {
                    erase();
                    getView().editObjectAt(new Point(x,y), new Dimension(0,0));
                    if (getView().isSelectedBeingEdited()) 
                    {
                        setSelectMode(ACTIVATE);
                        paint();
                    }
                }
            }
        } 
        else if (getSelectMode() == ROTATE) 
        {
            // A second click while in rotate mode goes back to SELECTED; a drag keeps rotate mode.
            if( isPointSelection() && getChildTool() == null ) 
            {
                erase();
                setSelectMode(SELECTED);
                paint();
            }
        } 
        else 
        {
            if (getIntermediateMode() == MARQUEE) 
            {
                if (!isPointSelection()) 
                {
                    // The marquee rectangle is normalised from the press and release points: press
                    // (50,40) and release (20,70) give x 20, y 40, width 30, height 30.
                    Rectangle rc = new Rectangle(Math.min(m_downPoint.x,x),
                                                Math.min(m_downPoint.y,y),
                                                Math.abs(x-m_downPoint.x),
                                                Math.abs(y-m_downPoint.y));
                    getView().selectObjectsIn(rc, false);
                    paint();
                }
            }
        }            
            
        // The intermediate mode is always cleared, which also ends any child tool from this
        // gesture.
        setIntermediateMode(0);
        if (getView().getSelectionCount() >= 1) 
        {
            return true;
        }
        return false;
    }
    //**************************************************************************
    public boolean mouseMove(Event e, int x, int y) {
        super.mouseMove(e,x,y);
        // Only updates the cursor from the handle under the pointer; the move is not consumed,
        // since the method returns false.
        if (getView().getSelectionCount() >= 1) 
        {
                Rectangle rc = getView().getSelectionRectangle();
                if (!rc.isEmpty())
                {
                    setCursor(mouseHitTest(rc, new Point(x,y)));
                }
        }
        return false;
    }
    //**************************************************************************
    // Translate a mouse position into cursor.
    public void setCursor(int pos) {
        // In ROTATE, RotateSkewTool's table applies, matching its rotate-style handles. Otherwise
        // this table gives each of handles 0 to 7 its own type, and unlisted IDs get 0.
        if( getSelectMode() == ROTATE ) 
        {
            m_RotateSkewTool.setCursor(pos);
            return;
        }
        int cursorType = 0;// DEFAULT_CURSOR;
        switch (pos) {
        case 101: cursorType = 13; break;
        case 0:   cursorType = 6; break;
        case 1:   cursorType = 7; break;
        case 2:   cursorType = 5; break;
        case 3:   cursorType = 4; break;
        case 4:   cursorType = 8; break;
        case 5:   cursorType = 11; break;
        case 6:   cursorType = 9; break;
        case 7:   cursorType = 10; break;
        }
        super.setCursor(cursorType);
     }
    //**************************************************************************
    public void erase()
    {
        if (getView().getSelectionCount() >= 1) 
        {
            Rectangle rc = getView().getSelectionRectangle();
            if (!rc.isEmpty())
            {
                // Growing by 7 reaches past the frame that drawHandles paints 6 pixels outside the
                // selection, so the repaint removes it.
                int d = 7;
                rc.grow(d,d);
                ((java.awt.Component)getView()).repaint(rc.x,rc.y,rc.width,rc.height);
            }
        }
    }
    //**************************************************************************//
    public void paint() 
    {
        // With a child attached, painting goes through the base class; otherwise the handles are
        // drawn in gray, and the previous colour is restored before the graphics are disposed.
        if (null != getChildTool())
        {
            super.paint();
        }
        else if (getView().getSelectionCount() >= 1) 
        {
            Rectangle rc = getView().getSelectionRectangle();
            if (!rc.isEmpty()) 
            {
                AdvGraphics adv = getAdvGraphics();
                Color colorOld = adv.getColor();
                adv.setColor(Color.gray);
                drawHandles(adv,rc);
                adv.setColor(colorOld);
                adv.dispose();
            }
        }
    }
    //**************************************************************************
    protected void drawHandles(AdvGraphics adv, Rectangle rect) 
    {
        Rectangle rc = new Rectangle(rect.x, rect.y,
                                            rect.width, rect.height);
        Graphics g = null;
        if (adv != null)
        {
            g = adv.getGraphics();
        }
        // The frame lies 6 pixels outside the selection, drawn as four 6-pixel strips along the
        // grown rectangle; the handles themselves use the original rectangle.
        rc.grow(6,6);
        int iSelect = getSelectMode();
        if (iSelect == SELECTED || iSelect == ACTIVATE) 
        {
                  // In SELECTED or ACTIVATE, nothing is drawn without graphics; other modes still
                  // call the base class.
                  if ( g != null )
                  {
                g.setColor( Color.lightGray );
                 g.fillRect( rc.x, rc.y, rc.width, 6 );
                 g.fillRect( rc.x, rc.y, 6, rc.height );
                 g.fillRect( rc.x, 
                              rc.y + rc.height - 6,
                              rc.width, 6 );
                 g.fillRect( rc.x + rc.width - 6,
                              rc.y, 6, rc.height );
             g.setColor( Color.black );
             super.drawHandles(adv,rect);
            }
        } 
        else 
        {
            super.drawHandles(adv,rect);
        }
    }
    //**************************************************************************
    protected void paintHandle(AdvGraphics adv, Rectangle rect, int position) 
    {
        // ROTATE shows RotateSkewTool's oval handles; every other mode draws a filled rectangle.
        if (getSelectMode() == ROTATE) 
        {
            m_RotateSkewTool.paintHandle(adv, rect, position);
        } 
        else 
        {
            adv.getGraphics().fillRect( rect.x, rect.y, rect.width, rect.height );
        }
    }
    //**************************************************************************
    public void  update() 
    {
        // Re-derives the select mode from the view: one object in edit gives ACTIVATE, one or more
        // selected otherwise gives SELECTED, and none gives 0. ROTATE is left untouched, so an
        // update does not drop rotate mode.
        if (getSelectMode() != ROTATE) 
        {
            int s = 0;
            int iSelect = getView().getSelectionCount();
            if (iSelect == 1) 
            {
                if (getView().isSelectedBeingEdited()) 
                {
                    s = ACTIVATE;
                } 
                else 
                {
                    s = SELECTED;
                }
            } 
            else if (iSelect > 1) 
            {
                s = SELECTED;
            }
            setSelectMode(s);
            paint();
        }
    }
    //**************************************************************************
    public boolean swap(Object key, AttributeContainer container)
    {
        // Exchanges values for undo and redo: the container's stored Integer becomes the current
        // mode and the current mode goes into the container, so two swaps restore the first state.
        // A non-Integer attribute returns false with nothing changed, and other keys go to the
        // base class. The direct field writes skip backup and do not clear the intermediate mode
        // or child.
        int oldT = 0;
        if ( key instanceof Integer )
        {
            if ( ((Integer)key).intValue() == kAttribSelect )
            {
                Object  o = container.getAttribute();
                Integer T = null;
                
                try { T = (Integer)o; }
                catch ( ClassCastException except ) { return false; }

                oldT = m_iSelectMode;
                container.setAttribute( new Integer( oldT ) );
                m_iSelectMode = T.intValue();
           
                return true;
             }
            if ( ((Integer)key).intValue() == kAttribIntermediate )
             {
                Object  o = container.getAttribute();
                Integer T = null;
                
                try { T = (Integer)o; }
                catch ( ClassCastException except ) { return false; }
                
                oldT = m_iIntermediateMode;
                container.setAttribute( new Integer( oldT ) );
                m_iIntermediateMode = T.intValue();
        
                return true;
            }
            return super.swap(key,container);
        }
        return super.swap(key,container);
    }
    //**************************************************************************
    protected int getHandleCount() 
    {
        // ACTIVATE shows 8 handles; other modes use the base count.
        if (getSelectMode() == ACTIVATE) 
        {
            return 8;
        }
        return super.getHandleCount();
    }
    //**************************************************************************
    public boolean maintainAspectRatio()
    {
        // While an object is in edit, the aspect ratio is not kept.
        if (getSelectMode() == ACTIVATE)
        {
            return false;
        }
        return super.maintainAspectRatio();
    }
    //**************************************************************************
    public void deactivate() 
    {
        super.deactivate();
        // Repaints the handle area after the base deactivation, so no frame or handles stay on
        // screen.
        erase();
    }
    //**************************************************************************
}
