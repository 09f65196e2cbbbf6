/*
 * Modal dialog that edits the paragraph tab stops of a WordPerfect document view. The constructor
 * clones the tap's paragraph tab widths and types into working sets, and Set, Clear, Clear All and
 * Default change only those copies. Set and Clear use the position spinner and, when Repeat is
 * checked, step by the repeat spinner across the section width. OK first inserts any position
 * still pending, then writes the working widths back to the tap, finishes the view's scenes and
 * repaints. The m_bChanged flag links handleEvent to handledOK by recording whether a spinner or
 * checkbox changed since the last Set or Clear.
 */
package corel.wordperfect;

import connect.widgets.ComboBox;

import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.ComponentBar;
import corel.af.ui.DropDownButton;
import corel.wf.AttrSet;
import corel.wf.Doc;
import corel.wf.TabSet;
import corel.wf.Tap;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

public class WPTabDlg
  extends
    CUIDialog
{

  /**
   * Tokens are bound once per class load and serve as group and attribute keys for Tap getAttr and
   * setAttr, such as _Paragraph with TabWidths and _Section with Width.
   */
  private static String Bound_Section = Doc.bindToken ("_Section");

  private static String Bound_Paragraph = Doc.bindToken ("_Paragraph");

  private static String Bound_Columns = Doc.bindToken ("_Columns");

  private static String BoundColumns = Doc.bindToken ("Columns");

  private static String BoundMargin = Doc.bindToken ("Margin");

  private static String BoundTabWidths = Doc
    .bindToken ("TabWidths");

  private static String BoundTabTypes = Doc
    .bindToken ("TabTypes");

  private static String BoundWidth = Doc.bindToken ("Width");

  private ComboBox      m_comboBoxJustify;

  private Button        m_buttonOK;

  private Button        m_buttonCancel;

  private Button        m_buttonSet;

  private Button        m_buttonClear;

  private Button        m_buttonClearAll;

  private Button        m_buttonDefault;

  private Button        m_buttonHelp;

  private ComponentBar  m_componentJustify;

  private ComponentBar  m_tempJustify;

  private DropDownButton m_dropDownJustify;

  private WordPerfectView m_WPdocView;

  private WordPerfectDoc m_WPDoc;

  /**
   * Snapshot of the paragraph tab widths and types, cloned when the dialog opens.
   */
  private AttrSet       m_widths;

  private AttrSet       m_types;

  /**
   * Working copies that the buttons edit; on OK only temp_widths is written back to the tap.
   */
  private AttrSet       temp_types;

  private AttrSet       temp_widths;

  /**
   * Set true by spinner and Repeat checkbox actions, and cleared by Set, Clear, Clear All and
   * Default, so OK inserts a tab only when a value entered since then has not yet been applied.
   */
  private boolean       m_bChanged   = false;

  private WPSpinner     m_tabPosition;

  private WPSpinner     m_tabRepeat;

  private Checkbox      m_checkRepeat;

  private CUIMessageBox m_msgBox;

  private Frame         m_frame;

  /**
   * ASCII line feed and escape codes, compared with the key passed to keyDown.
   */
  private static final int KEY_ENTER    = 0x0a;

  private static final int KEY_ESC      = 0x1b;

  private static final int MSG_ERROR_OVERLAP = 100;

  private static final int CTL_NEG      = 1;

  public                              WPTabDlg (Frame frame, String title,
                                                WordPerfectView docView)
  {
    super (frame, title, true);
    m_WPdocView = docView;
    // The cast requires the view's document to be a WordPerfectDoc.
    m_WPDoc = (WordPerfectDoc) m_WPdocView.getDocument ();
    m_frame = frame;
    setFont(new Font("Dialog", Font.PLAIN, 10));
    resizeClientArea (300, 250);
    setLayout (null);
       // ********************* Initialize Components ***********************
    m_comboBoxJustify = new ComboBox (false, false);
    m_buttonOK = new Button ("  OK  ");
    m_buttonCancel = new Button ("Cancel");
    m_buttonSet = new Button ("Set");
    m_buttonClear = new Button ("Clear");
    m_buttonClearAll = new Button ("Clear All");
    m_buttonDefault = new Button ("Default");
    m_buttonHelp = new Button ("Help");
    Tap tap = m_WPDoc.getDocumentStore ().getTap ();
    // Cloning lets the buttons edit these sets without touching the tap's stored sets until OK
    // writes them back; a missing attribute would fail here with a NullPointerException.
    m_widths = (AttrSet)((AttrSet)tap.getAttr (Bound_Paragraph,
                                               BoundTabWidths)).clone();
    m_types = (AttrSet)((AttrSet)tap.getAttr (Bound_Paragraph,
                                              BoundTabTypes)).clone();
    temp_widths = (AttrSet)((AttrSet)tap.getAttr (Bound_Paragraph,
                                                  BoundTabWidths)).clone();
    temp_types = (AttrSet)((AttrSet) tap.getAttr (Bound_Paragraph,
                                                  BoundTabTypes)).clone();
    if (ComboBox.addFirstTopDown ())
    {
      m_comboBoxJustify.addItem ("Left", true);
      m_comboBoxJustify.addItem ("Center", true);
      m_comboBoxJustify.addItem ("Right", true);
    }
    else
    {
      m_comboBoxJustify.addItem ("Right", true);
      m_comboBoxJustify.addItem ("Center", true);
      m_comboBoxJustify.addItem ("Left", true);
    }
    m_tabPosition = new WPSpinner (0.0, 10.0, 0.0, 0.05, 3);
    m_tabRepeat = new WPSpinner (0.1, 10.0, 0.50, 0.05, 3);
    m_checkRepeat = new Checkbox ("Repeat every:");
    addLabel ("Relative position:", null, 20, 35);
    add (m_tabPosition);
    add (m_checkRepeat);
    add (m_tabRepeat);
    add (m_buttonOK);
    add (m_buttonCancel);
    add (m_buttonSet);
    add (m_buttonClear);
    add (m_buttonClearAll);
    add (m_buttonDefault);
    add (m_buttonHelp);
    m_buttonOK.reshape (200, 15, 74, 22);
    m_buttonCancel.reshape (200, 45, 74, 22);
    m_buttonSet.reshape (200, 75, 74, 22);
    m_buttonClear.reshape (200, 105, 74, 22);
    m_buttonClearAll.reshape (200, 135, 74, 22);
    m_buttonDefault.reshape (200, 165, 74, 22);
    m_buttonHelp.reshape (200, 195, 74, 22);
    m_tabPosition.reshape (115, 25, 65, 28);
    m_checkRepeat.reshape (20, 65, 85, 23);
    m_tabRepeat.reshape (115, 65, 65, 28);
    // Starts disabled to match the unchecked Repeat box; the checkbox handler enables it.
    m_tabRepeat.disable ();
    setInitialFocus (m_tabPosition);
  } // constructor

  public void                           sizeme ()
  {
  }

  public boolean                        handleEvent (Event evt)
  {
    if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonOK))
    {
      // Changes are applied to the document before clickedOK is called.
      handledOK ();
      clickedOK ();
      return true;
    }
    if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_checkRepeat))
    {
      m_bChanged = true;
      if ((m_checkRepeat.getState ()) == true)
        m_tabRepeat.enable ();
      else
        m_tabRepeat.disable ();
      return true;
    }
    if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonDefault))
    {
      m_bChanged = false;
      Tap tap = m_WPDoc.getDocumentStore ().getTap ();
      // Default puts the controls back to their constructor values: repeat 0.5, Repeat unchecked,
      // position 0.0.
      if (m_tabRepeat.getCurrent () != 0.5)
        m_tabRepeat.setCurrent (0.5);
      if (m_checkRepeat.getState () == true)
      {
        m_tabRepeat.disable ();
        m_checkRepeat.setState (false);
      }
      if (m_tabPosition.getCurrent () != 0.0)
        m_tabPosition.setCurrent (0.0);
      // The tap's stored widths are saved in a and set to null, and whatever getAttr then returns
      // is cloned as the new working set. Restoring a leaves the document unchanged. temp_types is
      // not reset.
      AttrSet a = (AttrSet)((AttrSet)tap.getAttr (Bound_Paragraph,
                                                  BoundTabWidths)).clone();
      tap.setAttr (Bound_Paragraph, BoundTabWidths, null);
      temp_widths = (AttrSet)((AttrSet)tap.getAttr (Bound_Paragraph,
                                                    BoundTabWidths)).clone();
      tap.setAttr (Bound_Paragraph, BoundTabWidths, a);
      return true;
    }
    // Set and Clear do not return, so they fall through to the later checks and finally to
    // super.handleEvent.
    if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonSet))
      clickedSet ();
    else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonClear))
    {
      m_bChanged = false;
      int docWidth = ((Integer) m_WPDoc.getDocumentStore ().getTap ().getAttr (
        Bound_Section, BoundWidth)).intValue ();
      if (m_checkRepeat.getState () == true)   //Repeat checked
      {
        if (docWidth != 0)
        {
          // Example: with position 1.0, repeat 0.5, rulerUnit() returning 100 and docWidth 400,
          // tabs are deleted at 100, 150, 200 and so on through 400 inclusive; each product is
          // truncated to int.
          for (int i = (int)(m_tabPosition.getCurrent ()*WPMChoice.rulerUnit ());
            i <= docWidth; i += (int) (m_tabRepeat.getCurrent ()*WPMChoice.rulerUnit ()))
            TabSet.deleteTab (new Integer (i), temp_widths, temp_types);
        }
      }
      else    //Repeat not checked
        TabSet.deleteTab (new Integer
         ((int)(m_tabPosition.getCurrent ()*WPMChoice.rulerUnit ())), temp_widths,
          temp_types);
      m_bChanged = false;
    }
    else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_tabPosition ||
     evt.target == m_tabRepeat))
    {
      // Marks a pending position so that OK inserts it, then lets the base class handle the event.
      m_bChanged = true;
      return super.handleEvent (evt);
    }
    else if ((evt.id == Event.ACTION_EVENT) && (evt.target ==
     m_buttonClearAll))
    {
      m_bChanged = false;
      // A null position at index 0 means there are no tabs to delete.
      if (TabSet.getPosition (0, temp_widths) != null)
      {
        Integer tabPos;
        tabPos = new Integer (
         TabSet.getPosition (0, temp_widths).intValue ());
        // The loop deletes tabs while getNextTabIndex still finds a following one; the tab for
        // which it returns -1 is deleted by the statement after the loop.
        for (; TabSet.getNextTabIndex (tabPos, temp_widths).intValue () != -1;
         tabPos = new Integer (
          (TabSet.getNextTabPos (tabPos, temp_widths)).intValue ()))
          TabSet.deleteTab (tabPos, temp_widths, temp_types);
        TabSet.deleteTab (tabPos, temp_widths, temp_types);
      }
      if (m_tabRepeat.getCurrent () != 0.5)
        m_tabRepeat.setCurrent (0.5);
      if (m_checkRepeat.getState () == true)
      {
        m_tabRepeat.disable ();
        m_checkRepeat.setState (false);
      }
      if (m_tabPosition.getCurrent () != 0.0)
        m_tabPosition.setCurrent (0.0);
      return true;
    }
    else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonCancel))
    {
      clickedCancel ();
      return true;
    }
    if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonHelp))
    {
      handleHelp ();
      return true;
    }
    // Closing the window is handled the same way as Cancel.
    if (evt.id == Event.WINDOW_DESTROY)
    {
      clickedCancel ();
      return true;
    }
    return super.handleEvent (evt);
  }

  public boolean                        keyDown (Event evt, int key)
  {
    // Enter on OK applies the changes here without calling clickedOK; the key still goes on to
    // super.keyDown.
    if ((key == KEY_ENTER) && (evt.target == m_buttonOK))
    {
      handledOK ();
    }
    return super.keyDown (evt, key);
  }

  private void handleHelp()
   {
        // A wait cursor shows on the view's frame while the help page opens and is then restored.
        m_WPdocView.frame().setCursor (Frame.WAIT_CURSOR);
	HelpFrame hf = HelpFrame.getHelpFrame() ;
	if (hf != null && hf instanceof HelpFrame)
          hf.showHelp ("help/wordperf/dialogs/wpd00005.htm");
        m_WPdocView.frame().setCursor (Frame.DEFAULT_CURSOR);
   }

  private void handledOK()
  {
    if( m_bChanged)
      clickedSet();
    m_WPDoc.getDocumentStore ().getTap ().setAttr (Bound_Paragraph, BoundTabWidths,
     temp_widths);
    // Scenes are finished before the repaint, so the view redraws with the new tab widths.
    m_WPdocView.getScenes().finish();
    if( m_WPdocView != null)
      m_WPdocView.repaint();
    requestFocus();
  }

  private void                          clickedSet ()
  {
    // Uses the same stepping as Clear, including the inclusive docWidth bound, but inserts tabs
    // instead of deleting them.
    if (m_checkRepeat.getState () == true)   //Repeat checked
    {
      int docWidth = ((Integer) m_WPDoc.getDocumentStore ().getTap ()
        .getAttr (Bound_Section, BoundWidth)).intValue ();
      if (docWidth != 0)
      {
        for (int i = (int)(m_tabPosition.getCurrent ()*WPMChoice.rulerUnit ()); i
         <= docWidth; i += (int)( m_tabRepeat.getCurrent ()*WPMChoice.rulerUnit ()))
          TabSet.insertTab (new Integer (i), temp_widths, temp_types);
      }
    }
    else
    {
      TabSet.insertTab (new Integer ((int) (m_tabPosition.getCurrent ()*
       WPMChoice.rulerUnit ())), temp_widths, temp_types);
    }                               //Repeat not checked

    // Clearing the flag stops OK from inserting the same tab a second time.
    m_bChanged = false;
  }
}
