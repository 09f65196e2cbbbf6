/*
 * Shows a dialog that edits a chart's frame: whether it is shown, whether it has a border, the
 * border's thickness and colour, a filled or transparent background with its fill colour, and the
 * order in which series are drawn. The constructor stores the document and view, then initDlg
 * builds and places the controls and at its end calls Initialize to copy the chart's current
 * values into them. handleEvent keeps dependent controls enabled or disabled in step with the
 * check boxes, and action records colours picked in either colour grid. Nothing is written to the
 * chart until clickedOK, which stores the control values, rebuilds the chart and redraws the view.
 */
package corel.chart.appui;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;
import corel.af.ui.ThicknessGrid;
import corel.chart.chart2d.ChartSettings;
import corel.chart.chart2d.Chart_2D;
import corel.chart.chartutil.Color216;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

/**
 * Implement the Frame dialogue box.
 */
public class ChartFrameDlg extends CUIDialog
{
    /**
     * Both the source and the target of every setting. It may be null, in which case Initialize
     * loads nothing and clickedOK returns without changing anything.
     */
    private ChartContainerDoc   m_ChartDoc;
    /**
     * View that clickedOK redraws after the chart has been rebuilt.
     */
    private ChartKindView       m_ChartView;
    private static final int    KEY_ENTER = 10, KEY_ESC = 27;
    private Button              m_buttonOK, m_buttonCancel, m_buttonHelp;

    Checkbox                    m_checkDisplay, m_checkBorder, m_checkReverse,
                                m_checkTransparent;

    private PreviewButton       m_colorBorderPreview, m_colorFillPreview;

    private ColorGrid           m_colorBorderGrid, m_colorFillGrid;

    /**
     * Colours last picked in the grids or set through setBorderColor and setFillColor. clickedOK
     * reads these fields rather than asking the grids, and initDlg starts them as black and white.
     */
    private Color               m_colorBorder, m_colorFill;

    private ThicknessGrid       m_thicknessGrid;

    private Frame               m_frame;

    /**
     * Client area size in pixels. Every reshape below fits inside it, for example the Help button
     * ends at x 247 + 95 = 342 and y 179 + 28 = 207.
     */
    private static final int    WIDTH = 350, HEIGHT = 215; 

    /**
     * The constructor 
     */
    public ChartFrameDlg(Frame frame, ChartKindView ChartView, ChartContainerDoc ChartDoc)
    {
        // The fields are assigned before initDlg runs because Initialize, called at the end of
        // initDlg, reads m_ChartDoc.
        super(frame, "Frame Properties", true);
        m_frame = frame;
        m_ChartView = ChartView;
        m_ChartDoc = ChartDoc;
        initDlg();
    }

    /**
     * Setup the dialog window, add the events.
     */
    public void initDlg()
    {
        resizeClientArea(WIDTH, HEIGHT);
        // Default colours give both grids a selection even when no chart document is supplied.
        m_colorBorder = Color.black;
        m_colorFill = Color.white;
        // --------------------------------------------------------------------
        // Create the "OK" button.
        // --------------------------------------------------------------------
        m_buttonOK = new Button("OK");
        // --------------------------------------------------------------------
        // Create the "Cancel" button.
        // --------------------------------------------------------------------
        m_buttonCancel = new Button("Cancel");
        // --------------------------------------------------------------------
        // Create the help button.
        // --------------------------------------------------------------------
        m_buttonHelp = new Button("Help");
        // --------------------------------------------------------------------
        // Create the display frame check box.
        // --------------------------------------------------------------------
        m_checkDisplay = new Checkbox("Display Frame", null, true);
        // Each check box takes the dialog's background colour so it matches the panel behind it.
        m_checkDisplay.setBackground(CUIDialog.getBackgroundColor());
        add(m_checkDisplay);
        // --------------------------------------------------------------------
        // Move/resize the display frame check box.
        // --------------------------------------------------------------------
        m_checkDisplay.reshape(9, 4, 110, 25);
        // --------------------------------------------------------------------
        // Create the display border check box.
        // --------------------------------------------------------------------
        m_checkBorder = new Checkbox("Display Border", null, true);
        m_checkBorder.setBackground(CUIDialog.getBackgroundColor());
        add(m_checkBorder);
        // --------------------------------------------------------------------
        // Move/resize the display border check box.
        // --------------------------------------------------------------------
        m_checkBorder.reshape(19, 46, 105, 25);
        // --------------------------------------------------------------------
        // Create the line thickness grid object.
        // --------------------------------------------------------------------
        m_thicknessGrid = new ThicknessGrid(10, 30, 18, 1, 1, 1, true, 
            3);
        add(m_thicknessGrid);
        // --------------------------------------------------------------------
        // Move/resize the line thickness grid object.
        // --------------------------------------------------------------------
        m_thicknessGrid.move(97, 71);
        // --------------------------------------------------------------------
        // Create the line color grid.
        // --------------------------------------------------------------------
        m_colorBorderGrid = new ColorGrid(Color216.m_ColorPalette, 18, 18, 4, 4,
            0, true, false);
        add(m_colorBorderGrid);
        // --------------------------------------------------------------------
        // Create the line color preview button object.
        // --------------------------------------------------------------------
        m_colorBorderPreview = new PreviewButton(m_colorBorderGrid);
        add(m_colorBorderPreview);
        // --------------------------------------------------------------------
        // Move/resize the line color preview button object
        // --------------------------------------------------------------------
        m_colorBorderPreview.reshape(97, 107, 50, 20);
        // The starting colour is selected only once the grid and its preview exist.
        m_colorBorderGrid.setColor(m_colorBorder);
        // --------------------------------------------------------------------
        // Create the fill color grid.
        // --------------------------------------------------------------------
        m_colorFillGrid = new ColorGrid(Color216.m_ColorPalette, 18, 18, 4, 4, 0,
            true, false);
        add(m_colorFillGrid);
        // --------------------------------------------------------------------
        // Create the fill color preview button object.
        // --------------------------------------------------------------------
        m_colorFillPreview = new PreviewButton(m_colorFillGrid);
        add(m_colorFillPreview);
        // --------------------------------------------------------------------
        // Move/resize the fill color preview button object
        // --------------------------------------------------------------------
        m_colorFillPreview.reshape(245, 49, 50, 20);
        m_colorFillGrid.setColor(m_colorFill);
        // --------------------------------------------------------------------
        // Create the display transparent background check box.
        // --------------------------------------------------------------------
        m_checkTransparent = new Checkbox("Transparent Background", null, true);
        m_checkTransparent.setBackground(CUIDialog.getBackgroundColor());
        add(m_checkTransparent);
        // --------------------------------------------------------------------
        // Move/resize the display transparent background check box.
        // --------------------------------------------------------------------
        m_checkTransparent.reshape(178, 100, 157, 25);
        // --------------------------------------------------------------------
        // Create the reverse series order check box.
        // --------------------------------------------------------------------
        m_checkReverse = new Checkbox("Reverse Series Order", null, false);
        m_checkReverse.setBackground(CUIDialog.getBackgroundColor());
        add(m_checkReverse);
        // --------------------------------------------------------------------
        // Move/resize the reverse series order check box.
        // --------------------------------------------------------------------
        m_checkReverse.reshape(9, 147, 155, 25);
        // --------------------------------------------------------------------
        // Label everything.
        // --------------------------------------------------------------------
        addLabel("Thickness:", m_thicknessGrid, 25, 81);
        addLabel("Color:", m_colorBorderPreview, 25, 115);
        addLabel("Color:", m_colorFillPreview, 173, 56);
        // The group boxes span x 8 to 160 and x 168 to 342, which encloses the border controls at
        // x 19 to 147 and the fill controls at x 173 to 335.
        addGroupBox(" Frame Border ", null, 8, 36, 152, 100);
        addGroupBox(" Frame Fill ", null, 168, 36, 174, 100);
        // --------------------------------------------------------------------
        // Add all of the buttons and resize/move them.
        // --------------------------------------------------------------------
        add(m_buttonOK);
        add(m_buttonCancel);
        add(m_buttonHelp);
        // --------------------------------------------------------------------
        // Move/resize the buttons.
        // --------------------------------------------------------------------
        m_buttonOK.reshape(45, 179, 95, 28);
        m_buttonCancel.reshape(146, 179, 95, 28);
        m_buttonHelp.reshape(247, 179, 95, 28);

        // Initialize Check-boxes and Grids
        Initialize();

        // --------------------------------------------------------------------
        // Disable resizing this window.
        // --------------------------------------------------------------------
        setResizable(false);
        setFocus(m_buttonOK);
    }

    /**
     * Loads the chart's current frame settings into the controls; with a null document the
     * defaults from initDlg stay. It must run after every control has been created, because the
     * setters it calls enable and disable those controls.
     */
    private void Initialize()
    {
        if(m_ChartDoc != null)
        {
            ChartSettings m_Settings[] = m_ChartDoc.m_Chart_2d.m_ChartObj
                .m_ChartData.m_Settings;

            // Series order is kept in the first ChartSettings entry, the same entry clickedOK
            // writes.
            setReverseOrderChkBoxState(m_Settings[0].m_bSeriesReverse);

            // The "Display Frame" check box is loaded from m_bFrameShow[1], which clickedOK
            // writes from the same box.
            setDisplayLegendChkBoxState(m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_bFrameShow[1]);

            setDisplayBorderChkBoxState(m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].m_bBorder);

            // The frame box's width and height come from its upper-left and lower-right corners.
            // The shorter side is the base for the stored border width factor.
            int w = m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].xLRC
                    - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].xULC;
            int h = m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].yLRC
                    - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].yULC;

            int r = Math.min(w, h);

            // The border width is stored as a fraction of the shorter side, turned into a
            // thickness here and truncated by the cast. For a box 200 wide and 100 high, r is 100,
            // so a factor of 0.035 gives a thickness of 3.
            setThickness((int) (m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].m_fBorderWidthFactor * r));

            setBorderColor(m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameAreaCol[1]
                .GetBorderColor());

            // The check box is the inverse of the fill flag: a filled frame leaves Transparent
            // Background unchecked.
            setTransparentBkgrndChkBoxState(!m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].m_bFill);

            // The fill colour is loaded even when the frame is transparent, so the grid already
            // holds it if the user unchecks the box.
            setFillColor(m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameAreaCol[1].GetColor());
        }
    }

    /**
     * Handle the events we may have received.
     */
    public boolean handleEvent(Event evt)
    {
        // Handle events caused by pressing buttons.
        // ---------------------------------------------
        if(evt.id == Event.ACTION_EVENT)
        {
            if(evt.target == m_buttonOK)
            {
                // ---------------------------------
                // They clicked "OK".
                // ---------------------------------
                clickedOK();
                // ------------------------------------------------------
                // Return true to indicate that we processed this event.
                // ------------------------------------------------------
                return(true);
            }
            else if(evt.target == m_buttonCancel)
            {
                // ---------------------------------------------
                // They clicked "CANCEL".
                // ---------------------------------------------
                clickedCancel();
                // ------------------------------------------------------
                // Return true to indicate that we processed this event.
                // ------------------------------------------------------
                return(true);
            }
            else if(evt.target == m_checkDisplay)
            {
                // Hiding the frame disables every frame control. Showing it again re-enables the
                // border box, the transparent box and the fill preview, but turns the thickness
                // grid and border colour back on only if Display Border is still checked.
                if(!m_checkDisplay.getState())
                {
                    m_checkBorder.disable();
                    m_checkTransparent.disable();
                    m_thicknessGrid.disable();
                    m_colorBorderPreview.disable();
                    m_colorFillPreview.disable();
                }
                else
                {
                    m_checkBorder.enable();
                    m_colorFillPreview.enable();
                    m_checkTransparent.enable();
                    if(m_checkBorder.getState())
                    {
                        m_thicknessGrid.enable();
                        m_colorBorderPreview.enable();
                    }
                }
                return(true);
            }
            else if(evt.target == m_checkBorder)
            {
                // The thickness grid and border colour are usable only while the border is on.
                if(m_checkBorder.getState())
                {
                    m_thicknessGrid.enable();
                    m_colorBorderPreview.enable();
                }
                else
                {
                    m_thicknessGrid.disable();
                    m_colorBorderPreview.disable();
                }
                return(true);
            }
            else if(evt.target == m_checkTransparent)
            {
                // A fill colour only matters for an opaque background, so its preview is enabled
                // only while Transparent Background is unchecked.
                if(!m_checkTransparent.getState())
                    m_colorFillPreview.enable();
                else
                    m_colorFillPreview.disable();
                return(true);
            }
            else if(evt.target == m_checkReverse)
            {
                // Nothing to update here; this box's state is read only when OK is clicked.
                return(true);
            }
        }
        // -------------------------------------------------------
        // They just closed the window - as if they clicked
        // Cancel.
        // -------------------------------------------------------
        else if(evt.id == Event.WINDOW_DESTROY)
        {
            // Closing the window takes the Cancel path, so nothing in this class writes to the
            // chart.
            clickedCancel();
            return(true);
        }
        // ------------------------------------------------------
        // Let the superclass handle any other event.
        // ------------------------------------------------------
        return(super.handleEvent(evt));
    }

    /**
     * Returns true if we processed the action event.
     */
    public boolean action(Event evt, Object obj)
    {
        // A colour pick arrives as a PropertyChangeEvent action from a ColorGrid. Only events of
        // type 2 from one of this dialog's two grids are taken, and they store the colour for
        // clickedOK. Any other event, including other types from these grids, goes to the
        // superclass.
        if(evt.target instanceof ColorGrid)
        {
            if(evt instanceof PropertyChangeEvent)
            {
                if(evt.target == m_colorBorderGrid)
                {
                    if(((PropertyChangeEvent)evt).getType() == 2)
                    {
                        m_colorBorder = ((PropertyChangeEvent)evt).getColor();
                        System.out.println("Border color selected");
                        return(true);
                    }
                }
                else if(evt.target == m_colorFillGrid)
                {
                    if(((PropertyChangeEvent)evt).getType() == 2)
                    {
                        m_colorFill = ((PropertyChangeEvent)evt).getColor();
                        System.out.println("Fill color selected");
                        return(true);
                    }
                }
            }
        }
        return(super.action(evt, obj));
    }

    /**
     * Called when we've clicked "OK".
     */
    public void clickedOK()
    {
        // Each link on the path to the settings and the look is checked in turn. Any null ends the
        // method before anything is written and before the superclass's clickedOK runs.
        if(m_ChartDoc == null)
            return;

        if(m_ChartDoc.m_Chart_2d == null)
            return;

        if(m_ChartDoc.m_Chart_2d.m_ChartObj == null)
            return;

        if(m_ChartDoc.m_Chart_2d.m_ChartObj.m_ChartData == null)
            return;

        if(m_ChartDoc.m_Chart2D == null)
            return;

        if(m_ChartDoc.m_Chart2D.m_Chart == null)
            return;

        if(m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook == null)
            return;

        ChartSettings m_Settings[] = m_ChartDoc.m_Chart_2d.m_ChartObj.m_ChartData.m_Settings;
        // A null first settings entry also stops the method before any change is made.
        if(m_Settings[0] == null)
            return;

        // Series order is stored whatever the frame state, since it does not depend on the frame.
        m_Settings[0].m_bSeriesReverse = m_checkReverse.getState();

        // When the frame is hidden, only the show flag is cleared, and the border, thickness, fill
        // and colours already in the look are kept.
        if(m_checkDisplay.getState())
        {
            m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_bFrameShow[1] = true;

            m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].m_bBorder = m_checkBorder.getState();
            // With the border off, the earlier width factor and border colour stay in the look
            // unchanged.
            if(m_checkBorder.getState())
            {
                // Uses the same shorter-side base as Initialize, so a value makes the round trip:
                // a thickness of 4 on a 200 by 100 box stores 4 / 100 = 0.04. The division is done
                // in double, so an r of zero gives infinity, or NaN for a thickness of zero,
                // instead of an exception.
                int w = m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].xLRC
                        - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].xULC;
                int h = m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].yLRC
                        - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].yULC;

                int r = Math.min(w, h);

                double f = (double)getThickness() / (double)r;
                m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].m_fBorderWidthFactor = f;

                // The colour written is the stored m_colorBorder, not a value read back from the
                // grid.
                m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameAreaCol[1].SetBorderColor(getBorderColor());
            }

            // A transparent background means the frame is not filled
            m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[1].m_bFill = !m_checkTransparent.getState();
            // The fill colour is written only for an opaque frame; a transparent frame keeps its
            // previous colour.
            if(!m_checkTransparent.getState())
            {
                m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameAreaCol[1].SetColor(getFillColor());
            }
        }
        else
        {
            m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_bFrameShow[1] = false;
        }
        // The rebuild below shows the frames as the original flags say, so they follow the choice.
        m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_bOrgFrameShow[1] = m_checkDisplay.getState();

        // Rebuilds the chart with the current major and minor type IDs so the changed flags take
        // effect, then redraws the view. The superclass's clickedOK is reached only after all of
        // this.
        m_ChartDoc.m_Chart2D.m_Chart.NewChartType(Chart_2D.m_nChartTypeMajorID,
                                                  Chart_2D.m_nChartTypeMinorID,
                                                  true);
        m_ChartView.redraw();

        super.clickedOK();
    }

    /**
     * Called when the "Help" button is clicked on. Put up a help dialog.
     */
    protected void clickedHelp()
    {
        // Opens a fixed help page, and does nothing when no help frame is returned.
        HelpFrame frame = HelpFrame.getHelpFrame();
        if(frame != null && frame instanceof HelpFrame)
        {
            // all helps are in the help subdirectory
            frame.showHelp("help/chart/dialogs/ccd00005.htm");
        }
    }

    /**
     * Sets the Display Frame box and applies the same enable and disable rules as a user click
     * handled in handleEvent. Initialize uses it so the controls start out matching the loaded
     * state.
     */
    public void setDisplayLegendChkBoxState(boolean state)
    {
        m_checkDisplay.setState(state);
        if(!state)
        {
            m_checkBorder.disable();
            m_checkTransparent.disable();
            m_thicknessGrid.disable();
            m_colorBorderPreview.disable();
            m_colorFillPreview.disable();
        }
        else
        {
            m_checkBorder.enable();
            m_colorFillPreview.enable();
            m_checkTransparent.enable();
            if(m_checkBorder.getState())
            {
                m_thicknessGrid.enable();
                m_colorBorderPreview.enable();
            }
        }
    }

    /**
     * Works like clicking Display Border: the thickness grid and border preview follow the state,
     * without looking at Display Frame.
     */
    public void setDisplayBorderChkBoxState(boolean state)
    {
        m_checkBorder.setState(state);
        if(state)
        {
            m_thicknessGrid.enable();
            m_colorBorderPreview.enable();
        }
        else
        {
            m_thicknessGrid.disable();
            m_colorBorderPreview.disable();
        }
    }

    /**
     * The fill preview is enabled exactly when the state is false, the same as a click on the box.
     */
    public void setTransparentBkgrndChkBoxState(boolean state)
    {
        m_checkTransparent.setState(state);
        if(!state)
            m_colorFillPreview.enable();
        else
            m_colorFillPreview.disable();
    }

    public void setReverseOrderChkBoxState(boolean state)
    {
        m_checkReverse.setState(state);
    }

    /**
     * Reports only the live state of the check box; the chart itself changes only in clickedOK.
     */
    public boolean getDisplayFrameChkBoxState()
    {
        return(m_checkDisplay.getState());
    }

    public boolean getDisplayBorderChkBoxState()
    {
        return(m_checkBorder.getState());
    }

    public boolean getTransparentBkgrndChkBoxState()
    {
        return(m_checkTransparent.getState());
    }

    public boolean getReverseOrderChkBoxState()
    {
        return(m_checkReverse.getState());
    }

    /**
     * Stores the colour for clickedOK and also selects it in the border grid.
     */
    public void setBorderColor(Color color)
    {
        m_colorBorder = color;
        m_colorBorderGrid.setColor(color);
    }

    /**
     * Stores the colour for clickedOK and also selects it in the fill grid.
     */
    public void setFillColor(Color color)
    {
        m_colorFill = color;
        m_colorFillGrid.setColor(color);
    }

    /**
     * Returns the last colour taken from a type 2 grid event or set through setBorderColor.
     */
    public Color getBorderColor()
    {
        return(m_colorBorder);
    }

    public Color getFillColor()
    {
        return(m_colorFill);
    }

    /**
     * Receives the thickness that Initialize works out as the stored width factor times the
     * shorter frame side.
     */
    public void setThickness(int draw)
    {
        m_thicknessGrid.setThickness(draw);
    }

    /**
     * Returns the grid's selected thickness, which clickedOK divides by the shorter frame side.
     */
    public int getThickness()
    {
        return(m_thicknessGrid.getSelectedThickness());
    }
}
