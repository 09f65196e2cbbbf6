/*
 * An AWT scrollbar whose preferred thickness is fixed at 20 pixels while keeping the default
 * length.
 */
package corel.quattro.docview;

import java.awt.Dimension;
import java.awt.Scrollbar;

//a custom scrollbar with a fixed thickness of 20
public class CustomScrollbar extends java.awt.Scrollbar
{
	public CustomScrollbar(int orientation, int value, int visible, int minimum, int maximum)
	{
		super(orientation, value, visible, minimum, maximum);
	}
	@Override
	public Dimension preferredSize() {
		Dimension scbarSize = super.preferredSize();
		// Horizontal bars fix the height; vertical bars fix the width.
		if(this.getOrientation() == Scrollbar.HORIZONTAL)
		return new Dimension(scbarSize.width, 20);
		else 
			return new Dimension(20, scbarSize.height);
	}
	public boolean bNeedIncrease = false;
}
