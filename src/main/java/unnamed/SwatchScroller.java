/*
 * Draws the open documents as a row of icon-and-title entries on the TaskBar, to the right of a
 * fixed offset, and handles clicks, hover highlighting and next/previous switching among them.
 * Each document is a Hashtable from the DisplayPanel with "DocName" and "UniqueId".
 * displayDocIcons adds a "BoundingRect" that OnMouseUp and OnMouseMove later test, so drawing must
 * come before hit testing. Icons come from the table that loadImages builds, keyed by application
 * type. m_FrontDoc tracks the document in front, and documents are compared by reference.
 */
package unnamed;

import corel.af.util.ImageUtility;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//////////////////////////////////////////////////////////////

public class SwatchScroller
{

	  /**
	   * The TaskBar drawn on; its DisplayPanel supplies the document list, the registry and the
	   * applet.
	   */
	  private TaskBar m_Parent;
      private Rectangle m_BoundingBox;
      /**
       * Replaced from getOpenDocuments by most methods, so it mirrors the panel's list rather than
       * keeping its own copy.
       */
      private Vector m_Documents;
      /**
       * Entry rectangle currently highlighted by OnMouseMove, or null.
       */
      private Rectangle m_LastRect;
      /**
       * The document treated as current for next and previous; clicks and navigation update it.
       */
      private Component m_FrontDoc;
      /**
       * Maps application type to small icon; null until loadImages runs.
       */
      private Hashtable m_Images;
      private Image     m_DefaultImage;

      public static final int BUTTON_WIDTH = 11;
      public static final int DOC_BUTTON_WIDTH = 25;
      public static final int TEXT_Y = 15;
      public static final int PADDING = 3;
      /**
       * Horizontal space given to an icon before the title; it is also subtracted to extend the
       * hit rectangle back over the icon.
       */
      public static final  int IMAGE_WIDTH_OFFSET = 23;
      public static final int BOX_HEIGHT = 16;

            
      //Special Offset into TaskBar, always corrrect size
      //for Graphics context

      public static final int SCROLL_AREA_OFFSET = 135;
      
//////////////////////////////////////////////////////////////

      public SwatchScroller(TaskBar Parent)
      {
            m_Parent = Parent;
            
            // Starts empty rather than null, so the null checks in removeDocument and toggleOn
            // pass until a refresh returns null.
            m_Documents = new Vector();
      }

//////////////////////////////////////////////////////////////

      public void loadImages()
      {
          String     Key = null;
          String     FullPathAndFilename = null;
          Hashtable  FileNames;

            // Registry map from application type to image file path; each path becomes an icon
            // stored under the same type.
            FileNames = m_Parent.m_ParentPanel.m_RegistryManager.SmallImageRegistry();
            Enumeration e = FileNames.keys();
            m_Images = new Hashtable(10);

            Applet theApplet = m_Parent.m_ParentPanel.getApplet();

			ImageUtility imgUtil;

			// A RuntimeException ends the whole loop, so icons after the failing one and the
			// default image are not loaded, while earlier ones stay.
			try
			{
				imgUtil = new ImageUtility(theApplet);

	            while(e.hasMoreElements())
	            {
		            //Get the Application Name
		            Key = (String) e.nextElement();
		            //Get the Image Filename
		            FullPathAndFilename = (String) FileNames.get(Key);
		            Image tempImage = imgUtil.loadImage(FullPathAndFilename,
		            									"../../../class/" + FullPathAndFilename);
		            
		            //The Hashtable contains images keyed according to
		            //the Application that owns them.
		            m_Images.put(Key,tempImage);
	            }

				// Used for documents whose class has no registered application type.
				m_DefaultImage = imgUtil.loadImage("images/mdefault.gif",
													"../../../class/images/mdefault.gif");
			}
			catch (RuntimeException e1)
			{
				// images that fail to load are left out
			}
		}

//////////////////////////////////////////////////////////////

      public void newDocument(Component CurrentDoc)
      {
	   // Refreshes the list and makes the given document the front one, without redrawing.
	   m_Documents = m_Parent.m_ParentPanel.getOpenDocuments();
	   m_FrontDoc = CurrentDoc;
      }

//////////////////////////////////////////////////////////////

      public void removeDocument(Component CurrentDoc)
      {
	   // Returns early only when the list is null; the argument is not used, and the front
	   // document is read back from the panel.
	   if (m_Documents == null) return;
           m_Documents = m_Parent.m_ParentPanel.getOpenDocuments();
	   m_FrontDoc = m_Parent.m_ParentPanel.getFrontDocument();
      }

//////////////////////////////////////////////////////////////

      public void toggleOn(Component CurrentDoc)
      {
          // Front is set before the null check, so it changes even when the list is not refreshed.
          m_FrontDoc = CurrentDoc;
	   if (m_Documents == null) return;
            
           m_Documents  = m_Parent.m_ParentPanel.getOpenDocuments();
            
      }

//////////////////////////////////////////////////////////////
      
      public void setBoundingBox(Rectangle R)
{
	m_BoundingBox = R;
}

//////////////////////////////////////////////////////////////

      public void displayDocIcons()
      {
	   // Entries start 14 pixels past SCROLL_AREA_OFFSET; a document with an icon at x 149 gets
	   // its title at 172, and a 40-pixel title moves x to 172+40+3+3=218 for the next entry.
	   int x = SCROLL_AREA_OFFSET;
            
           m_Documents  = m_Parent.m_ParentPanel.getOpenDocuments();
            
	   if (m_Documents == null) return;
           
            
           
           x += 14;

           // Draws straight onto the TaskBar's Graphics, first clearing everything right of the
           // offset to light grey so earlier entries disappear.
           Graphics g = m_Parent.getGraphics();
           g.setColor(Color.lightGray);
           g.fillRect(SCROLL_AREA_OFFSET, 0, m_Parent.bounds().width-
                      SCROLL_AREA_OFFSET, m_Parent.bounds().height);


           g.setColor(Color.black);

           Enumeration e = m_Documents.elements();

           String docTitle;

	   while(e.hasMoreElements())
	   {
	        Hashtable h = (Hashtable) e.nextElement();

                docTitle = (String) h.get("DocName");
                m_Parent.m_ParentPanel.m_RegistryManager.getDocType(docTitle);
                
                Component c;

                c= (Component)h.get("UniqueId");
                String appTitle = c.getClass().getName();
                
                // The component's class name maps to an application type; the default icon is used
                // only when that lookup returns null, otherwise the icon is whatever m_Images
                // holds for the type.
                String test = m_Parent.m_ParentPanel.m_RegistryManager.getApplicationType(appTitle);

                Image tempImage;
                
                // Get the correct icon for the document in question;
                
                if (test != null)
                {
                    tempImage = (Image)m_Images.get(test);
                }
                else
                {
                    tempImage = m_DefaultImage;
                }

                //put up the application icon, if there is one
                if (tempImage != null)
                {
                    g.drawImage(tempImage,x,1,m_Parent);
                    x += IMAGE_WIDTH_OFFSET;
                }
              
                // Without an icon x is not advanced, so the title starts where the icon would have
                // been.
                g.drawString(docTitle,x, TEXT_Y);
                FontMetrics fm = g.getFontMetrics();

                // The hit rectangle starts IMAGE_WIDTH_OFFSET left of the title to cover the icon,
                // is the title width plus 25 wide, spans the bar height minus one, and is stored
                // in the document's own Hashtable.
                h.put("BoundingRect", new Rectangle(x-IMAGE_WIDTH_OFFSET,0, fm.stringWidth(docTitle)+IMAGE_WIDTH_OFFSET+2, m_Parent.bounds().height-1));
                x += fm.stringWidth(docTitle);
                x += PADDING;
                x += 3;
            }
	    g.dispose();
      }

//////////////////////////////////////////////////////////////

	public boolean OnMouseUp(int x, int y)
	{
	  // Requires displayDocIcons to have run since the list was last refreshed, so every entry
	  // carries a BoundingRect; the first entry containing the point is shown and becomes the
	  // front document.
	  Enumeration e = m_Documents.elements();

	   while(e.hasMoreElements())
	   {
	 	Hashtable h = (Hashtable) e.nextElement();

		Rectangle r = (Rectangle)(h.get("BoundingRect"));
	
		if (r.inside(x,y))
		{
		    
			m_Parent.m_ParentPanel.showDocument((Component) h.get("UniqueId"));
			m_FrontDoc = (Component)  h.get("UniqueId");
                          return true;
		}
	   }
	    return false;
	}
//////////////////////////////////////////////////////////////
	public  boolean OnMouseMove(int x, int y)
	{
	 	// Erases the previous highlight with a light grey outline once the pointer has left it and
	 	// draws a raised frame on a newly entered entry; the method returns true only when a new
	 	// highlight is drawn.
	 	Graphics g = m_Parent.getGraphics();

	 	g.setColor(Color.lightGray);
	 	Enumeration e = m_Documents.elements();

	   	while(e.hasMoreElements())
	   	{
			Hashtable h = (Hashtable) e.nextElement();
			Rectangle r = (Rectangle)(h.get("BoundingRect"));

			// Erase the highlighting
	
			if (m_LastRect != null && !m_LastRect.inside(x,y))
			{
			    g.drawRect( m_LastRect.x, m_LastRect.y,
				m_LastRect.width, m_LastRect.height);
			}
		   
	
			// Re-entering the rectangle that is already highlighted draws nothing, and the loop
			// moves on to later entries.
			if (r != null && r.inside(x,y) && !r.equals(m_LastRect))
			{
			    g.draw3DRect(r.x, r.y, r.width, r.height, true);
			    m_LastRect = r;

			    g.dispose();
			    return true;
			}
	
		else if (m_LastRect != null && !m_LastRect.inside(x,y))
		    {
		        m_LastRect = null;
		    }	
		}
	    g.dispose();
	    return false;
	}
	
//////////////////////////////////////////////////////////////

	public boolean isEmpty() 
	{	
	    // Fetches the list only if none is held, then treats a null or empty list as empty.
	    if (m_Documents == null) m_Documents = m_Parent.m_ParentPanel.getOpenDocuments();
		
	    if (m_Documents == null) return true;
		 

		if (m_Documents.size() < 1)
			return true;
		else
			return false;
	}

//////////////////////////////////////////////////////////////

	public boolean hasNext() 
	{  	
	   
	    // Returns true when there are at least two documents and the last one is not in front;
	    // with three documents and the second in front, it returns true.
	    m_Documents  = m_Parent.m_ParentPanel.getOpenDocuments();

	    if (m_Documents == null) return false;
		
	    if (m_Documents.size() <= 1) return false;
	    
	
	    
	    if ((Component)((Hashtable) m_Documents.lastElement()).get("UniqueId") != m_FrontDoc)
		return true;
	    else
		return false;
	}

//////////////////////////////////////////////////////////////

	public boolean hasPrevious() 
	{
	 	    
	    m_Documents   = m_Parent.m_ParentPanel.getOpenDocuments();
	    
	    if (m_Documents == null) return false;
			    
	    if (m_Documents.size() <= 1) return false;
			
		
		// Mirrors hasNext, testing the first document instead of the last.
		if ((Component)((Hashtable) m_Documents.firstElement()).get("UniqueId") != m_FrontDoc)
			return true;
		else
			return false;
	}

//////////////////////////////////////////////////////////////

	public void gotoNext()
	{
		// hasNext has refreshed the list and ensured the front document is not last, so once it is
		// found the element after it exists; if it is not in the list, nothing happens.
		if (!hasNext()) return;

	   Enumeration e = m_Documents.elements();



	   while(e.hasMoreElements())
	   {
		Hashtable h = (Hashtable) e.nextElement();

		if ((Component)h.get("UniqueId") == m_FrontDoc)
		{
			// Moves to the following entry, shows it and makes it the front document.
			h = (Hashtable) e.nextElement();
		    m_Parent.m_ParentPanel.showDocument((Component) h.get("UniqueId"));
				
			m_FrontDoc = (Component) h.get("UniqueId");
			return;
		}
	    }			
	}

//////////////////////////////////////////////////////////////

	public void gotoPrevious()
	{
		if (!hasPrevious()) return;
		
		Enumeration e = m_Documents.elements();

		// hasPrevious ensures the front document is not first, so the loop keeps the preceding
		// document in last, and when the front is met that predecessor is shown and made the front
		// document.
		Hashtable cur = (Hashtable) e.nextElement();

		if (cur == null) return;
		
		Component last = (Component) cur.get("UniqueId") ;

		while(e.hasMoreElements())
		{
			Hashtable h = (Hashtable) e.nextElement();

			Component thisDocument = (Component) h.get("UniqueId");
			if (thisDocument == m_FrontDoc)
			{
	    		    m_Parent.m_ParentPanel.showDocument(last);
			    m_FrontDoc = last;
		
			    return;
			}
			else
			    last = thisDocument;
		}           
	}
}

//////////////////////////////////////////////////////////////
