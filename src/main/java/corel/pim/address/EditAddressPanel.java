/*
 * Panel that stacks an AddressEditPanel, built from the parent NormalPagePanel and its address
 * table, over a full-width "Notes..." button, acting as its own layout manager. Clicking the
 * button asks the parent to show its notes dialog.
 */
package corel.pim.address;

import corel.pim.common.ui.ThreeDPanel;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.LayoutManager;

class EditAddressPanel extends ThreeDPanel implements LayoutManager
{
	public AddressEditPanel m_AddressEditPanel;
	NormalPagePanel m_parentPanel;
	Button m_btAddNotes;

	public EditAddressPanel(NormalPagePanel parent)
	{
		super();
		
		m_parentPanel = parent;

		m_AddressEditPanel = new AddressEditPanel(m_parentPanel, m_parentPanel.GetAddressTable());
		
		this.setLayout(this);
		this.add(m_AddressEditPanel);

		m_btAddNotes = new Button("Notes...");
		this.add(m_btAddNotes);
		// The button starts disabled; EnableNotes is how it gets turned on.
		m_btAddNotes.enable(false);

		this.setFont(ConstAddress.defaultFont);
	}

	public void EnableNotes(boolean bEnable)
	{
		m_btAddNotes.enable(bEnable);
	}

	public boolean handleEvent(Event evt)
	{  // respond to user's action
		// Only action events from the Notes button are handled; every other event returns false so
		// it is not consumed here.
		if ((evt.target == m_btAddNotes) && (evt.id==evt.ACTION_EVENT)) 
		{
			m_parentPanel.ShowNotesDlg();
		}
		else return false;

		return true;
	}

	public void addLayoutComponent(String name, Component c){}

	public void removeLayoutComponent(Component c){}

	public Dimension minimumLayoutSize(Container target)
	{
		return new Dimension(100, 150);
	}

	public Dimension preferredLayoutSize(Container target)
	{
		return minimumLayoutSize(target);
	}

	public void layoutContainer(Container target)
	{
		target.insets();
		Dimension dmSize = target.size();

		int nX = 0;
		int nY = 0;
		int nWidth = dmSize.width;
		int nHeight;

		final int nButtonHeight = 20;
		// The editor gets all but the bottom 20 pixels; for example, 300x200 gives a 300x180
		// editor at (0,0) and the button at y=180.
		nHeight = dmSize.height - (nButtonHeight);

		if (m_AddressEditPanel != null)
		{
			m_AddressEditPanel.reshape(nX, nY, nWidth, nHeight);
		}

		nY = nY + nHeight;
		nHeight = nButtonHeight;

		if (m_btAddNotes != null)
		{
			m_btAddNotes.reshape(nX, nY, nWidth, nHeight);
		}
	}
}
