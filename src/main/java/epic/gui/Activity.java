package epic.gui;

import java.awt.Event;

/*
 * An Activity is a well-defined task that the application's user
 * can carry out.
 *
 * Activities are begun by calling their start() method (see below).
 * Activities provide a user interface and typically handle most
 * messages from the AWT.
 */

public abstract class Activity {
  // The ActivityMgr is responsible for directing messages to the
  // correct Activity
  protected ActivityMgr activityMgr;
  /**
   * Shown as this activity's tab label when it is registered.
   */
  protected String name;

  // Constructor
  protected Activity(ActivityMgr activityMgr, String name) {
    this.activityMgr  = activityMgr;
    this.name         = name;
  }

  //----------------------------------------------------------------------
  //----------------------------------------------------------------------
  // Methods to override
  //
  public String getName() {
    return name;
  }

  // Called to initialize this Activity, after it has been added to the
  // table of activities managed by the ActivityMgr. The Activity should
  // finish all of its initialization here (for example, setting up a
  // GUI)
  protected void init() {}

  // Called to start this Activity. The Activity should do whatever is
  // involved in starting it (for example, clearing out the input and
  // message panels and robustly setting up the GUI).
  protected void start() {}

  // Called to stop this Activity. The Activity should finish whatever
  // has been started. Note that the init() method will be called only
  // once, though the start() and stop() methods may be called any number
  // of times.
  protected void stop() {}

  // Called to destroy this Activity. The Activity should perform any
  // necessary resource deallocation. The ActivityMgr will call this
  // method when the application exits
  protected void destroy() {}

  // Called by ActivityMgr when a button (or the equivalent) is hit
  protected boolean action(Event evt, Object arg) {
    // The result is passed back unchanged by ActivityMgr.action and ActivityDialog.action. False
    // means the action was not handled.
    return false;
  }

  // Called by ActivityMgr for all non-GUI-specific events
  protected boolean handleEvent(Event evt) {
    // ActivityMgr returns this result directly for non-action events. The frame's own handling is
    // skipped whenever there is a current activity.
    return false;
  }
} // end Activity
