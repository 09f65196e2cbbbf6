/*
 * Options strip for a message: a five-level priority spinner, a signature checkbox and a reply-to
 * address spinner, arranged by ToolbarLayout. The reply-to choices are built once from EStorage.
 * Callers then read and write priority and reply-to through the 1-based priority accessors and the
 * reply-to setters.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.ListSpinCanvas;
import corel.pim.common.ui.SpinControl;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Label;
import java.util.Vector;

class OptionsPanel extends AccessKeyPanel 
{
	Label m_lPriority, m_lReplyTo;
	SpinControl m_spPriorityList, m_spReplyToList;
	ListSpinCanvas m_scPriorityList, m_scReplyToList;
	AccessKeyPanel m_pPriorityPanel, m_pReplyToPanel;
	Checkbox m_cbSignature = new Checkbox("Signature");

	OptionsPanel()
	{
		setLayout(new ToolbarLayout(5, false));
		setBackground(EStorage.m_cPanelBackground);

		m_lPriority = new Label("Priority:");

		m_scPriorityList = new ListSpinCanvas();
		m_scPriorityList.addItem("Highest");
		m_scPriorityList.addItem("High");
		m_scPriorityList.addItem("Normal");
		m_scPriorityList.addItem("Low");
		m_scPriorityList.addItem("Lowest");

		m_spPriorityList = new SpinControl(m_scPriorityList);

		m_pPriorityPanel = new AccessKeyPanel();
		m_pPriorityPanel.setLayout(new BorderLayout());
		m_pPriorityPanel.add("West", m_lPriority);
		m_pPriorityPanel.add("Center", m_spPriorityList);

		m_lReplyTo = new Label("Reply-To:");

		m_scReplyToList = new ListSpinCanvas();

		// The list starts with the configured reply-to address, or the account address if that is
		// empty. After it come the username@server pairs, one per incoming server, each trimmed
		// and skipped if already present. This assumes m_astrIncomingUsername is at least as long
		// as m_astrIncomingServerAddress.
		Vector vList = new Vector(5, 5);

		if (EStorage.m_strReplyToAddress.length() > 0)
			vList.addElement(EStorage.m_strReplyToAddress);
		else
			vList.addElement(EStorage.m_strEmailAddress);

		for (int i = 0; i < EStorage.m_astrIncomingServerAddress.length; i++)
		{
			if (!vList.contains(EStorage.m_astrIncomingUsername[i].trim() + 
								"@" + EStorage.m_astrIncomingServerAddress[i].trim()))
			{
				vList.addElement(EStorage.m_astrIncomingUsername[i].trim() + 
								"@" + EStorage.m_astrIncomingServerAddress[i].trim());
			}
		}

		for (int i = 0; i < vList.size(); i++)
		{
			m_scReplyToList.addItem((String)vList.elementAt(i));
		}

		m_spReplyToList = new SpinControl(m_scReplyToList);

		m_pReplyToPanel = new AccessKeyPanel();
		m_pReplyToPanel.setLayout(new BorderLayout());
		m_pReplyToPanel.add("West", m_lReplyTo);
		m_pReplyToPanel.add("Center", m_spReplyToList);

		add(m_pPriorityPanel);
		add(m_cbSignature);
		add(m_pReplyToPanel);
	}

	/**
	 * Disables only the reply-to spinner and the signature box; the priority spinner stays usable.
	 */
	public void disable()
	{
		m_pReplyToPanel.disable();
		m_cbSignature.disable();
	}

	/**
	 * Returning true marks every mouse press on the panel background as handled, so it goes no
	 * further up the container chain.
	 */
	public boolean mouseDown(Event e, int x, int y)
	{
		return true;
	}

	public Insets insets() { return new Insets(0, 5, 0, 0); }

	/**
	 * Priorities are 1-based, matching list order 1 = Highest through 5 = Lowest. Zero means unset
	 * and selects Normal (index 2); for example, 4 selects index 3, Low.
	 */
	public void setPriority(int nPriority)
	{
		if (nPriority == 0)
			m_scPriorityList.setSelectedIndex(2);
		else
			m_scPriorityList.setSelectedIndex(nPriority - 1);
	}

	/**
	 * Converts the 0-based spinner index back to the 1..5 priority scale that setPriority() uses.
	 */
	public int getPriority()
	{
		return m_scPriorityList.getSelectedIndex() + 1;
	}

	public String getReplyTo()
	{
		return (String)m_scReplyToList.getSelectedItem();
	}

	/**
	 * Replaces every choice with the single given address, leaving no other reply-to option.
	 */
	public void setReplyTo(String strAddress)
	{
		while (m_scReplyToList.countItems() > 0)
		{
			m_scReplyToList.removeIndex(0);
		}

		m_scReplyToList.addItem(strAddress);
	}

	/**
	 * Appends the address to the existing choices and selects it, so a duplicate address appears
	 * twice.
	 */
	public void setReplyToIndex(String strAddress)
	{
		m_scReplyToList.addItem(strAddress);

		m_scReplyToList.setSelectedIndex(m_scReplyToList.countItems() - 1);
	}
}
