/*
 * Builds a fixed-size dialog with a tabbed panel, holding a background-colour tab and a unit tab,
 * plus OK, Apply, Cancel and Help buttons. Each tab keeps its own changed flag. clickedApply reads
 * both flags, writes changed values to the document's section attribute or the global unit
 * setting, clears the flags and disables Apply. panelChanged re-enables Apply.
 */
package corel.wordperfect;

import connect.widgets.TabbedPanel;

import corel.af.ui.CUIDialog;
import corel.wf.Doc;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

// Properties dialog with Background and Preferences tabs.
public class WPPropertiesDlg extends CUIDialog  {

    /**
     * These tokens are bound once per class and serve as the section key and attribute key when
     * the background colour is written.
     */
    private static String Bound_Section  = Doc.bindToken("_Section");
    private static String BoundBgColor = Doc.bindToken("BgColor");
    Button               m_buttonOK;
    Button               m_buttonCancel;
    Button               m_buttonApply;
    Button               m_buttonHelp;
    TabbedPanel          m_MainPanel;
    WPPropBkGroundPanel     m_Tab2;
    WPPropMChoicePanel        m_Tab3;
    WordPerfectView      m_WPdocView;
    WordPerfectDoc       m_WPDoc;

    private final static int KEY_ENTER = 10;
    private final static int KEY_ESC = 27;

    public WPPropertiesDlg(Frame frame, String title, WordPerfectView view) {
        super(frame, title, true);
        m_WPdocView = view;
        m_WPDoc = (WordPerfectDoc) m_WPdocView.getDocument();
        setFont(new Font("Dialog", Font.PLAIN, 10));
        setLayout(null);
        resizeClientArea(530, 405);
        this.setBackground(Color.lightGray);

        m_buttonOK = new Button("  OK  ");
        m_buttonApply = new Button("Apply");
        m_buttonCancel = new Button("Cancel");
        m_buttonHelp = new Button("Help");

        m_MainPanel = new TabbedPanel();
        m_Tab2 = new WPPropBkGroundPanel( frame,this);
        m_Tab3 = new WPPropMChoicePanel( frame,this);

        m_MainPanel.addTabPanel("Background", true, m_Tab2);
        m_MainPanel.addTabPanel("Preferences", true, m_Tab3);

        add(m_MainPanel);
        add(m_buttonOK);
        add(m_buttonApply);
        add(m_buttonCancel);
        add(m_buttonHelp);

        m_MainPanel.reshape(0, 10, 530, 310);
        m_buttonOK.reshape(90, 323, 100, 20);
        m_buttonApply.reshape(200, 323, 100, 20);
        m_buttonCancel.reshape(310, 323, 100, 20);
        m_buttonHelp.reshape(420, 323, 100, 20);
        // Apply starts disabled because nothing has been edited yet; panelChanged enables it and
        // clickedApply disables it again.
        m_buttonApply.disable();
        setResizable(false);
    }

    public void sizeme(){    }

    public boolean handleEvent(Event ev) {
        if (ev.id == Event.ACTION_EVENT && ev.target == m_buttonOK) {
            // Changes are written before clickedOK runs the dialog's own OK handling.
            handleOK();
            clickedOK();
            return true;
        } else if (ev.id == Event.ACTION_EVENT && ev.target == m_buttonApply) {
            clickedApply();
            return true;
        } else if (ev.id == Event.ACTION_EVENT && ev.target == m_buttonCancel) {
            clickedCancel();
            return true;
        } else if (ev.id == Event.ACTION_EVENT && ev.target == m_buttonHelp) {
            handleHelp();
            return true;
        } else if (ev.id == Event.WINDOW_DESTROY) {
            clickedCancel();
            return true;
        } else return super.handleEvent(ev);
    }

    public void  panelChanged() {
        m_buttonApply.enable();
    }

    /**
     * Enter on the Cancel button cancels. Enter anywhere else applies the changes without calling
     * clickedOK. In both cases the key still goes on to the superclass.
     */
    public boolean keyDown(Event ev, int key) {
         if (key == KEY_ENTER && ev.target == m_buttonCancel )
             clickedCancel();
         else if (key == KEY_ENTER)
             handleOK();
         return super.keyDown(ev,key);
    }
    private void handleHelp() {
        // The wait cursor covers the help lookup and showHelp call, and is restored whether or not
        // a help frame was found.
        m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);
        HelpFrame helpframe = HelpFrame.getHelpFrame();
        if (helpframe!= null && helpframe instanceof HelpFrame) {
            helpframe.showHelp("help/test/jHelp.html");
        }
        m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
    }

	private void handleOK()
	{
        // Holding the view's lock keeps the document and unit updates from interleaving with other
        // code that synchronizes on the same view.
        synchronized (m_WPdocView) {
            clickedApply();
        }
		m_WPdocView.requestFocus();
	}
/*********************************************************************************/
    private void clickedApply() {
        if (m_Tab2.isChanged()) {
            m_Tab2.setChanged(false);
            // A colour of "not" means no colour was chosen: the flag is still cleared, but nothing
            // is written and the document is not marked modified.
            if (!m_Tab2.m_backColor.equals("not")) {
                m_WPDoc.getDocumentStore().getTap().setAttr(Bound_Section, BoundBgColor,
                                                       m_Tab2.m_backColor);
                m_WPDoc.setModified(true);
                m_WPdocView.getScenes().finish();
            }
        }
        m_buttonApply.disable();
        if (m_Tab3.isChanged()) {
            m_Tab3. setChanged(false);
            // The unit setting is global through WPMChoice, so the view is told to refresh its UI
            // before its scenes are finished.
            WPMChoice.set_MChoice( m_Tab3.isusingInches() ? "Inches" : "Centimeters");
            m_WPdocView.setUpdateUI();
            m_WPdocView.getScenes().finish();
        }
    }
/*********************************************************************************/
}
