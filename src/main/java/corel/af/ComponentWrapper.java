/*
 * Wraps any AWT component in a panel so it can take part in this package's device-independent
 * layout, UI-update, custom-data and persistence protocols. The wrapped child is kept filling the
 * panel in layout. Logical geometry is kept in m_logicBounds and converted to device pixels
 * through the parent's DMicronContainerI before the real AWT bounds are set. UI-update calls are
 * forwarded to the child only when it implements UIUpdateI. Persistence stores the child's class
 * name plus any Persistable custom data, and getData rebuilds the child by reflection.
 */
package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.CustomDataI;
import corel.af.joi.DMicronContainerI;
import corel.af.joi.DMicronsI;
import corel.af.joi.IdentificationI;
import corel.af.joi.ObserverI;
import corel.af.joi.UIUpdateI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.util.Debug;
import corel.af.util.ImageUtility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

//----------------------------------------------------------------------------
public class ComponentWrapper extends Panel implements UIUpdateI, DMicronsI, CustomDataI, IdentificationI, Persistable
{    
    /**
     * Object identifier for IdentificationI; it reads -2 until setOID assigns one.
     */
    private long        m_lOID = -2;
    /**
     * Arbitrary attached data; setData writes it only when it is Persistable, and getData restores
     * it under the same key.
     */
    Object          m_CustomData;
    java.awt.Component       		 m_pWrappedComponent; // Need to create an AdvWrapper for this component    
    Rectangle              m_logicBounds;  // internal variable for implementing Logic Interface
    /**
     * Replaced by a fresh ImageUtility on every icon request, so it holds only the one from the
     * last call.
     */
    ImageUtility           m_imgUtility;//  for loading the images

    //--------------------------------------------------------------------------- 	
    // Only for serialization!!
    public ComponentWrapper()
	{
	     // The wrapped component stays null here; getData must supply it before layout,
	     // paint-independent calls or setMode touch it.
	     super();
	     // BorderLayout matches the other constructor, so a component restored by getData is
	     // placed the same way.
	     setLayout(new java.awt.BorderLayout());
		 // Do the initialization for this for Logic Interface
		 m_logicBounds = new Rectangle();
	}

    //--------------------------------------------------------------------------- 	
    // Constructor
    public ComponentWrapper(java.awt.Component contents)
	{
	     super();

	     setLayout(new java.awt.BorderLayout());

	     // The reference is kept so layout, the UI-update forwarding, setMode and setData can
	     // reach the child directly.
	     m_pWrappedComponent = contents;
	     // Adding it to "Center" lets BorderLayout give it the whole panel, and layout then forces
	     // an exact fill.
	     add("Center", m_pWrappedComponent);

		 // Do the initialization for this for Logic Interface
		 m_logicBounds = new Rectangle();
	}

	//--------------------------------------------------------------------------- 
	java.awt.Component getContents()
	{
		// Package-private access to the wrapped child; it may be null for an instance built by the
		// no-arg constructor before getData runs.
		return(m_pWrappedComponent);
	}
		
	//--------------------------------------------------------------------------- 	
	public void addNotify() 
	{
	     super.addNotify();
	}
	
	
	//--------------------------------------------------------------------------- 
	public void layout()
	{
	     // BorderLayout places the child first, then the reshape below overrides that placement.
	     super.layout();             
		 
		 //----------------------------------------------------------------------------
		 // Get the ad dev Bounds and set the wrapped component Bounds
		 Rectangle  logicRect = bounds();
		 // The child is set to the panel's full size at origin 0,0, so a 200x80 wrapper gives a
		 // 200x80 child regardless of what BorderLayout chose.
		 m_pWrappedComponent.reshape(0, 0, logicRect.width, logicRect.height);
         
	}
	
	
	//--------------------------------------------------------------------------- 
        
	public void paint(Graphics g)
	{
	         g.drawString("ComponentWrapper", 20, 20);
	         //----------------------------------------------------------------------------
	         Rectangle logicRect = bounds();
	                 
	         //-------------------------------------------
	         Color origColor = g.getColor();
	         // Black is set only for the frame, and the caller's colour is put back afterwards so
	         // later drawing with g is unaffected.
	         g.setColor(Color.black);
	         // Width-1 and height-1 keep the outline inside the panel: at width 100 it covers
	         // columns 0 to 99.
	         g.drawRect(0, 0, logicRect.width-1, logicRect.height-1);
	         // The inner frame is inset 3 pixels on every side: at width 100 it starts at column 3
	         // and spans 93, ending at 96 and leaving columns 97 to 99 free.
	         g.drawRect(3, 3, logicRect.width-7, logicRect.height-7);
	         g.setColor(origColor);
	}
	
	//--------------------------------------------------------------------------- 
	
	public void paint(AdvGraphics advG)
	{
		 // Delegates to the AWT paint with the Graphics held by the AdvGraphics, so both paths
		 // draw the same label and frames.
		 paint(advG.getGraphics());
	}

	public void paintAll(Graphics g)
	{
	        super.paintAll(g);
	}
	
	//--------------------------------------------------------------------------- 
	
	protected void notifyObserver(Object arg)
	{
	        // Only a parent implementing ObserverI is told; with any other parent, or none, the
	        // notification is dropped without error.
	        java.awt.Container parent = getParent();
	        if ( parent instanceof ObserverI)
		{
	                ((ObserverI)parent).update(this, arg);
	         }
	}
	
	//--------------------------------------------------------------------------- 
	// These are the Implementations of Logic Interface
	
	public void logicReshape(int x, int y, int width, int height)
	{       
		//This method has to be re-written
	        m_logicBounds.reshape(x, y, width, height);

		// The logical rectangle is converted in place, with the same object as source and target.
		// With no DMicronContainerI parent it stays unchanged, so logicReshape(10, 20, 100, 50)
		// reshapes to exactly 10, 20, 100, 50 pixels.
		Rectangle devBounds = new Rectangle(x, y, width, height);
		dMicronToDeviceCB(devBounds, devBounds);
		// super.reshape sets the device bounds directly, while m_logicBounds keeps the unconverted
		// logical values.
		super.reshape(devBounds.x, devBounds.y, devBounds.width, devBounds.height);		
	}
	
	//---------------------------------------------------------------------------
	
	public Dimension logicSize()
	{
	        // A new Dimension is returned each time, so callers cannot alter m_logicBounds through
	        // it.
	        return(new Dimension(m_logicBounds.width, m_logicBounds.height));
	}
	
	//---------------------------------------------------------------------------
	
	public Rectangle logicBounds()
	{
	        // A copy, not m_logicBounds itself, so changes by the caller do not affect the stored
	        // logical bounds.
	        return(new Rectangle(m_logicBounds.x, m_logicBounds.y, m_logicBounds.width, m_logicBounds.height));
	}
	
	//---------------------------------------------------------------------------
	
	public void logicResize(Dimension d)
	{
	        logicResize(d.width, d.height);
	}

	//--------------------------------------------------------------------------- 
	public void logicResize(int width, int height)
	{
	        // Rectangle.resize changes only width and height, so the logical location from earlier
	        // logicMove or logicReshape calls is kept.
	        m_logicBounds.resize(width, height);

		// Converted in place like logicReshape; without a DMicronContainerI parent the logical
		// size is used as the pixel size.
		Dimension devBounds = new Dimension(width, height);
		dMicronToDeviceCB(devBounds, devBounds);
		super.resize(devBounds.width, devBounds.height);		
	}
	
	//--------------------------------------------------------------------------- 
	
	public Point logicLocation()
	{
		return(new Point(m_logicBounds.x, m_logicBounds.y));
	}
	
	//--------------------------------------------------------------------------- 
	
	public void logicMove(int x, int y)
	{
	        // Only the logical location changes; the stored logical width and height stay as they
	        // were.
	        m_logicBounds.move(x, y);

		Point devLocation = new Point(x, y);
		// The Point is converted in place, and an unconverted point ends up as the pixel location
		// when no DMicronContainerI parent exists.
		dMicronToDeviceCB(devLocation, devLocation);
		super.move(devLocation.x, devLocation.y);		
	}
	
	//--------------------------------------------------------------------------- 
	//	 This is the place where we update the UI 	::
	//---------------------------------------------------------------------------
	
	public void routeUIUpdate(Hashtable uiElementTable, boolean all)
	{
		// Forwarded only when the child implements UIUpdateI; otherwise the call has no effect, as
		// with setUIStates and updateUI below.
		if(m_pWrappedComponent instanceof UIUpdateI)
			(((UIUpdateI)m_pWrappedComponent)).routeUIUpdate(uiElementTable, all);
	}
	
	//--------------------------------------------------------------------------- 
		
	public void setUIStates(Hashtable uiElementTable)
	{
		if(m_pWrappedComponent instanceof UIUpdateI)
			(((UIUpdateI)m_pWrappedComponent)).setUIStates(uiElementTable);
	}

	//--------------------------------------------------------------------------- 
	
	public void updateUI(Hashtable uiElementTable)
	{
		if(m_pWrappedComponent instanceof UIUpdateI)
			(((UIUpdateI)m_pWrappedComponent)).updateUI(uiElementTable);
	}

	//--------------------------------------------------------------------------- 
	
	public void updateUIStates()
	{
	}

	//--------------------------------------------------------------------------- 	
	//  This method returns the container, which controls
	//  the LogicInterface
	protected DMicronContainerI getDMicronContainerI()
    {
        // Get the component's parent, which should implement the interface
	    java.awt.Container parent = getParent();

        // A null parent returns null quietly, but a parent that lacks the interface is also logged
        // before null is returned.
        if( parent != null)
        {
         	if ( parent instanceof DMicronContainerI)
         	{
	           	return (DMicronContainerI)parent;
            }
            Debug.outLine("The component parent doesnot support the logic interface");
        }
        
        return null;
    } //getDMicronContainerI
    
    //-------------------------------------------------------------------------------   
    // Returns the parent if it is a corel.af Container
    protected Container getContainer()
    {
    	// Get the component's parent.
	    Container container = null;	    
	    java.awt.Container parent = getParent();
	    // The unqualified Container here is the one in this package, not java.awt.Container, so an
	    // AWT parent of another type gives null.
	    if( parent != null && parent instanceof Container)
           	container = (Container)parent;
           	        
         //--------------------------------------------------------------------------
         return container;
    }//getContainer
    
    //---------------------------------------------------------------------------  	

    //  This method calls the implementations of the container interfaces
	//  These method gets called for conversion of dMicrons to device units
	protected void dMicronToDeviceCB(  Rectangle dMOrg, Rectangle devOrg )
	{
		// Each conversion helper below looks up the container again on every call and leaves the
		// target object untouched when none is found.
		DMicronContainerI  dMContainer =  getDMicronContainerI();
		if (dMContainer != null)
			dMContainer.dMicronToDevice( this, dMOrg, devOrg);
	}

	protected void dMicronToDeviceCB(  Dimension dMOrg, Dimension devOrg )
	{
		DMicronContainerI  dMContainer =  getDMicronContainerI();
		if (dMContainer != null)
			dMContainer.dMicronToDevice( this, dMOrg, devOrg);
	}
	
	protected void dMicronToDeviceCB(  Point dMOrg, Point devOrg )
	{
		DMicronContainerI  dMContainer =  getDMicronContainerI();
		if (dMContainer != null)
			dMContainer.dMicronToDevice( this, dMOrg, devOrg);
	}

	//---------------------------------------------------------------------------  	
	
	//  This method calls the implementations of the container interfaces
	//  These method gets called for conversion from device units to dMicrons
	protected void deviceToDMicronCB(  Rectangle devOrg, Rectangle dMOrg )
	{
		// The reverse helpers work the same way: the parent fills dMOrg from devOrg, and without a
		// DMicronContainerI parent dMOrg keeps its old values.
		DMicronContainerI  dMContainer =  getDMicronContainerI();
		if (dMContainer != null)
			dMContainer.deviceToDMicron( this, devOrg, dMOrg);
	}
	
	//---------------------------------------------------------------------------  	
	
	protected void deviceToDMicronCB(  Dimension devOrg, Dimension dMOrg )
	{
		DMicronContainerI  dMContainer =  getDMicronContainerI();
		if (dMContainer != null)
			dMContainer.deviceToDMicron( this, devOrg, dMOrg);
	}

	//---------------------------------------------------------------------------  	
	protected void deviceToDMicronCB(  Point devOrg, Point dMOrg )
	{
		DMicronContainerI  dMContainer =  getDMicronContainerI();
		if (dMContainer != null)
			dMContainer.deviceToDMicron( this, devOrg, dMOrg);
	}
	
	//---------------------------------------------------------------------------
	//-------------------------------------------------------------------------- 
	// Implementation of IdentificationI
	//--------------------------------------------------------------------------- 

	public long getOID() 
	{
		return m_lOID;
	}
	
	public void setOID(long oid) 
	{ 
		m_lOID = oid; 
	}
	


	//--------------------------------------------------------------------------- 
	//  Stuff for serialization ::
	//--------------------------------------------------------------------------- 
	public void setData( SetData data ) throws PersistException 
    {
    	//Store the class name of the wrapped component        
        data.setString("COMPC", m_pWrappedComponent.getClass().getName());
        
        //Store any custom Data, Only if it is Persitable
        if(m_CustomData instanceof Persistable)
        {
        	// Key "CD" is written only for Persistable data; getData checks the value count for
        	// that key before reading.
        	data.setObject("CD", m_CustomData);        
        }
    }
    
    //---------------------------------------------------------------------------   

	public void getData( GetData data ) throws PersistException 
	{                          
        // Only the class name was stored, so the child is rebuilt with its public no-argument
        // constructor and none of its earlier state comes back.
        m_pWrappedComponent = (java.awt.Component)loadClass(data.getString("COMPC"));
        // The child is added without a constraint string, unlike the "Center" add in the wrapping
        // constructor.
        add(m_pWrappedComponent);
        
        //read the Custom Data
        if(data.getNumberOfValues("CD") != 0)        
        	m_CustomData = data.getObject("CD");
    }

	
    //--------------------------------------------------------------------------- 
	public int getVersion() 
	{
        // Version 0 is reported for the persisted format written by setData.
        return 0;
	}
		
	//---------------------------------------------------------------------------  	
	public Image getClosedIcon(Applet app)
	{
		// The ImageUtility is built from the wrapped child, and the applet argument plays no part
		// in loading the icon.
		m_imgUtility     = new ImageUtility(m_pWrappedComponent);
		// Two relative paths are handed to loadImage, and the result is returned as it comes from
		// ImageUtility.
		return m_imgUtility.loadImage("images/closedco.gif","../class/images/closedco.gif");
	}
	
	//---------------------------------------------------------------------------   
	public Image getOpenedIcon(Applet app) 
	{
		m_imgUtility     = new ImageUtility(m_pWrappedComponent);
		return m_imgUtility.loadImage("images/openedco.gif","../class/images/openedco.gif");
	}
	//---------------------------------------------------------------------------   
	
	public String getLabelName()
	{
		// A fixed label string is returned whatever component is wrapped.
		return "corel.af.Component";
	}
	
	//---------------------------------------------------------------------------   
	public Object getCustomData()
	{
		return m_CustomData;
	}
	
	//---------------------------------------------------------------------------   
	public void setCustomData(Object custData)
	{
		m_CustomData = custData;
	}
	
	//---------------------------------------------------------------------------  	

	/**
	 *  Load a class and instantiate. 
	 *
	 *    @param  className  The classname to load and instantiate.
	 *    @return Returns the new instance of the class, null if failure.         
	 */	
	protected final Object loadClass(String className)
	{
		Class objClass;
		Object retObj = null, anObj = null;
		
		try
		{
			// A failure to find the class is reported here as ClassNotFoundException, caught by
			// the outer handler.
			objClass = Class.forName(className);
			try
			{
				// newInstance calls the public no-argument constructor; unchecked exceptions
				// thrown by that constructor are not caught and pass to the caller.
				retObj   = objClass.newInstance();
			}
			catch (InstantiationException e)
			{
				System.out.println("Error instantiating class " + className);				
			}
			catch (IllegalAccessException e)
			{
				System.out.println(className + " must be public and have a public default constructor");
			}			
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("Error finding Class " + className);
		}		
		// Each caught failure only prints a message, so the caller gets null rather than an
		// exception.
		return retObj;
	}
	//---------------------------------------------------------------------------  	
	public void setMode( boolean bEditMode )
	{
		// In edit mode the child is hidden, which leaves the wrapper's own label and frames
		// visible; leaving edit mode shows the child again.
		if ( bEditMode ) 
			m_pWrappedComponent.hide(); 
		else
			m_pWrappedComponent.show();
	}
	//---------------------------------------------------------------------------  	
	
}//.. end class ::::::::::::
