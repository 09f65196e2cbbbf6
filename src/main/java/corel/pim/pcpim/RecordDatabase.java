/*
 * Holds the settings for one loadable PIM module: its display name, the class to load, its icon
 * image name, the main window size, whether the calendar shows and whether it has a helper app.
 * Values are set once in the constructor and read through the getters.
 */
package corel.pim.pcpim;

//----------------------------------------------------------------------------
//	Summary:	Nifty little class that contains information about the loadable
//	parts of the PIM.
//----------------------------------------------------------------------------
public class RecordDatabase
{
	String	name;
	String	className;
	String	icon;
	int			mainWindowSize;
	boolean	showCalendar;
	boolean	helperApp;

	/**
	 * Stores each argument as given, with no range or null checks; mainWindowPercent is kept
	 * unchanged in mainWindowSize.
	 */
	RecordDatabase( String applicationName
								, String applicationClassName
								, String imageName
								, int mainWindowPercent
								, boolean calendarVisible
								, boolean addHelper )
	{
		helperApp = addHelper;
		name = applicationName;
		className = applicationClassName;
		icon = imageName;
		mainWindowSize = mainWindowPercent;
		showCalendar = calendarVisible;
	}
	public String getName() { return name; }
	public String getImageName() { return icon; }
	public String getClassName() { return className; }
	public int getMainWindowSize() { return mainWindowSize; }
	public boolean isCalendarShowing() { return showCalendar; }
	public boolean hasHelperApp() { return helperApp; }
}
