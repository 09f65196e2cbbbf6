/*
 * Outline pen editor: the constructor lays out grids, preview buttons, checkboxes and option menus
 * at fixed pixel positions. It then loads the tool's current OutLine into them through initOutline
 * and initControls, in that order. Corner and cap radio changes are written straight into that
 * current OutLine, so Cancel puts back the saved join and end. OK instead builds a fresh OutLine
 * from the control states and hands it, or null when No outline is ticked, to the tool. It then
 * refreshes the selected components and repaints the view's selection. Events posted to the
 * dialog, including those from child grids, are routed through handleEvent because postEvent is
 * redirected to it.
 */
package corel.common.drawtools.ui;

import connect.widgets.PopupMenu;
import connect.widgets.PopupMenuWindow;

import corel.af.ComponentEnum;
import corel.af.ContainerView;
import corel.af.Selection;
import corel.af.ToolView;
import corel.af.advgraphics.OutLine;
import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;
import corel.af.ui.PreviewButton;
import corel.common.drawtools.drawi.BaseAttributeI;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

public class OutlineDialog extends CUIDialog
{
    /**
     * True when the tool had no outline at construction, so the controls were left at their
     * default values.
     */
    boolean m_bDefaultOutline;
    /**
     * Set once an Options menu is shown; a later mouse down in the dialog hides both menus and
     * clears it.
     */
    boolean m_bPopup;
    OutLine m_Outline;
    /**
     * Join and end of the tool's outline at opening; onCancel writes them back because corner and
     * cap clicks change that outline at once. Both stay 0 when the tool has no outline.
     */
    int m_nOrigJoin;
    int m_nOrigEnd;

    /**
     * Colour used for the new outline; filled from the tool's outline or from property change
     * events, and left unset on the default path until such an event arrives.
     */
    Color m_lineColor;

    BaseAttributeI m_outlineTool;

    public OutlineDialog(Frame parent, ContainerView view, BaseAttributeI outlineTool)
    {
        super(parent, "Outline Pen", true);

        m_parentFrame = parent;
        m_view = view;
        m_outlineTool = outlineTool;

        // create grids before the panels that show them
        setLayout(null);
        addNotify();
        resizeClientArea(410, 260);

        // Thirty-one cells, so line-style indices run 0 to 30, each cell painting its own index as
        // a style. Like the other grids it is added to the dialog itself and displayed through a
        // PreviewButton.
        m_lineStyleList = new LineStyleGrid(31, 170, 12, 8, 1, 0, true);
        m_palette = createDefaultPalette();
        m_colorGrid = new ColorGrid(m_palette, 18, 18, 5, 3, 0, true, false);
        // The head and tail grids are built alike except for their last argument.
        m_arrowHeadGrid = new ArrowheadGrid(8, 30, 30, 3, 3, 0, false, 850);
        m_arrowTailGrid = new ArrowheadGrid(8, 30, 30, 3, 3, 0, false, 851);

        add(m_lineStyleList);
        add(m_colorGrid);
        add(m_arrowHeadGrid);
        add(m_arrowTailGrid);

        // create panels, assign them to area
        m_panelMain = new DialogPanel();
        m_panelMain.setLayout(null);
        add(m_panelMain);
        m_panelMain.reshape(5, 5, 190, 120);
        
        m_lineStyle = new PreviewButton(m_lineStyleList);

        m_panelMain.add(m_lineStyle);
        m_lineStyle.reshape(10, 93, 170, 20);

        m_panelArrows = new DialogPanel();
        m_panelArrows.setLayout(null);
        add(m_panelArrows);
        m_panelArrows.reshape(205, 5, 200, 95);

        m_panelStyles = new DialogPanel(true, 50);
        m_panelStyles.setLayout(null);
        add(m_panelStyles);
        m_panelStyles.reshape(5, 135, 190, 120);

        m_panelMisc = new DialogPanel(false);
        m_panelMisc.setLayout(null);
        add(m_panelMisc);
        m_panelMisc.reshape(205, 105, 200, 160);

        // create all the ui components, assign them to panels

        // main panel
        m_color = new Label("Color:", Label.LEFT);
        m_color.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMain.add(m_color);
        m_color.reshape(3, 11, 50, 11);


        m_colorPreview = new PreviewButton(m_colorGrid);
        m_panelMain.add(m_colorPreview);
        m_colorPreview.reshape(58, 10, 36, 20);
        
        // The Colors... button exists only when the OS name contains Windows; elsewhere
        // m_moreColors stays null and the colour picker has no button to open it.
        if (System.getProperty("os.name").indexOf("Windows") != -1){
            m_moreColors = new Button("Colors...");
            m_moreColors.setFont(new Font("Dialog", Font.PLAIN, 10));
            m_panelMain.add(m_moreColors);
            m_moreColors.reshape(109, 10, 70, 20);
        }

        m_width = new Label("Width:", Label.LEFT);
        m_width.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMain.add(m_width);
        m_width.reshape(3, 37, 80, 11);

        m_widthSpin = new NumBox(1.0, 20.0, 0.0, 1.0, 3);
        m_widthSpin.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMain.add(m_widthSpin);
        m_widthSpin.reshape(10, 50, 80, 25);

        m_style = new Label("Style:", Label.LEFT);
        m_style.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMain.add(m_style);
        m_style.reshape(3, 77, 80, 13);

        // arrows panel
        m_arrows = new Label("Arrows", Label.LEFT);
        m_arrows.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelArrows.add(m_arrows);
        m_arrows.reshape(3, 0, 60, 11);

        m_arrowTailButton = new PreviewButton(m_arrowTailGrid);
        m_arrowHeadButton = new PreviewButton(m_arrowHeadGrid);

        m_panelArrows.add(m_arrowHeadButton);
        m_arrowHeadButton.reshape(45, 20, 50, 30);
        m_panelArrows.add(m_arrowTailButton);
        m_arrowTailButton.reshape(105, 20, 50, 30);

        m_leftOptions = new Button("Options");
        m_leftOptions.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelArrows.add(m_leftOptions);
        m_leftOptions.reshape(15, 64, 80, 20);

        m_rightOptions = new Button("Options");
        m_rightOptions.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelArrows.add(m_rightOptions);
        m_rightOptions.reshape(105, 64, 80, 20);

        // Item ids come from the kLeft and kRight constants and are dispatched in onMenu; the left
        // menu acts on the arrowhead grid and the right menu on the tail grid.
        m_leftOptionsMenu = new PopupMenu(this, m_parentFrame, "Options", 0);
        m_leftOptionsMenu.addItem("None", kLeftNone, true);
        m_leftOptionsMenu.addItem("Swap", kLeftSwap, true);
        m_leftOptionsMenu.addItem("Edit", kLeftEdit, false);
        m_leftOptionsMenu.addItem("Delete from List", kLeftDeleteFromList, false);

        m_rightOptionsMenu = new PopupMenu(this, m_parentFrame, "Options", 0);
        m_rightOptionsMenu.addItem("None", kRightNone, true);
        m_rightOptionsMenu.addItem("Swap", kRightSwap, true);
        m_rightOptionsMenu.addItem("Edit", kRightEdit, false);
        m_rightOptionsMenu.addItem("Delete from List", kRightDeleteFromList, false);

        drawStyles();

        // corner/cap & misc panel

        m_groupCorners = new CheckboxGroup();
        m_groupCaps = new CheckboxGroup();

        m_corners = new Label("Corners", Label.LEFT);
        m_corners.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelStyles.add(m_corners);
        m_corners.reshape(3, 0, 64, 11);


        m_lineCaps = new Label("Line Caps", Label.LEFT);
        m_lineCaps.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelStyles.add(m_lineCaps);
        m_lineCaps.reshape(98, 0, 76, 15);


        // Hard corner and end cap start selected, matching join and end value 0; initControls
        // overrides them when the tool has an outline.
        m_hardCorner = new Checkbox(null, m_groupCorners, true);

        m_panelStyles.add(m_hardCorner);
        m_hardCorner.reshape(10, 20, 20, 13);


        m_roundCorner = new Checkbox(null, m_groupCorners, false);

        m_panelStyles.add(m_roundCorner);
        m_roundCorner.reshape(10, 55, 20, 13);


        m_cutCorner = new Checkbox(null, m_groupCorners, false);

        m_panelStyles.add(m_cutCorner);
        m_cutCorner.reshape(10, 90, 20, 13);


        m_endCap = new Checkbox(null, m_groupCaps, true);

        m_panelStyles.add(m_endCap);
        m_endCap.reshape(103, 20, 20, 13);


        m_roundCap = new Checkbox(null, m_groupCaps, false);

        m_panelStyles.add(m_roundCap);
        m_roundCap.reshape(103, 55, 20, 13);


        m_squareCap = new Checkbox(null, m_groupCaps, false);

        m_panelStyles.add(m_squareCap);
        m_squareCap.reshape(103, 90, 20, 13);


        m_behindFill = new Checkbox("Behind fill");
        m_behindFill.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMisc.add(m_behindFill);
        m_behindFill.reshape(5, 5, 100, 13);

        m_scaleWithImage = new Checkbox("Scale with image");
        m_scaleWithImage.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMisc.add(m_scaleWithImage);
        m_scaleWithImage.reshape(5, 25, 123,16);

        m_noOutline = new Checkbox("No outline");
        m_noOutline.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMisc.add(m_noOutline);
        m_noOutline.reshape(115, 5, 80, 10);

        m_OK = new Button("OK");
        m_OK.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMisc.add(m_OK);
        m_OK.reshape(5, 55, 91, 26);

        m_cancel = new Button("Cancel");
        m_cancel.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMisc.add(m_cancel);
        m_cancel.reshape(5, 87, 91, 26);

        m_help = new Button("Help");
        m_help.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelMisc.add(m_help);
        m_help.reshape(5, 119, 91, 26);

        // final cleanup and initialization

        setResizable(false);

        // initOutline must run before initControls, which tests m_Outline, and both need the
        // checkboxes above to exist, since initOutline may tick No outline.
        m_parentView = view;
        initOutline();
        initControls();
    }



    PreviewButton m_colorPreview;
    ColorGrid m_colorGrid;

    // 6x6x6 web-safe color cube
    static Color createDefaultPalette()[]
    {
        int icolor = 0;
        int r, b, g;
        Color colors[] = new Color[216];

        for(b = 0xFF; b >= 0; b-=0x33)
        {
            // Each channel steps 255, 204, 153, 102, 51, 0 and stops at -51, giving 6 x 6 x 6 =
            // 216 entries, which exactly fills the array.
            for(g = 0xFF; g >= 0 ; g-=0x33)
            {
                for(r = 0xFF; r >= 0; r-=0x33)
                {
                    // Red changes fastest and blue slowest, so index 0 is white (255,255,255),
                    // index 5 is (0,255,255) and index 215 is black.
                    colors[icolor++] = new Color(r, g, b);
                }
            }
        }
        return colors;
    }
    Color m_palette[];

    CUIFillPreviewPanel m_previewPanel;
    PreviewButton m_arrowHeadButton;
    ArrowheadGrid m_arrowHeadGrid;
    PreviewButton m_arrowTailButton;
    ArrowheadGrid m_arrowTailGrid;

    NumBox m_widthSpin;

    CheckboxGroup m_groupCorners;
    CheckboxGroup m_groupCaps;

    Checkbox m_behindFill;
    Checkbox m_scaleWithImage;
    Checkbox m_noOutline;
    Checkbox m_roundCorner;
    Checkbox m_roundCap;
    Checkbox m_cutCorner;
    Checkbox m_squareCap;
    Checkbox m_hardCorner;
    Checkbox m_endCap;

    PreviewButton m_lineStyle;
    LineStyleGrid m_lineStyleList;

    PopupMenu m_leftOptionsMenu;
    PopupMenu m_rightOptionsMenu;

    Label m_color;
    Label m_arrows;
    Label m_width;
    Label m_style;
    Label m_corners;
    Label m_lineCaps;
    Label m_calligraphy;
    Label m_stretch;
    Label m_nibShape;
    Label m_angle;
    Label m_perc;
    Label m_degree;

    Button m_OK;
    Button m_cancel;
    Button m_help;
    Button m_default;
    Button m_leftOptions;
    Button m_rightOptions;
    Button m_moreColors;

    /**
     * Item ids for the two Options menus; onMenu acts on None and Swap, while Edit and Delete from
     * List fall through with no action.
     */
    public static final int
        kLeftNone = 301,
        kLeftEdit = 302,
        kLeftSwap = 303,
        kLeftDeleteFromList = 304,
        kRightNone = 305,
        kRightEdit = 306,
        kRightSwap = 307,
        kRightDeleteFromList = 308;

    Frame m_parentFrame;
    ContainerView m_view;
    /**
     * Holds the same view as m_view; it supplies the selection in updateSelectedObjects, while
     * m_view receives the updates and repaints.
     */
    ContainerView m_parentView;
    DialogPanel m_panelArrows;
    DialogPanel m_panelMisc;
    DialogPanel m_panelStyles;
    DialogPanel m_panelMain;

    public OutLine getOutline()
    {
        return m_Outline;
    }

    public void initOutline()
    {
        // The returned object is kept, and onCornerChange and onCapChange modify it in place.
        m_Outline = (OutLine)m_outlineTool.getOutline();
        if(m_Outline == null)
        {
            // With no outline, No outline is ticked and the original join and end stay at 0.
            m_noOutline.setState(true);
            return;
        }
        m_nOrigJoin = m_Outline.getLineJoin();
        m_nOrigEnd = m_Outline.getLineEnd();
    }

    public void drawStyles()
    {
        m_panelStyles.setLineStyle(true);
    }

    public Rectangle getStylesRect()
    {
        return m_lineStyle.bounds();
    }

    public void initControls()
    {
        if(m_Outline == null)
            m_bDefaultOutline = true;
        else
            m_bDefaultOutline = false;

        // Default path: width 1.0 and style cell 0; colour, arrows, corners and caps keep their
        // construction defaults.
        if(m_bDefaultOutline == true)
        {
            m_widthSpin.setCurrent(1.0);
            m_lineStyleList.setSelectedCell(0);
            return;
        }

        m_widthSpin.setCurrent(m_Outline.getThickness());

        //arrows handled later

        setLineJoin(m_Outline.getLineJoin());
        setLineEnd(m_Outline.getLineEnd());

        m_lineColor = m_Outline.getColor();
        m_colorGrid.setColor(m_lineColor);
        m_lineStyleList.setSelectedCell(m_Outline.getLineStyle());
        m_arrowHeadGrid.setSelectedCell(m_Outline.getArrowHead());
        m_arrowTailGrid.setSelectedCell(m_Outline.getArrowTail());
        m_behindFill.setState(m_outlineTool.getOutlineBehindFill());
    }


    // 0 = hard, 1 = round, 2 = cut corner
    public void setLineJoin(int nJoin)
    {
        // Ticking one checkbox of a CheckboxGroup deselects the others; a value outside 0 to 2
        // leaves the group as it was.
        if(nJoin == 0)
        {
            m_hardCorner.setState(true);
            return;
        }
        if(nJoin == 1)
        {
            m_roundCorner.setState(true);
            return;
        }
        if(nJoin == 2)
        {
            m_cutCorner.setState(true);
            return;
        }
    }

    // 0 = end, 1 = round, 2 = square cap
    public void setLineEnd(int nEnd)
    {
        // Same mapping as setLineJoin, applied to the cap group.
        if(nEnd == 0)
        {
            m_endCap.setState(true);
            return;
        }
        if(nEnd == 1)
        {
            m_roundCap.setState(true);
            return;
        }
        if(nEnd == 2)
        {
            m_squareCap.setState(true);
            return;
        }
    }

    public void setOutlineBehindFill(boolean bState)
    {
        m_behindFill.setState(bState);
    }

    public void setScaleWithImage(boolean bState)
    {
        m_scaleWithImage.setState(bState);
    }


    public void show()
    {
        Rectangle parentBounds = getParent().bounds();
        Rectangle bounds = bounds();
        // Centres the dialog over its parent: a parent at (100, 100) sized 800 x 600 and a dialog
        // sized 420 x 290 give (100 + 190, 100 + 155) = (290, 255).
        move(parentBounds.x + (parentBounds.width - bounds.width) / 2,
            parentBounds.y + (parentBounds.height - bounds.height) / 2);

        super.show();
    }


    public boolean handleEvent(Event evt)
    {
        // Buttons and radio groups are checked first and consume their events; the rest is one
        // else-if chain, so at most one later branch runs, and branches that don't return go on to
        // the superclass.
        if(evt.id == Event.ACTION_EVENT && evt.target == m_OK)
        {
             onOK(evt);
            return true;
        }
        if(evt.id == Event.ACTION_EVENT && evt.target == m_cancel)
        {
             onCancel(evt);
            return true;
        }
        if(evt.id == Event.ACTION_EVENT && evt.target == m_help)
        {
             onHelp(evt);
            return true;
        }
        if(evt.id == Event.ACTION_EVENT && (evt.target == m_hardCorner || evt.target == m_roundCorner || evt.target == m_cutCorner))
        {
             onCornerChange();
            return true;
        }
        if(evt.id == Event.ACTION_EVENT && (evt.target == m_endCap || evt.target == m_roundCap || evt.target == m_squareCap))
        {
             onCapChange();
            return true;
        }
        if(evt.id == Event.ACTION_EVENT && evt.target == m_leftOptions)
        {
             onLeftOptions();
             // The flag is set after the menu is shown, so the next mouse down knows a menu may be
             // open.
             m_bPopup = true;
            return true;
        }
        if(evt.id == Event.ACTION_EVENT && evt.target == m_rightOptions)
        {
             onRightOptions();
             m_bPopup = true;
            return true;
        }
        if(evt.id == Event.ACTION_EVENT && evt.target == this)
        {
             // An action whose target is the dialog itself goes to onPopupMenus and then on to the
             // superclass.
             onPopupMenus(0);
        }
        else if(evt instanceof PropertyChangeEvent)
        {
            // Any property change not coming from the line-style grid is treated as a colour
            // choice; line-style selections fall through to the superclass, and the grid's
            // selected cell is read later in getNewOutline.
            if(((PropertyChangeEvent)evt).target != m_lineStyleList)
            {
                m_colorGrid.setColor(((PropertyChangeEvent)evt).getColor());
                m_lineColor = ((PropertyChangeEvent)evt).getColor();
                return true;
            }
        }
        else if(evt.id == Event.ACTION_EVENT && evt.target == m_moreColors)
        {
            onMoreColors();
            return true;
        }
        else if(evt.target instanceof PopupMenuWindow)
        {
            onMenu(evt);
            return true;
        }
        else if(evt.id == Event.MOUSE_DOWN)
             onMouseDown(evt);
        else if(evt.id == Event.WINDOW_DESTROY)
             clearPopups();

        return super.handleEvent(evt);
    }


    public boolean postEvent(Event evt)
    {
        // Events posted to the dialog, such as those a child grid posts to its parent, go straight
        // to handleEvent instead of the default posting path, so unhandled ones are not passed on
        // to the parent frame.
        return handleEvent(evt);
    }


    public void onMouseDown(Event evt)
    {
        if(m_bPopup)
            clearPopups();
        requestFocus();
    }


    public void onPopupMenus(int nState)
    {
        return;
    }


    public void onLeftOptions()
    {
        // The menu position is the dialog origin plus the arrows panel offset plus the button
        // offset: a dialog at (290, 255), a panel at (205, 5) and a button at (15, 64) place the
        // menu at (510, 324).
        Rectangle dlgBounds = bounds();
        Rectangle grpBounds = m_panelArrows.bounds();

        int nLeft = dlgBounds.x + grpBounds.x;
        int nTop  = dlgBounds.y + grpBounds.y;

        Rectangle buttonBounds = m_leftOptions.bounds();
        m_leftOptionsMenu.show(buttonBounds.x + nLeft, buttonBounds.y + nTop);
    }


    public void onRightOptions()
    {
        // Same placement as onLeftOptions, using the right button at (105, 64) within the panel.
        Rectangle dlgBounds = bounds();
        Rectangle grpBounds = m_panelArrows.bounds();

        int nLeft = dlgBounds.x + grpBounds.x;
        int nTop  = dlgBounds.y + grpBounds.y;

        Rectangle buttonBounds = m_rightOptions.bounds();
        m_rightOptionsMenu.show(buttonBounds.x + nLeft, buttonBounds.y + nTop);


    }

    public void onMoreColors()
    {
        // The picker receives the current line colour as its starting value.
        new SolidClrPickDlg(m_parentFrame, this, m_lineColor).show();
    }

    public void onMenu(Event evt)
    {
        // Popup events whose arg is not an Integer item id are ignored.
        if(!(evt.arg instanceof Integer))
            return;
        int nItem = ((Integer)evt.arg).intValue();

        switch(nItem)
        {
            case kLeftNone:
                // None resets the head grid to cell 0; hiding and re-showing the preview button
                // redisplays it with the new cell.
                m_arrowHeadGrid.setSelectedCell(0);
                m_arrowHeadButton.hide();
                m_arrowHeadButton.show();
                break;
            case kRightNone:
                m_arrowTailGrid.setSelectedCell(0);
                m_arrowTailButton.hide();
                m_arrowTailButton.show();
                break;

            // Swap from either menu exchanges both ends.
            case kLeftSwap:
            case kRightSwap:
                doSwap();
                break;

            case kLeftEdit:
            case kRightEdit:
            case kLeftDeleteFromList:
            case kRightDeleteFromList:
        }
    }

    public void doSwap()
    {
        // Exchanges head and tail selections, so head 3 with tail 5 becomes head 5 with tail 3;
        // both previews are then redisplayed.
        int nTail = m_arrowTailGrid.getSelectedCell();
        int nHead = m_arrowHeadGrid.getSelectedCell();
        m_arrowTailGrid.setSelectedCell(nHead);
        m_arrowHeadGrid.setSelectedCell(nTail);
        m_arrowHeadButton.hide();
        m_arrowHeadButton.show();
        m_arrowTailButton.hide();
        m_arrowTailButton.show();
    }

    public void clearPopups()
    {
        // Both menus are hidden whichever one was shown.
        m_leftOptionsMenu.hide();
        m_rightOptionsMenu.hide();
        m_bPopup = false;
    }

    public void onCornerChange()
    {
        // Changes apply to the tool's outline immediately; with no outline they are ignored here,
        // and OK still reads the radio state through getCurrentCorner.
        if(m_Outline == null)
            return;

        if(m_groupCorners.getCurrent() == m_hardCorner)
        {
            m_Outline.setLineJoin(0);
            return;
        }
        if(m_groupCorners.getCurrent() == m_roundCorner)
        {
            m_Outline.setLineJoin(1);
            return;
        }
        if(m_groupCorners.getCurrent() == m_cutCorner)
        {
            m_Outline.setLineJoin(2);
            return;
        }
    }

    public void onCapChange()
    {
        // Mirrors onCornerChange for line ends, using the cap group.
        if(m_Outline == null)
            return;

        if(m_groupCaps.getCurrent() == m_endCap)
        {
            m_Outline.setLineEnd(0);
            return;
        }
        if(m_groupCaps.getCurrent() == m_roundCap)
        {
            m_Outline.setLineEnd(1);
            return;
        }
        if(m_groupCaps.getCurrent() == m_squareCap)
        {
            m_Outline.setLineEnd(2);
            return;
        }
    }

    public int getCurrentCorner()
    {
        // Maps the selected corner checkbox to 0, 1 or 2, and to 0 when the group has no
        // selection.
        if(m_groupCorners.getCurrent() == m_hardCorner)
            return 0;

        if(m_groupCorners.getCurrent() == m_roundCorner)
            return 1;

        if(m_groupCorners.getCurrent() == m_cutCorner)
            return 2;

        return 0;
    }

    public int getCurrentCap()
    {
        // Same mapping for caps, also falling back to 0.
        if(m_groupCaps.getCurrent() == m_endCap)
            return 0;

        if(m_groupCaps.getCurrent() == m_roundCap)
            return 1;

        if(m_groupCaps.getCurrent() == m_squareCap)
            return 2;

        return 0;
    }

    public void onOK(Event evt)
    {
        // A fresh outline is built from the controls even when No outline is ticked, and the
        // behind-fill flag is passed to the tool in both branches.
        OutLine outl = getNewOutline();
        if(m_noOutline.getState() == true)
        {
            m_outlineTool.setOutlineBehindFill(m_behindFill.getState());
            m_outlineTool.setOutline(null);
        }
        else
        {
            m_outlineTool.setOutlineBehindFill(m_behindFill.getState());
            m_outlineTool.setOutline(outl);
        }


        clearPopups();
        // Selected components are updated before the selection rectangle is repainted, and
        // clickedOK runs last.
        updateSelectedObjects();

        if(m_view != null && m_view.getSelectionCount() > 0)
        {
            // Only a ToolView offers a selection rectangle to repaint.
            if(m_view instanceof ToolView)
            {
                Rectangle c = ((ToolView)m_view).getSelectionRectangle();
                ((ToolView)m_view).repaint(c.x, c.y, c.width, c.height);
            }
        }
        clickedOK();
    }

    public OutLine getNewOutline()
    {
        // Starts from a black one-pixel outline and overwrites each of these fields from the
        // current control states.
        OutLine out = new OutLine(1, Color.black, 0);
        // The NumBox value is truncated, so a width of 2.7 gives thickness 2.
        out.setThickness((int)m_widthSpin.getCurrent());
        out.setColor(m_lineColor);
        out.setLineJoin(getCurrentCorner());
        out.setLineEnd(getCurrentCap());

        out.setLineStyle(m_lineStyleList.getSelectedCell());
        out.setArrowHead(m_arrowHeadGrid.getSelectedCell());
        out.setArrowTail(m_arrowTailGrid.getSelectedCell());
        return out;
    }

    public void updateSelectedObjects()
    {
        // The selection comes from m_parentView's container; a null or empty selection does
        // nothing.
        Selection selection = m_parentView.getContainer().getSelection();
        if(selection == null || selection.getCount() < 1)
            return;

        ComponentEnum componentEnum = selection.getComponentEnum();
        while(componentEnum.hasMoreElements())
        {
            Component component = (Component)componentEnum.nextElement();
            // Only components implementing BaseAttributeI are passed to m_view.update.
            if(component instanceof BaseAttributeI)
                m_view.update(null, component);
        }
    }


    public void onCancel(Event evt)
    {
        // Restores just join and end, the only fields changed live; everything else was only held
        // in the controls and never reached the tool.
        if(m_Outline != null)
        {
            m_Outline.setLineJoin(m_nOrigJoin);
            m_Outline.setLineEnd(m_nOrigEnd);
        }
        clearPopups();
        clickedCancel();
    }

    public void onHelp(Event evt)
    {
        return;
    }
}
