/*
 * An AWT panel that hosts the main office container and passes requests from its parent
 * DisplayPanel on to it. Whichever comes first, the first paint or the first startApplication,
 * builds a COfficeUIManager and calls init. init loads COfficeMain by reflection, starts it and
 * adds it to the panel. Later calls cast m_applet to COfficeMain to open applications or
 * documents, move focus, bring a document to the front or shut down. Two parallel vectors record
 * the status bars and names of open documents. These changes are reported to the parent panel, and
 * getOpenDocuments returns them as tables.
 */
package unnamed;

import corel.af.Container;
import corel.af.UIManager;
import corel.af.joi.ComponentBarContainerI;
import corel.af.ui.ComponentBar;
import corel.af.ui.RingLayout;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

public class ApplicationPanel extends Panel implements ComponentBarContainerI, corel.af.joi.ApplicationPanelI
{
	/**
	 * Null until init loads it by reflection or startPIM creates it; every cast in this class
	 * expects a COfficeMain.
	 */
	private Container	m_applet;
	protected COfficeUIManager	m_UIManager;
	private String		m_appletClassName;
	/**
	 * Stays true until init has run; paint and startApplication test it so init runs once, and
	 * handleEvent drops events while it is true.
	 */
	private boolean		m_bFirstPaint = true;
	private DisplayPanel	m_ParentPanel;
        private corel.af.persist.ServerConnection   m_ServerConnection;
	/**
	 * Parallel to m_OpenDocNames: index i here and index i there describe the same document; both
	 * are created lazily by the first addDocument.
	 */
	public	Vector          m_OpenDocuments;
        public  Vector          m_OpenDocNames;

public ApplicationPanel(DisplayPanel pp)
{
	super();
	m_ParentPanel = pp;
	// The null layout lasts only until init installs a RingLayout.
	setLayout( null );

}

public void startApplication(String appName)
{
	// If startApplication arrives before any paint, the UI manager is built and init is run here
	// rather than in paint.
	if (m_bFirstPaint)
	{
        	m_UIManager = new COfficeUIManager(this);
        	setLayout( null );

		init();

		m_bFirstPaint = false;
	}
	
	((COfficeMain)m_applet).newApplication(appName);
	((COfficeMain)m_applet).takeFocus();
	m_applet.layout();
}

public void startDocument(String docSpec)
{
	// The marker is cut off by its length from the start, so "<server>report" becomes "report"; a
	// null docSpec throws here.
	if (docSpec.indexOf("<server>") != -1)
	{
		String	serverDoc = docSpec.substring("<server>".length());
		((COfficeMain)m_applet).serverOpen(serverDoc);
	}
	else
	{
		((COfficeMain)m_applet).localOpen(docSpec);
	}
	m_applet.layout();
	((COfficeMain)m_applet).takeFocus();
}

public void addStatusBar(Component c)
{
	// Components that are not a ComponentBar are ignored without notice.
	if (c instanceof ComponentBar)
		m_ParentPanel.addUIManagerStatusBar((ComponentBar) c);
}

public void addDocument(Component statusBar, String docName)
{
	if (m_OpenDocuments == null)
		m_OpenDocuments = new Vector();

	if (m_OpenDocNames == null)
		m_OpenDocNames = new Vector();
		
	m_OpenDocuments.addElement(statusBar);
	m_OpenDocNames.addElement(docName);
	m_ParentPanel.newDocumentOpened(statusBar);
}

public void removeDocument(Component statusBar, String docName)
{
	// The index is read before removeElement shifts later entries, so the name is removed at the
	// same position; statusBar must have been added earlier, because otherwise i is -1 and
	// removeElementAt throws.
	int i = m_OpenDocuments.indexOf(statusBar);

	m_OpenDocuments.removeElement(statusBar);
	m_OpenDocNames.removeElementAt(i);
	m_ParentPanel.documentClosed(statusBar);
}

public Component getFrontDocument()
{
	return	((COfficeMain)m_applet).getEditingComponent();
}

public void toggleDocSelectedState(Component statusBar)
{
	m_ParentPanel.documentToggledOn(statusBar);
}
	
public void layout()
{
	super.layout();
	if (m_applet != null)
	{
		m_applet.layout();
		m_applet.validate();
	}
}

public void paint(Graphics g)
{
	if (m_ParentPanel.m_bIconView)	// Don't paint if we are the icon
		return;
	if (m_bFirstPaint)		// Initialize on the first paint
	{
	        m_UIManager = new COfficeUIManager(this);
        	init();
		m_bFirstPaint = false;
	}
	// With bounds of 200x100, the outer rectangle spans pixels 0 to 199, and the inner one spans 3
	// to 196, three pixels inside each edge.
	Rectangle	rControl = this.bounds();

	// Draw a square around the entire control
        Color c = g.getColor();
        g.setColor(Color.black);
	g.drawRect(0,0,rControl.width-1,rControl.height-1);
	g.drawRect(3,3,rControl.width-7,rControl.height-7);
        g.setColor(c);
}

public void init( ) 
{
	setLayout(new RingLayout(4));

        m_appletClassName = new String("unnamed.COfficeMain");
        // The caller must have created m_UIManager before calling init; it is initialised here
        // before the applet is handed to it.
        m_UIManager.init();

        Class appletClass;
        try {
            // A load failure is only printed and leaves m_applet null, so the calls that follow
            // then throw.
            appletClass = Class.forName(m_appletClassName);
            try {
                m_applet = (Container) appletClass.newInstance();

            }
            catch (InstantiationException instExc) {
                System.out.println("Instantiation Error : " + instExc.getMessage());
            }
            catch (IllegalAccessException illAccExc) {
                System.out.println("Illegal Access Error : " + illAccExc.getMessage());
            }
        }
        catch (ClassNotFoundException clsNotFoundExc) {
            System.out.println("Class Not Found Error : " + clsNotFoundExc.getMessage());
        }
		//Set the ui manager for the applet
		m_UIManager.setApplet(m_applet);        
		// If the DisplayPanel sits in a DesktopFrame, that frame's m_Applet is used instead, and
		// only an actual Applet is passed on for PIM use.
		java.awt.Container myParent = m_ParentPanel.getParent();
		if (myParent instanceof DesktopFrame)
		{
			myParent = ((DesktopFrame)myParent).m_Applet;
		}
		if (myParent instanceof Applet)
			((COfficeMain)m_applet).setAppletForPIM((Applet)myParent);

        m_applet.init();
		m_applet.start();

		add("Center", m_applet);
       	m_UIManager.showInsertionPoint();
		// The insertion point is shown only for the duration of startEdit and is hidden again
		// straight after.
		m_applet.startEdit(this, m_UIManager);
       	m_UIManager.hideInsertionPoint();
		validate();
		show();
}

// Ignores events until initialized; action events go to this panel first,
// then to the UI manager, then to the superclass.
public boolean handleEvent(Event evt)
{
	if (m_bFirstPaint)
		return false;

	boolean handled = false;
	// Try to handle this event, or pass it to one of our bars
	switch (evt.id)
	{
		case Event.ACTION_EVENT:
			handled = this.action(evt, evt.arg);
			if (!handled)
				handled = m_UIManager.action(evt, evt.arg);
			break;
		default:
			break;
	}
			
	
	// If none of the bars handled the event, or it's not an event
	// that the bars handle, allow a superclass to try.
	if (!handled)
	                handled = super.handleEvent(evt);
	// The idle thread is notified after each event that gets past the initialisation gate, whether
	// or not it was handled.
	m_UIManager.notifyIdleThread( );

	return handled;
}

public Vector	getOpenDocuments()
{
	Hashtable	htDoc;
	String		docName; 
	Vector		docVec = new Vector(10);

	// This returns null rather than an empty vector when nothing is loaded or no document was ever
	// added; for two documents it returns two tables, each keyed DocName and UniqueId.
	if (m_applet == null)
		return null;

	if (m_OpenDocuments == null)
		return null;

        for (int i = 0; i < m_OpenDocuments.size(); i++)
	{
		htDoc = new Hashtable(5);
		docName = (String) m_OpenDocNames.elementAt(i);
		htDoc.put("DocName", docName);
		htDoc.put("UniqueId", m_OpenDocuments.elementAt(i));
		docVec.addElement(htDoc);
	}
	return docVec;
}

public void showDocument(Component uniqueId)
{
	((COfficeMain)m_applet).bringDocumentToFront(uniqueId);
	((COfficeMain)m_applet).takeFocus();

}

	public corel.af.Container getContainer( )
	{
		if (m_applet != null)
			return m_applet;
		return null;
	}

/**
 * If no container was ever loaded, shutdown goes straight to the parent's finalShutDown.
 */
public void prepareOfficeForShutdown()
{
	// If no open apps, just go nuke ourselves.
	if (m_applet != null)
		((COfficeMain)m_applet).closeAllForExit();
	else
		doneOfficeShutdown();
}
public void doneOfficeShutdown()
{
	m_ParentPanel.finalShutDown();
}

public void startPIM()
{
	// This creates the container directly with a plain UIManager and never clears m_bFirstPaint,
	// so a later paint still runs init and replaces m_applet.
	if (m_applet == null)
	{
		m_applet = new COfficeMain();
		UIManager uiMgr = new UIManager(m_applet);
		((COfficeMain)m_applet).setUIManager(uiMgr);
	}

	java.awt.Container myParent = m_ParentPanel.getParent();
	if (myParent instanceof DesktopFrame)
		myParent = ((DesktopFrame)myParent).m_Applet;
	if (myParent instanceof Applet)
		((COfficeMain)m_applet).setAppletForPIM((Applet)myParent);
	((COfficeMain)m_applet).invokePIM();
	
}

};
