package epic.gui;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.Insets;

//---------------------------------------------------------------------
// ActivityDialog
//---------------------------------------------------------------------
class ActivityDialog extends Dialog implements Runnable {
  ActivityMgr parent;

  ActivityDialog(ActivityMgr parent, boolean modal) {
    super(parent, modal);
    this.parent = parent;
  }

  ActivityDialog(ActivityMgr parent, String title, boolean modal) {
    super(parent, title, modal);
    this.parent = parent;
  }

  // Shows the dialog; run on its own thread so the caller is not blocked
  public void run() {
    show();
  }

  public boolean action(Event evt, Object arg) {
    // Forward this to the Activity
    if (parent.currentActivity != null) {
      // Only actions are forwarded. Without a current activity the action is reported as
      // unhandled.
      return parent.currentActivity.action(evt, arg);
    }
    return false;
  }

  public boolean handleEvent(Event evt) {
    if (evt.id == Event.WINDOW_DESTROY) {
      // Closes whatever dialog the manager currently holds in popUpDialog.
      parent.popDown(); // just close dialog
    } else if ((evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION)
    && evt.key == Event.ESCAPE) {
      // escape key
      parent.popDown();
    }
    // Default dialog handling still runs after either close path.
    return super.handleEvent(evt);
  }

  public Insets insets() {
    // The top 50 and left 30 are used by ActivityMgr.popUp to offset the content on non-Windows
    // platforms.
    return new Insets(50, 30, 30, 30);
  }
}
