/*
 * Shows a popup menu of edit commands for the owner's current selection and handles the item the
 * user picks. createMenu collects the selected corel.af components and, only when the first one is
 * a ShapeComponent, builds the menu and shows it beside that component, keeping the item list for
 * postEvent. postEvent reads the item id from the event argument. Only the Duplicate id calls
 * further code, and every id, known or not, returns true.
 */
package corel.common.drawtools.tools;

import connect.widgets.PopupMenu;

import corel.af.Component;
import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.Selection;
import corel.common.drawtools.shapes.ShapeComponent;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class ContextMenuTool extends Component
{
    public ContextMenuTool(Container owner, Frame frame)
    {
	m_owner = owner;
	m_frame = frame;
    }

    public void createMenu()
    {
	Selection selection = m_owner.getSelection();
	if(selection != null && selection.getCount() > 0)
	{
	    PopupMenu menu;
	    
	    m_items = doSort(selection);
	    Component cmp = (Component)m_items.firstElement();
	    String szTip = "";

	    if (cmp instanceof ShapeComponent)
	    {
		menu = new PopupMenu(this, m_frame, szTip, 0);
		menu.addItem("Undo Create", nUndo  , true);
		menu.addItem("Redo"       , nRedo  , false);
		menu.addSeparator();

		//select menu items
		menu.addItem("Cut"        , nCut   , true);
		menu.addItem("Copy"       , nCopy  , true);
		menu.addItem("Paste"      , nPaste , false);
		menu.addItem("Delete"     , nDelete, true);
		menu.addItem("Duplicate"  , nDuplicate , true);

		menu.addSeparator();
		menu.addItem("Zoom In"    , nZoomIn , true);
		menu.addItem("Zoom Out"   , nZoomOut, true);

		menu.addSeparator();
		menu.addItem("What's this?", nWhatThis, false);
		menu.addItem("Properties" , nProperties, true);

		{
		    Rectangle r = cmp.bounds();
		    Point  p = m_frame.location();
		    m_menu = menu;
		    // Places the menu at the component's right edge and top, offset by the frame's screen
		    // location; a frame at (100,50) and bounds (10,20,30,40) give (140,70).
		    menu.show(p.x + r.x + r.width, p.y + r.y);
		}
	    }
	}
    }

    /**
     * Keeps selection order and drops elements that are not corel.af components; createMenu's
     * firstElement then takes the first kept element and throws NoSuchElementException if none
     * were kept.
     */
    public Vector doSort(Selection selection)
    {
	Vector list = new Vector();
	java.awt.Component cmp;
	ComponentEnum componentEnum = selection.getComponentEnum();
	while (componentEnum.hasMoreElements())
	{
	    cmp = (java.awt.Component)componentEnum.nextElement();
	    if (cmp instanceof Component)
	    {
		list.addElement((Component)cmp);
	    }
	}
	return list;
    }

    public boolean postEvent(Event evt)
    {
	// An event whose arg is not an Integer falls back to id 0, which matches no menu item.
	Integer id = new Integer(0);
	if (evt.arg instanceof Integer)
	{
	    id = (Integer)evt.arg;
	}
	
	if (id.intValue() == nUndo)
	{
	    return true;
	}

	if (id.intValue() == nRedo)
	{
	    return true;
	}

	if (id.intValue() == nCut ||
	    id.intValue() == nCopy ||
	    id.intValue() == nPaste ||
	    id.intValue() == nDelete)
	{
	    return true;
	}

	if (id.intValue() == nDuplicate)
	{
	    // Uses the items stored by the last createMenu call, so createMenu must have run first.
	    duplicate((Component)m_items.firstElement());
	    return true;
	}

	if (id.intValue() == nZoomIn ||
	    id.intValue() == nZoomOut)
	{
	    return true;
	}

	if (id.intValue() == nWhatThis)
	{
	    return true;
	}

	if (id.intValue() == nProperties)
	{
	    return true;
	}
	
	return true;
    }

    public void duplicate(Component cmp)
    {
	// Returns without effect when there is no owner or no component.
	if (m_owner == null || cmp == null)
	{
	    return;
	}
	
	Rectangle compRect = cmp.bounds();
	m_owner.getActiveContainerView();
    }

    public int getVersion()
    {
	return 1;
    }

    /**
     * These item ids are passed to addItem and compared in postEvent, so they must stay distinct.
     */
    static final public int nUndo       = 901;
    static final public int nRedo       = 902;
    static final public int nCut        = 903;
    static final public int nCopy       = 904;
    static final public int nPaste      = 905;
    static final public int nDelete     = 906;
    static final public int nDuplicate  = 907;
    static final public int nZoomIn     = 908;
    static final public int nZoomOut    = 909;

    static final public int nWhatThis   = 910;
    static final public int nProperties = 911;

    Container	m_owner;
    Frame       m_frame;
    PopupMenu   m_menu;
    Vector      m_items;
}
