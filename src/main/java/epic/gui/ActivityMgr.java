package epic.gui;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.PrintStream;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import symantec.itools.awt.TabPanel;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingSupport;
import syronia.util.Abortable;
import syronia.util.Platform;
import syronia.util.Timer;

//
// Pulls the EPIC tools together into a unified user interface
// 
public class ActivityMgr extends Frame implements Observer {
  //---------------------------------------------------------------------
  //---------------------------------------------------------------------
  // Member fields
  //
  //---------------------------------------------------------------------
  // UI elements
  protected Font normalFont;
  protected Font boldFont;

  // The current activity
  Activity currentActivity;

  /**
   * Registration order. Each activity's index here equals its tab index, and action() uses the
   * selected tab index to look it up.
   */
  Vector activities;

  // All of the menu bars
  protected MenuBar       menubar;
  protected Menu          fileMenu;
  protected Menu          editMenu;
  protected Menu          viewMenu;
  protected MenuItem      newObjectItem;
  protected MenuItem      openItem;
  protected MenuItem      saveItem;
  protected MenuItem      saveAsItem;
  protected MenuItem      printItem;
  protected MenuItem      exitItem;
  protected MenuItem      cutItem;
  protected MenuItem      copyItem;
  protected MenuItem      pasteItem;
  protected MenuItem      deleteItem;
  protected TabPanel      tabGroup;
  protected CheckboxMenuItem viewMessagesItem;

  //---------------------------------------------------------------------
  // The message panel (message log and associated buttons)
  protected MessagePanel messagePanel;

  //---------------------------------------------------------------------
  //---------------------------------------------------------------------
  // The Activity's area for panels
  protected PartitionPanel centerPanel;

  //---------------------------------------------------------------------
  // The status bar
  protected Panel statusPanel;
  protected Button        commandCancelButton;
  protected Label statusArea;
  /**
   * Last text passed to showStatus. The flash timer toggles the label between this and empty.
   * While it is null, nothing flashes.
   */
  protected String statusMessage;

  protected PartitionPanel extraTopPanel1;
  protected PartitionPanel extraTopPanel2;
  protected PartitionPanel extraBotPanel1;
  protected PartitionPanel extraBotPanel2;

  // base URL of the applet
  protected URL baseURL;

  // Background command to be run on behalf of current activity
  protected Thread commandThread;
  protected Runnable commandRunnable;

  // commands pending execution
  protected Vector pendingCommands;

  protected ActivityDialog popUpDialog;

  //---------------------------------------------------------------------
  //---------------------------------------------------------------------
  // Methods
  //
  //---------------------------------------------------------------------
  // Constructor
  //
  public ActivityMgr(String titleString, URL baseURL) {
    super(titleString);

    // Set the URL for the EpicImage class
    EpicImage.init(baseURL);

    this.baseURL = baseURL;

    currentActivity = null;

    activities = new Vector();
  
    // Fonts must exist before the message panel and status area below are built, since both use
    // boldFont.
    setFonts();
    setFont(normalFont);

    menubar         = new MenuBar();
    fileMenu        = new Menu("File");
    editMenu        = new Menu("Edit");
    viewMenu        = new Menu("View");
    viewMessagesItem = new CheckboxMenuItem("Messages");
    
    newObjectItem   = new MenuItem("New");
    openItem        = new MenuItem("Open...");
    saveItem        = new MenuItem("Save");
    saveAsItem      = new MenuItem("Save as...");
    printItem       = new MenuItem("Print...");
    exitItem        = new MenuItem("Exit");
    cutItem         = new MenuItem("Cut");
    copyItem        = new MenuItem("Copy");
    pasteItem       = new MenuItem("Paste");
    deleteItem      = new MenuItem("Delete");
    printItem.disable();
    cutItem.disable();
    copyItem.disable();
    pasteItem.disable();
    deleteItem.disable();
    saveItem.disable();
    saveAsItem.disable();
    viewMessagesItem.setState(false);

    // Each extra panel starts hidden and holds a single empty label.
    centerPanel                 = extraPanel("Main Edit Panel");
    extraTopPanel1              = extraPanel("Extra Top Panel 1");
    extraTopPanel2              = extraPanel("Extra Top Panel 2");
    extraBotPanel1              = extraPanel("Extra Bottom Panel 1");
    extraBotPanel2              = extraPanel("Extra Bottom Panel 2");
    tabGroup                    = new MyTabPanel();
    messagePanel                = new MessagePanel(boldFont, viewMessagesItem);
    // Also assigns commandCancelButton and statusArea.
    statusPanel                 = makeStatusArea();

    commandThread = null;
  }

  public URL getBaseURL() { return baseURL; }

  // accessor
  protected Activity getCurrentActivity() { return currentActivity; }

  // Forces the menus to be redrawn after an activity change
private void refreshMenuBar() {
  // Does nothing before a peer exists or on runtimes after 1.0, whose menus redraw themselves
  // (rebuilding their peers breaks today's X11 menus). Netscape on Windows swaps in a dummy
  // bar. Elsewhere each menu's peer is rebuilt.
  if (!isDisplayable()) return;
  if (!syronia.util.Platform.isVersion_1_0_x()) {
    return;
  } else if (syronia.util.Platform.isNetscape() &&
  syronia.util.Platform.isWindows()) {
    // Sadly nothing less actually works...
    MenuBar dummyMenuBar = new MenuBar();
    setMenuBar(dummyMenuBar);

    setMenuBar(menubar);
  } else {
    int menus = menubar.countMenus();
    for (int i = 0; i < menus; i++) {
      Menu menu = menubar.getMenu(i);
      menu.removeNotify();
      menu.addNotify();
    }
  }
}

  // Sets up the fonts used by all GUIs:
  // normalFont is used for labels and non-editable text, boldFont for
  // the status area and buttons.
  protected void setFonts() {
    normalFont = new Font("Helvetica", Font.PLAIN, 12);
    boldFont = new Font("Helvetica", Font.BOLD, 12);
  }

  /**
   * Utility method for creating the special extra panels in partition panels.
   */
  PartitionPanel extraPanel(String name) {
    // Partition panel with one partition
    int parts[] = { -1 };

    PartitionPanel p = new PartitionPanel(true /* horizontal */, parts, 2 /* spacing */, 2 /* leftMargin */,
      2 /* topMargin */, name);
    p.setBorderStyle(2);
    // Every extra panel always holds exactly one component. setupExtraPanel reads getComponent(0),
    // so an empty panel would fail there.
    p.add(new Label(""));
    p.hide();  // initially hidden
    return p;
  }

  //----------------------------------------------------------------------
  //----------------------------------------------------------------------
  // public Methods
  //
  public void buildInterface() {
    setBackground(Color.lightGray);

    // Eight partitions, one per component added below, in this order: tab group, two top panels,
    // center, two bottom panels, message panel, status bar.
    int topLevelPartitions[] = { -2, -2, -1, -1, -2, -1, -1, -2 };
    PartitionPanel topLevelPanel = new PartitionPanel(true, topLevelPartitions, 2, 4, 4, "Activity Manager");
    topLevelPanel.enableSplitters(true);
    topLevelPanel.setSplitterGap(6);
    topLevelPanel.setBorderStyle(1);
    add("Center", topLevelPanel);

    topLevelPanel.add(tabGroup);
    tabGroup.hide(); // initially hidden

    topLevelPanel.add(extraTopPanel1);
    topLevelPanel.add(extraTopPanel2);

    centerPanel.show(); // make it visible
    topLevelPanel.add(centerPanel);

    topLevelPanel.add(extraBotPanel1);
    topLevelPanel.add(extraBotPanel2);

    topLevelPanel.add(messagePanel);

    topLevelPanel.add(statusPanel);

    menubar.add(fileMenu);
    fileMenu.add(newObjectItem);
    fileMenu.add(openItem);
    fileMenu.add(saveItem);
    fileMenu.add(saveAsItem);
    fileMenu.addSeparator();
    fileMenu.add(deleteItem);
    fileMenu.addSeparator();
    fileMenu.add(printItem);
    fileMenu.addSeparator();
    fileMenu.add(exitItem);
    menubar.add(editMenu);
    editMenu.add(cutItem);
    editMenu.add(copyItem);
    editMenu.add(pasteItem);
    menubar.add(viewMenu);
    viewMenu.add(viewMessagesItem);

    // Activities should add items to the menus as necessary
    setMenuBar(menubar);
  }

  // Accessors for MenuItems
  public MenuItem getCutItem() { return cutItem; }
  public MenuItem getCopyItem() { return copyItem; }
  public MenuItem getPasteItem() { return pasteItem; }
  public MenuItem getDeleteItem() { return deleteItem; }
  public MenuItem getPrintItem() { return printItem; }
  public MenuItem getNewObjectMenuItem() { return newObjectItem; }
  public MenuItem getOpenMenuItem() { return openItem; }
  public MenuItem getSaveMenuItem() { return saveItem; }
  public MenuItem getSaveAsMenuItem() { return saveAsItem; }
  public Menu getViewMenu() { return viewMenu; }

  // Create the status bar area for this application
  Panel makeStatusArea() {
    Panel p = new Panel();
  
    int parts[] = { -2, -1 };
    p.setLayout(new PartitionLayout(false, parts, 10, 2, 2, "status"));
  
    commandCancelButton        = new Button(" Cancel ");
    commandCancelButton.setFont(boldFont);
    commandCancelButton.disable();
    p.add(commandCancelButton);

    statusArea = new Label("");
    statusMessage = null;
    statusArea.setFont(boldFont);

    p.add(statusArea);

    return p;
  }

  // Register activities to get this ActivityMgr to direct messages to
  // the desired Activities
  public synchronized void registerActivity(Activity activity) {
    // Added before init() and before its tab, so the new tab's index equals this activity's index
    // in activities.
    activities.addElement(activity);

    activity.init();

    int numTabs = tabGroup.countTabs();
    tabGroup.addTabPanel(activity.getName(), false, null);
    tabGroup.setEnabled(true, numTabs);

    if (activities.size() > 1) {
      // Show the tab group once there is more than one activity to choose from
      tabGroup.show();
      invalidate();
      validate();
    }
  }

  // Change to a different Activity
  public synchronized void startActivity(Activity activity) {
    if (!activities.contains(activity)) {
      throw new RuntimeException("Activity must be registered " +
        "before it is started: " +
        activity);
    }

    if (activity == currentActivity) {
      return; // already current, don't do anything
    }

    // The old activity is stopped, the extra panels are cleared and any dialog is closed before
    // the new activity starts. The new activity therefore sees empty, hidden panels.
    boolean hadPreviousActivity = currentActivity != null;

    if (hadPreviousActivity) {
      currentActivity.stop();
      clearExtraPanels();
      popDown();
    }

    currentActivity = activity;
    activity.start();

    refreshMenuBar();

    invalidate();

    validate();
  }

  /**
   * After WINDOW_DESTROY cleanup this still returns false. ACTION_EVENT goes to super so that
   * action() is invoked.
   */
  public boolean handleEvent(Event evt) {
    // Activities must handle events by overriding the
    // action() method
    if (evt.id == Event.WINDOW_DESTROY) {
      cleanUpAndExit();
    } else if (evt.id == Event.ACTION_EVENT) {
      // Do not forward this event to the activity
      return super.handleEvent(evt);
    } else if (currentActivity != null) {
      return currentActivity.handleEvent(evt);
    } else
      if (super.handleEvent(evt)) return true;
    return false;
  }

  /**
   * Only the current activity is stopped, but every registered activity, including the current
   * one, is destroyed. This disposes the frame and does not exit the process.
   */
  protected void cleanUpAndExit() {
    if (currentActivity != null) {
      currentActivity.stop();
    }
    hide();

    for (int i = 0; i < activities.size(); i++) {
      Activity activity = (Activity) activities.elementAt(i);
      activity.destroy();
    }
    dispose();
  }

  public boolean action(Event evt, Object arg) {
    // Every action first clears the status text. An empty message is shown but not logged.
    userMessage("");

    Object target = evt.target;
    if (target == exitItem) {
      cleanUpAndExit();
      return true;
    } else if (target == commandCancelButton) {
      // Passes the current commandThread, so the thread check in commandCancel always matches.
      commandCancel(commandThread);
      userMessage("Operation cancelled");
      return true;
    } else if (target == viewMessagesItem) {
      messagePanel.show(viewMessagesItem.getState());
      validate();
      return true;
    } else if (target == tabGroup) {
      int tab = tabGroup.getCurrentPanelNdx();

      // The selected tab index is used directly as the index into activities.
      Activity act = (Activity) activities.elementAt(tab);
      if (act != currentActivity) // must change...
        startActivity(act);
      return true;
    } else if (currentActivity != null) {
      return currentActivity.action(evt, arg);
    } else {
      return false;
    }
  }

  protected void logMessage(String msg, boolean show) {
    messagePanel.logMessage(msg, show);
  }

  // shows messages 'msg' in status line of UI
  protected void showStatus(String msg) {
    statusMessage = msg;
    statusArea.setText(msg);
  }

  // shows messages 'msg' in user panel with 'previous messages' log button
  public void userMessage(String message) {
    // In the case of a normal message, we do not want to point the
    // message panel log to it.
    showStatus(message);
    // message must not be null, since length() is called on it.
    if (message.length() > 0) logMessage(message, false);
  }

  // like userMessage() above, but also pops up the message panel 
  public void errorMessage(String message) {
    // Erroneous messages should make sure the UI is configured to 
    // show alternate messages and log the message
    //
    showStatus(message);
    if (message.length() > 0) logMessage(message, true);
    // Set even for an empty message. This keeps hideMsgPanel from hiding the message panel.
    messagePanel.setHasErrorMessages(true);
  }

  //----------------------------------------------------------------------
  //----------------------------------------------------------------------
  // Dialog handling
  //
  // Pop something up
  //
  public synchronized void popUp(Component comp) {
    popUp(comp, "", true); // by default, modal
  }

  public synchronized void popUp(Component comp, String titleString) {
    popUp(comp, titleString, true); // by default, modal
  }

  // Shows comp centered on the screen in a dialog; a null comp pops down
  // the current dialog instead
  public synchronized void popUp(Component comp, String titleString, boolean modal) {
    if (comp != null) {
      // A new dialog is made on every call and replaces popUpDialog. popDown disposes only the one
      // stored there.
      popUpDialog = new ActivityDialog(this, titleString, modal);
      popUpDialog.add("North", comp);
      comp.show();
      // Creating the peer first lets preferredSize return real sizes for centering.
      popUpDialog.addNotify();
      Dimension sz = popUpDialog.preferredSize();
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      // With a 1024x768 screen and a 400x300 dialog, this gives x=312, y=234.
      int x = (screen.width - sz.width) / 2;
      int y = (screen.height - sz.height) / 2;
      popUpDialog.reshape(x, y, sz.width, sz.height);
      popUpDialog.setResizable(false);
      popUpDialog.validate();

      // On Windows the content sits at the origin. Elsewhere it is offset by the dialog insets.
      if (syronia.util.Platform.isWindows()) {
        comp.move(0, 0);
      } else {
        Insets dlgInsets = popUpDialog.insets();
        comp.move(dlgInsets.left, dlgInsets.top);
      }

      // Show the dialog on its own thread
      new Thread(popUpDialog).start();

      if (syronia.util.Platform.isNetscape()) {
        // Force a re-layout of the dialog
        popUpDialog.resize(sz.width + 1, sz.height + 1);
        popUpDialog.invalidate();
        popUpDialog.validate();
      }

      if (comp instanceof TabbingSupport) {
          ((TabbingSupport) comp).requestFocusForward();
      } else {
          comp.requestFocus();
      }
    } else {
      popDown();
    }
  }

  public synchronized void popDown() {
    // Can be called with no dialog up. Clearing the field makes repeated calls do nothing.
    if (popUpDialog != null) {
      popUpDialog.hide();
      popUpDialog.dispose();
      popUpDialog = null;
    }
  }
 
  //----------------------------------------------------------------------
  //----------------------------------------------------------------------
  //
  // The Activities render themselves into the extra general-purpose panels
  // that the ActivityMgr provides.  This ensures a level of consistency
  // and reuse in the user interface of the different Activities.  
  // Activities should clean up after themselves when they are finished - 
  // but to be safe, we clear things out before a new Activity takes control 

  public void clearExtraPanels() {
    extraTopPanel1.removeAll();
    extraTopPanel2.removeAll();
    extraBotPanel1.removeAll();
    extraBotPanel2.removeAll();

    // Restores the one-empty-label rule that setupExtraPanel depends on.
    extraTopPanel1.add(new Label(""));
    extraTopPanel2.add(new Label("")); 
    extraBotPanel1.add(new Label("")); 
    extraBotPanel2.add(new Label("")); 
    extraTopPanel1.hide();
    extraTopPanel2.hide();
    extraBotPanel1.hide();
    extraBotPanel2.hide();
  }
  
  /**
   * Puts c into panel p (or an empty label if c is null), sets the border
   * style and shows the panel only if c is not null.
   */
  private void setupExtraPanel(PartitionPanel p, Component c, int borderStyle) {
    // If the same component is already in place it is not re-added. Only the border and visibility
    // are updated.
    if (c != p.getComponent(0)) {
      // Ensure that there is one and only one component
      p.removeAll();
      p.add((c == null ? new Label("") : c));
    }

    p.setBorderStyle(borderStyle);
    p.show(c != null); // make the panel show depending on whether or not c != null
  }

  // Set Components (e.g. GUI panels) for the fixed-size extra-top
  // panel. In general, whoever uses the panel should clear it out when it is
  // finished.
  public void useFixedSizeTopPanel(Component comp) {
    setupExtraPanel(extraTopPanel1, comp, 2);
  }

  /**
   *
   * @param comp
   * @param borderStyle border style of the panel
   */
  public void useFixedSizeTopPanel(Component comp, int borderStyle) {
    setupExtraPanel(extraTopPanel1, comp, borderStyle);
  }

  // Set Components (e.g. GUI panels) for the variable-size extra-top
  // panel. In general, whoever uses the panel should clear it out when it is
  // finished.
  public void useVariableSizeTopPanel(Component comp) {
    setupExtraPanel(extraTopPanel2, comp, 2);
  }

  public void useVariableSizeTopPanel(Component comp, int borderStyle) {
    setupExtraPanel(extraTopPanel2, comp, borderStyle);
  }

  // Set Component (e.g. a GUI panel) for the center panel.
  public void useCenterPanel(Component comp) {
    setupExtraPanel(centerPanel, comp, 2);
  }

  public void useCenterPanel(Component comp, int borderStyle) {
    setupExtraPanel(centerPanel, comp, borderStyle);
  }

  // Set Components (e.g. GUI panels) for the fixed-size extra-bottom
  // panel. In general, whoever uses the panel should clear it out when it is
  // finished.
  public void useFixedSizeBottomPanel(Component comp) {
    setupExtraPanel(extraBotPanel1, comp, 2);
  }

  public void useFixedSizeBottomPanel(Component comp, int borderStyle) {
    setupExtraPanel(extraBotPanel1, comp, borderStyle);
  }

  // Set Components (e.g. GUI panels) for the variable-size extra-bottom
  // panel. In general, whoever uses the panel should clear it out when it is
  // finished.
  public void useVariableSizeBottomPanel(Component comp) {
    setupExtraPanel(extraBotPanel2, comp, 2);
  }

  public void useVariableSizeBottomPanel(Component comp, int borderStyle) {
    setupExtraPanel(extraBotPanel2, comp, borderStyle);
  }

  /**
   * Start executing a background command on behalf of the current activity.
   * Many commands can be called at once, but only one can be running at one
   * time; we handle the scheduling of commands here to simplify the programming
   * of each activity.
   * @param command an object implementing Runnable that will be launched on a
   * separate thread.
   * @return true, if the command will be run immediately; or false, if the
   * command was queued for later execution.
   */
  public synchronized boolean startCommand(Runnable command) {
    // Commands run one at a time in FIFO order. commandThread stays non-null until the queue is
    // drained, so later calls keep queueing.
    if(commandThread != null) {
      // Put this Runnable on a list to be executed later
      if (pendingCommands == null) {
        pendingCommands = new Vector();
      }
      pendingCommands.addElement(command);
      return false;
    } else {
      launch(command);
      return true;
    }
  }

  /**
   * Common code to launch a command, called from startCommand or commandCompleted.
   */
  private void launch(Runnable command) {
    // Tabs stay disabled while commands run, so the activity cannot change. Only commandCompleted
    // with an empty queue re-enables them.
    tabGroup.enable(false);

    commandCancelButton.enable(true);

    commandRunnable = command;
    commandThread = new Thread(command);
    // Priority is lowered only where the platform allows thread operations.
    if (Platform.threadOperationsAvailable()) {
      commandThread.setPriority(Thread.MIN_PRIORITY);
    }
    commandThread.start();
  }

  /**
   * Test whether a background command is running.
   */
  public boolean commandIsRunning() {
    // Not synchronized, so the answer may already be stale when used.
    if (commandThread == null) return false; else return true;
  }

  /**
   * Callback when a background command has completed:
   * re-enables all activity tabs; or, launches the head command from the queue.
   */
  public synchronized void commandCompleted() {
    // Each launched command must call this once when done. Any flashing status is stopped.
    if (flashTimer != null) flashTimer.disable();

    if (pendingCommands != null && pendingCommands.size() > 0) {
      // Takes the head of the queue first, keeping FIFO order.
      Runnable command = (Runnable) pendingCommands.elementAt(0);
      pendingCommands.removeElementAt(0);
      launch(command);
    } else {
      commandThread = null;

      tabGroup.enable(true);

      commandCancelButton.disable();
    }
  }

  // Callback to cancel a background command
  public synchronized void commandCancel(Thread target) {
    // The queue is discarded before the thread check. The commandCompleted() call at the end
    // therefore finds it empty and returns the UI to idle.
    if (flashTimer != null) flashTimer.disable();

    // Dump the pending commands
    pendingCommands = null;

    // On a mismatch the running command is left untouched.
    if (commandThread != target) {
      errorMessage("attempt to kill the wrong thread");
      return;
    }
    if (commandRunnable instanceof Abortable)
    ((Abortable) commandRunnable).abort();

    if (commandThread != null && commandThread.isAlive()) {
      // Some grace period between abort() interrupting thread 
      // action and stop()
      try {
        // Allows up to 500 ms for the thread to end after abort(). stop() is used only if it is
        // still alive after that.
        commandThread.join(500);
      } catch (InterruptedException e) {
        // nothing
      }

      // If it's still alive, punt
      if (commandThread.isAlive())
      commandThread.stop();
    }

    // Clears commandThread, re-enables the tabs and disables Cancel.
    commandCompleted();
  }

  /**
   * Validates only once the frame has a peer, a menu bar and a usable size.
   */
  public void validate() {
    // Does nothing until there is a peer and a menu bar, and until both dimensions exceed 32. A
    // 32x600 frame is not validated.
    if (!isDisplayable() || getMenuBar() == null) return;
    Dimension sz = size();

    if (sz.width > 32 && sz.height > 32)
      super.validate();
  }

  public void show() {
    super.show();
    hideMsgPanel();
  }

  public void show(boolean val) {
    super.show(val);
    if (val) hideMsgPanel();
  }

  private void hideMsgPanel() {
    // On show, the message panel is hidden unless an error message has been logged.
    if (messagePanel.isVisible() && !messagePanel.getHasErrorMessages()) {
      // Hide on first-time if no messages yet
      messagePanel.hide();
      validate();
    }
  }

  /**
   * Status text toggles every 150 ms while flashing.
   */
  private Timer flashTimer = new Timer(150 /* msec */, "MessageFlashTimer");
  private PrintStream savedSystemOut;
  private PrintStream savedSystemErr;

  /**
   * Register for updates from our internal timer.
   */
  public void addNotify() {
    // The timer is terminated in removeNotify(), so recreate it if needed
    if (flashTimer == null) flashTimer = new Timer(150 /* msec */, "MessageFlashTimer");
    flashTimer.addObserver(this);
    super.addNotify();
  }

  public void removeNotify() {
    super.removeNotify();
    if (flashTimer != null) {
      // removeNotify terminates the timer and addNotify creates a new one. While the field is
      // null, startPacify and endPacify skip the timer.
      flashTimer.terminate();
      flashTimer = null;
    }
  }

  /**
   * Start flashing a status message.
   */
  public void startPacify(String message) {
    userMessage(message);
    if (flashTimer != null) flashTimer.enable();
  }

  /**
   * Stop flashing a status message.
   */
  public void endPacify(String message) {
    userMessage(message);
    if (flashTimer != null) flashTimer.disable();
  }

  /**
   * Observer callback from the flash timer, for implementing flashing user messages.
   */
  public void update(Observable obj, Object arg) {
    // Flashing needs this timer enabled, a TRUE tick and a non-null statusMessage.
    if (obj == flashTimer && flashTimer.isEnabled()
    && arg == Boolean.TRUE && statusMessage != null) {

      if (statusArea.getText().length() == 0) {
        statusArea.setText(statusMessage);
      } else {
        statusArea.setText("");
      }

      // Enabled again after every toggle. Flashing stops when endPacify, commandCompleted or
      // commandCancel disables it.
      flashTimer.enable();

    }
  }

  public void grabOutput(boolean grabOut, boolean grabErr) {
    if (!Platform.systemStreamsAssignable()) {
      System.err.println("System output streams cannot be redirected");
      return;
    } else if (savedSystemOut == null && savedSystemErr == null) {
      ActivityOutputGrabber grabber = new ActivityOutputGrabber(this);
      PrintStream msgOut = new PrintStream(grabber);

      if (grabOut) {
        savedSystemOut = System.out;
        System.setOut(msgOut);
      }
      if (grabErr) {
        savedSystemErr = System.err;
        System.setErr(msgOut);
      }
    } else {
      System.err.println("output stream[s] already grabbed");
    }
  }

  public void ungrabOutput() {
    if (!Platform.systemStreamsAssignable()) return;
    // Restores only the streams that were grabbed, so it can be called safely either way.
    if (savedSystemOut != null) {
      System.setOut(savedSystemOut);
      savedSystemOut = null;
    }
    if (savedSystemErr != null) {
      System.setErr(savedSystemErr);
      savedSystemErr = null;
    }
  }

}
