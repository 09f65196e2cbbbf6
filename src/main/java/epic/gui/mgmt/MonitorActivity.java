package epic.gui.mgmt;

import epic.coll.CursorBuffered;
import epic.coll.CursorUniToBiDirectional;
import epic.gui.Activity;
import epic.gui.ActivityMgr;
import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.EpicURL;
import epic.services.management.EPICManagementAgent;
import epic.services.management.Management_Proxy;
import epic.services.management.UserInfo;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.util.Enumeration;

import symantec.itools.awt.CompareCellsFix;

import syronia.awt.CompareIntegerCells;
import syronia.awt.VMultiList;

//EXTERNALIZE STRINGS

/**
 * The <code>MonitorActivity</code> is the management service's base class
 * for monitor functions including Session querying and control, tracing,
 *  user messaging, and user counts.
 */

public class MonitorActivity extends Activity 
{

	//GUI Variables
	protected ActivityMgr _activityMgr;

	protected Panel bottomPanel;

	protected Button refreshButton;
	protected Button nextButton;
	protected Button prevButton;

	Menu controlMenu;
	Menu commandMenu;
	Menu viewMenu;
	MenuItem viewMonitorQueryItem;
	MenuItem ctrlMonitorMgmtCmdItem;
	CheckboxMenuItem ctrlLicMgmtItem;
	MenuItem ctrlCleanUpUsersItem;

	MenuItem cmdSendMessageItem; 
	MenuItem cmdKillItem;
	MenuItem cmdKillniceItem;
	MenuItem cmdSystemAttributesItem;
	MenuItem cmdServerStatusItem;
	MenuItem cmdGetFreeMemoryItem;
	MenuItem cmdTraceItem;


	/** A cursor for the filtered Session Vector */
	private CursorBuffered _bufCur1; 
	private CursorUniToBiDirectional _bufCur;


	//Pop-up panels
	private MonitorQueryPanel _monitorQueryPanel;
	private MonitorMgmtCmdPanel _monitorMgmtCmdPanel;
	private MonitorBroadcastPanel _monitorBroadcastPanel;
	private MonitorCommandPanel _monitorCommandPanel;
	private MonitorTracePanel _monitorTracePanel;
	private MonitorConfirmKillPanel _monitorConfirmKillPanel;

	//Query Paramaters
	private String _queryType = "";
	private String _queryApplicationName = "";
	private String _queryName = "";
	private String _queryStartDate = "";
	private String _queryServiceArea = "";
	private String _queryInstance = "";
	private String _queryInternal = "";


	private int _queryLimit = 20;
	private int _viewStart, _viewEnd;
	private int _bufCurPos;

	/** rows selected on the table */
	private Object[] _monitorRowList;

	//Agent and it's listener
	private MonitorAgentListener_Proxy _listener;
	private EPICManagementAgent _agent;

	private boolean _initialized = false;
	private boolean _liveSelection = false;

	/** proxy object for the server. */
	private Management_Proxy _mgmt;

	/** The session table. */
	private VMultiList _table = new VMultiList(7, true);

	/** Commands possible on the table */
	static final String _sendMessage = "Send Message";
	static final String _kill = "Shut Down Immediately";
	static final String _killnice = "Shut Down";
	static final String _systemAttributes = "System Attributes";
	static final String _serverStatus = "Service Status";
	static final String _getFreeMemory = "Get Free Memory";
	static final String _trace = "Tracing";


	/**  Sort Strings */
	static final String _serviceAliveSortStr = " ";
	static final String _serviceComatoseSortStr = "   ";
	static final String _serviceDeceasedSortStr = "    ";
	static final String _clientAliveSortStr = "  ";
	static final String _clientComatoseSortStr = "     ";
	static final String _clientDeceasedSortStr = "      ";
	
	/**Types of query to be performed, whether the session is internal, and if it is a service or a client. */
	static final String _internal = "Internal";
	static final String _external = "External";
	static final String _client = "Client";
	static final String _service = "Service";

	/** The labels against which search values will be tested. */
	String[] _columnLabels =
	{
		"Type",
		_internal,
		"Session Name",
		"User Login",
		"Login Time",
		"Kernel",
		"ID"
	};

	/** The widths of the columns in the table. */
	int[] _columnWidths =
	{
		5,	//type
		5,	//internal
		100,	// name
		100,	// user name
		200,	// login time
		5,	// kernel
		5	// id
	};

	/**
	 * Constructor for Base Class
	 * 
	 * @param activityMgr		reference to the activity manager
	 * @param name				name being applied to panel
	 */		

	public MonitorActivity(ActivityMgr activityMgr, String name)
	{
		super(activityMgr, name);
		controlMenu = new Menu("Control");
		controlMenu.enable(false);
		commandMenu = new Menu("Commands");
		commandMenu.enable(false);
	}

	/**
	 * Returns the ActivityManager reference
	 */

	protected ActivityMgr getActivityMgr()
	{
		return _activityMgr;
	}

	/**
	 * This is the "constructor" for this <code>ActivityPanel</code>.
	 */
	protected void init()
	{
		_activityMgr = activityMgr; // this is protected in the super class - convience
		_table.setColumnWidths(_columnWidths);
		_table.setHeadings(_columnLabels);
		_table.enableColumnResize(true);
		_table.setCellFg(Color.blue);
		_table.setCellPadding(4);
		
		CompareCellsFix dateFunc = new CompareDateCells();
		CompareCellsFix intFunc = new CompareIntegerCells();
		// There is one entry per column, in the same order as _columnLabels. Login Time sorts as a
		// date and ID sorts as an integer; null leaves the default comparison.
		CompareCellsFix[] compFuncs = {null, null, null, null, dateFunc, null, intFunc };

		_table.setComparisonFunctions(compFuncs);

		//UI Setup
		initButtons();
		initBottomPanel();
		initMenuBar();


	}

	/**
	 * The user activates the tab by clicking on it.
	 */
	protected void start()
	{  
		_table.setColumnWidths(_columnWidths);
		_table.setHeadings(_columnLabels);
		_table.enableColumnResize(true);
		_activityMgr.useCenterPanel(_table);
		_activityMgr.useFixedSizeBottomPanel(bottomPanel);

		//Ensure Correct menus are enabled and disabled
		viewMonitorQueryItem.enable(true); 
		cmdSendMessageItem.enable(true);
		cmdKillItem.enable(true);
		cmdKillniceItem.enable(true);
		cmdSystemAttributesItem.enable(true);
		cmdServerStatusItem.enable(true);
		cmdGetFreeMemoryItem.enable(true);
		cmdTraceItem.enable(true);
		ctrlMonitorMgmtCmdItem.enable(true);
		controlMenu.enable(true);
		// The command menu stays off until a row is selected; see verifySelection.
		commandMenu.enable(false);

		try
		{
			//If not yet initialized perform initialization functions
			if(!_initialized)
			{
				//Set up Proxy object
				_mgmt = new Management_Proxy("ManagementDaemon", "epicManagement"); 				    

				if(_monitorBroadcastPanel == null)
				{
					_monitorBroadcastPanel = new MonitorBroadcastPanel(this);
				}
				if(_monitorCommandPanel == null)
				{
					_monitorCommandPanel = new MonitorCommandPanel(this);
				}
				if(_monitorQueryPanel == null)
				{
					_monitorQueryPanel = new MonitorQueryPanel(this);
				}
				if(_monitorMgmtCmdPanel == null)
				{
					_monitorMgmtCmdPanel = new MonitorMgmtCmdPanel(this);
				}
				if(_monitorTracePanel == null)
				{
					_monitorTracePanel = new MonitorTracePanel(this);
				}
				if(_monitorConfirmKillPanel == null)
				{
					_monitorConfirmKillPanel = new MonitorConfirmKillPanel(this);
				}
				_listener = createMonitorAgentListener();
				Object[] parameters = null;
				// The agent is created with no command. setCommand and setArguments are changed on
				// this one shared instance before each send.
				_agent = new EPICManagementAgent ("", parameters);
			}
		}
		catch (EPICException e)
		{
			activityMgr.errorMessage("Problems initializing Monitor Tab Panel"+e.getMessage());
			return;
		}

		//Ensure UI is up to date
		ctrlLicMgmtItem.setState(getLicenseMgmt());
		updateTable();

		// The initialized flag is not set after an EPICException, so initialization is
		// retried on later activations.
		if(!_initialized)
			_initialized = true;
	}

	/**
	 * When the tab goes out of focus.
	 */
	protected void stop()
	{
		viewMonitorQueryItem.enable(false);
		controlMenu.enable(false);
		commandMenu.enable(false);
		cmdSendMessageItem.enable(false);
		cmdKillItem.enable(false);
		cmdKillniceItem.enable(false);
		cmdSystemAttributesItem.enable(false);
		cmdServerStatusItem.enable(false);
		cmdGetFreeMemoryItem.enable(false);
		cmdTraceItem.enable(false);
	}

	/**
	 * Since we're leaving, let's clean up as much as possible,
	 */
	protected void destroy()
	{
		super.destroy();
	}

	/**
	 * Action method
	 * @param event  the AWT event
	 * @param arg    the event argument
	 */
	protected boolean action(Event event, Object arg)
	{
		Object target = event.target;

		/** Buttons etc. */
		if (target == refreshButton)
		{
			updateTable();
			return true;
		}
		if(target == nextButton)
		{
			doNext();	
			return true;
		}
		if(target == prevButton)
		{
			doPrev();
			return true;
		}

		//Menu Items
		if(target == viewMonitorQueryItem)
		{
			activityMgr.popUp(_monitorQueryPanel, "Search Sessions", true);
			return true;

		}
		if(target == ctrlMonitorMgmtCmdItem)
		{
			_monitorMgmtCmdPanel.setInitVals();
			activityMgr.popUp(_monitorMgmtCmdPanel, "Management Service Control", true);
			return true;

		}
		if(target == ctrlLicMgmtItem)
		{
			setLicMgmt(ctrlLicMgmtItem.getState());
			return true;
		}
		if(target == ctrlCleanUpUsersItem)
		{
			cleanUpUsers();
			return true;
		}
		if(target == cmdSendMessageItem)
		{
			_monitorBroadcastPanel.setInitVals();
			_monitorBroadcastPanel.setCommand("Send Message");
			activityMgr.popUp(_monitorBroadcastPanel, "Broadcast Message", true);
			return true;
		}

		if(target == cmdKillItem)
		{
			setCommand("Shut Down Immediately");
			return true;
		}
		if(target == cmdKillniceItem)
		{
			setCommand("Shut Down");
			return true;
		}
		if(target == cmdSystemAttributesItem)
		{
			setCommand("System Attributes");
			return true;
		}
		if(target == cmdServerStatusItem)
		{
			setCommand("Service Status");
			return true;
		}
		if(target == cmdGetFreeMemoryItem)
		{
			setCommand("Get Free Memory");
			return true;
		}
		if(target == cmdTraceItem)
		{
			setCommand("Tracing");
			return true;
		}

		//Table
		if(event.id == Event.ACTION_EVENT && target == _table)
		{
			// The result is not used. What this branch does is clear the query filters, so the
			// next refresh searches without them.
			_table.getSelectedObject();

			// clear any residual query parameters
			setQueryType("");
			setQueryInternal("");
			setQueryApplicationName("");
			setQueryName("");
			setQueryStartDate("");
			setQueryServiceArea("");
			setQueryInstance("");

		}

		return false;
	}

	/**
	 * Event handler for Check box, list select, list deselect...and all other list events. 
	 * @param event    the AWT event
	 */
	protected boolean handleEvent(Event event)
	{
		Object target = event.target;

		// Select and deselect events go to the else branch. A mouse-down only re-reads the state
		// of the row at the selected index, so a click that clears the selection disables the
		// commands.
		if (event.id != Event.LIST_SELECT && event.id != Event.LIST_DESELECT)
		{
			if (target == _table && event.id == Event.MOUSE_DOWN)
			{			
				int row = _table.getSelectedIndex();

				_liveSelection = _table.isSelected(row);
				if(_liveSelection)
					verifySelection();
				else
					commandMenu.enable(_liveSelection);
			}
		}
		else if(target == _table)
		{
			// Any list select or deselect on the table counts as a live selection here.
			// verifySelection then decides from the rows actually selected.
			_liveSelection = true;	
			verifySelection();
		}

		// Events are always passed on to the superclass, including those already handled above.
		return super.handleEvent(event);
	}

	/**
	 * Ensures selected rows are valid, enabled command menu accordingly
	 */

	private void verifySelection()
	{
		_monitorRowList = _table.getSelectedObjects();

		// When getSelectedObjects returns null the menu state is left as it was.
		if (_monitorRowList != null)
		{

			if (_monitorRowList.length == 1)
			{

				MonitorSelectedItem[] rowItem = new MonitorSelectedItem[_monitorRowList.length];
				rowItem[0] = new MonitorSelectedItem();

				MonitorRow monitorRow = (MonitorRow) _monitorRowList[0];

				// A single selected Directory or Management row keeps the command menu off,
				// because setCommand would refuse those rows anyway. Multi-row selections enable
				// the menu even if they include such rows; those rows are filtered out later, when
				// a command is sent.
				if (monitorRow.cellText[2].equals("Directory") || monitorRow.cellText[2].equals("Management"))
				{
					commandMenu.enable(false);
					return;
				}
				else
				{
					commandMenu.enable(_liveSelection);
					return;
				}
			}
			else
			{
				commandMenu.enable(_liveSelection);
				return;
			}
		}
	}

	/**
	 * The buttons.
	 */

	private void initButtons()
	{
		refreshButton = new Button("Refresh");
		nextButton = new Button("View Next");
		nextButton.enable(false);
		prevButton = new Button("View Prev");
		prevButton.enable(false);

	}

	/**
	 * The bottom window.
	 */

	private void  initBottomPanel()
	{
		bottomPanel = new Panel();
		bottomPanel.setLayout(new FlowLayout());
		bottomPanel.add(refreshButton);
		bottomPanel.add(prevButton);
		bottomPanel.add(nextButton);

	}

	/**
	 * The menu bar.
	 */

	private void initMenuBar()
	{
		MenuBar menubar = activityMgr.getMenuBar();
		viewMenu =  activityMgr.getViewMenu();
		menubar.add(controlMenu);
		controlMenu.add(commandMenu);

		viewMonitorQueryItem = new MenuItem("Search Sessions...");
		viewMenu.add(viewMonitorQueryItem );
		viewMonitorQueryItem.enable(false);

		ctrlMonitorMgmtCmdItem= new MenuItem("Heartbeat...");
		controlMenu.add(ctrlMonitorMgmtCmdItem);
		ctrlMonitorMgmtCmdItem.enable(false);

		ctrlLicMgmtItem= new CheckboxMenuItem("License Management");
		ctrlLicMgmtItem.setState(false);
		controlMenu.add(ctrlLicMgmtItem);

		ctrlCleanUpUsersItem = new MenuItem("Remove Deceased Sessions");
		controlMenu.add(ctrlCleanUpUsersItem);
		ctrlCleanUpUsersItem.enable(true);

		cmdSendMessageItem = new MenuItem("Send Message...");
		commandMenu.add(cmdSendMessageItem);
		cmdSendMessageItem.enable(false);

		cmdKillItem = new MenuItem("Shut Down Immediately...");
		commandMenu.add(cmdKillItem);
		cmdKillItem.enable(false);

		cmdKillniceItem = new MenuItem("Shut Down...");
		commandMenu.add(cmdKillniceItem);
		cmdKillniceItem.enable(false);

		cmdSystemAttributesItem = new MenuItem("System Attributes");
		commandMenu.add(cmdSystemAttributesItem);
		cmdSystemAttributesItem.enable(false);

		cmdServerStatusItem = new MenuItem("Service Status");
		commandMenu.add(cmdServerStatusItem);
		cmdServerStatusItem.enable(false);

		cmdGetFreeMemoryItem = new MenuItem("Get Free Memory");
		commandMenu.add(cmdGetFreeMemoryItem);
		cmdGetFreeMemoryItem.enable(false);

		cmdTraceItem = new MenuItem("Tracing...");
		commandMenu.add(cmdTraceItem);
		cmdTraceItem.enable(false);
	}

	/**
	 * Query the Server
	 */

	protected void doQuery()
	{
		_activityMgr.startPacify("Updating...");

		try
		{
			//Search the sessions and wrap the result in a bidirectional cursor
			_bufCur1= _mgmt.searchUsersBufCur(_queryName,
					_queryServiceArea,
					_queryApplicationName,
					_queryInstance,
					_queryType,
					_queryStartDate,
					_queryInternal);

			// The server cursor only moves forward. Wrapping it gives doPrev and doNext a cursor
			// that can also step back; 100 matches the upper bound that setQueryLimit enforces.
			_bufCur = new CursorUniToBiDirectional(_bufCur1, 100);

		}
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem querying for sessions - Check Management Service" + e.getMessage());
			// endPacify is also called in finally, so on failure it runs twice. If the query
			// fails, _bufCur keeps the previous cursor.
			_activityMgr.endPacify("");
		}
		finally
		{
			_activityMgr.commandCompleted();
			_activityMgr.endPacify("");
		}
	}


	/**
	 * Method to return the unique values of a specified field to fill a choice box en masse.
	 * @param type		field which searching for unique values of
	 * @return			list of unique field values (may be null if no values found)
	 */

	public String[] getUniqueSet(String type)
	{
		String[] retSet = null;

		try
		{

			retSet = _mgmt.getUniqueSet(type);


		}
		catch(EPICException e)
		{
			System.out.println("Monitor Panel: Problem populating Session Query Panel" + e.getMessage());

		}
		return retSet;
	}

	/**
	 * The method to update the Table
	 */

	protected void updateTable()
	{

		_table.clear();
		_table.refresh();
		nextButton.enable(false);
		prevButton.enable(false);

		// The counters are reset before the query so loadTable numbers the new result from row 1.
		_viewStart = 0;
		_viewEnd = 0;

		doQuery();

		if(_bufCur != null)
			loadTable();

	}

	protected void doPrev()
	{

		// An inactive cursor has run past the end, so it is first moved onto the last row before
		// stepping back.
		if(!_bufCur.active())
			_bufCur.last();

		// Stepping back twice the limit undoes the page just shown and the one before it, so
		// loadTable then reloads the previous page. For example, with limit 20 and rows 41 to 60
		// shown, _viewEnd drops to 20 and rows 21 to 40 are loaded.
		for(int count = 0; count < _queryLimit*2 ; ++count)
		{

			// Reaching the front resets to the first row, and the count restarts at 0.
			if(!_bufCur.active())
			{

				_bufCur.first();
				_viewEnd = 0;
				break;

			}

			_bufCur.previous();
			--_viewEnd;
		}

		_table.clear();
		_table.refresh();
		loadTable();

	}

	/**
	 * The method to move through the Session List until the end of the Vector. 
	 */


	protected void doNext()
	{
		// Only when the cursor has run past the end does it back up one page, so the last page is
		// shown again instead of an empty one. Otherwise loadTable simply continues from the
		// current position.
		if(!_bufCur.active())
		{
			_bufCur.last();


			for(int count = 0; count < _queryLimit ; ++count)
			{

				if(!_bufCur.active())
				{
					_bufCur.first();
					_viewEnd = 0;
					break;

				}

				_bufCur.previous();
				--_viewEnd;
			}


			_activityMgr.userMessage("Cursor inactive at end");

		}


		_table.clear();
		_table.refresh();
		loadTable();

	}

	/**
	 * The method to load the Table.
	 */


	protected void loadTable()
	{

		_activityMgr.userMessage("Updating...");

		Enumeration e = _bufCur;

		// Row numbers shown to the user are 1-based. _viewEnd is the number of the last row shown,
		// so a page of 20 after _viewEnd 0 covers rows 1 to 20.
		_viewStart = _viewEnd + 1;

		for(int count = 0; e.hasMoreElements() && count < _queryLimit; ++count)
		{
			_viewEnd++;

			UserInfo    UI            = (UserInfo) e.nextElement();      	    	    	    	   

			MonitorRow monitorRow = new MonitorRow(UI, this);

			_table.addElement(monitorRow); 
		}

		// If no rows were read, _viewStart is pulled back so that it equals _viewEnd again and no
		// reversed range appears.
		if(_viewEnd == _viewStart -1 )
			_viewStart = _viewStart-1;

		_activityMgr.userMessage("");

		// _viewEnd 0 means nothing has been shown. In that case both paging buttons are still
		// enabled.
		if(_viewEnd!= 0)
		{
			if(_bufCur.active())
			{
				nextButton.enable(true);
				prevButton.enable(true);
				_activityMgr.userMessage("Viewing sessions "+ _viewStart + " to " + _viewEnd);
			}
			else
			{
				_activityMgr.userMessage("Viewing final sessions " + _viewStart + " to " + _viewEnd);
				nextButton.enable(false);
				prevButton.enable(true);
			}
			// On the first page, with _viewStart 1, Prev is disabled even when more rows follow.
			if(_viewStart <= 1 )
			{
				prevButton.enable(false);
				return;
			}         
		}
		else
		{
			_activityMgr.userMessage("No Sessions to view.");
			nextButton.enable(true);
			prevButton.enable(true);
			return;
		}
	}

	//Basic Query Accessors


	/**
	 * Sets the Type query parameter to passed in text
	 * 
	 * @param String val	Type being applied
	 */

	protected void setQueryType(String val)
	{
		_queryType = val;

	}


	/**
	 * Returns the Type query parameter
	 * 
	 * @return String val	Type being applied
	 */

	protected String getQueryType()
	{
		return _queryType;
	}


	/**
	 * Sets the Application Name query parameter to passed in text
	 * 
	 * @param String val	Application Name being applied
	 */

	protected void setQueryApplicationName(String val)
	{
		_queryApplicationName = val;

	}

	/**
	 * Returns the Application Name query parameter
	 * 
	 * @return String val	Application Name being applied
	 */

	protected String getQueryApplicationName()
	{
		return _queryApplicationName;
	}


	/**
	 * Sets the Name query parameter to passed in text
	 * 
	 * @param String val	Name being applied
	 */

	protected void setQueryName(String val)
	{
		_queryName = val;

	}

	/**
	 * Returns the Name query parameter
	 * 
	 * @return String val	Name being applied
	 */

	protected String getQueryName()
	{
		return _queryName;
	}

	/**
	 * Sets the Start Date query parameter to passed in text
	 * 
	 * @param String val	SatrtDate being applied
	 */

	protected void setQueryStartDate(String val)
	{
		_queryStartDate = val;

	}

	/**
	 * Returns the Start Date query parameter
	 * 
	 * @return String val	Start Date being applied
	 */

	protected String getQueryStartDate()
	{
		return _queryStartDate;
	}

	/**
	 * Sets the Service Area query parameter to passed in text
	 * 
	 * @param String val	Service Area being applied
	 */

	protected void setQueryServiceArea(String val)
	{
		_queryServiceArea = val;

	}

	/**
	 * Returns the Service Area query parameter
	 * 
	 * @return String val	Service Area being applied
	 */

	protected String getQueryServiceArea()
	{
		return _queryServiceArea;
	}

	/**
	 * Sets the Instance query parameter to passed in text
	 * 
	 * @param String val	Instance being applied
	 */


	protected void setQueryInstance(String val)
	{
		_queryInstance = val;

	}

	/**
	 * Returns the Instance query parameter
	 * 
	 * @return String val	Instance being applied
	 */

	protected String getQueryInstance()
	{
		return _queryInstance;
	}

	/**
	 * Sets the Internal query parameter to passed in text
	 * 
	 * @param String val	Internal status being applied
	 */


	protected void setQueryInternal(String val)
	{
		_queryInternal = val;

	}

	/**
	 * Returns the Internal query parameter
	 * 
	 * @return String val	Internal status being applied
	 */

	protected String getQueryInternal()
	{
		return _queryInternal;
	}

	/**
	 * Sets the Query Limit to the passed in value
	 * (Note: the treshold is at 100, if a greater value is specified it is overridden to 100)
	 * 
	 * @param int val	Query Limit being applied
	 */


	protected void setQueryLimit(int val)
	{
		_queryLimit = val;

		// Values above 100 are capped at 100. Lower values, including zero or negative ones, are
		// kept as given.
		if(_queryLimit > 100)
			_queryLimit = 100;
	}

	/**
	 * Returns the Query Limit
	 * 
	 * @return int val	Query Limit being applied
	 */

	protected String getQueryLimit()
	{
		return Integer.toString(_queryLimit);
	}

	/**
	 * Server control command to initiate Deceased Session clean up
	 */

	protected void cleanUpUsers()
	{
		try{
			_mgmt.cleanUpDeceasedUsers(true);
		} 
		catch(EPICException e)
		{
			_activityMgr.errorMessage("Monitor Panel: Cleaning Up Users failed" + e.getMessage());
		}
	}

	/**
	 * Server control command to set License Management on or off
	 */	
	protected void setLicMgmt(boolean val)
	{
		try{
			_mgmt.setLicenseMgmt(val);

			if(val)
				_activityMgr.userMessage("License Management is now on");
			else
				_activityMgr.userMessage("License Management is now off");


		} 
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Setting License Management failed" + e.getMessage());
		}
	}

	/**
	 * Server control command to get License Management Value
	 */


	protected boolean getLicenseMgmt()
	{
		// If the server call fails, this returns true, and start then shows the license checkbox
		// as on.
		boolean retVal = true;

		try{
			retVal = _mgmt.getLicenseMgmt(); 
		}

		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Retrieving License Management value failed" + e.getMessage());
		}

		return retVal;
	}

	/**
	 * Server control command to set License Heartbeat monitoring on or off
	 */


	protected void setHeartbeat(boolean val)
	{
		try{
			_mgmt.setHeartbeat(val);

			if(val)
				_activityMgr.userMessage("Heartbeat is now on");
			else
				_activityMgr.userMessage("Heartbeat is now off");
		} 
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem setting heartbeat value" + e.getMessage());
		}
	}

	/**
	 * Server control command to get License Heartbeat monitoring on or off value
	 */

	protected boolean getHeartbeat()
	{
		boolean retVal = true;

		try{
			retVal = _mgmt.getHeartbeat(); 
		}
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem retrieving heartbeat value." +  e.getMessage());
		}

		return retVal;
	}

	/**
	 * Server control command to set the Heartbeat Rate
	 */

	protected void setHeartbeatRate(int val)
	{
		try{
			_mgmt.setHeartbeatRate(val);

			_activityMgr.userMessage("Heartbeat Rate is now " + val);
		} 
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem setting heartbeat rate value" + e.getMessage());
		}
	}


	/**
	 * Server control command to get the Heartbeat Rate
	 */


	protected int getHeartbeatRate()
	{
		// If the server call fails, this returns 0, which cannot be told apart from a real zero
		// rate.
		int retVal = 0;

		try
		{
			retVal = _mgmt.getHeartbeatRate();
		}
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem getting heartbeat rate value" +  e.getMessage());
		}

		return retVal;
	}

	/**
	 * Server control command to set Roll Call Rate
	 */


	protected void setRollCall(int val)
	{
		try
		{
			_mgmt.setRollCall(val);

			_activityMgr.userMessage("Rollcall is now " + val);
		} 
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem setting rollcall value" + e.getMessage());
		}
	}

	/**
	 * Server control command to get Roll Call Rate
	 */

	protected int getRollCall()
	{
		int retVal = 0;

		try
		{
			retVal = _mgmt.getRollCall(); 
		}
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem getting rollcall value" + e.getMessage());
		}

		return retVal;
	}

	/**
	 * Server control command to set the number of cycles between deceased session clean up is run.
	 */

	protected void setCleanUpDeceasedCycles(int val)
	{
		try
		{
			_mgmt.setCleanUpDeceasedCycles(val);

			_activityMgr.userMessage("Cycles between cleanup is now " + val);

		} 
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem setting clean up cycles value" + e.getMessage());
		}
	}

	/**
	 * Server control command to get the number of cycles between deceased session clean up is run.
	 */

	protected int getCleanUpDeceasedCycles()
	{
		int retVal = 0;

		try
		{
			retVal = _mgmt.getCleanUpDeceasedCycles(); 
		}
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem getting clean up cycles value" + e.getMessage());
		}

		return retVal;
	}


	/**
	 * Server control command to set the time out rate for sessions
	 */

	protected void setTimeOut(int val)
	{
		try
		{
			_mgmt.setTimeOut(val);

			_activityMgr.userMessage("Timeout is now " + val);
		} 
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem setting timeout value" + e.getMessage());
		}
	}

	/**
	 * Server control command to get the time out rate for sessions
	 */

	protected int getTimeOut()
	{
		int retVal = 0;

		try
		{
			retVal = _mgmt.getTimeOut();
		}
		catch(EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem getting timeout value" + e.getMessage());
		}

		return retVal;
	}

	/** 
	 * Server control command to set the command frame text area so it can begin to receive tracing messages
	 */


	protected void fillArea(String[] attributes)
	{
		_monitorCommandPanel.fillArea(attributes);
	}

	/** 
	 * Server control command to set the command frame text area so it can begin to receive tracing messages
	 */

	protected void fillArea(String str)
	{
		_monitorCommandPanel.fillArea(str);
	}

	protected void setCommand(String command)
	{
		setCommand(command, "");
	}


	/**
	 * Method to check what sort of command has been issued against the monitor and call the necessary sending method
	 * 
	 * @param command String indicating what kind of command has been issued
	 * @param message 2nd parameter, often an empty string	
	 */

	protected void setCommand(String command, String message)
	{
		boolean doSendCommand = false;
		int goodItemCount = 0;

		if(_liveSelection)
		{

			// _monitorRowList is filled by verifySelection, so this path depends on a table select
			// or mouse-down event having run first while _liveSelection was set.
			MonitorSelectedItem[] rowItem = new MonitorSelectedItem[_monitorRowList.length];

			for(int i = 0; i < _monitorRowList.length; ++i)
			{

				MonitorRow monitorRow = (MonitorRow) _monitorRowList[i];


				// Column 7 must be empty for a row to take a command; column 2 holds the
				// application name, so Directory and Management rows are skipped here as well as
				// in the menu check. Rows that fail are dropped, and only the passing ones fill
				// rowItem.
				if(!monitorRow.cellText[7].equals(""))
				{
					_activityMgr.userMessage("License objects cannot receive commands");
				}
				else if(monitorRow.cellText[2].equals("Directory"))
				{
					_activityMgr.userMessage("Directory cannot receive commands");
				}
				else if(monitorRow.cellText[2].equals("Management"))
				{
					_activityMgr.userMessage("Managememt cannot receive commands");
				}
				else
				{

					doSendCommand = true;

					// goodItemCount is both the next free slot and the count passed on. rowItem is
					// sized to every selected row, so the slots past goodItemCount stay null and
					// callers must read only up to the count.
					rowItem[goodItemCount] = new MonitorSelectedItem();

					rowItem[goodItemCount]._applicationName =  monitorRow.cellText[2];

					// Column 0 holds one of the whitespace sort strings, which tell service from
					// client by length. Any of the three service strings maps _type to "true", and
					// anything else, including the client strings, maps to "false".
					if(monitorRow.cellText[0].equals(_serviceAliveSortStr) || monitorRow.cellText[0].equals(_serviceComatoseSortStr) || monitorRow.cellText[0].equals(_serviceDeceasedSortStr))
						rowItem[goodItemCount]._type = "true";
					else
						rowItem[goodItemCount]._type = "false";

					// A single space in column 1 marks an internal session. Any other content
					// counts as external.
					if(monitorRow.cellText[1].equals(" "))
						rowItem[goodItemCount]._internal = "true"; 
					else
						rowItem[goodItemCount]._internal = "false";

					rowItem[goodItemCount]._name = monitorRow.cellText[3];
					rowItem[goodItemCount]._startDate = monitorRow.cellText[4];				   
					rowItem[goodItemCount]._serviceArea = monitorRow.cellText[5];
					rowItem[goodItemCount]._instance = monitorRow.cellText[6];					 

					++goodItemCount;

				}
			}

			if(doSendCommand)
			{
				sendCommand(command, message, rowItem, goodItemCount);
			}
		}
	}

	/**
	 * Method to send out the command from the MAS to the server indicated by the method setCommand
	 * 
	 * @param command String indicating what kind of command has been issued
	 * @param message 2nd parameter, often an empty string	
	 * @param item	MonitorSelectedItem[] indicating what servers to act
	 * @param count	number of servers selected	
	 */

	protected void sendCommand(String command, String message, MonitorSelectedItem[] item, int count)
	{

		boolean agentListener = false;
		boolean sendCommand = false;

		try
		{
			if(command.equals(_sendMessage))
			{
				for(int i = 0; i < count; ++i)
				{
					_mgmt.broadcastToUsers(message,
							item[i]._name,
							item[i]._serviceArea,
							item[i]._applicationName,
							item[i]._instance,
							item[i]._type,
							item[i]._startDate);

				}
				sendCommand = false;
				agentListener=false;
			}

			else if(command.equals(_killnice) || command.equals(_kill))
			{   
				sendCommand = false;
				agentListener=false;

				// The panel is not displayable while it is not on screen, so a second request while it is
				// showing is ignored.
				if(!_monitorConfirmKillPanel.isDisplayable())
				{
					if(command.equals(_kill))
						_monitorConfirmKillPanel.setVals(item, false);
					else
						_monitorConfirmKillPanel.setVals(item, true);

					activityMgr.popUp(_monitorConfirmKillPanel, "Session Termination Confirmation", true);
				}

			}
			else if(command.equals(_systemAttributes))
			{

				_agent.setCommand("getSystemAttributes");
				sendCommand = true;
				agentListener= true;
			}
			else if(command.equals(_serverStatus))
			{
				_agent.setCommand("getServerStatus");                
				sendCommand = true;
				agentListener = true;
			}
			else if( command.equals(_getFreeMemory))
			{
				_agent.setCommand("getFreeMemory");
				sendCommand = true;
				agentListener = true;
			}
			else if(command.equals(_trace))
			{   
				sendCommand = false;
				agentListener=false;

				if(!_monitorTracePanel.isDisplayable())
				{
					_monitorTracePanel.setInitVals(item);
					activityMgr.popUp(_monitorTracePanel, "Tracing", true);
				}
			}

			if(sendCommand)
			{
				if(agentListener)
				{
					// Only the commands that return data register the listener, which feeds the
					// Command Response panel. Kill and trace remove it, so replies to them are not
					// shown.
					_agent.addManagementListener(_listener);

					if(!_monitorCommandPanel.isDisplayable())
					{
						_monitorCommandPanel.setInitVals(command);
						activityMgr.popUp(_monitorCommandPanel, "Command Response", true);
					}
				}
				else
				{
					// With the current branches this path is never taken, because every command
					// that sets sendCommand also sets agentListener.
					_agent.removeManagementListener(_listener);
				}


				for(int i = 0; i < count; ++i)
				{
					sendAgent(_agent, item[i]);
				}
			}
		}
		catch (EPICException e)
		{
			activityMgr.errorMessage("Monitor Panel: Problem sending command" + e.getMessage());
		}


	}

	/**
	 * Sends the Kill command to the appropriate servers
	 * 
	 * @param okToKill boolean indicated whether or not the command has been confirmed
	 * @param killItem	indicates the sessions to actually kill
	 * @param killNice specifies whether or not to terminate nice_ly
	 */

	public void finishKill(boolean okToKill, MonitorSelectedItem[] killItem, boolean killNice)
	{
		if(okToKill)
		{
			try
			{
				Object[] parameters =  new Object[1];

				// The argument is the opposite of killNice: "false" for a graceful shutdown and
				// "true" for an immediate one.
				if(killNice)
					parameters[0] = (new Boolean(false)).toString();
				else
					parameters[0] = (new Boolean(true)).toString();

				_agent.setCommand("kill");
				_agent.setArguments(parameters);


				_agent.removeManagementListener(_listener);


				for(int i = 0; i < killItem.length; ++i)
				{
					sendAgent(_agent, killItem[i]);
				}

			}
			catch (EPICException e)
			{
				activityMgr.errorMessage("Monitor Panel: Problem sending kill command" + e.getMessage());
			}
		}


	}

	/**
	 * The method called by the MonitorTracePanel to send the complete command
	 * 
	 * @param doTrace boolean indicating whether or not to perform the tracing
	 * @param intMsgTrace	boolean indicating whether or not to Trace Messages on Internal Sessions
	 * @param intMthdTrace	boolean indicating whether or not to Trace Methods on Internal Sessions
	 * @param intAppTrace	boolean indicating whether or not to Trace the application on Internal Sessions
	 * @param svcMthdTrace	boolean indicating whether or not to Trace Methods on external Service Sessions
	 * @param svcAppTrace boolean indicating whether or not to Trace the application on external Service Sessions
	 * @param appTrace boolean indicating whether or not to Trace the application on external Client Sessions
	 * @param item	MonitorSelectedItem[] indicating what servers to act
	 */


	public void finishTrace(boolean doTrace, boolean intMsgTrace,boolean intMthdTrace, boolean intAppTrace, boolean svcMthdTrace, boolean svcAppTrace, boolean appTrace, MonitorSelectedItem[] item)
	{
		if(doTrace)
		{
			// One parameters array is reused for every command. Each send uses it before the next
			// assignment overwrites it.
			Object[] parameters =  new Object[1];

			for(int i = 0; i < item.length; ++i)
			{
				// Failures are caught per item, so one unreachable session does not stop the rest.
				// Within an item, however, the remaining commands are skipped after a failure.
				try
				{

					_agent.removeManagementListener(_listener);

					// Internal sessions get three switches, external services two, and external
					// clients only the application trace. Items whose flags match none of these
					// get nothing.
					if(item[i]._internal.equals("true"))
					{
						_agent.setCommand("traceMessages");
						parameters[0] = (new Boolean(intMsgTrace)).toString();
						_agent.setArguments(parameters);
						sendAgent(_agent, item[i]);

						_agent.setCommand("traceMethods");
						parameters[0] = (new Boolean(intMthdTrace)).toString();
						_agent.setArguments(parameters);
						sendAgent(_agent, item[i]);

						_agent.setCommand("trace");
						parameters[0] = (new Boolean(intAppTrace)).toString();
						_agent.setArguments(parameters);
						sendAgent(_agent, item[i]);

					}
					else if(item[i]._internal.equals("false") && item[i]._type.equals("true"))
					{
						_agent.setCommand("traceMethods");
						parameters[0] = (new Boolean(svcMthdTrace)).toString();
						_agent.setArguments(parameters);
						sendAgent(_agent, item[i]);

						_agent.setCommand("trace");
						parameters[0] = (new Boolean(svcAppTrace)).toString();
						_agent.setArguments(parameters);
						sendAgent(_agent, item[i]);
					}
					else if(item[i]._internal.equals("false") && item[i]._type.equals("false"))
					{
						_agent.setCommand("trace");
						parameters[0] = (new Boolean(appTrace)).toString();
						_agent.setArguments(parameters);
						sendAgent(_agent, item[i]);
					}

				}
				catch (EPICException e)
				{
					activityMgr.errorMessage("Monitor Panel: Problem sending tracing command" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Agent sending method
	 * 
	 * @param agent EPICManagementAgent to be sent
	 * @param item MonitorSelectedItem indicating who to send agent to
	 */


	private void sendAgent(EPICManagementAgent agent, MonitorSelectedItem item)throws EPICException
	{

		_mgmt.sendManagementAgentFilter(agent,item._name,item._serviceArea,item._applicationName,item._instance,item._type, item._startDate);


	}


	/**
	 * The method to create an appropriate listener object on the server
	 */


	private MonitorAgentListener_Proxy createMonitorAgentListener()
	{
		MonitorAgentListener _listener = new MonitorAgentListener(_monitorCommandPanel);

		EpicURL listener_url = null;
		// The object id is the listener's hash code in decimal.
		String oid = "" + _listener.hashCode();

		try
		{
			listener_url = EPICServer.registerObject("epic.gui.mgmt.MonitorAgentListener", _listener, oid);
		}
		catch (EPICException e)
		{
			activityMgr.errorMessage("Unable to register listener: " + e);
		}

		MonitorAgentListener_Proxy proxy = null;

		try
		{
			proxy = new MonitorAgentListener_Proxy();
			// If registration failed, the proxy is still returned, but its url is null.
			proxy.url = listener_url;
		}
		catch (Exception e)
		{
			activityMgr.errorMessage("Unable to setup listener for command return" + e);
		}

		return proxy;
	}

	/**
	 * Possible test method for creating a large number of sessions on a server
	 */

	private void createUsers()
	{
		System.out.println(" creating users");
		try
		{
			fudgeUsers();
		}
		catch(EPICException e)
		{
			System.out.println(" creating users failed" + e.getMessage());
		}

	}

	/**
	 * The method to actually create a large number of sessions on a server
	 */

	public void fudgeUsers() throws EPICException
	{
		int userCount = 10;
		int i = 0;

		try
		{
			for(i = 0; i < userCount; ++i)
			{
				// This logs in ten test sessions, numbered 0 to 9, each with a matching license,
				// and then adds one more license for the management applet.
				_mgmt.login ("TestOrg", "TestOrg", "SA1", "TestUsers_"+ i, i, false, true);

				_mgmt.allocateLicense("TestUsers_"+i+"Lic","SA1", "TestUsers_"+i, i, "TestOrg", "TestOrg");
			}

			_mgmt.allocateLicense("TestmgmtApp","SA1", "Management Applet", 0, "TestOrg", "TestOrg");
		}
		catch(EPICException e)
		{
			System.out.println(" creating users failed" + e.getMessage());  
		}

	}
}
