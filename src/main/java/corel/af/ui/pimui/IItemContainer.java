/*
 * Receives notice when an Item's style, label, image or state changes, or when it changes in an
 * unknown way.
 */
package corel.af.ui.pimui;

import java.awt.Image;

public interface IItemContainer {
	public void	changedStyle(     Item item, int      style );
	public void	changedLabel(     Item item, String   label );
	public void changedImage(     Item item, Image picture, int which_image );
	public void	changedState(     Item item, int      state );
	public void	changedUnknown(   Item item );
}
