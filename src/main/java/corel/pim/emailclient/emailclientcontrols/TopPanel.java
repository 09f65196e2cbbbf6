/*
 * Access-key panel whose synchronized minimumSize just returns the superclass's minimum size.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;

import java.awt.Dimension;

class TopPanel extends AccessKeyPanel
{
	
	
	public synchronized Dimension minimumSize()
	{
		return super.minimumSize();
	}	
}
