package corel.pim.address;

import corel.af.joi.datatransfer.DataFlavor;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDropTarget;
import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;
import corel.af.ui.pimui.TreeEvent;

import java.awt.Event;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

/**
 * Address book tree: Corporate and Contacts books plus a Groups node whose children are the group
 * names; group nodes take copy drops of address data.
 */
class AddressTreePanel extends Tree
  implements IDropTarget
  {
  Address parent;
  Tree m_Tree;
  Item m_tNodeNormal, m_tNodeGroup, m_tNodeLdap;
  Image open, closed, note, iAddressBook;
  Item dragNode;
  Item m_currentNode;

  boolean m_bRightMouseEnabled = false;

  String m_strOldLabel; // Label of item before editing started.
  boolean m_bCreateFolder = false;

  AddressTreePanel(Address parent)
    {

    this.parent = parent;
    m_currentNode = null;

    setStyle( 165 );
    Initialize();
    }

  //**************************************************
  //Name:  Initialize
  //Desc: This function is responsible for initialize Tree elements.
  //Return: void
  //**************************************************
  void Initialize()
    {
    open = parent.decodeImage("R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAA8ALAAAAAASABIAAARU8MmHwLx4orNq/sjCHR4FDNkmrtVoSUC8jrP4Akt80Hw+4SRAz/WjtXovGK81Sz6ANeHK+awdTsSLlIcdUJ9IxMD7kdFO5M9zi/5izCd3JhZXl18RADs");

    closed = parent.decodeImage("R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAA8ALAAAAAASABIAAARP8D0EpL34gbNo/gC1HN4EDAMGjBTXjktlbbDI3fEM3+8tazicLSdZBXeUwY929Cl1TdhpGXUud1jO9AJgZrcqIxac6QbJIDH6o9ms2e1fBAA7");

    iAddressBook = parent.decodeImage("R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAASABIAAAQ+0MhJq7046827BWAoXgBhnifwmUzbmkBSlSgaz7WtIKpE5wTA4tAziI6gYdF4eDifT+KsCYUufciRZ8v1RAAAOw");

    // Keep the static Ldap, Normal and Group nodes for future reference.
    // Add them to the treeview.
    m_tNodeLdap = new Item("Corporate", 0x200, 0, iAddressBook, null, new BookType((short) 17));
    addItem(m_tNodeLdap, null, 2);


    m_tNodeNormal = new Item("Contacts", 0x200, 0, iAddressBook, null, new BookType((short) 33));
    addItem(m_tNodeNormal, null, 2);

    // set the initial state of the Contacts node
    m_tNodeNormal.setState(2);

    // add the Group node
    m_tNodeGroup = new Item("Groups", 0x200000, 0, closed, open, new BookType((short) 66));
    addItem(m_tNodeGroup, null, 2);
    }


  //**************************************************
  //Name:  AddNewGroup
  //Desc:  This function is responsible to add group name to the list.
  //Return: void
  //Remark: Before adding the new group name it checks if it is already there or not.
  //**************************************************
  public void AddNewGroup(String strNewGroup, boolean bIsSelectable)
    {
    // Group names are matched ignoring case, so two names that differ only in case are shown once.
    if((strNewGroup == null) || IsGroupAlreadyShown(strNewGroup))
      {
      return ;
      }
      // Selectable groups get the 0x400000 style flag; the others get none.
      addItem(new Item(strNewGroup, bIsSelectable? 0x400000 : 0, 0, iAddressBook, null, new BookType((short) 65) ), m_tNodeGroup, 2);
    }


  //**************************************************
  //Name:  RemoveGroups
  //Desc:  This function is responsible to remove group names from the list.
  //Return: void
  //**************************************************
  public void RemoveGroups(Vector vGroupNames)
    {
    if(vGroupNames == null)
      return;

    int size = vGroupNames.size();
    String strListItem          = null;
    Item itemToBeDeleted      = null;
    for(int index = 0; index < size; ++index)
      {
      strListItem = (String) vGroupNames.elementAt(index);
      if(strListItem != null)
        {
        // Removal matches labels exactly, unlike the case-insensitive check used when adding.
        itemToBeDeleted = getFolder(strListItem ,m_tNodeGroup);
        if(itemToBeDeleted != null)
            removeItem(itemToBeDeleted);
        }
      }
    }

  //**************************************************
  //Name:  handleEvent
  //Desc: This function is responsible to handle the events
  //       of the tree.
  //Return: false/true
  //Remark: Selecting a node notifies the parent; editing a group
  //         label renames the group.
  //**************************************************
  public boolean handleEvent(Event event)
    {
    // The base tree always handles the event first; tree events are then handled here and reported
    // as consumed.
    super.handleEvent(event);

    if(event instanceof TreeEvent)
      {
      TreeEvent treeEvent = (TreeEvent) event;
      Item item = (Item)event.arg;
      if (item == null)
          return false;
      short unBookType = -1;
      // if item label or image is clicked.
      if(treeEvent.isLabelClicked() || treeEvent.isImageClicked())
        {
        // Every node must carry a BookType as user data or this cast fails.
        unBookType = ((BookType)(item.getUserData())).GetBookType();

        String strSelectedFolder = item.getLabel();
        return parent.SelectedNewFolder(unBookType, strSelectedFolder);
        }
      // if label editing started.
      else if(treeEvent.isStartLabelEdit())
        {
        m_strOldLabel = item.getLabel();
        }
      // if label editing ended.
      else if(treeEvent.isEndLabelEdit())
        {
        String strNewLabel = item.getLabel();
        // A null label after editing restores the label saved when editing began.
        if(strNewLabel == null)   // undo for empty labels.
          {
          item.setLabel(m_strOldLabel);
          }
        else if(!m_strOldLabel.equalsIgnoreCase(strNewLabel))
          {
          while(!parent.ChangeGroupName(strNewLabel,m_strOldLabel)) strNewLabel += "_";
          item.setLabel(strNewLabel);
          return true;
          }
        }
      else if(treeEvent.isAbortLabelEdit())
        {
        m_strOldLabel = null;
        }
      return true;
      }
    return false;
    }

  boolean IsGroupAlreadyShown(String strNewGroup)
    {
    // GET_CHILD gives the first child and GET_NEXT the next sibling, so this walks the direct
    // children of Groups.
    Item item = getItem(m_tNodeGroup, GET_CHILD);
    while(item != null)
      {
      if(item.getLabel().equalsIgnoreCase(strNewGroup))
        break;
      item = getItem(item, GET_NEXT);
      }
    return (item != null);
    }

  void renameFolder() {}

  synchronized Item addFolder(String name, int type, Item parentItem, Object obj)
    {
    return null;
    }

  synchronized void addFolder(String name, int type, Vector vector, Object obj)
    {
    }

  synchronized void removeNode(Item item)
    {
    removeItem(item);
    }

  private synchronized void ensureFolder(String name, Vector vector, int type, int desirdLevel)
    {
    }

  private boolean isDuplicateFolder(String name, Item item)
    {
    return false;
    }

  private Item getFolder(String name, Item desiredLevel)
    {
    Item resultItem = null;

    // This first call's result is not used.
    getItem(desiredLevel, GET_CHILD);
    if (desiredLevel != null)
      {
      desiredLevel = getItem(desiredLevel, GET_CHILD);
      }
    else
      {
      // With no parent given, the search goes through the top-level items.
      desiredLevel = getItem(null, GET_NEXT);
      }

    while (desiredLevel != null)
      {
      if (desiredLevel.getLabel().equals(name))
        {
        break;
        }
      desiredLevel = getItem(desiredLevel, GET_NEXT);
      }

    resultItem = desiredLevel;

    return resultItem;
    }

  void updateSelection(Object obj)
    {
    }

  Item getSelectedNode()
    {
    // GET_NEXTSELECTED from null returns the currently selected item.
    return getItem(null, GET_NEXTSELECTED);
    }

  void createFolder(String folderName, int t)
    {
    }

  /**
   * Only copy drops are handled; data dropped on a group node (type 65) is added to that group as
   * members. Copy is returned for any copy drop, even off a group, and any exception gives none.
   */
  public DragDropAction drop(int x, int y, DragDropAction action, IDragController dragcontroller)
    {
    try
    {
      // clear the drop highlight

      if ( m_currentNode != null )
        m_currentNode.removeState(4);

      // check for action
      if(action == DragDropAction.ACTION_COPY)
      {
        // get the DataObject
        Vector data = (Vector) dragcontroller.getObject().getTransferData(new DataFlavor( "application/x-Address Book", "Address Book" ));

        // get the Node under the cursor
        Item item = getHitNode(x, y);

        // now if its a group, we know the stuff, so work with that information for group
        // addition.
        if (item != null && parent != null && ((BookType)(item.getUserData())).GetBookType() == 65)
        {
          String strGroup = item.getLabel();
          parent.AddMembersToGroup(strGroup, data);
        }

        // return the processed flag.
        return DragDropAction.ACTION_COPY;
      }
    }
     // just eat up the exception
     catch (Exception ex) {}
     return DragDropAction.ACTION_NONE;
    }

  public DragDropAction dropOver(int x, int y, DragDropAction action, IDragController ddi)
    {
    // Highlight state 4 marks the group under the cursor; only group nodes accept the drop.
    Item item = getHitNode(x, y);

    if(item == m_currentNode)
      return(DragDropAction.ACTION_COPY);

    if(m_currentNode != null)
      {
      m_currentNode.removeState(4);
      }
    // Off any item, the old node is unhighlighted but kept in m_currentNode, and copy is still
    // returned.
    if(item != null)
      {
      if(((BookType)(item.getUserData())).GetBookType() != 65)
        {
        m_currentNode = null;
        return(DragDropAction.ACTION_NONE);
        }
      item.addState(4);
      m_currentNode = item;
      }
    return DragDropAction.ACTION_COPY;
    }

  public DragDropAction dropEnter(int x, int y, DragDropAction action, IDragController ddi)
    {
    Item item = getHitNode(x, y);
    if(item != null && ((BookType)(item.getUserData())).GetBookType() == 65 )
    {
      m_currentNode = item;
      if(m_currentNode != null)
      {
        m_currentNode.addState(4);
      }
      return DragDropAction.ACTION_COPY;
    }
    return DragDropAction.ACTION_NONE;
  }

  public void dropExit(int x, int y, DragDropAction action, IDragController ddi)
    {
    if(m_currentNode != null)
      {
      m_currentNode.removeState(4);
      }
    }

  /**
   * Drag scrolling is turned off: it always returns none, with zero insets.
   */
  public DragDropAction dropScroll(int x, int y, DragDropAction action, IDragController ddi)
    {
    return DragDropAction.ACTION_NONE;
    }

  public Insets getScrollInsets(IDragController ddi)
    {
    return new Insets(0,0,0,0);
    }
  }
