/*
 * Layout manager that reports zero preferred and minimum sizes and, when laying out, only resizes
 * the container's first child to its preferred size, leaving its position and every other child
 * untouched.
 */
package corel.pim.common.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;

class NoLayout implements LayoutManager
{
public NoLayout()
{}
public void addLayoutComponent(String name, Component comp)
{}
public void removeLayoutComponent(Component comp)
{}
public Dimension preferredLayoutSize(Container parent)
{
    return new Dimension(0, 0);
}
public Dimension minimumLayoutSize(Container parent)
{
    return new Dimension(0, 0);
}
public void layoutContainer(Container parent)
{
    // Returning early on an empty container keeps getComponent(0) from indexing past the end.
    if (parent.countComponents() == 0)
        return; 
    Component c = parent.getComponent(0);
	Point loc = c.location();
	Dimension size = c.preferredSize();
    // The child's current location is reused, so only its size changes here.
    c.reshape(loc.x, loc.y, size.width, size.height);
}
}
