/*
 * A modal "Configure Rule" dialog that wraps a FilterInfoPanel, passing the Filter in and out
 * through setFilter and getFilter and adding three default buttons. showCentered lays the panel
 * out before the modal show.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;

import java.awt.Frame;

class FilterInfoDialog
extends 
PIMDialog 
{
	public FilterInfoDialog(IPIMDialog dlg, Frame f, Object userData)
    {
		super("Configure Rule", null, f, dlg, userData, true);
        m_pMainPanel = new FilterInfoPanel(f);
        add("Center", m_pMainPanel);

        m_pMainPanel.setBackground(EStorage.m_cPanelBackground); 

        addDefaultButton(4);
        addDefaultButton(1);
        addDefaultButton(7);
    }

	/**
	 * Passes the filter to the panel, which must already exist because the constructor creates it.
	 */
	public void setFilter(Filter f)
    {
        m_pMainPanel.setFilter(f);
    }

	public Filter getFilter()
    {
	    return m_pMainPanel.getFilter();
    }

	public void showCentered() 
	{               
        // The fields are laid out once they have peers to measure, before the modal show blocks.
        addNotify();
        m_pMainPanel.layoutComponents();
	    super.showCentered();
	}

	FilterInfoPanel m_pMainPanel;
}
