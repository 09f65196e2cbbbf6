/*
 * Builds a fixed-size modal dialog with four options in one CheckboxGroup plus OK and Cancel
 * buttons, starting with the log-off option selected. The options and their group are static, so
 * every instance shares them and getSelection reports the group built by the most recent
 * initDialog. The no-argument constructor takes its owners from the statics set by setDlgParent,
 * so that call must come first, while the three-argument constructor does not call showCentered.
 */
package unnamed;

import corel.af.persist.ServerCredentials;
import corel.af.ui.CUIDialog;
import corel.af.ui.CUIKeyPressManagerPanel;
import corel.af.ui.CUIMessageBox;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Modal logout dialog offering four mutually exclusive choices; the caller reads the chosen label
 * through getSelection after it closes.
 */
public class LogoffDialog extends CUIDialog {
  public static final int BUTTON_WIDTH = 80;
  public final int DLG_WIDTH = 210;
  public final int DLG_HEIGHT = 217;
  /**
   * Owner component for the no-argument constructor; it is null until setDlgParent assigns it.
   */
  public static Component m_compOwner;

  public static Frame m_parent = null;
  CUIKeyPressManagerPanel m_panel;

  Button m_buttonOK;
  Button m_buttonCancel;

  static Checkbox m_ShutDownButton;
  static Checkbox m_RestartButton;
  static Checkbox m_NewUserButton;
  static Checkbox m_LogoffButton;

  /**
   * Shared by all instances and replaced on each initDialog, so the latest dialog's choice is the
   * one read back.
   */
  static CheckboxGroup m_SelectionGroup;



  public LogoffDialog() {
    super(m_parent,"Desktop Suite Logout",true,m_compOwner);
    initDialog();
    showCentered();
  }

  public LogoffDialog(Frame parent, Component theParent,
      ServerCredentials credentials){
    super(parent,"Desktop Suite Logout",true,theParent);
    initDialog();
  }

  void initDialog() {
    m_panel = new CUIKeyPressManagerPanel();
    m_panel.setLayout(null);
    add(m_panel);
    m_buttonOK     = makeButton("  OK  ");
    m_buttonCancel = makeButton("Cancel");

    m_SelectionGroup = new CheckboxGroup();
    // Each option is created with state true, but a group keeps only one current box; setCurrent
    // below makes the log-off option the starting choice.
    m_ShutDownButton = new Checkbox(DesktopStrTbl.IdShutdown,
        m_SelectionGroup, true);
    m_panel.add(m_ShutDownButton);
    m_panel.setTabStop(m_ShutDownButton);
    m_RestartButton  = new Checkbox("Restart the desktop",
        m_SelectionGroup, true);
    m_panel.add(m_RestartButton);
    m_panel.setTabStop(m_RestartButton);
    m_NewUserButton = new Checkbox("Log on as different user",
        m_SelectionGroup, true);
    m_panel.add(m_NewUserButton);
    m_panel.setTabStop(m_NewUserButton);
    m_LogoffButton  = new Checkbox("Log off of server",
        m_SelectionGroup, true);
    m_panel.add(m_LogoffButton);
    m_panel.setTabStop(m_LogoffButton);
    m_SelectionGroup.setCurrent(m_LogoffButton);

    m_panel.setCancelButton(m_buttonCancel);
    m_panel.setDefaultButton(m_buttonOK);

    // Fixed pixel layout because the panel has a null layout manager; buttons sit below the fourth
    // option at y 163.
    m_LogoffButton.reshape(25,15,180,28);
    // Rows are 37 pixels apart (15, 52, 89, 126), so the options appear in the reverse of their
    // creation order.
    m_NewUserButton.reshape(25,52,180,28);
    m_RestartButton.reshape(25,89,180,28);
    m_ShutDownButton.reshape(25,126,180,28);
    m_buttonOK.reshape(15,163,BUTTON_WIDTH,28);
    m_buttonCancel.reshape(112,163,BUTTON_WIDTH,28);
    // Creates the native peers before the panel and client area are sized.
    addNotify();
    m_panel.resize(DLG_WIDTH, DLG_HEIGHT);
    resizeClientArea(DLG_WIDTH, DLG_HEIGHT);
    setResizable(false);
  }



  public static void setDlgParent(Frame parent, Component theParent) {
    m_parent = parent;
    m_compOwner = theParent;

  }

  /**
   * Returns the label of the current box, for example "Log off of server" when the user did not
   * change the choice.
   */
  public String getSelection() {
    return m_SelectionGroup.getCurrent().getLabel();
  }

  protected void clickedOK() {
    endDialog(this);
  }

  public void showCentered() {
    super.showCentered();
    Rectangle r = bounds();
    // After centering, the height grows by one pixel while position and width stay the same.
    reshape(r.x,r.y,r.width,r.height+(1));
  }

  public void paint(Graphics g) {
    g.setFont(new Font("Helvetica",Font.PLAIN,12));
    super.paint(g);
  }

  private Button makeButton(String sLabel) {
    Button button = new Button(sLabel);
    m_panel.add(button);
    m_panel.setTabStop(button);
    return button;
  }

  public boolean action(Event evt, Object arg) {
    String sUnused;

    // Events from message boxes are consumed without any action.
    if (evt.target instanceof CUIMessageBox) {
      return true;
    } else if (evt.target instanceof Button) {
      // Labels are trimmed so the padded "  OK  " label matches "OK".
      sUnused = ((Button)evt.target).getLabel().trim();
      if (sUnused.equals("OK")) {
        clickedOK();
      } else if (sUnused.equals("Cancel")) {
        clickedCancel();
      }
      return true;
    } else {
      return super.action(evt, arg);
    }
  }

}
