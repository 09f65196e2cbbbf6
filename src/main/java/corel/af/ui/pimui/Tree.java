package corel.af.ui.pimui;

import corel.pim.common.util.Assert;
import corel.af.util.pimutil.filters.GrayImageFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.image.FilteredImageSource;
import java.util.Enumeration;
import java.util.Vector;

public class Tree extends Panel implements IItemContainer, IEditText
{
    /** Style Constants */
    public final static int	HAS_LINES			= 0x00000001;
    public final static int	LINES_AT_ROOT			= 0x00000002;
    public final static int	HAS_BUTTONS			= 0x00000004;
    public final static int	MULTIPLE_SELECTION		= 0x00000008;
    public final static int	DISABLE_DRAG_DROP		= 0x00000010;
    public final static int	SHOW_SELECTION_ALWAYS		= 0x00000020;
    public final static int	SHOW_SELECTION_OPEN		= 0x00000040;
    public final static int	EDIT_LABELS			= 0x00000080;
    public final static int	BORDER				= 0x00000100;	// not implemented
    public final static int	BORDER_INSET_3D			= 0x00000200;	// not implemented
    public final static int	BORDER_RAISED_3D		= 0x00000400;	// not implemented

    /** Add location constants */
    public final static int	ADD_FIRST			= 1;
    public final static int	ADD_LAST			= 2;
    public final static int	ADD_SORTED			= 3;

    /** getItem() Flag constants */
    public final static int	GET_NEXT			= 1;
    public final static int	GET_NEXTVISIBLE			= 2;
    public final static int	GET_PREV			= 3;
    public final static int	GET_PREVVISIBLE			= 4;
    public final static int	GET_PARENT			= 5;
    public final static int	GET_CHILD			= 6;
    public final static int	GET_ROOT			= 7;
    public final static int	GET_FOCUS			= 8;
    public final static int	GET_NEXTSELECTED		= 9;
    public final static int	GET_PREVSELECTED		= 10;

    public final static int	ENTIRE_TREE			= 0x00004000;

    /** Root node */
    protected Item		root = new Item ("Root", Item.ALLOW_STATE2, Item.STATE2, null, null, null);
    protected Item		currentRoot = root;

    /** Size constants */
    protected int		style;
    protected Color		connectingLinesColor;
    protected Color		expandingButtonsColor;
    protected int		lineHeight = 18;
    protected int		lineIndent = 18;
    protected static int	extraWidth = 18;

    /** Selection & focus */
    protected Vector	selectedNodes = new Vector();
    protected boolean	hasFocus = false;
    protected Item	focusNode;

    /** Drag 'n drop control */
    final protected static int		DRAG_NONE = 0;
    final protected static int		DRAG_ENABLED = 1;
    final protected static int		DRAG_STARTED = 2;
    final protected static int		DRAG_EDITOR = 3;
    final protected static int		DRAG_SUSPEND = 4;
    protected int		dragState;
    protected Item	dropNode;

    /** The vertical scrollbar */
    protected PIMScrollbar	vBar;
    protected int		oldVValue;
    protected PIMScrollbar	hBar;
    protected int		oldHValue;

    /** Minimun pixel width for the editbox */
    protected int		minEditorWidth = 60;

    /** Edit control */
    final protected static int		EDIT_NONE = 0;
    final protected static int		EDIT_ENABLED = 1;
    final protected static int		EDIT_STARTED = 2;
    final protected static int		EDIT_STOPPING = 3;
    protected int		editState;
    protected TextEditor	editor;
    protected Rectangle		editMouseCapture;
    protected Graphics		editGraphics;
    protected int		oldCursor = -1;

    /** flag to turn on/off repaint */
    protected boolean	repaintOff = false;

    // Cached copies of the fonstmetrics stored in the instance to improve performance...
    private FontMetrics	fmNormal;
    private FontMetrics	fmBold;
    private FontMetrics	fmItalic;
    private FontMetrics	fmBoldItalic;


    /**
     * Convenience constructor that simply calls
     * Tree( <b>style</b>=HAS_LINES | HAS_BUTTONS | SHOW_SELECTION_ALWAYS );
     */
    public Tree ()
    {
	this (HAS_LINES | HAS_BUTTONS | SHOW_SELECTION_ALWAYS);
    }

    /**
     * Convenience constructor that simply calls
     * Tree( style, <b>connectingLinesColor</b>=null, <b>expandingButtonsColor</b>=null );
     */
    public Tree (int style)
    {
	this (style, null, null);
    }

    /**
     * Default constructor
     */
    public Tree (int style, Color connectingLinesColor, Color expandingButtonsColor)
    {
	// set up root node
	root.containerData = new TreeItemInfo();
	((TreeItemInfo)root.containerData).depth = -1;

	// store away member variables
	this.style = style;
	if (connectingLinesColor == null)		connectingLinesColor = Color.gray;
	this.connectingLinesColor = connectingLinesColor;
	if (expandingButtonsColor == null)		expandingButtonsColor = Color.black;
	this.expandingButtonsColor = expandingButtonsColor;

	// base class setup
	setBackground (DesktopColors.window);
	setForeground (DesktopColors.windowText);	
	setFont (new Font ("Helvetica", Font.PLAIN, 12));
	super.setLayout (null);

	// scrollbar setup
	vBar = new PIMScrollbar (Scrollbar.VERTICAL);
	vBar.setBackground (DesktopColors.scrollbar);
	vBar.setValue (0);
	super.add (vBar, -1);

	hBar = new PIMScrollbar (Scrollbar.HORIZONTAL);
	hBar.setBackground (DesktopColors.scrollbar);
	hBar.setValue (0);
	super.add (hBar, -1);

	// edit control setup
	if ((style & EDIT_LABELS) != 0)	editor = new TextEditor (false, getFont(), getForeground(), getBackground());
    }

    /**
     * (Documented in parent class)
     */
    public void setFont (Font f)
    {
	super.setFont (f);

	// grab the font out of the instance (it's in purpose and not the same as f)
	Font font = getFont();
	String name = font.getName();
	int style = font.getStyle();
	int size = font.getSize();

	// reset cached fontmetrics
	fmNormal = getFontMetrics (font);
	fmBold = getFontMetrics (new Font (name, (style | Font.BOLD), size));
	fmItalic = getFontMetrics (new Font (name, (style | Font.ITALIC), size));
	fmBoldItalic = getFontMetrics (new Font (name, (style | Font.BOLD | Font.ITALIC), size));
    }

    /**
     * don't let a layout manager abritrarily change things
     */
    public void setLayout (LayoutManager mgr)
    {
    }

    /**
     * not used (required by Container)
     */
    public Component add (Component comp, int nPosition)
    {
	return null;
    }

    /**
     * not used (required by Container)
     */
    public int countComponents()
    {
	return 0;
    }

    /**
     * not used by the tree itself; AWT asks it for the scroll bars by index when it shows them
     */
    public Component getComponent (int nIndex)
    {
	return super.getComponent (nIndex);
    }

    /**
     * not used (required by Container)
     */
    public Component[] getComponents()
    {
	return new Component[0];
    }

    /**
     * not used (required by Container)
     */
    public void remove (Component comp)
    {
    }

    /**
     * not used (required by Container)
     */
    public void removeAll()
    {
    }

    /**
     *	isRepaintOff
     */
    public boolean isRepaintOff ()
    {
 	return repaintOff;
    }

    /**
    * setRepaintOff
    */
    public void setRepaintOff (boolean off)
    {
	repaintOff = off;
	if (!off)	repaint();
    }

    /**
     * Sets the minimum width in pixels for the edit control. Default is 60.
     *
     *  @param  minEditorWidth  minimum edit cell width in pixels
     */
    public boolean setMinEditorWidth (int minEditorWidth)
    {
	// try to change during edit, fail...
	if (editState == EDIT_STARTED)	return false;

	// okay, we can continue
	this.minEditorWidth = minEditorWidth;
	return true;
    }

    /**
     * Gets the minimum width in pixels for the edit control.
     *
     *  @return int		  minimum edit cell width in pixels
     */
    public int getMinEditorWidth()
    {
	return minEditorWidth;
    }

    /**
     * Gets the current style created on constructing the component.
     *
     *  @return int		  constant combination of above styles
     */
    public int getStyle()
    {
	return style;
    }

    /**
     * Modifies the current style.  If switching from MULTIPLE_SELECTION with several nodes selected, all nodes will be unselected.
     *
     *  @param  newStyle	  constant combination of above styles
     */
    public synchronized void setStyle (int newStyle)
    {
	// test for removal of MULTIPLE_SELECTION
	if ( ((newStyle & MULTIPLE_SELECTION) == 0) && (selectedNodes.size() > 1) )	unselectAllNodes(true);

	// test for removal of Drag&Drop
	if ( ((newStyle & DISABLE_DRAG_DROP) != 0) )
	{
	    dragState = DRAG_NONE;
	    dropNode = null;
	}

	// test for removal of EDIT_LABELS and kill the edit control
	if ( ((newStyle & EDIT_LABELS) != 0) )
	    editor = new TextEditor (false, getFont(), getForeground(), getBackground());
	else
	{
	    if (editState == EDIT_STARTED)
	    {
		editState = EDIT_STOPPING;
		editor.deactivate();
	    }
	    editor = null;
	}

	// set it and repaint
	style = newStyle;
	if (!repaintOff)	repaint();
    }

    /**
     * Adds the specified style if it doesn't already exist.
     */
    public void addStyle (int s)
    {
	setStyle ((style | s));
    }

    /**
     * Removes the specified style if it does exist.
     */
    public void removeStyle (int s)
    {
	setStyle ((style & ~s));
    }

    /**
     * Sets the color for drawing the connecting lines in the tree.
     *
     *  @param  color		  the color to paint the connecting lines
     *
     *  @return Color		  the previous line color
     */
    public synchronized Color setConnectingLines (Color color)
    {
	if (color == null)	throw new NullPointerException();
	Color oldLinesColor = connectingLinesColor;
	connectingLinesColor = color;
	if (!repaintOff)	repaint();
	return oldLinesColor;
    }

    /**
     * Sets the color for drawing the buttons that expand/collapse a sub-tree in the tree.
     *
     *  @param  color		  the color to paint the button edges
     *
     *  @return Color		  the previous line color
     */
    public synchronized Color setExpandingLines (Color color)
    {
	if (color == null)	throw new NullPointerException();
	Color oldLinesColor = expandingButtonsColor;
	expandingButtonsColor = color;
	if (!repaintOff)	repaint();
	return oldLinesColor;
    }

    /**
     * (Documented in IItemContainer)
     */
    public int getItemDepth (Item item) throws ItemContainerException
    {
	try
	{
	    return ((TreeItemInfo)item.containerData).depth;
	}
	catch (ClassCastException e)
	{
	    throw new ItemContainerException (item.label);
	}
    }

    /**
     * (Documented in IItemContainer)
     */
    public boolean isEditMode()
    {
	if (editState != EDIT_STARTED)	return false;
	else				return true;
    }

    /**
     * (Documented in IItemContainer)
     */
    public TextEditor getEditControl()
    {
	if (editState == EDIT_STARTED)	return editor;
	else				return null;
    }

    /**
     * (Documented in IItemContainer)
     */
    public TextEditor editItem (Item item)
    {
	if (editor != null)	editNode (item, false);
	return editor;
    }

    /**
     * The amount of pixels to indent each sub-level in the hierarchical tree (Default is 18).
     *
     *  @return int			   the indent
     */
    public int getIndent()
    {
	return lineIndent;
    }

    /**
     * The amount of pixels to indent each sub-level in the hierarchical tree (Default is 18).
     *
     *  @param indent			   the indent
     */
    public void setIndent (int indent)
    {
	// leave room for the buttons and connecting lines
	if (indent < 12)	indent = 12;
	lineIndent = indent;
	if (!repaintOff)	repaint();
    }

    /**
     * (Documented in IItemContainer)
     */
    public int getChildCount (Item p) throws ItemContainerException
    {
	if (p == null)	p = currentRoot;

	try
	{
	    return ((TreeItemInfo)p.containerData).numChild;
	}
	catch (ClassCastException e)
	{
	    throw new ItemContainerException (p.label);
	}	
    }

    /**
     * (Documented in IItemContainer)
     */
    public int getVisibleChildCount (Item p) throws ItemContainerException
    {
	if (p == null)	p = currentRoot;

	try
	{
	    return ((TreeItemInfo)p.containerData).numVisibleChild;
	}
	catch (ClassCastException e)
	{
	    throw new ItemContainerException (p.label);
	}	
    }

    /**
     * (Documented in IItemContainer)
     */
    public int getChildDepth (Item p) throws ItemContainerException
    {
	if (p == null)	p = currentRoot;

	try
	{
	    return ((TreeItemInfo)p.containerData).maxChildDepth;
	}
	catch (ClassCastException e)
	{
	    throw new ItemContainerException (p.label);
	}
    }

    /**
     * (Documented in parent class)
     */
    public Dimension minimumSize ()
    {
	return new Dimension (100, 5 * lineHeight);
    }

    /**
     * (Documented in parent class)
     */
    public Dimension preferredSize()
    {
	int width = ((TreeItemInfo)currentRoot.containerData).maxVisibleChildWidth;
	int height = ((TreeItemInfo)currentRoot.containerData).numVisibleChild * lineHeight;
	return new Dimension (width, height);
    }

    /**
     * (Documented in parent class)
     */
    public void layout()
    {
	adjustScrollbars();
    }

    /**
     * handles scrollbar updates
     */
    public boolean handleEvent (Event e)
    {
	// doing this relieves us of multicast events from the scrollbars!
	if (e.target == vBar)
	{
	    // Editing stops on any real scroll, since the editor box is drawn at fixed pixel
	    // positions.
	    if (vBar.getValue() != oldVValue)
	    {
		oldVValue = vBar.getValue();
		if (editState == EDIT_STARTED)
		{
		    editState = EDIT_STOPPING;
		    editor.deactivate (true);
		}
		repaint();
	    }
	    return false;
	}
	if (e.target == hBar)
	{
	    if (hBar.getValue() != oldHValue)
	    {
		oldHValue = hBar.getValue();
		if (editState == EDIT_STARTED)
		{
		    editState = EDIT_STOPPING;
		    editor.deactivate (true);
		}
		repaint();
	    }
	    return false;
	}

	// let the base implementation handle it
	return super.handleEvent (e);
    }

    /**
     * Notify parent of Action event
     *
     *  @param  item the item that currently has the focus
     */
    protected void notifyActionEvent (Item item)
    {
	deliverEvent (new Event (this, Event.ACTION_EVENT, item));
    }

    /**
     * Notify parent of List events.
     *
     *  @param  item the item that's status changed
     *  @param  eventID constant: one of { LIST_SELECT (selected), LIST_DESELECT (deselected)  }
     */
    protected void notifyListEvent (Item item, int eventID)
    {
	Assert.notFalse (eventID == Event.LIST_SELECT || eventID == Event.LIST_DESELECT);
	deliverEvent (new Event (this, eventID, item));
    }

    /**
     * Notify parent of Tree events
     *
     *  @param  item the item that's status changed
     *  @param  eventID the tree event id
     */
    protected void notifyTreeEvent (Item item, int eventID)
    {
	deliverEvent (new TreeEvent (this, eventID, item));
    }

    /**
     * (Documented in IItemContainer)
     */
    public synchronized Item addItem (Item item, Item container, int method) throws ItemContainerException
    {
	if (item != null)
	{
	    // get infos
	    if (container == null)	container = currentRoot;
	    TreeItemInfo pii = null;
	    TreeItemInfo iii = null;
	    try
	    {
		// get valid infos for these items
		pii = (TreeItemInfo)container.containerData;
		iii = (TreeItemInfo)item.containerData;
	    }
	    catch (ClassCastException e)
	    {
		// A bad container is reported as an error, but item data of the wrong type is just dropped
		// and replaced with fresh tree data.
		if (pii == null)	throw new ItemContainerException (container.label);
		item.containerData = null;
	    }
	    if (iii == null)
	    {
		iii = new TreeItemInfo();
		item.containerData = iii;
	    }

	    // add this item into it's new home
	    addNodeToParent (item, container, method);

	    // always store the label and image width
	    FontMetrics fm = fmNormal;
    	    if ((item.style & Item.BOLD) != 0)
	    {
    		if ((item.style & Item.ITALIC) != 0)
    		    fm = fmBoldItalic;
        	else
       		    fm = fmBold;
    	    }
    	    else if ((item.style & Item.ITALIC) != 0)
    	        fm = fmItalic;
	    iii.labelWidth = fm.stringWidth (item.label) + 4;
	    if (item.imageDefault != null)
		iii.imageWidth = item.imageDefault.getWidth (this);
	    else
		iii.imageWidth = 0;
	    // Depth is one more than the container's; the hidden root has depth -1, so its direct
	    // children have depth 0.
	    iii.depth = pii.depth + 1;
	    item.container = this;

	    // validate item's state and style
	    if ((item.state & Item.FOCUSED) != 0)		item.state &= ~Item.FOCUSED;

	    // store in list if selected
	    if ((item.state & Item.SELECTED) != 0)
	    {
		// Without MULTIPLE_SELECTION an item added as selected replaces any earlier selection,
		// which keeps the list at one entry at most.
		if ((style & MULTIPLE_SELECTION) == 0 && selectedNodes.size() != 0)	unselectAllNodes(repaintOff);
		selectedNodes.addElement (item);
	    }

	    // fix its parentness or childness..edness
	    if (iii.firstChild != null)
		validateChildren (item);

	    // do a calc and adjust as these children are new and thus visible
	    calcSize (item, true, false, false, 0);
	    adjustScrollbars();
	    if (!repaintOff)	repaint();
	}
	return item;
    }

    /**
     * removes all children of the given item (the whole tree for null)
     */
    public synchronized void removeAllChildItems (Item p)
    {
	try
	{
	    // bag the repaints, when they are set off it plays havoc!
	    boolean isRepaintToBeSet = !isRepaintOff();
	    setRepaintOff (true);

	    // test for user root
	    if (p == null)	p = root;

	    // loop thru children and kill home
	    Item child = ((TreeItemInfo)p.containerData).firstChild;
	    while (child != null)
	    {
		// The next sibling is read before removal because removeItem clears nextAtDepth.
		Item next = ((TreeItemInfo)child.containerData).nextAtDepth;
		removeItem (child);
		child = next;
	    }
	    if (isRepaintToBeSet)	setRepaintOff (false);
	}
	catch (ClassCastException e)
	{
	}
	catch (ItemContainerException e)
	{
	}	
    }

    /**
     * (Documented in IItemContainer)
     */
    public synchronized void removeItem (Item item) throws ItemContainerException
    {
	// validate item
	if (item != null && item != root)
	{
	    try
	    {
		// get everything from item
		TreeItemInfo iii = (TreeItemInfo)item.containerData;
		// The sizes are taken off while the item is still linked to its parent, since calcSize
		// walks up through iii.parent, which is cleared below.
		calcSize (item, false, false, false, 0);
		adjustScrollbars();

		// fix the siblings
		if (iii.previousAtDepth == null)
		{
		    ((TreeItemInfo)iii.parent.containerData).firstChild = iii.nextAtDepth;
		    if (iii.nextAtDepth != null)
			((TreeItemInfo)iii.nextAtDepth.containerData).previousAtDepth = null;
		}
		else
		{
		    ((TreeItemInfo)iii.previousAtDepth.containerData).nextAtDepth = iii.nextAtDepth;
		    // The sibling links are doubly linked, so both neighbours are patched before this
		    // item's own links are cleared.
		    if (iii.nextAtDepth != null)
			((TreeItemInfo)iii.nextAtDepth.containerData).previousAtDepth = iii.previousAtDepth;
		}
		iii.previousAtDepth = null;
		iii.nextAtDepth = null;
		iii.parent = null;

		// fix selection and focus
		if ((item.state & Item.SELECTED) != 0)		selectedNodes.removeElement (item);
		// Selected descendants of a removed branch are also dropped from selectedNodes so that the
		// list never holds nodes outside the tree.
		if (iii.firstChild != null)		unselectChildren (item);	// warning:  recursion!
		if (focusNode == item)
		{
		    item.state &= ~Item.FOCUSED;
		    focusNode = null;
		}
		if (!repaintOff)	repaint();
		return;
	    }
	    catch (ClassCastException e)
	    {
		throw new ItemContainerException();
	    }
	}
    }

    /**
     * (Documented in IItemContainer)
     */
    public Item getItem (Item item, int method) throws ItemContainerException
    {
	// doing this makes everything much cleaner
	Item parent = currentRoot;
	if ((method & ENTIRE_TREE) != 0)	parent = root;

	// get parent's info
	try
	{
	    TreeItemInfo pii = (TreeItemInfo)parent.containerData;

	    // now base this off of flag and get desired item
	    switch (method)
	    {
		case GET_FOCUS:			item = focusNode;
						break;
		case GET_NEXT:			if (item == null)	item = pii.firstChild;
						else			item = ((TreeItemInfo)item.containerData).nextAtDepth;
						break;
		case GET_PREV:			if (item == null)
						{
						    item = pii.firstChild;
						    TreeItemInfo iii = (TreeItemInfo)item.containerData;
						    while (iii.nextAtDepth != null)
						    {
							item = iii.nextAtDepth;
							iii = (TreeItemInfo)item.containerData;
						    }
						}
						else			item = ((TreeItemInfo)item.containerData).previousAtDepth;
						break;
		case GET_NEXTVISIBLE:		if (item == null)	item = parent;
						item = getNextVisibleNode (item, Item.HIDDEN);
						break;
		case GET_PREVVISIBLE:		if (item == null)
						{
						    item = pii.firstChild;
						    TreeItemInfo iii = (TreeItemInfo)item.containerData;
						    while (iii.nextAtDepth != null)
						    {
							item = iii.nextAtDepth;
							iii = (TreeItemInfo)item.containerData;
						    }
						    if ((item.state & 0x800000) != 0)
							item = getLastVisibleInSubTree (item, Item.HIDDEN);
						    else
							item = getPreviousVisibleNode (item, Item.HIDDEN);
						}
						else			item = getPreviousVisibleNode (item, Item.HIDDEN);
						break;
		// GET_PARENT gives null for a top level node instead of returning the root.
		case GET_PARENT:		item = ((TreeItemInfo)item.containerData).parent;
						if (item == parent)	item = null;
						break;
		case GET_CHILD:			item = ((TreeItemInfo)item.containerData).firstChild;
						break;
		case GET_ROOT:			TreeItemInfo iii = (TreeItemInfo)item.containerData;
						while (iii.parent != parent)
						{
						    item = iii.parent;
						    iii = (TreeItemInfo)item.containerData;
						}
						break;
		case GET_NEXTSELECTED:		if (item == null)
						{
						    if (selectedNodes.size() > 0)
							item = (Item)selectedNodes.firstElement();
						    else
							item = null;
						}
						else
						{
						    int index = selectedNodes.indexOf (item);
						    if (++index >= selectedNodes.size())
							item = null;
						    else
							item = (Item)selectedNodes.elementAt (index);
						}
						break;
		case GET_PREVSELECTED:		if (item == null)
						{
						    if (selectedNodes.size() > 0)
							item = (Item)selectedNodes.lastElement();
						    else
							item = null;
						}
						else
						{
						    int index = selectedNodes.indexOf (item);
						    if (--index < 0)
							item = null;
						    else
							item = (Item)selectedNodes.elementAt (index);
						}
						break;
		default:			item = null;
						break;
	    }
	    return item;
	}
	catch (ClassCastException e)
	{
	    throw new ItemContainerException();
	}
    }

    /**
     * (Documented in parent class)
     */
    public void reshape (int x, int y, int width, int height)
    {
	super.reshape (x, y, width, height);
	adjustScrollbars();
    }

    /**
     * Just paint without calling super.update(g) to avoid flicker
     *
     *  @param  g  component graphics
     */
    public void update (Graphics g)
    {
	paint (g);
    }

    /**
     * Paints component
     *
     *  @param  g  component graphics
     */
    public void paint (Graphics g)
    {
	try
	{
	    // setup
	    Item item = getNextVisibleNode (currentRoot, Item.HIDDEN);
	    Dimension size = size();
	    if (vBar.isVisible())	size.width -= vBar.preferredSize().width;
	    if (hBar.isVisible())	size.height -= hBar.preferredSize().height;

	    // fill bottom,right edges with standard background
	    g.setColor (DesktopColors.ctrlFace);
	    g.fillRect (size.width, size.height, vBar.preferredSize().width, hBar.preferredSize().height);

	    // clip to the area left of and above the scrollbars
	    g.clipRect (0, 0, size.width, size.height);

	    // setup vars
	    TreeItemInfo iii = (TreeItemInfo)currentRoot.containerData;
	    int baseLine = iii.depth + 1;
	    int depth = iii.maxChildDepth;
	    // The scrollbar value is kept in units of 1024 per line, so dividing gives the first
	    // visible line; a value of 3072 makes line start at -3, and rows with a negative line are
	    // walked but not drawn.
	    int line = -(vBar.getValue() / 1024);
	    int maxLine = (int)Math.ceil (size.height / lineHeight);
	    int y = line * lineHeight;
	    boolean bLines = (style & HAS_LINES) != 0;
	    boolean bLineRoot = (style & LINES_AT_ROOT) != 0;
	    boolean bButtons = (style & HAS_BUTTONS) != 0;
	    boolean [] aboveAtDepth = new boolean [depth];

	    // loop through all visible lines to paint
	    boolean bMore = false;
	    while (item != null)
	    {
		// setup vars
		iii = (TreeItemInfo)item.containerData;
		int firstDepth = iii.depth - baseLine;
		int widthExtra = 0;
		int indentExtra = 0;
		int x = -hBar.getValue();
		boolean bDrawButton = bButtons && (bLineRoot || firstDepth != 0) && (item.style & Item.ALLOW_STATE2) != 0 && iii.firstChild != null;
		bMore = moreAtDepth (item);
		aboveAtDepth [firstDepth] = bMore && (firstDepth != 0 || bLineRoot);

		// finish updating vars and draw if visible atm
		if (line > maxLine)	break;

		if (line >= 0)
		{
		    // clear line and reset connecting lines color
		    g.setColor (getBackground());
		    g.fillRect (0, y, size.width, lineHeight);
		    g.setColor (connectingLinesColor);

		    // get to work
		    for (int i=0; i<=firstDepth; i++)
		    {
			if (i == firstDepth)
			{
			    // draw parent button, connecting line and icon(label
			    if (bDrawButton)
			    {
				indentExtra = lineIndent;
				g.drawRoundRect (x+2, y+4, 8, 8, 2, 2);
				g.setColor (expandingButtonsColor);
				g.drawLine (x+4, y+8, x+8, y+8);
				if ((item.state & Item.STATE2) == 0)	g.drawLine (x+6, y+6, x+6, y+10);
				g.setColor (connectingLinesColor);
			    }
			    if (bLines && (bLineRoot || firstDepth != 0))
			    {
				indentExtra = lineIndent;
				if (firstDepth != 0 || (bLineRoot && i == 0 && iii.previousAtDepth != null))
				{
				    // draw the top vertical only if you're not at the very first root
				    for (int j=0; j<=2; j+=2)	g.drawLine (x+6, y+j, x+6, y+j);
				    if (!bDrawButton)		for (int j=4; j<=6; j+=2)	g.drawLine (x+6, y+j, x+6, y+j);
				}
				if (!bDrawButton)
				{
				    // draw the lines leading up to the icon
				    for (int j=6; j<=10; j+=2)	g.drawLine (x+j, y+8, x+j, y+8);
				}
				for (int j=12; j<lineIndent; j+=2)
				    g.drawLine (x+j, y+8, x+j, y+8);

				// draw the bottom connecting line only if this isn't the last line/sibling at depth
				if (bMore && (firstDepth != 0 || bLineRoot))
				{
				    if (!bDrawButton)
				    {
					// draw the dots where a button would be to connect siblings
					for (int j=10; j<=12; j+=2)	g.drawLine (x+6, y+j, x+6, y+j);
				    }
				    for (int j=14; j<=16; j+=2)	g.drawLine (x+6, y+j, x+6, y+j);
				}
			    }

			    // draw the icon and label
			    paintNode (g, item, iii, x+indentExtra, y, false, 0);
			    g.setColor (connectingLinesColor);
			}
			else
			{
			    // draw the lines
			    if (bLines && aboveAtDepth [i])
				for (int j=0; j<=16; j+=2)
				    g.drawLine (x+6, y+j, x+6, y+j);
			}

			// update x
			if (i == 0)
			{
			    if ((bLineRoot && (bLines || bButtons)) || (!bLines && !bButtons))
				widthExtra = lineIndent;
			}
			else
			    widthExtra = lineIndent;
			x += widthExtra;
		    }
		}

		// update line and y
		line++;
		y += lineHeight;
		item = getNextVisibleNode (item, Item.HIDDEN);
	    }

	    // clear any null space at the bottom of the list
	    if (y < size.height)
	    {
   		g.setColor (getBackground());
		g.fillRect (0, y, size.width, size.height - y);
	    }
	}
	catch (ClassCastException e) {}

	// draw edit control
	if (editState == EDIT_STARTED)
	{
	    g.setColor (Color.black);
	    g.drawRect (editMouseCapture.x, editMouseCapture.y, editMouseCapture.width-1, editMouseCapture.height-1);
	    editor.paint();
	}
    }

    /**
     * (Documented in parent class)
     */
    public boolean keyDown (Event e, int key)
    {
	if (editState == EDIT_STARTED)
	{
	    editor.keyDown (e, key);
	}
	else
	{
	    // get infos
	    TreeItemInfo iii = (TreeItemInfo)currentRoot.containerData;
	    if (iii.firstChild == null)	return false;

	    if (key == Event.ENTER)
	    {
		// enter toggles expandable nodes or fires an action on the others
		boolean needRepaint = false;
		Item item = null;
		Enumeration selected = selectedNodes.elements();
		while (selected.hasMoreElements())
		{
		    item = (Item)selected.nextElement();
		    if ((item.style & Item.ALLOW_STATE2) != 0 && (item.style & Item.DISABLE_STATE_CHANGES) == 0 && (item.style & Item.DISABLED) == 0)
		    {
			toggleExpandableNode (item);
			needRepaint = true;
		    }
		    else if ((item.style & Item.DISABLED) == 0)
			notifyActionEvent (item);
		}
		if (needRepaint)	repaint();
	    }
	    else if (key == Event.F2)
	    {
		if (editor != null && focusNode != null && (focusNode.style & Item.EDITABLE) != 0)	editNode (focusNode, true);
	    }
	    else if (key == Event.UP || key == Event.DOWN)
	    {
		// test for running off top and bottom of tree
		Item item = null;
		if (focusNode == null)
		    item = iii.firstChild;
		else
		{
		    if (key == Event.UP)
			item = getPreviousVisibleNode (focusNode, Item.HIDDEN | Item.DISABLED | Item.DISABLE_SELECTION);
		    else
			item = getNextVisibleNode (focusNode, Item.HIDDEN | Item.DISABLED | Item.DISABLE_SELECTION);
		}
		if (item == null)	return false;
		iii = (TreeItemInfo)item.containerData;

		// test for shift
		if (e.shiftDown())
		{
		    // step onto or off of the list, notifying listener
		    if (selectedNodes.contains (item))
		    {
			// shift, deselect current & move off of it, notifying users
			selectedNodes.removeElement (focusNode);
			focusNode.state ^= Item.SELECTED;
			repaintNode (null, focusNode, 0);
			notifyListEvent (focusNode, Event.LIST_DESELECT);
		    }
		    else
		    {
			// shift, select next node and move to it, notifying listeners
			selectedNodes.addElement (item);
			item.state ^= Item.SELECTED;
			repaintNode (null, item, 0);
			notifyListEvent (item, Event.LIST_SELECT);
		    }
		}
		else
		{
		    // remove list and move to new, notifying both
		    boolean isDeselectSent = false;
		    Item deselected = null;
		    if (!selectedNodes.isEmpty())
		    {
			// unselectAllNodes returns a node only when it cleared exactly one, so a deselect
			// event is sent only for a single earlier selection.
			deselected = unselectAllNodes (true);
			isDeselectSent = true;
		    }
		    selectedNodes.addElement (item);
		    item.state = (short)(item.state ^ Item.SELECTED);
		    if (isDeselectSent)
			notifyListEvent (deselected, Event.LIST_DESELECT);
		    notifyListEvent (item, Event.LIST_SELECT);
		}
		updateFocusNode (item);

		// scroll if necessary
		if (vBar.isVisible())
		{
		    int start = vBar.getValue() / 1024;
		    int visible = vBar.getVisible() / 1024;
		    int selectedCell = start + getVisibleLineFromNode (item);
		    // Scrolls only when the new focus leaves the visible page, and puts it on the top
		    // line.
		    if (selectedCell < start || selectedCell >= (start + visible))
		    {
			vBar.setValues (selectedCell * 1024, visible * 1024, 0, vBar.getMaximum());
			repaint();
		    }
		}
	    }
	}

	return false;
    }

    /**
     * (Documented in parent class)
     */
    public boolean mouseMove (Event e, int x, int y)
    {
	if (editState == EDIT_STARTED)
	{
	    if (editMouseCapture.inside (x, y))
	    {
		setCursor (Frame.TEXT_CURSOR);
	    }
	    else
	    {
		restoreCursor();
	    }
	}
	return false;
    }

    /**
     * (Documented in parent class)
     */
    public boolean mouseExit (Event e, int x, int y)
    {
	// handle drag_and_drop
	if (dragState != DRAG_NONE)
	{
	    if (dropNode != null)
	    {
		dropNode.removeState (4);
		repaintNode (null, dropNode, 0);
		dropNode = null;
	    }
	    Item item = (Item)selectedNodes.firstElement();
	    item.removeState (8);
	    repaintNode (null, item, 0);
	    // Leaving the component pauses a drag; entering again resumes it, and a mouse up outside
	    // cancels it.
	    dragState = DRAG_SUSPEND;
	}
	return super.mouseExit (e, x, y);
    }

    /**
     * (Documented in parent class)
     */
    public boolean mouseEnter (Event e, int x, int y)
    {
	if (dragState == DRAG_SUSPEND)
	{
	    Item item = (Item)selectedNodes.firstElement();
	    item.addState (8);
	    repaintNode (null, item, 0);
	    dragState = DRAG_STARTED;
	}
	return super.mouseEnter (e, x, y);
    }

    /**
     * (Documented in parent class)
     */
    public boolean mouseUp (Event e, int x, int y)
    {
	if (editState == EDIT_STARTED)
	{
	    editor.mouseUp (e, x, y);
	}
	else if (dragState == DRAG_SUSPEND)
	{
	    // handle drag_and_drop reset, that's it
	    Item item = (Item)selectedNodes.firstElement();
	    item.removeState (8);
	    repaintNode (null, item, 0);
	    dragState = DRAG_NONE;
	}
	else
	{
	    // handle drag_and_drop's drop if needed....here we break up the move into two actions to notify the list properly
	    if (dragState == DRAG_STARTED)
	    {
		Item item = (Item)selectedNodes.firstElement();
		if (dropNode != null)
		{
		    dropNode.state ^= Item.DROPHILIGHT;
		    repaintNode (null, dropNode, 0);
		    // A move is done as a remove followed by a sorted add under the drop node, with tree
		    // events END_DRAG, INVALID_DROP and ABORT_DRAG for a move, an invalid drop and a drop on nothing.
		    if (ensureDropValid (item, dropNode))
		    {
			try
			{
			    removeItem (item);
			    addItem (item, dropNode, ADD_SORTED);
			}
			catch (ItemContainerException xx) {}
			notifyTreeEvent (item, TreeEvent.END_DRAG);
		    }
		    else
			notifyTreeEvent (item, TreeEvent.INVALID_DROP);
		}
		else
		    notifyTreeEvent (item, TreeEvent.ABORT_DRAG);
		item.state ^= Item.DRAGHILIGHT;
		repaintNode (null, item, 0);
	    }

	    // handle editbox activation
	    else if (editState == EDIT_ENABLED && editor != null && focusNode != null && (focusNode.style & Item.EDITABLE) != 0)
		editNode (focusNode, true);

	    // return states to normal
	    dropNode = null;
	    dragState = DRAG_NONE;
	}
	return false;
    }

    /**
     * (Documented in parent class)
     */
    public boolean mouseDrag (Event e, int x, int y)
    {
	if (editState == EDIT_STARTED)
	{
	    editor.mouseDrag (e, x, y);
	}
	else if (dragState != DRAG_NONE && dragState != DRAG_SUSPEND)
	{
	    // handle autoscroll if option applies
	    boolean needRepaint = false;
	    if (vBar.isVisible())
	    {
		if (y < 0 && vBar.getValue() > 0)
		{
		    // Autoscroll moves one line, 1024 units, for each drag event past the top or bottom
		    // edge.
		    vBar.setValues (vBar.getValue()-1024, vBar.getVisible(), 0, vBar.getMaximum());
		    needRepaint = true;
		}
		else if (y > (size().height - lineHeight + 1) && (vBar.getValue() < vBar.getMaximum()))
		{
		    vBar.setValues (vBar.getValue()+1024, vBar.getVisible(), 0, vBar.getMaximum());
		    needRepaint = true;
		}
	    }

	    // get the node that the mouse is currently over
	    Item hitItem = getNodeFromVisibleLine (y / lineHeight);
	    Item sourceItem = (Item)selectedNodes.firstElement();

	    // handle drag_and_drop startup as click wouldn't have been painted yet
	    if (dragState == DRAG_ENABLED && sourceItem != hitItem)
	    {
		sourceItem.state ^= Item.DRAGHILIGHT;
		repaintNode (null, sourceItem, 0);
		notifyTreeEvent (sourceItem, TreeEvent.START_DRAG);
		dragState = DRAG_STARTED;
	    }

	    // if drag_and_drop ready, process drop
	    else if (dragState == DRAG_STARTED)
	    {
		// Drop targets must be expandable and must not have style bits DISABLED or DISABLE_DROP; the
		// highlight bit DROPHILIGHT is toggled, so it is turned off on the old node before it goes on the
		// new one.
		if (hitItem != null && hitItem != sourceItem && (hitItem.style & Item.DISABLED) == 0 && (hitItem.style & Item.DISABLE_DROP) == 0 && (hitItem.style & Item.ALLOW_STATE2) != 0)
		{
		    if (dropNode != hitItem)
		    {
			if (dropNode != null)
			{
			    dropNode.state ^= Item.DROPHILIGHT;
			    repaintNode (null, dropNode, 0);
			}
			hitItem.state ^= Item.DROPHILIGHT;
			repaintNode (null, hitItem, 0);
			dropNode = hitItem;
		    }
	    	}
		else if (dropNode != null)
		{
		   dropNode.state ^= Item.DROPHILIGHT;
		   repaintNode (null, dropNode, 0);
		   dropNode = null;
		}
	    }
	    if (needRepaint)	repaint();
	}
	return false;
    }

    /**
     * (Documented in parent class)
     */
    public boolean mouseDown (Event e, int x, int y)
    {
	if (editState == EDIT_STARTED)
	{
	    // pass on clicks but kill edit if outside mouse range
	    if (editMouseCapture.inside (x, y))	editor.mouseDown (e, x, y);
	    else				{ editState = EDIT_STOPPING;  editor.deactivate(); }
	}
	else
	{
	    // get the clicked on node
	    Item item = getNodeFromVisibleLine (y / lineHeight);
	    if (item == null)
	    {
		editState = EDIT_NONE;
		return false;
	    }
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;

	    // test for button hits
	    int left = (iii.depth-1) * lineIndent - hBar.getValue();
	    if (((style & HAS_BUTTONS) != 0 || (style & HAS_LINES) != 0) && (style & LINES_AT_ROOT) != 0)	left += lineIndent;
	    int width = left + lineIndent;
	    int right = width + iii.imageWidth;
	    int bottom = right + iii.labelWidth;
	    if ( (style & HAS_BUTTONS) != 0 && x >= left && x <= width )
	    {
		// hit open/closed button if applies
		editState = EDIT_NONE;
		if ((item.style & Item.ALLOW_STATE2) != 0 && iii.firstChild != null && (item.style & Item.DISABLE_STATE_CHANGES) == 0 && (item.style & Item.DISABLED) == 0)
		{
		    toggleExpandableNode (item);
		    repaint();
		}
	    }
	    else if ( x > width && x < bottom )
	    {
		if (x < right)
		{
		    if (e.clickCount == 1)	notifyTreeEvent (item, TreeEvent.IMAGE_CLICKED);
		    else if (e.clickCount == 2)	notifyTreeEvent (item, TreeEvent.IMAGE_DBLCLICKED);
		}
		else
		{
		    if (e.clickCount == 1)	notifyTreeEvent (item, TreeEvent.LABEL_CLICKED);
		    else if (e.clickCount == 2)	notifyTreeEvent (item, TreeEvent.LABEL_DBLCLICKED);
		}
		boolean isMultipleSelect = (style & MULTIPLE_SELECTION) != 0;

		// handle multi label selection & unselection and editbox starts
		if ((item.style & Item.DISABLED) != 0 || (item.style & Item.DISABLE_SELECTION) != 0)
		{
		    // this node can't be selected by clicking
		}
		else
		{
		    // set edit_effect if applies
		    if ((item.state & Item.SELECTED) != 0 && x > right && e.modifiers == 0)
			editState = EDIT_ENABLED;
		    else
			editState = EDIT_NONE;

		    if (e.controlDown())
		    {
			// ctrl, just add or remove from list
			Item goodItem = null;
			boolean bGotGoodSelect = false;
			int eventID = -1;
			if (selectedNodes.contains (item))
			{
			    // selected, remove it, notifying list listeners
			    eventID = Event.LIST_DESELECT;
			    editState = EDIT_NONE;
			    selectedNodes.removeElement (item);
			}
			else
			{
			    // unselected, add it, notifying list listeners
			    eventID = Event.LIST_SELECT;
			    if (selectedNodes.size() > 0 && !isMultipleSelect)
			    {
				goodItem = unselectAllNodes (true);
				bGotGoodSelect = true;
			    }
			    selectedNodes.addElement (item);
			    if (bGotGoodSelect)
				notifyListEvent (goodItem, Event.LIST_DESELECT);
			}
			item.state = (short)(item.state ^ Item.SELECTED);
			if (item != focusNode)
			    updateFocusNode (item);
			else
			    repaintNode (null, item, 0);
			notifyListEvent (item, eventID);
		    }
		    else if (e.shiftDown() && isMultipleSelect)
		    {
			// shift, add contiguous selection range
			Item goodItem = null;
			Item startItem = null;
			if (!selectedNodes.isEmpty())
			{
			    startItem = (Item)selectedNodes.firstElement();
			    unselectAllNodes (true);
		    	    // The range is rebuilt from the first selected node toward the click, forward
		    	    // when the click is below it.
		    	    goodItem = selectNodes (startItem, item, (getVisibleLineFromNode (startItem) < (y / lineHeight)));
			}
			else
			    goodItem = item;
			selectedNodes.addElement (item);
			item.state ^= Item.SELECTED;
			updateFocusNode (item);
			notifyListEvent (goodItem, Event.LIST_SELECT);
		    }
		    else
		    {
			// plain click, select only this node and repaint
			Item goodItem = null;
			if ((item.state & Item.SELECTED) == 0 || selectedNodes.size() > 1)
			{
			    goodItem = unselectAllNodes (true);
			    selectedNodes.addElement (item);
			    item.state ^= Item.SELECTED;
			    notifyListEvent (goodItem, Event.LIST_DESELECT);
			    notifyListEvent (item, Event.LIST_SELECT);
			}
			if (item != focusNode)
			    updateFocusNode (item);
			else
			    repaintNode (null, item, 0);

			// a double click toggles expandable nodes or fires an action on the others
			if (e.clickCount > 1)
			{
			    if ((item.style & Item.ALLOW_STATE2) != 0 && (item.style & Item.DISABLE_STATE_CHANGES) == 0 && (item.style & Item.DISABLED) == 0)
			    {
				toggleExpandableNode (item);
				repaint();
			    }
			    else if ((item.style & Item.DISABLED) == 0)
				notifyActionEvent (item);
			}

			// handle drag and drop notification
			if ((style & DISABLE_DRAG_DROP) == 0 && selectedNodes.size() == 1 && (item.style & Item.DISABLE_DRAG) == 0)
			{
			    dragState = DRAG_ENABLED;
			    dropNode = null;
			}
		    }
		}
	    }
	    else
	    {
		editState = EDIT_NONE;
	    }
	}
	return false;
    }

    /**
     * Paints a node at the given coordinate.
     *
     *  @param  g  graphic object
     *  @param  item  the node to paint
     *  @param  iii  the treeiteminfo for this node
     *  @param  x  starting x position
     *  @param  y  starting y position
     *  @param  bErase  whether or not to erase the node
     *  @param  oldWidth  the original width of this node in case it's different
     */
    protected boolean paintNode (Graphics g, Item item, TreeItemInfo iii, int x, int y, boolean bErase, int oldWidth)
    {
	// exit now and save time if this node is not visible
	if ((item.style & Item.HIDDEN) != 0)	return false;

	// init vars needed and image grayer fitlter
	int xOffset = 0;
	Image image = null;
	Color bgColor = getBackground();
	Color fgColor = getForeground();
	FontMetrics fm = fmNormal;
	if ((item.style & Item.BOLD) != 0)
	{
	    if ((item.style & Item.ITALIC) != 0)
		fm = fmBoldItalic;
	    else
		fm = fmBold;
	}
	else if ((item.style & Item.ITALIC) != 0)
	    fm = fmItalic;
	int labelOffset = fm.getAscent() + 2;

	// erase line if necessary
	if (bErase)
	{
	    // The erase covers the wider of the current and old label, so a shorter new label leaves
	    // no old pixels behind.
	    int eraseWidth = Math.max (iii.labelWidth, oldWidth) + iii.imageWidth;
	    g.setColor (bgColor);
	    g.fillRect (x, y, eraseWidth, lineHeight);
	}

	// get the image
	if ((((item.state & Item.STATE2) != 0 && (style & SHOW_SELECTION_OPEN) == 0) || ((item.state & Item.SELECTED) != 0 && (style & SHOW_SELECTION_OPEN) != 0)) && item.imageState2 != null)
	    image = item.imageState2;
	else if (item.imageDefault != null)
	    image = item.imageDefault;

	// paint image
	if (image != null)
	{
	    if ((item.style & Item.DISABLED) != 0)
	    {
		GrayImageFilter filter = new GrayImageFilter();
		// Items with style bit DISABLED have their image filtered to gray on every paint.
		image = createImage (new FilteredImageSource (image.getSource(), filter));
	    }
	    g.drawImage (image, x, y, iii.imageWidth, lineHeight, this);
	    xOffset += iii.imageWidth;
	}

	// paint label
	if (((item.state & Item.SELECTED) != 0 && hasFocus && (item.state & Item.DRAGHILIGHT) == 0) || (item.state & Item.DROPHILIGHT) != 0)
	{
	    bgColor = DesktopColors.highlight;
	    fgColor = DesktopColors.highlightText;
	}
	g.setColor (bgColor);
	g.fillRect (x+xOffset, y, iii.labelWidth, lineHeight);
	// Without focus, SHOW_SELECTION_ALWAYS draws an outline around selected labels; a dragged item
	// also gets this outline.
	if (((item.state & Item.SELECTED) != 0 && !hasFocus && (style & SHOW_SELECTION_ALWAYS) != 0) || (item.state & Item.DRAGHILIGHT) != 0)
	{
	    g.setColor (DesktopColors.highlight);
	    g.drawRect (x+xOffset, y, iii.labelWidth-1, lineHeight-1);
	}
	if ((item.style & Item.DISABLED) != 0)	fgColor = DesktopColors.grayText;
	g.setColor (fgColor);
	g.setFont (fm.getFont());
	g.drawString (item.label, x+xOffset+2, y+labelOffset);

	// focus rect if applies
	if (hasFocus && item == focusNode)	FocusHelper.drawFocusRect (g, x+xOffset, y, iii.labelWidth-1, lineHeight-1);
	return true;
    }

    /**
     * repaints a single node at a time, more efficient than full paint
     *
     *  @param  g  clipped version of the graphics object, pass null to have one managed
     *   @param  item  node to repaint
     *   @param  width  erase offset
     */
    protected void repaintNode (Graphics g, Item item, int width)
    {
	// if its not visible, we get out now
	if (!isNodeVisible (item))	return;

	// time to check for a graphics
	boolean bGraphicsOwned = false;
	if (g == null)
	{
	    g = getGraphics();
	    if (g == null)	return;

	    // owning this graphics, we's clip
	    Dimension size = size();
	    if (vBar.isVisible())	size.width -= vBar.preferredSize().width;
	    if (hBar.isVisible())	size.height -= hBar.preferredSize().height;
	    g.clipRect (0, 0, size.width, size.height);
	    bGraphicsOwned = true;
	}

	try
	{
	    // get treeiteminfo
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    int line = getVisibleLineFromNode (item);
	    int y = line * lineHeight;
	    // This x has to match the position paint() reaches, with one extra indent when buttons or
	    // lines are shown at the root level.
	    int x = iii.depth * lineIndent - hBar.getValue();
	    if (((style & HAS_BUTTONS) != 0 || (style & HAS_LINES) != 0) && (style & LINES_AT_ROOT) != 0)	x += lineIndent;
	    paintNode (g, item, iii, x, y, true, width);
	}
	catch (ClassCastException cce) {}

	// if we owned it...
	if (bGraphicsOwned)	g.dispose();
    }

    /**
     * repaints all selected nodes
     */
    protected synchronized void repaintHilights()
    {
	Graphics g = getGraphics();
	if (g == null)	return;
	Dimension size = size();
	if (vBar.isVisible())	size.width -= vBar.preferredSize().width;
	if (hBar.isVisible())	size.height -= hBar.preferredSize().height;
	g.clipRect (0, 0, size.width, size.height);
	for (int i=0; i<selectedNodes.size(); i++)
	    repaintNode (g, (Item)selectedNodes.elementAt (i), 0);
	g.dispose();
    }

    /**
     * get the visible line number for this node
     *
     *  @param  item  item to test
     *
     *  @return int	  line number for this node, -1 is invalid
     */
    protected int getVisibleLineFromNode (Item item)
    {
	// Starts one line above the scroll offset because the loop counts the item itself; with the
	// bar at 0, the first visible child walks once and ends on line 0.
	int line = -1 - (vBar.getValue() / 1024);
	while (item != null)
	{
	    line++;
	    item = getPreviousVisibleNode (item, Item.HIDDEN);
	}
	return line;
    }

    /**
     * get the node at a line number
     *
     *  @param  lineToFind  line to investigate
     *
     *  @return Item	  container whose line number matches
     */
    protected Item getNodeFromVisibleLine (int lineToFind)
    {
	int line = -1 - (vBar.getValue() / 1024);
	try
	{
	    Item item = ((TreeItemInfo)currentRoot.containerData).firstChild;
	    while (item != null)
	    {
		line++;
		if (lineToFind == line)	return item;
		item = getNextVisibleNode (item, Item.HIDDEN);
	    }
	}
	catch (ClassCastException cce) {}
	return null;
    }

    /**
     * get the node at coorindates
     *
     *  @param  x  x location
     *  @param  y  y location
     *
     *  @return Item	  container whose bounds fit these coordinates
     */
    public Item getHitNode (int x, int y)
    {
	return getNodeFromVisibleLine (y / lineHeight);
    }

    /**
     * This routine handles gaining focus
     * @see java.awt.Component
     */
    public boolean gotFocus (Event evt, Object what)
    {
	hasFocus = true;
	repaintHilights();
	return false;
    }

    /**
     * This routine handles losing focus
     *  @see java.awt.Component
     */
    public boolean lostFocus (Event evt, Object what)
    {
	hasFocus = false;
	if (editState == EDIT_STARTED)
	{
	    editState = EDIT_STOPPING;
	    editor.deactivate();
	    repaint();
	}
	else	repaintHilights();
	return false;
    }

    /**
     * (Documented in IItemListener)
     */
    public void changedUnknown (Item item)
    {
	repaint();
    }

    /**
     * (Documented in IItemListener)
     */
    public void changedImage (Item item, Image image, int imageState)
    {
	// adjust image width and get out now
	try
	{
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    int oldWidth = 0;
	    // Image state 0 is the default image and 16 the second image; the width only grows, so a
	    // smaller new image keeps the old slot width.
	    if (imageState == 0)
		oldWidth = item.imageDefault.getWidth (this);
	    else if (imageState == 16)
		oldWidth = item.imageState2.getWidth (this);
	    iii.imageWidth = Math.max (iii.imageWidth, oldWidth);
	}
	catch (ClassCastException cce) {}
	repaintNode (null, item, 0);
    }

    /**
     * (Documented in IItemListener)
     */
    public void changedLabel (Item item, String oldLabel)
    {
	// setup
	int width = 0;

	// change the node label width and adjust scrollbars to accommodate possibly new user width
	try
	{
	    // get vars and get width and do it
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    width = iii.labelWidth;
	    FontMetrics fm = fmNormal;
    	    if ((item.style & Item.BOLD) != 0)
	    {
    		if ((item.style & Item.ITALIC) != 0)
    		    fm = fmBoldItalic;
        	else
       		    fm = fmBold;
    	    }
    	    else if ((item.style & Item.ITALIC) != 0)
    	        fm = fmItalic;
    	    iii.labelWidth = fm.stringWidth (item.label) + 4;
	    // The old width is given in sort mode so that the ancestors' widths are redone and the
	    // erase covers the longer of old and new labels.
	    calcSize (item, iii.labelWidth > width, true, true, width);
	    adjustScrollbars();
	}
	catch (ClassCastException cce) {}
	repaintNode (null, item, width);
    }

    /**
     * (Documented in IItemListener)
     */
    public void changedStyle (Item item, int style)
    {
	// pass along any styles that tree unwilling to address
	if ((style & Item.ALLOW_STATE2) != 0)
	{
	    repaintNode (null, item, 0);
	    style &= ~Item.ALLOW_STATE2;
	}
	if ((style & Item.HIDDEN) != 0)
	{
	    // adjust size accordingly
	    if ((item.style & Item.HIDDEN) == 0)
		calcSize (item, true, false, false, 0);
	    else
		calcSize (item, false, false, false, 0);
	    adjustScrollbars();
	    repaint();
	    style &= ~Item.HIDDEN;
	}
    }

    /**
     * (Documented in IItemListener)
     */
    public void changedState (Item item, int state)
    {
	// The focus bit is owned by the tree and always flipped back here, so outside changes to it
	// have no lasting effect.
	if ((state & Item.FOCUSED) != 0)
	{
	    item.state ^= Item.FOCUSED;
	    state &= ~Item.FOCUSED;
	}

	// adjust size accordingly
	if ((state & Item.STATE2) != 0)
	{
	    // An expand or collapse adds or takes away the children's rows; bSkipSelf keeps the node
	    // itself from being counted again.
	    calcSize (item, (item.state & Item.STATE2) != 0, true, false, 0);
	    adjustScrollbars();
	    repaint();
	    state &= ~Item.STATE2;
	}

	// handle list keeping quietly
	if ((state & Item.SELECTED) != 0)
	{
	    if ((item.state & Item.SELECTED) != 0)
	    {
		if ((style & MULTIPLE_SELECTION) == 0 && selectedNodes.size() != 0)	unselectAllNodes(true);
		selectedNodes.addElement (item);
	    }
	    else
		selectedNodes.removeElement (item);
	    repaintNode (null, item, 0);
	    state &= ~Item.SELECTED;
	}

	// repaint for any other state change
	if (state != 0)		repaintNode (null, item, 0);
    }

    /**
     * check for valid drop, not on self, only on expandable nodes outside the dragged branch
     */
    private boolean ensureDropValid (Item sourceItem, Item destinationItem)
    {
	// get necessary infos
	if (sourceItem == destinationItem)	return false;
	if ((destinationItem.style & Item.ALLOW_STATE2) == 0)	return false;
	try
	{
	    TreeItemInfo diii = (TreeItemInfo)destinationItem.containerData;
	    // A drop is refused when the target lies inside the dragged branch, which is found by
	    // walking the target's ancestors up to currentRoot.
	    while (diii.parent != currentRoot)
	    {
		Item ancestor = diii.parent;
		if (ancestor == sourceItem)	return false;
		diii = (TreeItemInfo)ancestor.containerData;
	    }
	    return checkDrop (sourceItem, destinationItem);
	}
	catch (ClassCastException cce) {}
	return false;
    }

    /**
     * checkDrop, called when all tree internal checks have suceeded and
     * user needs custom drop validation:  Default case is true, you may let them do what they want!
     */
    protected boolean checkDrop (Item sourceItem, Item destinationItem)
    {
	return true;
    }

    /**
     * this routine unselected all children, called by RemoveItem
     */
    private void unselectChildren (Item p)
    {
	try
	{
	    Item item = ((TreeItemInfo)p.containerData).firstChild;
	    while (item != null)
	    {
		TreeItemInfo iii = (TreeItemInfo)item.containerData;
		if ((item.state & Item.SELECTED) != 0)
		    selectedNodes.removeElement (item);
		if (iii.firstChild != null)	unselectChildren (item);	// recursion!
		item = iii.nextAtDepth;
	    }
	}
	catch (ClassCastException e) { }
    }

    /**
     * this routine validates all flags after an insert
     */
    private void validateChildren (Item p)
    {
	try
	{
	    Item item = ((TreeItemInfo)p.containerData).firstChild;
	    while (item != null)
	    {
		TreeItemInfo iii = (TreeItemInfo)item.containerData;
		// Depth is counted from the hidden root, which gives the same numbering as the parent
		// depth plus one used in addItem.
		iii.depth = calcRelativeDepth (item, root);
		if ((item.state & Item.SELECTED) != 0)
		{
		    if ((style & MULTIPLE_SELECTION) == 0 && selectedNodes.size() != 0)	unselectAllNodes(repaintOff);
		    selectedNodes.addElement (item);
		}
		item.container = this;
		if (iii.firstChild != null)	validateChildren (item);	// recursion!
		item = iii.nextAtDepth;
	    }
	}
	catch (ClassCastException e) { }
    }

    /**
     * this routine recalcs max width and depth values for ancestor nodes
     */
    private synchronized void calcSize (Item item, boolean bAdd, boolean bSkipSelf, boolean bSortMode, int oldWidth)
    {
	try
	{
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    Item parent = null;

	    // ensure these get set as necessary
	    int numChild = iii.numChild;
	    int numVisibleChild = iii.numVisibleChild;
	    if (!bSkipSelf)
	    {
		// A collapsed node that is being removed counts as exactly one visible line, since its
		// children were never added to the visible totals of its ancestors.
		if (bAdd || (item.state & Item.STATE2) != 0)
		    numVisibleChild += 1;
		else
		    numVisibleChild = 1;
		numChild++;
	    }
	    // In sort mode only the widths are redone; the counts are zeroed so the walk up the
	    // parents leaves numChild and numVisibleChild unchanged.
	    if (bSortMode)
	    {
		numChild = 0;
		numVisibleChild = 0;
	    }
	    boolean bSmaller = false;
	    boolean bShorter = bSortMode;
	    boolean bFirstPass = true;
	    boolean bInvisibleFound = false;

	    // loop thru parents and adjust max values as you go
	    while (item != root)
	    {
		// first set parent from item
		bInvisibleFound |= (item.style & Item.HIDDEN) != 0;
		iii = (TreeItemInfo)item.containerData;
		parent = iii.parent;
		TreeItemInfo pii = (TreeItemInfo)parent.containerData;

		// calculate values
		int itemWidth = Math.max (iii.labelWidth + iii.imageWidth, iii.maxVisibleChildWidth + lineIndent);
		if (bSortMode)	itemWidth = Math.max (itemWidth, oldWidth);
		int itemDepth = iii.maxChildDepth + 1;

		// 1: add
		if (bAdd)
		{
		    // if we are not invisible, increment visible nodes
		    if (!bInvisibleFound)
		    {
			pii.maxVisibleChildWidth = Math.max (itemWidth, pii.maxVisibleChildWidth);
			pii.numVisibleChild += numVisibleChild;
		    }

		    // increment depth and total nodes unless only the node itself changed
		    if (!bSkipSelf)
		    {
			pii.maxChildDepth = Math.max (itemDepth, pii.maxChildDepth);
			pii.numChild += numChild;
		    }
		}

		// 2: remove
		else
		{
		    // On removal, when the removed branch was as wide or as deep as the parent's maximum,
		    // the maximum has to be recomputed from the remaining children, since it may shrink.
		    if (pii.maxVisibleChildWidth <= itemWidth)	bShorter = true;
		    if (pii.maxChildDepth <= itemDepth)		bSmaller = true;

		    // 2a: in this case, if parent's width or depth equals item's width or depth, traverse
		    // the entire children, looking for the next size
		    if (bShorter || bSmaller)
		    {
			// The item is skipped only on the first pass, where it is the node being removed;
			// higher up its branch is still a child and has to be counted.
			if (bSkipSelf || !bFirstPass)	calcMaxFromChildren (pii, null);
			else				calcMaxFromChildren (pii, item);
		    }
		    bFirstPass = false;

		    // 2b: decrement total and visible items
		    if (!bInvisibleFound)	pii.numVisibleChild -= numVisibleChild;
		    if (!bSkipSelf)		pii.numChild -= numChild;
		}

		// a collapsed parent hides everything further up from the visible counts
		if ((parent.state & Item.STATE2) == 0)
		{
		    bInvisibleFound = true;
		    if (bSortMode)	break;
		}

		// setup for next pass
		item = parent;
	    }
	}
	catch (ClassCastException cce) {}
    }

    /**
     * This routine is called when a deleted node affects other nodes' dimensions or when recalculating is necessary
     * It loops through every child of the parent
     */
    private void calcMaxFromChildren (TreeItemInfo iii, Item skipChild)
    {
	try
	{
	    // iterate through children
	    Item child = iii.firstChild;
	    // The maxima are reset and then rebuilt; a parent with no children therefore ends with
	    // width 0 and depth 0.
	    iii.maxVisibleChildWidth = 0;
	    iii.maxChildDepth = 0;
	    while (child != null)
	    {
		TreeItemInfo ciii = (TreeItemInfo)child.containerData;
		if (child != skipChild)
		{
		    if ((child.style & Item.HIDDEN) == 0)
		    {
			// Only expanded children add their subtree width, because the rows of a collapsed
			// child are not drawn.
			if ((child.state & Item.STATE2) != 0)
			    iii.maxVisibleChildWidth = Math.max (ciii.maxVisibleChildWidth + lineIndent, iii.maxVisibleChildWidth);
			iii.maxVisibleChildWidth = Math.max (ciii.imageWidth+ciii.labelWidth, iii.maxVisibleChildWidth);
		    }
		    iii.maxChildDepth = Math.max (ciii.maxChildDepth + 1, iii.maxChildDepth);
		}
		child = ciii.nextAtDepth;
	    }
	}
	catch (ClassCastException e) {}
    }

    /**
     * This routine validated the scrollbars' position and necessity
     */
    private void adjustScrollbars()
    {
	try
	{
	    // setup initial positions and vars
	    TreeItemInfo iii = (TreeItemInfo)currentRoot.containerData;
	    int height = iii.numVisibleChild;
	    int width = iii.maxVisibleChildWidth + extraWidth;
	    Dimension ourSize = size();
	    int vWidth = 0;
	    int hHeight = 0;
	    // The page is never taken as 0 lines, which keeps the page increment and the maximum above
	    // non-positive values for a very short component.
	    int oldPageView = ourSize.height / lineHeight;
	    if (oldPageView == 0)	oldPageView = 1;

	    // now make vbar and set ourSize's correct size
	    if (height > oldPageView)
	    {
		vWidth = vBar.preferredSize().width;
		vBar.show();
		ourSize.width -= vWidth;
	    }
	    else
	    {
		vWidth = 0;
		vBar.hide();
		vBar.setValue (0);
	    }

	    // now make hbar and set ourSize's correct size
	    if (width > ourSize.width)
	    {
		hHeight = hBar.preferredSize().height;
		hBar.show();
		ourSize.height -= hHeight;

		// we've moved up from underneath, so fact in a vbar too if necessary
		int newPageView = ourSize.height / lineHeight;
		if (newPageView == 0)	newPageView = 1;
		if (!vBar.isVisible() && height > newPageView)
		{
		    vWidth = vBar.preferredSize().width;
		    vBar.show();
		    ourSize.width -= vWidth;
		}
		oldPageView = newPageView;
	    }
	    else
	    {
		hHeight = 0;
		hBar.hide();
		hBar.setValue (0);
	    }
    
	    // setup bars based on current page size and item count
	    if (vBar.isVisible())
	    {
		// Both the value and the maximum use 1024 units per line; with 50 visible items and a 10
		// line page the maximum is 40 * 1024 = 40960, so the last page is never scrolled past.
		vBar.setValues (vBar.getValue(), oldPageView * 1024, 0, (height - oldPageView) * 1024);
		vBar.setPageIncrement (oldPageView * 1024);
		vBar.setLineIncrement (1024);
	    }
	    if (hBar.isVisible())
	    {
		hBar.setValues (hBar.getValue(), ourSize.width, 0, width - ourSize.width);
		hBar.setPageIncrement (lineIndent);
		hBar.setLineIncrement (lineIndent/4);
	    }
	    // Both bars are always reshaped, and a hidden bar gets a zero thickness because vWidth or
	    // hHeight stays 0.
	    vBar.reshape (ourSize.width, 0, vWidth, ourSize.height);
	    hBar.reshape (0, ourSize.height, ourSize.width, hHeight);
	}
	catch (ClassCastException cce)
	{
	}
    }

    /**
     * routine to unselect all nodes
     */
    protected synchronized Item unselectAllNodes (boolean bRepaint)
    {
	Item lastItem = null;
	int nNumSelected = 0;
	while (!selectedNodes.isEmpty())
	{
	    lastItem = (Item)selectedNodes.lastElement();
	    lastItem.state &= ~Item.SELECTED;
	    selectedNodes.removeElementAt (selectedNodes.size()-1);
	    if (bRepaint)	repaintNode (null, lastItem, 0);
	    nNumSelected++;
	}
	// More than one cleared node gives null, so callers send one deselect event only for a single
	// node.
	if (nNumSelected > 1)	lastItem = null;
	return lastItem;
    }

    /**
     * routine to select the visible nodes from firstItem up to lastItem
     */
    protected synchronized Item selectNodes (Item firstItem, Item lastItem, boolean bForward)
    {
	Item item = firstItem;
	int nNumSelected = 0;
	while (item != lastItem && item != null)
	{
	    selectedNodes.addElement (item);
	    item.state ^= Item.SELECTED;
	    repaintNode (null, item, 0);
	    nNumSelected++;
	    if (bForward)
		item = getNextVisibleNode (item, Item.HIDDEN | Item.DISABLED);
	    else
		item = getPreviousVisibleNode (item, Item.HIDDEN | Item.DISABLED);
	}
	// Null once any node was selected, and only firstItem when the range was empty.
	if (nNumSelected > 0)	item = null;
	return item;
    }

    /**
     * update focus node, repaint both
     */
    protected synchronized void updateFocusNode (Item item)
    {
	// kill old focusnode
	if (item != focusNode)
	{
	    Item oldItem = focusNode;
	    focusNode = item;
	    if (oldItem != null)
	    {
		oldItem.state &= ~Item.FOCUSED;
		repaintNode (null, oldItem, 0);
	    }
	    item.state |= Item.FOCUSED;
	    repaintNode (null, item, 0);
	}
    }

    /**
     * This routine is called to simply find whether there is another non-invisible node at a specified depth
     *
     *  @param  item  node to investigate
     */
    protected boolean moreAtDepth (Item item)
    {
	try
	{
	    // loop through siblings ttill end reached or until non-invisible node found
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    while (iii.nextAtDepth != null)
	    {
		item = iii.nextAtDepth;
		iii = (TreeItemInfo)item.containerData;
		if ((item.state & 0x800000) == 0)	return true;
   	    }
	    return false;
	}
	catch (ClassCastException cce) {}
	return false;
    }

    /**
     * This routine is called to see how far up the "chain" a node is from a given node
     *
     *  @param  item  node to use
     *  @param  ancestor  node to traverse up to
     */
    protected int calcRelativeDepth (Item item, Item ancestor)
    {
	// initial setup
	int depth = 0;

	// move up tree till end reached and count as you move up
	try
	{
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    while (item != null && iii.parent != ancestor)
	    {
		item = iii.parent;
		iii = (TreeItemInfo)item.containerData;
		depth++;
	    }
	    if (item == null)	depth = -1;
	}
	catch (ClassCastException cce) {}
	return depth;
    }

    /**
     * This routine links item into the children of parent at the position given by method
     */
    protected synchronized void addNodeToParent (Item item, Item parent, int method)
    {
	try
	{
	    TreeItemInfo pii = (TreeItemInfo)parent.containerData;
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    Item nextSibling = pii.firstChild;

	    // if there are no children, then it's pretty obvious where it goes...
	    if (nextSibling == null)
		pii.firstChild = item;

	    // now if there are already children, these rules and methods
	    else
	    {
		Item previousSibling = null;

		// dig further depending on selected method..
		if (method == ADD_SORTED)
		{
		    // sorted, go through until we find first item where the new one is less then existing ones
		    while (nextSibling != null && item.label.compareTo (nextSibling.label) >= 0)
		    {
			previousSibling = nextSibling;
			nextSibling = ((TreeItemInfo)nextSibling.containerData).nextAtDepth;
		    }
		}

		else if (method == ADD_LAST)
		{
		    // seek this element's last sibling
		    while (nextSibling != null)
		    {
			previousSibling = nextSibling;
			nextSibling = ((TreeItemInfo)nextSibling.containerData).nextAtDepth;
		    }
		}

		// now make them aware
		if (previousSibling == null)
		    pii.firstChild = item;
		else
		    ((TreeItemInfo)previousSibling.containerData).nextAtDepth = item;
		iii.nextAtDepth = nextSibling;
		iii.previousAtDepth = previousSibling;
		if (nextSibling != null)
		    ((TreeItemInfo)nextSibling.containerData).previousAtDepth = item;
	    }
	    iii.parent = parent;
	}
	catch (ClassCastException cce) {}
    }

    /**
     * This routine is called to do individual traversal by walking down the tree
     *
     *  @param  item  current node
     *  @param  skipStyles  style bits; nodes with any of them set are skipped
     */
    protected Item getNextVisibleNode (Item item, int skipStyles)
    {
	try
	{
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    // Walk order is depth first: the first child of an expanded node, then the next sibling,
	    // then the next sibling of the nearest ancestor that has one; null past the end of
	    // currentRoot's subtree.
	    if ((item.state & Item.STATE2) != 0 && iii.firstChild != null)
		item = iii.firstChild;
	    else if (iii.nextAtDepth != null)
		item = iii.nextAtDepth;
	    else if (iii.parent == currentRoot)
		item = null;
	    else if (item != currentRoot)
	    {
		item = iii.parent;
		iii = (TreeItemInfo)item.containerData;
		while (iii.nextAtDepth == null)
		{
		    item = iii.parent;
		    if (item == currentRoot)	return null;
		    iii = (TreeItemInfo)item.containerData;
		}
		item = iii.nextAtDepth;
	    }
	    else	item = null;

	    // reset null items and down and right as necessary
	    if (item != null && (item.style & skipStyles) != 0)	item = getNextVisibleNode (item, skipStyles);
	}
	catch (ClassCastException cce) {}
	return item;
    }

    /**
     * This routine is called to do individual traversal by walking up the tree
     *
     *  @param  item  current node
     *  @param  skipStyles  style bits; nodes with any of them set are skipped
     */
    protected Item getPreviousVisibleNode (Item item, int skipStyles)
    {
	try
	{
	    // define vars and test for up or left
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    // Going back from a node ends on the deepest last visible descendant of its previous
	    // sibling, or on its parent when it is the first child.
	    if (iii.previousAtDepth != null)	item = getLastVisibleInSubTree (iii.previousAtDepth, skipStyles);
	    else if (iii.parent != currentRoot)	item = iii.parent;
	    else				item = null;

	    // reset null items and up and left as necessary
	    if (item != null && (item.style & skipStyles) != 0)	item = getPreviousVisibleNode (item, skipStyles);
	}
	catch (ClassCastException cce) {}
	return item;
    }

    /**
     * This routine is called when moving up and down through a tree, it finds the last item within a branch
     *
     *  @param  item  current node
     *  @param  skipStyles  style bits; nodes with any of them set are skipped
     */
    protected Item getLastVisibleInSubTree (Item item, int skipStyles)
    {
	try
	{
	    // get and validate that items pass test
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    if ((item.state & Item.STATE2) != 0 && iii.firstChild != null)
	    {
		Item child = iii.firstChild;
		TreeItemInfo cii = (TreeItemInfo)child.containerData;
		while (cii.nextAtDepth != null)
		{
		    child = cii.nextAtDepth;
		    cii = (TreeItemInfo)child.containerData;
		}
		Item back = getLastVisibleInSubTree (child, skipStyles);
		cii = (TreeItemInfo)back.containerData;
		// When the last branch is all skipped, earlier siblings are tried from the end; if none
		// pass, the node itself is returned.
		while (cii.previousAtDepth != null && (back.style & skipStyles) != 0)
		{
		    child = cii.previousAtDepth;
		    cii = (TreeItemInfo)child.containerData;
		    back = getLastVisibleInSubTree (child, skipStyles);
		    cii = (TreeItemInfo)back.containerData;
		}

		// test this node before moving out the door
		if ((back.style & skipStyles) == 0)
		    item = back;
	    }
	}
	catch (ClassCastException cce) {}
	return item;
    }

    /**
     * This routine is called to toggle expandable nodes between open and closed states.
     *
     *  @param  item
     */
    protected synchronized void toggleExpandableNode (Item item)
    {
	item.state ^= Item.STATE2;
	calcSize (item, (item.state & Item.STATE2) != 0, true, false, 0);
	adjustScrollbars();
	notifyTreeEvent (item, TreeEvent.NODE_EXPANDED);
    }

    public void doneEditing (String text, int[] keyCodes)
    {
	// done editing, change state and hide editbox, update item
	// restore cursor
	restoreCursor();

	try
	{
	    // grab info
	    Item editItem = focusNode;
	    TreeItemInfo iii = (TreeItemInfo)editItem.containerData;
	    // The old width matches the editor box width so that the repaint erases the whole box
	    // area.
	    int oldWidth = Math.max (iii.labelWidth + extraWidth, minEditorWidth);

	    if (text != null)
	    {
		FontMetrics fm = fmNormal;
    		if ((editItem.style & Item.BOLD) != 0)
		{
    		    if ((editItem.style & Item.ITALIC) != 0)
    			fm = fmBoldItalic;
        	    else
       			fm = fmBold;
		}
    		else if ((editItem.style & Item.ITALIC) != 0)
    		    fm = fmItalic;
    		iii.labelWidth = fm.stringWidth (text) + 4;
    		editItem.label = text;
		calcSize (focusNode, iii.labelWidth > oldWidth, true, true, oldWidth);
		adjustScrollbars();
		repaintNode (null, focusNode, oldWidth);
		notifyTreeEvent (focusNode, TreeEvent.END_LABEL_EDIT);
	    }
	    else
	    {
		repaintNode (null, focusNode, oldWidth);
		notifyTreeEvent (focusNode, TreeEvent.ABORT_LABEL_EDIT);
	    }
	}
	catch (ClassCastException cce) {}
	// Editing always ends here, whether or not text was accepted, and the graphics taken in
	// editNode are given back.
	editState = EDIT_NONE;
	editMouseCapture = null;
	editGraphics.dispose();
	editGraphics = null;
    }

    /**
     * This routine is called to initiate editing on the given node
     *  @param  item  node
     */
    protected void editNode (Item item, boolean bNotifyListeners)
    {
	// remove any other selections, then add this to list and repaint as line color will change
	unselectAllNodes(true);
	selectedNodes.addElement (item);
	item.state |= Item.SELECTED;
        updateFocusNode (item);
        if (bNotifyListeners)	notifyTreeEvent (item, TreeEvent.START_LABEL_EDIT);

	// info
	TreeItemInfo iii = (TreeItemInfo)item.containerData;
	int y = getVisibleLineFromNode (item) * lineHeight;
	int depth = iii.depth;
	int boundsWidth = size().width;
	int width = Math.max (iii.labelWidth + extraWidth, minEditorWidth);
	// The editor starts after the icon at the label's x, with the same root indent rule as
	// repaintNode.
	int xOffset = depth * lineIndent - hBar.getValue() + iii.imageWidth;
	if (((style & HAS_BUTTONS) != 0 || (style & HAS_LINES) != 0) && (style & LINES_AT_ROOT) != 0)	xOffset += lineIndent;

	// if we are scrolled in a way that the node we wish to edit is not our visibly perfect,
	// add a bit of space; if our edit control is too wide make it back-fit size; if it's just
	// darn naughty, move the edit control as close to the left as we can so that it fits
	if (xOffset < 0 || xOffset > (boundsWidth-extraWidth) || ((xOffset+width) > (boundsWidth-extraWidth)))
	{
	    // adjust hbar, double paint for first scroll pass
	    int scrollTo = depth * lineIndent + iii.imageWidth;
	    hBar.setValues (scrollTo, hBar.getVisible(), hBar.getMinimum(), hBar.getMaximum());
	    repaint();
	    xOffset = depth * lineIndent - hBar.getValue() + iii.imageWidth;
	}
	// The box is cut to end at the component's right edge.
	if (xOffset + width > boundsWidth)	width = boundsWidth - xOffset;

	// get the graphics, outline the editbox, and activate the editor
	editGraphics = getGraphics();
	editGraphics.setColor (Color.black);
	editGraphics.drawRect (xOffset, y, width-1, lineHeight-1);
	editMouseCapture = new Rectangle (xOffset, y, width, lineHeight);
	editor.setBackground (getBackground());
	editor.setForeground (getForeground());
	editor.setFont (getFont());
	editor.activate (this, editGraphics, new Point (xOffset+1, y+1), new Dimension (width-2, lineHeight-2), item.label, -1, true);
	editor.selectAll();
	editState = EDIT_STARTED;
    }

    /**
     * Returns the ancestor Frame of this tree.
     */
    protected Frame getFrame ()
    {
	for (Component f = getParent(); f != null; f = f.getParent())
	    if (f instanceof Frame)   return (Frame)f;
	return null;
    }

    /**
     * Changes the cursor to the passed in ID
     *
     *  @param  id  type of cursor to set
     */
    protected void setCursor (int id)
    {
	Frame frame = getFrame();
	if (frame.getCursorType() != id)
	{
	    oldCursor = frame.getCursorType();
	    frame.setCursor (id);
	}
    }

    /**
     * Changes the cursor back the the state before it was changed above
     */
    protected void restoreCursor()
    {
	if (oldCursor != -1)
	{
	    getFrame().setCursor (oldCursor);
	    oldCursor = -1;
	}
    }

    /**
     * @param	item     node to investigate
     *
     * @return  boolean  whether a node is visible
     */
    protected boolean isNodeVisible (Item item)
    {
	while (item != currentRoot)
	{
	    // if an invisible tests as true we CANT render it
   	    if ((item.style & Item.HIDDEN) != 0)
		return false;

	    // is his parent collapsed, or is he no longer in the tree
	    TreeItemInfo iii = (TreeItemInfo)item.containerData;
	    Item parent = iii.parent;
	    // A node with no parent has been removed from the tree and is never shown.
	    if (parent == null)	return false;
	    else if ((parent.state & Item.STATE2) == 0)
		return false;
	    item = parent;
	}
	return true;
    }
}
