package corel.af;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.FrameI;
import corel.af.joi.UIUpdateI;
import corel.af.joi.ViewStateI;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * A view functions as a "window" that shows the
 * contents of a document.
 */
public abstract class View extends Panel
   implements UIUpdateI, Observer
   /*************************************************/
{
   /**
    * Starts the wait spinner with the given text.
    */
   public void startWait(String s)
   {
      getContainer().getUIManager().startSpinner(true,s);
   }

   /**
    * Stops the wait spinner.
    */
   public  void stopWait()
   {
      getContainer().getUIManager().stopSpinner(true);
   }

   /**
    * Attaches the view to a document and sets the layout.
    */
   public  void init(Document doc)
   {
      m_document = doc;
      // Observers are registered only for Observable documents; update() then repaints on their
      // changes.
      if( m_document instanceof Observable )  
         m_document.addObserver( this );
      setLayout();
   }

   /**
    * Returns the dynamic state of the view.
    * Returns null until specialized in a derived class
    */
   public ViewStateI getViewState()
   {
      return null;
   }

   /**
    * Sets the dynamic state of the view.
    * Does nothing until specialized in a derived class
    */
   public void setViewState(ViewStateI state)
   {
   }

    /**
     * (Hook) Called when the view is first initialized.
     */
    public void onInitialUpdate()
    {
    }

    /**
     * Returns the document which the view is displaying.
     */
    public Document getDocument()
    {
        return m_document;
    }

    /**
     * Returns the frame  which encloses this view.
     */
    public java.awt.Frame frame()
    {
        java.awt.Component c;
        if( m_frame == null )       /* Use cached frame */
        {
            // Walks up the parents to the first enclosing Frame and caches it; a view not yet in a
            // Frame returns null and retries next call.
            for( c=this; c != null; c = c.getParent() )
            {
                if( c.getParent() != null && c.getParent() instanceof java.awt.Frame )
                {
                    m_frame = (java.awt.Frame)c.getParent();
                    break;
                } 
            }
        }

        return m_frame;
    }
   /*
    * Set the layout style.
    */
   protected void setLayout()
      /**********************************/
   {
      setLayout( null );
   }
   
   /**
    * Repaints the view when its document changes.
    */
   public void update( Observable observable, Object updateParams )
      /********************************************/
    {
      if( observable == m_document )
            repaint();
    }

   public void paint( Graphics graphics )
   /************************************/
   {
      paint(  getAdvGraphics(  graphics ));
   }
   
   public void  paint(  AdvGraphics graphics )
   /*************************************/
   {
      super.paint(  graphics.getGraphics()   );
   }
   
   public void  paintAll( Graphics graphics )
   /**********************************/
   {
      paintAll(  getAdvGraphics(  graphics )   );
   }
      
   public void  paintAll(  AdvGraphics graphics )
   /********************************************/
   {
      super.paintAll(  graphics.getGraphics()  );
   }

   public void  update( Graphics graphics )
   /***********************************/
   {
      update(  getAdvGraphics(  graphics )   );
   }

   public void update(  AdvGraphics graphics   )
   /*************************************/
   {
      super.update(    graphics.getGraphics()  );
   }

   public void  print(  Graphics graphics )
   /***********************************/
   {
      print(  getAdvGraphics(  graphics )   );
   }
   
   public void  print(  AdvGraphics graphics )
   /************************************/
   {
      paint( graphics );
   }
   
   public void  printAll(  Graphics graphics )
   {
      printAll(  getAdvGraphics(  graphics )   );
   }
      
   public void  printAll(  AdvGraphics graphics )
   /*********************************************/
   {
      super.printAll(  graphics.getGraphics()  );
   }
   
   public void  paintComponents( Graphics graphics )
   /*************************************/
   {
      paintComponents(  getAdvGraphics(  graphics )   );
   }
      
   public void  paintComponents(  AdvGraphics graphics )
   /**********************************************/
   {
      super.paintComponents(  graphics.getGraphics() );
   }

   public void  printComponents( Graphics graphics )
   /**************************************/
   {
      printComponents(  getAdvGraphics(  graphics )   );
   }
      
   public void  printComponents(  AdvGraphics graphics )
   /***********************************************/
   {
      super.printComponents(    graphics.getGraphics() );
   }

   /**
    * From device coordinates (pixels) to logical coordinates
    */
   public void deviceToLogic( Rectangle devRect, Rectangle logicRect )
   /*************************************************************/
   {
      // Map mode is reapplied before each conversion so results always use the same logical units.
      initializeGraphics( m_advCoordinates );

      m_advCoordinates.deviceToLogic( devRect, logicRect );
   }
   
   /**
    * From device coordinates (pixels) to logical coordinates
    */
   public void deviceToLogic(Point      devPt,    Point      logicPt   )
   /*************************************************************/
   {
      initializeGraphics( m_advCoordinates );

      m_advCoordinates.deviceToLogic( devPt,    logicPt   );
   }
   
   /**
    * From device coordinates (pixels) to logical coordinates
    */
   public void deviceToLogic(Dimension  devExt,   Dimension  logicExt  )
   /*************************************************************/
   {
      initializeGraphics( m_advCoordinates );

      m_advCoordinates.deviceToLogic( devExt,   logicExt  );
   }

   /**
    * From logical coordinates to device coordinates (pixels)
    */
   public void logicToDevice( Rectangle logicRect, Rectangle devRect )
   /*************************************************************/
   {
      initializeGraphics( m_advCoordinates );

      m_advCoordinates.logicToDevice( logicRect, devRect );
   }
   
   /**
    * From logical coordinates to device coordinates (pixels)
    */
   public void logicToDevice( Point     logicPt,   Point      devPt  )
   /*************************************************************/
   {
      initializeGraphics( m_advCoordinates );

      m_advCoordinates.logicToDevice( logicPt,   devPt  );
   }
   
   /**
    * From logical coordinates to device coordinates (pixels)
    */
   public void logicToDevice( Dimension logicExt, Dimension  devExt )
   /*************************************************************/
   {
      initializeGraphics( m_advCoordinates );

      m_advCoordinates.logicToDevice( logicExt, devExt );
   }

   /**
    *  Answer a Coordinates object.
    */
   public final AdvCoordinates getAdvCoordinates()
   /*********************************************/
   {
      initializeGraphics( m_advCoordinates );

      return (AdvCoordinates)m_advCoordinates;
   }

   /**
    * Answers with an AdvGraphics object for this view.
    */
   public AdvGraphics getAdvGraphics()
   /**********************************/
   {
      return getAdvGraphics( getGraphics() );
   }

   /**
    * Answers with an AdvGraphics object for this view.
    */
   public AdvGraphics getAdvGraphics( Graphics graphics )
   /**********************************/
   {
      AdvGraphics advGraphics = new AdvGraphics( graphics );

      initializeGraphics( advGraphics );

      return advGraphics;
   }

   /**
    * Initializes the map mode of the graphics context.
    */
   public void initializeGraphics(      AdvGraphics graphics )
   /***********************************************************/
   {
      // Every AdvGraphics built for this view shares this fixed map mode, so conversions and
      // painting agree.
      graphics.setMapMode(508);
   }

   protected boolean isMouseDown() {return m_bMouseDown;}
   public boolean handleEvent(Event evt)
      /***********************************************************/
   {
      switch(evt.id)
      {
      case Event.MOUSE_UP:
         m_bMouseDown = false;
         break;
      case Event.MOUSE_DOWN:
         m_bMouseDown = true;
         break;
      // key events are swallowed while the mouse button is down
      case Event.KEY_PRESS:
      case Event.KEY_RELEASE:
      case Event.KEY_ACTION:
      case Event.KEY_ACTION_RELEASE:
         // Key events are swallowed during a mouse drag so typing cannot interfere with it.
         if(m_bMouseDown)
            return true;
      }
      return super.handleEvent(evt);
   }
  /*
   * Event processing
   */
   public boolean action( Event event, Object arg )
      /******************************************/
   {
      boolean answer = false;

      if( !answer )
      {
         if( arg instanceof String )
         {
         }
      }

      if( !answer )
         answer = super.action( event, arg );

      return answer;
   }

   /** For blocking background processes. */
   public void suspendIdleThread()
   {
      if(frame() instanceof FrameI)
         ((FrameI)frame()).suspendIdleThread();
   }
   public void resumeIdleThread()
   {
      if(frame() instanceof FrameI)
         ((FrameI)frame()).resumeIdleThread();
   }
   public boolean isIdleThreadSuspended()
   {
      if(frame() instanceof FrameI)
         return ((FrameI)frame()).isIdleThreadSuspended();
      return false;
   }
   /**
    * Routes UI state updates: the active view sets the UI states,
    * other views only update their own UI.
    */
   public void routeUIUpdate(java.util.Hashtable UIStates,boolean isActiveView)
   {
      // Only the active view applies the states; others get updateUI().
      if(isActiveView)
   	   setUIStates(UIStates);
      else
         updateUI(UIStates);
   }
   /**
    * Route menu state changes to the screen.  This method should
    * be implemented in subclasses to route the UIStates table to 
    * the screen.
    */
   public void setUIStates(java.util.Hashtable UIStates){}
   /**
    * Hook for subclasses; called for views that are not active.
    */
   public void updateUI(java.util.Hashtable UIStates){}

   /**
    * Hook for subclasses to update their UI states.
    */
   public void updateUIStates(){}
   /**
    * Calls onInitialUpdate() once the peer has been created.
    */
   public void addNotify()
   {
      super.addNotify();
	   // Runs after the peer exists, so the hook can rely on a native component; it runs again on
	   // every addNotify().
	   onInitialUpdate();
   }

   public boolean gotFocus(Event evt,Object arg)
      /**
       * Notifies the container that this view has been activated.
       */
   {
      super.gotFocus(evt,arg);
      // Null when the document is missing or its owner is not a Container, and then no
      // notification is sent.
      Container c = getContainer();
      if(c != null)
         c.viewActivated(this);
      return true;
   }

   public boolean lostFocus(Event evt,Object arg)
      /**
       * Notifies the container that this view has been deactivated.
      */
   {
      super.lostFocus(evt,arg);
      Container c = getContainer();
      if(c != null)
             c.viewDeactivated(this);

      return true;
   }

   public Container getContainer()
   {
      Document doc = getDocument();
      if (doc != null)
         {
            Container owner = doc.getOwner();
            if (owner instanceof Container)
               {
                  return owner;
               } // if
         } // if

      return null;
   }

   private Document m_document;  // The associated document
   java.awt.Frame      m_frame;        // The window which encloses this view
   int        m_Cursor;
   boolean    m_bMouseDown = false;
   AdvGraphics     m_advCoordinates = new AdvGraphics();
}
