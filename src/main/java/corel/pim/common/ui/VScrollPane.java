package corel.pim.common.ui;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A scroll pane that scrolls its one child vertically only: the child is kept as wide as the
 * view and as tall as it prefers.
 */
public class VScrollPane extends java.awt.ScrollPane
{
    public VScrollPane()
    {
        super(java.awt.ScrollPane.SCROLLBARS_AS_NEEDED);
    }

    public void doLayout()
    {
        // This runs first so that the sizes set below replace the ones the scroll pane gave the
        // child.
        super.doLayout();
        if (getComponentCount() > 0)
        {
            Component child = getComponent(0);
            Dimension view = getViewportSize();
            // The child is as wide as the view, so no horizontal scrolling is needed. It is never
            // shorter than the view, so it fills it.
            child.setSize(view.width, Math.max(child.getPreferredSize().height, view.height));
        }
    }
}
