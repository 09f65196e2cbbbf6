/*
 * Callback through which a property page tells its owner that the user changed a setting.
 */
package corel.quattro.appui;

public interface PropertyPanelI
{
	public void panelChanged();
}
