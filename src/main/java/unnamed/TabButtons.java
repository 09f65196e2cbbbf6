/*
 * Paints a vertical column of icon buttons for a CTabPanel and tracks which button is selected and
 * which one the pointer is over. Button names are kept in insertion order, with dark and bright
 * images keyed by name. The button at index i has a 19-pixel square at x 1 and y PADDING plus 24
 * times i, and paint, selectItem, mouseDown, mouseMove and getVertSize all use that 24-pixel
 * pitch. Selecting stores the name and rectangle and repaints, so paint draws the bright image
 * with a sunken frame; hovering draws a raised frame directly and erases it when the pointer
 * leaves.
 */
package unnamed;

import corel.af.DNDManager;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
    File: TabButtons.java  -- draws the buttons 
                              for the CTab control

*/

class TabButtons extends Panel 
{
    private CTabPanel  m_ParentPanel;
    private Vector     m_Buttons;
    private Hashtable  m_DarkImages;
    private Hashtable  m_BrightImages;

    /**
     * Rectangle highlighted by the last mouseMove, or null; cleared on selection because the
     * repaint wipes the highlight.
     */
    private Rectangle  m_rLastHighlightRect;
    private String     m_szCurrentSelection;
    /**
     * 1-based position of the selected button; -1 before any selection.
     */
    private int        m_nCurrentSelection = -1;
    /**
     * Hit rectangle of the selected button, used by paint for its sunken frame and by mouseMove to
     * skip the hover frame over it.
     */
    private Rectangle  m_nSelectionRect;
    private String     m_szOldName="";
    public static final int    DEFAULT_BUTTON_DIMENSION = 19;

    public static final int PADDING = 5;
    
    /////////////////////////////////////////////////////////////////////
        
    public TabButtons(CTabPanel Parent)
    {
        m_ParentPanel = Parent;
        m_Buttons = new Vector();
        m_DarkImages = new Hashtable();
        m_BrightImages = new Hashtable();
    }

        /////////////////////////////////////////////////////////////////////
        
    public void addItem(String szNewName)
    {
        m_Buttons.addElement(szNewName);
    }

    ////////////////////////////////////////////////////////////////////
    
    public void addItem(String szNewName, Image Dim, Image Bright)
    {
        m_Buttons.addElement(szNewName);
        // Images are keyed by name, so adding the same name twice creates two buttons that share
        // the last pair of images.
        m_DarkImages.put(szNewName,Dim);
        m_BrightImages.put(szNewName,Bright);
    }
    
    //////////////////////////////////////////////////////////////////////
    
    public void paint(Graphics g)
    {
        //let's take care of cleaning up here!
        g.setColor(Color.lightGray);
        // fill in the background as a rounded squre, and/outline it!
        g.fillRoundRect(0,0,bounds().width,bounds().height,4,4);

        int y2 = PADDING; // offset
        int y = 1;
        Enumeration e = m_Buttons.elements();

        String szTest;
        while(e.hasMoreElements())
        {
            szTest = (String)e.nextElement();
            //attempt a redraw of the highlight rect.

            if (m_szCurrentSelection != null && m_szCurrentSelection.equals(szTest) )
            {
                Image Temp = (Image) m_BrightImages.get(szTest);
                // prepareImage starts loading for this component, and drawImage draws whatever has
                // loaded so far, with this component notified as more data arrives.
                prepareImage(Temp,this);
                // Images sit at x 3 and two pixels below their slot's top; the second slot starts
                // at y 29, so its image is drawn at y 31.
                g.drawImage(Temp, 3, y2+2, this);
			// offset for pixels that we use
                
                g.setColor(Color.lightGray);
                g.draw3DRect(m_nSelectionRect.x, 
                             m_nSelectionRect.y - 1,
                             m_nSelectionRect.width,
                             m_nSelectionRect.height +1,
                             false);
            }

            else
            {
                Image Temp = (Image) m_DarkImages.get(szTest);
                prepareImage(Temp,this);
                g.drawImage(Temp, 3, y2+2, this);
			// offset for pixels that we use
            }

            // Same 24-pixel pitch as the hit rectangles in selectItem, mouseDown and mouseMove.
            y2+=24;

        }
        g.setColor(Color.black);
	  g.drawLine(0,0,PADDING,0);
        g.drawRoundRect(0,0,bounds().width-1,bounds().height-1,4,4);
        g.setColor(Color.lightGray);
        g.drawLine(0,y,0,bounds().height-1);
    }

        /////////////////////////////////////////////////////////////////////
        
    public int getVertSize()
    {
        // Height needed for all buttons, 24 each plus the top padding; for example, 3 buttons give
        // 77.
        return ((m_Buttons.size()*24)+PADDING);
    }

        /////////////////////////////////////////////////////////////////////
        
    public void selectItem(String szName, boolean extSel)
    {
        // Scans the slots with the same geometry as paint; on the first name match it records the
        // selection and rectangle and repaints, and it does nothing when no name matches.
        int y = PADDING;
        for (int i = 1; i <= m_Buttons.size(); i++)
        {
            Rectangle r = new Rectangle(1,y,19,19);
            // With extSel true only this strip changes; with false the parent is also asked to
            // select the panel with this name.
            if (((String)m_Buttons.elementAt(i-1)).equals(szName))
            {
		// an external selection doesn't
		// reselect the panel
		
		if (!extSel)
                	m_ParentPanel.selectPanel((String)m_Buttons.elementAt(i-1));
                
		
			        m_szCurrentSelection = (String)m_Buttons.elementAt(i-1);
                m_nCurrentSelection = i;         
		   
		   Graphics g = getGraphics();
		   g.setColor(Color.lightGray);
		   
		                
		m_nSelectionRect = r;
		// The hover highlight is dropped because the repaint clears it.
		m_rLastHighlightRect = null;
		invalidate();
                repaint();
		            
                 g.dispose();
               
                return;
            }
            y+=24;
        }
    }

        ////////////////////////////////////////////////////////////////////
        
        public boolean mouseDown(Event evt,int x, int y)
        {
            // Every mouse down hides open menus first and is consumed, even outside a button.
            m_ParentPanel.m_parent.m_IconPanel.hideAllVisibleMenus();
            
            int yy = PADDING;

            for (int i = 1; i <= m_Buttons.size(); i++)
            {
                Rectangle r =  new Rectangle(1,yy,19,19);

                // Rectangle.inside excludes the right and bottom edges, so the slot at y 5 is hit
                // for y 5 through 23.
                if (r.inside(x,y))
                {
                    selectItem((String)m_Buttons.elementAt(i-1), false );
                    return true;
                }
                yy+=24;
            }
            return true;
        }
        
        ///////////////////////////////////////////////////////////////////
        
        public boolean mouseMove(Event evt,int x, int y)
        {
          // if a DND is occurring, we're not tracking mouse motion
          if (DNDManager.getDNDManager().isDragOccuring())
             return false;
          
          Rectangle r = null;
          Rectangle Temp;
          String szName;
          String szTempName = "";
          // Same top offset as PADDING; after the loop r is the last slot containing the point,
          // set only when the event targets this panel.
          int yy = 5;
          
          for (int i = 1; i <= m_Buttons.size(); i++)
          {
            Temp = new Rectangle(1,yy,19,19);
            if ((Temp.inside(x,y)) && (evt.target == this))
            {
                 r = Temp;
                 szName = (String) m_Buttons.elementAt(i-1);
                 szTempName = szName;
            }
            yy+=24;
          }

          Graphics g = getGraphics(); 
          g.setColor(Color.lightGray);
	
          // A slot other than the selected one gets a raised frame one pixel up and to the left
          // and shows its name as the taskbar message; over the selected slot only the message is
          // set.
          if (( r != null) && (!r.equals(m_nSelectionRect)))
          {
              //inside a rect!
              m_ParentPanel.m_parent.setTaskbarMessage(szTempName);
              g.draw3DRect(r.x-1, r.y-1, 
              r.width, r.height+1, true);

          }
          else if (r != null) // we are in the currently selected rect
          {
                m_ParentPanel.m_parent.setTaskbarMessage(szTempName);
          }
          //attempt a redraw of the highlight rect.
          if ((m_rLastHighlightRect != null)&&(!m_rLastHighlightRect.equals(r))&&
              (!m_rLastHighlightRect.equals(m_nSelectionRect)))
          {
              // Erasing draws the old frame's outline in light grey and clears the message; it is
              // skipped while the pointer stays in that slot or when the slot is the selected one,
              // whose sunken frame must stay.
              g.drawRect(m_rLastHighlightRect.x -1, m_rLastHighlightRect.y -1,
              m_rLastHighlightRect.width,
              m_rLastHighlightRect.height +1);
          
              m_ParentPanel.m_parent.setTaskbarMessage("");
	 
          }
          
          g.dispose();
          // Stores null when the pointer is over no slot, so the next move has nothing to erase.
          m_rLastHighlightRect = r;
        
          return true;
        }
        
        //////////////////////////////////////////////////////////////////////
}
