package corel.presents;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.wf.AdvMetrics;
import corel.wf.Doc;
import corel.wf.RootPresentation;
import corel.wf.Scene;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * This class will display a slide show of the presentation.
 *
 * @see showThread
 * @see slideShowButtonEvent
 */

public class playSlideShow extends Window
{
	
	/** Images of the current, previous and next slides. */
	private Image m_curImage, m_prevImage, m_nextImage;
	private Thread runner;
	/** The current scene number. */
	private int m_curImgNo;
	/** PresentsView */
	private PresentsView m_View;
	/** This windows width. */
	private int m_width;
	/** This windows height. */
	private int m_height;
	/** The root presentation that we are showing. */
	private RootPresentation m_presentation;
	/** The current Scene we are showing. */
	private Scene m_currScene;
	/** The next Scene to show. */
	private Scene m_nextScene;
	/** The previous Scene showed. */
	private Scene m_prevScene;
	/** If we are showing this slide show repeatively. */
	private boolean m_bRepeat = false;
	/** AdvGraphics for use in painting slide */
	private AdvGraphics m_coordinates;
	/** Logical extent used when setting the logical unit */
	private final double kLogicalExt = 25400.0;
	/** Screen resolution */    
	private final double kScResolution = 96.0;
	/** AdvMetrics for painting slide */
	AdvMetrics m_metrics;
	
    // Private static final strings bound to tokens.
    private static String Bound_Slide = Doc.bindToken("_Slide");

    /** The button event handler. */
	slideShowButtonEvent m_ButtonEvents;
	
	/** The thread to handle the user button presses and slide showing. */
	showThread m_SlideShowThread;

	/**
     * Constructor for playSlideShow.
     */
	public playSlideShow(PresentsView viewIn)
	{
		super(viewIn.frame());
		// An empty window takes the focus (and so the Escape key) only when it says it can.
		setFocusable(true);
		m_View = viewIn;  		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		m_width = screenSize.width;
		m_height = screenSize.height;
		// Create an button event class
		m_ButtonEvents = new slideShowButtonEvent();
		// Create the showThread. The showThread will handle the waiting
		// for the next slide and displaying that slide.
		m_SlideShowThread = new showThread(this,m_ButtonEvents);
	}

	/**
     * Handle mouse or keyboard events when slide showing.
	 * The only events handled are the Escape key, closing the window,
	 * and right and left mouse clicks.
	 **/
	public boolean handleEvent(Event evt)
	{
		// Catch the ESC and WINDOW_DESTROY and dispose of this window
		if ((evt.key == Event.ESCAPE) || (evt.id == Event.WINDOW_DESTROY) )
		{
			// Set the user button event to be sure we don't tickle
			// any latent code waiting to change slides.
			m_ButtonEvents.escapeButtonPressed();
	     	super.dispose();            
		}
	    else if (evt.id == Event.MOUSE_DOWN)
	    {
	    	// Determine which button was pressed. If the META key
	    	// is true, then the right mouse button was down, else the
	    	// left button.
			if (evt.metaDown() || ((evt.modifiers & Event.ALT_MASK)!=0))
			{
		    	m_ButtonEvents.rightButtonPressed();
		    }
		    else
		    {
				m_ButtonEvents.leftButtonPressed();		    	
		    }
	    }
	    else
	    {
			return super.handleEvent(evt);
	    }
	    // Handled key and mouse events still return false, so they also propagate further.
	    return false;
	}
	
	/**
	* Paints the previous Scene on the Image.
	*
	* The hardest part here is to make sure that m_curImage, m_prevImage, and m_nextImage 
	* are kept up to date or we could be showing scenes out of order.
	*
	* @see		RootPresentation 
	* @see		Scene
	*/
    public void drawPreviousScene()
    {
    	Graphics lg = null ;
		Image    tempImg = null;
		// Nothing happens at the first slide, because m_prevScene is null there. The previous
		// scene does not wrap even when repeat is on.
		if (m_prevScene != null && m_prevImage != null) {

		    // Get the previous scene.
		    m_nextScene = m_currScene;
			m_currScene = m_prevScene;
			m_prevScene = m_presentation.getPreviousNumberedScene(m_currScene, RootPresentation.RootSceneNumber);
			
			// The image roles rotate: the old next buffer becomes the new previous buffer and is
			// repainted, so no buffer is allocated.
			m_curImgNo--;
			// Rotate the images.
			tempImg = m_nextImage;
			m_nextImage = m_curImage;
			m_curImage = m_prevImage;
			m_prevImage = tempImg;

	    	if (m_prevScene != null)
	    	{
				paintImage(m_prevImage, m_prevScene);
			}
			// Use the repaint method on the playSlideShow to cause it to redraw
			// itself after the next update.
			repaint(5);
		}
    }
    
	/**
	* Paints the next Scene on the Image.
	*
	* The hardest part here is to make sure that m_curImage, m_prevImage, and m_nextImage 
	* are kept up to date or we could be showing scenes out of order.
	*
	* @see		RootPresentation 
	* @see		Scene
	*/
	public void drawNextScene()
	{
    	Graphics lg = null ;
		Image    tempImg = null;
    	if (m_nextScene != null && m_nextImage != null)	{
		    // Get the next scene in this presentation.
		    m_prevScene = m_currScene;
			m_currScene = m_nextScene;
		    m_nextScene = m_presentation.getNextNumberedScene(m_currScene, RootPresentation.RootSceneNumber);
		    // If there is no next scene and we were asked to repeat the slide
		    // show then let's set the m_nextScene to the first scene in the
		    // presentation.
		    if (m_nextScene == null && m_bRepeat == true)
		    {
		    	m_nextScene = m_presentation.getNumberedScene(0, RootPresentation.RootSceneNumber);
		    }
		    m_curImgNo++;
		    // Now make sure all the pointers are correct.
		    tempImg = m_prevImage;
		    m_prevImage = m_curImage;
		    m_curImage = m_nextImage;
		    m_nextImage = tempImg;
		    // Paint the images.
		    if (m_nextScene != null) {
		    	paintImage(m_nextImage,m_nextScene);
		    }
			// Use the repaint method on the playSlideShow to cause it to redraw
			// itself after the next update.
			repaint(5);	    
  		}  
	}
	
	/** getTimeDelay
	 * 
	 * This method gets the time delay associated with the current slide
	 * for how long we should wait before displaying the next slide. 
	 * If the slide delay has been set to timed rather than manual, then
	 * we should wait the current time delay before advancing the next
	 * scene.
	 */

    public int getTimeDelay() {
        // With no current scene the result is -1, so the show waits for a button press.
        Integer      nTransition = new Integer(-1);               
	    if (m_currScene != null) {    
        	// Get the attrset from the content scope of the current presentation.
        	nTransition = (Integer) m_currScene.getPresentation().getContent().
        		getAttrSet(Bound_Slide).getAttr(Doc.bindToken("SlideTrans"));
        }		        	
		return nTransition.intValue();
    }
	
	/** initPlayer() is called to initialize a new scene
	 * parameters:
	 *		currImage:			current imaga to display
	 *		previousImage:		previous image
	 *		nextImage:			next image
	 *		currentImgNo:		The current scene (passed as embedded page number)
	 *		bRepeat				If going to repeat the presentation
	 *		metrics				AdvMetrics for painting the slides
	 */
    public boolean initPlayer(Image currImage, Image previousImage, Image nextImage, 
    							int currentImgNo, boolean bRepeat, AdvMetrics metrics)   {
        boolean           fSuccess = false;
        PresentsDoc       slide;
        
        try{
            m_metrics = metrics;
            
            // create Advanced graphics for using logical unit in slide
            if (m_coordinates == null)		    
                m_coordinates = new AdvGraphics(this.getGraphics());
            // Initialize AdvGraphics to use logical unit
            if ( m_coordinates != null ) {
                double      dbResolution;
                
                dbResolution = Toolkit.getDefaultToolkit().getScreenResolution();
    
                if (dbResolution == 0)
                    dbResolution = kScResolution;
                
                // The map mode is set first. The logical unit then maps 25400 logical units to
                // dbResolution pixels.
                m_coordinates.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
                m_coordinates.setLogicalOrg(0.0, 0.0);
                m_coordinates.setDeviceOrg(0.0, 0.0);
                m_coordinates.setLogicalUnit(kLogicalExt, kLogicalExt, 
                                                dbResolution, dbResolution);
                m_coordinates.setZoomFactor(1.0);
            }
    		
    		// Get the document of the view...
			slide = m_View.getWPDocument();
            if (slide != null) {
        		// ...and get its presentation.
      	    	m_presentation = (RootPresentation)slide.getDocumentStore().getContent().getPresentation("WYSIWYG");
				if( m_presentation != null )
				{
			        m_currScene = m_presentation.getNumberedScene(currentImgNo - 1, RootPresentation.RootSceneNumber);        			
              	    if (m_currScene != null)	
              	    {	            	
         	   		    m_nextScene = m_presentation.getNextNumberedScene(m_currScene, RootPresentation.RootSceneNumber);
            	    	m_prevScene = m_presentation.getPreviousNumberedScene(m_currScene, RootPresentation.RootSceneNumber);
            		    m_curImgNo = currentImgNo;
            		    m_curImage = currImage;
            		    m_prevImage = previousImage;
            		    m_nextImage = nextImage;
					    // Verify that none of the images is null.
            		    if ( m_curImage != null && m_prevImage != null && m_nextImage != null)
            		    {
                		    fSuccess = paintImage(m_curImage, m_currScene);
                		    // Paint the next scene if there is one
                		    if (fSuccess && m_nextScene != null)
                		    {
                    		    fSuccess = paintImage(m_nextImage, m_nextScene);
                			}
                			// Paint the previous scene.
                			if (fSuccess && m_prevScene != null)
                			{
								fSuccess = paintImage(m_prevImage, m_prevScene);
                			}
							// Set the repeat value so we know how to handle going after the last scene.
							m_bRepeat = bRepeat;
                		}
    				}
    			}
            }
      	}  catch (RuntimeException rex) {
	    	System.out.println("Runtime error occurred in " + rex.getClass().getName());
      	    fSuccess = false;
      	}
		return fSuccess;
	}
	
	/**
	 * Only the stored extent changes; the window is not resized. play sizes the window from
	 * m_curImage instead.
	 */
	public void setSize(int width, int height)
	{
		m_width = width;
		m_height = height;
	}
			
	/**
	* Starts the slideShowThread
	*/
	public void play()
	{

		// On Solaris the window is sized before it is shown; elsewhere it
		// is shown first.

		if (!System.getProperty("os.name").startsWith("Solaris")) {
			show();
			reshape(0, 0, m_curImage.getWidth(null),
							m_curImage.getHeight(null));
			m_SlideShowThread.start();
		}
		else {
			reshape(0, 0, m_curImage.getWidth(null),
							m_curImage.getHeight(null));

			show();
       		m_SlideShowThread.start();
		}
	}
 
	/**
	* Draws the current slide image.
	*/
	public void paint(Graphics gs)
	{
		gs.drawImage(m_curImage, 0, 0, this); 
		super.paint(gs);
		// Focus is requested on every paint so that Escape keeps reaching handleEvent.
		requestFocus(); //get keystrokes...  
	}
	
	
	/**
	* Paint the Scene to the passed in image.
	* 
	* This method calls the Scene.Paint method which can
	* only paint to a graphics so converts the Image to
	* graphics and calls the Scene.paint method to draw
	* the scene.
	*/
	public boolean paintImage(Image imageIn,Scene sceneIn)
	{
		boolean bSuccess = true;
		AdvGraphics scg = null, origScg = null;
        	
		try
		{
			origScg = new AdvGraphics(imageIn.getGraphics());
		    // Prepare a Graphics to paint logical
            double      dbResolution;
            
            dbResolution = Toolkit.getDefaultToolkit().getScreenResolution();

            if (dbResolution == 0)
                dbResolution = kScResolution;
            
            origScg.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
            origScg.setLogicalOrg(0.0, 0.0);
            origScg.setDeviceOrg(0.0, 0.0);
            
            // Determine horizontal and vertical zoom factor
            // so the scene fits in the image.
             
            Dimension   WinExt, Ext;
                        
            // Window extent in device coordinates
            WinExt = new Dimension(imageIn.getWidth(null), imageIn.getHeight(null)); 
            // Window extent in logical coordinates
            // Do not convert to logical if the AdvGraphics object
            // could not be created.
            Ext = new Dimension(WinExt);    
            if (m_coordinates != null)
                m_coordinates.deviceToLogic(WinExt, Ext);

            double  dCoef_x, dCoef_y, dZoom;
            
            dCoef_x = (double) Ext.width / sceneIn.getWidth();
            dCoef_y = (double) Ext.height / sceneIn.getHeight();
                        
            // The smaller ratio lets both dimensions fit. For example, ratios of 0.8 and 0.6 give
            // a zoom of 0.6, and the extra width is split equally as margin.
            dZoom = (dCoef_x > dCoef_y)?dCoef_y:dCoef_x;

            // Select final zoom factor
            origScg.setZoomFactor(dZoom);

            // Dividing the logical extent by the zoom scales the drawing, so with a zoom of 0.5
            // one logical inch covers half as many pixels.
            origScg.setLogicalUnit(kLogicalExt / dZoom, kLogicalExt / dZoom, 
                            dbResolution, dbResolution);                        
			origScg.setAdvClipRect(0, 0, Ext.width,  Ext.height);
				
            // Offsets to center image
            int nxOffset, nyOffset;
            
            // The offset is half of the slack in scene units. For example, 1000/0.5 - 1500 = 500
            // gives an offset of 250.
            nxOffset = (int) (Ext.width/dZoom - sceneIn.getWidth()) / 2;
            nyOffset = (int) (Ext.height/dZoom - sceneIn.getHeight()) / 2;
            
            scg = origScg.create(nxOffset, nyOffset, sceneIn.getWidth(), sceneIn.getHeight());
            
   			// sceneIn was already dereferenced above, so a null scene fails earlier through the
   			// catch.
   			if (sceneIn != null)
   			{
        		sceneIn.paint(scg,m_metrics);
        	}
        }
        catch (RuntimeException ex)
        {                      
        	System.out.println("Runtime exception occurred in " + ex.getClass().getName());
	    	bSuccess = false;
        }
		finally
		{
			// Both graphics are always released, including after a failure.
			if (scg != null)
			{
				scg.dispose();
			}
			if ( origScg != null ) {
                origScg.dispose();				
			}
		}
		return bSuccess;
	}
	
}
