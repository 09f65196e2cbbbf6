/*
 * Builds a fixed-size Legend Key Properties dialog with a fill colour picker, a Display Border
 * checkbox, and OK, Cancel and Help buttons, all placed at absolute pixel positions. The
 * constructor passes the frame and the flag true to CUIDialog, then lays out the controls. Nothing
 * in this class reads the chosen colour or border state back.
 */
package corel.chart.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;

public class ChartLegendKeyDlg extends CUIDialog
{
//----------------------------------------------
     Checkbox        m_displayBorder;
     Button          m_buttonOK;
     Button          m_buttonCancel;
     Button          m_buttonHelp;
     PreviewButton   m_color;
     ColorGrid       m_colorGrid;

    public ChartLegendKeyDlg(Frame frame)
    //---------------------------------------------------------------------------------------------------
    {

      super(frame, "Legend Key Properties", true);
      initDlg();

    }
    public void initDlg()
    //---------------------------------------------------------------------------------------------------
    {
                // With a null layout every control keeps the bounds given by reshape; the three
                // buttons share x 134 and width 95, stacked 34 pixels apart.
                this.setLayout(null);

                this.resizeClientArea(237,112);
                addLabel("Fill:",null,4,18);
                m_colorGrid = new ColorGrid(18,18,4,4,0,true,false);
                // The preview button is built around the colour grid and sits to the right of the
                // Fill label.
                m_color = new PreviewButton(m_colorGrid);
                add(m_color);
                add(m_colorGrid);
                m_color.reshape(40,10,50,20);
                m_displayBorder = new Checkbox("Display Border");
                add(m_displayBorder);
                m_displayBorder.setState(true);
                m_displayBorder.reshape(8,42,100,20);

                m_buttonOK = new Button("OK");
                add(m_buttonOK);
                m_buttonOK.reshape(134,8,95,28);

				    m_buttonCancel = new Button("Cancel");
                add(m_buttonCancel);
                m_buttonCancel.reshape(134,42,95,28);

                m_buttonHelp = new Button("Help");
                add(m_buttonHelp);
                m_buttonHelp.reshape(134,76,95,28);

                this.setResizable(false);
                this.setFocus(m_buttonOK);
  }
    public void clickedOK()
    //---------------------------------------------------------------------------------------------------
  {
		super.clickedOK();
	}
    protected void clickedHelp()
    //---------------------------------------------------------------------------------------------------
    {
// The help page opens only when a shared help frame is available; otherwise Help does nothing.
HelpFrame hf = HelpFrame.getHelpFrame();
if ( hf!=null && (hf instanceof HelpFrame) )
	hf.showHelp("help/chart/dialogs/ccd00007.htm");
     }

}
