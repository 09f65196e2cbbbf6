/*
 * Shows local disks and a server's files in one tree. Every node carries an Integer user datum
 * holding one of the node-kind constants, and that code decides how a click repopulates the node,
 * whether it can be dragged and which name space renames it. populateTreeListServer and
 * populateTreeListLocal set m_NameSpace and m_LocalNameSpace, and nodes can only be expanded after
 * that. Expanding a node clears its children and starts a NodePopulator thread that refills them.
 * Disk nodes get a "Loading..." placeholder child so they show an expand button before they are
 * read.
 */
package unnamed;

import corel.af.DNDManager;
import corel.af.persist.ServerConnection;
import corel.af.persist.UserNameSpace;
import corel.af.persist.implement.LocalSpace;
import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;
import corel.af.ui.pimui.TreeEvent;
import corel.af.util.ImageUtility;
import corel.af.util.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class DesktopTree extends Tree
{

	/**
	 * Non-null only while an XOR outline is on screen for a dragged file node; mouseDrag and
	 * mouseUp set it back to null once the outline is erased.
	 */
	public Rectangle m_DragRect;
	/**
	 * Set only by the five-argument constructor; otherwise false.
	 */
	public boolean m_ShowDirectoriesOnly = false;

	/**
	 * Size in pixels of the drag outline; its top-left corner follows the mouse.
	 */
	public static final int RECT_WIDTH = 20;
	public static final int RECT_HEIGHT = 10;

	/**
	 * Stage codes for updateDragRect: FIRST draws, NORMAL erases and redraws at the new point,
	 * FINAL only erases.
	 */
	public static final int FIRST_UPDATE = 1;
	public static final int NORMAL_UPDATE = 2;
	public static final int FINAL_UPDATE = 3;
    public static final int MAX_FONTSIZE = 16;

    /**
     * Node-kind codes stored as Integer user data on each Item; the casts to Integer in mouseDrag,
     * processTreeClick and processLabelChange assume every node carries one.
     */
    public static final int LOCAL_FILE_NODE = 0;
    public static final int LOCAL_FOLDER_NODE = 1;
    public static final int LOCAL_DISK_NODE = 2;
    public static final int MACHINE_NODE = 3;
    public static final int SERVER_FILE_NODE = 4;
    public static final int SERVER_FOLDER_NODE = 5;
    public static final int SERVER_NODE = 6;
    public static final int SERVER_DISK_NODE = 7;
	
    public ServerConnection m_serverConnection;
	public UserNameSpace m_NameSpace;
	public UserNameSpace m_LocalNameSpace;

    /**
     * Any icon assigned after a RuntimeException in loadNodeGifs stays null.
     */
    public Image m_OpenFolderImage;
    public Image m_ClosedFolderImage;
    public Image m_FileImage;
    public Image m_HardDiskImage;
    public Image m_ComputerImage;
    public Image m_WPImage;
    public Image m_QPImage;
    public Image m_GIFImage;
	
    public DisplayPanel m_ParentPanel;

	protected static final int DEFAULT_STYLE = 144;
	/**
	 * Label captured when an edit starts; used as the old name when renaming and as the text
	 * restored on failure or abort.
	 */
	protected String m_sEditNode;

	public DesktopTree(DisplayPanel parentPanel)
	{
		// m_ParentPanel must be set before loadNodeGifs, which builds its ImageUtility from the
		// panel's applet.
		super(DEFAULT_STYLE);
		m_ParentPanel = parentPanel;
		loadNodeGifs();
		removeStyle(8);
	}

	public DesktopTree(short style, Color linesColor, Color buttonsColor, DisplayPanel parentPanel)
	{
		// The caller's style bits are ORed with DEFAULT_STYLE, so the default bits are always
		// present; removeStyle(8) then clears that bit.
		super(style | DEFAULT_STYLE, linesColor, buttonsColor);
		m_ParentPanel = parentPanel;
		loadNodeGifs();
		removeStyle(8);
	}

	public DesktopTree(short style, Color linesColor, Color buttonsColor,boolean showDirectoriesOnly,
	 DisplayPanel parentPanel)
	{
		super(style | DEFAULT_STYLE, linesColor, buttonsColor);
		m_ShowDirectoriesOnly = showDirectoriesOnly;
		m_ParentPanel = parentPanel;
		loadNodeGifs();
		removeStyle(8);
	}

	/**
	 * Lines and expand buttons share one color.
	 */
	public void setLineColor(Color connectingLinesColor)
	{
		this.connectingLinesColor = connectingLinesColor;
		this.expandingButtonsColor = connectingLinesColor;
	}

	private void loadNodeGifs()
	{
		// Load the bitmaps used for the tree nodes.

		try
		{
			ImageUtility imgUtil = new ImageUtility(m_ParentPanel.m_Applet);
            this.m_OpenFolderImage = imgUtil.decodeAndCreateImage(
                2, DesktopImages16x16.m_singleton,false);
            this.m_ClosedFolderImage = imgUtil.decodeAndCreateImage(
                3, DesktopImages16x16.m_singleton,false);
            // The file icon comes from an image path with a second relative path as fallback; the
            // other icons come from indexes in the shared 16x16 image table.
            this.m_FileImage = imgUtil.loadImage(
                "images/treegen.gif",
                "../../../class/images/treegen.gif");
            this.m_HardDiskImage = imgUtil.decodeAndCreateImage(
               4, DesktopImages16x16.m_singleton,false);
            this.m_ComputerImage = imgUtil.decodeAndCreateImage(
              0, DesktopImages16x16.m_singleton,false);
            this.m_GIFImage = imgUtil.decodeAndCreateImage(
                12, DesktopImages16x16.m_singleton,false);
            this.m_QPImage = imgUtil.decodeAndCreateImage(
                10, DesktopImages16x16.m_singleton,false);
            this.m_WPImage = imgUtil.decodeAndCreateImage(
                9, DesktopImages16x16.m_singleton,false);
		} catch(RuntimeException re)
		{
			// Images that fail to load are left unset.
		}
	}

	/**
	* Returns an Image that corresponds to the file's "type" (GIF and JPEG
	* files receive the image icon).
	*/
	public Image getDocImage(String fileName)
	{
		String lc = fileName.toLowerCase();

		if(lc.indexOf(".gif") != -1 || lc.indexOf(".jpeg") != -1 || (lc.indexOf(".jpg") != -1))
			return m_GIFImage;
		else if(lc.indexOf(".wpj") != -1)
			return m_WPImage;
		else if(lc.indexOf(".qpj") != -1)
			return m_QPImage;
		else return m_FileImage;
	}
                
    /**
     * Sizes above 16 are replaced by plain 16-point TimesRoman, so a 20-point bold font loses its
     * family and style as well as its size.
     */
    public void setFont(Font f)
    {
        // Limit our font size so it can be made smaller but never bigger
        if(f.getSize() > MAX_FONTSIZE)
        {
            super.setFont(new Font("TimesRoman",Font.PLAIN,MAX_FONTSIZE));
        }
        else
        {
            super.setFont(f);
        }
    }
	
	
	public void setServerConnection(ServerConnection connection)
	{
		this.m_serverConnection = connection;
	}

	public void resetContent()
	{
		// Makes root the displayed root again before removing all of its children.
		currentRoot = root;
		deleteChildrenOfNode(root);
	}

	/**
	 * Returns false without calling super while a drag-and-drop is active. Inside the tree, an
	 * outline starts only when exactly one file node (local or server) is selected, and later
	 * moves redraw it and return true. Once the pointer leaves the tree, the outline is erased and
	 * cleared and super's result is returned.
	 */
	public boolean mouseDrag(Event evt, int x, int y)
	{
		DNDManager man = DNDManager.getDNDManager();
		boolean dragging = man.isDragOccuring();
		
		if(dragging)
		{
			// A drag is already in progress; leave it to others.
			return false;
		}
		
		boolean ret = super.mouseDrag(evt, x, y);

		if(inside(x, y))
		{
			if(m_DragRect == null)
			{
				if(selectionCount() == 1)
				{
					Item selectedItem = (Item)selectedNodes.elementAt(0);
					if(((Integer)(selectedItem.getUserData())).intValue() == 
						SERVER_FILE_NODE || ((Integer)(selectedItem.getUserData())).intValue() == LOCAL_FILE_NODE)
					{
						m_DragRect = new Rectangle(0, 0, RECT_WIDTH, RECT_HEIGHT);
						updateDragRect(x, y, FIRST_UPDATE);
					}
				}
			}
			else
			{
				updateDragRect(x, y, NORMAL_UPDATE);
			}
			return true;
		}
		else
		{
			if(m_DragRect != null)
			{
				updateDragRect(x, y, FINAL_UPDATE);
				m_DragRect = null;
			}
		}

		return ret;
	}

	/*
	 * Handle common processing for 'populating' a tree node with user data.  Fill in any
	 * data that is missing based upon the user data of the node.
	 */
	private void processTreeClick(Item item)
	{
		getItemDepth(item);
		
		if(item == null)
			return;

		DesktopTree tree = this;

		switch(((Integer)item.getUserData()).intValue())
		{
		case SERVER_DISK_NODE:
            {
            String volumeName;

			// Expand a server volume name node (e.g. C:).
			m_ParentPanel.setTaskbarMessage("Scanning disks...");

			// Needs m_NameSpace, which only populateTreeListServer sets.
			String[] volumeNames = m_NameSpace.getVolumeNames();

			// Delete everything below this node before repopulating it.
			if(volumeNames != null)
			{
				volumeName = null;
				for(int i = 0; i < volumeNames.length; i++)
				{
					if(volumeNames[i].equals(item.getLabel()))
					{
						volumeName = volumeNames[i];
						deleteChildrenOfNode(item);
						// false selects the server side in the populator; the local branch below
						// passes true.
						populateOneLevel(".", item, false, volumeName);
						m_ParentPanel.setTaskbarMessage("");
						return;
					}
				}
			}
            }
			break;
   
		case LOCAL_DISK_NODE:
            {
            String volumeName;
			m_ParentPanel.setTaskbarMessage("Scanning disks...");

			String[] volumeNames = m_LocalNameSpace.getVolumeNames();

			if(volumeNames != null)
			{
				volumeName = null;
				for(int i = 0; i < volumeNames.length; i++)
				{
					if(volumeNames[i].equals(item.getLabel()))
					{
						volumeName = volumeNames[i];
						deleteChildrenOfNode(item);
						populateOneLevel(".", item, true, volumeName);
						m_ParentPanel.setTaskbarMessage("");
						return;
					}
				}
			}
		    }
        	break;

		case LOCAL_FOLDER_NODE:
   			// Expand a local folder node.
			deleteChildrenOfNode(item);
			populateOneLevel(item.getLabel(), item, true);
			break;

		case SERVER_FOLDER_NODE:
			// Expand a folder node.
			deleteChildrenOfNode(item);
			populateOneLevel(item.getLabel(), item, false);
			break;

		case MACHINE_NODE:
   			// Expand a machine node in the Local tree.
            tree.deleteChildrenOfNode(item);
			
			// Needs m_LocalNameSpace, which only populateTreeListLocal sets.
			if(m_LocalNameSpace.getVolumeNames() != null)
				tree.populateBaseNode(item, m_LocalNameSpace, false);
			else
			{
				// No volumes: browse from the root directory.
				m_LocalNameSpace.changeDir(UserNameSpace.ROOT_DIRNAME);
				tree.deleteChildrenOfNode(item);
				populateOneLevel(item.getLabel(), item, true);
			}
			break;

		case SERVER_NODE:
			// Expand the root server nodes.
			tree.deleteChildrenOfNode(item);

			if(m_NameSpace.getVolumeNames() != null)
				tree.populateBaseNode(item, m_NameSpace, true);
			else
			{
				// No volumes: browse from the root directory.
				m_NameSpace.changeDir(UserNameSpace.ROOT_DIRNAME);
				tree.deleteChildrenOfNode(item);
				populateOneLevel(item.getLabel(), item, false);
			}
			break;
		default:
		}

		// Reached by every path except the matched-volume early returns, which clear the message
		// themselves.
		m_ParentPanel.setTaskbarMessage("");
	}

	private void deleteChildrenOfNode(Item node)
	{
		Item item;

		// Repaint stays off while children are removed one at a time and is switched back on
		// afterwards.
		setRepaintOff(true);

		item = getItem(node,GET_CHILD);

		while(item != null)
		{
			removeItem(item);
			// Asks for the first child again after each removal, because removing a child changes
			// which item comes first.
			item = getItem(node,GET_CHILD);
		}

		setRepaintOff(false);
	}

	/*
	 * Generate a path to a particular node, can be used to implement PathToSelection.
	 */
	public String generatePathToNode(Item node, boolean bForceLeadSeparator)
	{
		String path = "";
       	getItem(node,GET_PARENT);
		while(getItem(node,GET_PARENT) != null)
		{
			path = node.getLabel() + path;
			node = getItem(node,GET_PARENT);
			if(getItem(node,GET_PARENT) != null)
			{
				if(bForceLeadSeparator)
					path = UserNameSpace.DIR_SEPARATOR + path;
				else
					path = UserNameSpace.DIR_SEPARATOR + path;
			}
		}

		if(m_LocalNameSpace.getOSType() == UserNameSpace.MAC_OS
        || m_LocalNameSpace.getOSType() == UserNameSpace.UNIX_OS)
		{
            path = UserNameSpace.DIR_SEPARATOR + path;
		}

		return path;
	}

	/*
	 * Generate a path to a particular node on the server, leaving out the top node.
	 */
	public String generateServerPathToNode(Item node)
	{
		String path = "";
       	Item tmpITERATOR = getItem(node,GET_PARENT);
		while(getItem(tmpITERATOR,GET_PARENT) != null)
		{
			path = node.getLabel() + path;
			node = getItem(node,GET_PARENT);
            tmpITERATOR = getItem(node,GET_PARENT);
			if(getItem(tmpITERATOR,GET_PARENT) != null)
			{
				path = UserNameSpace.DIR_SEPARATOR + path;
			}
		}
		return path;
	}

	/**
	 * Uses only the first selected node; returns null when nothing is selected.
	 */
	public String pathToSelection()
	{
		if(this.selectedNodes.size() > 0)
			return generatePathToNode((Item)selectedNodes.firstElement(), false);
		return null;
	}
	
	/**
	 * 0 unless exactly one node is selected.
	 */
	public int getSelectionDepth()
	{
		if(this.selectedNodes.size() != 1)
			return 0;

		Item thisItem = (Item)selectedNodes.elementAt(0);
		return getItemDepth(thisItem);
	}

	void updateDragRect(int mouseX, int mouseY, int nUpdate)
	{
		// XOR mode against lightGray means drawing the same rectangle twice erases it. NORMAL
		// therefore redraws at the old spot before moving, and FIRST must run before NORMAL or
		// FINAL.
		Graphics g = getGraphics();
		g.setXORMode(Color.lightGray);
	
		switch(nUpdate)
		{
		case FIRST_UPDATE:
			// draw the new rect
			m_DragRect.move(mouseX, mouseY);
			g.drawRect(m_DragRect.x, m_DragRect.y, m_DragRect.width, m_DragRect.height);
			break;

		case NORMAL_UPDATE:
			// remove the previous rect
			g.drawRect(m_DragRect.x, m_DragRect.y, m_DragRect.width, m_DragRect.height);
			// draw the new rect
			m_DragRect.move(mouseX, mouseY);
			g.drawRect(m_DragRect.x, m_DragRect.y, m_DragRect.width, m_DragRect.height);
			break;

		case FINAL_UPDATE:
			// remove the previous rect
			if(m_DragRect != null)
			{
			    g.drawRect(m_DragRect.x, m_DragRect.y, m_DragRect.width, m_DragRect.height);
			}
			break;

		}

		// A fresh Graphics is fetched and disposed on each call.
		g.dispose();
	}
	
	/**
	 * Does nothing without a connection. Otherwise adds a root server node with a "Server" folder
	 * child. Expanding that folder later passes its label to populateOneLevel.
	 */
	public void populateTreeListServer()
	{
		if(m_serverConnection == null)
			return;

		Item parentNode;
		Item folderNode;

		parentNode = new Item("Server", 2097664, 0, 
			m_ComputerImage, m_ComputerImage, new Integer(SERVER_NODE));
		this.addItem(parentNode, null, ADD_SORTED);

		folderNode = new Item("Server", 2097664, 0, 
			m_ClosedFolderImage, m_ClosedFolderImage,
			new Integer(SERVER_FOLDER_NODE));
		this.addItem(folderNode, parentNode, ADD_SORTED);

		m_NameSpace = m_serverConnection.getNameSpace();
		m_NameSpace.changeDir(".");
	}

	/**
	 * Returns early when the runtime forbids local file access, which leaves m_LocalNameSpace
	 * null. Otherwise it opens a LocalSpace, adds the machine node and expands it at once.
	 */
	public void populateTreeListLocal()
	{
		if(!RuntimeEnvironment.canReadWriteLocalFiles())
			return;

		m_ParentPanel.setTaskbarMessage("Scanning disks...");

		m_LocalNameSpace = new LocalSpace("guest", "guest");
		m_LocalNameSpace.open();

		Item new_item;
		
		new_item = new Item("Local Disks", 2097664, 0, 
		  m_ComputerImage, m_ComputerImage,
		  new Integer(MACHINE_NODE));
		this.addItem(new_item, null, ADD_SORTED);

		m_ParentPanel.setTaskbarMessage("");

		// Expand the machine node right away
		this.toggleExpandableNode(new_item);
	}
	
	/**
	 * For each volume, adds a disk node plus a "Loading..." folder child so the disk is expandable
	 * before it is read; bServer picks local or server kinds. A null volume list adds nothing.
	 */
	public void populateBaseNode(Item parent, UserNameSpace ns, boolean bServer)
	{	
		String[] volumeNames = ns.getVolumeNames();

		Item disk, loading;

		if(volumeNames == null)
			return;

		for(int i = 0; i < volumeNames.length; i++)
		{
            disk = null;
            loading = null;
			if(!bServer)
			{
				disk = new Item(volumeNames[i], 2097664, 0, 
				  m_HardDiskImage, m_HardDiskImage,
				  new Integer(LOCAL_DISK_NODE));

				loading = new Item("Loading...", 6291968, 0, 
					this.m_ClosedFolderImage, this.m_OpenFolderImage,
					new Integer(LOCAL_FOLDER_NODE));
			}
			else
			{
				disk = new Item(volumeNames[i], 2097664, 0, 
				  m_HardDiskImage, m_HardDiskImage,
				  new Integer(SERVER_DISK_NODE));

				loading = new Item("Loading...", 6291968, 0, 
					this.m_ClosedFolderImage, this.m_OpenFolderImage,
					new Integer(SERVER_FOLDER_NODE));
			}

			this.addItem(disk, parent, ADD_SORTED);
			this.addItem(loading, disk, ADD_SORTED);
		}
	}

	/**
	 * True when the lowercased name contains ".wpj" or ".qpj" anywhere.
	 */
	public boolean inFilter(String fileName)
	{
		String lc = fileName.toLowerCase();
		if(	lc.indexOf(".wpj") != -1 ||
			lc.indexOf(".qpj") != -1)
			return true;
		else return false;
	}

	// Populates one level under the given item on a NodePopulator thread.
	private void populateOneLevel(String fileName, Item parentItem, boolean bLocal)
	{
		NodePopulator populator = new NodePopulator();
		populator.setInfo(this, parentItem, bLocal, null);
		populator.start();
		return;
	}

	private void populateOneLevel(String fileName, Item parentItem, boolean bLocal, String volumeName)
	{
		NodePopulator populator = new NodePopulator();
		populator.setInfo(this, parentItem, bLocal, volumeName);
		// start returns at once; the children are added later by the populator thread.
		populator.start();
		return;
	}

	/**
	 * Walks up the parent chain and returns the first enclosing Frame.
	 */
	protected Frame getFrame()
	{
		Container frame = this;
		while(frame instanceof Frame == false)
		{
			frame = ((Component)frame).getParent();
		}
		return((Frame)frame);
	}
	
	public int selectionCount()
	{
		return selectedNodes.size();
	}

    /**
     * START_LABEL_EDIT saves the focused label, END_LABEL_EDIT renames it and ABORT_LABEL_EDIT
     * restores it. Any other tree event on an item with STATE2 set repopulates that item first,
     * unless it is an image click or a drag end. Every path ends in super.handleEvent.
     */
    public boolean handleEvent(Event evt)
    {
        if(evt instanceof TreeEvent)
        {
            TreeEvent te = (TreeEvent)evt;
            
            switch(te.getType())
            {
            default:
                if((((Item)te.arg).getState() & Item.STATE2)>0)
                {
                    if(te.getType()!=TreeEvent.IMAGE_CLICKED && te.getType()!=TreeEvent.END_DRAG)
                    {
                        processTreeClick
                        ((Item)evt.arg);
                    }
                    return super.handleEvent(evt);
                }
                break;
                
            case TreeEvent.START_LABEL_EDIT:
                m_sEditNode = getItem(null,GET_FOCUS).getLabel();
                break;

            case TreeEvent.END_LABEL_EDIT:
                processLabelChange(getItem(null,GET_FOCUS));
                break;

            case TreeEvent.ABORT_LABEL_EDIT:
                undoLabelChange(getItem(null,GET_FOCUS));
                break;
            }
        }
        return super.handleEvent(evt);
	}

	public boolean mouseUp(Event evt, int x, int y)
	{
        if (!inside(x,y))
        {
  			// Maps the release point to a visible line through lineHeight before the drag-end
  			// event is built.
  			int nLine = evt.y / lineHeight;
			getNodeFromVisibleLine(nLine);
            // With nothing selected it returns false and super.mouseUp is not called.
            if(selectedNodes.size() < 1) return false; //We may have gotten here by accident...
            Item thisItem = (Item)selectedNodes.firstElement();
            // Reports the drop as an END_DRAG TreeEvent carrying the first selected item and the
            // release coordinates.
            Event e = new TreeEvent(this,TreeEvent.END_DRAG,
                thisItem);
            e.x = x;
            e.y = y;
            deliverEvent(e);
            dropNode =null;
        }
		else
		{
			if(m_DragRect != null)
			{
				updateDragRect(x, y, FINAL_UPDATE);
			}
			m_DragRect = null;
		}
		return super.mouseUp(evt, x, y);
	}

    protected void undoLabelChange(Item i)
    {
        i.setLabel(m_sEditNode);
    }
    
    /**
     * Renames from the saved label to the new one in the local or server name space, chosen by
     * node kind. A false result, an exception, or any other kind (disk, machine, server) leaves r
     * false and restores the old label.
     */
    protected void processLabelChange(Item i)
    {
        boolean r=false;
        try
        {
            switch(((Integer)i.getUserData()).intValue())
            {
            case LOCAL_FILE_NODE:
            case LOCAL_FOLDER_NODE:
                r = m_LocalNameSpace.renameTo(m_sEditNode,i.getLabel());
                break;
            case SERVER_FILE_NODE:
            case SERVER_FOLDER_NODE:
                r = m_NameSpace.renameTo(m_sEditNode,i.getLabel());
                break;
            }
        }
        catch(Exception e)
        {
            System.out.println("DesktopTree.processLabelChange: "+e.getMessage());
        }

        if(!r) undoLabelChange(i);
    }
    
    /**
     * Always false, so no node accepts a drop.
     */
    protected boolean checkDrop(Item dropNode, Item dragNode)
    {
        // Nothing may be dropped on the tree.
        return false;
    }
}
