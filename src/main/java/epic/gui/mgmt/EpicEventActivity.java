/*
 * An activity that searches an event database through a proxy and pages through the results in a
 * six-column table. init builds the table, buttons, bottom panel and menu items, and start must
 * follow it because it installs those objects in the activity manager and opens the proxy
 * connection. The Search button runs queryForEvents, which resets the paging state and calls
 * doQuery to fetch a cursor. loadTable then reads one page of events from that cursor. The Next
 * and Prev buttons reuse the same cursor and move through it using the shared fields currentPos,
 * endPos and offset.
 */
package epic.gui.mgmt;

import epic.coll.Collection;
import epic.coll.CursorBuffered;
import epic.coll.CursorUniToBiDirectional;
import epic.gui.Activity;
import epic.gui.ActivityMgr;
import epic.services.event.EventDatabase_Proxy;
import epic.services.event.NetEvent;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.util.Enumeration;

import symantec.itools.awt.CompareCellsFix;

import syronia.awt.VMultiList;
import syronia.util.StringSortedVector;

public class EpicEventActivity extends Activity {

  protected VMultiList eventTable;
  protected Button refreshButton;
  protected Button nextButton;
  protected Button prevButton;
  protected Panel bottomPanel;
  protected EventQueryPanel queryPanel;

  // Menu items
  Menu viewMenu;
  MenuItem viewEventsMenuItem;
  MenuItem fileNewItem;
  MenuItem fileOpenItem;
  MenuItem fileSaveItem;
  MenuItem fileSaveAsItem;

  protected String querySource = "";
  protected String queryFinder	= "";
  protected String queryType = "";
  /**
   * Holds 1 to 4 when setQuerySeverity gets a known label, and 0 otherwise.
   */
  protected int querySeverity;
  protected String queryDate = "";
  protected String queryMessage = "";
  /**
   * This is the page size: loadTable shows at most this many rows at a time, and setQueryLimit
   * caps it at 100.
   */
  protected int queryLimit = 20;

  protected EventDatabase_Proxy eventProxy;
  protected NetEvent netEvent;
  protected Collection eventCollection;
  protected CursorBuffered bufferedCursor;
  protected CursorUniToBiDirectional eventCursor;
  protected Enumeration eventEnum;
  protected int totalNumEvents;
  /**
   * Holds the zero-based index of the first row on screen, and becomes endPos once a page is
   * loaded so the next page counts on from there.
   */
  protected int currentPos;
  /**
   * Holds the index one past the last row shown; for example, a page of rows 21-27 leaves it at
   * 27.
   */
  protected int endPos;
  /**
   * Holds the number of rows on the page just shown, which Prev must step back over before
   * stepping back a full page.
   */
  protected int offset;
  protected StringSortedVector eventData;
  private static boolean initialized;

  protected ActivityMgr activityMgr;


  protected EpicEventActivity(ActivityMgr activityMgr, String name) {
    super(activityMgr, name);
    this.activityMgr = activityMgr;
  }

  protected ActivityMgr getActivityMgr() {
    return activityMgr;
  }

  protected EventDatabase_Proxy getEventProxy() {
    return eventProxy;
  }

  protected void init() {
    initTable();
    initButtons();
    initBottomPanel();
    initMenuBar();
  }

  protected void start() {
    initEventProxy();
    // Uses eventTable and bottomPanel, so init must have run first.
    activityMgr.useCenterPanel(eventTable);
    activityMgr.useFixedSizeBottomPanel(bottomPanel);
    viewEventsMenuItem.enable(true);
    // Disables the four file menu items on every start, since this activity offers no file
    // operations.
    initFileMenu();
  }

  protected void stop() {
    // Only the menu item is disabled here; the table, cursor and proxy stay in place for the next
    // start.
    viewEventsMenuItem.enable(false);
  }

  protected void destroy() {
  }

  protected boolean action(Event e, Object arg) {

    Object target = e.target;

    if (target == refreshButton) {
      queryForEvents();
      return true;
    }

    if (target == nextButton) {
      doNextEvents();
      return true;
    }

    if (target == prevButton) {
      doPrevEvents();
      return true;
    }

    if (target == viewEventsMenuItem) {
      // The query panel is created on first use and reused after that.
      if (queryPanel == null)
	queryPanel = new EventQueryPanel(this);
      activityMgr.popUp(queryPanel, "Search Events", true);
      return true;
    }

    return false;
  }


  protected boolean handleEvent(Event e) {

    return super.handleEvent(e);
  }

  protected void initEventProxy() {
    if(eventProxy == null) {
      try {
	eventProxy = new EventDatabase_Proxy("EventDaemon", "epicEvent");

      } catch (Exception e) {
	// If construction throws, eventProxy stays null and the next start tries to connect again.
	System.out.println("Exception connecting to EventDatabase Proxy " + e);
      }
    }

  }

  private void initTable() {
    String[] columnLabels = {"Source", "Finder", "Type", "Severity", "Message", "Date"};
    int[] columnWidths = {60, 60, 150, 15, 200, 30};

    eventTable = new VMultiList(6, false);
    eventTable.setColumnWidths(columnWidths);
    eventTable.setHeadings(columnLabels);
    eventTable.setCellFg(Color.blue);
    eventTable.enableColumnResize(true);
    CompareCellsFix func = new CompareDateCells();
    // Only the sixth column, Date, gets a custom comparison; the other five entries are null.
    CompareCellsFix[] compFuncs = {null, null, null, null, null, func};
    eventTable.setComparisonFunctions(compFuncs);

  }

  private void initButtons() {
    refreshButton = new Button("Search");
    nextButton = new Button("View Next");
    // Next and Prev start disabled, and loadTable enables them once a page is shown.
    nextButton.enable(false);
    prevButton = new Button("View Prev");
    prevButton.enable(false);
  }

  protected void queryForEvents() {
    // Resets the positions so the new result set is numbered from row 1.
    currentPos = 0;
    endPos = 0;
    eventTable.clear();
    eventTable.refresh();
    nextButton.enable(false);
    prevButton.enable(false);
    doQuery();
  }

  protected void doNextEvents() {
    // The buttons stay disabled while rows load, and loadTable turns them back on to match the
    // cursor.
    nextButton.enable(false);
    prevButton.enable(false);
    eventTable.clear();
    eventTable.refresh();
    loadTable(eventCursor, false);
  }

  protected void doPrevEvents() {
    nextButton.enable(false);
    prevButton.enable(false);
    eventTable.clear();
    eventTable.refresh();
    loadTable(eventCursor, true);
  }

  protected void doQuery() {
    fileSaveAsItem.enable(false);
    try {
      activityMgr.startPacify("Searching ...");
      bufferedCursor = eventProxy.searchCursor(querySource, queryFinder, queryType,
					       querySeverity, queryDate, queryMessage);
      eventCursor = null;
      eventCursor = new CursorUniToBiDirectional(bufferedCursor, 500);
      activityMgr.endPacify("");

      // A cursor that is inactive right after the search means the result is empty.
      if (!eventCursor.active()) {
	activityMgr.userMessage("No events were found matching your query");
	return;
      }
      else {
	activityMgr.userMessage("Events found");
	loadTable(eventCursor, false);
      }

    } catch (Exception e) {
      // Any failure, including one thrown by the search call, clears the pacifier and shows the
      // same message as an empty result.
      activityMgr.endPacify("");
      activityMgr.userMessage("No events were found matching your query");

      return;
    }

  }

  /**
   * Fills the table with up to queryLimit events from the cursor. With prev set, the cursor first
   * moves back offset + queryLimit steps. If the cursor ran past the end, last() puts it on the
   * final row before that and it moves back one step fewer. Example: queryLimit 20, last page held 20 rows at positions 20-39;
   * endPos 40 gives goBackCount 40 and currentPos 0, so rows 1-20 show again.
   */
  protected void loadTable(CursorUniToBiDirectional e, boolean prev) {
    int count = 0;
    if(prev) {
      boolean pastEnd = !e.active();
      if(pastEnd)
	e.last();
      int goBackCount = offset + queryLimit;
      currentPos = endPos - goBackCount;
      for(int i=0; i< (pastEnd ? goBackCount-1 : goBackCount); i++)
	e.previous();
    }

    try {
      activityMgr.startPacify("Loading events ...");
      // Stops after queryLimit rows or when the cursor runs out, leaving the cursor on the first
      // row of the next page.
      while(e.active() && count < queryLimit) {
	netEvent = (NetEvent)e.current();
	EventRow eventRow = new EventRow(netEvent);
	eventTable.addElement(eventRow, count);
	count++;
	e.next();
      }
      // Passes the number of rows actually loaded, so a short last page ends early; for example,
      // currentPos 20 with count 7 gives endPos 27.
      endPos = calcEndPos(currentPos, count);
      // Example: a final page of 7 rows gives offset 7. Prev then steps back 7 + 20 = 27 rows from
      // endPos 27, which sets currentPos to 0 and shows rows 1-20 again.
      if (count == queryLimit)
	offset = queryLimit;
      else
	offset = count;

    } finally {
      activityMgr.endPacify("");
    }

    // The cursor is still active only when more rows remain, so Next is enabled only in that case.
    if(e.active()) {
      nextButton.enable(true);
      // Prev is enabled only when the page does not begin at row 1.
      if(currentPos >= 1)
	prevButton.enable(true);
      else
	prevButton.enable(false);
      activityMgr.userMessage("Viewing events " + (currentPos + 1) + "-" + endPos);
    }
    else {
      nextButton.enable(false);
      if(currentPos >= 1)
	prevButton.enable(true);
      else
	prevButton.enable(false);
      activityMgr.userMessage("Viewing final events " + (currentPos + 1) + "-" + endPos);
    }
    currentPos = endPos;
  }

  private void initBottomPanel() {
    bottomPanel = new Panel();
    bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
    bottomPanel.add(refreshButton);
    bottomPanel.add(prevButton);
    bottomPanel.add(nextButton);
  }


  private void initMenuBar() {
    viewMenu = activityMgr.getViewMenu();
    viewEventsMenuItem = new MenuItem("Search Events...");
    viewMenu.add(viewEventsMenuItem);
    viewEventsMenuItem.enable(false);


    // The activity manager owns these four items; this activity only enables or disables them.
    fileNewItem = activityMgr.getNewObjectMenuItem();
    fileOpenItem = activityMgr.getOpenMenuItem();
    fileSaveItem = activityMgr.getSaveMenuItem();
    fileSaveAsItem = activityMgr.getSaveAsMenuItem();

    initFileMenu();

  }

  private void initFileMenu() {
    fileNewItem.enable(false);
    fileOpenItem.enable(false);
    fileSaveItem.enable(false);
    fileSaveAsItem.enable(false);
  }

  protected void setQuerySource(String val) {
    querySource = val;
  }

  protected String getQuerySource() {
    return querySource;
  }

  protected void setQueryFinder(String val) {
    queryFinder = val;
  }

  protected String getQueryFinder() {
    return queryFinder;
  }

  protected void setQueryType(String val) {
    queryType = val;
  }

  protected String getQueryType() {
    return queryType;
  }

  protected void setQuerySeverity(String val) {
    // Maps the label to a severity level, and any other label gives 0. A null label throws
    // NullPointerException at the first equals call.
    if(val.equals("Info")) { querySeverity = 1; return; }
    if(val.equals("Low")) { querySeverity = 2; return; }
    if(val.equals("Medium")) { querySeverity = 3; return; }
    if(val.equals("High")) { querySeverity = 4; return; }
    querySeverity = 0;
  }

  protected int getQuerySeverity() {
    return querySeverity;
  }

  protected void setQueryDate(String val) {
    queryDate = val;
  }

  protected String getQueryDate() {
    return queryDate;
  }

  protected void setQueryMessage(String val) {
    queryMessage = val;
  }

  protected String getQueryMessage() {
    return queryMessage;
  }

  protected void setQueryLimit(int val) {
    queryLimit = val;
    // set limit to 100 if > 100
    if (queryLimit > 100)
      queryLimit = 100;
  }

  protected int getQueryLimit() {
    return queryLimit;
  }

  /**
   * The second argument is the number of rows just loaded, not the configured page limit.
   */
  protected int calcEndPos(int currentPos, int queryLimit) {
    return currentPos + queryLimit;
  }
}
