/*
 * Presents a modal, tabbed editor for the fill, outline and polygon settings of the current
 * selection, and either applies them to the selected components or stores them as defaults.
 * Construction builds all controls, then seeds the working m_fill, m_outline, star and side-count
 * values from the selection or from m_attributedObj, and copies them into the controls. Button and
 * checkbox events reach handleEvent, while the spinner and grids are caught in postEvent; both
 * update the working values and the previews. OK writes those values onto each selected component
 * inside an undo transaction, and optionally into m_attributedObj. The dialog also implements
 * ExtendedAttributeI over its own working values, so sub-dialogs opened with this dialog as an
 * argument can read and change them.
 */
package corel.common.drawtools.ui;

import connect.widgets.TabbedPanel;

import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.ContainerView;
import corel.af.Selection;
import corel.af.ToolView;
import corel.af.TransactionManager;
import corel.af.UndoableDataI;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;
import corel.af.events.PropertyChangeEvent;
import corel.af.joi.TransactableI;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;
import corel.af.ui.PreviewButton;
import corel.common.drawtools.drawi.BaseAttributeI;
import corel.common.drawtools.drawi.ExtendedAttributeI;
import corel.common.drawtools.shapes.PolygonShape;
import corel.common.drawtools.shapes.ShapeComponent;
import corel.common.drawtools.tools.FillAttributeTool;
import corel.common.drawtools.tools.OutlineAttributeTool;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;

public class GeneralPropertiesDialog extends CUIDialog implements ExtendedAttributeI
{
	/**
	 * Supplies starting values in initDefaults, receives the defaults written by setDocDefaults,
	 * and holds the saved fill or outline when "No fill" or "No outline" is checked.
	 */
	ExtendedAttributeI  m_attributedObj;
	/**
	 * Owner frame, reused as the parent of every sub-dialog this dialog opens.
	 */
	Frame m_parent;

	TabbedPanel         m_tabPanel;
	Panel     m_panelPolygon;
	Panel     m_panelFill;
	Panel     m_panelOutline;
	ContainerView       m_view;
	Button              m_OK;
	Button              m_cancel;
	Checkbox            m_setAsDefault;

	/**
	 * Working fill being edited; null means no fill, and this is the value passed to every
	 * selected component on OK.
	 */
	Fill        m_fill;
	Color       m_fillColor;
	/**
	 * Working outline; null means no outline. updateOutline writes the line style, width and color
	 * controls into it.
	 */
	OutLine     m_outline;
	/**
	 * Copies taken when "No fill" or "No outline" is checked, returned by getDisabledFill and
	 * getDisabledOutline.
	 */
	Fill        m_disabledFill;
	OutLine     m_disabledOutline;

	Checkbox      m_polygon;
	Checkbox      m_star;
	CheckboxGroup m_groupPolyType;
	NumBox                m_numberOfSides;
	ShapePanel            m_preview;
	Label                 m_labelNumSides;

	DialogPanel   m_fillBox;
	CUIFillPreviewPanel   m_fillPreview;
	Checkbox              m_noFill;
	/**
	 * Filled by createDefaultPalette, one separate array per color grid.
	 */
	Color[]  m_fillPalette;
	ColorGrid             m_solidColorGrid;
	PreviewButton         m_solidColorButton;

	Button                m_gradientButton;
	Label                 m_labFillClr;
	Button                m_fillColors;

	PreviewButton         m_lineStyleButton;
	Checkbox              m_noOutline;
	LineStyleGrid         m_lineStyleGrid;
	PreviewButton         m_lineColorButton;
	Color[]               m_linePalette;
	ColorGrid             m_lineColorGrid;
	NumBox                m_lineWidthSpin;
	Checkbox              m_scaleWithImage;
	Checkbox              m_behindFill;
	Button                m_advancedLine;
	Label                 m_labLineStyle;
	Label                 m_labLineWidth;
	Label                 m_labLineColor;
	Button                m_lineColors;

	//private data
	private static final int KEY_ENTER = 10;
	/**
	 * KEY_ENTER (10) and KEY_ESC (27) are the line feed and escape character codes that keyDown
	 * compares the key with.
	 */
	private static final int KEY_ESC = 27;

    public GeneralPropertiesDialog(Frame parent, ContainerView view, ExtendedAttributeI attributedObj)
    {
        super ( parent, "Properties", true );
        m_attributedObj = attributedObj;
        m_view = view;
        m_parent = parent;
        // Runs last because it reads m_view's container and m_attributedObj while seeding values.
        initControls();
    }

    public void initControls ()
    {
        // With no layout manager, every child below is placed with explicit reshape coordinates in
        // pixels.
        setLayout ( null );
        // Creates the dialog's native peer before the client area is sized and children are added.
        addNotify();
        resizeClientArea ( 330, 260 );

        //UI control initialization
        m_fillPalette = createDefaultPalette();
        m_linePalette = createDefaultPalette();
        m_solidColorGrid = new ColorGrid( m_fillPalette , 18 , 18, 5 , 5 , 0 , true , false );
        m_lineColorGrid = new ColorGrid( m_linePalette , 18 , 18, 5 , 5 , 0 , true , false );

        m_lineStyleGrid = new LineStyleGrid ( 31 , 80 , 12 , 8 , 1 , 0, true );

        // The three grids are children of the dialog itself, not of a tab page; each is later
        // given to a PreviewButton.
        add( m_lineColorGrid );
        add( m_lineStyleGrid );
        add( m_solidColorGrid );

        // Placeholder values only; initAttribs replaces both once the selection or defaults are
        // read.
        m_fill = new Fill();
        m_outline = new OutLine(1, Color.black, 0);

        //tabbed pannel
        m_tabPanel = new TabbedPanel();
        add( m_tabPanel );
        // The tab panel fills the top 225 pixels of the 330 by 260 client area, leaving the strip
        // below for OK, Cancel and "Set as default".
        m_tabPanel.reshape( 0 , 0 , 330 , 225 );

        //panel 1 - Fill Panel
        m_panelFill = new Panel();
        m_panelFill.resize( 330 , 225 );
        m_panelFill.setLayout ( null );
        m_tabPanel.addTabPanel ( "Fill" ,  true , m_panelFill );

        //panel 2 - Outline Panel
        m_panelOutline = new Panel();
        m_panelOutline.resize( 330 , 225 );
        m_panelOutline.setLayout( null );
        m_tabPanel.addTabPanel( "Outline" , true , m_panelOutline );

        //panel 3 - Polygon Panel
        m_panelPolygon = new Panel();
        m_panelPolygon.resize( 330 , 225 );
        m_panelPolygon.setLayout( null );
        m_tabPanel.addTabPanel( "Polygon" , true , m_panelPolygon );

        //Button OK Cancel
        m_OK = new Button("OK");
        m_cancel = new Button("Cancel");

        add( m_OK );
        m_OK.reshape( 135 , 225 , 90 , 25  );
        add( m_cancel );
        m_cancel.reshape( 230 , 225 , 90 , 25 );

        //SetAsDefault
        m_setAsDefault = new Checkbox("Set as default");
        add( m_setAsDefault );
        m_setAsDefault.reshape( 15 , 225 , 100 , 13 );

        //Panel 3 - Polygon Panel
        m_labelNumSides = new Label ("Number of sides:", Label.LEFT);
        m_labelNumSides.setFont(new Font("Dialog", Font.PLAIN, 12));

        m_panelPolygon.add( m_labelNumSides );
        m_labelNumSides.reshape ( 0, 13, 120,10 );

        // Radio group: m_polygon and m_star exclude each other, and the choice decides the star
        // flag written on OK.
        m_groupPolyType = new CheckboxGroup();

        m_numberOfSides = new NumBox ( 0 , 100 , 5 , 1 , 3 );
        m_numberOfSides.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelPolygon.add ( m_numberOfSides );
        m_numberOfSides.reshape ( 10 , 27 , 75 , 25 );

        m_polygon = new Checkbox( "Polygon" , m_groupPolyType , false );
        m_star = new Checkbox( "Star" , m_groupPolyType , false );

        m_panelPolygon.add( m_polygon );
        m_panelPolygon.add( m_star );

        m_polygon.reshape( 10 , 65 , 90 , 13 );
        m_star.reshape( 10 , 85 , 60 , 13 );

        // Preview Polygon
        m_preview = new ShapePanel( m_view , 160);
        m_panelPolygon.add( m_preview );
        m_preview.reshape ( 140 , 10 , 155 , 155 );

        //Panel 1 - Fill Panel
        m_fillBox = new DialogPanel();
        m_panelFill.add( m_fillBox );
        m_fillBox.reshape( 10 , 10 , 70 , 70 );
        m_fillBox.setLayout( null );

        // The fill preview sits inside m_fillBox with a 2-pixel margin; updateFillPanel re-adds it
        // there whenever the fill changes.
        m_fillPreview = new CUIFillPreviewPanel( 64 , 64 , m_fillBox );
        m_fillBox.add( m_fillPreview );
        m_fillPreview.reshape( 2 , 2 , 65 , 65 );

        m_noFill = new Checkbox( "No fill" );
        m_panelFill.add( m_noFill );
        m_noFill.reshape( 90 , 10 , 50 , 13 );

        m_labFillClr= new Label ( "Fill color:" );
        m_labFillClr.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelFill.add( m_labFillClr );
        m_labFillClr.reshape( 0 , 95 , 85 , 10 );

        m_solidColorButton = new PreviewButton ( m_solidColorGrid );
        m_panelFill.add( m_solidColorButton );
        m_solidColorButton.reshape( 90 , 95 , 80 , 20 );

        // Only on Windows do these buttons exist; elsewhere the fields stay null, and
        // handleEvent's comparisons against them never match a real event target.
        if ( System.getProperty("os.name").indexOf("Windows") != -1 )
        {
	        m_fillColors = new Button( "Colors..." );
	        m_panelFill.add( m_fillColors );
	        m_fillColors.reshape( 90 , 125 , 80 , 20 );

	        m_gradientButton = new Button ( "Gradient.." );
	        m_panelFill.add( m_gradientButton );
	        m_gradientButton.reshape( 90 , 155 , 80 , 20 );
	    }

        //Panel 2 - Outline Panel
        m_lineStyleButton = new PreviewButton ( m_lineStyleGrid );
        m_panelOutline.add( m_lineStyleButton );
        m_lineStyleButton.reshape( 105 , 10 , 80 , 20 );

        m_noOutline = new Checkbox( "No outline" );
        m_panelOutline.add( m_noOutline );
        m_noOutline.reshape ( 105 , 123 , 80 , 13 );

        m_lineColorButton = new PreviewButton ( m_lineColorGrid );
        m_panelOutline.add( m_lineColorButton );
        m_lineColorButton.reshape( 105 , 40 , 80 , 20 );

        m_lineWidthSpin = new NumBox ( 1, 50, 1, 1, 2);
        m_lineWidthSpin.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOutline.add( m_lineWidthSpin );
        m_lineWidthSpin.reshape( 105, 70 , 60 , 25  );

        // created but not shown on the panel
        m_scaleWithImage = new Checkbox( "Scale with image" );

        m_behindFill = new Checkbox( "Behind fill" );
        m_panelOutline.add( m_behindFill );
        m_behindFill.reshape( 15 , 123 , 75 , 16 );

        m_labLineStyle = new Label ( "Line style:" );
        m_labLineStyle.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOutline.add( m_labLineStyle );
        m_labLineStyle.reshape( 0 , 12 , 100 , 16 );

        m_labLineColor = new Label ( "Line Color:" );
        m_labLineColor.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOutline.add( m_labLineColor);
        m_labLineColor.reshape( 0 , 42 , 100 , 16 );

        m_labLineWidth = new Label ( "Line Width:" );
        m_labLineWidth.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOutline.add( m_labLineWidth );
        m_labLineWidth.reshape( 0 , 72 , 100 , 16 );

        // Same Windows-only rule for the Advanced and Colors... buttons on the Outline tab.
        if ( System.getProperty("os.name").indexOf("Windows") != -1 )
        {
	        m_advancedLine = new Button( "Advanced" );
	        m_panelOutline.add( m_advancedLine );
	        m_advancedLine.reshape( 15 , 143 , 80 , 20 );

	        m_lineColors = new Button( "Colors..." );
	        m_lineColors.setFont(new Font("Dialog", Font.PLAIN, 10));
	        m_panelOutline.add( m_lineColors );
	        m_lineColors.reshape( 105 , 143 , 80 , 20 );
	    }

        // Order matters: initAttribs needs the radio group and preview created above, and
        // initPanelProperties reads the m_fill and m_outline that initAttribs chose.
        initAttribs(m_view.getContainer());
        initPanelProperties();
    }

    /**
     * Builds a 6 x 6 x 6 color cube: each channel steps 255, 204, 153, 102, 51, 0, with red
     * changing fastest, then green, then blue, for 216 entries. Index 0 is (255,255,255), index 1
     * is (204,255,255), index 6 is (255,204,255) and index 215 is (0,0,0).
     */
    static Color[] createDefaultPalette() {
	    int index = 0 ;
	    Color[] pal = new Color[216];
	    for ( int b = 255; b >= 0 ; b -= 51 ) {
			//create a Blue level density
			for ( int g = 255 ; g >= 0 ; g -= 51 ) {
                //create a Green level density
                for ( int r = 255 ; r >= 0 ; r -= 51 ) {
                    //create a Red level density
                    pal [index++] = new Color( r, g, b);
                }
	        }
	    }

	    return pal;
    }

    /**
     * Picks the source of the starting values in priority order: the first PolygonShape supplies
     * fill, outline, star flag and side count; failing that, the first BaseAttributeI component
     * supplies fill and outline only; a null or empty selection, or one with neither, falls back
     * to initDefaults. Values from a component are passed through FillAttributeTool.getNewFill and
     * OutlineAttributeTool.getNewOutline rather than assigned directly.
     */
    public void initAttribs(Container container)
    {
        Selection selection = container.getSelection();

        if ( selection != null && selection.getCount() >= 1)
        {
            if ( selection != null && selection.getCount() > 0)
            {
                if ( polygonPresent( selection ) )
                {
                    PolygonShape shape = getFirstPolygon ( selection );

                    m_fill = (Fill) FillAttributeTool.getNewFill( shape.getFill() );
                    m_outline = (OutLine) OutlineAttributeTool.getNewOutline( shape.getOutline() );

                    // A star selects m_star in the radio group, anything else m_polygon; the
                    // preview gets the same flag and side count, so it matches the controls when
                    // first shown.
                    if (shape.getStar() )
                    {
                        m_groupPolyType.setCurrent( m_star );
                    }
                    else
                    {
                        m_groupPolyType.setCurrent( m_polygon );
                    }

                    m_preview.setInitPolygonAttributes ( shape.getStar() , shape.getNumSides() );
                    m_numberOfSides.setCurrent ( shape.getNumSides() );
                }
                else
                if ( shapePresent( selection ) )
                {
                    BaseAttributeI shape2 = getFirstBaseComponent( selection );

                    m_fill = (Fill) FillAttributeTool.getNewFill( shape2.getFill() );
                    m_outline = (OutLine) OutlineAttributeTool.getNewOutline( shape2.getOutline() );
                }
                else
                {
                    initDefaults();
                }
            }
        }
        else
        {
            initDefaults();
        }
    }

    /**
     * Linear scan that stops at the first PolygonShape; an empty selection yields false.
     */
    public boolean polygonPresent(Selection selection)
    {
        ComponentEnum e = selection.getComponentEnum();
        while( e.hasMoreElements() )
        {
            Object c = e.nextElement();
            if (c instanceof PolygonShape)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as polygonPresent, but for any ShapeComponent.
     */
    public boolean shapePresent(Selection selection)
    {
        ComponentEnum e = selection.getComponentEnum();
        while( e.hasMoreElements() )
        {
            Object c = e.nextElement();
            if (c instanceof ShapeComponent)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first selected component implementing BaseAttributeI, or null when none does;
     * every element is cast to java.awt.Component first, so the selection must hold only
     * Components.
     */
    public BaseAttributeI getFirstBaseComponent(Selection selection)
    {
        ComponentEnum e = selection.getComponentEnum();
        while( e.hasMoreElements() )
        {
            Component c = (Component) e.nextElement();
            if (c instanceof BaseAttributeI)
            {
                return (BaseAttributeI)c;
            }
        }
        return null;
    }

    /**
     * Returns the first selected PolygonShape; initAttribs calls this only after polygonPresent
     * returned true, so its fallback of a new empty PolygonShape is not reached from there.
     */
    public PolygonShape getFirstPolygon(Selection selection)
    {
        ComponentEnum e = selection.getComponentEnum();
        while( e.hasMoreElements() )
        {
            Component c = (Component) e.nextElement();
            if (c instanceof PolygonShape)
            {
                return (PolygonShape)c;
            }
        }
        return new PolygonShape();
    }

    /**
     * Takes the starting fill, outline and star flag from m_attributedObj; the casts require it to
     * hold a Fill and an OutLine, or null. The preview receives the stored star flag and side
     * count.
     */
    public void initDefaults()
    {
        m_fill = (Fill) m_attributedObj.getFill();
        m_outline = (OutLine) m_attributedObj.getOutline();

        if ( m_attributedObj.getStar() )
        {
            m_groupPolyType.setCurrent( m_star );
        }
        else
        {
            m_groupPolyType.setCurrent( m_polygon );
        }

        if ( m_view.getContainer().getSelection() != null )
            polygonPresent( m_view.getContainer().getSelection() );
        m_preview.setInitPolygonAttributes ( m_attributedObj.getStar() , m_attributedObj.getNumSides() );
    }

    /**
     * Copies the working values into the controls. A null fill or outline checks the matching "No
     * ..." box; otherwise the box is cleared and the grids and spinner show the stored values.
     * Only a solid color reaches the fill grid; other fills show only in the preview.
     */
    public void initPanelProperties()
    {
        if ( m_fill != null )
        {
            m_noFill.setState ( false );
            if ( m_fill.getSolidRGBColor() != null )
            {
                m_solidColorGrid.setColor ( m_fill.getSolidRGBColor() );
                m_fillColor = new Color( m_fill.getSolidRGBColor().getRGB() );
            }

            m_fillPreview.setFill( m_fill );
            // Removing and re-adding the preview after setFill leaves it as the child of
            // m_fillBox, the same pair of calls updateFillPanel uses.
            m_fillBox.remove( m_fillPreview );
            m_fillBox.add( m_fillPreview );
        }
        else
        if ( m_fill == null )
        {
            m_noFill.setState ( true );
        }

        if ( m_outline != null )
        {
            m_noOutline.setState ( false );
            m_lineStyleGrid.setSelectedCell( m_outline.getLineStyle() );
            m_lineColorGrid.setColor( m_outline.getColor() );
            m_lineWidthSpin.setCurrent ( m_outline.getThickness() );
        }
        else
        if ( m_outline == null )
        {
            m_noOutline.setState ( true );
        }
    }

    /**
     * Enter confirms unless the event target is Cancel, in which case it cancels, and Escape
     * always cancels; in every case the key is still passed to the superclass, whose result is
     * returned.
     */
    public boolean  keyDown(Event evt, int key)
    {
        if ( key == KEY_ENTER && evt.target != m_cancel )
        {
            onOK();
        }
        else
        if ( key == KEY_ENTER && evt.target == m_cancel )
        {
            onCancel();
        }
        else
        if ( key == KEY_ESC )
        {
            onCancel();
        }
        return super.keyDown( evt, key );
    }

    /**
     * Centers the dialog on its parent before showing. For a parent at x = 100 that is 800 wide
     * and a dialog 330 wide, x = 100 + (800 - 330) / 2 = 335; y is worked out the same way.
     */
    public void show()
    {
        Rectangle parentR = getParent().bounds();
        Rectangle rc = bounds();
        int x = parentR.x + (parentR.width - rc.width) / 2;
        int y = parentR.y + (parentR.height - rc.height) / 2;
        move(x,  y);

        super.show();
    }

    /**
     * Each matching action event has its own branch that returns true; all other events go to the
     * superclass.
     */
    public boolean handleEvent ( Event anEvent )
    {
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_gradientButton )
        {
            onGradient();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_advancedLine )
        {
            onAdvanced();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_noFill )
        {
            onNoFill();
            updateFillPanel();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_noOutline )
        {
            onNoOutline();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_behindFill )
        {
            onBehindFill();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT &&
            (anEvent.target == m_polygon || anEvent.target == m_star ) )
        {
            // The radio choice goes into the preview first, then the preview redraws.
            onPolyCheckbox( anEvent );
            updatePreview();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_numberOfSides )
        {
            onNumberOfSides( anEvent );
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_fillColors )
        {
            onMoreFillColors();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_lineColors )
        {
            onMoreOutlineColors();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_OK )
        {
            onOK();
            return true;
        }
        else
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_cancel )
        {
            onCancel();
            return true;
        }

        return super.handleEvent( anEvent );
    }

    /**
     * Runs before normal dispatch and catches the spinner's action event and the
     * PropertyChangeEvents from the three grids; every other event is passed to this dialog's
     * handleEvent.
     */
    public boolean postEvent ( Event anEvent )
    {
        if ( anEvent.id == Event.ACTION_EVENT && anEvent.target == m_lineWidthSpin )
        {
            updateOutline();
            return true;
        }
        else
        if ( anEvent instanceof PropertyChangeEvent && anEvent.target == m_solidColorGrid )
        {
            // Picking a solid color while no fill exists creates a new solid fill; otherwise the
            // existing fill's solid color is replaced. Either way "No fill" is cleared to match
            // the non-null fill.
            if ( m_fill == null)
            {
                m_fill = new Fill ( m_solidColorGrid.getSelectedColor() );
            }
            else
            {
                m_fill.setSolidRGBColor( m_solidColorGrid.getSelectedColor() );
            }

            m_noFill.setState( false );
            updateFillPanel();

            return true;
        }
        else
        if ( anEvent instanceof PropertyChangeEvent && anEvent.target == m_lineStyleGrid )
        {
            // Style, color and width changes all go through updateOutline, which rereads all three
            // controls at once.
            updateOutline();
            return true;
        }
        else
        if ( anEvent instanceof PropertyChangeEvent && anEvent.target == m_lineColorGrid )
        {
            updateOutline();
            return true;
        }

        return handleEvent( anEvent );
    }

    /**
     * Pushes m_fill, which may be null, into the preview, syncs the solid grid only when the fill
     * has a solid color, then re-adds the preview to its box.
     */
    public void updateFillPanel()
    {
        m_fillPreview.setFill( m_fill );

        if ( m_fill != null && m_fill.getSolidRGBColor() != null )
        {
            m_solidColorGrid.setColor ( m_fill.getSolidRGBColor() );
        }

        m_fillBox.remove( m_fillPreview );
        m_fillBox.add( m_fillPreview );
    }

    /**
     * Used after a saved outline is restored: sets the style, width and color controls from
     * m_outline, then re-adds both preview buttons to the outline tab. m_outline must be non-null
     * here.
     */
    public void updateOutlineFromDisabled()
    {
        m_lineStyleGrid.setSelectedCell( m_outline.getLineStyle() );
        m_lineWidthSpin.setCurrent ( m_outline.getThickness() );
        m_lineColorGrid.setColor( m_outline.getColor() );

        m_panelOutline.remove( m_lineColorButton );
        m_panelOutline.add( m_lineColorButton );

        m_panelOutline.remove( m_lineStyleButton );
        m_panelOutline.add( m_lineStyleButton );
    }

    /**
     * Copies the current style cell, width and color from the controls into m_outline, and does
     * nothing while m_outline is null. The width is cast to int.
     */
    public void updateOutline()
    {
        if ( m_outline != null )
        {
            m_outline.setLineStyle( m_lineStyleGrid.getSelectedCell() );
            m_outline.setThickness( (int) m_lineWidthSpin.getCurrent() );
            m_outline.setColor( m_lineColorGrid.getSelectedColor() );
        }
    }

    public void onGradient()
    {
        // This dialog is passed to the fill dialog as its ExtendedAttributeI, so a fill it sets
        // arrives through setFill.
        new DrawFillDialog( m_parent, m_view, this ).show();
    }

    public void onAdvanced()
    {
        // The outline dialog is seeded with both checkbox states before it is shown.
        OutlineDialog outDlg = new OutlineDialog( m_parent , m_view , this );

        //set values for the advance reference attributes
        outDlg.setOutlineBehindFill( m_behindFill.getState() );
        outDlg.setScaleWithImage( m_scaleWithImage.getState() );
        outDlg.show();
    }

    /**
     * Checking "No fill" stores two copies of the fill, one on m_attributedObj and one in
     * m_disabledFill, then nulls the working fill. Unchecking restores a copy of m_attributedObj's
     * saved fill or, when none was saved, builds a solid fill from the grid's selected color.
     */
    public void onNoFill()
    {
        if ( m_noFill.getState() )
        {
            m_attributedObj.setDisabledFill( getNewFill ( m_fill ) );
            m_disabledFill = getNewFill( m_fill );
            m_fill = null;
        }
        else
        if ( ! m_noFill.getState() )
        {
            if ( m_attributedObj.getDisabledFill() != null )
            {
                m_fill = getNewFill( (Fill)m_attributedObj.getDisabledFill() );
            }
            else
            {
                m_fill = new Fill ( m_solidColorGrid.getSelectedColor() );
            }
        }

        updateFillPanel();
    }

    /**
     * Same pattern for the outline. On restore with no saved outline, a new OutLine is built from
     * the style cell, color and width controls, and updateOutline writes the same values into it
     * again.
     */
    public void onNoOutline()
    {
        if ( m_noOutline.getState() )
        {
            m_attributedObj.setDisabledOutline( getNewOutline( m_outline ) );
            m_disabledOutline = getNewOutline( m_outline );
            m_outline = null;
            updateOutline();
        }
        else
        if ( ! m_noOutline.getState() )
        {
            if ( m_attributedObj.getDisabledOutline() != null )
            {
                m_outline = getNewOutline( (OutLine)m_attributedObj.getDisabledOutline() );
                updateOutlineFromDisabled();
            }
            else
            {
                m_outline = new OutLine ( m_lineStyleGrid.getSelectedCell(),
                                          m_lineColorGrid.getSelectedColor(),
                                          (int) m_lineWidthSpin.getCurrent() );
                updateOutline();
            }
        }
    }

    /**
     * Anything but m_polygon as the current choice, including no choice at all, sets the preview
     * to a star.
     */
    public void onPolyCheckbox(Event anEvent)
    {
        if ( m_groupPolyType.getCurrent() == m_polygon )
        {
            m_preview.setStar( false );
        }
        else
        {
            m_preview.setStar( true );
        }
    }

    /**
     * Unlike the other controls, "Behind fill" takes effect at once instead of on OK: it is set on
     * every selected BaseAttributeI component or, when nothing is selected, setDocDefaults writes
     * all current values into m_attributedObj. The selection must not be null here.
     */
    public void onBehindFill()
    {
        Selection selection = m_view.getContainer().getSelection();

        if ( selection.getCount() > 0 )
        {
            ComponentEnum e = selection.getComponentEnum();
            while( e.hasMoreElements() )
            {
                Component c = (Component) e.nextElement();
                if ( c instanceof BaseAttributeI )
                {
                    ((BaseAttributeI)c).setOutlineBehindFill( m_behindFill.getState() );
                }
            }
        }
        else
        {
            setDocDefaults();
        }
    }

    /**
     * Keeps the preview at three sides or more: a box value of 2 gives 3, and a value of 8 gives
     * 8. Only the preview changes here; components receive the box value on OK.
     */
    public void onNumberOfSides( Event anEvent )
    {
        int numberOfSides = 3;

        if ( m_numberOfSides.getCurrent() > 3 )
        {
            numberOfSides = (int) m_numberOfSides.getCurrent();
        }

        m_preview.setNumSides( numberOfSides );
        updatePreview();
    }

    /**
     * The true here and the false in onMoreOutlineColors are the only difference between the two
     * color picker calls; each picker gets this dialog as its target.
     */
    public void onMoreFillColors()
    {
        (new SolidClrPickDlg( m_parent , this , true)).show();
    }

    public void onMoreOutlineColors()
    {
        (new SolidClrPickDlg( m_parent , this , false)).show();
    }

    /**
     * Work is done only when a selection exists and either holds a component or "Set as default"
     * is checked: values are applied, optionally stored as defaults, each selected component is
     * repainted and, in a ToolView with a selection, so is the selection rectangle. clickedOK is
     * called on both paths.
     */
    public void onOK()
    {
        Selection selection = m_view.getContainer().getSelection();

        if ( selection != null &&
           ( selection.getCount() >= 1 || m_setAsDefault.getState() ) )
        {
            if ( selection != null || selection.getCount() > 0 )
            {
                applyNewProperties( selection );
            }

            if ( m_setAsDefault.getState() )
            {
                setDocDefaults();
            }

            if ( selection != null )
            {
                paintObjects( selection );
            }

            if ( m_view != null && m_view.getSelectionCount() > 0 && m_view instanceof ToolView )
            {
                Rectangle rc = ((ToolView)m_view).getSelectionRectangle();
                ((ToolView)m_view).repaint( rc.x, rc.y, rc.width, rc.height );
            }

            super.clickedOK();
            return;
        }
        super.clickedOK();
    }

    /**
     * Writes the current star, side count, fill, outline and behind-fill states into
     * m_attributedObj; a null fill or outline is written as is, so the default becomes no fill or
     * no outline.
     */
    public void setDocDefaults()
    {
        m_attributedObj.setStar ( m_star.getState() );
        m_attributedObj.setNumSides ( (int) m_numberOfSides.getCurrent() );
        m_attributedObj.setFill ( m_fill );
        m_attributedObj.setOutline ( m_outline );
        m_attributedObj.setOutlineBehindFill ( m_behindFill.getState() );
    }

    /**
     * Opens an undo transaction named "Edit Attributes" when the view is TransactableI, then, for
     * each selected component, writes polygon settings if it implements ExtendedAttributeI and
     * fill and outline if it implements BaseAttributeI. Backups are taken before the setters so
     * the previous values are what gets recorded; components that are not UndoableDataI are
     * changed without any backup.
     */
    public void applyNewProperties( Selection selection )
    {
        if ( m_view instanceof TransactableI )
        {
            m_view.startNewTransaction( 1 , "Edit Attributes" );
        }

        TransactionManager tMgr = m_view.getContainer().getTransactionManager();

        //Roll thru the selection and apply fill and properties.
        ComponentEnum e = selection.getComponentEnum();
        while( e.hasMoreElements() )
        {
            Component c = (Component) e.nextElement();

            //Setting polgon properties
            if ( c instanceof ExtendedAttributeI )
            {
                if ( c instanceof UndoableDataI )
                {
                    //Back up polygon star and side count for undo
                    tMgr.backup( (UndoableDataI)c , new Integer( 202 ) , new Boolean( ((ExtendedAttributeI)c).getStar() ) );
                    tMgr.backup( (UndoableDataI)c , new Integer( 203 ) , new Integer( ((ExtendedAttributeI)c).getNumSides() ) );
                }

                ((ExtendedAttributeI)c).setNumSides( (int) m_numberOfSides.getCurrent() );

                // The star flag is the negation of the polygon radio, so components become stars
                // when neither radio is selected.
                if ( m_polygon.getState() )
                {
                    ((ExtendedAttributeI)c).setStar ( false );
                }
                else
                {
                    ((ExtendedAttributeI)c).setStar ( true );
                }
            }

            if ( c instanceof BaseAttributeI )
            {
                if ( c instanceof UndoableDataI )
                {
                    tMgr.backup( (UndoableDataI)c , new Integer( 201 ) , FillAttributeTool.getNewFill( ((BaseAttributeI) c).getFill() ) );
                    tMgr.backup( (UndoableDataI)c , new Integer( 200 ) , OutlineAttributeTool.getNewOutline( ((BaseAttributeI) c).getOutline() ) );
                }

                ((BaseAttributeI)c).setFill ( m_fill );
                ((BaseAttributeI)c).setOutline ( m_outline );
            }

            // In a ToolView each component is updated as soon as it has been changed.
            if ( m_view instanceof ToolView )
            {
                ContainerView view = m_view;
                view.update (null, c);
            }
        }
    }

    public void onCancel()
    {
        // Only clickedCancel runs; changes already made through "Behind fill", or the saved fill
        // and outline stored on m_attributedObj, stay in place.
        super.clickedCancel();
    }

    //property functions for setting values
    public void updatePreview()
    {
        m_preview.updatePolygon();
    }

    public void setPolygonAttributes()
    {
        // The view's document must implement ExtendedAttributeI, or this cast throws
        // ClassCastException.
        ExtendedAttributeI doc = (ExtendedAttributeI) m_view.getDocument();

        if ( m_star.getState() )
        {
            doc.setStar ( true );
        }
        else
        {
            doc.setStar ( false );
        }

        doc.setNumSides ( (int) m_numberOfSides.getCurrent() );
    }

    public void paintObjects(Selection selection)
    {
        // A null or empty selection does nothing; otherwise m_view.update is called once per
        // selected component.
        if ( selection != null && selection.getCount() >= 1 )
        {
            ComponentEnum e = selection.getComponentEnum();
            while( e.hasMoreElements() )
            {
                Component c = (Component) e.nextElement();

                m_view.update(null, c);
            }
        }
    }

    /**
     * Returns null for null. A fill with a solid color becomes a new solid fill of that color;
     * otherwise the new Fill takes the type, subtype, color count, colors, positions, offsets,
     * angle, steps and edge pad. The first new Fill() is replaced on both branches.
     */
    public Fill getNewFill(Fill originalFill)
    {
        if ( originalFill == null )
            return null;

        Fill newFill;

        newFill = new Fill();

        if ( originalFill.getSolidRGBColor() == null )
        {
            newFill = new Fill( originalFill.getFillType() ,
                                originalFill.getSubFillType() ,
                                originalFill.getFillColors().length ,
                                originalFill.getFillColors() ,
                                originalFill.getFillColorPos() ,
                                originalFill.getFillXOffset() ,
                                originalFill.getFillYOffset() ,
                                originalFill.getFillAngle() ,
                                originalFill.getFillSteps() ,
                                originalFill.getFillEdgePad() );
        }
        else
        {
            newFill = new Fill( originalFill.getSolidRGBColor() );
        }
        return newFill;
    }

    /**
     * Returns null for null, otherwise a new OutLine with thickness, style, color, line join,
     * draw-line-join flag, line end, arrow head and arrow tail taken from the original; any other
     * properties keep OutLine's defaults.
     */
    public OutLine getNewOutline(OutLine originalOutline)
    {
        if ( originalOutline == null )
            return null;

        OutLine newLine;

        newLine = new OutLine();
        newLine.setThickness ( originalOutline.getThickness() );
        newLine.setLineStyle ( originalOutline.getLineStyle() );
        newLine.setColor ( originalOutline.getColor() );
        newLine.setLineJoin( originalOutline.getLineJoin() );
        newLine.setDrawLineJoin( originalOutline.getDrawLineJoin() );
        newLine.setLineEnd( originalOutline.getLineEnd() );
        newLine.setArrowHead( originalOutline.getArrowHead() );
        newLine.setArrowTail( originalOutline.getArrowTail() );

        return newLine;
    }

    //ExtendedAttributeI implementation
    public void setFill(Object arg)
    {
        // Called by sub-dialogs: a non-null fill clears "No fill", a null one leaves the checkbox
        // as it was, and the panel is refreshed either way.
        m_fill = (Fill) arg;
        if ( m_fill != null )
        {
            m_noFill.setState( false );
        }

        updateFillPanel();
    }

    public void setOutline(Object arg)
    {
        // A non-null outline clears "No outline" before the controls are synced to its style,
        // color and thickness.
        m_outline = (OutLine) arg;
        if ( m_outline != null )
        {
            m_noOutline.setState( false );
        }

        m_lineStyleGrid.setSelectedCell( m_outline.getLineStyle() );
        m_lineColorGrid.setColor( m_outline.getColor() );
        m_lineWidthSpin.setCurrent ( m_outline.getThickness() );
    }

    public Object getFill()
    {
        // Returns the working object itself, which is the same one OK passes to the selected
        // components.
        return m_fill;
    }

    public Object getOutline()
    {
        return m_outline;
    }

    public boolean getOutlineBehindFill()
    {
        // The behind-fill, star and side-count accessors read and write the controls directly, so
        // these values live in the controls rather than in fields.
        return m_behindFill.getState();
    }

    public void setOutlineBehindFill(boolean arg)
    {
        m_behindFill.setState( arg );
    }

    public boolean getStar()
    {
        return m_star.getState();
    }

    public void setStar(boolean arg)
    {
        m_star.setState( arg );
    }

    public void setNumSides(int arg)
    {
        m_numberOfSides.setCurrent( arg );
    }

    public int getNumSides()
    {
        // The box value is cast to int before it is returned.
        return (int) m_numberOfSides.getCurrent();
    }

    public Object getDisabledFill()
    {
        // Null until "No fill" or "No outline" is first checked; afterwards, the copy saved at
        // that moment.
        return m_disabledFill;
    }

    public Object getDisabledOutline()
    {
        return m_disabledOutline;
    }

    public void setDisabledFill(Object arg)
    {
    }

    public void setDisabledOutline(Object arg)
    {
    }
}
