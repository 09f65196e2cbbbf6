/*
 * A settings panel that lets the user choose the desktop background and text colors, a font size,
 * a clock display mode and 12 or 24 hour time, passing each choice to the DisplayPanel given to
 * the constructor. Child components are built on the first paint rather than in the constructor,
 * and every paint then positions them with one of two fixed layouts, picked by whether the panel
 * is at least MIN_PANEL_WIDTH wide. paint also draws the static labels and group boxes, while
 * handleEvent routes color grid changes and Choice or Checkbox actions to the matching
 * DisplayPanel setter. Until the first paint the component fields are still null.
 */
package unnamed;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.ColorGrid;
import corel.af.ui.GraphicsUtility;
import corel.af.ui.PreviewButton;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

public class DesktopPropertiesPanel extends Panel
{
	private Frame				m_ParentFrame;
	private DisplayPanel		m_ParentPanel;
	private ColorGrid			m_BackgroundColorGrid;
	private PreviewButton		m_BackgroundColorPreview;
	private ColorGrid			m_TextColorGrid;
	private PreviewButton		m_TextPreviewButton;
	private final int			NUMBER_OF_CELLS = 21;
	private final int			CELLHEIGHT_WIDTH = 12;
	private final int			MAX_CELLS_HIGH = 4;
	private final int			MAX_CELLS_WIDTH = 3;

	/**
	 * Checked by both placeComponents and paint: at 188 or wider the preview buttons and font
	 * combo sit to the right of their labels at x 115, while narrower panels stack them at x 25
	 * just below each label.
	 */
	private final int			MIN_PANEL_WIDTH = 188;

	private Choice m_FontSizeCombo;
	private Choice m_ClockSettingsCombo;

	/**
	 * Guards addComponents so the children are added only once; clearing it after the first paint
	 * keeps later repaints from adding duplicate grids, combos and checkboxes.
	 */
	private boolean	m_bFirstPaint = true;

	private Checkbox	m_Clock12Mode;
	private Checkbox	m_Clock24Mode;
	private CheckboxGroup m_ClockModeGroup;

	/**
	 * Both color grids are built from these 23 colors; the Color(int) constructor ignores the top
	 * byte, so every entry is opaque.
	 */
	public  final static Color DESKTOP_PALETTE[] = 
	{
		Color.white,
		Color.black,
		Color.red, 
		new Color(0xffffffd9),
		new Color(0xffffff80),
		new Color(0xff80ff80),
		new Color(0xff80ffff),
		Color.blue,
		new Color(0xff0000a0),
		new Color(0xff8080ff),
		new Color(0xff400000),
		new Color(0xff003900),
		new Color(0xff6a6a35),
		new Color(0xffff8080),
		new Color(0xff408080),
		new Color(0xffc80000),
		new Color(0xffc00000),
		Color.gray,
		new Color(0xffff8000),
		new Color(0xffffff00),
		new Color(0xff8000ff),
		new Color(0xff800000),
		new Color(0xffffd3a8)
	};
			
	public DesktopPropertiesPanel(Frame ParentFrame, DisplayPanel ParentPanel)
	{
		// With no layout manager, positions come only from the explicit reshape calls in
		// placeComponents.
		this.setLayout(null);
		m_ParentFrame = ParentFrame;
		m_ParentPanel = ParentPanel;
	}

	/**
	 * Invalidating and repainting on every resize makes paint run placeComponents again with the
	 * new width, so crossing MIN_PANEL_WIDTH switches layouts.
	 */
	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);
		invalidate();
		this.repaint();
	}

	///////////////////////////////////////////////////////////////////
	// Adds components to the panel
	private void addComponents()
	{
		// create the color grid
		m_BackgroundColorGrid = new ColorGrid(
							DESKTOP_PALETTE,	
							CELLHEIGHT_WIDTH, 
							CELLHEIGHT_WIDTH, 
							MAX_CELLS_HIGH, 
							MAX_CELLS_WIDTH,
							1,											// cells will touch
							true, false);

		// Add the color grid to the panel
		this.add(m_BackgroundColorGrid);
		m_BackgroundColorPreview = new PreviewButton(m_BackgroundColorGrid);
		this.add(m_BackgroundColorPreview);

		m_TextColorGrid = new ColorGrid(
							DESKTOP_PALETTE,	
							CELLHEIGHT_WIDTH, 
							CELLHEIGHT_WIDTH, 
							MAX_CELLS_HIGH, 
							MAX_CELLS_WIDTH,
							1,											// cells will touch
							true, false);

		// Add the color grid to the panel
		this.add(m_TextColorGrid);
		m_TextPreviewButton = new PreviewButton(m_TextColorGrid);
		this.add(m_TextPreviewButton);

		// Add Font Size Combo
		m_FontSizeCombo = new Choice();
		this.add(m_FontSizeCombo);
		
		Integer FontSize = new Integer(0);

		// step size to populate font sizes
		final int FONT_SIZE_STEP = 4;

		// Produces the items 8, 12, 16, 20, 24 and 28; the next step, 32, exceeds 30 and ends the
		// loop.
		for(int i = 8; i <= 30; i += FONT_SIZE_STEP)
		{
			FontSize = new Integer(i);
			// toString(i) is the static Integer method, so the text is the loop value i, not the
			// value held in FontSize.
			String	strFontSize = new String(FontSize.toString(i));
			m_FontSizeCombo.addItem(strFontSize);
		}

		// The current size is matched by item text, so only a size from the list above, such as
		// 12, can be shown as selected.
		Integer	CurrFontSize = new Integer(m_ParentPanel.getFontSize());			// get the current font size
		m_FontSizeCombo.select(CurrFontSize.toString());
		m_FontSizeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));	// set our font to Dialog Plain 12

		m_ClockSettingsCombo = new Choice();	// Add Clock Settings Combo
		this.add(m_ClockSettingsCombo);

		// 0=full, 1=time & date, 2=day & time, 3=time only, 4=date only, 5=no clock
		m_ClockSettingsCombo.addItem("Full Display");
		// handleEvent passes getSelectedIndex straight to setClockMode, so the order of these
		// items fixes which mode each one sends.
		m_ClockSettingsCombo.addItem("Time and Date");
		m_ClockSettingsCombo.addItem("Day and Time");
		m_ClockSettingsCombo.addItem("Time only");
		m_ClockSettingsCombo.addItem("Date only");
		m_ClockSettingsCombo.addItem("No Clock");


		m_ClockSettingsCombo.setFont(new Font("Dialog", Font.PLAIN, 12));

		/////////////////////////////
		// Add Clock check boxes
		////////////////////////////

		m_ClockModeGroup = new CheckboxGroup();
		// The shared group makes the two boxes exclusive; 12 Hour starts checked whatever mode the
		// DisplayPanel currently uses.
		m_Clock12Mode = new Checkbox("12 Hour", m_ClockModeGroup, true);
		m_Clock24Mode = new Checkbox("24 Hour", m_ClockModeGroup, false);

		this.add(m_Clock12Mode);
		this.add(m_Clock24Mode);

		m_Clock12Mode.setFont(new Font("Dialog", Font.PLAIN, 12));
		m_Clock24Mode.setFont(new Font("Dialog", Font.PLAIN, 12));

		m_Clock12Mode.setBackground(Color.lightGray);
		m_Clock24Mode.setBackground(Color.lightGray);

					// set background color
		m_BackgroundColorGrid.setColor(m_ParentPanel.getBackgroundColor());

					// set foreground color
		m_TextColorGrid.setColor(m_ParentPanel.getForegroundColor());

		// Set the background color of the panel
		this.setBackground(Color.lightGray);
	}

	private void placeComponents()
	{
		if (this.bounds().width >= MIN_PANEL_WIDTH)
		{
			m_BackgroundColorPreview.reshape(115, 23, 40, 20);

			m_TextPreviewButton.reshape(115, 63, 40, 20);
	
			m_FontSizeCombo.reshape(115, 103, 40, 130);
	
			m_ClockSettingsCombo.reshape(22, 195, 100, 130);
	
			m_Clock12Mode.reshape(20, 225, 65, 30);
			m_Clock24Mode.reshape(90, 225, 65, 30);
		}
		else
		{
			m_BackgroundColorPreview.reshape(25, 40, 40, 20);

			m_TextPreviewButton.reshape(25, 85, 40, 20);
	
			m_FontSizeCombo.reshape(25, 130, 40, 130);
	
			// In the narrow layout the clock combo stretches with the panel, leaving 40 pixels; a
			// 150 wide panel gives it 110.
			m_ClockSettingsCombo.reshape(22, 205, this.bounds().width-40, 130);
	
			m_Clock12Mode.reshape(25, 235, 65, 29);
			m_Clock24Mode.reshape(25, 256, 65, 30);
		}

	}

	///////////////////////////////////////////////////////////////////
	// Paint
	public void paint(Graphics g)
	{
		if (m_bFirstPaint)
		{
			addComponents();
			m_bFirstPaint = false;
		}

		// Positions are set before super.paint so the children are drawn where this layout puts
		// them on the same pass.
		placeComponents();		
		super.paint(g);

		g.setFont(new Font("Dialog", Font.PLAIN, 12));

		if (this.bounds().width >= MIN_PANEL_WIDTH)
		{
			g.drawString(new String("Desktop Color"), 15, 33);

			g.drawString(new String("Text Color"), 15, 73);

			g.drawString(new String("Font Size"), 15, 113);
	
			g.setColor(Color.lightGray);

			GraphicsUtility.drawGroupBox(g, "Clock Settings:", 5, 168, 160, 90);

			GraphicsUtility.drawGroupBox(g, "General Settings:", 5, 8, 160, 135);
		}
		else
		{
			g.drawString(new String("Desktop Color"), 15, 33);

			g.drawString(new String("Text Color"), 15, 78);

			g.drawString(new String("Font Size"), 15, 123);
	
			g.setColor(Color.lightGray);
	
			// Below a width of 130 the group boxes keep a fixed width of 130 instead of width
			// minus 20, so a 120 wide panel still gets 130 wide boxes.
			if (this.bounds().width < 130)
			{
				GraphicsUtility.drawGroupBox(g, "Clock Settings:", 5, 180, 130, 110);

				GraphicsUtility.drawGroupBox(g, "General Settings:", 5, 5, 130, 163);
			}
			else
			{
				GraphicsUtility.drawGroupBox(g, "Clock Settings:", 5, 180, this.bounds().width-20, 110);
	
				GraphicsUtility.drawGroupBox(g, "General Settings:", 5, 5, this.bounds().width-20, 163);
			}
		}
	}

	///////////////////////////////////////////////////////////////////
	// Handle Event
	public boolean handleEvent(Event event)
	{

		// A property change of any type from a grid is consumed here, but only a COLOR change
		// updates the DisplayPanel.
		if (event.target == m_BackgroundColorGrid && 
			event instanceof PropertyChangeEvent)
		{
			if(((PropertyChangeEvent)event).m_nType == PropertyChangeEvent.COLOR)
			m_ParentPanel.setBackgroundColor(((PropertyChangeEvent)event).m_Color);
			return true;
		}

		if (event.target == m_TextColorGrid && 
			event instanceof PropertyChangeEvent)
		{
			if(((PropertyChangeEvent)event).m_nType == PropertyChangeEvent.COLOR)
				m_ParentPanel.setForegroundColor(((PropertyChangeEvent)event).m_Color);
			return true;
		}

		if (event.id == Event.ACTION_EVENT &&
			event.target == m_FontSizeCombo)
		{									// grab the font size
			// The selected item is always one of the numeric strings added in addComponents, so
			// parsing it into an Integer succeeds.
			Integer nSize = new Integer(m_FontSizeCombo.getSelectedItem());

			m_ParentPanel.setFontSize(nSize);
			return true;
		}

		if (event.id == Event.ACTION_EVENT &&
			event.target == m_ClockSettingsCombo)
		{
			// 0=full, 1=time & date, 2=day & time, 3=time only, 4=date only, 5=no clock
			m_ParentPanel.setClockMode(m_ClockSettingsCombo.getSelectedIndex());
			return true;
		}

		if (event.id == Event.ACTION_EVENT &&
			event.target == m_Clock12Mode)
		{
			// The 12 Hour box sends 0 and the 24 Hour box sends 1 to setClock12HourMode.
			m_ParentPanel.setClock12HourMode(0);
			return true;
		}

		if (event.id == Event.ACTION_EVENT &&
			event.target == m_Clock24Mode)
		{
			m_ParentPanel.setClock12HourMode(1);
			return true;
		}

		// Events not matched above go to the default Panel handling.
		return super.handleEvent(event);
	}
}
