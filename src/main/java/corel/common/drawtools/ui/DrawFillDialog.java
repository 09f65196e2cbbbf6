/*
 * Runs a modal fountain-fill editor for one object that has fill attributes. The constructor
 * builds an AWT layout with fixed pixel positions, derives a working Fill from the object's
 * current fill, and loads the spinners, color grids and radio buttons from it. After that, each
 * control event goes through handleEvent into updateFillPanel, which rebuilds the working Fill
 * from the controls via updateDialogFill and gives it to the preview panel. The Two color and
 * Custom radios swap the From/To preview buttons and the custom stop editor inside the color-blend
 * panel. OK copies the working Fill onto the object and repaints the affected selection.
 */
package corel.common.drawtools.ui;

import corel.af.ComponentEnum;
import corel.af.ContainerView;
import corel.af.Selection;
import corel.af.ToolView;
import corel.af.advgraphics.Fill;
import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;
import corel.af.ui.PreviewButton;
import corel.common.drawtools.drawi.BaseAttributeI;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;

//=============================================================================
// This class handles the user interface dialog for Fill dialog box
//=============================================================================
public class DrawFillDialog extends CUIDialog {

	// ------------------------------------------------------------------------
	// initialization
	// ------------------------------------------------------------------------
	ContainerView		m_parentView;	  // drawing
	CUIDialog			m_dlgParent;

	boolean m_bStartTime = false;
	/**
	 * Working fill the dialog edits. updateDialogFill and onTypeCombo replace it with a new Fill
	 * object on each refresh, so any reference taken earlier points to an older instance.
	 */
	Fill m_dlgFill;
	Fill m_twoColorFill;
	/**
	 * Color stops last synced from the controls by updateColors and updateColorPos; in two-color
	 * mode the positions are 0 and 100.
	 */
	Color[] m_colors;
	int[] m_colorPos;
	
	/**
	 * Endpoint colors: base1 is the first fill color and base2 the last; setNewBaseColor treats
	 * positions 0 and 100 as these two ends.
	 */
	Color m_baseColor1, m_baseColor2;
	
	BaseAttributeI m_FilledObj;
	
	CUIFillPreviewPanel m_dlgFillPanel;
	PreviewButton m_fromButton, m_toButton;
	ColorGrid m_fromGrid, m_toGrid;
	/**
	 * Each grid gets its own 216-color array from createDefaultPalette.
	 */
	Color m_paletteTo[];
	Color m_paletteFrom[];

	/**
	 * Custom stop editor, created once and then added to or removed from m_panelFillType as the
	 * mode changes.
	 */
	CustomFillPanel m_customFillPanel;

	Panel m_panel4;
    /**
     * Spinners hold the fill's numeric settings. updateDialogFill reads them back, so between
     * refreshes they, not m_dlgFill, hold the current values.
     */
    NumBox m_XOffsetSpin;
    NumBox m_YOffsetSpin;
    NumBox m_angleSpin;
    NumBox m_edgePadSpin;
    NumBox m_stepsSpin;
    Panel m_panelOffsets;
    Panel m_panelOptions;
    Panel m_panelFillType;

	// ------------------------------------------------------------------------
	// object construction
	// ------------------------------------------------------------------------
	public DrawFillDialog(Frame frame, ContainerView parentView, BaseAttributeI filledObj)
	{
	  	super(frame, "Fountain Fill", true);
  		initControls(frame, parentView, filledObj);
	}
	
	/**
	 * Shared radio group, so once setRadioButtons has run exactly one of Two color and Custom is
	 * current.
	 */
	CheckboxGroup group1;
	Label label1;
	Choice m_typeCombo;
	Button m_OK;
	Button m_cancel;
	Label label2;
	Label label3;
	Label label4;
    Label label5;
	Label label6;
	Label label7;
	Label label8;
	Label label9;
	Checkbox m_twoClrRadio;
	Checkbox m_customRadio;
	Label label10;
	Label label11;
    public void initControls(Frame parentFrame, ContainerView parentView, BaseAttributeI filledObj) {
        // Null layout: every control below is placed by explicit reshape pixel coordinates, so
        // moving one means editing its numbers.
        setLayout(null);
        // Creates the native peer before the client area is sized and the controls are added.
        addNotify();
        resizeClientArea(445, 313);
		setResizable(false);
		
		m_paletteFrom = createDefaultPalette();
		m_paletteTo = createDefaultPalette();

		m_toGrid = new ColorGrid(m_paletteTo,18,18,5,3,0,true,false);
		m_fromGrid = new ColorGrid(m_paletteFrom,18,18,5,3,0,true,false);
		add(m_toGrid);
		add(m_fromGrid);
		
        group1 = new CheckboxGroup();
        label1 = new Label("Type:");
        label1.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(label1);
        label1.reshape(6,10,50,20);
        m_typeCombo = new Choice();
        m_typeCombo.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(m_typeCombo);
        m_typeCombo.addItem("Linear");
        m_typeCombo.addItem("Conical");
        m_typeCombo.addItem("Radial");
        m_typeCombo.addItem("Square");
        m_typeCombo.reshape(60,10,101,20);
        m_OK = new Button("OK");
        m_OK.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(m_OK);
        m_OK.reshape(252,281,90,25);
        m_cancel = new Button("Cancel");
        m_cancel.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(m_cancel);
        m_cancel.reshape(347,281,90,25);
        // The offsets, options, color-blend and preview areas are DialogPanels with null layout,
        // so child coordinates are relative to each panel.
        m_panelOffsets = new DialogPanel();
        m_panelOffsets.setLayout(null);
        add(m_panelOffsets);
        m_panelOffsets.reshape(5,37,155,93);
        label3 = new Label("Center offset", Label.LEFT);
        label3.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOffsets.add(label3);
        label3.reshape(10,0,90,16);
        label5 = new Label("Horizontal:", Label.LEFT);
        label5.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOffsets.add(label5);
        label5.reshape(3,29,80,16);
        label6 = new Label("Vertical:", Label.LEFT);
        label6.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOffsets.add(label6);
        label6.reshape(3,62,80,16);
        m_XOffsetSpin = new NumBox(-50, 50, 0, 1, 2);
        m_YOffsetSpin = new NumBox(-50, 50, 0, 1, 2);
        m_XOffsetSpin.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOffsets.add(m_XOffsetSpin);
        m_XOffsetSpin.reshape(85,25,60,25);
        m_YOffsetSpin.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOffsets.add(m_YOffsetSpin);
        m_YOffsetSpin.reshape(85,58,60,25);
        m_panelOptions = new DialogPanel();
        m_panelOptions.setLayout(null);
        add(m_panelOptions);
        m_panelOptions.reshape(165,7,170,124);
        label2 = new Label("Options", Label.LEFT);
        label2.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOptions.add(label2);
        label2.reshape(10,0,65,15);
        label7 = new Label("Angle:");
        label7.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOptions.add(label7);
        label7.reshape(3,26,82,16);
        label8 = new Label("Steps: ");
        label8.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOptions.add(label8);
        label8.reshape(3,59,82,16);
        label9 = new Label("Edge pad:");
        label9.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOptions.add(label9);
        label9.reshape(3,92,82,16);
        m_angleSpin = new NumBox(0,360,0,1,3);
        m_angleSpin.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_edgePadSpin = new NumBox(0,50,0,1,2);
        m_edgePadSpin.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Steps start at 255 here, but initAttribs overwrites the value with the fill's step
        // count; the default fills use 50.
        m_stepsSpin = new NumBox(0,255,255,1,3);
        m_stepsSpin.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelOptions.add(m_angleSpin);
        m_angleSpin.reshape(86,22,70,25);
        m_panelOptions.add(m_stepsSpin);
        m_stepsSpin.reshape(86,55,70,25);
        m_panelOptions.add(m_edgePadSpin);
        m_edgePadSpin.reshape(86,88,70,25);
        m_panelFillType = new DialogPanel();
        m_panelFillType.setLayout(null);
        add(m_panelFillType);
        m_panelFillType.reshape(5,136,432,140);
        m_toButton = new PreviewButton(m_toGrid);
        m_fromButton = new PreviewButton(m_fromGrid);

        label4 = new Label("Color blend", Label.LEFT);
        label4.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelFillType.add(label4);
        label4.reshape(10,0,86,13);
        // Both radios start unselected; setRadioButtons picks one from the fill's color count.
        m_twoClrRadio = new Checkbox("Two color", group1, false);
        m_twoClrRadio.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelFillType.add(m_twoClrRadio);
        m_twoClrRadio.reshape(19,20,112,14);
        m_customRadio = new Checkbox("Custom", group1, false);
        m_customRadio.setFont(new Font("Dialog", Font.PLAIN, 10));
        m_panelFillType.add(m_customRadio);
        m_customRadio.reshape(131,20,105,14);
        // The From/To labels are created here but are only put into the panel by addPreviewButtons
        // in two-color mode.
        label10 = new Label("From: ");
        label10.setFont(new Font("Dialog", Font.PLAIN, 10));
        label11 = new Label("To:");
        label11.setFont(new Font("Dialog", Font.PLAIN, 10));
        
		// These must be assigned before setDefaultFill, which reads m_FilledObj to seed m_dlgFill.
		m_parentView = parentView;
		m_FilledObj = filledObj;

		setDefaultFill();
// ............................................................................
// initialize Two color preview panel
// ............................................................................
		m_panel4 = new DialogPanel();
		m_panel4.setLayout(null);
        add(m_panel4);
        m_panel4.reshape(340,7,95,84);
        // The preview panel is created after setDefaultFill because it is given m_dlgFill at once.
        m_dlgFillPanel = new CUIFillPreviewPanel(50,50,this);
		m_dlgFillPanel.setActive(true);
		m_dlgFillPanel.setFill(m_dlgFill);
        m_panel4.add(m_dlgFillPanel);
        m_dlgFillPanel.reshape(3,3,85,74);
// ............................................................................
// initialize Custom fill panel
// ............................................................................
		Dimension dim = m_panelFillType.size();
		m_customFillPanel = new CustomFillPanel(
										m_dlgFill, this, parentFrame,
										226, 80);

		m_customFillPanel.reshape(0,0,dim.width,dim.height);
		// -----------------------------------------------------------------
		// update radio buttons
		// -----------------------------------------------------------------
		setRadioButtons();
		// Order matters: the radios must be set before updateFillPanelType at the end chooses
		// which controls to show, and initAttribs must load the spinners before a custom-mode
		// updateFillPanel reads them back into the fill.
		initButtons();
		// initialize attributes
		initAttribs();

// ............................................................................
// initialize Type combo box
// ............................................................................
		initTypeCombo();
		
		initBaseColors();
		// Adds either the preview buttons or the custom panel, depending on the radio chosen by
		// setRadioButtons; in custom mode this also refreshes the preview.
		updateFillPanelType();	
	}
	
	// ========================================================================
	// Attribute setting methods
	// ========================================================================
	public Color[] getColors() {
		return m_colors;
	}
	
	/**
	 * Replaces only the array reference without touching m_dlgFill; the next updateColors
	 * overwrites it from the controls.
	 */
	public void setColors(Color[] m_colors) {
		this.m_colors = m_colors;
	}

	public int[] getColorPos() {
		return m_colorPos;
	}
	
	public void setColorPos(int [] m_colorPos) {
		this.m_colorPos = m_colorPos;
	}
	
	// ---------------------------------------------------------------------
	// initAttribs - initialize local controls from current attributes
	// ---------------------------------------------------------------------
	public void initAttribs()
	{
		// Copies the fill's stops and numeric settings into the dialog. The spinners are what
		// updateDialogFill reads back, so they must match the fill before any preview refresh.
		m_colors = m_dlgFill.getFillColors();
		m_colorPos = m_dlgFill.getFillColorPos();
			
		m_angleSpin.setCurrent(m_dlgFill.getFillAngle());
		m_stepsSpin.setCurrent(m_dlgFill.getFillSteps());
		m_edgePadSpin.setCurrent(m_dlgFill.getFillEdgePad());
		m_XOffsetSpin.setCurrent(m_dlgFill.getFillXOffset());
		m_YOffsetSpin.setCurrent(m_dlgFill.getFillYOffset());
	}

	// ---------------------------------------------------------------------
	// setDefaultFill - create default fountain fill
	// ---------------------------------------------------------------------
	public void setDefaultFill()
	{
		Fill defaultFill;
		// With no target object, m_dlgFill keeps what it held, which is null on first
		// construction, so the black-to-white default below is used.
		if (m_FilledObj != null)
			m_dlgFill = (Fill) m_FilledObj.getFill();
		// A fill with a solid color that is not already fill type 2 becomes a two-stop fill of
		// that one color. For example, solid red gives red at 0 and red at 100, Linear subtype,
		// offsets and angle 0, 50 steps and edge pad 0.
		if (m_dlgFill != null && m_dlgFill.getSolidRGBColor() != null) {
// ............................................................................
// create two color fill from the solid color
// ............................................................................
			if (m_dlgFill != null && m_dlgFill.getFillType() != 2) {
				Color fillColors[] = new Color[2];
				int fillColorPos[] = new int[2];
				fillColors[0] = new Color(m_dlgFill.getSolidRGBColor().getRGB());
				fillColors[1] = new Color(m_dlgFill.getSolidRGBColor().getRGB());
				fillColorPos[0] = 0;
				fillColorPos[1] = 100;
				m_dlgFill = defaultFill = new Fill(
									2,
									1,
									2,
									fillColors,
									fillColorPos,
									0,
									0,
									0,
									50,
									0);
			
			}
		}
		else if (m_dlgFill == null || m_dlgFill.getFillType() != 2)
		{
			// No solid color and no type-2 fill: default to black at 0 fading to white at 100. An
			// existing type-2 fill is kept unchanged.
			Color fillColors[] = new Color[2];
			int fillColorPos[] = new int[2];
			
			fillColors[0] = new Color(0, 0, 0);
			fillColors[1] = new Color(255, 255, 255);
			fillColorPos[0] = 0;
			fillColorPos[1] = 100;
			
			m_dlgFill = new Fill(
								2,
								1,
								2,
								fillColors,
								fillColorPos,
								0,
								0,
								0,
								50,
								0);
		}
	}

	/**
	 * Builds a 6x6x6 color cube. Each channel steps 255, 204, 153, 102, 51, 0, giving 216 entries
	 * with blue in the outer loop and red in the inner loop, so index = 36*b + 6*g + r for level
	 * indices counted from 255 down. Entry 0 is white and entry 215 is black.
	 */
	static Color[] createDefaultPalette()
	{
		// create a true-color palette dynamically
		int ndx = 0;
		int step = 51;
		Color[] pal = new Color[216];
		for ( int blue=255; blue>=0; blue -= step)
		{
			for ( int green=255; green>=0; green -= step)
			{
				for ( int red=255; red>=0; red -= step)
					pal[ndx++] = new Color( red, green, blue);
			}
		}
		return pal;
	}
	
	// ---------------------------------------------------------------------
	// initBaseColors - Set the base colors for from and to
	// ---------------------------------------------------------------------
	public void initBaseColors() {
		// Takes the first and last fill color as the endpoints; an empty color array throws here.
		Color[] fillColors = m_dlgFill.getFillColors();
		m_baseColor1 = fillColors[0];
		m_baseColor2 = fillColors[fillColors.length - 1];
	}
	
	// ---------------------------------------------------------------------
	// initTypeCombo - initialize Type combo box
	// ---------------------------------------------------------------------
	public void initTypeCombo()	{
		// Maps subtype codes to combo items (1 Linear, 2 Radial, 3 Conical, 4 Square). Any other
		// code leaves the Choice on its current item, which for a new Choice is the first one
		// added, Linear. onTypeCombo holds the reverse mapping and must stay in step with this
		// one.
		int fSubType =  m_dlgFill.getSubFillType();
		if (fSubType == 1) {
			
			m_typeCombo.select("Linear");
		}	
		else if (fSubType == 3) {
			
			m_typeCombo.select("Conical");
		}	
		else if (fSubType == 2) {
			
			m_typeCombo.select("Radial");
		}	
		else if (fSubType == 4) {
			
			m_typeCombo.select("Square");
		}
	}

	/**
	 * Only positions 0 and 100, the two ends, update a base color; any other index is ignored.
	 */
	public void setNewBaseColor(int index, Color color) {
		if (index == 0)
			m_baseColor1 = color;
		else if (index == 100)
			m_baseColor2 = color;
	}
	
	// ---------------------------------------------------------------------
	// setRadioButtons - update radio buttons from fill
	// ---------------------------------------------------------------------
	public void setRadioButtons()
	{
		// two color
		if (m_dlgFill.getNoOfFillColors() < 3)
			group1.setCurrent(m_twoClrRadio);
		// custom
		else if (m_dlgFill.getNoOfFillColors() > 2)
			group1.setCurrent(m_customRadio);
	}

	// ---------------------------------------------------------------------
	// initButtons - set the preview button colors from the fill
	// ---------------------------------------------------------------------
	public void initButtons() {
		// preview button color set: To: base2, From: base1 
		Color fillColors[] = m_dlgFill.getFillColors();
		// The first fill color, held in toColor, goes to the From grid and base1, and the last
		// goes to the To grid and base2. This matches updateDialogFill, which reads the From grid
		// as stop 0.
		Color toColor = fillColors[0];
		Color fromColor = fillColors[fillColors.length - 1];
		m_fromGrid.setColor(toColor);
		m_toGrid.setColor(fromColor);
		m_baseColor1 = toColor;
		m_baseColor2 = fromColor;
	}

	/**
	 * Shows the From/To labels and preview buttons in the color-blend panel; updateFillPanelType
	 * pairs this call with removeCustomCtrls.
	 */
	public void addPreviewButtons() {
		m_panelFillType.add(label10);
		label10.reshape(3,52,70,13);
		m_panelFillType.add(label11);
		label11.reshape(3,82,70,13);
		m_panelFillType.add(m_fromButton);
		m_fromButton.reshape(85, 52, 36, 20);
		m_panelFillType.add(m_toButton);
		m_toButton.reshape(85, 80, 36, 20);
	}

/**
 * In AWT, removing a component that is not a child of the panel has no effect, so calling this
 * before the buttons were ever added changes nothing.
 */
public void removePreviewButtons() {
	m_panelFillType.remove(label10);
	m_panelFillType.remove(label11);
	m_panelFillType.remove(m_fromButton);
	m_panelFillType.remove(m_toButton);
}

/**
 * Acts only for fill type 2. It copies the custom panel's first and last colors onto the grids and
 * base colors, so two-color mode starts from the ends of the custom blend.
 */
public void setTwoColorButtons() {
	if (m_dlgFill.getFillType() == 2) { 
		// get base colors from custom and save
		Color[] baseColors = m_customFillPanel.getCustomFill().getFillColors();
		Color toColor = baseColors[0];
		Color fromColor = baseColors[baseColors.length - 1];
		m_fromGrid.setColor(toColor);
		m_toGrid.setColor(fromColor);
		m_baseColor1 = toColor;
		m_baseColor2 = fromColor;
	}	
}

	/**
	 * Adds the custom stop editor and refreshes the preview at once so it shows the custom colors.
	 */
	public void addCustomCtrls() {
		m_panelFillType.add(m_customFillPanel);
		updateFillPanel(false);
	}
	
	public void removeCustomCtrls() {
		m_panelFillType.remove(m_customFillPanel);
	}

    /**
     * Centers the dialog over its parent's bounds before showing it. For example, a 600x400 parent
     * at (100,50) with a 455x340 dialog gives x = 100 + 145/2 = 172 and y = 50 + 60/2 = 80.
     */
    public void show() {
        Rectangle rect = getParent().bounds();
        Rectangle dlgRect = bounds();
        move(rect.x + (rect.width - dlgRect.width) / 2, rect.y + (rect.height - dlgRect.height) / 2);
        super.show();
    }

	/**
	 * Wakes one thread waiting on this dialog's monitor; the method must be synchronized to call
	 * notify.
	 */
	public synchronized void wakeUp() {
		notify();
	}
	
	public synchronized boolean action(Event event, Object object) {
		return super.action(event, object);
	}

	/**
	 * Central dispatcher. Action events on OK, Cancel, the radios, the type combo and the spinners
	 * each end in a preview refresh; spinner events are first forwarded to the spinner itself and
	 * use the delayed repaint. A mouse-up on the preview sets the angle for Linear, or for
	 * Conical/Radial with Shift held, and sets the center offset for Conical, Radial or Square
	 * without Shift.
	 */
	public boolean handleEvent(Event event) {
		if (event.id == Event.ACTION_EVENT && event.target == m_OK) {
			onOK(event);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_cancel) {
			onCancel(event);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_customRadio) {
			updateFillPanelType();
			updateFillPanel(false);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_twoClrRadio) {
			updateFillPanelType();
			updateFillPanel(false);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target ==  m_typeCombo) {
			onTypeCombo();
			updateFillPanel(false);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_XOffsetSpin ) {
			m_XOffsetSpin.handleEvent( event);				
			updateFillPanel(true);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_YOffsetSpin ) {
			m_YOffsetSpin.handleEvent( event);				
			updateFillPanel(true);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_stepsSpin ) {
			m_stepsSpin.handleEvent( event);								
			updateFillPanel(true);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_edgePadSpin ) {
			m_edgePadSpin.handleEvent( event);								
			updateFillPanel(true);
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_angleSpin ) {
			m_angleSpin.handleEvent( event);									
			updateFillPanel(true);
			return true;
		} else if (event instanceof PropertyChangeEvent) {
			updateFillPanel(false);
		} else if (event.id == Event.MOUSE_UP && event.target == m_dlgFillPanel &&
				   m_dlgFill.getSubFillType() == 1) {
			onManualAngle(event);
			updateFillPanel(false);
			return true;
		} else if (event.id == Event.MOUSE_UP && event.target == m_dlgFillPanel && 
				   (m_dlgFill.getSubFillType() == 3 || m_dlgFill.getSubFillType() == 2)
				   && !event.shiftDown()) {
			onManualOffset(event);
			updateFillPanel(false);
			return true;
		} else if (event.id == Event.MOUSE_UP && event.target == m_dlgFillPanel && 
				   m_dlgFill.getSubFillType() == 4
				   && !event.shiftDown()) {
			onManualOffset(event);
			updateFillPanel(false);
			return true;
		} else if (event.id == Event.MOUSE_UP && event.target == m_dlgFillPanel &&
				  (m_dlgFill.getSubFillType() == 3 || m_dlgFill.getSubFillType() == 2)
				   && event.shiftDown()) {
			onManualAngle(event);
			updateFillPanel(false);
			return true;
		} else if (event.id == Event.KEY_RELEASE && event.key == Event.DELETE) {
				m_customFillPanel.deleteArrow();
				return true;
		} else if (event.id == Event.WINDOW_DESTROY) {
			super.hide();
			return true;
		} 
		return super.handleEvent(event);
	}
	
	/**
	 * Sends the event straight to handleEvent and returns its result, skipping AWT's default
	 * forwarding of unhandled events to the parent container.
	 */
	public boolean postEvent(Event event) {
		boolean handled = handleEvent(event);
		return handled;
	}
	
	/**
	 * A CUIDialog target only receives the fill. Any other target also has each selected
	 * BaseAttributeI component passed through m_parentView.update and, for a ToolView, the
	 * selection rectangle repainted before the dialog closes.
	 */
	public void onOK(Event event) {
		if (m_FilledObj instanceof CUIDialog) {
			m_FilledObj.setFill(getNewFill());
			super.clickedOK();
		} else {
		m_FilledObj.setFill(getNewFill());
		Selection selection =    m_parentView.getContainer().getSelection();
		if (selection != null && selection.getCount() > 0) {
			ComponentEnum componentenum = selection.getComponentEnum();
			while (componentenum.hasMoreElements()) { 
				Component component = (Component)componentenum.nextElement();
				if (component instanceof BaseAttributeI)
					m_parentView.update(null, component); // update color 
			}
		}
		if ( m_parentView != null)
		{
			if ( m_parentView.getSelectionCount() > 0 && m_parentView instanceof ToolView)
			{		   
				Rectangle rect = ((ToolView) m_parentView).getSelectionRectangle();
				((ToolView) m_parentView).repaint(rect.x, rect.y, rect.width, rect.height);
			}
		}
		super.clickedOK();
	   }
	}
	
	public void onCancel(Event event) {
		super.clickedCancel();
	}
	
	/**
	 * Writes the subtype, then copies the fill into a new Fill with the same values; the color
	 * count argument comes from the color array's length.
	 */
	public void onTypeCombo() {
		if (m_typeCombo.getSelectedItem().equals("Linear"))
			m_dlgFill.setSubFillType(1);
		else if (m_typeCombo.getSelectedItem().equals("Conical"))
			m_dlgFill.setSubFillType(3);
		else if (m_typeCombo.getSelectedItem().equals("Radial"))
			m_dlgFill.setSubFillType(2);
		else if (m_typeCombo.getSelectedItem().equals("Square"))
			m_dlgFill.setSubFillType(4);
		m_dlgFill = new Fill(m_dlgFill.getFillType(),
							m_dlgFill.getSubFillType(),
							m_dlgFill.getFillColors().length,
							m_dlgFill.getFillColors(),
							m_dlgFill.getFillColorPos(),
							m_dlgFill.getFillXOffset(),
							m_dlgFill.getFillYOffset(),
							m_dlgFill.getFillAngle(), 
							m_dlgFill.getFillSteps(), 
							m_dlgFill.getFillEdgePad());

	}
	
	/**
	 * Turns a click on the preview into center offsets measured from the panel's middle, with x
	 * growing right and y growing up. For the 85x74 preview the half sizes are 42 and 37, so a
	 * click at (30,20) gives x -12 and y 17; with Ctrl held both snap to tens, giving -10 and 20.
	 */
	public void onManualOffset(Event event) {	
		int mX = event.x;
		int mY = event.y;
		Rectangle bounds = m_dlgFillPanel.bounds();
		if (!(event.controlDown())) {
			// left of center
			if (mX < (bounds.width / 2)) 
			{
				int diff = (bounds.width / 2) - mX;
				//set x numbox to (-x)
				m_XOffsetSpin.setCurrent(-diff);
			}
			// right of center
			else if (mX >= (bounds.width /2))	
			{
				int diff = mX - (bounds.width / 2);
				//set x numbox to (+x)
				m_XOffsetSpin.setCurrent(diff);
			}	
			// above center
			if (mY < (bounds.height / 2))
			{
				int diff = (bounds.height / 2) - mY;
				//set y numbox to (+y)
				m_YOffsetSpin.setCurrent(diff);
			}
			// below center
			else if (mY >= (bounds.height / 2))
			{
				int diff = mY - (bounds.height / 2);
				//set y numbox to (-y)
				m_YOffsetSpin.setCurrent(-diff);
			}
		} else if (event.controlDown()) {
			// left of center, snapped to tens
			if (mX < (bounds.width / 2)) 
			{
				int diff = (bounds.width / 2) - mX;
				int diff2 = 0;
				diff2 = roundToNearestTen(diff);
				//set x numbox to (-x)
				m_XOffsetSpin.setCurrent(-diff2);
			}
			// right of center
			else if (mX >= (bounds.width /2))	
			{
				int diff = (mX - (bounds.width / 2));
				int diff2 = roundToNearestTen(diff);
				//set x numbox to (+x)
				m_XOffsetSpin.setCurrent(diff2);
			}	
			// above center
			if (mY < (bounds.height / 2))
			{
				int diff = (bounds.height / 2) - mY;
				int diff2 = roundToNearestTen(diff);
				//set y numbox to (+y)
				m_YOffsetSpin.setCurrent(diff2);
			}
			// below center
			else if (mY >= (bounds.height / 2))
			{
				int diff = mY - (bounds.height / 2);
				int diff2 = roundToNearestTen(diff);
				//set y numbox to (-y)
				m_YOffsetSpin.setCurrent(-diff2);
			}
		}
	}
	
    /**
     * Rounds a non-negative value to the nearest ten, with a units digit of 5 or more rounding up:
     * 23 gives 20, 25 and 27 give 30, and 40 stays 40. val / 10 is integer division before the
     * result is widened to double.
     */
    public int roundToNearestTen(int val) {
        double dVal;
        int unitsInt;
    	dVal = val / 10;
    	unitsInt = val % 10;
    	if (unitsInt == 0)
    		return val;
    	if (unitsInt < 5)
    		return ((int) dVal * 10);
    	else if (unitsInt >= 5)
    		return ((int) (dVal + 1.0) * 10);
    	else
    		return val;
    }
    
    /**
     * Converts a click on the preview into an angle in degrees, counterclockwise from the right of
     * center, with fractions truncated. With center (42,37), a click at (60,20) gives
     * atan2(17,-18) of about 136.6, so 180 - 136 = 44. A click at (60,50) gives atan2(13,18) of
     * about 35.8, so 180 + (360 - 215) = 325.
     */
    public void onManualAngle(Event event) {
		int originX, originY;
		int angle = 0;	
		Rectangle rect = m_dlgFillPanel.bounds();
		originX = rect.width / 2;
		originY = rect.height / 2;

		// angle is measured counterclockwise from the right of the center
		// upper half
		if (event.x < originX && event.y < originY ||
		    event.x > originX && event.y < originY) 
		{
			double dAngle =
				  Math.atan2(((double) originY - event.y),	// + y
							 ((double) originX - event.x))
				  * 180 / Math.PI;
			int iAngle = new Double(dAngle).intValue();
			angle = 180 - iAngle;
		}
		// lower half
		else if (event.x < originX && event.y > originY ||
				 event.x > originX && event.y > originY) 
		{
			double dAngle =
				  Math.atan2(((double) event.y - originY),	// + y
							 ((double) event.x - originX))
				  * 180 / Math.PI;
			int iAngle = new Double(dAngle).intValue();
			iAngle += 180;
			angle = 180 + (360 - iAngle);
		}	
		if ((angle > 360) || (angle < 0))
			angle = 0;
		// A click exactly on a center line skips both branches and leaves 0. On the horizontal
		// line left of center that becomes 180, while points on the vertical line stay 0.
		if (angle == 0 && event.x < originX)
			angle = 180;

		m_angleSpin.setCurrent(angle);
	}
    
	/**
	 * redraw true asks for a repaint within 1000 ms and is used for spinner changes; false asks
	 * for a repaint at once. In both cases the fill is first rebuilt from the controls.
	 */
	public void updateFillPanel(boolean redraw) {
		m_dlgFillPanel.setFill(updateDialogFill());
		Rectangle bounds = m_dlgFillPanel.bounds();
		if (redraw)
			m_dlgFillPanel.repaint(1000, 0, 0, bounds.width, bounds.height);
		else 
			m_dlgFillPanel.repaint(0, 0, bounds.width, bounds.height);
		m_dlgFillPanel.show();
	}
	
	/**
	 * In two-color mode, stop 0 comes from the From grid and stop 1 from the To grid; in custom
	 * mode the custom panel's colors are used. If neither radio is on, the previous m_colors is
	 * written back unchanged.
	 */
	public void updateColors() {
		if (m_twoClrRadio.getState() == true) {
			Color[] colors = new Color[2];
			colors[0] = m_fromGrid.getSelectedColor();
			colors[1] = m_toGrid.getSelectedColor();
			m_colors = colors;
		} else if (m_customRadio.getState() == true) {
			m_colors = m_customFillPanel.getCustomFill().getFillColors();
		}
		m_dlgFill.setFillColors(m_colors);
	}
	
	/**
	 * Two-color stops sit at 0 and 100; custom mode takes the custom panel's positions.
	 */
	public void updateColorPos() {
		if (m_twoClrRadio.getState() == true) {
			int[] colorPos = new int[2];
			colorPos[0] = 0;
			colorPos[1] = 100;
			m_colorPos = colorPos;
		} else if (m_customRadio.getState() == true) {
			m_colorPos = m_customFillPanel.getCustomFill().getFillColorPos();
		}
		m_dlgFill.setFillColorPos(m_colorPos);
	}
	
	/**
	 * Same first/last split as initButtons: stop 0 goes to the From grid and base1, the last stop
	 * to the To grid and base2.
	 */
	public void updateBaseColors(Color[] baseColors) {
		Color toColor = baseColors[0];
		Color fromColor = baseColors[baseColors.length - 1];
		m_baseColor1 = baseColors[0];
		m_baseColor2 = baseColors[baseColors.length - 1];
		m_fromGrid.setColor(toColor);
		m_toGrid.setColor(fromColor);
	}
	
	/**
	 * Puts the custom panel's stops straight into the working fill and refreshes. If Custom is
	 * selected, updateDialogFill reads them again from the custom panel.
	 */
	public void setCustomFill() {
		m_dlgFill.setFillColors(m_customFillPanel.getCustomFill().getFillColors());
		m_dlgFill.setFillColorPos(m_customFillPanel.getCustomFill().getFillColorPos());
		updateFillPanel(false);
	}
	
	/**
	 * Pulls every control into m_dlgFill, then replaces it with a newly built Fill. The offsets,
	 * angle, steps and edge pad come from the spinners, cast to int. Callers must use the returned
	 * object, since the old one is dropped.
	 */
	public Fill updateDialogFill() {
		// update colors
		updateColors();
		// update colorPos
		updateColorPos();
		
		m_dlgFill.setFillXOffset((int)m_XOffsetSpin.getCurrent());
		m_dlgFill.setFillYOffset((int)m_YOffsetSpin.getCurrent());
		m_dlgFill.setFillAngle((int)m_angleSpin.getCurrent());
		m_dlgFill.setFillSteps((int)m_stepsSpin.getCurrent());
		m_dlgFill.setFillEdgePad((int)m_edgePadSpin.getCurrent());
		// set colors and colorPos for two color state
		if (m_twoClrRadio.getState() == true) {
			Color[] colors = new Color[2];
			colors[0] = m_fromGrid.getSelectedColor();
			colors[1] = m_toGrid.getSelectedColor();
			m_colors = colors;
			int[] colorPos = new int[2];
			colorPos[0] = 0;
			colorPos[1] = 100;
			m_dlgFill = new Fill(m_dlgFill.getFillType(),
							m_dlgFill.getSubFillType(),
							m_dlgFill.getFillColors().length,
							colors,
							colorPos,
							m_dlgFill.getFillXOffset(),
							m_dlgFill.getFillYOffset(),
							m_dlgFill.getFillAngle(), 
							m_dlgFill.getFillSteps(), 
							m_dlgFill.getFillEdgePad());
		} else if (m_customRadio.getState() == true) {
			// rebuild the fill from the custom colors already set on it
			m_dlgFill = new Fill(m_dlgFill.getFillType(),
					m_dlgFill.getSubFillType(),
					m_dlgFill.getFillColors().length,
					m_dlgFill.getFillColors(),
					m_dlgFill.getFillColorPos(),
					m_dlgFill.getFillXOffset(),
					m_dlgFill.getFillYOffset(),
					m_dlgFill.getFillAngle(), 
					m_dlgFill.getFillSteps(), 
					m_dlgFill.getFillEdgePad());
		}
		return m_dlgFill;
	}

	/**
	 * Builds a separate Fill from the working one for the target object, so when later dialog
	 * edits replace m_dlgFill the object's Fill is not replaced. The color and position arrays are
	 * passed as the getters return them.
	 */
	public Fill getNewFill() {
	Fill dialogFill = new Fill(m_dlgFill.getFillType(),
						m_dlgFill.getSubFillType(),
						m_dlgFill.getFillColors().length,
						m_dlgFill.getFillColors(),
						m_dlgFill.getFillColorPos(),
						m_dlgFill.getFillXOffset(),
						m_dlgFill.getFillYOffset(),
						m_dlgFill.getFillAngle(), 
						m_dlgFill.getFillSteps(), 
						m_dlgFill.getFillEdgePad());
	return dialogFill;
	}
	
	/**
	 * Swaps the contents of the color-blend panel to match the current radio; if no radio is
	 * current nothing changes.
	 */
	public void updateFillPanelType() {
		if (group1.getCurrent() == m_twoClrRadio) {
			removeCustomCtrls();
			addPreviewButtons();
		} else if (group1.getCurrent() == m_customRadio) {
			removePreviewButtons();
			addCustomCtrls();
		}
	}
}
