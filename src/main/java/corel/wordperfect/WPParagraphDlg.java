/*
 * Shows a modal dialog for editing the current paragraph's first-line indent, spacing between
 * paragraphs, and left and right indents. The constructor reads the stored paragraph and section
 * attributes from the document's Tap and converts them into ruler units for four WPSpinner
 * controls. handleEvent records each spinner change in a nullable Double field and sets
 * m_bChanged. handleOK checks that the indents do not overlap, then writes only the non-null
 * fields back to the Tap and refreshes the view and ruler. The Clear All button resets the
 * controls, and the overlap message box restores the controls to the stored values.
 */
package corel.wordperfect;

import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.wf.Doc;
import corel.wf.Tap;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

public class WPParagraphDlg extends CUIDialog
{
    private static String Bound_Section = Doc.bindToken("_Section");
    private static String Bound_Paragraph = Doc.bindToken("_Paragraph");
    private static String BoundFIndent = Doc.bindToken("FIndent");
    private static String BoundLIndent = Doc.bindToken("LIndent");
    private static String BoundRIndent = Doc.bindToken("RIndent");
    private static String BoundParaSpacing = Doc.bindToken("ParaSpacing");

    private Button m_buttonOK;
    private Button m_buttonCancel;
    private Button m_buttonClearAll;
    private Button m_buttonHelp;

    private WordPerfectView m_WPdocView;
    private WordPerfectDoc m_WPDoc;

    /**
     * Set by any spinner change or by Clear All, and read by handleOK through isChanged; when it
     * is false, OK writes nothing.
     */
    private boolean m_bChanged;                                // state flag
    private WPSpinner m_leftMarginAdj, m_rightMarginAdj;
    private WPSpinner m_paraSpacing, m_firstIndent;
    /**
     * Each stays null until its control changes, and handleOK writes an attribute only for the
     * fields that are non-null, so untouched values keep their stored value.
     */
    private Double m_RightParaArg, m_LeftParaArg, m_firstLnIndentArg, m_ParaSpacingArg;

    /**
     * m_indent is the room left for the first line between the paragraph indents; handleEvent
     * reuses it when it resets the first-indent limits.
     */
    private double m_indent, temp;
    private CUIMessageBox m_msgBox;
    private Frame m_frame;

    /**
     * ASCII codes for the Enter and Escape keys.
     */
    private static final int KEY_ENTER = 10;
    private static final int KEY_ESC = 27;
    /**
     * Error id passed to the overlap message box; handleEvent checks it when the box reports back.
     */
    private static final int MSG_ERROR_OVERLAP = 100;
    private static final int CTL_NEG = 1;

    //----------------------------------------------------------------------------
    public WPParagraphDlg(Frame frameOwner, String title, WordPerfectView WPdocView)
    {
        super(frameOwner, title, true);
        m_WPdocView = WPdocView;
        m_WPDoc = (WordPerfectDoc)(m_WPdocView.getDocument());
        m_frame = frameOwner;
        setFont(new Font("Dialog", Font.PLAIN, 10));
        // Sizing happens before the null layout is set and the children are placed at fixed pixel
        // positions.
        resizeClientArea(370, 222); // resize before attaching buttons
        setLayout(null);
        m_buttonOK = new Button("  OK  ");
        m_buttonClearAll = new Button("Clear All");
        m_buttonCancel = new Button("Cancel");
        m_buttonHelp = new Button("Help");

        // get section attributes
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        int dWidth =((Integer)tap.getAttr(Bound_Section, Doc.bindToken ("Width"))).intValue();
        int dLeftMarg = ((Integer)tap.getAttr(Bound_Section, Doc.bindToken("LMargin"))).intValue();
        int dRightMarg = ((Integer)tap.getAttr(Bound_Section, Doc.bindToken("RMargin"))).intValue();
        // Usable column width in ruler units, found by taking both section margins off the page
        // width; for example, with a width of 8500, margins of 1000 each and a ruler unit of 1000,
        // the result is 6.5.
        double dColWidth = ((float)(dWidth - dLeftMarg - dRightMarg))/WPMChoice.rulerUnit();

        // Both margin adjusters get 0, the column width and the stored indent converted by
        // getMarginValue.
        m_leftMarginAdj = new WPSpinner(0, dColWidth, getMarginValue(BoundLIndent), .1, 2);
        m_rightMarginAdj = new WPSpinner(0, dColWidth, getMarginValue(BoundRIndent), .1, 2);

        Object o = null;
        double paraspacing = 0.0;
        int dColumns = 0;
        o = tap.getAttr(Bound_Paragraph, BoundParaSpacing);
        paraspacing = ((Integer) o).doubleValue();
        // convert to Fixed Precision double (eg. 2/3 Linespacing)
        paraspacing = ((int)((paraspacing + 0x7f)/65536.0f*100))/100.0;
        m_paraSpacing = new WPSpinner(0.1, 10.0, paraspacing, .1, 2);

        // room left for the first line indent between the paragraph margins
        m_indent = dColWidth - getMarginValue(BoundRIndent) - getMarginValue(BoundLIndent);

        // The first-line spinner gets the negated left indent as its low end, so the first line
        // can move back as far as the left indent allows, and m_indent as its high end. Its
        // current value is the first indent relative to the left indent.
        m_firstIndent = new WPSpinner(-getMarginValue(BoundLIndent), m_indent,
        getMarginValue(BoundFIndent), .1, 2, CTL_NEG);


        // Add components in place manually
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

        // firstline indent
        m_firstIndent.reshape(183, 27, 65, 28);
        // space between paragraphs
        m_paraSpacing.reshape(183, 60, 65, 28);
        // left margin
        m_leftMarginAdj.reshape(183, 112, 65, 28);
        // right margin
        m_rightMarginAdj.reshape(183, 144, 65, 28);

        // OK button
        m_buttonOK.reshape(281, 27, 74, 22);
        // Cancel Button
        m_buttonCancel.reshape(281, 56, 74, 22);
        // ClearAll button
        m_buttonClearAll.reshape(281, 86, 74, 22);
        // help button
        m_buttonHelp.reshape(281, 115, 74, 22);
        // GroupBox
        addGroupBox(null, null, 15, 99, 243, 84);

        // Keyboard focus starts on the first-line indent control.
        setInitialFocus(m_firstIndent);
    }

    //----------------------------------------------------------------------------

    public void sizeme()
    {
    }

    public boolean handleEvent(Event evt)
    {
        // handle events for push buttons
        if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonOK)
        {
            // The dialog closes through clickedOK only when handleOK returns true. It returns
            // false after the overlap message, which leaves the dialog open.
            if ( handleOK() )
                clickedOK();

            return true;
        }
        // handle the clear all button
        if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonClearAll)
        {
            // The first-indent limits are reset from the stored left indent before any value is
            // zeroed, so a first indent of 0 fits inside the new range.
            if (m_firstIndent.getCurrent() != 0.0)
                m_firstIndent.resetLimits(-getMarginValue(BoundLIndent), m_indent);
            // Each control is reset only when it differs from its default (0 for the indents, 1.0
            // for spacing). Only those controls mark the dialog changed and set an argument for
            // handleOK to write.
            if (m_leftMarginAdj.getCurrent() != 0.0)
            {
                m_bChanged = true;
                m_leftMarginAdj.setCurrent(0.0);
                m_LeftParaArg = new Double(0.0);
            }
            if (m_rightMarginAdj.getCurrent() != 0.0)
            {
                m_bChanged = true;
                m_rightMarginAdj.setCurrent(0.0);
                m_RightParaArg = new Double(0.0);
            }
            if (m_paraSpacing.getCurrent() != 1.0)
            {
                m_bChanged = true;
                m_paraSpacing.setCurrent(1.0);
                m_ParaSpacingArg = new Double(1.0);
            }
            if (m_firstIndent.getCurrent() != 0.0)
            {
                m_bChanged = true;
                m_firstIndent.setCurrent(0.0);
                m_firstLnIndentArg = new Double(0.0);
            }
            return true;
        }
        // handle the cancel button
        if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonCancel)
        {
            clickedCancel();
            return true;
        }
        // handle the help button
        if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonHelp)
        {
            handleHelp();
            return true;
        }
        // handles window close
        if (evt.id == Event.WINDOW_DESTROY)
        {
            clickedCancel();
            return(true);
        }
        //LEFT SPINNER BUTTON
        if (evt.id == Event.ACTION_EVENT && evt.target == m_leftMarginAdj)
        {
            m_bChanged = true;
            // A new left indent moves the first-indent range with it: the low end becomes minus
            // the left value and the high end becomes m_indent minus it. For example, with
            // m_indent 5.0 and left 1.0, the range is -1.0 to 4.0.
            m_LeftParaArg = new Double(m_leftMarginAdj.getCurrent());
            if (m_LeftParaArg.doubleValue() != -(m_firstIndent.getMin()))
                m_firstIndent.resetLimits(-m_LeftParaArg,
                    m_indent -m_LeftParaArg);
            return true;
        }
        // RIGHT SPINNER BUTTON
        if (evt.id == Event.ACTION_EVENT &&
            evt.target == m_rightMarginAdj)
        {
            m_bChanged = true;
            m_RightParaArg = new Double(m_rightMarginAdj.getCurrent());
            return(true);
        }
        // PARAGRAPH SPACING SPINNER BUTTON
        if (evt.id == Event.ACTION_EVENT &&
            evt.target == m_paraSpacing)
        {
            //update status
            m_bChanged = true;
            m_ParaSpacingArg = new Double(m_paraSpacing.getCurrent());
            return(true);
        }
        // FIRST LINE
        if (evt.id == Event.ACTION_EVENT &&
            evt.target == m_firstIndent)
        {
            m_bChanged = true;
            m_firstLnIndentArg = new Double(m_firstIndent.getCurrent());
            return(true);
        }
        // MESSAGE BOX
        if (evt.id == Event.ACTION_EVENT
            && evt.target instanceof CUIMessageBox)
        {
            // After an overlap error, both margin spinners go back to their stored values and both
            // arguments are cleared, so the next OK does not write the rejected indents. Focus
            // moves to the left margin.
            if (m_msgBox.getErrorID() == MSG_ERROR_OVERLAP)
            {
                m_leftMarginAdj.setCurrent(getMarginValue(BoundLIndent));
                m_rightMarginAdj.setCurrent(getMarginValue(BoundRIndent));
                m_LeftParaArg = null;
                m_RightParaArg = null;
                m_leftMarginAdj.requestFocus();
            }
            return(true);
        }
        return super.handleEvent(evt);
    }

    public boolean keyDown(Event evt, int key)
    {
        // Enter on the Cancel button cancels the dialog. Enter anywhere else runs handleOK, but
        // the dialog is not closed through clickedOK as the OK button does. The key is still
        // passed on to the superclass.
        if ((key == KEY_ENTER) && (evt.target == m_buttonCancel))
            clickedCancel();
        else if ((key == KEY_ENTER))
            handleOK();
        return super.keyDown(evt, key);
    }

    private void handleHelp() // helper method for adding contextual help
    {
        // The wait cursor is shown only while the help page is being requested.
        m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);

        HelpFrame helpFrame = HelpFrame.getHelpFrame();
        if(helpFrame != null && helpFrame instanceof HelpFrame)
        helpFrame.showHelp("help/wordperf/dialogs/wpd00000.htm");

        m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
    }

    private boolean handleOK()
    {
        if (isChanged())
        {
            // Locks the view while the Tap is read and written and the scenes are refreshed.
            synchronized(m_WPdocView)
            {
                Object o = null;
                double rMarginValue,lMarginValue, columnWidth;
                rMarginValue = lMarginValue = columnWidth = 0.0;
                Integer iobj;
                int dColumns = 0;
                boolean nogood = false;
                // The flag is cleared before the overlap check runs.
                setChanged(false);

                Tap tap = m_WPDoc.getDocumentStore().getTap();
                int dWidth =((Integer)tap.getAttr(Bound_Section, Doc.bindToken ("Width"))).intValue();
                int dLeftMarg = ((Integer)tap.getAttr(Bound_Section, Doc.bindToken("LMargin"))).intValue();
                int dRightMarg = ((Integer)tap.getAttr(Bound_Section, Doc.bindToken("RMargin"))).intValue();
                // Recomputed here so the overlap check uses the current section width and margins.
                double dColWidth = ((float)(dWidth - dLeftMarg - dRightMarg))/WPMChoice.rulerUnit();

                // The margins overlap when the left and right paragraph indents together reach or
                // exceed the column width. When only one indent changed, it is checked against
                // the other stored indent instead.
                if (m_LeftParaArg != null && m_RightParaArg!= null)
                    nogood = m_LeftParaArg >= (dColWidth - m_RightParaArg);
                else if (m_RightParaArg != null &&
                    m_RightParaArg >= (dColWidth -
                    getMarginValue(BoundLIndent))) nogood = true;
                else if (m_LeftParaArg != null &&
                    m_LeftParaArg >= (dColWidth -
                    getMarginValue(BoundRIndent))) nogood = true;
                // Example: with a column width of 6.5, left 3.5 and right 3.0, 3.5 >= 6.5 - 3.0,
                // so the message box is shown and nothing is written.
                if (nogood == true)
                {
                    m_msgBox = new CUIMessageBox(m_frame,
                        "The Right/Left margins overlap - Please Re-enter ",
                        "Margin error", 1,
                        this, MSG_ERROR_OVERLAP);
                    m_msgBox.showCentered();
                    return false;
                }
                if( m_firstLnIndentArg != null )
                {
                    Double M_LeftParaArg;
                    if (m_LeftParaArg != null)
                        M_LeftParaArg = m_LeftParaArg;
                    else
                        M_LeftParaArg = new Double(m_leftMarginAdj.getCurrent());
                    // Works out an absolute first-line position: each value is scaled by rulerUnit
                    // and truncated on its own, then the two are added. For example, with a unit
                    // of 1000, first 0.5 and left 1.0 give 500 + 1000 = 1500. When the left margin
                    // was not edited, the spinner's current left value is used.
                    double leftInches = M_LeftParaArg.doubleValue() *
                        WPMChoice.rulerUnit();
                    double firstInches = m_firstLnIndentArg.doubleValue() *
                        WPMChoice.rulerUnit();
                    double leftLIndentTwips = m_leftMarginAdj.getCurrent();
                    double firstLIndentTwips = m_firstLnIndentArg.doubleValue();
                    iobj = new Integer((int)firstInches + (int)leftInches);
                    tap.setAttr(Bound_Paragraph, BoundFIndent, iobj);
                    m_WPDoc.setModified(true);
                }
                // A changed left indent also rewrites the absolute first-line position from the
                // new left value plus the first indent (edited or current). This keeps the first
                // line at the same offset from the left indent.
                if (m_LeftParaArg != null)
                {   // if user changed left margin
                    double leftInches = m_LeftParaArg.doubleValue() *
                    WPMChoice.rulerUnit();
                    iobj = new Integer((int)leftInches);
                    tap.setAttr(Bound_Paragraph, BoundLIndent, iobj);
                    m_WPDoc.setModified(true);
                    Double M_FirstParaArg;
                    if (m_firstLnIndentArg != null)
                        M_FirstParaArg = m_firstLnIndentArg;
                    else
                    M_FirstParaArg = new Double(m_firstIndent.getCurrent());
                    double firstInches = M_FirstParaArg.doubleValue() *
                    WPMChoice.rulerUnit();
                    iobj = new Integer((int)leftInches + (int)firstInches);
                    tap.setAttr(Bound_Paragraph, BoundFIndent, iobj);
                }
                if (m_RightParaArg != null)
                {
                    double rightInches = m_RightParaArg.doubleValue() *
                        WPMChoice.rulerUnit();
                    iobj = new Integer((int)rightInches);
                    tap.setAttr(Bound_Paragraph, BoundRIndent, iobj);
                    m_WPDoc.setModified(true);
                }
                if (m_ParaSpacingArg != null)
                {
                    // Spacing is stored as the value times 65536, truncated; for example, 1.5 is
                    // stored as 98304, which the constructor reads back as 1.5.
                    double t = m_ParaSpacingArg.doubleValue() * 65536.0f;
                    iobj = new Integer((int)t);
                    tap.setAttr(Bound_Paragraph, BoundParaSpacing, iobj);
                    m_WPDoc.setModified(true);
                }
                // Redraws the document and, if there is one, the ruler, so they show the new
                // paragraph attributes.
                m_WPdocView.getScenes().finish(); // refresh document
                if (m_WPdocView.getRuler() != null)
                    m_WPdocView.getRuler().repaint();

            }
            return true;
        }
        else
        {
            // With no changes, OK succeeds without touching the document.
            return true;
        }
    }

    public void setChanged(boolean b)
    {
        m_bChanged = b;
    }
    public boolean isChanged()
    {
        return(m_bChanged);
    }

    /**
     * Returns a stored paragraph attribute in ruler units, truncated to two decimals. For the
     * first-line indent, the left indent is taken off first, so the result is relative to the left
     * indent.
     */
    private double getMarginValue(String margin)
    {
        Object o = null;
        int b = 0;
        double currentMargin = 0.0;

        o = m_WPDoc.getDocumentStore().getTap().
            getAttr(Bound_Paragraph, margin);

        // FIRST LINE INDENT
        if (margin.equals(BoundFIndent))
        {
            Object o1 =  m_WPDoc.getDocumentStore().getTap().
                getAttr(Bound_Paragraph, BoundLIndent);

            int o2 = ((Integer)o1).intValue();
            Integer iobj = new Integer(((Integer)o).intValue() - o2);
            o = iobj;
        }
        Double loc = (Double)((Integer)o).doubleValue();
        // Dividing by half the unit and then halving gives value/rulerUnit, except that an odd
        // unit is first cut down by integer division. For example, with a unit of 1000, a stored
        // value of 1234 gives 1234/500*0.5 = 1.234, which truncates to 1.23.
        b = WPMChoice.rulerUnit()/2;

        currentMargin = (int)(((loc.doubleValue()/b)*.5)* 100)/100.0;
        return currentMargin;
    }
}
