/*
 * Receives item change notices; HeaderCtrl answers each with a repaint.
 */
package corel.pim.common.ui;

import java.awt.Image;

public interface IItemContainer
{
	void changedImage(Item item, Image image, int imageType);
	void changedLabel(Item item, String label);
	void changedState(Item item, int newState);
	void changedStyle(Item item, int newStyle);
	void changedUnknown(Item item);
}
