/*
 * A "Layout" dialog with one checkbox for automatic chart layout and OK, Cancel, Apply and Help
 * buttons, all placed at absolute coordinates. The constructor builds the components and then
 * calls Initialize, which loads the checkbox from m_Chart.m_ChartLook.m_bAutoLayOut. OK and Apply
 * call UpdateCheckBox to write the checkbox back, restoring original layout values when auto
 * layout is turned on. OK and Cancel close the dialog by sending it a WINDOW_DESTROY event and
 * then bring the parent frame to the front.
 */
package corel.chart.chart3d;

import corel.af.ui.CUIDialog;
import corel.chart.chart3d.utils.StringTable3D;
import corel.chart.chartutil.Chart3DBorderPanel;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public class DlgLayout_3D
extends    CUIDialog
implements StringTable3D
{
    private Chart_3D m_Chart;
    private Canvas m_CurrentView;
    /**
     * Sizes m_Labels and m_Checks; the constructor fills only index 0, so raising this also needs
     * matching construction code.
     */
    private int m_nNumbFields = 1;
    Chart3DBorderPanel m_FirstPanel;
    Label[] m_Labels;
    Checkbox[] m_Checks;

    Button m_OKButton;
    Button m_CancelButton;
    Button m_ApplyButton;
    Button m_HelpButton;

    // dialog dimensions
    private int m_nDlgWidth   = 340;
    /**
     * The constructor adds m_nDlgVOffset to this value, giving a window 155 pixels tall.
     */
    private int m_nDlgHeight  = 135;
    private int m_nDlgVOffset = 20;

    private int BUTTONWIDTH        = 71;
    private int BUTTONHEIGHT       = 23;
    /**
     * Buttons sit at x = 17 + k*78 for k from 0 to 3 (17, 95, 173, 251); each is 71 wide, so the
     * last ends at 322, inside the 340 width.
     */
    private int BUTTON_Y           = 100;
    private int FIRST_BUTTON_X     = 17;
    private int FIRST_BUTTON_SPACE = 78;

    private int PANELWIDTH           = 305;
    private int CHARTPANELHEIGHT     = 50;
    private int DLG_CTRL_HEIGHT      = 23;
    private int LABEL_X              = 7;
    private int CHECKBOX_X           = 260;
    /**
     * Passed as the label's width argument in reshape.
     */
    private int LABEL_HEIGHT         = 230;  /* if re-sizing add panel space to this */
    /**
     * Passed as the checkbox's width argument in reshape.
     */
    private int CHECKBOX_HEIGHT      = 20;

    private Font m_nFont            = new Font("Helvetica", Font.PLAIN, 12);
    private Frame m_ParentFrame;

    private MouseActions3D m_Mouse_3D;

    public DlgLayout_3D(Frame frame, Chart_3D pDoc, Canvas pView, MouseActions3D Mouse_3D)
    {
        super(frame, "Layout", true);
        m_Chart      = pDoc;
        m_CurrentView = pView;
        m_ParentFrame = frame;
        m_Mouse_3D   = Mouse_3D;

        setResizable(false);
        resize(m_nDlgWidth, m_nDlgHeight + m_nDlgVOffset);
        setBackground(Color.lightGray);
        // A null layout means every component keeps exactly the bounds given by its reshape call;
        // addNotify creates the native peer so that insets() returns real values below.
        setLayout(null);
        addNotify();
        setFont(m_nFont);
        m_ParentFrame.bounds();
        bounds();

        // create first panel
        m_FirstPanel = new Chart3DBorderPanel(this, 0, 0, PANELWIDTH, CHARTPANELHEIGHT);
        add(m_FirstPanel);
        // The panel is offset from the insets by 14 and 5 and is made 1 pixel wider and 10 pixels
        // taller than the size passed to its constructor.
        m_FirstPanel.reshape(insets().left + 14, insets().top + 5,
                             PANELWIDTH + 1, CHARTPANELHEIGHT + 10);

        // create the fields
        m_Labels  = new Label[m_nNumbFields];
        m_Checks  = new Checkbox[m_nNumbFields];

        // Text Fields
        m_Labels[0] = new Label("Automatic Chart Layout");
        m_Checks[0] = new Checkbox();
        m_Checks[0].setBackground(new Color(191, 191, 191));

        // Buttons
        m_OKButton      = new Button("OK");
        m_CancelButton  = new Button("Cancel");
        m_ApplyButton   = new Button("Apply");
        m_HelpButton    = new Button("Help");

        // add the fields
        m_Labels[0].setAlignment(Label.LEFT);
        m_FirstPanel.add(m_Labels[0]);
        m_FirstPanel.add(m_Checks[0]);

        // size the labels
        m_Labels[0].reshape(LABEL_X, 24, LABEL_HEIGHT, DLG_CTRL_HEIGHT);
        m_Checks[0].reshape(CHECKBOX_X, 24, CHECKBOX_HEIGHT, DLG_CTRL_HEIGHT);

        // add the buttons
        add(m_OKButton);
        add(m_CancelButton);
        add(m_ApplyButton);
        add(m_HelpButton);

        // position the buttons
        m_OKButton.reshape     (FIRST_BUTTON_X, BUTTON_Y, BUTTONWIDTH, BUTTONHEIGHT);
        m_CancelButton.reshape (FIRST_BUTTON_X + FIRST_BUTTON_SPACE, BUTTON_Y,
                               BUTTONWIDTH, BUTTONHEIGHT);
        m_ApplyButton.reshape  (FIRST_BUTTON_X + 2 * FIRST_BUTTON_SPACE, BUTTON_Y,
                               BUTTONWIDTH, BUTTONHEIGHT);
        m_HelpButton.reshape   (FIRST_BUTTON_X + 3 * FIRST_BUTTON_SPACE, BUTTON_Y,
                               BUTTONWIDTH, BUTTONHEIGHT);

        // initialize the dialog
        Initialize();
    }

    /**
     * Must run after m_Checks exists; it only copies the stored flag into the checkbox and leaves
     * the chart unmodified.
     */
    public void Initialize()
    {
        m_Checks[0].setState(m_Chart.m_ChartLook.m_bAutoLayOut);
    }

    /**
     * The first event of any kind clears the mouse selection once; nulling m_Mouse_3D keeps later
     * events from repeating it.
     */
    public boolean handleEvent(Event e)
    {
        // delete any selection
        if (m_Mouse_3D!=null)
        {
            m_Mouse_3D.DeleteSelection();
            m_Mouse_3D=null;
        }
        if (e.id == Event.ACTION_EVENT)
        {
            // update the chart depending on the button pushed
            if (e.target == m_OKButton)
            {
                UpdateCheckBox();
                // The destroy event re-enters this method, which hides and disposes the dialog
                // before the parent frame is raised.
                handleEvent(new Event(this, Event.WINDOW_DESTROY, null));
                m_ParentFrame.toFront();
                return true;
            }
            else if (e.target == m_CancelButton)
            {
                handleEvent(new Event(this, Event.WINDOW_DESTROY, null));
                m_ParentFrame.toFront();
                return true;
            }
            else if (e.target == m_ApplyButton)
            {
                UpdateCheckBox();
                return true;
            }
            else if (e.target == m_HelpButton)
            {
                // Help consumes the event without taking any action.
                return true;
            }
        }
        else if (e.id == Event.WINDOW_DESTROY)
        {
            hide();
            dispose();
            return true;
        }
        // Events not handled above fall through to the superclass.
        return super.handleEvent(e);
    }

    /**
     * Acts only when the checkbox differs from the stored flag. Turning auto layout off just
     * stores false and leaves iModFlag at 0, so no dirty mark or repaint follows.
     */
    public void UpdateCheckBox()
    {
        int iModFlag = 0;
        // update the check box values
        if (m_Chart.m_ChartLook.m_bAutoLayOut != m_Checks[0].getState())
        {
            m_Chart.m_ChartLook.m_bAutoLayOut = m_Checks[0].getState();
            if (m_Chart.m_ChartLook.m_bAutoLayOut)
            {
                // if the current pan, size, titlepos are org then no need to set
                // chart to autolayout values.
                if ((m_Chart.m_ChartLook.xPan != m_Chart.m_ChartLook.m_nOrgPan[0]) ||
                    (m_Chart.m_ChartLook.yPan != m_Chart.m_ChartLook.m_nOrgPan[1]) ||
                    (m_Chart.m_ChartLook.Size3D.x != m_Chart.m_ChartLook.m_nOrgSize3D[0]) ||
                    (m_Chart.m_ChartLook.Size3D.y != m_Chart.m_ChartLook.m_nOrgSize3D[1]) ||
                    (m_Chart.m_ChartLook.Size3D.z != m_Chart.m_ChartLook.m_nOrgSize3D[2]))
                {
                    m_Chart.m_ChartLook.SetOrgLayout();
                    iModFlag = 1;
                }
                else
                {
                    // Covers rows 0 to 6 and columns 0 to 1, so both title-position arrays need at
                    // least 7 by 2 entries.
                    for (int i = 0; i<=6; i++)
                    {
                        for (int j = 0 ; j<= 1; j++)
                        {
                            if (m_Chart.m_ChartLook.m_fTitlePos[i][j] !=
                                m_Chart.m_ChartLook.m_fOrgTitlePos[i][j])
                            {
                                m_Chart.m_ChartLook.m_fTitlePos[i][j] =
                                m_Chart.m_ChartLook.m_fOrgTitlePos[i][j];
                                iModFlag = 1;
                            }
                        }
                    }
                }
            }
        }
        // Set only when some layout value was actually restored, so an unchanged chart is neither
        // marked dirty nor repainted.
        if (iModFlag == 1)
        {
            m_Chart.setDirty(true);
            m_CurrentView.repaint();
        }
    }
}
