/*
 * Owner callbacks for a popup menu: selection, Frame, check image, and captions by index.
 */
package corel.pim.common.ui;

import java.awt.Frame;
import java.awt.Image;

public interface IPopupMenu
{
	void popupMenuSelect(PopupMenuItem mi, PopupMenu pmparent);
	Frame getFrame();
	Image getCheckImage();
	Object getPopupCaption(int i);
}
