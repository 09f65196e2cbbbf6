/*
 * Builds the top-level PIM panel: a status bar, a calendar control, a settings area, the
 * application view and the desktop selection bar, each added under a name that ScreenLayoutManager
 * uses to place it. The main and helper ApplicationPanels are shared between the Applications view
 * and the Desktop. Menu events, periodic date updates and shutdown go to the desktop, and status
 * text goes to the status bar. Calendar height changes go through the layout manager's CALENDERH
 * and are applied by laying out again.
 */
package corel.pim.pcpim;

import corel.pim.common.interfaces.IPeriodicUpdate;
import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.common.ui.CalendarCtrl;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;

//----------------------------------------------------------------------------
//	Summary:	Main panel for the application (including the desktop).
//----------------------------------------------------------------------------
public class Screen
	extends Panel
	implements IPeriodicUpdate
{
	Desktop						desktop;
	ApplicationPanel	mainApplication;
	ApplicationPanel	helperApplication;
	Applications			application;
	CalendarCtrl			calendarArea;
	ApplicationPanel	appSettingArea;
	StatusBar					statusBar;
	DateSync					sDate;
	DateSync					tDate;
	ScreenLayoutManager	layoutM;
	Container						parent;

	//	Methods
	Screen( Container thisParent
					, DateSync selectionDate
					, DateSync todayDate )
	{
		parent = thisParent;
		sDate = selectionDate;
		tDate = todayDate;

		layoutM = new ScreenLayoutManager();
		setLayout( layoutM );
		setBackground( Color.lightGray );

		//	New structure with dynamic panels
		mainApplication = new ApplicationPanel( parent );
		// The same two panels go to both Applications and Desktop, so components the desktop adds
		// to them show up inside the application view.
		helperApplication = new ApplicationPanel( parent );
		application = new Applications( mainApplication, helperApplication );
		// The name strings passed to add must match those tested in
		// ScreenLayoutManager.addLayoutComponent, or the component is never placed.
		add( "ApplicationView", application );

		statusBar = new StatusBar();
		add( "StatusBar", statusBar );

		calendarArea = new CalendarCtrl( sDate, tDate );
		add( "Calendar", calendarArea );

		appSettingArea = new ApplicationPanel( parent );
		add( "ApplicationMenuBar", appSettingArea );

		// The desktop gets this screen and the settings area as well as both application panels,
		// so it reaches every dynamic area through the objects created above.
		desktop = new Desktop( this, appSettingArea, mainApplication, helperApplication );
		add( "SelectionBar", desktop );

		layout();
		validate();
	}

	public Desktop getDesktop()
	{
		return desktop;
	}

	//	Disables controls in the desktop
	public void disable()
	{
		application.disable();
		calendarArea.disable();
		appSettingArea.disable();
		statusBar.disable();
		desktop.disable();
	}

	public void addCalendar()
	{
		// Only the height changes; layout and validate must follow to move the children.
		layoutM.CALENDERH = 154;
		layout();
		validate();		
	}
	
	public void removeCalendar()
	{
		// With height 0 the calendar slot collapses and the settings area moves up to just below
		// the selection bar. The application view keeps its left offset, because that offset comes
		// from CALENDERW and not CALENDERH.
		layoutM.CALENDERH = 0;
		layout();
		validate();
	}

	public Dimension minimumSize()
	{
		return (new Dimension( 500, 400 ) );
	}
	
	public Container getParentFrame()
	{
		return parent;
	}

	public synchronized void addNotify()
	{
		super.addNotify();
	}
	
	//	Close children
	public void close()
	{
		if (desktop != null)
			desktop.shutDown();
	}

	//*---------------------------------------------------------------
	//	Set the status message
	public void updateStatusBar( String status )
	{
		statusBar.updateStatusBar( status );
	}

	//*---------------------------------------------------------------
	public void doPeriodicUpdate( DateTime date )
	{
		// Also false when desktop is null, so no update is passed on before the desktop exists.
		if( desktop instanceof IPeriodicUpdate )
		{
			desktop.doPeriodicUpdate( date );
		}
	}

	//*---------------------------------------------------------------
	//	Sets the offset to the attached pane
	void setMainPanelSize( int offset )
	{
		if( application != null )
		{
			// The view needs layout after the size change, because it is laid out again here and
			// not by the screen.
			application.setLeftAttachmentSize( offset );
			application.layout();
	  }
	}

  //*---------------------------------------------------------------
	//	handle menuing
	boolean handleMenuEvent( Event ev )
	{
		// Returns false, meaning not handled, when there is no desktop.
		if( desktop != null )
		{
			return	desktop.handleMenuEvent( ev );
		}
		return	false;
	}
}
