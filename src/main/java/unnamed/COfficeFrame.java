/*
 * The top-level frame for the office container. Both constructors initialise it with the
 * COfficeMain class name and the base title, and createUIManager supplies a COfficeUIManager.
 * initMenuBar builds the menus and makes the Document menu the insertion point. Closing happens in
 * two steps: close asks COfficeMain to close everything, and only an IdCloseCompleted action logs
 * off and really closes the frame.
 */
package unnamed;

import corel.af.Frame;
import corel.af.joi.MenuI;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Rectangle;

public class COfficeFrame extends Frame
{
public static final String IdCloseCompleted = "OfficeCloseCompleted";

	/**
	 * Set only by the stub constructor, so it is null when the no-argument constructor was used.
	 */
	AppletStub		m_appletStub;

public COfficeFrame()
{
	this.init("unnamed.COfficeMain");
	this.setTitle("");
}

public AppletStub	getAppletStub()
{
	return	m_appletStub;
}

public COfficeFrame(AppletStub stub)
{
	super(stub);
	this.init("unnamed.COfficeMain");
	this.setTitle("");
	m_appletStub = stub;
}

protected void createUIManager()
{
	m_UIManager = new COfficeUIManager(this);
}

public void initMenuBar()
{
	super.initMenuBar();
	
	MenuI	m;
	MenuI	docMenu;

	m = m_UIManager.addMenu("File");
	m.addMenuItem("New");
	m.addMenuItem("Open...");
	m.addMenuItem("Close");
	m.addSeparator();
	m.addMenuItem("Log On...");
	m.addMenuItem("Log Off");
	m.addSeparator();
	m.addMenuItem("Save");
	m.addMenuItem("Save As...");
	m.addMenuItem("Save All");
	m.addSeparator();

	m = m_UIManager.addMenu("Edit");
	m.addMenuItem("Undo");
	m.addMenuItem("Redo");

	m = m_UIManager.addMenu("View");
	m.addMenuItem("Toolbars");

	m = m_UIManager.addMenu("Document");
	m.addMenuItem("Next");
	m.addMenuItem("Previous");
	docMenu = m;

	m = m_UIManager.addMenu("Tree View");
	m.addMenuItem("Open Tree");
	m.addMenuItem("Close Tree");

	m = m_UIManager.addMenu("Help");
	m.addMenuItem("About Corel Office for Java...");

	// Components are inserted at the Document menu.
	m_UIManager.setInsertionPoint(docMenu);   // set insertion point at the 'Document' menu
}

protected void initToolBar() {
}

protected final boolean isOSSolaris() {
	return(System.getProperty("os.name").startsWith("Solaris"));
}

public boolean action(Event evt, Object obj)
{
	boolean handled = false;
	if (obj != null)
	{
		// Receiving IdCloseCompleted is the second step of closing, and it ends in super.close.
		if (obj.equals(IdCloseCompleted))
		{
			closeCompleted();
			handled = true;
		}
	}
	
	if (!handled)
		handled = super.action(evt, obj);

	return handled;
}

public synchronized void	show()
{
	super.show();

	// Shrink and restore the frame to force a relayout
	java.awt.Rectangle	r = this.bounds();
	// The bounds are read once, so the frame ends up 8 pixels larger than before: 640x480 becomes
	// 632x472 and then 648x488.
	reshape(r.x, r.y, r.width-8, r.height-8);
	reshape(r.x, r.y, r.width+8, r.height+8);
	invalidate();
}

public void setTitle(String t)
{
	String	fullTitle = "Corel Office for Java";
	// An empty title leaves only the base name; "Report" gives the base name, " - " and then
	// "Report".
	if (!t.equals(""))
		fullTitle = fullTitle + " - " + t; 
	super.setTitle(fullTitle);
}

/**
 * This returns true in both branches, but the frame itself closes only later, in closeCompleted.
 */
public boolean	close()
{
	Applet	app = getApplet();
	if (app instanceof COfficeMain)
	{
		((COfficeMain) app).closeAllForExit();
		return true;
	}
	return true;
}

private void closeCompleted()
{
	// Log off from the server
	Applet	app = getApplet();
	if (app instanceof COfficeMain)
	{
		((COfficeMain) app).serverLogoff();
	}
	super.close();
}
};
