/*
 * Shows two DesktopTree panes stacked vertically inside a padded panel, with a gap between them
 * that the user drags to change how much height each pane gets. The share is held in
 * m_nPercentSplit. reshape turns it into pixel bounds for both trees, and handleEvent updates it
 * when the mouse is released after a drag that began over the gap. While dragging, a one-pixel XOR
 * line is drawn and erased inside whichever tree the pointer is over, tracked by m_nLastTempLineY
 * and m_LastDragPanel. The trees are added as children on the first paint, and fonts and colours
 * are copied from the DisplayPanel on every paint.
 */
package unnamed;

import corel.af.DNDManager;
import corel.af.persist.ServerConnection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

////XBD  Icon Desktop applet
////
////File: SplitTreeViewer.java     draws both treefields onscreen
//////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////

public class SplitTreeViewer extends Panel 
{       

        // these defines set up the size borders of the display.
        
        private boolean     m_bFirstPaint = true;
 
        /**
         * Top pane; its height is m_nPercentSplit of the inner height, and its bottom edge is the
         * upper side of the splitter gap.
         */
        private DesktopTree m_TopTree;
        /**
         * Bottom pane; it takes whatever height the top pane and the padding leave, which is zero
         * when the split is 1.0.
         */
        private DesktopTree m_BottomTree;

        /**
         * Supplies fonts and colours, and the icon panel whose menus are hidden on mouse down; it
         * is also passed to both trees.
         */
        private DisplayPanel m_ParentPanel;
        
        /**
         * Gap in pixels kept around the panes and between them; the gap between them is the
         * splitter hit area tested by overSplitter.
         */
        public static final int PADDING = 5;
        public static final int SPLITTER_WIDTH = 10;
        /**
         * Height of the temporary drag line, the x at which it starts, and the minimum distance
         * below a pane's top at which a line is drawn.
         */
        public static final int SPLIT_DRAGGER_WIDTH = 1;

        /////////////
	
	private float m_nPercentSplit = 1.0f;
	
	//////////////
	
        //these define the view splitter area
        
        private boolean m_bSplitting = false;
 
        /**
         * -1 means no temporary line is on screen; otherwise it is the y, relative to
         * m_LastDragPanel, of the last XOR line, kept so that line can be erased by drawing it
         * again.
         */
        private int     m_nLastTempLineY  = -1;
        /**
         * The tree whose Graphics drew the last temporary line; erasing must use the same panel
         * because the saved y is relative to it.
         */
        private Panel   m_LastDragPanel;

        ///////////////////////////////////////////////////////////////////////
        
	public SplitTreeViewer(DisplayPanel Parent)
	{
            super();
            m_ParentPanel = Parent;
            
            // Both trees share the same DisplayPanel; they are not added as children until
            // addComponents runs on the first paint.
            m_TopTree    = new DesktopTree(m_ParentPanel);
            m_BottomTree = new DesktopTree(m_ParentPanel);
 	}
	
        /////////////////////////////////////////////////////////////////////////

	public SplitTreeViewer(short style, Color SystemBorder, Color BkgColor, 
                               DisplayPanel Parent)
	{
            super();
	    m_ParentPanel = Parent;
            
            // Same as the other constructor, but each tree also receives the style and the border
            // and background colours.
            m_TopTree = new DesktopTree(style, SystemBorder,BkgColor,
                                        m_ParentPanel);
            m_BottomTree = new DesktopTree(style, SystemBorder,BkgColor,
                                           m_ParentPanel);	
        }
        ///////////////////////////////////////////////////////////////////////
        
        public void addComponents()
	{
            // Null layout so the bounds set in reshape are kept instead of being overridden by a
            // layout manager.
            setLayout(null);
            setBackground(Color.lightGray);
            add(m_TopTree);
            add(m_BottomTree);
            
            bounds();
            // Reapplies the current bounds through the overridden reshape so the newly added trees
            // get their split positions.
            reshape(bounds().x,
            bounds().y,
            bounds().width,
            bounds().height);
            
	
	}

	///////////////////////////////////////////////////////////////////////////
	
	/*
         	setServerConnection -- passes the ServerConnection object to allow
                                       server-based access of the
                                       MultiselectTrees' contents.
	*/
	
	public void setServerConnection(ServerConnection 
			
			Nserver)
        {
            // A null connection clears both trees and fills them from local data; a non-null one
            // is handed to each tree before that tree fills itself from the server.
            if (Nserver == null)
            {
                m_TopTree.resetContent();
                m_BottomTree.resetContent();

                m_TopTree.populateTreeListLocal();
                m_BottomTree.populateTreeListLocal();
            }	
            else
            {
                m_TopTree.setServerConnection(Nserver);
                m_TopTree.populateTreeListServer();

                m_BottomTree.setServerConnection(Nserver);
                m_BottomTree.populateTreeListServer();
            }

        }
        
        //////////////////////////////////////////////////////////////////////
        
	public void reshape(int x, int y, int width,int height )
	{	
            // AWT routes setBounds through reshape, so this override lays out the panes again on
            // resizes as well as on direct calls.
            super.reshape(x, y, width, height);
            int TempHeight;
            // Top height is the split share of the height minus both paddings, truncated; for
            // example, height 400 and split 0.5 give (int)(0.5*390)=195.
            TempHeight = (int) (m_nPercentSplit*(bounds().height-PADDING-PADDING));
            m_TopTree.reshape(PADDING ,PADDING,
                bounds().width - PADDING -PADDING,
                TempHeight);

            // Bottom pane starts one padding below the top pane: 5+195+5=205 in that example, with
            // height 400-195-10=195; with split 1.0 the top is 390 high and the bottom sits at 400
            // with height 0.
            m_BottomTree.reshape(PADDING,
                m_TopTree.bounds().x + m_TopTree.bounds().height + PADDING,
                bounds().width - PADDING -PADDING,
                bounds().height-m_TopTree.bounds().height - PADDING -PADDING);
            
            // Invalidates and repaints so the sunken frames drawn in paint follow the new pane
            // bounds.
            invalidate();
            repaint();
        }	
        ///////////////////////////////////////////////////////////////////////
        
        private void drawTempDivider(Panel Tpanel, int y)
        {
            //there was a drag so  draw the divider and save the panel 
            //we drew it in
            // erase the previous divider, if any
            if (m_nLastTempLineY != -1)
            {
                // XOR mode means drawing the same rectangle a second time restores the pixels, so
                // redrawing at the saved y erases the old line.
                Graphics g;
                g = m_LastDragPanel.getGraphics();
                Color XORColor;
                XORColor = new Color(0,255,0);	// or practically any other colour
                g.setXORMode(XORColor);
                // Width comes from this viewer rather than from the panel; the panel's Graphics
                // clips whatever extends past it.
                g.fillRect(SPLIT_DRAGGER_WIDTH, m_nLastTempLineY,bounds().width,
                           SPLIT_DRAGGER_WIDTH);
                g.dispose();
            }
            //set the current div line
            m_nLastTempLineY   = y;
            
            // draw the current divider
            Graphics px;
            // The new line is drawn in the tree under the pointer, at a y relative to that tree.
            px = Tpanel.getGraphics();
            Color XORColor;
            XORColor = new Color(0,255,0);	// or practically any other colour
            px.setXORMode(XORColor);
            px.fillRect(SPLIT_DRAGGER_WIDTH, y,bounds().width,
                        SPLIT_DRAGGER_WIDTH);	
            // Remembered so the next erase, here or on mouse up, draws into the same tree.
            m_LastDragPanel  = Tpanel;
            px.dispose();
            
        }
        
        ///////////////////////////////////////////////////////////////////////

	public void paint(Graphics g)
	{
            // Children are added and positioned on the first paint, so the trees have no place in
            // the layout until the viewer is first painted.
            if (m_bFirstPaint )	{
                addComponents();
                m_bFirstPaint=false;
            }
            /////////////////////////////////////////////////////

            m_TopTree.setFont( m_ParentPanel.getIconFont());
            m_BottomTree.setFont(m_ParentPanel.getIconFont());

            // Foreground and line colours both take the DisplayPanel's foreground colour; these
            // and the font and background are reapplied on every paint, so changes in the
            // DisplayPanel show on the next repaint.
            m_TopTree.setForeground(m_ParentPanel.getForegroundColor());		
            m_TopTree.setLineColor(m_ParentPanel.getForegroundColor());

            m_BottomTree.setForeground(m_ParentPanel.getForegroundColor());		
            m_BottomTree.setLineColor(m_ParentPanel.getForegroundColor());

            m_TopTree.setBackground(m_ParentPanel.getBackgroundColor());
            m_BottomTree.setBackground(m_ParentPanel.getBackgroundColor());

            //////////////////////////////////////////////////////////

            g.setColor(Color.lightGray);
            // Two sunken rectangles, one and two pixels outside each pane, form a bevelled border
            // within the padding.
            g.draw3DRect(m_TopTree.bounds().x-1, m_TopTree.bounds().y-1, 
            m_TopTree.bounds().width+1 , m_TopTree.bounds().height+1, false);
            g.draw3DRect(m_TopTree.bounds().x-2, m_TopTree.bounds().y-2, 
            m_TopTree.bounds().width+3 , m_TopTree.bounds().height+3, false);
            g.draw3DRect(m_BottomTree.bounds().x-1, m_BottomTree.bounds().y-1, 
            m_BottomTree.bounds().width+1 , m_BottomTree.bounds().height+1,
            false);
            g.draw3DRect(m_BottomTree.bounds().x-2, m_BottomTree.bounds().y-2, 
            m_BottomTree.bounds().width+3 , m_BottomTree.bounds().height+3,
            false);
        }

        //////////////////////////////////////////////////////////////////////

	/*
	 	overSplitter: returns true if the Point x,y
		is on the splitter between the panes
	*/
	
	private boolean overSplitter(int x, int y)
	{

            // True only for points within the top pane's horizontal span and strictly between its
            // bottom edge and the bottom pane's top; with the top pane at y 5 and height 195 and
            // the bottom pane at 205, that is y 201 to 204.
            if (( x >= m_TopTree.bounds().x)&&
               ( x <=  (m_TopTree.bounds().x + m_TopTree.bounds().width)) &&
               (y > (m_TopTree.bounds().y + m_TopTree.bounds().height)) &&
               (y < (m_BottomTree.bounds().y))            )
               return true;
            else
                return false;
        }
        
        ///////////////////////////////////////////////////////////////////////
        
	/*
	 	handleEvent: overrides Panel's handleEvent
	*/
	
	public boolean handleEvent(Event evt)
	{
            // The frame is looked up on every event because the cursor is set on the frame, not on
            // this panel.
            Frame f = findFrame();
            switch(evt.id)
            {

                // A release ends a split only when it targets this panel and a split was started
                // by a mouse down over the gap; releases aimed at a child go to the inherited
                // mouseUp, and other releases on this panel fall through to the default handling
                // below.
                case Event.MOUSE_UP:
                    if (evt.target == this)
                    {
                        if (m_bSplitting)
                        {
                            m_bSplitting = false;

                            // Erases the last temporary line by drawing it again in XOR mode, then
                            // marks that no line is shown.
                            if (m_nLastTempLineY != -1)
                            {
                                Graphics g;
                                g = m_LastDragPanel.getGraphics();
                                Color XORColor;
                                XORColor = new Color(0,255,0);	// or 
				// practically any other
                                // colour
                                g.setXORMode(XORColor);
                                g.fillRect(SPLIT_DRAGGER_WIDTH, 
                                           m_nLastTempLineY,bounds().width,
                                           SPLIT_DRAGGER_WIDTH);
                                m_nLastTempLineY   = -1;
                                g.dispose();
                            }
                            // if we get this far, redo children panel sizes!
                            // if we're over the very bottom, set be proportions
                            // = 1

                            if (evt.y > (bounds().height - PADDING-PADDING))
                                m_nPercentSplit = 1.0f;
                            else if (evt.y <PADDING)
                                m_nPercentSplit = 0;
                            else
                                m_nPercentSplit = evt.y/ (float)bounds().height;

                            f.setCursor(Frame.DEFAULT_CURSOR);	

                            // Applies the share just computed from the release y: below height
                            // minus two paddings gives 1.0, above PADDING gives 0, otherwise for
                            // example y 100 of 400 gives 0.25, so the top pane gets
                            // (int)(0.25*390)=97.
                            reshape(bounds().x, bounds().y, bounds().width,
                            bounds().height);
                            invalidate();
                            m_TopTree.invalidate();
                            m_BottomTree.invalidate();

                            repaint();
                            return true;
                        }
                    }			
                    else
                    {
                        return super.mouseUp(evt, evt.x, evt.y);
                    }
                    break;
                case Event.MOUSE_DRAG:
                    // if a DND is occurring, we're not
                    // truly dragging
                    if (DNDManager.getDNDManager().isDragOccuring())
                        return false;
                    // Drags that belong to a drag-and-drop operation were already declined above.
                    // While splitting, a line is drawn only when the pointer is inside a pane and
                    // more than SPLIT_DRAGGER_WIDTH below its top, with y converted to that pane's
                    // coordinates; elsewhere the previous line stays.
                    if (m_bSplitting)
                    {
                        //there was a drag so  
                        // draw the divider and save the panel 
                        //we drew it in
                        if ((m_BottomTree.bounds().inside(evt.x, evt.y))&& 
                           ((evt.y - m_BottomTree.bounds().y) > 
                                      SPLIT_DRAGGER_WIDTH))
                            drawTempDivider(m_BottomTree,evt.y - 
                                            m_BottomTree.bounds().y);
                        else if ((m_TopTree.bounds().inside(evt.x, evt.y))&& 
                            ((evt.y - m_TopTree.bounds().y) > SPLIT_DRAGGER_WIDTH))
                            drawTempDivider(m_TopTree,evt.y - 
                                            m_TopTree.bounds().y);
                        return true;
                    }
                    else
                    {
                        return super.mouseDrag(evt, evt.x, evt.y);
                    }
                case Event.MOUSE_MOVE:
                    // if a DND is occurring, we're not
                    // moving the cursor in the panel
                    if (DNDManager.getDNDManager().isDragOccuring())
                        return false;
                    // With no split in progress, the cursor shows a vertical resize shape only
                    // over the gap and the default shape elsewhere; during a split it keeps the
                    // shape set on mouse down.
                    if (!m_bSplitting)	
                    {			
                        if ((evt.target == this) && overSplitter(evt.x, evt.y))
                        {
                            f.setCursor(Frame.S_RESIZE_CURSOR);
                            return true;
                        }
                        else
                        {
                            f.setCursor(Frame.DEFAULT_CURSOR);
                            return true;
                        }
                    }
                    return true;

                case Event.MOUSE_DOWN:
                    // Every mouse down first hides the icon panel's visible menus and then starts
                    // a split if it is over the gap; all mouse downs are consumed, so the default
                    // handler never receives them.
                    m_ParentPanel.m_IconPanel.hideAllVisibleMenus();
                    if ((evt.target == this) && overSplitter(evt.x, evt.y))
                    {
                        f.setCursor(Frame.S_RESIZE_CURSOR);
                        m_bSplitting = true;
                    }
                    return true;
            }  
            
            // Events with any other id go to the default Panel handling.
            return super.handleEvent(evt);
        }

        ///////////////////////////////////////////////////////////////////////
        
        /*
         findFrame: returns reference to the Frame that the
          SplitTreeViewer lives within
            */
        
        private Frame findFrame()
        {
            Container c;
            c = this;
            // Walks up the parents to the nearest Frame, so the viewer must sit inside a Frame.
            while(!(c instanceof Frame))
                c = c.getParent();
            Frame f;
            f = (Frame) c;
            return f;
        }

        ///////////////////////////////////////////////////////////////////////
	
	
}
