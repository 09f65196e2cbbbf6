/*
 * Shows a dialog with four spinners for the left, right, top and bottom page margins of the
 * document's section, and writes accepted values back as section attributes on the document's Tap.
 * The constructor loads the current margins and page size into the spinners and keeps a copy of
 * the starting values. Spinner action events in handleEvent flag which margins were touched. OK
 * runs handleOK, which checks each flagged margin against the page size, the opposite margin and a
 * minimum, then either stores it through setMargin or resets the spinner and returns false. Cancel
 * and closing the window write the saved starting values back for every flagged margin.
 */
package corel.wordperfect;

import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.wf.Doc;
import corel.wf.Tap;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

public final class WPMarginsDlg extends CUIDialog {

    /**
     * Compared with the key in keyDown; 0x0a is the line-feed character that AWT reports for
     * Enter.
     */
    private static final int        KEY_ENTER = 0x0a;

    private static final int        KEY_ESC = 0x1b;

    /**
     * Tokens resolved once: Bound_Section names the section read and written through the Tap, and
     * the other four name its margin attributes, Integer values that the code divides by
     * WPMChoice.rulerUnit() to get spinner values.
     */
    private static String Bound_Section = Doc.bindToken("_Section");
    private static String BoundTMargin = Doc.bindToken("TMargin");
    private static String BoundBMargin = Doc.bindToken("BMargin");
    private static String BoundLMargin = Doc.bindToken("LMargin");
    private static String BoundRMargin = Doc.bindToken("RMargin");


    /**
     * Dialog's OK Button
     */
    private Button m_buttonOK;
    /**
     * Dialog's Cancel Button
     */
    private Button m_buttonCancel;

    /**
     * Dialog's Help Button
     */
    private Button m_buttonHelp;
    /**
     * M_WPdocView is a reference to the WordPerfectView
     */
    private WordPerfectView m_WPdocView;
    /**
     * M_WPDoc is a reference to the WordPerfectDoc
     */
    private WordPerfectDoc m_WPDoc;
    private Frame m_frame;
    private Dialog m_dialog;
    /**
     * To indicate if any of attributes (one of margins) has been changed
     */
    private boolean m_bChanged;
    /**
     * Per-margin flags set by that spinner's action event. handleOK checks and writes only flagged
     * margins, handleCancle restores only flagged ones, and the message box reply clears a
     * rejected margin's flag.
     */
    private boolean m_bChangedRight = false;
    private boolean m_bChangedLeft = false;
    private boolean m_bChangedTop = false;
    private boolean m_bChangedBottom = false;
    private WPSpinner m_spinLMargin;
    private WPSpinner m_spinRMargin;
    private WPSpinner m_spinTMargin;
    private WPSpinner m_spinBMargin;
    /**
     * Spinner and attribute token of the margin last rejected by handleOK, which the message box
     * reply uses to reload that spinner from the document.
     */
    private WPSpinner m_spinCntrl;

    private Double m_LeftMargin;
    private Double m_RightMargin;
    private Double m_TopMargin;
    private Double m_BottomMargin;

    /**
     * Spinner values captured at the end of the constructor; handleOK puts them back into a
     * rejected spinner and handleCancle writes them back to the document.
     */
    private Double l_LeftMargin;
    private Double l_RightMargin;
    private Double l_TopMargin;
    private Double l_BottomMargin;

    /**
     * Smallest margin handleOK accepts, in spinner units, computed once in the constructor.
     */
    private double m_minMargin;

    private CUIMessageBox m_msgBox;
    private static final int  MSG_ERROR_OVERLAP = 100;

    private String m_margin;

    public WPMarginsDlg(Frame frame, String title, WordPerfectView WPdocView) {
        super(frame, title, true);
        m_frame = frame;
        m_WPdocView = WPdocView;
        // m_WPDoc must be set before the spinners are built, because setMarginText reads the Tap
        // through it.
        m_WPDoc = (WordPerfectDoc) m_WPdocView.getDocument();
        m_dialog = this;

        setFont(new Font("Dialog", Font.PLAIN, 10));
        // build the dialog
        resizeClientArea(279, 244);
        // With no layout manager each component is placed only by the explicit reshape calls
        // below, so a new control needs its own reshape.
        setLayout(null);

        m_buttonOK = new Button("  OK  ");
        m_buttonCancel = new Button("Cancel");
        m_buttonHelp = new Button("Help");

        Tap tap = m_WPDoc.getDocumentStore().getTap();

        double pageWidth;
        double pageHeight;
        // The section's page width and height, which are divided by 25400.0 when the spinners are
        // built below.
        pageWidth = ((Integer)tap.getAttr(Bound_Section, Doc.bindToken("Width"))).intValue();
        pageHeight = ((Integer)tap.getAttr(Bound_Section, Doc.bindToken("Height"))).intValue();

        int minVal = WPMChoice.TicsinUnit() * WPMChoice.StopsinTic();

        // rulerUnit() is divided by the ticks-times-stops count, 127 is added in inch mode, and
        // the sum is divided by rulerUnit() again. Multiplying by 100, truncating to int and
        // dividing by 100.0 keeps two decimals, so 0.0867 becomes 0.08.
        m_minMargin = ((int)(((double)(WPMChoice.rulerUnit()/minVal)+(WPMChoice.using_inches() ? 127 : 0))/WPMChoice.rulerUnit()*100))/100.0;
        // Each spinner is built from 0, the page width or height divided by 25400.0, and the
        // stored margin, which setMarginText formats and Double.valueOf parses back to a double.
        m_spinLMargin = new WPSpinner(0,
                                      pageWidth/25400.0,
                                      Double.valueOf(setMarginText(BoundLMargin)).doubleValue(),
                            0.100,
                            2);

        m_spinRMargin = new WPSpinner(0,
                            pageWidth/25400.0,
                            Double.valueOf(setMarginText(BoundRMargin)).doubleValue(),
                            0.100,
                            2);

        m_spinTMargin = new WPSpinner(0,
                            pageHeight/25400.0,
                            Double.valueOf(setMarginText(BoundTMargin)).doubleValue(),
                            0.100,
                            2);

        m_spinBMargin = new WPSpinner(0,
                            pageHeight/25400.0,
                            Double.valueOf(setMarginText(BoundBMargin)).doubleValue(),
                            0.100,
                            2);

        addLabel ("Page margins", null, 25, 20);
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

        m_buttonOK.reshape(190,34,74,22);
        m_buttonCancel.reshape(190,68,74,22);
        m_buttonHelp.reshape(190,100,74,22);

        addGroupBox (null, null, 15, 30, 159, 161);

        setInitialFocus (m_spinLMargin);

        // save a copy
        l_LeftMargin = new Double(m_spinLMargin.getCurrent());
        l_RightMargin = new Double(m_spinRMargin.getCurrent());
        l_TopMargin = new Double(m_spinTMargin.getCurrent());
        l_BottomMargin = new Double(m_spinBMargin.getCurrent());

    }
    /**
     * Does nothing; the dialog keeps its fixed layout
     */
    public void sizeme() {
    }

    /**
     * Handles the buttons, the margin spinners and the message box
     *
     * @param  event an AWT event
     */
    public boolean handleEvent(Event event) {
        // clickedOK is called only when handleOK accepts every flagged margin. On a rejection the
        // event is still consumed and the offending spinner has already been reset.
        if (event.id == Event.ACTION_EVENT && event.target == m_buttonOK) {
            if(handleOK()) {
                clickedOK();
            }
            return true;
        } else if (event.id == Event.ACTION_EVENT && event.target == m_buttonCancel) {
            // restore the initial values
            handleCancle(); 
            clickedCancel();
            return true;
        } else if (event.id == Event.ACTION_EVENT && event.target == m_buttonHelp) {
            handleHelp();
            return true;
        } else if (event.id == Event.WINDOW_DESTROY) {
            // Closing the window takes the Cancel path, so margins already written by a rejected
            // OK are restored as well.
            handleCancle();
            clickedCancel();
            return true;
        } else if (event.id == Event.ACTION_EVENT && event.target == m_spinLMargin) {
             // A spinner event only flags its margin; nothing reaches the document until OK.
             m_bChanged = true;
             m_bChangedLeft = true;
             return true;
        } else if (event.id == Event.ACTION_EVENT && event.target == m_spinRMargin) {
             m_bChanged = true;
             m_bChangedRight = true;
             return true;
        } else if (event.id == Event.ACTION_EVENT && event.target == m_spinTMargin) {
             m_bChanged = true;
             m_bChangedTop = true;
             return true;
        } else if (event.id == Event.ACTION_EVENT && event.target == m_spinBMargin) {
             m_bChanged = true;
             m_bChangedBottom = true;
             return true;
        } else if (event.id == Event.ACTION_EVENT && event.target instanceof CUIMessageBox) {
            // Reply to the margin error box: the rejected spinner is reloaded from the document
            // through setMarginText and its flag is cleared, so a later OK or Cancel skips that
            // margin.
            if (m_msgBox.getErrorID() == MSG_ERROR_OVERLAP) {
                m_spinCntrl.setCurrent(Double.valueOf(setMarginText(m_margin)).doubleValue());
                m_spinCntrl.requestFocus();
                if (m_margin.equals(BoundLMargin)) {
                    m_bChangedLeft = false;
                }
                else if (m_margin.equals(BoundRMargin)) {
                    m_bChangedRight = false;
                }
                else if (m_margin.equals(BoundTMargin)) {
                    m_bChangedTop = false;
                }
                else if (m_margin.equals(BoundBMargin)) {
                    m_bChangedBottom = false;
                }
            }
            return true;
        } 
        else {
            // Pass all the other events along
            return super.handleEvent(event);
        } 
    }


    /**
     * handleOK writes margins in the order left, right, top, bottom and can return false after
     * writing the earlier ones. For that reason every flagged margin is written back from the
     * constructor's copies, not only the ones handleOK reached.
     */
    public void handleCancle() {
        if (m_bChangedLeft) {
            setMargin(BoundLMargin, l_LeftMargin);
        }
        if (m_bChangedRight) {
            setMargin(BoundRMargin, l_RightMargin);
        }
        if (m_bChangedTop) {
            setMargin(BoundTMargin, l_TopMargin);
        }
        if (m_bChangedBottom) {
            setMargin(BoundBMargin, l_BottomMargin);
        }
    }


    /**
     * This method handles a keyDown event
     *
     * @param  event an Event for the command key if any
     * @param  key an int containing the char for the keystroke
     */
    public boolean keyDown(Event event, int key) {
        // Enter on the Cancel button cancels as a click would. Enter anywhere else runs handleOK
        // for its checks and writes, but its result is ignored and clickedOK is not called here.
        // The event then goes to the superclass in both cases.
        if(key == KEY_ENTER && event.target == m_buttonCancel) {
            handleCancle();
            clickedCancel();
        } else if(key == KEY_ENTER) {
            handleOK();
        }
        return super.keyDown(event, key);
    }


    /**
     * This method handles user entered Help command
     */
    private void handleHelp() {

        // The view's frame shows a wait cursor while the shared help frame is asked for the
        // dialog's help page, then goes back to the default cursor.
        m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);

        HelpFrame HlpFrm = HelpFrame.getHelpFrame();

        if(HlpFrm != null && HlpFrm instanceof HelpFrame) {
            HlpFrm.showHelp("help/wordperf/dialogs/wpd00004.htm");
        }

        m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
    }


    /**
     * This method handles user entered OK command
     */
    private boolean handleOK() {

        // Snapshot all four spinners; the change flags below decide which of these values are
        // checked and written.
        m_LeftMargin = new Double(m_spinLMargin.getCurrent());
        m_RightMargin = new Double(m_spinRMargin.getCurrent());
        m_TopMargin =  new Double(m_spinTMargin.getCurrent());
        m_BottomMargin = new Double(m_spinBMargin.getCurrent());

        // With no spinner event since construction, or after setChanged(false), nothing is checked
        // or written and OK is accepted.
        if (isChanged()) {
            // The view's lock is held across the checks, the attribute writes, the ruler repaint
            // and the scene finish.
            synchronized(m_WPdocView) {

                // get the DocumentStore via the document
                Tap tap = m_WPDoc.getDocumentStore().getTap();

                double pageWidth;
                double pageHeight;

                // Page size in spinner units: the attribute cast to float and divided by
                // WPMChoice.rulerUnit().
                pageWidth = (float)((Integer)tap.getAttr(Bound_Section, Doc.bindToken("Width"))).intValue() / WPMChoice.rulerUnit();

                pageHeight = (float)((Integer)tap.getAttr(Bound_Section, Doc.bindToken("Height"))).intValue() / WPMChoice.rulerUnit();

                // Let's set margin's attributes

                if (m_bChangedLeft) {
                    // The opposite margin is the pending spinner value if it was also flagged,
                    // otherwise the value stored in the document, so the pair is checked as it
                    // will end up. Example: with a page width of 8.5 and an unchanged right margin
                    // of 1.0, a new left margin of 7.6 is not below 8.5 - 1.0 = 7.5, so it is
                    // rejected and its spinner returns to the constructor's value.
                    double off = (m_bChangedRight ? m_RightMargin.doubleValue() :
                                    ((float)((Integer)tap.getAttr(Bound_Section, BoundRMargin)).intValue())/WPMChoice.rulerUnit());
                    if (m_LeftMargin < (pageWidth - off)) {
                        // A margin that fits but is below m_minMargin is rejected the same way.
                        // Returning here leaves any earlier margins from this pass already
                        // written.
                        if (m_LeftMargin < m_minMargin) {
                            m_spinCntrl = m_spinLMargin;
                            m_margin = BoundLMargin;
                            m_spinCntrl.setCurrent(l_LeftMargin);
                            m_spinCntrl.requestFocus();
                            return false;
                        }
                        setMargin(BoundLMargin, m_LeftMargin);
                    }
                    else {
                        m_spinCntrl = m_spinLMargin;
                        m_margin = BoundLMargin;
                        m_spinCntrl.setCurrent(l_LeftMargin);
                        m_spinCntrl.requestFocus();
                        return false;
                    }
                }

                // Right, top and bottom repeat the left margin's checks, each against its opposite
                // margin and the page width or height.
                if (m_bChangedRight) {
                    double off = (m_bChangedLeft ? m_LeftMargin.doubleValue() :
                                    ((float)((Integer)tap.getAttr(Bound_Section, BoundLMargin)).intValue())/WPMChoice.rulerUnit());
                    if (m_RightMargin < (pageWidth - off)) {
                        if (m_RightMargin < m_minMargin) {
                            m_spinCntrl = m_spinRMargin;
                            m_margin = BoundRMargin;
                            m_spinCntrl.setCurrent(l_RightMargin);
                            m_spinCntrl.requestFocus();
                            return false;
                        }
                        setMargin(BoundRMargin, m_RightMargin);
                    }
                    else {
                        m_spinCntrl = m_spinRMargin;
                        m_margin = BoundRMargin;
                        m_spinCntrl.setCurrent(l_RightMargin);
                        m_spinCntrl.requestFocus();
                        return false;
                    }
                }

                if (m_bChangedTop) {
                    double off = (m_bChangedBottom ? m_BottomMargin.doubleValue() :
                                    ((float)((Integer)tap.getAttr(Bound_Section, BoundBMargin)).intValue())/WPMChoice.rulerUnit());
                    if (m_TopMargin < (pageHeight - off)) {
                        if (m_TopMargin < m_minMargin) {
                            m_spinCntrl = m_spinTMargin;
                            m_margin = BoundTMargin;
                            m_spinCntrl.setCurrent(l_TopMargin);
                            m_spinCntrl.requestFocus();
                            return false;
                        }
                        setMargin(BoundTMargin, m_TopMargin);
                    }
                    else {
                        m_spinCntrl = m_spinTMargin;
                        m_margin = BoundTMargin;
                        m_spinCntrl.setCurrent(l_TopMargin);
                        m_spinCntrl.requestFocus();
                        return false;
                    }
                }

                if (m_bChangedBottom) {
                    double off = (m_bChangedTop ? m_TopMargin.doubleValue() :
                                    ((float)((Integer)tap.getAttr(Bound_Section, BoundTMargin)).intValue())/WPMChoice.rulerUnit());
                    if (m_BottomMargin < (pageHeight - off)) {
                        if (m_BottomMargin < m_minMargin) {
                            m_spinCntrl = m_spinBMargin;
                            m_margin = BoundBMargin;
                            m_spinCntrl.setCurrent(l_BottomMargin);
                            m_spinCntrl.requestFocus();
                            return false;
                        }
                        setMargin(BoundBMargin, m_BottomMargin);
                    }
                    else {
                        m_spinCntrl = m_spinBMargin;
                        m_margin = BoundBMargin;
                        m_spinCntrl.setCurrent(l_BottomMargin);
                        m_spinCntrl.requestFocus();
                        return false;
                    }
                }

                // get the reference to the Ruler and repaint it
                if (m_WPdocView.getRuler() != null) {
                    m_WPdocView.getRuler().repaint();
                }

                // we need finishing i.e. pagination  before we can print
                m_WPdocView.getScenes().finish();
            }
        }

        return true;
    }


    /**
     * This is an accessor method for variable "m_bChanged"
     */
    public void setChanged(boolean bChanged) {
        m_bChanged = bChanged;
    }


    /**
     * This is an accessor method for variable "m_bChanged"
     */
    public boolean isChanged() {
        return m_bChanged;
    }

    /**
     * Reads the stored margin, adds 127 in inch mode, divides by rulerUnit() and truncates to two
     * decimals before turning it into text. Example outside inch mode with a rulerUnit() of 1000:
     * a stored 1257 gives 1.257, which is cut to 125 and becomes the text 1.25.
     */
    private String setMarginText(String key) {

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        double dOffset = ((Integer)tap.getAttr(Bound_Section, key)).doubleValue() + (WPMChoice.using_inches() ? 127 : 0);
        return String.valueOf(((int) ((dOffset / WPMChoice.rulerUnit()) * 100)) / 100.0);

    }


    /**
     * Converts a spinner value back to stored units by multiplying by rulerUnit() and truncating
     * to int, so 1.25 with a rulerUnit() of 1000 is stored as 1250. offset must be a Double or the
     * cast throws ClassCastException. Every call marks the document modified, including the
     * restores done by handleCancle.
     */
    private void setMargin(String margin, Object offset) {
        
        double dOffset;
        double twips;

        dOffset = ((Double)offset).doubleValue();

        twips = dOffset * WPMChoice.rulerUnit();

        Integer margin_tmp = new Integer((int)twips);    // converting it to binary attribute
        corel.wf.Tap tap = m_WPDoc.getDocumentStore().getTap();    // get the reference to tap

        tap.setAttr(Bound_Section, margin, margin_tmp);

        m_WPDoc.setModified(true);
    }

    /**
     * Shows a centered error box tagged MSG_ERROR_OVERLAP and keeps it in m_msgBox, where
     * handleEvent reads its error id when the box replies.
     */
    private void MarginMessageBox(String msg) {
        m_msgBox = new CUIMessageBox(m_frame, msg, "Margin error", 1, this, MSG_ERROR_OVERLAP);
        m_msgBox.showCentered();
    }
 }
