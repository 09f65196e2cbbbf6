/*
 * A TabbedPanel that keeps a reference to its MessageFrame and reports a zero minimum size.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.ui.TabbedPanel;

import java.awt.Dimension;

class NewOptionsPanel extends TabbedPanel
{
	MessageFrame parent;

	public NewOptionsPanel(MessageFrame parent)
	{
		super();
		
		this.parent = parent;
	}

	/**
	 * An empty Dimension is 0×0, so any enclosing layout may shrink this panel completely.
	 */
	public synchronized Dimension minimumSize()
	{
		return new Dimension();
	}
}
