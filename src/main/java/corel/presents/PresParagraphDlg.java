/*
 * Modal dialog that computes the text column width from the slide width less both slide margins,
 * then loads the left, right and first line indents and the paragraph spacing into spinners. The
 * first line indent spinner is offset by the stored left indent so that it shows the indent
 * relative to it. Spinner actions and Clear All set m_bChanged. On OK, handleOK checks the left
 * and right indents against the column width, then writes all four attributes under
 * _SlideAnchoredText and refreshes the view. The message box's action event restores only the left
 * and right indents.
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
 * Modal dialog that edits the paragraph format of slide-anchored text: first line indent,
 * spacing between paragraphs and the left and right indents. Indents are kept in 1/25400 inch
 * (the first line indent absolute, i.e. including the left indent) and shown in inches relative
 * to the left indent; the spacing is 16.16 fixed point.
 */
public final class PresParagraphDlg extends CUIDialog
{
    private static String BND_SLIDE = Doc.bindToken("_Slide");
    /**
     * Indents and spacing are read and written under this type; only the column width comes from
     * the _Slide attributes.
     */
    private static String BND_SLIDE_TEXT = Doc.bindToken("_SlideAnchoredText");
    private static String BND_FINDENT = Doc.bindToken("FIndent");
    private static String BND_LINDENT = Doc.bindToken("LIndent");
    private static String BND_RINDENT = Doc.bindToken("RIndent");
    private static String BND_PARASPACING = Doc.bindToken("ParaSpacing");

    private static final int KEY_ENTER = 10;
    private static final int MSG_ERROR_OVERLAP = 100;
    /**
     * Document units per inch, shared with the indent and margin attributes.
     */
    private static final double UNIT = 25400.0;

    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonClearAll;
    Button m_buttonHelp;
    PresentsView m_WPdocView;
    PresentsDoc m_WPDoc;
    Frame m_frame;
    boolean m_bChanged;

    PresSpinner m_firstIndent;
    PresSpinner m_paraSpacing;
    PresSpinner m_leftMarginAdj;
    PresSpinner m_rightMarginAdj;
    /**
     * Width between the slide margins in inches, not truncated, fixed at construction; it bounds
     * both indent spinners and the overlap check. Example: width 254000 with margins 25400 each
     * gives 203200 / 25400 = 8.0.
     */
    double m_colWidth;

    private CUIMessageBox m_msgBox;

public PresParagraphDlg(Frame frame, String s, PresentsView WPdocView)
{
    super(frame, s, true);
    m_frame = frame;
    m_WPdocView = WPdocView;
    m_WPDoc = (PresentsDoc) m_WPdocView.getDocument();
    setFont(new Font("Dialog", Font.PLAIN, 10));
    resizeClientArea(370, 222);
    setLayout(null);

    m_buttonOK = new Button("  OK  ");
    m_buttonClearAll = new Button("Clear All");
    m_buttonCancel = new Button("Cancel");
    m_buttonHelp = new Button("Help");

    // Goes through getInt, so a missing or non-Integer attribute counts as 0 here.
    m_colWidth = (getInt(BND_SLIDE, Doc.bindToken("Width")) - getInt(BND_SLIDE, Doc.bindToken("LMargin"))
                  - getInt(BND_SLIDE, Doc.bindToken("RMargin"))) / UNIT;
    // Kept because the first line indent's range and start are measured from it: with left 1.0 and
    // a stored first indent of 2.0, the spinner shows 1.0 and ranges from -1.0 to m_colWidth -
    // 1.0.
    double left = getIndent(BND_LINDENT);
    m_leftMarginAdj = new PresSpinner(0, m_colWidth, left, .1, 2);
    m_rightMarginAdj = new PresSpinner(0, m_colWidth, getIndent(BND_RINDENT), .1, 2);
    // 65536 stands for one line. Example: 98304 gives (98304 + 127) / 65536 = 1.5019, which the
    // next line truncates to 1.5.
    double spacing = (getInt(BND_SLIDE_TEXT, BND_PARASPACING) + 0x7f) / 65536.0;
    // Spacing is limited to 0.1 through 10.0 lines.
    m_paraSpacing = new PresSpinner(0.1, 10.0, ((int) (spacing * 100)) / 100.0, .1, 2);
    // the first line may hang back to the left edge of the text
    m_firstIndent = new PresSpinner(-left, m_colWidth - left, getIndent(BND_FINDENT) - left, .1, 2);

    addLabel("Paragraph adjustments", null, 25, 91);
    addLabel("First line indent:", m_firstIndent, 16, 37);
    addLabel("Spacing between paragraphs:", m_paraSpacing, 16, 70);
    addLabel("Left margin adjustment:", m_leftMarginAdj, 25, 122);
    addLabel("Right margin adjustment:", m_rightMarginAdj, 25, 154);
    add(m_firstIndent);
    add(m_paraSpacing);
    add(m_leftMarginAdj);
    add(m_rightMarginAdj);
    add(m_buttonOK);
    add(m_buttonCancel);
    add(m_buttonClearAll);
    add(m_buttonHelp);
    m_firstIndent.reshape(183, 27, 65, 28);
    m_paraSpacing.reshape(183, 60, 65, 28);
    m_leftMarginAdj.reshape(183, 112, 65, 28);
    m_rightMarginAdj.reshape(183, 144, 65, 28);
    m_buttonOK.reshape(281, 27, 74, 22);
    m_buttonCancel.reshape(281, 56, 74, 22);
    m_buttonClearAll.reshape(281, 86, 74, 22);
    m_buttonHelp.reshape(281, 115, 74, 22);
    addGroupBox(null, null, 15, 99, 243, 84);
    setInitialFocus(m_firstIndent);
    setResizable(false);
}

public void sizeme()
{
}

public boolean handleEvent(Event e)
{
    if (e.id == Event.ACTION_EVENT && e.target == m_buttonOK)
    {
        if (handleOK())
            clickedOK();
        return true;
    }
    else if (e.id == Event.ACTION_EVENT && e.target == m_buttonClearAll)
    {
        // Resets only the spinners, to zero indents and single spacing; nothing reaches the
        // document until OK, and the flag is set so OK writes them.
        m_firstIndent.setCurrent(0.0);
        m_paraSpacing.setCurrent(1.0);
        m_leftMarginAdj.setCurrent(0.0);
        m_rightMarginAdj.setCurrent(0.0);
        m_bChanged = true;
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
    else if (e.id == Event.ACTION_EVENT && (e.target == m_firstIndent || e.target == m_paraSpacing
             || e.target == m_leftMarginAdj || e.target == m_rightMarginAdj))
    {
        m_bChanged = true;
        return true;
    }
    else if (e.id == Event.ACTION_EVENT && e.target instanceof CUIMessageBox)
    {
        // after the overlap message the indents go back to the document's values
        m_leftMarginAdj.setCurrent(getIndent(BND_LINDENT));
        m_rightMarginAdj.setCurrent(getIndent(BND_RINDENT));
        // The first line indent and spacing spinners keep what the user entered, and focus goes to
        // the left indent, the first value of the failed check.
        m_leftMarginAdj.requestFocus();
        return true;
    }
    return super.handleEvent(e);
}

public boolean keyDown(Event e, int key)
{
    if (key == KEY_ENTER && e.target == m_buttonCancel)
        clickedCancel();
    else if (key == KEY_ENTER)
        handleOK();
    return super.keyDown(e, key);
}

/**
 * Writes the paragraph format. The left and right indents together must stay under the width
 * between the slide margins; otherwise nothing is written and a message is shown.
 */
boolean handleOK()
{
    // Unchanged values let OK close without writing.
    if (!m_bChanged)
        return true;
    double left = m_leftMarginAdj.getCurrent();
    double right = m_rightMarginAdj.getCurrent();
    // Example: with m_colWidth 8.0, left 4.0 and right 4.0 give 8.0 >= 8.0 and are rejected. The
    // first line indent is not part of this check.
    if (left + right >= m_colWidth)
    {
        m_msgBox = new CUIMessageBox(m_frame, "The Right/Left margins overlap - Please Re-enter ",
            "Margin error", 1, this, MSG_ERROR_OVERLAP);
        m_msgBox.showCentered();
        return false;
    }
    // Locks the view, as the margins dialog does, around the writes and the scene and ruler
    // refresh.
    synchronized (m_WPdocView)
    {
        m_bChanged = false;
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        tap.setAttr(BND_SLIDE_TEXT, BND_LINDENT, new Integer((int) (left * UNIT)));
        tap.setAttr(BND_SLIDE_TEXT, BND_RINDENT, new Integer((int) (right * UNIT)));
        // FIndent is stored absolute: left and relative first indent are each converted and
        // truncated, then summed. Example: left 1.0 and first -0.5 give 25400 + (-12700) = 12700.
        tap.setAttr(BND_SLIDE_TEXT, BND_FINDENT,
            new Integer((int) (left * UNIT) + (int) (m_firstIndent.getCurrent() * UNIT)));
        // Back to 16.16 fixed point: 1.5 lines becomes 98304.
        tap.setAttr(BND_SLIDE_TEXT, BND_PARASPACING, new Integer((int) (m_paraSpacing.getCurrent() * 65536.0)));
        m_WPDoc.setModified(true);
        m_WPdocView.getScenes().finish();
        if (m_WPdocView.getRuler() != null)
            m_WPdocView.getRuler().repaint();
    }
    return true;
}

/**
 * Reads an attribute as an int, with 0 for anything that is not an Integer, including an absent
 * value.
 */
private int getInt(String type, String token)
{
    Object value = m_WPDoc.getDocumentStore().getTap().getAttr(type, token);
    return value instanceof Integer ? ((Integer) value).intValue() : 0;
}

/**
 * An indent in inches, truncated to two decimals.
 */
private double getIndent(String token)
{
    // Example: 50800 gives (50800 + 127) / 25400 * 100 = 200.5, truncated to 200, so 2.0 inches.
    return ((int) ((getInt(BND_SLIDE_TEXT, token) + 0x7f) / UNIT * 100)) / 100.0;
}

public void setChanged(boolean b)
{
    m_bChanged = b;
}

public boolean isChanged()
{
    return m_bChanged;
}
}
