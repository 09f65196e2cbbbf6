/*
 * Self-laid-out panel with a column of eight action buttons on the left, a single-selection list
 * on the right and an OK/Cancel/Help row along the bottom. It defines no event handling of its
 * own; every button and the list are public fields so an enclosing component can react to them.
 */
package corel.pim.address;

import corel.pim.common.ui.DesktopColors;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.Panel;

public class GetSelectionPanel extends Panel implements LayoutManager 
{
	static final int nMinSpaceWidth = 8;		
	static final int nMinSpaceHeight = 8;	
	static final int nGapBetweenButton = 2;

	static final int nButtonHeight = 28;		

	public Button m_Add;	
	public Button m_Delete;

	public Button m_TO;	
	public Button m_CC;	
	public Button m_BCC;	
	public Button m_Ok;		
	public Button m_Cancel;		
	public Button m_ViewGroup;
	public Button m_Retrieve;
	public Button m_SaveGroup;	
	public Button m_Help;	

	public List m_List;		

	private Panel m_ListPanel;			
	private Panel m_AddDeletePanel;		
	private Panel m_ConfirmPanel;			

	public GetSelectionPanel() 
	{
		super();

		this.setLayout(this);

		//For gray user control color
		setBackground(DesktopColors.ctrlFace);

		m_AddDeletePanel = new Panel();
		// Eight rows match the eight buttons added below; layoutContainer gives this grid a fixed
		// height.
		m_AddDeletePanel.setLayout(new GridLayout(8, 1, 5, 3));

		m_TO = new Button("TO >>");
		m_AddDeletePanel.add(m_TO);	

		m_CC = new Button("CC >>");
		m_AddDeletePanel.add(m_CC);	

		m_BCC = new Button("BC >>");
		m_AddDeletePanel.add(m_BCC);	

		m_Add = new Button("Add >>");
		m_AddDeletePanel.add(m_Add);	

		m_Delete = new Button("<< Remove");
		m_AddDeletePanel.add(m_Delete);	

		m_ViewGroup = new Button("Properties...");
		m_AddDeletePanel.add(m_ViewGroup);	

		m_Retrieve = new Button("Retrieve >>");
		m_AddDeletePanel.add(m_Retrieve);	

		m_SaveGroup = new Button("Save Group...");
		m_AddDeletePanel.add(m_SaveGroup);	

		add(m_AddDeletePanel);

		m_ListPanel = new Panel();
		m_ListPanel.setLayout(new GridLayout(1, 1, 0, 0));
		// Single-selection list; its size comes from layoutContainer, not from the row count.
		m_List = new List(0, false);
		m_List.setBackground(ConstAddress.editBackgroundColour);
		m_ListPanel.add(m_List);
		add(m_ListPanel);

		m_ConfirmPanel = new Panel();
		m_ConfirmPanel.setLayout(new GridLayout(1,3, 5, 6));
		m_Ok = new Button("OK");
		m_ConfirmPanel.add(m_Ok);
		m_Cancel = new Button("Cancel");
		m_ConfirmPanel.add(m_Cancel);
		m_Help = new Button("Help");
		m_ConfirmPanel.add(m_Help);
		add(m_ConfirmPanel);
	}

	public void addLayoutComponent(String name, Component c){}

	public void removeLayoutComponent(Component c){}

	public Dimension minimumLayoutSize(Container target)
	{
		// The fixed 250x320 is reported as both the minimum and the preferred size.
		return new Dimension(250, 320);
	}

	public Dimension preferredLayoutSize(Container target)
	{
		return minimumLayoutSize(target);
	}

	public void layoutContainer(Container target)
	{
		target.insets();
		Dimension dmSize = target.size();

		int nX = nMinSpaceWidth;
		int nY = nMinSpaceHeight;
		// The width left after three gaps is split 35/65 with integer truncation: at 250x320, 226
		// pixels give a 79-wide button column at (8,8) and a 146-wide list at (95,8), one pixel
		// short of the full span.
		int nWidth = (dmSize.width - nMinSpaceWidth * 3) * 35 / 100;

		// The button column height is fixed at 238 whatever the panel height.
		int nHeight = 238;

		if (m_AddDeletePanel != null)
		{
			m_AddDeletePanel.reshape(nX, nY, nWidth, nHeight);
		}

		nX = nX + nWidth + nMinSpaceWidth;
		nWidth = (dmSize.width - nMinSpaceWidth * 3) * 65 / 100;
		// The list fills the height above the bottom row; at a height of 320 it is 268 high, which
		// places the OK row at y=284, 234 wide and 28 high.
		nHeight = dmSize.height - (nMinSpaceHeight * 3 + nButtonHeight);

		if (m_ListPanel != null)
		{
			m_ListPanel.reshape(nX, nY, nWidth, nHeight);
		}

		//bottom buttons
		nX = nMinSpaceWidth;
		nY = nY + nHeight + nMinSpaceHeight;
		nWidth = dmSize.width - nMinSpaceWidth * 2;
		nHeight = nButtonHeight;

		if (m_ConfirmPanel != null)
		{
			m_ConfirmPanel.reshape(nX, nY, nWidth, nHeight);
		}
  }
}
