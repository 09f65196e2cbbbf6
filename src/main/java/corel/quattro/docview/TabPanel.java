/*
 * Panel holding image buttons at component indexes 0 and 1 and a TabCtrl at index 2, laid out left
 * to right. The tab control gets the width the buttons leave over.
 */
package corel.quattro.docview;

import connect.widgets.ImagedButton;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;

public class TabPanel extends Panel
{
    public int m_width, m_height;

	public void paint(Graphics g)
	{
        bounds();

        // Layout is redone only when the panel's size changed. Buttons 16 and 16 wide reserve 64
        // pixels, so a 400-wide panel gets a 336-wide tab control.
        if (m_width != size().width || m_height != size().height)
		{
            int nButtonWidth = ((ImagedButton)getComponent(0)).size().width +
							   ((ImagedButton)getComponent(1)).size().width;
            int nButtonsWidth = 2 * nButtonWidth;
            m_width = size().width;
            m_height = size().height;
            
            //resize the tab ctrl
            TabCtrl pTabs = (TabCtrl)getComponent(2);
            int newWidth = m_width - nButtonsWidth;
            pTabs.newWidth(newWidth);
            pTabs.resize(newWidth, m_height);
            setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            validate();
        }
	}
}
