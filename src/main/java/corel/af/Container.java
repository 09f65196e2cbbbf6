/*
 * Manages an applet that holds embedded components and keeps their geometry in logical dMicron
 * units. Each child's bounds live in a hash table keyed by the component, and a Vector holds the
 * stacking order; getComponents, enumeration, hit testing, painting and persistence all read these
 * rather than the AWT child list alone. The geometry setters convert between device and dMicron
 * units, asking a DMicronContainerI parent to convert when there is one, and report moves and
 * resizes to an ObserverI parent. Changes to the child list, bounds table and order vector are
 * backed up through the TransactionManager, and swap exchanges them back for undo and redo.
 * startEdit and stopEdit create the document and main view by reflection and merge menus through
 * the UIManager. Actions flow through the edited component, the view, the document and then
 * handleAction.
 */
package corel.af;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.GraphicsEx;
import corel.af.joi.CloneI;
import corel.af.joi.ComponentEnumI;
import corel.af.joi.ComponentI;
import corel.af.joi.DMicronContainerI;
import corel.af.joi.DMicronsI;
import corel.af.joi.EditableI;
import corel.af.joi.EventHandlerI;
import corel.af.joi.FilterI;
import corel.af.joi.MenuBarI;
import corel.af.joi.ObserverI;
import corel.af.joi.TransformationI;
import corel.af.joi.UIManagerI;
import corel.af.joi.UIUpdateI;
import corel.af.joi.ViewStateI;
import corel.af.joi.datatransfer.Clipboard;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.persist.Storage;
import corel.af.persist.VersionException;
import corel.af.persist.implement.MemStore;
import corel.af.util.Debug;
import corel.af.util.ImageUtility;
import corel.newevents.EventListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Container extends Applet      
	implements EditableI, DMicronContainerI, ObserverI, UndoableDataI, LayoutManager, UIUpdateI,
			EventHandlerI, ComponentI, CloneI
{
	/**
	 * Observer arguments sent to an ObserverI parent by notifyObserver. update compares them by
	 * identity (==), so these shared instances must be passed, not new Integers of the same value.
	 */
	public static final Integer COMPONENT_MOVED = new Integer(100);
	public static final Integer COMPONENT_RESIZED = new Integer(101);
	public static final Integer COMPONENT_SHOWN = new Integer(102);
	public static final Integer COMPONENT_HIDDEN = new Integer(103);

	
	//Persistent constants start here from 1
	protected static final int kAppletLastAttribute = 1;
	/**
	 * Backup keys given to the TransactionManager; swap checks for these values to restore the
	 * child array, the bounds table or the order vector.
	 */
	protected static final int kAttribComponentList = 2;
	protected static final int kAttribHashTable = 3;
	protected static final int kAttribHashTableOrder = 4;
	protected static final int kContainerLastAttrib = kAttribHashTableOrder;

	/**
	 * Set by startEdit from the UIManagerI it is given and set to null by stopEdit. Menu merging,
	 * idle-thread control and drop-down handling all dereference it, so they need edit mode to
	 * have begun.
	 */
	protected UIManager m_UIManager;
	Object m_CustomData;
	private java.awt.Frame m_frame;   // the frame container (java)

	/**
	 * cloneObject sets this to -1 only while it writes and reads back the clone, then restores the
	 * previous value.
	 */
	protected long m_lOID = -2;  // -1 is for clone, -2 is default value

	/**
	 * One history shared with the document (createDoc, getData) and the selection; the constructor
	 * leaves it suspended.
	 */
	TransactionManager m_TransactionManager;
	protected boolean m_bEmbedded = true;
	/**
	 * Shared converter. Every conversion helper calls initializeGraphics on it first, so a
	 * subclass's mapping change takes effect on the next conversion.
	 */
	AdvGraphics m_advCoordinates;
	/**
	 * Last known logical bounds. The logic* setters store caller values, and the device setters
	 * store converted values; the public accessors return copies.
	 */
	Rectangle m_logicBounds;
	public boolean m_bDesignMode = false;
	private String m_documentclass;				// persistent
	private String m_defaultViewclass;			// persistent
	private View m_mainview;
	private boolean m_bEditMode = false;
	private boolean m_bUIAdded = false;
	private ViewStateI m_mainViewState;
	/**
	 * Created by startEdit when still null, replaced by getData or createDocumentForImport.
	 */
	Document m_document;						// persistent
	private FilterI m_filter;					// not persistent
	/**
	 * While non-null, it takes every event in handleEvent, gets the first try at actions and also
	 * receives UI updates.
	 */
	private java.awt.Component m_currentlyEditedComponent;   	// persistent
	private Selection m_selection;
	//	The container the main view is added to while editing.
	private java.awt.Container m_editContainer;	// persistent
	ImageUtility m_imgUtility;					// not persistent, used to get the icons for folder support
	protected static URL m_codeBase;
	/**
	 * Child to dMicron bounds Rectangle; its key set and m_componentOrder are kept in step by
	 * addComponentToTable and removeComponentFromTable.
	 */
	Hashtable m_componentHashtable;
	/**
	 * Stacking order: index 0 is the back, and the last element is the front. locate walks it in
	 * reverse, so the frontmost child is hit first.
	 */
	Vector m_componentOrder;
	/**
	 * Held from aboutToActivateComponent until activatedComponent, which hides the insertion point
	 * and clears it; the two calls must stay paired.
	 */
	private MenuBarMerger m_MenuBarMerger;

	/**
	 * Returns the shared code base URL.
	 */
	public URL getCodeBase()
	{
		return m_codeBase;		
	}

	
	/**
	 * Stores or replaces comp's bounds. Only a first insertion appends to the order vector, so
	 * updating an existing child keeps its stacking position and never adds a duplicate. The
	 * Rectangle is stored as given, not copied.
	 */
	void addComponentToTable(java.awt.Component component, Rectangle rc)
	{
		Object oldBounds = m_componentHashtable.get(component);
		if (oldBounds != null)
		{
			m_componentHashtable.put(component, rc);
		}
		else // only add it to the order list if we added it to the hash table
		{
			m_componentHashtable.put(component, rc);
			m_componentOrder.addElement(component);
		}
	}

	/**
	 * Removes comp from both structures. If the order vector's capacity is above 5 and more than
	 * twice its size, the elements are copied into a fresh Vector(6, 6) to release slack. For
	 * example, capacity 20 holding 4 children is replaced by one of capacity 6.
	 */
	void removeComponentFromTable(java.awt.Component component)
	{
		m_componentOrder.removeElement(component);
		m_componentHashtable.remove(component);
		if(m_componentOrder.capacity() > 5 && m_componentOrder.capacity() > 2 * m_componentOrder.size())
		{
			Vector tempV = new Vector(6, 6);
			Enumeration components = m_componentOrder.elements();
			while (components.hasMoreElements())
					tempV.addElement(components.nextElement());
			// The field now refers to a new Vector, so an enumeration or backup taken earlier
			// keeps the old one.
			m_componentOrder = tempV;
		}
		
	}


	/**
	 * Unlike getComponents, this ignores m_filter and returns every registered child, back to
	 * front.
	 */
	public java.awt.Component[] getOrderedComponents()
	{
		java.awt.Component components[] = new java.awt.Component[m_componentOrder.size()];
		Enumeration en = m_componentOrder.elements();
		int i = 0;
		while (en.hasMoreElements())
		{
			components[i++] = (java.awt.Component) en.nextElement();	
		}
		return components;
	}

	
	/**
	 * The TransactionManager starts suspended. getDocClass and getDefaultViewClass run here,
	 * before any subclass constructor body or field initializer, so their results must not depend
	 * on subclass fields.
	 */
	public Container()
	{
		m_TransactionManager = new TransactionManager(25);
		m_TransactionManager.suspendTransactionManager();
		m_TransactionManager.setOwner(this);
		m_advCoordinates = new AdvGraphics();
		m_logicBounds = new Rectangle();
		m_documentclass = new String(getDocClass());
		m_defaultViewclass = new String(getDefaultViewClass());
		m_selection = new Selection(this);
		m_selection.setTransactionManager(m_TransactionManager);
		m_componentHashtable = new Hashtable();
		m_componentOrder = new Vector(5, 5);
		// Children added through add and addComp are taken back out of this BorderLayout right
		// after insertion, so their positions come from m_componentHashtable.
		setLayout(new BorderLayout());
	}

	public String getUserVisibleAppName()
	{
		return "";
	}

	public void start()
	{
		super.start();
	}

	public void stop()
	{
		super.stop();
	}

	public void addNotify()
	{
	}

	public UIManager getUIManager()
	{
		return m_UIManager;
	}

	/**
	 * Sets a flag so that on call to isEmbedded() false will be returned.
	 */
	public void runStandAlone()
	{
		m_bEmbedded = false;
	}

	/**
	 * Returns a flag indicating whether the Component is running standalone 
	 * (as an Applet) or embedded.
	 */
	public boolean isEmbedded()
	{
		return m_bEmbedded;
	}
	
	public boolean isEditMode()
	{
		return m_bEditMode;
	}

	/**
	 * Returns null instead of calling the superclass when the component is not displayable, so
	 * callers must check for null.
	 */
	public Graphics getGraphics()
	{
		Graphics g = null;
		if (isDisplayable())
			g = super.getGraphics();
		return g;
	}

	/**
	 * Assigns a Folder filter to the Container
	 */
	public void setFilter(FilterI filter)
	{
		m_filter = filter;
	}

	/**
	 * Returns the Folder filter assigned to the Container
	 */
	public FilterI getFilter()
	{
		return m_filter;
	}

	public abstract String getDocClass();
	public abstract String getDefaultViewClass();
	
	public Document getDocument()
	{
		return m_document;
	}

	/**
	 * Returns null when m_documentclass cannot be found or instantiated; otherwise the document is
	 * bound to this container and shares its transaction history.
	 */
	protected Document createDoc()
	{
		Document d = (Document) loadClass(m_documentclass);
		if (d != null)
		{
			d.init(this);
			d.setTransactionManager(m_TransactionManager);
		}
		return d;
	}

	/**
	 * Applies the view state saved by stopEdit and then drops it, so a state is restored into one
	 * new view only.
	 */
	protected View createView(String className)
	{
		View v = (View) loadClass(className);
		if (v != null)
		{
			v.init( m_document);
			v.setViewState(m_mainViewState);
			m_mainViewState = null;
		}
		return v;
	}

	/**
	 * Needs a public class with a public no-argument constructor. Each failure is printed and null
	 * is returned; a loaded object of the wrong type fails at the caller's cast.
	 */
	protected final Object loadClass(String className)
	{
		Object retClass = null;
		try
		{
			Class cls = Class.forName(className);
			try
			{
				retClass = cls.newInstance();
			}
			catch (InstantiationException e)
			{
				System.out.println( "Error instantiating class " + className);
			}
			catch (IllegalAccessException e)
			{
				System.out.println( className + " must be public and have a public default constructor");
			}
		}
		catch (ClassNotFoundException e)
		{
			System.out.println( "Error finding Class " + className);
		}
		return retClass;
	}
	
	public View getActiveView()
	{
		return m_mainview;
	}
	
	/*
	   *  These functions sit on top of the Java API.  They provide Coordinate Transformation Services so that the
	   *  client does not need to do the transformation.
	*/

	/*
	   * Reshape the Applet given a notion of a Logical Display unit
	*/
	public void logicReshape(int x, int y, int width, int height)
	{
		// Converts to device units through the parent when possible and always reshapes the AWT
		// bounds. m_logicBounds and observers are touched only on change, resize reported before
		// move. Example: same size with a new x sends only COMPONENT_MOVED.
		boolean bSizeChanged = !(m_logicBounds.width == width && m_logicBounds.height == height);
		boolean bPosChanged = !(m_logicBounds.x == x && m_logicBounds.y == y);

		Rectangle devBounds = new Rectangle(x, y, width, height);
		dMicronToDeviceCB(devBounds, devBounds);
		super.reshape(devBounds.x, devBounds.y, devBounds.width, devBounds.height);

		if (bSizeChanged || bPosChanged)
		{
			m_logicBounds.reshape(x, y, width, height);
			if (bSizeChanged)
				notifyObserver(COMPONENT_RESIZED);
			if (bPosChanged)
				notifyObserver(COMPONENT_MOVED);
		}

		// Keeps the main view, while editing, over this container's new position.
		updateEditPosition();
	}

	/*
	   * Return the Logical Extents of a Applet.
	*/
	public Dimension logicSize()
	{
		Dimension d = new Dimension(m_logicBounds.width, m_logicBounds.height);
		return d;
	}

	/*
	   *  Return the Logical Bounds of the Applet
	*/
	public Rectangle logicBounds()
	{
		Rectangle r = new Rectangle(m_logicBounds.x, m_logicBounds.y, m_logicBounds.width, m_logicBounds.height);
		return r;
	}

	/*
	   * Resize the Applet given a notion of a Logical Display Unit. 
	*/
	public void logicResize(Dimension d)
	{
		logicResize(d.width, d.height);
	}

	/**
	 * Unlike logicReshape, this does not call updateEditPosition.
	 */
	public void logicResize(int width, int height)
	{
		boolean bSizeChanged = !(m_logicBounds.width == width && m_logicBounds.height == height);

		Dimension devSize = new Dimension(width, height);
		dMicronToDeviceCB(devSize, devSize);
		super.resize(devSize.width, devSize.height);

		if (bSizeChanged)
		{
			m_logicBounds.resize(width, height);
			notifyObserver(COMPONENT_RESIZED);
		}
	}

	/*
	   * Return the Logical Location of the Applet
	*/
	public Point logicLocation()
	{
		Point p = new Point(m_logicBounds.x, m_logicBounds.y);
		return p;
	}

	/*
	   * Move the Applet given a notion of a Logical Display Unit. 
	*/
	public void logicMove(int x, int y)
	{
		// Compares against the stored logical position, so a repeat call with the same x and y
		// still moves the AWT component but notifies no one.
		boolean bPosChanged = !(m_logicBounds.x == x && m_logicBounds.y == y);

		Point devPos = new Point(x, y);
		dMicronToDeviceCB(devPos, devPos);
		super.move(devPos.x, devPos.y);

		if (bPosChanged)
		{
			m_logicBounds.move(x, y);
			notifyObserver(COMPONENT_MOVED);
		}
	}

	public Dimension size()
	{
		return super.size();
	}

	/**
	 * Takes device coordinates. The logical position is recomputed even when nothing changed, but
	 * the AWT move and COMPONENT_MOVED only happen when location() differs.
	 */
	public void move(int x, int y)
	{
		Point pt = location();
		boolean bPosChanged = !(pt.x == x && pt.y == y);

		Point logicPos = new Point(x, y);
		deviceToDMicronCB(logicPos, logicPos);
		m_logicBounds.move(logicPos.x, logicPos.y);

		//update the device if changed
		if (bPosChanged)
		{
			super.move(x, y);
			notifyObserver(COMPONENT_MOVED);
		}
	}

	public void resize(Dimension d)
	{
		resize(d.width, d.height);
	}

	/**
	 * Device-unit counterpart of logicResize. m_logicBounds always takes the converted size, and
	 * the superclass is resized and observers told only when size() differs.
	 */
	public void resize(int width, int height)
	{
		Dimension dim = size();
		boolean bSizeChanged = !(dim.width == width && dim.height == height);

		Dimension logicSize = new Dimension(width, height);
		deviceToDMicronCB(logicSize, logicSize);
		m_logicBounds.resize(logicSize.width, logicSize.height);
		if (bSizeChanged)
		{
			super.resize(width, height);
			notifyObserver(COMPONENT_RESIZED);
		}
	}

	/**
	 * Device-unit reshape. It converts to dMicron through the parent when possible, refreshes
	 * m_logicBounds, calls super.reshape only on change, and then realigns the edit view.
	 */
	public void reshape(int x, int y, int width, int height)
	{
		Rectangle outBounds = bounds();
		boolean bSizeChanged = !(outBounds.width == width && outBounds.height == height);
		boolean bPosChanged = !(outBounds.x == x && outBounds.y == y);

		Rectangle logicBnd = new Rectangle(x, y, width, height);
		deviceToDMicronCB(logicBnd, logicBnd);
		m_logicBounds.reshape(logicBnd.x, logicBnd.y, logicBnd.width, logicBnd.height);

		//update the device if changed
		if (bSizeChanged || bPosChanged)
		{
			super.reshape(x, y, width, height);
			if (bSizeChanged)
				notifyObserver(COMPONENT_RESIZED);
			if (bPosChanged)
				notifyObserver(COMPONENT_MOVED);
		}

		updateEditPosition();
	}

	public Rectangle bounds()
	{
		return super.bounds();
	}

	/**
	 * Converts the logical bounds with this container's own mapping rather than the parent's, so
	 * the result can differ from bounds().
	 */
	public Rectangle boundsEx()
	{
		Rectangle r = logicBounds();
		dMicronToDevice(r,r);
		return r;
	}

	public Point location()
	{
		return super.location();
	}

	/**
	 * Resets the mapping on each call before handing out the shared instance.
	 */
	public final AdvCoordinates getAdvCoordinates()
	{
		initializeGraphics(m_advCoordinates);
		return m_advCoordinates;
	}

	/**
	 * A GraphicsEx's own AdvGraphics is returned as is, without this container's mapping; plain
	 * Graphics objects are wrapped and given the mapping.
	 */
	protected AdvGraphics getAdvGraphics(Graphics g)
	{
		AdvGraphics advGraphics = null;
		
		if (g instanceof GraphicsEx)
		{
			advGraphics = ((GraphicsEx)g).getAdvGraphics();
		}
		else
		{
			advGraphics = new AdvGraphics(g);
			initializeGraphics(advGraphics);
		}

		return advGraphics;
	}

	public AdvGraphics getAdvGraphics()
	{
		Graphics g = getGraphics();
		return getAdvGraphics(g);
	}
	
	//	Used for when the mapmode, offsets, scaling or rotation changes.
	public void initializeGraphics(AdvGraphics advCoords)
	{
		// Called before each conversion in this class; override this (or initializeAdvCoordinates)
		// to change mapping, offsets or scale.
		initializeAdvCoordinates(advCoords);
	}

	/**
	 * The map mode is set by constant; nothing else is configured here.
	 */
	public void initializeAdvCoordinates(AdvCoordinates advCoords)
	{
		advCoords.setMapMode(508);
	}

	/**
	 * The deviceToLogic and logicToDevice overloads share m_advCoordinates after reinitializing
	 * it; they are not synchronized.
	 */
	protected void deviceToLogic(Rectangle deviceRect, Rectangle logicRect)
	{
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.deviceToLogic(deviceRect, logicRect);
	}

	protected void deviceToLogic(Dimension deviceSize, Dimension logicSize)
	{
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.deviceToLogic(deviceSize, logicSize);
	}

	protected void deviceToLogic(Point devicePnt, Point logicPnt)
	{
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.deviceToLogic(devicePnt, logicPnt);
	}

	protected void logicToDevice(Rectangle logicRect, Rectangle deviceRect)
	{
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.logicToDevice(logicRect, deviceRect);
	}

	protected void logicToDevice(Dimension logicSize, Dimension deviceSize)
	{
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.logicToDevice(logicSize, deviceSize);
	}

	public void logicToDevice(Point logicPnt, Point devicePnt)
	{
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.logicToDevice(logicPnt, devicePnt);
	}

	/**
	 * Returns the parent as a DMicronContainerI, or null if there is no
	 * parent or the parent does not support the interface.
	 */
	protected DMicronContainerI getDMicronContainerI()
	{
		// Returns null both with no parent and with a parent lacking the interface; only the
		// latter writes a debug line.
		DMicronContainerI dc = null;
		java.awt.Container c = getParent();

		if(c != null)
		{
			if(c instanceof DMicronContainerI)
			{
				dc = (DMicronContainerI)c;
			}
			else
				Debug.outLine("The container doesnot support the logic interface");
		}
		
		return dc;
	}

	protected Container getContainer()
	{
		Container container = null;
		java.awt.Container c = getParent();

		if(c!=null && c instanceof Container)
		{
			container = (Container)c;
		}
		return container;
	}

	/**
	 * The CB overloads let the parent convert on this component's behalf, so the parent's scaling
	 * applies; without such a parent they fall back to this container's own mapping.
	 */
	protected void dMicronToDeviceCB(Rectangle logicRect, Rectangle deviceRect)
	{
		DMicronContainerI dc = getDMicronContainerI();
		if(dc != null)
			dc.dMicronToDevice(this, logicRect, deviceRect);
		else
			dMicronToDevice(logicRect, deviceRect);
	}

	protected void dMicronToDeviceCB(Dimension logicSize, Dimension deviceSize)
	{
		DMicronContainerI dc = getDMicronContainerI();
		if(dc != null)
			dc.dMicronToDevice(this, logicSize, deviceSize);
		else
			dMicronToDevice(logicSize, deviceSize);
	}

	protected void dMicronToDeviceCB(Point logicPnt, Point devicePnt)
	{
		DMicronContainerI dc = getDMicronContainerI();
		if(dc != null)
			dc.dMicronToDevice(this, logicPnt, devicePnt);
		else
			dMicronToDevice(logicPnt, devicePnt);
	}


	protected void deviceToDMicronCB(Rectangle deviceRect, Rectangle logicRect)
	{
		DMicronContainerI dc = getDMicronContainerI();
		if(dc != null)
			dc.deviceToDMicron(this, deviceRect, logicRect);
		else
			deviceToDMicron(deviceRect, logicRect);
	}

	protected void deviceToDMicronCB(Dimension deviceSize, Dimension logicSize)
	{
		DMicronContainerI dc = getDMicronContainerI();
		if(dc != null)
			dc.deviceToDMicron(this, deviceSize, logicSize);
		else
			deviceToDMicron(deviceSize, logicSize);
	}

	protected void deviceToDMicronCB(Point devicePnt, Point logicPnt)
	{
		DMicronContainerI dc = getDMicronContainerI();
		if(dc != null)
			dc.deviceToDMicron(this, devicePnt, logicPnt);
		else
			deviceToDMicron(devicePnt, logicPnt);
	}

	/**
	 * Gives the device rectangle where the main view should sit while editing; updateEditPosition
	 * passes this container's logical bounds.
	 */
	public void getEditDevicePositionCB(Rectangle in, Rectangle out)
	{
		DMicronContainerI dc = getDMicronContainerI();
		if(dc != null)
			dc.getEditDevicePosition(this, in, out);
		else
			dMicronToDevice(in, out);
	}

	/**
	 * Dereferences m_UIManager, so it is valid only between startEdit and stopEdit.
	 */
	protected MenuBarMerger getMenuBarMerger()
	{
		MenuBarMerger m;
		m = m_UIManager.getMenuBarMerger();
		return m;
	}

	/**
	 * Fills the menu bar, tool bar and status bar of this Component
	 * and initializes the UI states.
	 */
	public void addUI()
	{
		// Order matters: the flag is set first, menus are filled into a new merger, then tool bar,
		// status bar, drop-downs and UI states are set up.
		m_bUIAdded = true;

		fillMenuBar(m_UIManager.newMenuBarMerger());
		initToolBar();
		initStatusBar();
		
		m_UIManager.initDropDownMenus();
		m_UIManager.updateUIStates();
	}

	protected void removeUI()
	{
		m_bUIAdded = false;
		m_UIManager.disposeMenuBarMerger();
	}

	/**
	 * Refills the existing merger if the UI was added before, otherwise does the full addUI.
	 */
	protected void showUI()
	{
		if (m_bUIAdded)
		{
			fillMenuBar(m_UIManager.getMenuBarMerger());
		}
		else
			addUI();
	}

	protected void hideUI()
	{
		m_UIManager.getMenuBarMerger().removeAddedMenus();
	}

	void resetAddUIFlag()
	{
		m_bUIAdded = false;
	}

	/**
	 * While a component is being edited it receives every event, and this method reports true
	 * without looking at the result. MOUSE_DOWN returns false after any drop-down dismissal.
	 */
	public boolean handleEvent(Event evt)
	{
		boolean bHandeled = false;

		if (m_currentlyEditedComponent != null)
		{
			m_currentlyEditedComponent.handleEvent(evt);
			return true;
		}

		if (!bHandeled)
		{
			switch (evt.id)
			{
				case Event.ACTION_EVENT:
					bHandeled = action(evt, evt.arg);
					break;
				case Event.MOUSE_DOWN:
					// Drop-downs are dismissed only when the parent is a corel.af.Container;
					// with any other parent getContainer() returns null.
					if (getContainer() != null)
						getContainer().getUIManager().dismissAllDropDowns();
					break;
				default:
					bHandeled = super.handleEvent(evt);
					break;
			}
		}
		return bHandeled;
	}

	/**
	 * Returns the Frame handle of the Container
	 */
	public java.awt.Frame frame()
	{
		// Walks getParent upward until it meets a Frame and caches it. If none is found it returns
		// null and searches again on the next call.
		if (m_frame == null)
		{
			java.awt.Component co = null;
			java.awt.Component parentCo = this;
			while (parentCo != null)
			{
				co = parentCo;
				// first climb the components tree
				parentCo = co.getParent();

				if (parentCo != null && parentCo instanceof java.awt.Frame)
				{
					m_frame = (java.awt.Frame) parentCo;
					break;
				}
			}
		}

		return m_frame;
	}

	/*	Overridden in subclasses to fill the menu bar.
	*/
	public void fillMenuBar(MenuBarI MenuBarMerger)
	{
	}

	protected void initToolBar()
	{
	}

	protected void initStatusBar()
	{
	}

	/**
	 * The null argument reaches update in an observing Container, which forwards non-geometry
	 * notices to its document.
	 */
	public void invalidate()
	{
		super.invalidate();
		
		//ie. if its parent is an Observer
		notifyObserver(null);
	}

	/**
	 * Does nothing without a parent or when the parent is not an ObserverI.
	 */
	protected void notifyObserver(Object obj)
	{
		java.awt.Container parent = getParent();
		if( parent instanceof ObserverI )
		{
			 ((ObserverI)parent).update(this, obj);
		}
	}
	
	public void suspendIdleThread()
	{
		m_UIManager.suspendIdleThread();
	}

	public void resumeIdleThread()
	{
		m_UIManager.resumeIdleThread();
	}

	public boolean isIdleThreadSuspended()
	{
		return m_UIManager.isIdleThreadSuspended();
	}

	public Object getCustomData()
	{
		return m_CustomData;
	}

	public void setCustomData(Object customData)
	{
		m_CustomData = customData;
	}


	/**
	 * Paints only outside edit mode: contents through AdvGraphics, then a black outline inside the
	 * device bounds. For 100x50 that is drawRect(0, 0, 99, 49), covering pixels 0 through 99 and 0
	 * through 49.
	 */
	public void paint(Graphics g)
	{
		if (!isEditMode())
		{
			paint(getAdvGraphics(g));
			
			// Bracketing the Component.
			Rectangle mybnd = bounds(); //bounds() returns the unmapped size of the window
			Color prevColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(0,
                                   0,
                                   mybnd.width - 1,
                                   mybnd.height - 1);
			g.setColor(prevColor);
		}
	}

	public void paint(AdvGraphics g)
	{
		super.paint(g.getGraphics());
	}

	protected void paintEmbeddedComponents(AdvGraphics g)
	{
		paintComponents(g);
	}
	
	/**
	 * Children are painted in getComponents order, back to front, so later children cover earlier
	 * ones. This package's Containers and Components paint into an AdvGraphics clipped to their
	 * logical bounds; other children paint into a peer Graphics clipped to device bounds.
	 */
	public void paintComponents(AdvGraphics g)
	{
		// we have an AdvGraphics, the peer will have a Graphics object
		Graphics peerGraphics = null;

		// Print output hands children the print graphics' GraphicsEx instead of the screen
		// Graphics.
		if ( g instanceof AdvPrintGraphics)
		{
			peerGraphics = ((AdvPrintGraphics)g).getGraphicsEx();
		}
		else
		{
			peerGraphics = g.getGraphics();
		}

		java.awt.Component components[] = getComponents();
		for (int i = 0; i < components.length;  i++)
		{
			java.awt.Component comp = components[i];
			if (comp == null)
				continue;
			
			Rectangle loBnd = null;
			
			if (comp instanceof corel.af.Container
				|| comp instanceof corel.af.Component)
			{
				loBnd = ((DMicronsI) comp).logicBounds();
				AdvGraphics ag = g.create(loBnd.x, loBnd.y, loBnd.width, loBnd.height);

				// device bounds of the component
				Rectangle loBnd2 = new Rectangle(loBnd.x, loBnd.y, loBnd.width, loBnd.height);
				// Only the copy is converted; loBnd stays logical for create and drawRect.
				g.logicToDevice(loBnd2, loBnd2);
				ag.setDeviceUnit(loBnd2.width, loBnd2.height);

				try
				{
					boolean bDrawBorder = false;
					if (comp instanceof corel.af.Container)
					{
						Rectangle rc = loBnd2;
						int x = rc.x;
						int y = rc.y;
						int w = rc.width;
						int h = rc.height;

						((corel.af.Container) comp).onUpdateDeviceBounds(x, y, w, h);
						((corel.af.Container) comp).paint(ag);
						
						bDrawBorder = ((corel.af.Container) comp).renderFrame();
					}
					else
					{
						((corel.af.Component) comp).paint(ag);
						bDrawBorder = ((corel.af.Component) comp).renderFrame();
					}
					
					if (bDrawBorder)
					{
						Color prevColor = g.getColor();

						g.setColor(Color.black);
						g.drawRect(loBnd);
						g.setColor(prevColor);
					}
				}
				finally
				{
					// Disposed in finally so a failing paint does not leak the derived graphics.
					ag.dispose();
				}
			}
			else
			{ // not a corel.af component
				Rectangle peerLogicBnd = null;
				// DMicronsI bounds go dMicron to logic to device. When the peer graphics is a
				// GraphicsEx, the logic-unit rectangle is kept before the last step so it can be
				// passed to the child's graphics.
				if (comp instanceof DMicronsI)
				{
					loBnd = ((DMicronsI) comp).logicBounds();
					g.dMicronToLogic(loBnd, loBnd);
					if (peerGraphics instanceof GraphicsEx)
						peerLogicBnd = new Rectangle(loBnd.x, loBnd.y, loBnd.width, loBnd.height);
					g.logicToDevice(loBnd, loBnd);
				}
				else
				{
					loBnd = comp.bounds();
				}

				Graphics peerGraphicsCopy = peerGraphics.create(loBnd.x,
													   loBnd.y,
													   loBnd.width,
													   loBnd.height);
				if (peerLogicBnd != null && peerGraphicsCopy instanceof GraphicsEx)
				{
					// set the logicBounds of the peer
					((GraphicsEx) peerGraphicsCopy).setLogicBounds(peerLogicBnd);
				}

				try
				{
					comp.paint(peerGraphicsCopy);
				}
				finally
				{
					peerGraphicsCopy.dispose();
				}
			}
		}
	}

	public TransactionManager getTransactionManager()
	{
		return m_TransactionManager;
	}

	/**
	 * A no-op when there is nothing to undo; processRedo follows the same rule.
	 */
	public void processUndo()
	{
		if (m_TransactionManager != null)
		{
			if (m_TransactionManager.canUndo())
				m_TransactionManager.undo();
		}
	}

	public void processRedo()
	{
		if (m_TransactionManager != null)
		{
			if (m_TransactionManager.canRedo())
				m_TransactionManager.redo();
		}
	}

	public void takeFocus()
	{
		requestFocus();
	}

	/**
	 * Outside edit mode focus requests are ignored. Inside, focus goes to the edited component or
	 * else the main view, and nested Containers use takeFocus to pass it on down.
	 */
	public void requestFocus()
	{
		if (!m_bEditMode)
			return;

		if (m_currentlyEditedComponent == null)
		{
			if (m_mainview != null)
				m_mainview.requestFocus();
		}
		else
		{
			if (m_currentlyEditedComponent instanceof corel.af.Container)
			{
				( (corel.af.Container) m_currentlyEditedComponent).takeFocus();
			}
			else
			{
				m_currentlyEditedComponent.requestFocus();
			}
		}
	}

	public Selection getSelection()
	{
		return m_selection;
	}

	ComponentEnumI getSelectionEnum()
	{
		return m_selection.getComponentEnum();
	}

	/**
	 * Without bIsAdd the old selection is replaced. Only children whose logical bounds fit wholly
	 * inside r are selected (see getComponentEnumIn).
	 */
	public void selectObjectsIn(Rectangle r, boolean bIsAdd)
	{
		if (!bIsAdd)
			m_selection.removeAll();

		ComponentEnumI ce = getComponentEnumIn(r);
		while (ce.hasMoreElements())
		{
			m_selection.add(ce.nextComponent());
		}
	}

	public Rectangle getSelectionRectangle()
	{
		return m_selection.getBoundingRectangle();
	}

	public int getSelectionCount()
	{
		return m_selection.getCount();
	}
	
	/**
	 * Returns true unless there is an edit container and a non-empty selection, in which case the
	 * selection decides.
	 */
	public boolean stretchMustMaintainAspectRatio()
	{
		if (m_editContainer != null && getSelectionCount() > 0)
			return m_selection.stretchMustMaintainAspectRatio();
		else
			return true;
	}

	public boolean renderFrame()
	{
		return true;
	}

	/**
	 * True only for a single selected component that is also the one being edited.
	 */
	public boolean isSelectedBeingEdited()
	{
		if (m_selection.getCount() == 1)
			return isEditing(m_selection.getFirstComponent());
		else
			return false;
	}

	public void clearSelection()
	{
		m_selection.removeAll();
	}
	
	public void selectObject(Object o, boolean keepOthersSelected)
	{
		if (!keepOthersSelected)
			clearSelection();
		m_selection.add(o);
	}

	public void deselectObject(Object o)
	{
		m_selection.remove(o);
	}

	/**
	 * A move or resize from a DMicronsI child refreshes that child's table entry from its own
	 * logicBounds. Other geometry notices are dropped. Any other argument, including the null sent
	 * by invalidate, goes to the document if it observes.
	 */
	public void update(Object observed, Object arg)
	{
		if(arg == COMPONENT_RESIZED || arg == COMPONENT_MOVED)
		{
			if (observed instanceof java.awt.Component)
			{
				java.awt.Component comp = (java.awt.Component)observed;
				if(comp instanceof DMicronsI)
				{
				
					Rectangle rcLogicBnd = ((DMicronsI)comp).logicBounds();
					addComponentToTable(comp, rcLogicBnd);
					return;
				}
			}
		}
		else if (m_document instanceof ObserverI)
			( (ObserverI) m_document).update(observed, arg);
	}

	/**
	 * With bFillHolderTable true, states are collected into holderTable; otherwise they are
	 * applied from it. This container goes first, then the view, the document and the edited
	 * component.
	 */
	public void routeUIUpdate(Hashtable holderTable, boolean bFillHolderTable)
	{
		if (bFillHolderTable)
			setUIStates(holderTable);
		else
			updateUI(holderTable);

		if (getActiveView() != null)
			getActiveView().routeUIUpdate(holderTable, bFillHolderTable);

		if (getDocument() != null)
			getDocument().routeUIUpdate(holderTable, bFillHolderTable);

		//the component currently being edited gets the update as well
		if (m_currentlyEditedComponent != null)
		{
			if (m_currentlyEditedComponent instanceof UIUpdateI)
			{
				( (UIUpdateI) m_currentlyEditedComponent).routeUIUpdate(holderTable, bFillHolderTable);
			}
		}
	}

	public boolean isSelectionOn()
	{
		if (getSelectionCount() < 1)
			return false;
		else
			return true;
	}

	/**
	 * Copy and cut need a selection, and the selected component must not be the one under edit.
	 */
	public boolean canCopyCut()
	{
		if (isSelectionOn() && !isSelectedBeingEdited())
			return true;
		else
			return false;
	}

	/**
	 * Builds a new Clipboard on each call and asks for contents on this container's behalf; null
	 * contents means paste is off.
	 */
	public boolean canPaste()
	{
		Clipboard cmnCpboard = new Clipboard();
		if (cmnCpboard.getContents(this) == null)
		{
			return false;
		}
		else
			return true;
	}

	/**
	 * Only adds TRUE entries and never writes FALSE or removes keys, so the caller's table decides
	 * the default.
	 */
	public void setUIStates(Hashtable holderTable)
	{
		if (canCopyCut())
		{
			holderTable.put("Cut", Boolean.TRUE);
			holderTable.put("Copy", Boolean.TRUE);
		}
		if (canPaste())
			holderTable.put("Paste", Boolean.TRUE);
	}

	public void updateUI(Hashtable holderTable)
	{
	}

	/**
	 * Needs m_UIManager, so it is valid only while editing; edit calls it after each switch.
	 */
	public void updateUIStates()
	{
		UIManager UIMan = getUIManager();

		if (canCopyCut())
		{
			UIMan.updateUIState("Cut", Boolean.TRUE);
			UIMan.updateUIState("Copy", Boolean.TRUE);
		}
		if (canPaste())
			UIMan.updateUIState("Paste", Boolean.TRUE);

		routeUIUpdate();
	}

	/**
	 * Sends updateUIStates down to the view, the document and the edited component, in that order.
	 */
	public void routeUIUpdate()
	{
		if (getActiveView() != null)
			getActiveView().updateUIStates();
		
		if(getDocument() != null)
			getDocument().updateUIStates();

		//the component currently being edited gets the update as well
		if (m_currentlyEditedComponent != null)
		{
			if (m_currentlyEditedComponent instanceof UIUpdateI)
			{
				( (UIUpdateI) m_currentlyEditedComponent).updateUIStates();
			}
		}

	}

	public boolean isEditing(java.awt.Component comp)
	{
		if (comp != null && m_currentlyEditedComponent == comp)
			return true;
		else
			return false;
	}

	public java.awt.Component getEditingComponent()
	{
		return m_currentlyEditedComponent;
	}
	
	/**
	 * The unfiltered registered count. With a filter set, getComponents can return fewer.
	 */
	public int countComponents()
	{
                return m_componentOrder.size();
	}
        
	/**
	 * The array is sized by the unfiltered count, filled from the filtered enumeration, then
	 * trimmed. Example: 5 children with a filter passing 3 gives an array of length 3.
	 */
	public synchronized java.awt.Component[] getComponents()
	{
		java.awt.Component allc[] = new java.awt.Component[countComponents()];

		int index = 0;
		ComponentEnumI cIt = getComponentEnum();
		while (cIt.hasMoreElements())
			allc[index++] = cIt.nextComponent();

		java.awt.Component comp[] = new java.awt.Component[index];
		System.arraycopy(allc, 0, comp, 0, index);

		return comp;
	}

	/**
	 * Moves only a child already in the order vector; removeElement returns false for others, and
	 * nothing is added.
	 */
	public void moveComponentToFront(java.awt.Component c)
	{
		if (c == null)
			return;

		if (m_componentOrder.removeElement(c))
			m_componentOrder.addElement(c);
	}

	public void moveComponentToBack(java.awt.Component c)
	{
		if (c == null)
			return;

		if (m_componentOrder.removeElement(c))
			m_componentOrder.insertElementAt(c, 0);
 	}

 	/**
 	 * Swaps c with the next element. For [A, B, C], moving A gives [B, A, C]. Absent or
 	 * already-front children are left alone.
 	 */
 	public void moveComponentForwardOne(java.awt.Component c)
 	{
		int i;
		if (c == null)
			return;
		if (( i = m_componentOrder.indexOf(c)) == -1)
			return;
		else if (c == m_componentOrder.lastElement())
			return;
		else
		{
			java.lang.Object obj = m_componentOrder.elementAt(i + 1);
			m_componentOrder.setElementAt(c, i + 1);
			m_componentOrder.setElementAt(obj, i);
		}
 	}


 	/**
 	 * Mirror of moveComponentForwardOne: swaps with the previous element and leaves the backmost
 	 * child where it is.
 	 */
 	public void moveComponentBackOne(java.awt.Component c)
 	{
		int i;
		if (c == null)
			return;
		if (( i = m_componentOrder.indexOf(c)) == -1)
			return;
		else if (c == m_componentOrder.firstElement())
			return;
		else
		{
			java.lang.Object obj = m_componentOrder.elementAt(i - 1);
			m_componentOrder.setElementAt(c, i - 1);
			m_componentOrder.setElementAt(obj, i);
		}
 	}

 	/**
 	 * j is the index before removal. If movedComponent sat at or before the reference, removing it
 	 * shifts the reference left, so inserting at i lands just after it. For [A, B, C], moving A in
 	 * front of C gives [B, C, A]; moving C in front of A gives [A, C, B].
 	 */
 	public void moveComponentInFrontOf(java.awt.Component movedComponent, java.awt.Component referenceComponent)
 	{
		if (movedComponent == null || referenceComponent == null)
			return;

		int i;
		if (( i = m_componentOrder.indexOf(referenceComponent)) == -1)
			return;
		int j = m_componentOrder.indexOf(movedComponent);
		if(m_componentOrder.removeElement(movedComponent))
			m_componentOrder.insertElementAt(movedComponent, j <= i ? i : i + 1);
 	}
        
	/**
	 * Enumerates the live order vector, back to front, through m_filter when one is set.
	 */
	public ComponentEnumI getComponentEnum()
	{
		ComponentEnumI cEnum = new ComponentEnum(m_componentOrder.elements());
		if (m_filter != null)		  // create a FilteredEnum
				cEnum = new FilteredEnum(cEnum, m_filter);
		return cEnum;
	}


	public ComponentEnumI getReverseComponentEnum()
	{
                // we're going to make a ReverseComponentEnum
			ComponentEnumI cEnum = new ComponentEnum(m_componentOrder.elements(), true);
			if (m_filter != null)      // create a FilteredEnum
				cEnum = new FilteredEnum(cEnum, m_filter);

                        return cEnum;
	}

        
	/**
	 * The recursive enumeration starts from the already-filtered top level; the extra filter is
	 * applied afterwards to the whole stream.
	 */
	public ComponentEnumI getComponentEnum(FilterI filter, boolean doRecursive)
	{
		ComponentEnumI cEnum = getComponentEnum();

		if (doRecursive)
			cEnum = new RecursiveEnum(cEnum);

		if (filter != null)
			cEnum = new FilteredEnum(cEnum, filter);

		return cEnum;
	}

	public int getCount()
	{
		return countComponents();
	}

	/**
	 * x and y are in this container's device space, compared against each child's AWT bounds,
	 * front first. Rectangle.inside excludes the right and bottom edges. Returns null when nothing
	 * is hit.
	 */
	public java.awt.Component locate(int x, int y)
	{
		java.awt.Component found = null;
		ComponentEnumI it = getReverseComponentEnum();
		while (it.hasMoreElements())
		{
			java.awt.Component c = it.nextComponent();
			if (c.bounds().inside(x, y))
			{
				found = c;
				break;
			}
		}

		return found;
	}

	/**
	 * Returns the stored Rectangle itself, not a copy, or null for an unregistered child.
	 */
	public Rectangle logicBounds(java.awt.Component comp)
	{
		return ((Rectangle) m_componentHashtable.get(comp));
	}

	/**
	 * A true bNoBackup hands off to the two-argument overload. Otherwise the table is backed up
	 * and the caller's Rectangle is stored by reference.
	 */
	public void componentReshape(java.awt.Component comp, Rectangle newBounds, boolean bNoBackup)
	{
		if (bNoBackup)
		{
			componentReshape(comp, newBounds);
			return;
		}
		
		backupHashTable();

		// unused copy
		new Rectangle(newBounds.x, newBounds.y, newBounds.width, newBounds.height);

		addComponentToTable(comp, newBounds);

		// DMicronsI children reshape themselves in logical units; others are converted through the
		// active ContainerView when there is one.
		if (comp != null && comp instanceof DMicronsI)
		{
			((DMicronsI) comp).logicReshape(newBounds.x,
											newBounds.y,
											newBounds.width,
											newBounds.height);
		}
		else
		{
			Rectangle b = new Rectangle();
			dMicronToDevice(comp, newBounds, b);
			comp.reshape(b.x, b.y, b.width, b.height);
		}

	}
	
	/**
	 * Invalidates comp before and after the reshape, backs up the table and stores the caller's
	 * Rectangle by reference.
	 */
	public void componentReshape(java.awt.Component comp, Rectangle newBounds)
	{
		comp.invalidate();
		backupHashTable();

		// unused copy
		new Rectangle(newBounds.x, newBounds.y, newBounds.width, newBounds.height);

		addComponentToTable(comp, newBounds);

		if (comp != null && comp instanceof DMicronsI)
		{
			((DMicronsI) comp).logicReshape(newBounds.x,
											newBounds.y,
											newBounds.width,
											newBounds.height);
		}
		else
		{
			Rectangle b = new Rectangle();
			dMicronToDevice(comp, newBounds, b);
			comp.reshape(b.x, b.y, b.width, b.height);
		}
		comp.invalidate();
	}
	
	/**
	 * Takes device bounds and stores the converted dMicron bounds. A non-DMicronsI child is
	 * reshaped with the device bounds directly; all the align commands use this.
	 */
	public void componentDeviceReshape(java.awt.Component comp, Rectangle deviceBounds)
	{
		backupHashTable();
		Rectangle newBounds = new Rectangle(deviceBounds.x, deviceBounds.y, deviceBounds.width, deviceBounds.height);
		deviceToDMicron(comp, deviceBounds, newBounds);
		addComponentToTable(comp, newBounds);

		if (comp != null && comp instanceof DMicronsI)
		{
			((DMicronsI) comp).logicReshape(newBounds.x, newBounds.y, newBounds.width, newBounds.height);
		}
		else
			comp.reshape(deviceBounds.x, deviceBounds.y, deviceBounds.width, deviceBounds.height);
	}

        public java.awt.Component getComponentAt(Point loc, Dimension inThisSize)
	{
		return locate(loc.x, loc.y);
	}

	/**
	 * Compares stored logical bounds, so bnd must be in dMicron units. Both corners must be
	 * inside, and since Rectangle.inside excludes the right and bottom edges, a child flush with
	 * them is left out. Example: bnd (0,0,100,100) and child (10,10,90,90) gives corner (100,100),
	 * which is excluded.
	 */
	public ComponentEnumI getComponentEnumIn(Rectangle bnd)
	{
		Vector cv = new Vector();
		ComponentEnumI it = getComponentEnum();
		while (it.hasMoreElements())
		{
			java.awt.Component c = it.nextComponent();
			Rectangle cBnds = logicBounds(c);
			if ( (bnd.inside(cBnds.x, cBnds.y))
				&& (bnd.inside(cBnds.x + cBnds.width, cBnds.y + cBnds.height)))
			{
				cv.addElement(c);
			}
		}
		
		// Matches are copied into a new Vector, so later changes to the container do not alter the
		// result.
		ComponentEnum en = new ComponentEnum(cv.elements());
		return en;
	}

	/**
	 * Takes child 0 by index. A filter returning null rejects it, and the search continues forward
	 * through getNextComponent.
	 */
	public java.awt.Component getFirstComponent()
	{
		java.awt.Component c = null;

		if (countComponents() != 0)
		{
			c = getComponent(0);
			if (m_filter != null)
			{
				java.awt.Component c1 = c;
				c = (java.awt.Component) m_filter.filter(c1);
				if (c == null)
					c = getNextComponent(c1);
			}
		}

		return c;
	}

	
	/**
	 * Starts from the front of the order vector; when the filter rejects it, the search continues
	 * backward through getPrevComponent.
	 */
	public java.awt.Component getLastComponent()
	{
		java.awt.Component c = null;
		if (countComponents() != 0)
		{
			c = ( (java.awt.Component) m_componentOrder.lastElement());
			if (m_filter != null)
			{
				java.awt.Component c1 = c;
				c = (java.awt.Component) m_filter.filter(c1);

				if (c == null)
					c = getPrevComponent(c1);
			}
		}

		return c;
	}
	
	/**
	 * Searches the filtered getComponents result. Because the loop stops one short of the end, the
	 * last child, like a missing one, yields null. With a filter it scans forward to the first
	 * accepted child.
	 */
	public java.awt.Component getNextComponent(java.awt.Component comp)
	{
		java.awt.Component c = null;

		java.awt.Component comps[] = getComponents();

		for(int i = 0; i < (comps.length - 1); i++)
		{
			if (comp == comps[i])
			{
				if (m_filter != null)
				{
					for (; i < (comps.length - 1); i++)
					{
						java.awt.Component c1 = comps[i + 1];
						c = (java.awt.Component) m_filter.filter(c1);
						if (c != null)
							break;
					}
				}
				else
					c = comps[i + 1];

				break;
			}
		}

		return c;
	}

	/**
	 * Backward mirror of getNextComponent: the first child and missing children yield null.
	 */
	public java.awt.Component getPrevComponent(java.awt.Component comp)
	{
		java.awt.Component c = null;
		java.awt.Component comps[] = getComponents();

		for(int i = comps.length - 1; i > 0; i--)
		{
			if (comp == comps[i])
			{
				if (m_filter != null)
				{
					for (; i > 0; i--)
					{
						java.awt.Component c1 = comps[i - 1];
						c = (java.awt.Component) m_filter.filter(c1);
						if (c != null)
							break;
					}
				}
				else
					c = comps[i - 1];

				break;
			}
		}

		return c;
	}

	/**
	 * rc is in device units. It is converted device to logic to dMicron for the table. A
	 * non-DMicronsI child is reshaped with the original device rectangle. The selection is
	 * cleared.
	 */
	public java.awt.Component add(java.awt.Component comp, Rectangle rc)
	{
		if (comp == null) 
			return null;

		java.awt.Component retVal = null;

		// The child list is backed up before the insertion so undo can restore the earlier array.
		backupComponentList();
		retVal = super.add((String)null, comp);
		// placed by rc alone: today's BorderLayout would take an unnamed child as its centre
		getLayout().removeLayoutComponent(comp);

		Rectangle logicRect = new Rectangle(rc.x, rc.y, rc.width, rc.height);

		initializeGraphics(m_advCoordinates);	
		m_advCoordinates.deviceToLogic(logicRect, logicRect);
		m_advCoordinates.logicToDMicron(logicRect, logicRect);
		
		backupHashTable();
		addComponentToTable(comp, logicRect);
		if (comp instanceof DMicronsI)
			((DMicronsI) comp).logicReshape(logicRect.x, logicRect.y, logicRect.width,logicRect.height);
		else
			comp.reshape(rc.x, rc.y, rc.width, rc.height);
		   
		m_selection.removeAll();
		return retVal;
	}
	
	/**
	 * Unlike add(comp, rc), the child's own logicBounds are stored without conversion, and the
	 * selection is left alone.
	 */
	public corel.af.Component addComp(corel.af.Component comp)
	{
		if (comp == null) 
			return null;

		if (getTransactionManager() != null)
			getTransactionManager().backup(this, new Integer(kAttribComponentList), getComponents());

		add((String)null, (java.awt.Component)comp);
		getLayout().removeLayoutComponent((java.awt.Component)comp);
		backupHashTable();
		addComponentToList(comp, comp.logicBounds());

		return comp;
	}
	
	/**
	 * Same as addComp(comp), but zOrder is passed as the AWT insertion index.
	 */
	public corel.af.Component addComp(corel.af.Component comp, int zOrder)
	{
		if (comp == null) 
			return null;

		if (getTransactionManager() != null)
			getTransactionManager().backup(this, new Integer(kAttribComponentList), getComponents());

		add(comp, zOrder);
		getLayout().removeLayoutComponent((java.awt.Component)comp);
		backupHashTable();
		addComponentToList(comp, comp.logicBounds());
		
		return comp;
	}
	
	public boolean canRemoveAll()
	{
		return true;
	}
	
	/**
	 * The main view is taken out of the edit container only when it is currently there. m_mainview
	 * is cleared either way, so the next startEdit creates a new view.
	 */
	public void removeAll()
	{
		backupComponentList();		
		if (m_mainview != null)
		{
			java.awt.Container parent = m_mainview.getParent();
			if (parent != null && parent == m_editContainer)
			{
				   if (m_mainview instanceof java.awt.Container)
					   m_mainview.removeAll();

				parent.remove(m_mainview);
				m_editContainer = null;
			}
			m_mainview = null;
		}
		super.removeAll();
	}
	  
	public boolean canRemove(ComponentEnumI enm)
	{
		return true;
	}

	public boolean includes(java.awt.Component comp)
	{
		boolean found = false;
		java.awt.Component comps[] = getComponents();
		for(int i = comps.length - 1; i >=0; i--)
		{
			if (comp == comps[i])
			{
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Both backups happen before any change, so undo restores the child and its bounds. A child
	 * that is an AWT container is emptied first, and the selection is cleared.
	 */
	public void remove(java.awt.Component comp)
	{
		backupComponentList();
		backupHashTable();

		removeComponentFromTable(comp);
		
		if (comp instanceof java.awt.Container)
			((java.awt.Container)comp).removeAll();

		super.remove(comp);
		m_selection.removeAll();
	}
	
	/**
	 * One child-list backup here, then each remove backs up again for its own child.
	 */
	public void remove(ComponentEnumI enm)
	{
		backupComponentList();
		while (enm.hasMoreElements())
			remove(enm.nextComponent());
	}
	
	public boolean canArrange(ComponentEnumI enm)
	{
		return false;
	}

	public void moveToFront(ComponentEnumI enm, boolean isLayout)
	{
		backupComponentList();
	}
	
	public void moveToBack(ComponentEnumI enm, boolean isLayout)
	{
		backupComponentList();
	}
	
	/**
	 * Each handler sees the action only while the previous ones have returned false: the edited
	 * component, the view, the document, handleAction, then the applet superclass.
	 */
	public boolean action(Event evt, Object what)
	{
		boolean bHandled = false;
		
		//0th give it to the current object being edited
		if (m_currentlyEditedComponent != null)
		{
			bHandled = m_currentlyEditedComponent.action(evt, what);
		}

		//1st try to give it to the view
		if (!bHandled && getActiveView() != null)
			bHandled = getActiveView().action(evt, what);
		
		//2nd try to give it to the document
		if (!bHandled && getDocument() != null)
			bHandled = getDocument().action(evt, what);

		//3rd ... try to handle in here
		if (!bHandled)
			bHandled = handleAction(evt, what);

		if (!bHandled)
			bHandled = super.action(evt, what);

		return bHandled;
	}

	/**
	 * A Hashtable argument is applied through updateUI but does not count as handled. The four
	 * order commands return at once after repainting the active ContainerView; the alignment
	 * commands set the result instead.
	 */
	public boolean handleAction(Event evt, Object what)
	{
		boolean bHandled = false;

		if (what instanceof Hashtable)
		{
			updateUI((Hashtable) what);
		}


		// Each order command walks the selection in its enumeration order, applying the move to
		// one child at a time.
		if ("To Front".equals(what))
		{
			java.awt.Component c;
			ComponentEnumI cIt = getSelectionEnum();
			while (cIt.hasMoreElements())
			{
				c = cIt.nextComponent();
				moveComponentToFront(c);
			}
			java.awt.Component comp = getActiveContainerView();
                        if (comp != null)
                                comp.repaint();
			return true;
		}
		if ("To Back".equals(what))
		{
                        java.awt.Component c;
                        ComponentEnumI cIt = getSelectionEnum();
                        while (cIt.hasMoreElements())
                        {
                                c = cIt.nextComponent();
                                moveComponentToBack(c);
                        }
                        java.awt.Component comp = getActiveContainerView();
                        if (comp != null)
                                comp.repaint();
                        return true;
		}
                        
		if ("Forward One".equals(what))
		{
                        java.awt.Component c;
                        ComponentEnumI cIt = getSelectionEnum();
                        while (cIt.hasMoreElements())
                        {
                                c = cIt.nextComponent();
                                moveComponentForwardOne(c);
                        }
                        java.awt.Component comp = getActiveContainerView();
                        if (comp != null)
                                comp.repaint();
                        return true;
		}
		if ("Back One".equals(what))
		{
                        java.awt.Component c;
                        ComponentEnumI cIt = getSelectionEnum();
                        while (cIt.hasMoreElements())
                        {
                                c = cIt.nextComponent();
                                moveComponentBackOne(c);
                        }
                        java.awt.Component comp = getActiveContainerView();
                        if (comp != null)
                                comp.repaint();
                        return true;
		}

		if ("Left".equals(what))
		{
			leftAlignComponents();
			bHandled = true;
		}
		else if ("Right".equals(what))
		{
			rightAlignComponents();
			bHandled = true;
		}
		else if ("Horizontal Center".equals(what))
		{
			hCenterAlignComponents();
			bHandled = true;
		}
		else if ("Vertical Center".equals(what))
		{
			vCenterAlignComponents();
			bHandled = true;
		}
		else if ("Top".equals(what))
		{
			topAlignComponents();
			bHandled = true;
		}
		else if ("Bottom".equals(what))
		{
			bottomAlignComponents();
			bHandled = true;
		}
		else if ("Distribute Horizontal Space".equals(what))
		{
			hDistributeSpace();
			bHandled = true;
		}
		else if ("Distribute Vertical Space".equals(what))
		{
			vDistributeSpace();
			bHandled = true;
		}
		return bHandled;
	}



	/**
	 * In order: edit mode is set, the document is created if missing, and the UIManager is
	 * required. A null uiMgr throws IllegalArgumentException after the flag and document are
	 * already set.
	 */
	public void startEdit(java.awt.Container editContainer, UIManagerI uiMgr)
	{
		m_bEditMode = true;

		if (m_document == null)
		{
			m_document = createDoc();
			m_document.init(this);
			m_document.setTransactionManager(m_TransactionManager);
		}
		
		if (uiMgr == null)
			throw new IllegalArgumentException(
				"Applet.startEdit() needs a valid UIManager");

		m_UIManager = (UIManager) uiMgr;
		
		// The main view is created once. A different edit container gets the existing view added
		// to it, and a repeat call with the same container just enables and shows it.
		if (m_mainview == null)
		{
			m_mainview = createView(m_defaultViewclass);
			m_editContainer = editContainer;
                        m_editContainer.add((String)null, (java.awt.Component)m_mainview);
			m_mainview.show();
		}
		else
		{
			if (m_editContainer != editContainer)
			{
				m_editContainer = editContainer;
                                m_editContainer.add((String)null, (java.awt.Component)m_mainview);
				m_mainview.show();
			}
			else if (m_editContainer == editContainer)
			{
				m_mainview.enable();
				m_mainview.show();
			}
		}

		m_editContainer.validate();

		showUI();
	}

	/**
	 * Needs m_mainview from an earlier startEdit. The view's state is saved last so the next
	 * createView can restore it.
	 */
	public void stopEdit()
	{
		m_bEditMode = false;
		if (m_currentlyEditedComponent != null &&
			m_currentlyEditedComponent instanceof EditableI)
		{
			( (EditableI) m_currentlyEditedComponent).stopEdit();
		}

		m_currentlyEditedComponent = null;

		m_mainview.hide();
		hideUI();
		m_UIManager = null;
		m_mainViewState = m_mainview.getViewState();
	}

	/**
	 * pt is in local device coordinates from this component's top-left; the right and bottom edges
	 * count as outside.
	 */
	public boolean ptIsInside(Point pt, Dimension ptSize)
	{
		Rectangle r = new Rectangle(0,0,size().width,size().height);
		return r.inside(pt.x, pt.y);
	}
	
	public Polygon getPolygon()
	{
		return null;
	}

	/**
	 * Transforms the corners (0,0) and (width,height) and returns the rectangle between them. With
	 * a transform that doubles, a 100x50 container gives (0,0,200,100); a mirroring transform can
	 * give a negative width or height.
	 */
	protected Rectangle getTransformedBoundingRectangle(
		TransformationI transformInSpace)
	{
		Point[] thePoints = new Point[2];

		thePoints[0] = new Point(0, 0);
                thePoints[1] = new Point(size().width,
                                         size().height);
		transformInSpace.transformPoints(thePoints);

		// return bounds of containers
		return new Rectangle(thePoints[0].x,
							 thePoints[0].y,
							 thePoints[1].x
							 - thePoints[0].x,
							 thePoints[1].y
							 - thePoints[0].y);
	}


	/**
	 * Hashtable.clone and Vector.clone are shallow: the backups are new containers, but they share
	 * the Rectangle and component objects with the live ones.
	 */
	protected void backupHashTable()
	{
		m_TransactionManager.backup(this,
									new Integer(kAttribHashTable), 
									m_componentHashtable.clone());
		m_TransactionManager.backup(this,
									new Integer(kAttribHashTableOrder), 
									m_componentOrder.clone());
	}

	/**
	 * Uses the filtered getComponents array, so children hidden by m_filter are not part of this
	 * backup.
	 */
	protected void backupComponentList()
	{
		if (m_TransactionManager != null)
			m_TransactionManager.backup(this, new Integer(kAttribComponentList), getComponents());
	}

	public void startNewTransaction(int type, String where)
	{
		m_TransactionManager.startNewTransaction(type, where);
	}

	/**
	 * Exchanges the live value with the stored one, so the same call serves both undo and redo.
	 * Unknown keys and attributes of the wrong type return false without changes.
	 */
	public boolean swap(Object key, AttributeContainer container)
	{
		if (key instanceof Integer)
		{
			if ( ( (Integer) key).intValue() == kAttribComponentList)
			{
				Object attribute = container.getAttribute();
				java.awt.Component comps[] = null;
				try
				{
					comps = (java.awt.Component[]) attribute;
				}
				catch (ClassCastException e)
				{
					return false;
				}

				container.setAttribute(getComponents());

				// The superclass removeAll is used here, which leaves the main view and the bounds
				// table as they are; children are then re-added at their saved indices.
				super.removeAll();
				for(int i = 0; i < comps.length; i++)
					add(comps[i], i);
				return true;
			}
			else if ( ( (Integer) key).intValue() == kAttribHashTable)
			{
				Object attribute = container.getAttribute();
                                Hashtable ht = null;

                                if (attribute != null)
                                {
                                        try
                                        {
                                                ht = (Hashtable) attribute;
                                        }
                                        catch (ClassCastException e)
                                        {
                                                return false;
                                        }
                                }
				// The live table goes into the container before the restored one replaces it, so
				// the next swap reverses this one.
				container.setAttribute(m_componentHashtable);

				m_componentHashtable = ht;
				//reapply the restored bounds to all components
				Enumeration en = m_componentHashtable.keys();
				while (en.hasMoreElements())
				{
					java.awt.Component c = (java.awt.Component) en.nextElement();
					Rectangle bounds = (Rectangle) m_componentHashtable.get(c);
					if (c != null && c instanceof DMicronsI)
						((DMicronsI)c).logicReshape(bounds.x, bounds.y, bounds.width, bounds.height);
					else
					{
						Rectangle b = new Rectangle();
						dMicronToDevice(c, bounds, b);
						c.reshape(b.x, b.y, b.width, b.height);
					}
				}

				return true;
			}
			else if ( ( (Integer) key).intValue() == kAttribHashTableOrder)
			{
				Object attribute = container.getAttribute();
				Vector ht = null;
				if (attribute != null)
				{
					try
					{
						ht = (Vector) attribute;
					}
					catch (ClassCastException e)
					{
						return false;
					}
				}
				// The order vector is swapped the same way, with no repositioning; bounds come
				// from the kAttribHashTable entry.
				container.setAttribute(m_componentOrder);
				
				m_componentOrder = ht;
				return true;
			}
		}
		return false;
	}

	/**
	 * Switching to the same component does nothing. An editable current component is stopped with
	 * the UI shown again, then an editable new one is started between the insertion-point show and
	 * hide. comp is recorded even when it is not EditableI, and null simply ends editing.
	 */
	public void edit(java.awt.Component comp, java.awt.Container editContainer)
	{
		if (m_currentlyEditedComponent == comp)
			return;
		
		if (m_currentlyEditedComponent != null &&
			m_currentlyEditedComponent instanceof EditableI)
		{
			m_UIManager.dismissAllDropDowns();
			aboutToDeactivateComponent();
			( (EditableI) m_currentlyEditedComponent).stopEdit();
			deactivatedComponent(true);
			m_currentlyEditedComponent = null;
		}
		
		if (comp != null && comp instanceof EditableI)
		{
			aboutToActivateComponent(true);
			// Set before startEdit so events and UI updates already route to the new component
			// while it starts.
			m_currentlyEditedComponent = comp;
			( ( (EditableI) comp)).startEdit(editContainer, m_UIManager);
			activatedComponent();
		}

		m_currentlyEditedComponent = comp;
		updateUIStates();
		
		m_UIManager.layoutUI();
	}

	/**
	 * Must be followed by activatedComponent, which relies on m_MenuBarMerger set here.
	 */
	protected void aboutToActivateComponent(boolean doHideUI)
	{
		m_MenuBarMerger = getMenuBarMerger();
		m_MenuBarMerger.showInsertionPoint();

		if (doHideUI)
			hideUI();
	}

	protected void aboutToDeactivateComponent()
	{
	}

	protected void activatedComponent()
	{
		m_MenuBarMerger.hideInsertionPoint();
		m_MenuBarMerger = null;
	}
	
	protected void deactivatedComponent(boolean doShowUI)
	{
		if (doShowUI)
			showUI();

		m_UIManager.initDropDownMenus();
	}

	//
	//	Moves the main view to the current edit position
	//
	public void updateEditPosition()
	{
		// Only in edit mode with a visible main view. The edit container is revalidated and focus
		// retaken only if the view's device bounds actually changed.
		if (m_bEditMode && m_mainview != null && m_mainview.isVisible())
		{

			Rectangle origBounds = m_mainview.bounds();
			Rectangle editBounds = logicBounds();

			getEditDevicePositionCB(editBounds, editBounds);
			m_mainview.reshape(editBounds.x, editBounds.y,
					editBounds.width, editBounds.height);

			//	revalidate the edit container if the view moved or was resized
			if (m_editContainer != null &&
				(origBounds.width != editBounds.width
				 || origBounds.height != editBounds.height
				 || origBounds.x != editBounds.x
				 || origBounds.y != editBounds.y))
			{
				try
				{
					m_editContainer.validate();
				} catch ( NullPointerException e ) {
				}
				takeFocus();
			}
		}
	}
	
	//----- LayoutManager Methods ------
	public void addLayoutComponent(String name, java.awt.Component comp)
	{
	}

	/**
	 * Removes comp from the bounds table and order vector only if it is registered; other
	 * components are ignored.
	 */
	public void removeLayoutComponent(java.awt.Component comp)
	{
		Enumeration en = m_componentHashtable.keys();
		while (en.hasMoreElements())
		{
			java.awt.Component key = (java.awt.Component) en.nextElement();
			if (key == comp)
			{
				removeComponentFromTable(comp);
				break;
			}
		}
	}

	/**
	 * Width and height are maxima taken separately, plus insets. Children of 40x10 and 20x30 give
	 * 40x30 before insets.
	 */
	public Dimension preferredLayoutSize(java.awt.Container parent)
	{
		Insets in = parent.insets();
		int nc = parent.countComponents();
		int w = 0;
		int h = 0;
		for (int i = 0; i < nc; i++)
		{
			Dimension pf = parent.getComponent(i).preferredSize();
			if (pf.width > w)
				w = pf.width;
			if (pf.height > h)
				h = pf.height;
		}
		
		Dimension d = new Dimension(in.left + in.right + w,
				in.top + in.bottom + h);
		return d;
	}

	/**
	 * Same rule as preferredLayoutSize, using each child's minimumSize.
	 */
	public Dimension minimumLayoutSize(java.awt.Container parent)
	{
		Insets in = parent.insets();
		int nc = parent.countComponents();
		int w = 0;
		int h = 0;
		for (int i = 0; i < nc; i++)
		{
			Dimension pf = parent.getComponent(i).minimumSize();
			if (pf.width > w)
				w = pf.width;
			if (pf.height > h)
				h = pf.height;
		}
		Dimension d = new Dimension(in.left + in.right + w,
				in.top + in.bottom + h);
		return d;
	}

	/**
	 * Places each visible child at its stored bounds: DMicronsI children reshape themselves in
	 * logical units, and others are converted dMicron to logic to device only once the parent is
	 * displayable.
	 */
	public void layoutContainer(java.awt.Container parent)
	{

		synchronized (parent)
		{
			insets();
			java.awt.Component c;
			ComponentEnumI cEnum = getComponentEnum();

                        while (cEnum.hasMoreElements())
			{
				c = cEnum.nextComponent();
				if (c.isVisible())
				{
					Rectangle r = (Rectangle) m_componentHashtable.get(c);
					if (c instanceof DMicronsI)
					{
						((DMicronsI)c).logicReshape(r.x, r.y, r.width, r.height);
					}
					else 
					{
						//only components with a peer can be converted to device units
						if (parent.isDisplayable())
						{
							initializeGraphics(m_advCoordinates);	
							Rectangle devBnd = new Rectangle(r.x, r.y, r.width, r.height);
							m_advCoordinates.dMicronToLogic(devBnd, devBnd);
							m_advCoordinates.logicToDevice(devBnd, devBnd);
							c.reshape(devBnd.x, devBnd.y, devBnd.width, devBnd.height);
						}
					}
				}
			}
		}
	}
	
	//--------------------------PERSISTENCE-----------------------

	/**
	 * Returns the object ID.
	 */
	public long getOID()
	{
		return m_lOID;
	}

	/**
	 * Assigns an object ID.
	 */
	public void setOID(long cookie)
	{
		m_lOID = cookie;
	}

	/**
	 * Children come from the unfiltered AWT list, and only Persistable ones are written. index
	 * counts only those, so the EMB, LOCX, LOCY, LOCW and LOCH values share indices 0, 1, 2 and so
	 * on, which getData reads back.
	 */
	public void setData(SetData setData)
		throws PersistException
	{
		setData.setInt("CVER", getVersion());
		
		if (m_CustomData instanceof Persistable)
			setData.setObject("CD", m_CustomData);

		setData.setString("DOCC", m_documentclass);
		setData.setString("VWC", m_defaultViewclass);
		
		setData.setObject("DOC", m_document);
		
		if (m_currentlyEditedComponent instanceof Persistable)
			setData.setObject("CUR", (Object) m_currentlyEditedComponent);

		if (m_editContainer instanceof Persistable)
			setData.setObject("EDIT", (Object) m_editContainer);

		int index = 0;
		java.awt.Component components[] = super.getComponents();
		
		for (int i = 0; i < components.length; i++)
		{
			if (components[i] instanceof Persistable)
			{
				setData.setObject("EMB", (Object) components[i], index);
				Rectangle bnds = (Rectangle) m_componentHashtable.get(components[i]);
				setData.setInt("LOCX", bnds.x, index);		//
				setData.setInt("LOCY", bnds.y, index);		//
				setData.setInt("LOCW", bnds.width, index);	//  store the bounds kept in the component table
				setData.setInt("LOCH", bnds.height, index); //
				index++;
			}
		}
	}


	/**
	 * A missing CVER counts as 0, and any version other than getVersion throws VersionException.
	 * DOC is required, since init is called on it.
	 */
	public void getData(GetData getData)
		throws PersistException
	{
		int version = 0;
		if (getData.getNumberOfValues("CVER") != 0)
			version = getData.getInt("CVER");
		
		if (version < getVersion())
			{
				throw new VersionException(
					"Older version of software needed to load this file.");
			}
		else if (version > getVersion())
			{
				throw new VersionException(
					"Newer version of software needed to load this file.");
			}

		if (getData.getNumberOfValues("CD") != 0)
			m_CustomData = getData.getObject("CD");

		m_documentclass = getData.getString("DOCC");
		m_defaultViewclass = getData.getString("VWC");
		m_document = (Document) getData.getObject("DOC");
		m_document.init(this);
		m_document.setTransactionManager(m_TransactionManager);

		if (getData.getNumberOfValues("CUR") != 0)
			m_currentlyEditedComponent = (java.awt.Component) getData.getObject("CUR");

		if (getData.getNumberOfValues("EDIT") != 0)
			m_editContainer = (java.awt.Container) getData.getObject("EDIT");

		int cumptr = getData.getNumberOfValues("EMB");
		for (int i = 0; i < cumptr; i++)
		{
			java.awt.Component comp = (java.awt.Component) getData.getObject("EMB", i);

			Rectangle bnds = new Rectangle(getData.getInt("LOCX", i),
										   getData.getInt("LOCY", i),
										   getData.getInt("LOCW", i),
										   getData.getInt("LOCH", i));
			
			// Stored bounds are dMicron; they are converted to device units because add expects
			// device units and converts them back for the table.
			initializeGraphics(m_advCoordinates);	
			m_advCoordinates.dMicronToLogic(bnds, bnds);
			m_advCoordinates.logicToDevice(bnds, bnds);
			add(comp,bnds);
		}
	}

	/**
	 * getData accepts a file only when its CVER equals this value exactly.
	 */
	public int getVersion()
	{
		return 0;
	}

	/**
	 * The icon being used when in a navigator and when not selected
	 */
	public Image getClosedIcon(Applet app)
	{
		// Creates a new ImageUtility on the main view on each call; the app argument plays no
		// part.
		m_imgUtility = new ImageUtility(m_mainview);
		return m_imgUtility.loadImage("images/closedco.gif" ,
									  "../class/images/closedco.gif");
	}
	
	/**
	 * The icon being used when in a navigator and when selected
	 */
	public Image getOpenedIcon(Applet app)
	{
		m_imgUtility = new ImageUtility(m_mainview);
		return m_imgUtility.loadImage("images/openedco.gif"
									  , "../class/images/openedco.gif");
	}
	
	public String getLabelName()
	{
		return "corel.af.Container";
	}
	
	/**
	 * In this class logical units and dMicrons are the same, so these six methods copy field by
	 * field; every dMicron conversion chain in the class goes through them.
	 */
	public void logicToDMicron(Point logicPt, Point dMicronPt)
	{
		dMicronPt.x = logicPt.x;
		dMicronPt.y = logicPt.y;
	}
	
	public void dMicronToLogic(Point dMicronPt, Point logicPt)
	{
		logicPt.x = dMicronPt.x;
		logicPt.y = dMicronPt.y;
	}
	
	public void logicToDMicron(Dimension logicDim, Dimension dMicronDim)
	{
		dMicronDim.width = logicDim.width;
		dMicronDim.height = logicDim.height;
	}
	
	public void dMicronToLogic(Dimension dMicronDim, Dimension logicDim)
	{
		logicDim.width = dMicronDim.width;
		logicDim.height = dMicronDim.height;
	}

	public void logicToDMicron(Rectangle logicRect, Rectangle dMicronRect)
	{
		dMicronRect.x = logicRect.x;
		dMicronRect.y = logicRect.y;
		dMicronRect.width = logicRect.width;
		dMicronRect.height = logicRect.height;
	}

	public void dMicronToLogic(Rectangle dMicronRect, Rectangle logicRect)
	{
		logicRect.x = dMicronRect.x;
		logicRect.y = dMicronRect.y;
		logicRect.width = dMicronRect.width;
		logicRect.height = dMicronRect.height;
	}

	/**
	 * DMicron to Device Conversion
	 */
	public void dMicronToDevice(Rectangle dMicronRect, Rectangle deviceRect)
	{
		// deviceRect carries the intermediate logical value, so input and output may be the same
		// object.
		dMicronToLogic(dMicronRect, deviceRect);
		logicToDevice(deviceRect, deviceRect);
	}
	
	/**
	 * DMicron to Device Conversion
	 */
	public void dMicronToDevice(Dimension dMicronRect, Dimension deviceRect)
	{
		dMicronToLogic(dMicronRect, deviceRect);
		logicToDevice(deviceRect, deviceRect);
	}
	
	/**
	 * DMicron to Device Conversion
	 */
	public void dMicronToDevice(Point dMicronRect, Point deviceRect)
	{
		dMicronToLogic(dMicronRect, deviceRect);
		logicToDevice(deviceRect, deviceRect);
	}

	/**
	 * Device to DMicron Conversion
	 */
	public void deviceToDMicron(Rectangle deviceRect, Rectangle dMicronRect)
    	{
		// Converts device to logic into dMicronRect, then to dMicron in place.
		deviceToLogic(deviceRect, dMicronRect);
		logicToDMicron(dMicronRect, dMicronRect);
	}
	
	/**
	 * Device to DMicron Conversion
	 */
	public void deviceToDMicron(Dimension deviceRect, Dimension dMicronRect)
	{
		deviceToLogic(deviceRect, dMicronRect);
		logicToDMicron(dMicronRect, dMicronRect);
	}
	
	/**
	 * Device to DMicron Conversion
	 */
	public void deviceToDMicron(Point deviceRect, Point dMicronRect)
	{
		deviceToLogic(deviceRect, dMicronRect);
		logicToDMicron(dMicronRect, dMicronRect);
	}


	/**
	 * DMicron to Device Conversion
	 */
	public void dMicronToDevice(java.awt.Component comp, Rectangle dMicronRect, Rectangle deviceRect)
	{
		// The per-component overloads let the active ContainerView convert for that child; without
		// one, the container's own mapping is used.
		ContainerView view = getActiveContainerView();
		if (view != null)
			view.dMicronToDevice(comp, dMicronRect, deviceRect);
		else
			dMicronToDevice(dMicronRect, deviceRect);
	}

	/**
	 * DMicron to Device Conversion
	 */
	public void dMicronToDevice(java.awt.Component comp, Dimension dMicronRect, Dimension deviceRect)
	{
		ContainerView view = getActiveContainerView();
		if (view != null)
			view.dMicronToDevice(comp, dMicronRect, deviceRect);
		else
			dMicronToDevice(dMicronRect, deviceRect);
	}

	/**
	 * DMicron to Device Conversion
	 */
	public void dMicronToDevice(java.awt.Component comp, Point dMicronRect, Point deviceRect)
	{
		ContainerView view = getActiveContainerView();
		if (view != null)
			view.dMicronToDevice(comp, dMicronRect, deviceRect);
		else
			dMicronToDevice(dMicronRect, deviceRect);
	}

	/**
	 * Device to DMicron Conversion
	 */
	public void deviceToDMicron(java.awt.Component comp, Rectangle deviceRect, Rectangle dMicronRect)
	{
		ContainerView view = getActiveContainerView();
		if (view != null)
			view.deviceToDMicron(comp, deviceRect, dMicronRect);
		else
			deviceToDMicron(deviceRect, dMicronRect);
	}
	
	/**
	 * Device to DMicron Conversion
	 */
	public void deviceToDMicron(java.awt.Component comp, Dimension deviceRect, Dimension dMicronRect)
	{
		ContainerView view = getActiveContainerView();
		if (view != null)
			view.deviceToDMicron(comp, deviceRect, dMicronRect);
		else
			deviceToDMicron(deviceRect, dMicronRect);
	}
	
	/**
	 * Device to DMicron Conversion
	 */
	public void deviceToDMicron(java.awt.Component comp, Point deviceRect, Point dMicronRect)
	{
		ContainerView view = getActiveContainerView();
		if (view != null)
			view.deviceToDMicron(comp, deviceRect, dMicronRect);
		else
			deviceToDMicron(deviceRect, dMicronRect);
	}


	/**
	 * Reports where a child's edit view belongs, through the active ContainerView when there is
	 * one.
	 */
	public void getEditDevicePosition(java.awt.Component comp, Rectangle in, Rectangle out)
	{
		ContainerView view = getActiveContainerView();
		if (view != null)
			view.getEditDevicePosition(comp, in, out);
		else
			dMicronToDevice(in, out);
	}


	/**
	 * Null when there is no main view or it is not a ContainerView; the align and order commands
	 * then skip repainting.
	 */
	public ContainerView getActiveContainerView()
	{
		ContainerView retView = null;
		if (m_mainview != null && m_mainview instanceof ContainerView)
			retView = (ContainerView) m_mainview;
		return retView;
	}

	/**
	 * The selection is copied into an array first because it may be emptied before removal. At
	 * most one transaction of type 2 named Cut is started, either before clearing the selection or
	 * before removal.
	 */
	public void deleteSelectedComponents()
	{
		boolean bTransactionStarted = false;

		Enumeration enm = m_selection.getComponentEnum();
		java.awt.Component comps[] = new java.awt.Component[m_selection.getCount()];
		int i = 0;
		while (enm.hasMoreElements())
		{
 			java.awt.Component comp = (java.awt.Component) enm.nextElement();
			comps[i++] = comp;
		}

		if (m_selection.canRemoveAll())
		{
			getTransactionManager().startNewTransaction(2,
						      "Cut");
			bTransactionStarted = true;
			m_selection.removeAll();
		}

		//call for the object to remove itself
		ComponentEnum ce = new ComponentEnum(comps);
		if (canRemove(ce))
		{
			if (bTransactionStarted == false)
			{
				getTransactionManager().startNewTransaction(2,
							      "Cut");
				bTransactionStarted = true;
			}
			remove(ce);
		}
	}

	/**
	 * Editing of comp is ended first so it is not left active after removal.
	 */
	public void deleteComponent(java.awt.Component comp)
	{
		if (comp != null)
		{
			if (comp == m_currentlyEditedComponent)
				edit(null, null);
			remove(comp);
		}
	}

	/**
	 * Union of all child bounds in logical units, or null with no children. This package's
	 * Components give their logicBounds; others have their AWT bounds converted from device units.
	 */
	public Rectangle logicBoundsAllObjects()
	{
		Rectangle ret = null;
		int count = countComponents();
		for (int i = 0; i < count; i++)
		{
			java.awt.Component comp = getComponent(i);
			
			Rectangle bnd = null;
			if (comp instanceof Component)
			{
				bnd = ((Component) comp).logicBounds();
			}
			else
			{
				bnd = comp.bounds();
				initializeGraphics(m_advCoordinates);	
				// bounds() returns a fresh Rectangle, so converting it in place leaves the child's
				// bounds untouched.
				m_advCoordinates.deviceToLogic(bnd, bnd);
			}
			if (ret == null)
			{
				ret = new Rectangle(bnd.x, bnd.y, bnd.width, bnd.height);
			}
			else
				ret.add(bnd);
		}
		return ret;
	}

	public void addComponentToList(java.awt.Component comp, Rectangle bnds)
	{
		addComponentToTable(comp, bnds);
	}

	/**
	 * Turns Designtime on or off depending on the Boolean
	 * passed in.  It iterates through all components and
	 * sets their designtime representation correctly.
	 */
	public void setMode(boolean b)
	{
		// Visits the filtered children and sets the mode on ComponentWrapper ones only.
		m_bDesignMode = b;
		java.awt.Component comp = null;
		ComponentEnumI it = getComponentEnum();
		
		// iterate through the list of componets and set them accordingly
		while (it.hasMoreElements()) 
		{
			comp = it.nextComponent();
			if (comp != null && comp instanceof ComponentWrapper)
			{
				( (ComponentWrapper) comp).setMode(b);
			}
		}
	}

	public boolean isDesignTime()
	{
		return m_bDesignMode;
	}

	//iterate through the current components and return the listeners
	public Vector getListeners()
	{
		// A wrapper is replaced by its contents before the check. Returns null rather than an
		// empty Vector when no EventListener is found.
		Vector returnVector = null;
		java.awt.Component comp = null;
		ComponentEnumI it = getComponentEnum();

		while (it.hasMoreElements())
		{
			comp = it.nextComponent();

			//there is not a comp
			if (comp == null)
				continue;

			//if the component is a wrapper, we need to get the contents
			if (comp instanceof ComponentWrapper)
				comp = ( (ComponentWrapper) comp).getContents();
			if (comp instanceof EventListener)
			{
				if (returnVector == null)
					returnVector = new Vector();
				returnVector.addElement((EventListener) comp);
			}
		}

		return returnVector;
	}

	public void viewActivated(View cv)
	{
	}

	public void viewDeactivated(View cv)
	{
	}

	public boolean isModified()
	{
		return true;
	}

	public void setModified(boolean modified)
	{
	}
	
	/**
	 * Finds the smallest device x in the selection. With an empty selection it stays
	 * Integer.MAX_VALUE, and the overload starts a transaction but moves nothing.
	 */
	public boolean leftAlignComponents()
	{
                Point startValues = new Point(Integer.MAX_VALUE,
                                              Integer.MAX_VALUE);
                ComponentEnumI comps = getSelectionEnum();
                while (comps.hasMoreElements())
                {
                        Point point = comps.nextComponent().location();
                        if (point.x < startValues.x)
                                startValues.x = point.x;
                      }
                leftAlignComponents(startValues.x);
                
                return true;
	}

	/**
	 * One transaction covers the whole alignment; each child's device bounds go through
	 * componentDeviceReshape, which backs up the table per child.
	 */
	public void leftAlignComponents(int left)
	{
                //start a transaction
                startNewTransaction(1,
                                    "Left Align Components");

                ComponentEnumI comps = getSelectionEnum();
                while (comps.hasMoreElements())
                {
                        java.awt.Component comp = comps.nextComponent();
                        Rectangle compBounds = comp.bounds();
                        compBounds.move(left,
                                        compBounds.y);

                        componentDeviceReshape(comp, compBounds);
                }

                java.awt.Component comp = getActiveContainerView();
                if (comp != null)
                        comp.repaint();
        }

	/**
	 * Finds the largest right edge (x + width) in device units across the selection.
	 */
	public boolean rightAlignComponents()
	{
		Point startValues = new Point(Integer.MIN_VALUE,
					      Integer.MIN_VALUE);
		ComponentEnumI comps = getSelectionEnum();
		while (comps.hasMoreElements())
		{
			Rectangle bnds = comps.nextComponent().bounds();
			if (bnds.x + bnds.width > startValues.x)
				startValues.x = bnds.x + bnds.width;
		}

		rightAlignComponents(startValues.x);
		
		return true;
	}

	public void rightAlignComponents(int right)
	{
		//start a transaction
		startNewTransaction(1,"Right Align Components");

		ComponentEnumI comps = getSelectionEnum();
		while (comps.hasMoreElements())
		{
			java.awt.Component comp = comps.nextComponent();
			Rectangle compBounds = comp.bounds();
			// Puts the right edge at right: with right = 200, a child at x = 50 with width 80
			// moves to x = 120.
			compBounds.move(right - compBounds.width,
					compBounds.y);
			
			componentDeviceReshape(comp, compBounds);
		}

		java.awt.Component comp = getActiveContainerView();
		if (comp != null)
			comp.repaint();
        }

	/**
	 * Finds the smallest device y in the selection and aligns all top edges to it.
	 */
	public boolean topAlignComponents()
	{
                Point startValues = new Point(Integer.MAX_VALUE,
                                              Integer.MAX_VALUE);
                ComponentEnumI comps = getSelectionEnum();
                while (comps.hasMoreElements())
                {
			Point point = comps.nextComponent().location();
                        if (point.y < startValues.y)
                                startValues.y = point.y;
                      }
                topAlignComponents(startValues.y);
                
                return true;
	}

	public void topAlignComponents(int top)
	{
                //start a transaction
                startNewTransaction(1,
                                    "Top Align Components");

                ComponentEnumI comps = getSelectionEnum();
                while (comps.hasMoreElements())
                {
                        java.awt.Component comp = comps.nextComponent();
                        Rectangle compBounds = comp.bounds();
                        compBounds.move(compBounds.x,
                                        top);
                        
                        componentDeviceReshape(comp, compBounds);
                }

                java.awt.Component comp = getActiveContainerView();
                if (comp != null)
                        comp.repaint();
        }

	/**
	 * Finds the largest bottom edge (y + height) and aligns all bottoms to it.
	 */
	public boolean bottomAlignComponents()
	{
                Point startValues = new Point(Integer.MIN_VALUE,
                                              Integer.MIN_VALUE);
                ComponentEnumI comps = getSelectionEnum();
                while (comps.hasMoreElements())
                {
			Rectangle bnds = comps.nextComponent().bounds();
                        if (bnds.y + bnds.height > startValues.y)
                                startValues.y = bnds.y + bnds.height;
                }
                bottomAlignComponents(startValues.y);

                return true;
	}

	public void bottomAlignComponents(int bottom)
	{
                //start a transaction
                startNewTransaction(1,
                                    "Bottom Align Components");

                ComponentEnumI comps = getSelectionEnum();
                while (comps.hasMoreElements())
                {
                        java.awt.Component comp = comps.nextComponent();
                        Rectangle compBounds = comp.bounds();
                        compBounds.move(compBounds.x,
                                        bottom - compBounds.height);
                        
			componentDeviceReshape(comp, compBounds);
                }

                java.awt.Component comp = getActiveContainerView();
                if (comp != null)
                        comp.repaint();
        }

	/**
	 * Aligns horizontal centres on the vertical line through the middle of the selection's device
	 * bounding rectangle; an empty rectangle skips the work and still returns true.
	 */
	public boolean vCenterAlignComponents()
	{
		Rectangle selectionRect = this.getSelection().getDeviceBoundingRectangle();
		if (!selectionRect.isEmpty())
			vCenterAlignComponents(selectionRect.x + selectionRect.width / 2);
		return true;
	}

	public void vCenterAlignComponents(int left)
	{
		startNewTransaction(1,
				    "Vertical Center Align Components");
		
		ComponentEnumI comps = getSelectionEnum();
		while (comps.hasMoreElements())
		{
			java.awt.Component comp = comps.nextComponent();
			Rectangle compBounds = comp.bounds();
			// Shifts x by the gap between left and the child's centre. For x = 10 and width 40 the
			// centre is 30, so with left = 100 the new x is 80; odd widths round down.
			compBounds.reshape(compBounds.x + (left - (compBounds.x + compBounds.width / 2)),
					   compBounds.y,						   
					   compBounds.width,
					   compBounds.height);
			componentDeviceReshape(comp, compBounds);
		}

		java.awt.Component comp = getActiveContainerView();
		if (comp != null)
			comp.repaint();
        }

	/**
	 * Aligns vertical centres on the horizontal line through the middle of the selection's device
	 * bounding rectangle.
	 */
	public boolean hCenterAlignComponents()
	{
		Rectangle selectionRect = this.getSelection().getDeviceBoundingRectangle();
		if (!selectionRect.isEmpty())
			hCenterAlignComponents(selectionRect.y + selectionRect.height / 2);
		return true;
	}

	public void hCenterAlignComponents(int top)
	{
                startNewTransaction(1,
                                    "Horizontal Center Align Components");

                ComponentEnumI comps = getSelectionEnum();
                while (comps.hasMoreElements())
                {
			java.awt.Component comp = comps.nextComponent();
			Rectangle compBounds = comp.bounds();

			// Same arithmetic as vCenterAlignComponents, applied to y and height.
			compBounds.reshape(compBounds.x,
					   compBounds.y + (top - (compBounds.y + compBounds.height / 2)),
					   compBounds.width,
					   compBounds.height);
                        componentDeviceReshape(comp, compBounds);
                }

                java.awt.Component comp = getActiveContainerView();
                if (comp != null)
                        comp.repaint();
        }

	public boolean hDistributeSpace()
	{
		startNewTransaction(1,
													"Horizontal Distribute Space");
		java.awt.Component comp = getActiveContainerView();
		if (comp != null)
			comp.repaint();

           	return true;
	}

	public boolean vDistributeSpace()
	{
		startNewTransaction(1,
												"Vertical Distribute Space");
		java.awt.Component comp = getActiveContainerView();
		if (comp != null)
			comp.repaint();

           	return true;
	}

	//clones by writing this object to a memory store and reading it back
	public Object cloneObject()
	{
		// The clone is written under OID -1 and read back by that same id. The previous OID is
		// restored in finally on both paths, and failures print a message and return null.
		Object clone = null;
		Storage storage = null;
		long lOldOID = getOID();
		try
		{
			// The ID is -1 only during this call and is restored afterwards.
			setOID(-1);
			storage = new MemStore(1);

			storage.beginTransaction();
			storage.writeObject(this);
			storage.endTransaction();
			storage.commit();


			try
			{
				storage.beginTransaction();
				clone = storage.readObject(-1);
				storage.endTransaction();
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		catch (Exception e)
		{
			clone = null;
			System.out.println("Error Cloning Object" + this);
		}
		finally
		{
			setOID(lOldOID);
		}
		return clone;
	}

	/**
	 * Reaches super.reshape directly, so m_logicBounds, observers and the edit view are untouched;
	 * it is skipped when the bounds already match. The parent's paintComponents calls it.
	 */
	public void onUpdateDeviceBounds(int x, int y, int width, int height)
	{
		Rectangle dc = bounds();
		if (dc.x != x || dc.y != y || dc.width != width || dc.height != height)
		{
			super.reshape(x, y, width, height); 
		}
	}
	
	/**
	 * Same pattern for size only, skipping super.resize when the size already matches.
	 */
	public void onUpdateDeviceSize(int width, int height)
	{
		Dimension dc = size();
		if (dc.width != width || dc.height != height)
		{
			super.resize(width, height); 
		}
	}
	
	public void onUpdateDeviceLocation(int x, int y)
	{
		Point dc = location();
		if (dc.x != x || dc.y != y)
		{
			super.move(x, y); 
		}
	}
	/**
	 * Creates a new document for an import operation.
	 */
	public void createDocumentForImport()
	{
		// Replaces the document without touching the main view or the UIManager.
		m_document = createDoc();
	}
}
