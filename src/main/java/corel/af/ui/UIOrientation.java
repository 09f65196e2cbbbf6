package corel.af.ui;

/**
 * Implemented by bar items that follow the orientation of the bar holding them (see
 * Menu.setOrientation).
 */
public interface UIOrientation
{
	/**
	 * Receives the holding bar's orientation code, as ComponentBar uses them (0, 2, 4 or 6).
	 */
	public void setOrientation(int orientation);
}
