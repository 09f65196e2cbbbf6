package corel.chart.appui;

import corel.af.ui.BaseWizardDlg;

import java.awt.Container;
import java.awt.Frame;

/**
 * The Wizard class controlling the Chart Wizard App
 */
public class ChartWizardDlg extends BaseWizardDlg
{
    // Dialogs used for the Chart Wizard:
    private ChartWizDlg1 m_dlg1;
    private ChartWizDlg2 m_dlg2;
    private ChartWizDlg3 m_dlg3;
    private ChartWizDlg4 m_dlg4;
    private ChartWizDlg5 m_dlg5;

    // Parent frame to display the modal box
    static Frame m_Frame = null;


    /**
     * Constructor. The frame must be set before calling this constructor,
     * otherwise, it is set to null
     */
    public ChartWizardDlg()
    {
	// This path never calls initPanels, so the page fields remain null.
	super(m_Frame, "Chart Wizard", true);
    }


    /**
     * Constructor. The frame must be passed to the class for proper
     * initialization of the dialog. This can be set by using either this
     * constructor or the static setDlgParent() method
     */
    public ChartWizardDlg(Frame frame,Container owner)
    {
	// The dialog parent comes from the frame argument, while m_Frame is updated only afterwards
	// for later no-argument instances.
	super(frame, "Chart Wizard", true);
	m_Frame = frame;
	initPanels(owner);
    }


    /**
     * Initializes the Chart Wizard Dialog
     */
    public void initDlg()
    {
	// size of the clientArea
	resizeClientArea(470, 305);
    }


    /**
     * Sets the parent of the Chart Wizard Dialog
     */
    public static void setDlgParent(Frame frame)
    {
	m_Frame = frame;
    }


    /**
     * Instantiates all the subpanels to be added to the Chart Wizard
     * Dialog
     */
    public void initPanels(Container owner)
    {
	m_dlg1 = new ChartWizDlg1();
	m_dlg2 = new ChartWizDlg2(owner);
	m_dlg3 = new ChartWizDlg3();
	m_dlg4 = new ChartWizDlg4();
	m_dlg5 = new ChartWizDlg5();

	// Pages are added in wizard order; BaseWizardDlg receives them in the same sequence.
	add(m_dlg1);
	add(m_dlg2);
	add(m_dlg3);
	add(m_dlg4);
	add(m_dlg5);
    }
}
