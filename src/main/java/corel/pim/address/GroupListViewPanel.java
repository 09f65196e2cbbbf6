/*
 * List control of group names with a checkbox on each row, backed by a Vector of GroupSelection
 * objects. SetGroupNameList builds or replaces that model and redraws the rows with ShowGroupList.
 * User toggles update the matching GroupSelection through handleEvent and CheckTheGroup. The two
 * Get...GroupNameList methods then report which groups were changed to checked or to unchecked.
 */
package corel.pim.address;

import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.ui.Item;
import corel.pim.common.ui.ListCtrl;
import corel.pim.common.ui.ListEvent;

import java.awt.Event;
import java.awt.Image;
import java.util.Vector;

public class GroupListViewPanel extends ListCtrl
{
	static int style = 518;
	Vector m_vGroupNameList;

	EmbeddableI m_pim;		/* Interface for pim */

	Image m_iCheck;
	Image m_iUncheck;

	public GroupListViewPanel(EmbeddableI pim)
	{
		super(style);

		m_pim = pim;

		// Row images: ShowGroupList passes the unchecked image first and the checked one second to
		// each Item.
		m_iCheck = m_pim.decodeImage("R0lGODlhDgAOAJEAAP///4ODgwCcnAAAgywAAAAADgAOAAACM4yPCcu95tp4Ia45YZxCDD1dQPdBGMB5lTF06KhSQSvAHwPNXYxXgH5raH5Boe9hSSgRBQA7");
		m_iUncheck = m_pim.decodeImage("R0lGODlhDgAOAJEAAP///4ODgwAAAAAAACwAAAAADgAOAAACG4yPCcu95iKAstH6AmYX9/pJYTQ6paVtU8IeBQA7");
	}

	public void SetGroupNameList(Vector vGroupNameList)//Give groups to be selected
	{
		// A null list is ignored, keeping the current model and rows.
		if(vGroupNameList!=null)
		{
			m_vGroupNameList=vGroupNameList;
			ShowGroupList();
		}
	}
  
	public void SetGroupNameList(String[] strCheckedList, String[] strAllGroupsList)//Give groups to be selected
	{
		if(strAllGroupsList!=null)
		{
			boolean bCheckListExist=false;
			int nCheckSize=0;
			int nSize=strAllGroupsList.length;
			String strName;
			Vector vList=new Vector();
			String strListName=null;
			int nHint=0;

			if(strCheckedList!=null)
			{
				bCheckListExist=true;
				nCheckSize=strCheckedList.length;
			}

			// Null names are skipped; a name is checked if it matches any checked entry ignoring
			// case, so "Friends" in the checked list checks "friends".
			for(int i=0;i<nSize;i++)
			{
				strName=strAllGroupsList[i];

				if(strName!=null)
				{
					GroupSelection sel;
					boolean bChecked=false;

					if(bCheckListExist==true)
					{
						for(int j=0;j<nCheckSize;j++)
						{
							strListName=strCheckedList[j];

							if(strListName!=null&&strListName.equalsIgnoreCase(strName)==true)
							{
								bChecked=true;
								break;
							}
						}
					}

					sel=new GroupSelection(strName,bChecked);//Put into list with unchanged state
					vList.addElement(sel);
				}
			}

			m_vGroupNameList=vList;
			ShowGroupList();
		}
	}

	public String[] GetToBeAddedGroupNameList() 
	{
		if(m_vGroupNameList==null)
			return null;

		int nSize=m_vGroupNameList.size();
		GroupSelection sel;

		if(nSize>0)
		{
			String[] liststr;
			// The array has one slot per group in model order; only slots for groups whose state
			// changed and is now checked are filled, and the rest stay null, so callers must skip
			// nulls. An empty model gives null, not an empty array.
			liststr=new String[nSize];

			for(int i=0;i<nSize;i++)
			{
				sel=(GroupSelection)(m_vGroupNameList.elementAt(i));
				if(sel!=null&&sel.IsStateChanged()==true&&sel.GetState() == true)//State has been changed
				{
					liststr[i]=sel.GetGroupName();
				}
			}

			return liststr;    
		}

		return null;    
	}

	public String[] GetToBeRemovedGroupNameList() 
	{
		if(m_vGroupNameList==null)
			return null;

		int nSize=m_vGroupNameList.size();
		GroupSelection sel;

		if(nSize>0)
		{
			String[] liststr;
			liststr=new String[nSize];

			for(int i=0;i<nSize;i++)
			{
				sel=(GroupSelection)(m_vGroupNameList.elementAt(i));
				// Same layout as the added list, but filled for groups changed to unchecked.
				if(sel!=null&&sel.IsStateChanged() == true&&sel.GetState()==false)//State has been changed
					liststr[i]=sel.GetGroupName();
			}

			return liststr;    
		}

		return null;    
	}

	public boolean handleEvent(Event evt)
	{  // respond to user's action
	
		// Its return value is ignored; only ListEvent item toggles are answered here.
		super.handleEvent(evt);

		if(evt instanceof ListEvent)
		{
			ListEvent listEvent = (ListEvent)evt;
			if(listEvent.isItemToggle())
			{
				Item item = (Item)listEvent.arg;
				if(item == null)
					return false;

				String name = item.getLabel();
				if(name == null) return false;
				// Bit 0x10 is the same state bit ShowGroupList sets for checked groups.
				if((item.getState() & 0x10) == 0x10)
					CheckTheGroup(name, true);
				else
					CheckTheGroup(name, false);

				return true;
			}
		}
		return false;
	}

	//Check the state of the group
	void CheckTheGroup(String strGroupName, boolean bState)
	{
		if(m_vGroupNameList==null||strGroupName==null)
			return;

		int nSize=m_vGroupNameList.size();

		if(nSize>0)
		{
			GroupSelection sel;

			for(int i=0;i<nSize;i++)
			{
				sel=(GroupSelection)(m_vGroupNameList.elementAt(i));

				// A case-sensitive match, unlike SetGroupNameList; with duplicate names only the
				// first entry is updated.
				if(sel!=null&&strGroupName.equals(sel.GetGroupName())==true)
				{
					sel.SetState(bState);
					break;
				}
			}
		}
	}

	void ShowGroupList()
	{
		if(m_vGroupNameList==null)
			return;

		// Rows are rebuilt from the model each time, and null entries get no row.
		removeAllItems();
		int nSize=m_vGroupNameList.size();

		if(nSize>0)
		{
			GroupSelection sel;

			for(int i=0;i<nSize;i++)
			{
				sel=(GroupSelection)(m_vGroupNameList.elementAt(i));
				if(sel!=null)
				{
					addItem(new Item(sel.GetGroupName(), 0x200000, (sel.GetState() ? 0x10 : 0), m_iUncheck, m_iCheck, null), 2);
				}
			}
		}
	}

}
