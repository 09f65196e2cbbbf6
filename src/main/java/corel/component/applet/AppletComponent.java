package corel.component.applet;

import corel.af.Container;

/**
 * Component used to house an applet: its document names the applet class, and its view runs
 * that applet with this component's code base, document base, parameters and applet context.
 */
public class AppletComponent extends Container
{
	/**
	 * These class names are plain strings, so moving or renaming the doc or view class needs them
	 * changed too.
	 */
	public String getDocClass()
	{
		return "corel.component.applet.AppletComponentDoc";
	}

	public String getDefaultViewClass()
	{
		return "corel.component.applet.AppletComponentView";
	}

	public String getUserVisibleAppName()
	{
		return "Applet";
	}
}
