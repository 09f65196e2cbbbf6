/*
 * Modal dialog that reads the four slide margins and the slide size through the document store's
 * Tap and shows them in four spinners, each bounded by the slide width or height. Spinner actions
 * set m_bChanged. On OK, handleOK checks for overlap and either shows a message box or writes all
 * four margins back, then refreshes the scenes and ruler. clickedOK runs only after handleOK
 * accepts, and the message box's action event restores the spinners from the document.
 */
package corel.presents;

import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.wf.Doc;
import corel.wf.Tap;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

/**
 * Modal dialog that edits the slide margins (_Slide TMargin, BMargin, LMargin, RMargin). The
 * document keeps them in 1/25400 inch; the spinners show inches truncated to two decimals.
 */
public final class PresMarginsDlg extends CUIDialog
{
    /**
     * Bound once per class load; BND_SLIDE is the attribute type and the others are attribute
     * names passed to Tap getAttr and setAttr.
     */
    private static String BND_SLIDE = Doc.bindToken("_Slide");
    private static String BND_WIDTH = Doc.bindToken("Width");
    private static String BND_HEIGHT = Doc.bindToken("Height");
    private static String BND_TMARGIN = Doc.bindToken("TMargin");
    private static String BND_BMARGIN = Doc.bindToken("BMargin");
    private static String BND_LMARGIN = Doc.bindToken("LMargin");
    private static String BND_RMARGIN = Doc.bindToken("RMargin");

    /**
     * 10 is the line-feed character code, which AWT reports for the Enter key.
     */
    private static final int KEY_ENTER = 10;
    /**
     * Only passed to the message box; handleEvent recognises the box by its type, not by this id.
     */
    private static final int MSG_ERROR_OVERLAP = 100;
    /**
     * Document units per inch: a 1.5 inch margin is stored as 38100.
     */
    private static final double UNIT = 25400.0;

    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonHelp;
    PresentsView m_WPdocView;
    PresentsDoc m_WPDoc;
    Frame m_frame;
    /**
     * Set by any spinner action and cleared just before writing; when false, handleOK writes
     * nothing and lets the dialog close.
     */
    boolean m_bChanged;

    PresSpinner m_spinLMargin;
    PresSpinner m_spinRMargin;
    PresSpinner m_spinTMargin;
    PresSpinner m_spinBMargin;

    private CUIMessageBox m_msgBox;

public PresMarginsDlg(Frame frame, String s, PresentsView WPdocView)
{
    super(frame, s, true);
    m_frame = frame;
    m_WPdocView = WPdocView;
    m_WPDoc = (PresentsDoc) m_WPdocView.getDocument();
    setFont(new Font("Dialog", Font.PLAIN, 10));
    resizeClientArea(279, 244);
    setLayout(null);

    m_buttonOK = new Button("  OK  ");
    m_buttonCancel = new Button("Cancel");
    m_buttonHelp = new Button("Help");

    // Width and height are truncated to hundredths like the margins, and serve both as spinner
    // limits and, read again in handleOK, as the overlap bounds.
    double dWidth = getSlideValue(BND_WIDTH);
    double dHeight = getSlideValue(BND_HEIGHT);
    // Left and right range from 0 to the slide width, top and bottom from 0 to its height, each
    // starting at the stored margin.
    m_spinLMargin = new PresSpinner(0, dWidth, getSlideValue(BND_LMARGIN), .1, 2);
    m_spinRMargin = new PresSpinner(0, dWidth, getSlideValue(BND_RMARGIN), .1, 2);
    m_spinTMargin = new PresSpinner(0, dHeight, getSlideValue(BND_TMARGIN), .1, 2);
    m_spinBMargin = new PresSpinner(0, dHeight, getSlideValue(BND_BMARGIN), .1, 2);

    addLabel("Slide margins", null, 25, 20);
    addLabel("Left:", m_spinLMargin, 25, 59);
    addLabel("Right:", m_spinRMargin, 25, 91);
    addLabel("Top:", m_spinTMargin, 25, 124);
    addLabel("Bottom:", m_spinBMargin, 25, 156);

    add(m_spinLMargin);
    add(m_spinRMargin);
    add(m_spinTMargin);
    add(m_spinBMargin);
    m_spinLMargin.reshape(105, 47, 64, 28);
    m_spinRMargin.reshape(105, 81, 64, 28);
    m_spinTMargin.reshape(105, 114, 64, 28);
    m_spinBMargin.reshape(105, 146, 64, 28);

    add(m_buttonOK);
    add(m_buttonCancel);
    add(m_buttonHelp);
    m_buttonOK.reshape(190, 34, 74, 22);
    m_buttonCancel.reshape(190, 68, 74, 22);
    m_buttonHelp.reshape(190, 100, 74, 22);
    addGroupBox(null, null, 15, 30, 159, 161);
    setInitialFocus(m_spinLMargin);
    setResizable(false);
}

public void sizeme()
{
}

public boolean handleEvent(Event e)
{
    // The dialog closes only when handleOK accepts; after an overlap it stays open behind the
    // message box.
    if (e.id == Event.ACTION_EVENT && e.target == m_buttonOK)
    {
        if (handleOK())
            clickedOK();
        return true;
    }
    else if (e.id == Event.ACTION_EVENT && e.target == m_buttonCancel)
    {
        clickedCancel();
        return true;
    }
    else if (e.id == Event.ACTION_EVENT && e.target == m_buttonHelp)
    {
        return true;
    }
    else if (e.id == Event.WINDOW_DESTROY)
    {
        clickedCancel();
        return true;
    }
    else if (e.id == Event.ACTION_EVENT && (e.target == m_spinLMargin || e.target == m_spinRMargin
             || e.target == m_spinTMargin || e.target == m_spinBMargin))
    {
        m_bChanged = true;
        return true;
    }
    else if (e.id == Event.ACTION_EVENT && e.target instanceof CUIMessageBox)
    {
        // after the overlap message the spinners go back to the document's values
        m_spinLMargin.setCurrent(getSlideValue(BND_LMARGIN));
        m_spinRMargin.setCurrent(getSlideValue(BND_RMARGIN));
        m_spinTMargin.setCurrent(getSlideValue(BND_TMARGIN));
        m_spinBMargin.setCurrent(getSlideValue(BND_BMARGIN));
        m_spinLMargin.requestFocus();
        return true;
    }
    return super.handleEvent(e);
}

/**
 * Enter on the Cancel button cancels; Enter anywhere else runs handleOK. The key is still passed
 * to the superclass afterwards.
 */
public boolean keyDown(Event e, int key)
{
    if (key == KEY_ENTER && e.target == m_buttonCancel)
        clickedCancel();
    else if (key == KEY_ENTER)
        handleOK();
    return super.keyDown(e, key);
}

/**
 * Writes the margins to the slide. Left and right together must stay under the slide width,
 * top and bottom under its height; otherwise nothing is written and a message is shown.
 */
boolean handleOK()
{
    if (!m_bChanged)
        return true;
    double l = m_spinLMargin.getCurrent();
    double r = m_spinRMargin.getCurrent();
    double t = m_spinTMargin.getCurrent();
    double b = m_spinBMargin.getCurrent();
    // Example: a 10 inch wide slide with left 5.0 and right 5.0 gives 10.0 >= 10.0, so it is
    // rejected; 4.99 and 5.0 pass.
    if (l + r >= getSlideValue(BND_WIDTH) || t + b >= getSlideValue(BND_HEIGHT))
    {
        m_msgBox = new CUIMessageBox(m_frame, "The margins overlap - Please Re-enter ",
            "Margin error", 1, this, MSG_ERROR_OVERLAP);
        m_msgBox.showCentered();
        return false;
    }
    // Locks the view so the attribute writes, scene finish and ruler repaint do not interleave
    // with other code that locks the same view.
    synchronized (m_WPdocView)
    {
        m_bChanged = false;
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        // The cast truncates toward zero: 1.25 inches becomes 31750 and 1.257 becomes 31927.
        tap.setAttr(BND_SLIDE, BND_LMARGIN, new Integer((int) (l * UNIT)));
        tap.setAttr(BND_SLIDE, BND_RMARGIN, new Integer((int) (r * UNIT)));
        tap.setAttr(BND_SLIDE, BND_TMARGIN, new Integer((int) (t * UNIT)));
        tap.setAttr(BND_SLIDE, BND_BMARGIN, new Integer((int) (b * UNIT)));
        m_WPDoc.setModified(true);
        m_WPdocView.getScenes().finish();
        if (m_WPdocView.getRuler() != null)
            m_WPdocView.getRuler().repaint();
    }
    return true;
}

/**
 * A slide value in inches, truncated to two decimals (0x7f is added first so exact hundredths
 * do not fall one step short).
 */
private double getSlideValue(String token)
{
    // Expects the attribute to be present as an Integer.
    Integer value = (Integer) m_WPDoc.getDocumentStore().getTap().getAttr(BND_SLIDE, token);
    // Example: 38100 gives (38100 + 127) / 25400 * 100 = 150.49, truncated to 150, so 1.5 inches.
    return ((int) ((value.doubleValue() + 0x7f) / UNIT * 100)) / 100.0;
}

/**
 * Lets the owner clear or force the flag that handleOK checks.
 */
public void setChanged(boolean b)
{
    m_bChanged = b;
}

public boolean isChanged()
{
    return m_bChanged;
}
}
