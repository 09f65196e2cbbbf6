/*
 * Abstract AWT canvas that keeps a second, logical rectangle in step with its AWT device bounds.
 * The device-side setters (move, resize, reshape) call the superclass and then convert the new
 * values into DMicron units for m_logicBounds. The logic-side setters store first and then convert
 * to device units for the superclass. Each conversion goes through the parent when it implements
 * DMicronContainerI, and otherwise through this component's own AdvGraphics mapping followed by an
 * identity logic/DMicron step that subclasses may override. The class also saves a version number
 * and custom data, keeps the UI manager during editing, and tells an observing parent when it is
 * invalidated.
 */
package corel.af;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ComponentI;
import corel.af.joi.DMicronContainerI;
import corel.af.joi.EditableI;
import corel.af.joi.ObserverI;
import corel.af.joi.UIManagerI;
import corel.af.joi.UIUpdateI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.persist.VersionException;
import corel.af.util.Debug;
import corel.af.util.ImageUtility;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

public abstract class Component extends Canvas implements EditableI, UIUpdateI, ComponentI {
	/**
	 * Starts at -2 and stays there until setOID assigns a value; getOID returns it as is.
	 */
	private long				m_lOID = -2;
	Object						m_CustomData;
	UIManager					m_UIManager;
	/**
	 * Shared scratch mapper with no drawing surface; every conversion re-runs initializeGraphics
	 * on it first, so a subclass's mapping choice is applied before each use.
	 */
	AdvGraphics 				m_advCoordinates = new AdvGraphics();
	/**
	 * Held in DMicron units, which equal logic units unless logicToDMicron is overridden; both
	 * setter families keep it in step with the AWT bounds.
	 */
	Rectangle 					m_logicBounds = new Rectangle();
	ImageUtility 				m_imgUtility;

	/**
	 * Leaves out the superclass call, so AWT creates no native peer for this canvas; isDisplayable
	 * then stays false and getGraphics falls back to the parent's Graphics.
	 */
	public void addNotify() {
	}
	
	/**
	 * Returns null when the component is not displayable and has no parent; a parent's Graphics
	 * has its origin at the parent, not at this component.
	 */
	public Graphics getGraphics()
	{
		java.awt.Component c;
		Graphics graphics = null;

		// access the whole hierarchy to get a valid graphics
		if (isDisplayable())
			graphics = super.getGraphics();
		else
		{
			c = getParent();
			if (c != null)
				graphics = c.getGraphics();
		}
		return graphics;
	}

	public void paint(Graphics g) {
		// Wraps the AWT Graphics so that subclass painting works in logic units, with the mapping
		// set by initializeGraphics.
		paint(getAdvGraphics(g));
   }
	
    /**
     * Default rendering in logic units: a label, plus a frame whose size is read from the stored
     * logic bounds rather than from the AWT size.
     */
    public void paint(AdvGraphics g) {
       	Rectangle r = logicBounds();
        g.setColor(new Color(0, 0, 0));
        g.drawString("Component: " + toString(), 5600, 5600);
        g.drawRect(new Rectangle (0, 0, r.width - 1, r.height - 1));
    }

	public boolean stretchMustMaintainAspectRatio()
	{
		return true;
	}

	public boolean renderFrame()
	{
		return true;
	}
	
	public Dimension size () {

   		return super.size();
	}
	
	public void move (int x, int y) {
		
		super.move(x, y);
		
		// The same Point serves as input and output, because the conversion writes its result in
		// place.
		Point p = new Point(x, y);
		deviceToDMicronCB(p, p);
		m_logicBounds.move(p.x, p.y);
	}
	
	public void resize (Dimension d) {
		
		resize (d.width, d.height);
	}

	/**
	 * resize(Dimension) delegates here, so both overloads update m_logicBounds along the same
	 * path.
	 */
	public void resize (int width, int height) {

		super.resize (width, height); 

		Dimension d = new Dimension (width, height);
		deviceToDMicronCB(d, d);
		m_logicBounds.resize (d.width, d.height);
	}
	
	public void reshape (int x, int y, int width, int height) {

		super.reshape (x, y, width, height); 

		Rectangle r = new Rectangle (x, y, width, height);
		deviceToDMicronCB(r, r);
		m_logicBounds.reshape (r.x, r.y, r.width, r.height);
	}
	
	public Rectangle bounds () {

		return super.bounds ();
	}
	
	/**
	 * Recomputes a device rectangle from the stored logic bounds rather than reading AWT's own
	 * bounds.
	 */
	public Rectangle boundsEx () {

		// logicBounds returns a copy, so converting it in place leaves m_logicBounds untouched.
		Rectangle r = logicBounds();
		dMicronToDeviceCB(r, r);
		return r;
	}

	public Point location () {
		return super.location();
	}

	
	/**
	 * Reverse direction from reshape: the logic values are stored unchanged, and only the
	 * converted copy reaches AWT.
	 */
	public void logicReshape (int x, int y, int width, int height) {
	
		m_logicBounds.reshape (x, y, width, height);
		Rectangle r = new Rectangle (x, y, width, height);
		dMicronToDeviceCB(r, r);
		super.reshape (r.x, r.y, r.width, r.height);
	}

	public Dimension logicSize () {
		// Returns new objects so callers cannot change the stored bounds by editing the result.
		return new Dimension(m_logicBounds.width, m_logicBounds.height);
	}

	public Rectangle logicBounds () {
		return new Rectangle(m_logicBounds.x, m_logicBounds.y, m_logicBounds.width, m_logicBounds.height);
	}

	public void logicResize (Dimension d) {
		logicResize (d.width, d.height);
	}

	public void logicResize (int width, int height) {
		m_logicBounds.resize (width, height);

	 	Dimension d = new Dimension (width,  height);
    	dMicronToDeviceCB(d, d);
     	super.resize(d.width, d.height);
	}

	public Point logicLocation () {
		return new Point (m_logicBounds.x, m_logicBounds.y);
	}

	public void logicMove (int x, int y) {
		m_logicBounds.move (x, y);
	
		Point p = new Point(x, y);
    	dMicronToDeviceCB(p, p);
     	super.move(p.x, p.y);
	}
	
	public boolean action (Event e, Object arg) {
		return super.action(e, arg);
	}

	public boolean handleEvent (Event evt) {
		switch (evt.id) {
			case Event.ACTION_EVENT:
				{
					// The result of action is returned directly; super.handleEvent would call
					// action again.
					return action (evt, evt.arg);
				}
		}
		return super.handleEvent(evt);
	}
	
	
	/**
	 * Besides the AWT invalidation, the parent is notified with a null argument.
	 */
	public void invalidate()
	{
		super.invalidate();
		notifyObserver(null);
	}
	
	protected void notifyObserver(Object o)
	{
		// Only parents that implement ObserverI are told; any other parent, or no parent, means
		// nothing happens.
		java.awt.Container container = getParent(); 
		if (container instanceof ObserverI)
		   ((ObserverI)container).update(this, o);
	}
	
	public void startEdit (java.awt.Container container, UIManagerI UIMgr) {
		// Only a UIManager instance is kept; any other UIManagerI leaves m_UIManager as it was
		// rather than clearing it, and the container argument is not stored.
		if (UIMgr instanceof UIManager)
			m_UIManager = (UIManager) UIMgr;
	}

	public void stopEdit() {
		m_UIManager = null;
	}
	
	public boolean isModified() {
		// Always true; setModified below keeps no flag, so this answer never changes.
		return true;
	}

	public void setModified(boolean modified) {
	}

	public void runStandAlone() {
	}
		
    public void routeUIUpdate(Hashtable hashTable, boolean bFlag) {
        // true sends the table to setUIStates, false to updateUI; both are empty here and meant
        // for subclasses to fill in.
        if (bFlag)
            setUIStates(hashTable);
        else
            updateUI(hashTable);
    }

    public void setUIStates(Hashtable hashTable) {
    }

	public void updateUI(Hashtable hashTable) {
	}

	public void updateUIStates() {
	}
	
	public Object getCustomData() {
		return m_CustomData;
	}
	
	public void setCustomData(Object data) {
		m_CustomData = data;
	}
	
	// coordinates related methods overridden by the subclasses
	protected AdvGraphics getAdvGraphics(Graphics g) {
		// A new wrapper is built for every call, and this component's mapping is applied to it
		// before it is returned.
		AdvGraphics advGraphics = new AdvGraphics(g);
		initializeGraphics(advGraphics);
		return advGraphics;
	}

	public AdvGraphics getAdvGraphics() {
		return getAdvGraphics(getGraphics());
	}

	public void initializeGraphics(AdvGraphics g) {
		initializeAdvCoordinates(g);
	}
	
	public void initializeAdvCoordinates(AdvCoordinates advCoord) {
		// Subclasses override this method or initializeGraphics to choose another mapping; since
		// every conversion calls initializeGraphics first, a change here reaches all of them.
		advCoord.setMapMode(508);
	}

	public final AdvCoordinates getAdvCoordinates() {
		// The shared mapper is re-initialised before it is handed out, so callers always get the
		// current mapping.
		initializeGraphics(m_advCoordinates);
		return m_advCoordinates;
	}

	protected final void deviceToLogic(Rectangle deviceRect, Rectangle logicRect) {
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.deviceToLogic(deviceRect, logicRect);
	}

	protected final void deviceToLogic(Dimension deviceSize, Dimension logicSize) {
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.deviceToLogic(deviceSize, logicSize);
        }

	protected final void deviceToLogic(Point devicePoint, Point logicPoint) {
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.deviceToLogic(devicePoint, logicPoint);
        }

	protected final void logicToDevice(Rectangle logicRect, Rectangle deviceRect) {
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.logicToDevice(logicRect, deviceRect);
	}

	protected final void logicToDevice(Dimension logicSize, Dimension deviceSize) {
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.logicToDevice(logicSize, deviceSize);
	}

	public final void logicToDevice(Point logicPoint, Point devicePoint) {
		initializeGraphics(m_advCoordinates);
		m_advCoordinates.logicToDevice(logicPoint, devicePoint);
	}

	// for components the logic and DMicron coordinates are same (unless the component overrides it)
	public void logicToDMicron(Point logicPoint, Point DMicronPoint) {
		// for our standard coordinate system there is no mapping needed
		DMicronPoint.x = logicPoint.x;
		DMicronPoint.y = logicPoint.y;
	}

	public void dMicronToLogic(Point DMicronPoint, Point logicPoint) {
		logicPoint.x = DMicronPoint.x;
		logicPoint.y = DMicronPoint.y;
	}

	public void logicToDMicron(Dimension logicSize, Dimension DMicronSize) {
		DMicronSize.width = logicSize.width;
		DMicronSize.height = logicSize.height;
	}

	public void dMicronToLogic(Dimension DMicronSize, Dimension logicSize) {
		logicSize.width = DMicronSize.width;
		logicSize.height = DMicronSize.height;
	}

	public void logicToDMicron(Rectangle logicRect, Rectangle DMicronRect) {
		DMicronRect.x = logicRect.x;
		DMicronRect.y = logicRect.y;
		DMicronRect.width = logicRect.width;
		DMicronRect.height = logicRect.height;
	}

	public void dMicronToLogic(Rectangle DMicronRect, Rectangle logicRect) {
		logicRect.x = DMicronRect.x;
		logicRect.y = DMicronRect.y;
		logicRect.width = DMicronRect.width;
		logicRect.height = DMicronRect.height;
	}

	/**
	 * Two steps into the same output object: DMicron to logic (a plain copy by default), then
	 * logic to device in place through the AdvGraphics mapping.
	 */
	public void dMicronToDevice(Rectangle DMicronRect, Rectangle deviceRect) {
		dMicronToLogic(DMicronRect, deviceRect);
		logicToDevice(deviceRect, deviceRect);
	}

	public void dMicronToDevice(Dimension DMicronSize, Dimension deviceSize) {
		dMicronToLogic(DMicronSize, deviceSize);
		logicToDevice(deviceSize, deviceSize);
	}

	public void dMicronToDevice(Point DMicronPoint, Point devicePoint) {
		dMicronToLogic(DMicronPoint, devicePoint);
		logicToDevice(devicePoint, devicePoint);
	}
	
	/**
	 * Inverse of dMicronToDevice: device to logic into the output, then logic to DMicron in place.
	 */
	public void deviceToDMicron(Rectangle deviceRect, Rectangle DMicronRect) {
		deviceToLogic(deviceRect, DMicronRect);
		logicToDMicron(DMicronRect, DMicronRect);
	}

	public void deviceToDMicron(Dimension deviceSize, Dimension DMicronSize) {
		deviceToLogic(deviceSize, DMicronSize);
		logicToDMicron(DMicronSize, DMicronSize);
	}

	public void deviceToDMicron(Point devicePoint, Point DMicronPoint) {
		deviceToLogic(devicePoint, DMicronPoint);
		logicToDMicron(DMicronPoint, DMicronPoint);
	}

	protected DMicronContainerI getDMicronContainerI() {
		// Logs a debug line when a parent exists but lacks the interface; the callers treat a null
		// result as the signal to convert locally.
		java.awt.Container container = getParent();
		if (container != null) {
			if (container instanceof DMicronContainerI)
				return (DMicronContainerI) container;
			else
				Debug.outLine("The component parent doesnot support the logic interface");
		}
		return null;
	}
	
	public final Container getContainer() {
	    	// Returns the parent only when it is this package's Container type; any other AWT
	    	// container gives null.
	    	java.awt.Container parent = getParent();
	    	if (parent != null && parent instanceof Container)
	    	    return (Container)parent;
	    	else
			return null;
	}
	
	/**
	 * Lets a converting parent apply its own mapping for this child, for example its scale or
	 * offset; without such a parent the component's own dMicronToDevice chain is used.
	 */
	protected void dMicronToDeviceCB(Rectangle DMicronRect, Rectangle deviceRect) {
		DMicronContainerI DMicronContainer = getDMicronContainerI();
		if (DMicronContainer != null)
			DMicronContainer.dMicronToDevice(this, DMicronRect, deviceRect);
        else
        	dMicronToDevice(DMicronRect, deviceRect);
	}

	protected void dMicronToDeviceCB(Dimension DMicronSize, Dimension deviceSize) {
		DMicronContainerI DMicronContainer = getDMicronContainerI();
		if (DMicronContainer != null)
			DMicronContainer.dMicronToDevice(this, DMicronSize, deviceSize);
		else
        	dMicronToDevice(DMicronSize, deviceSize);
	}

	protected void dMicronToDeviceCB(Point DMicronPoint, Point devicePoint) {
		DMicronContainerI DMicronContainer = getDMicronContainerI();
		if (DMicronContainer != null)
			DMicronContainer.dMicronToDevice(this, DMicronPoint, devicePoint);
		else
        	dMicronToDevice(DMicronPoint, devicePoint);
	}
	
	/**
	 * Used by move, resize and reshape to turn the new AWT values into the units stored in
	 * m_logicBounds.
	 */
	protected void deviceToDMicronCB(Rectangle deviceRect, Rectangle DMicronRect) {
		DMicronContainerI DMicronContainer = getDMicronContainerI();
		if (DMicronContainer != null)
			DMicronContainer.deviceToDMicron(this, deviceRect, DMicronRect);
		else
			deviceToDMicron(deviceRect, DMicronRect);
	}

	protected void deviceToDMicronCB(Dimension deviceSize, Dimension DMicronSize) {
		DMicronContainerI DMicronContainer = getDMicronContainerI();
		if (DMicronContainer != null)
			DMicronContainer.deviceToDMicron(this, deviceSize, DMicronSize);
		else
			deviceToDMicron(deviceSize, DMicronSize);
	}

	protected void deviceToDMicronCB(Point devicePoint, Point DMicronPoint) {
		DMicronContainerI DMicronContainer = getDMicronContainerI();
		if (DMicronContainer != null)
			DMicronContainer.deviceToDMicron(this, devicePoint, DMicronPoint);
		else
			deviceToDMicron(devicePoint, DMicronPoint);
	}
	
	// persistence related methods
	public long getOID() {
		return m_lOID;
	}

	public void setOID(long oid) {
		m_lOID = oid;
	}

	public void setData(SetData setData) throws PersistException {
		// The version is always written; custom data under "CD" is written only when it is
		// Persistable, so other custom data is not saved.
		setData.setInt("CVER", getVersion());

		if (m_CustomData instanceof Persistable) 
			setData.setObject("CD", m_CustomData);
	}

	public void getData(GetData getData) throws PersistException {
		
		int version = 0;
		
		// first get the Version number if number of values greater than zero
		if (getData.getNumberOfValues("CVER") != 0) {
			version = getData.getInt("CVER");
		}
		
		// check the version to see if it's ok to load this file
		if (version < getVersion()) {
			throw new VersionException("Older version of software needed to load this file.");
		}
		else if (version > getVersion()) {
			throw new VersionException("Newer version of software needed to load this file.");
		}
		
		// read custom data if any
		if (getData.getNumberOfValues("CD") != 0) {
			m_CustomData = getData.getObject("CD");
		}
	}

	// Persistence versioning helper functions
	public int getVersion() {
		// Base version; a subclass that raises it also makes getData reject files saved at any
		// other version.
		return 0;		
	}

	public Image getClosedIcon(Applet applet )
	{
		// Each call replaces m_imgUtility with a new ImageUtility bound to this component and
		// passes two relative image paths to loadImage.
		m_imgUtility = new ImageUtility (this);
		Image img = m_imgUtility.loadImage( "images/closedco.gif", "../class/images/closedco.gif" );
		return img;
	}

	public Image getOpenedIcon(Applet applet )
	{
		m_imgUtility = new ImageUtility (this);
		Image img = m_imgUtility.loadImage( "images/openedco.gif", "../class/images/openedco.gif" );
		return img;		
	}

	public String getLabelName()
	{
		// A fixed string, so subclasses report this same name unless they override the method.
		return "corel.af.Component";
	}
}
