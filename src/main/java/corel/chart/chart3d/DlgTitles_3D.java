/*
 * Modal dialog that edits the chart's seven title strings and their display flags. The constructor
 * takes the DataManager, ChartLook and a Graphics from the chart and its view. initDlg then builds
 * and places the controls, and Initialize loads the current values into them. Pressing OK runs
 * UpdateTitles, which writes back only the titles whose text or flag changed and repaints the
 * union of their old and new boxes. OK and Cancel both close the dialog by sending it a
 * WINDOW_DESTROY event. Text field i and checkbox i describe the same title, and i is the title
 * index passed to ChartLook and DataManager.
 */
package corel.chart.chart3d;

import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;
import corel.af.ui.ThicknessGrid;
import corel.chart.chart3d.utils.StringTable3D;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.Utils;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextField;

public class DlgTitles_3D extends CUIDialog implements StringTable3D
{
    private Chart_3D            m_Chart = null;
    private Canvas              m_CurrentView=null;
    /**
     * Seven title rows: 0-2 are the chart titles (title, subtitle, footnote) and 3-6 the frame
     * titles (groups, series, Y1, Y2). UpdateTitles loops to a literal 7, so the two counts must
     * stay equal.
     */
    private  int    m_nNumbFields=7;


    TextField[]         m_TfTitles = null;
    Checkbox[]          m_CbTitles = null;
    Choice              m_ChoiceTitles=null;
    ColorGrid               m_ColorFillGrid=null;
    PreviewButton       m_ColorFillPreview=null;
    Checkbox    m_CbDispBorder=null;
    ThicknessGrid   m_Thickness=null;
    ColorGrid               m_ColorBorderGrid=null;
    PreviewButton       m_ColorBorderPreview=null;
    Button                                      m_OKButton=null;
    Button                                      m_CancelButton=null;
    Button                                      m_HelpButton=null;

    private final static int    DLG_WIDTH                               =  310;
    private final static int    DLG_HEIGHT                      =  344;
    private int                                                 m_nDlgVOffset               =  20;

    private Font                  m_nFont=new Font(CommonDefine.IDS_FONT_Helvetica, Font.PLAIN, 12);

    private Graphics m_Graphics=null;
    private DataManager m_DataManager=null;
    private ChartLook m_ChartLook=null;
    private Frame m_ParentFrame=null;
    private MouseActions3D m_Mouse_3D=null;


    public DlgTitles_3D(Frame parent, Chart_3D Chart, Canvas CurrentView,MouseActions3D m_Mouse)
    {
        super(parent,"Titles",true/*modal */);
        m_Chart = Chart;
            m_CurrentView=CurrentView;
            m_ParentFrame=parent;
            m_Mouse_3D=m_Mouse;

            this.m_DataManager=m_Chart.m_DataManager;
            this.m_ChartLook=m_Chart.m_ChartLook;
            // This Graphics is what UpdateTitles passes to CreateTitle when it measures title
            // boxes.
            this.m_Graphics=m_CurrentView.getGraphics();

        initDlg();
    }

    public void initDlg()
    {
            int         i;

        // set the position of the dialog
        resizeClientArea(DLG_WIDTH, DLG_HEIGHT);

        // add all the controls and dialog's components
        m_OKButton = new Button("OK");
        m_OKButton.reshape(8, 308, 95,28);
        add(m_OKButton);

        m_CancelButton = new Button("Cancel");
        m_CancelButton.reshape(109, 308, 95, 28);
        add(m_CancelButton);

        m_HelpButton = new Button("Help");
        m_HelpButton.reshape(210, 308, 95, 28);
        add(m_HelpButton);

        //Chart Titles/Frame Titles
        m_TfTitles  = new TextField[m_nNumbFields];
        m_CbTitles = new Checkbox[m_nNumbFields];

          for (i = 0; i < m_nNumbFields; i++)
         {
             m_TfTitles[i] = new TextField();
                // Rows are 32 pixels apart, and rows 3 and up get 32 extra pixels to clear the
                // Frame Titles group header, e.g. row 2 sits at y 96 and row 3 at y 160.
                m_TfTitles[i].reshape(102, 32* i+(i >= 3 ? 64 : 32) , 140, 29);
             add( m_TfTitles[i]);

             m_CbTitles[i] = new Checkbox();

                // Each checkbox sits 8 pixels below its field's top, which centres a 16-pixel box
                // beside a 29-pixel field; row 3 lands at y 168.
                m_CbTitles[i].reshape(266, 32* i+(i >= 3 ? 72 : 40), 16, 16);
                add(m_CbTitles[i]);
          }

        //Frame Properties
        m_ChoiceTitles=new Choice();
        add(m_ChoiceTitles);

          //Border Properties
        //Fill
        m_ColorFillGrid = new ColorGrid( 18,18,4,4,0,true,false);
        add(m_ColorFillGrid);

          m_ColorFillPreview = new PreviewButton(m_ColorFillGrid);
        m_ColorFillPreview.reshape(400, 196, 63, 21);
        add(m_ColorFillPreview);

        //Border
        m_CbDispBorder=new Checkbox("Display Border");
        m_CbDispBorder.reshape(320, 264, 172, 16);
        add(m_CbDispBorder);

        m_Thickness = new ThicknessGrid(16,44,20,1,1,1,true,3);
        add(m_Thickness);
        m_Thickness.move(464,288);

        m_ColorBorderGrid = new ColorGrid( 18,18,4,4,0,true,false);
        add(m_ColorBorderGrid);

        m_ColorBorderPreview = new PreviewButton(m_ColorBorderGrid);
        m_ColorBorderPreview.reshape(464, 324, 63, 21);
        add(m_ColorBorderPreview);

        //static labels

          //Chart Titles/Frame Titles
        addGroupBox("Chart Titles", null, 8, 8, 296, 124);
        addLabel("Display", null, 250, 20);

          // Each label's y is its field's y plus 12, following the row formula above, e.g. field 0
          // at 32 gets its label at 44.
          addLabel("Title:", m_TfTitles[0], 16, 44);
          addLabel("Subtitle:", m_TfTitles[1], 16, 76);
          addLabel("Footnote:", m_TfTitles[2], 16, 108);

                addGroupBox("Frame Titles", null, 8, 148,296, 150);
          addLabel("Groups Title:", m_TfTitles[3], 16, 172);
          addLabel("Series Title:", m_TfTitles[4], 16, 204);
          addLabel("Y1 Title:", m_TfTitles[5], 16, 236);
          addLabel("Y2 Title:", m_TfTitles[6], 16, 268);

          //Border And Fill
            addGroupBox("Border And Fill", null, 312,148,224, 208);
        addLabel( "Titles:", null, 320, 172);
        addLabel( "Fill:", null, 320, 204);
        addLabel( "Border Thickness:", null, 334, 300);
        addLabel( "Border Color:", null, 334, 332);

        // initialize the controls
        Initialize();

        setFocus(m_OKButton);
    }

    public void paint(Graphics g)
    {
        m_ChoiceTitles.reshape(400, 160, 128, 29);
    }

    public void Initialize()
    {
        m_TfTitles[0].setText(m_Chart.m_DataManager.strTitle);
        m_TfTitles[1].setText(m_Chart.m_DataManager.strSubtitle);
        m_TfTitles[2].setText(m_Chart.m_DataManager.strFootnote);
        m_TfTitles[3].setText(m_Chart.m_DataManager.strGroupsTitle);
        m_TfTitles[4].setText(m_Chart.m_DataManager.strSeriesTitle);
        m_TfTitles[5].setText(m_Chart.m_DataManager.strY1AxisTitle);
        m_TfTitles[6].setText(m_Chart.m_DataManager.strY2AxisTitle);

        m_CbTitles[0].setState(m_Chart.m_ChartLook.bShowTitle);
        m_CbTitles[1].setState(m_Chart.m_ChartLook.bShowSubTitle);
        m_CbTitles[2].setState(m_Chart.m_ChartLook.bShowFootnote);
        // The frame-title flags come from the ShowMe flag of Font3D entries: the groups title
        // reads Col_Title and the series title reads Row_Title.
        m_CbTitles[3].setState(m_Chart.m_ChartLook.Font3D[Font3DFields.Col_Title].ShowMe);
        m_CbTitles[4].setState(m_Chart.m_ChartLook.Font3D[Font3DFields.Row_Title].ShowMe);
        m_CbTitles[5].setState(m_Chart.m_ChartLook.Font3D[Font3DFields.Left_Title].ShowMe);
        m_CbTitles[6].setState(m_Chart.m_ChartLook.Font3D[Font3DFields.Right_Title].ShowMe);
    }

    @Override
    public boolean handleEvent(Event event)
    {
        // The 3D mouse selection is deleted on the first event the dialog receives, and the
        // reference is then dropped so this happens only once.
        if ( m_Mouse_3D!=null)
         {
            m_Mouse_3D.DeleteSelection();
            m_Mouse_3D = null;
        }

         if (event.id == Event.ACTION_EVENT)
        {
            if (event.target == m_OKButton)
            {
                UpdateTitles();
                // Closing goes through the WINDOW_DESTROY branch below, which hides and disposes
                // the dialog; only then is the parent frame raised.
                handleEvent(new Event( this,Event.WINDOW_DESTROY,null));
                m_ParentFrame.toFront();
                return true;
            }
            else if (event.target == m_CancelButton)
            {
                handleEvent(new Event( this,Event.WINDOW_DESTROY,null));
                m_ParentFrame.toFront();
                return true;
            }
        }
        else if( event.id== Event.WINDOW_DESTROY)
          {
            this.hide();
              dispose();

            return true;
        }
        // All other events, including other buttons, fall through to CUIDialog.
        return super.handleEvent(event);
    }

    protected void clickedHelp()
    {
          // The help page is shown only when a help frame is available.
          HelpFrame helpFrame=HelpFrame.getHelpFrame();
          if(helpFrame != null)
          {
              if(helpFrame instanceof HelpFrame)
            helpFrame.showHelp("help/chart/dialogs/ccd00009.htm");
        }
    }

    public void UpdateTitles()
    {
        boolean bralTitleChanged  = false;

        Rectangle   Rect=null;


        for (int i=0; i<7; i++)
             {
            boolean bNewDisplayValue  = m_CbTitles[i].getState();
            String TxtBuffer  = m_TfTitles[i].getText();
            boolean bOldDisplayValue = m_ChartLook.GetTitleShow(i);
            String strOldTitle = m_DataManager.GetTitle(i);


            // A title is rewritten only when its flag or text differs from the stored value.
            // strOldTitle must not be null, since equals is called on it.
            if ( ( bNewDisplayValue  != bOldDisplayValue)
                || ( ! strOldTitle.equals(TxtBuffer) ) )
              {

                    // The box is measured before any change, so the area the old title covered is
                    // repainted and erased.
                    ObjectLib Title=m_ChartLook.CreateTitle(m_Graphics, m_DataManager, i);
                    Rect = GetUpdateBox(Rect, Title.m_Box);

                 if ( bNewDisplayValue  != bOldDisplayValue)
                  {
                    m_ChartLook.SetTitleShow(bNewDisplayValue , i);
                }

                if ( ! strOldTitle.equals(TxtBuffer))
                  {
                    m_DataManager.SetTitle(TxtBuffer, i);
                      // A text change rebuilds the title and adds its new box as well, because the
                      // new text may cover a different area.
                      Title=m_ChartLook.CreateTitle(m_Graphics, m_DataManager, i);
                    Rect = GetUpdateBox(Rect, Title.m_Box);
                }

                bralTitleChanged = true;

              }//if
        }//for

          // The chart is marked dirty, and only the union of the affected boxes is repainted
          // rather than the whole view.
          if (bralTitleChanged == true )
                {
            m_Chart.setDirty(true);
                m_CurrentView.repaint(Rect.x, Rect.y, Rect.width, Rect.height);
        }
    }

    /**
     * Returns the title box's rectangle for the first box, and afterwards its union with the
     * running rectangle, e.g. (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
     */
    private Rectangle GetUpdateBox(Rectangle Rect,BoxInstRec Box)
    {
            Rectangle   TempRect=null;

            if (Rect==null)
            {
            return TempRect=Utils.GetTitleRect( Box);
        }
        else
            return TempRect=Rect.union( Utils.GetTitleRect( Box));
    }
}
