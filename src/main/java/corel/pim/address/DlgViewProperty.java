/*
 * Modal properties dialog that shows either one group's data or one contact's data, depending on
 * whether the property sheet's current tab is "Groups", together with the groups that item belongs
 * to. The constructor builds the UI, fills the view panel from the first selected item of the
 * given PropSheetPanel, then centers and shows the dialog. OK writes membership changes back
 * through UpdateGroupStatus before closing, while Cancel just closes. The class is also the layout
 * manager for its base panel, stacking the view panel above the button row.
 */
package corel.pim.address;

import corel.pim.common.dbms.Record;
import corel.pim.common.interfaces.EmbeddableI;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

public class DlgViewProperty extends Dialog implements LayoutManager
{
	static final int M_WIDTH = 320;		
	static final int M_HEIGHT= 300;		/* View Property Dialog Size */
	static final int H_GAP = 8;
	static final int V_GAP = 8;

	static final int nButtonHeight = 28;

	public EmbeddableI m_pim;		/* Interface for pim */
	private Frame m_parent;		/* Parent frame */

	Panel m_ConfirmPanel;			/* Bottom buttons panels: Ok, Cancel and Help */
	Panel m_BasePanel;				/* Upper panel: for store View Property Sheet panel */

	Button m_Ok;					/* Ok, cancel and help buttons */
	Button m_Cancel;
	Button m_Help;

	ViewPropertyPanel m_ViewPSheetPanel;	/* For view group properties */

	//input
	PropSheetPanel m_PSheetPanel;				/* For store Property sheet panel class */
	//input

	boolean m_bGroupPageOn=false;	/* Are we view properties of one group? */

	String	m_strSelGroupName;		/* Name of group selected */

	public DlgViewProperty(EmbeddableI pim, PropSheetPanel aPSheetPanel)
	{
		super (pim.getFrame(), true);

		m_parent = pim.getFrame();
		m_pim = pim;
		m_PSheetPanel = aPSheetPanel;
		CreateUI();

		// Read before the branch so both modes pass the selected item's group list on; in contact
		// mode m_strSelGroupName is still null when it is handed over with that list.
		String[] strGroupName=m_PSheetPanel.GetFirstSelectedGroupsListForMember();

		// Valid only after CreateUI, which sets m_bGroupPageOn from the current tab name.
		if(m_bGroupPageOn)	
		{
			m_strSelGroupName=m_PSheetPanel.GetFirstSelectedGroupName();//Get group name
			m_ViewPSheetPanel.UpdateDataViewPanel(m_strSelGroupName);
		}
		else
		{
			Vector vUnit; 

			vUnit=m_PSheetPanel.GetFirstSelectedDataViewUnitList();				
			m_ViewPSheetPanel.UpdateDataViewPanel(vUnit);
		}

		m_ViewPSheetPanel.UpdateGroupListViewPanel(strGroupName, m_strSelGroupName);

		// The modal show blocks until the dialog closes, so it comes after the data is loaded.
		showCentered();
	}

	/**
	 * Dispatches on the sheet's current book type: 33 and 17 pass the first selected address or
	 * LDAP record, 66 passes the selected group name, and any other type changes nothing.
	 */
	void UpdateGroupStatus()//Update the changes of 'Group Member' attribute to the relevant records
	{
		int k;

		k=m_PSheetPanel.GetCurrentBookType();

		switch(k)
		{
			case 33:
				{
					Record record=m_PSheetPanel.GetFirstSelectedAddressRecord();
					m_ViewPSheetPanel.UpdateGroupStatusForNormalAddress(record);
				}
				break;

			case 17:
				{
					LdapRecord record=m_PSheetPanel.GetFirstSelectedLdapRecord();
					m_ViewPSheetPanel.UpdateGroupStatusForLdapAddress(record);
				}
				break;

			case 66:
					m_ViewPSheetPanel.UpdateGroupStatusForSubgroup(m_strSelGroupName);
				break;

			default:
				break;
		}
	}

	void CreateUI()
	{
		if (m_PSheetPanel.GetCurrentTabName().equals("Groups") == true)
		{
			m_bGroupPageOn = true;
			this.setTitle("Group Properties");
		}
		else
		{
			this.setTitle("Contact Properties");
		}

		/* Create view property sheet panel */
		m_ViewPSheetPanel = new ViewPropertyPanel(m_pim, m_bGroupPageOn);

		/* Create confirm panel */
		m_ConfirmPanel = new Panel();
		m_ConfirmPanel.setLayout(new GridLayout(1,3, 5, 6));
		m_Ok = new Button("OK");
		m_ConfirmPanel.add(m_Ok);
		m_Cancel = new Button("Cancel");
		m_ConfirmPanel.add(m_Cancel);
		m_Help = new Button("Help");
		m_ConfirmPanel.add(m_Help);
		add(m_ConfirmPanel);

		/* Create entire dialog */
		m_BasePanel = new Panel();
		m_BasePanel.setLayout(this);
		m_BasePanel.add(m_ViewPSheetPanel);
		m_BasePanel.add(m_ConfirmPanel);
		add("Center", m_BasePanel);

		setFont(ConstAddress.defaultFont);
		resize(M_WIDTH, M_HEIGHT);

		setResizable(false);
	}

	/**
	 * Packs first so centering uses the laid-out size; for example, a 320x300 dialog over a
	 * 600x400 frame at (100,50) moves to (240,100). Without a parent it is centered on the screen
	 * instead.
	 */
	void showCentered()
	{
		int nWidth = 250;
		int nHeight = 100;
		pack();
		nWidth = size().width;
		nHeight = size().height;

		if (m_parent != null)
		{
			Point pt = m_parent.location();
			Dimension frameSize = m_parent.size();
			move((frameSize.width - nWidth) / 2 + pt.x,
				 (frameSize.height - nHeight) / 2 + pt.y);
		}
		else
		{
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			move((screenSize.width - nWidth) / 2,
				 (screenSize.height - nHeight) / 2);
		}

		show();

		pack();
	}

	public boolean action(Event evt, Object what)
	{
		if (evt.target instanceof Button)
		{
			// OK applies membership changes and then disposes; both OK and Cancel return true to
			// mark the event handled.
			if (what.equals("OK"))
			{
				UpdateGroupStatus();
				dispose();
		        return true;
			}

			if (what.equals("Cancel"))
			{
				dispose();
		        return true;
			}

			if ( what.equals( "Help" ) )
			{
				// The help page depends on the mode and on whether the view panel's selected item
				// is "Member of", giving four possible pages.
				if( m_bGroupPageOn)
				{
					if ( m_ViewPSheetPanel.getSelectedItem().equals("Member of") )
					{
						m_pim.invokeHelp( "help/address/dialogs/add00002.htm" );
					}
					else 
					{
						m_pim.invokeHelp( "help/address/dialogs/add00001.htm" );
					}
				}
				else
				{ 
					if ( m_ViewPSheetPanel.getSelectedItem().equals("Member of") )
					{
						m_pim.invokeHelp( "help/address/dialogs/add00004.htm" );
					}
					else
					{
						m_pim.invokeHelp( "help/address/dialogs/add00003.htm" );
					}
				}
				return true;
			}
		}

		// Events from non-buttons and button labels not matched above are left unhandled.
		return false;
	}

	public void addLayoutComponent(String name, Component c){}

	public void removeLayoutComponent(Component c){}

	public Dimension minimumLayoutSize(Container target)
	{
		// A fixed size, so pack sizes the base panel to 320x300 whatever its contents.
		return new Dimension(M_WIDTH, M_HEIGHT);
	}

	public Dimension preferredLayoutSize(Container target)
	{
		return minimumLayoutSize(target);
	}

	public void layoutContainer(Container target)
	{
		target.insets();
		Dimension dmSize = target.size();

		int nX = H_GAP;
		int nY = V_GAP;
		int nWidth = dmSize.width - 2 * H_GAP;
		// Reserves the button row plus three gaps: at 320x300 the view panel is 304x248 at (8,8)
		// and the buttons are 304x28 at (8,264), leaving an 8-pixel bottom margin.
		int nHeight = dmSize.height - (nButtonHeight + V_GAP * 3);

		if (m_ViewPSheetPanel != null)
			m_ViewPSheetPanel.reshape(nX, nY, nWidth, nHeight);

		nX = H_GAP;
		nY = nY + nHeight + V_GAP;
		nWidth = dmSize.width - 2 * H_GAP;
		nHeight = nButtonHeight;

		if (m_ConfirmPanel != null)
			m_ConfirmPanel.reshape(nX, nY, nWidth, nHeight);
	}
}
