/*
 * Modal Grid Properties dialog with checkboxes for vertical major, vertical minor and horizontal
 * major grids, plus OK, Cancel and Help stacked on the right. OK and Cancel print a line to
 * standard output, then hand off to CUIDialog.
 */
package corel.chart.appui;

import corel.af.ui.CUIDialog;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;

public class GridDlg extends CUIDialog
{
	Button m_OKButton, m_CancelButton, m_HelpButton;
	Checkbox m_CbVertMajor, m_CbVertMinor, m_CbHorzMajor;
	private static final int DLG_WIDTH = 350;
	private static final int DLG_HEIGHT = 112;

	public GridDlg(Frame frame)
	{
		super(frame, "Grid Properties", true);
		initDlg();
	}

	public void initDlg()
	{
		// Set the interior dimensions of the dialog.
		resizeClientArea(DLG_WIDTH, DLG_HEIGHT);
		/* m_OKButton */
		m_OKButton = new Button("OK");
		// Buttons stack 34 px apart (28 high plus a 6 px gap) at x 247, ending at 342, 8 px inside
		// the 350 px width.
		m_OKButton.reshape(247, 8, 95, 28);
		add(m_OKButton);
		/* m_CancelButton */
		m_CancelButton = new Button("Cancel");
		m_CancelButton.reshape(247, 42, 95, 28);
		add(m_CancelButton);
		/* m_HelpButton */
		m_HelpButton = new Button("Help");
		m_HelpButton.reshape(247, 76, 95, 28);
		add(m_HelpButton);
		/* Add a label tied to the m_CbVertMajor */
		addLabel("Display vertical:", null, 8, 13);
		/* m_CbVertMajor */
		m_CbVertMajor = new Checkbox("Major Grids");
		// Each checkbox top sits 5 px above its row label (8 versus 13, 76 versus 81).
		m_CbVertMajor.reshape(130, 8, 84, 16);
		add(m_CbVertMajor);
		/* m_CbVertMinor */
		m_CbVertMinor = new Checkbox("Minor Grids");
		m_CbVertMinor.reshape(130, 28, 84, 16);
		add(m_CbVertMinor);
		/* Add a label tied to the m_CbHorzMajor */
		addLabel("Display horizontal:", null, 8, 81);
		/* m_CbHorzMajor */
		m_CbHorzMajor = new Checkbox("Major Grids");
		m_CbHorzMajor.reshape(130, 76, 84, 16);
		add(m_CbHorzMajor);
		Initialize();
		setFocus(m_OKButton);
	}

	/** This is a placeholder for your own initialization code. */
	void Initialize()
	{
	}

	public void clickedOK()
	{
		System.out.println("Clicked on OK");
		super.clickedOK();
	}

	public void clickedCancel()
	{
		System.out.println("Clicked on Cancel");
		super.clickedCancel();
	}

	protected void clickedHelp()
	{
		HelpFrame helpFrame = HelpFrame.getHelpFrame();

		// The page opens only when a help frame is available.
		if ((helpFrame != null) && (helpFrame instanceof HelpFrame))
		{
			helpFrame.showHelp("help/chart/dialogs/ccd00006.htm");
		}
	}
}
