package corel.common.drawtools.ui;

import corel.af.advgraphics.Fill;
import corel.af.events.PropertyChangeEvent;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

public class CustomFillPanel extends DialogPanel
{

	/** Constructor
	 *
	 *	@param f  the initial <CODE>Fill</CODE>
	 *	@param p  the parent dialog to the panel
	 *	@param c  the parent frame
	 *	@param w the width of the fill preview panel
	 *	@param h the height of the fill preview panel
	 *
	 **/
	public CustomFillPanel(Fill f, DrawFillDialog p, Frame c, int w, int h)
	{

		// Set panel layout to absolute layout (no layout)

		this.setLayout(null);

		// Save the frame

		m_frame = c;

		// Create color grid

		m_palette = createDefaultPalette();
		// An 18 by 18 pixel grid of 6 by 8 cells, giving 48 of the 216 palette colours.
		m_colorGrid = new ColorGrid(m_palette, 18, 18,
								6, 8, 0, true, false);
		add(m_colorGrid);

		// Set the panel's size

		setValues();

		// Save the parent

		m_parent = p;

		// Save the width of the preview panel

		m_fillPanelWidth = w;

		// Save the height of the preview panel

		m_fillPanelHeight = h;

		// Create the position spin box label

		m_posLabel = new Label("Position:");
		// Style 0 is Font.PLAIN.
		m_posLabel.setFont(new Font("Dialog", Font.PLAIN, 10));

		// Create the position spin box
		m_positionSpin = new NumBox((double)0, (double)99, (double)0, (double)1, 3);
		// The spinner allows 0 to 99 in steps of 1, but onPositionSpin clamps the value to 1
		// through 99.
		m_positionSpin.setFont(new Font("Dialog", Font.PLAIN, 10));

		// Save the parent dialog

		m_parent = p;

		// Set the custom fill

		setInitFill(f);

		// Create the fill preview panel

		m_FillPanel = new CUIFillPreviewPanel(m_fillPanelWidth, m_fillPanelHeight, this);
		// setInitFill must have run first, or m_customFill would still be null here.
		m_FillPanel.setFill(m_customFill);

		/* add custom fill positions bar */

		addCustomFillPos();
		// The fill panel width must be set before this call, because CustomFillPositions is built
		// with it.
		m_customFillPos.reshape(15,82, m_fillPanelWidth, 6);

		/* position the color grid */

		Dimension size = m_colorGrid.size();
		// The grid is placed to the right of the preview, with a 30-pixel margin.
		m_colorGrid.reshape(m_fillPanelWidth + 30, 10, size.width, size.height);

		/* create edit Colors button -- on Windows only */

		if( System.getProperty("os.name").indexOf("Windows") != -1 )
		{
			// On other systems m_editColors stays null, so the handleEvent comparison never
			// matches it.
			m_editColors = new Button("Colors...");
			m_editColors.setFont(new Font("Dialog", Font.PLAIN, 10));
			add(m_editColors);
			m_editColors.reshape(160, 50, 75, 25);
		}

		/* add the position spin box & its label */

		add(m_positionSpin);
		m_positionSpin.reshape(80, 50, 70, 25);
		add(m_posLabel);
		m_posLabel.reshape(10, 50, 65, 18);

		/* add the panels to the dialog */
		add(m_FillPanel);
		m_FillPanel.reshape(10,45, m_fillPanelWidth, m_fillPanelHeight);
	}

	/** Sets the size of the panel*/
	protected void setValues()
	{
		// A fixed size is needed because the panel uses a null layout.
		reshape(0, 0, 551, 165);
	}

	/** Creates the palette*/
	static Color[]  createDefaultPalette()
	{
		// Steps of 0x33 give 6 levels per channel: 0xFF, 0xCC, 0x99, 0x66, 0x33 and 0. 6 cubed is
		// 216, which fills the array exactly.
		final int incVal = 0x33;
		int k = 0;
		Color[] palette = new Color[216];

		/* Create 216 "browser-safe" palette */

		for(int i = 0xFF; i >= 0; i -= incVal)
		{
			for(int j = 0xFF; j >= 0; j -= incVal)
			{
			    for(int m = 0xFF; m >= 0; m -= incVal)
				{
				    // Blue changes slowest and red fastest, so entry 0 is white and entry 215 is
				    // black.
				    palette[k++] = new Color(m, j, i);
				}
			}
		}

		return palette;
	}

	/** Sets the initial fill
	 *
	 *	@param		fill	the <CODE>Fill</CODE> to be set
	 */
	public void setInitFill(Fill fill)
	{
		// The fill is rebuilt as type 2, subtype 1 with the given colours and positions, and other
		// fields fixed.
		m_customFill = new Fill(2, 1, fill.getFillColors().length,
			fill.getFillColors(), fill.getFillColorPos(), 0, 0, 0, 50, 0);
	}

	/** Gets the positions of the custom fill
	 *
	 */
	public int[] getCustomPositions()
	{
	    return m_customFill.getFillColorPos();
	}

	/** Gets the fill colors of the custom fill
	 *
	 */
	public Color[] getCustomColors()
	{
	     return m_customFill.getFillColors();
	}

	 public void addCustomFillPos()
	 {
		// With fewer than 3 colours there are no middle stops, so the bar is built empty.
		if(m_customFill.getNoOfFillColors() < 3)
		{
			m_customFillPos = new CustomFillPositions(m_fillPanelWidth, 6,
												null, null, this);

			// This can never be true inside this branch.
			if(m_customFill.getNoOfFillColors() > 2)
				m_customFillPos.setGuideline(true);
		}
		else
		{
			m_customFillPos = new CustomFillPositions(m_fillPanelWidth, 6,
				getCustomPositions(), getCustomColors(), this);

			if(m_customFill.getNoOfFillColors() > 2)
				m_customFillPos.setGuideline(true);
		}

		add(m_customFillPos);
	 }

	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);
	}

	/** Updates the fill on the panel
	 *
	 *	@param		bDelayRepaint	if false, immediately update panel
	 *
	 */
	public void updatePanel(boolean bDelayRepaint)
	{

		Rectangle rect = m_FillPanel.bounds();

		// When the repaint is delayed, it is requested within 1000 ms so bursts of spinner changes
		// can merge.
		if(bDelayRepaint == false)
			m_FillPanel.repaint(0, 0, rect.width, rect.height);
		else
	        m_FillPanel.repaint(1000, 0, 0, rect.width, rect.height);
	 }

	/** Paints the panel
	 *
	 *	@param		g		the <CODE>Graphics</CODE> property to paint with
	 *
	  */
	public void paint(Graphics g)
	{
		super.paint(g);
	}

	public void updateColors()
	{
	}

	public void setColorFromPalette(Color color)
	{
		m_customFillPos.setNewColorFromPalette(color);
	}

	/** Sets the new base colors chosen from the palette
	 *
	 *	@param		index	the index of the colors
	 *	@param		color	the new color
	 *
	 */
	public void setNewBaseColorFromPalette(int index, Color color)
	{
		Color tempColorArray[] = m_customFill.getFillColors();

		// Only index 0, the start, and 100, the end, are handled; any other index is ignored.
		if (index == 0)
		{
			tempColorArray[0] = color;
			m_customFill.setFillColors(tempColorArray);
			updatePanel(false);
			m_parent.updateFillPanel(false);
			m_parent.setNewBaseColor(index, color);
		}
		else
			if (index == 100)
			{
				// 100 maps to the last colour whatever the array length is.
				tempColorArray[tempColorArray.length -1] = color;
				m_customFill.setFillColors(tempColorArray);
				updatePanel(false);
				m_parent.updateFillPanel(false);
				m_parent.setNewBaseColor(index, color);
			}
	}

	public Color getColorFromPosition(int pos)
	{
		Color c;
		Color colorArray[] = m_customFill.getFillColors();

		if(pos == 100)
		{
			// 100 means the end colour; any other value is used directly as an array index and
			// must be in range.
			pos = colorArray.length - 1;
		}

		c = colorArray[pos];

		if(c != null)
		{
			return c;
		}

		return null;
	}

	/** Sets a new fill
	 *
	 *	@param		fill	the <CODE>Fill</CODE> to be set
  	 */
	public void setNewFill(Fill fill)
	{
		// These setters change the old fill before it is rebuilt below; the new Fill keeps its
		// type and subtype.
		m_customFill.setNoOfFillColors(fill.getNoOfFillColors());
		m_customFill.setFillColors(fill.getFillColors());
		m_customFill.setFillColorPos(fill.getFillColorPos());

		/* update the screen -- rebuild the fill with its own
		   type and sub type */

		m_customFill = new Fill( m_customFill.getFillType(),
		m_customFill.getSubFillType(), m_customFill.getNoOfFillColors(),
		m_customFill.getFillColors(), m_customFill.getFillColorPos(),
		0, 0, 0, 50, 0);

		m_FillPanel.setFill(m_customFill);
	}

	/** Sets the color and position of the fill
	 *
	 *	@param		colors		the <CODE>Color</CODE> to set
	 *	@param		positions	the positions of the arrows between the colors
	 *	@param		bDelayRepaint	if false, update panel immediately
	 *
	 */
	public void setColorPos(Color[] colors, int[] positions, boolean bDelayRepaint)
	{
		/* the given colors and positions are the intermediate ones;
			restore the base colors and positions around them
		*/
		Color NewColors[] = makeNewColorArray(colors);
		// The middle stops from the caller are wrapped in the current first and last stops.
		int NewPositions[] = makeNewPositionArray(positions);

		Fill fill = new Fill(2, 1, NewColors.length,
			NewColors, NewPositions, 0, 0, 0, 50, 0);

		// setNewFill reads m_customFill, so it is assigned first.
		m_customFill = fill;
		setNewFill(fill);
		updatePanel(bDelayRepaint);
		m_parent.updateFillPanel(bDelayRepaint);
	}

	/** Creates a new color array
	 *
	 * 	@param  colors the <CODE>Color</CODE> to replace in new color array
	 *	@return	colorArray the new array
	 *
	 */
	public Color[] makeNewColorArray(Color[] colors)
	{
		Color colorArray[];
		Color localArray[] = m_customFill.getFillColors();
		Color fillColorInitial = localArray[0];
		Color fillColorFinal = localArray[localArray.length -1];
		// For example, 2 middle colours give an array of 4: start, the 2 middle colours, then end.
		colorArray = new Color[colors.length + 2];
		colorArray[0] = fillColorInitial;
		colorArray[colorArray.length - 1] = fillColorFinal;

		int k = 0;
		for (int i = 1; i < colorArray.length -1; i++, k++)
		{
			colorArray[i] = colors[k];
		}

		return colorArray;
	}

	/** Creates a new position array
	 *
	 * 	@param  positions the integer positions of arrows
	 *	@return	newPosition the new array
	 *
	 */
	public int[] makeNewPositionArray(int[] positions)
	{
		int newPosition[];
		int localPositions[] = m_customFill.getFillColorPos();
		int fillPositionInitial = localPositions[0];
		int fillPositionFinal = localPositions[localPositions.length -1];
		newPosition = new int[positions.length + 2];
		newPosition[0] = fillPositionInitial;
		newPosition[newPosition.length - 1] = fillPositionFinal;

		int k = 0;

		for (int i = 1; i < newPosition.length -1; i++, k++)
		{
			newPosition[i] = positions[k];
		}

		return newPosition;
	}

	/** Sets a new from the focus arrow
	 *
	 *	@param		c		the <CODE>Color</CODE> to set
  	 */
	public void setColorFromFocusArrow(Color c)
	{
		// Copying through getRGB passes the grid a new Color with the same RGB.
		m_colorGrid.setColor(new Color(c.getRGB()));
	}

	/**  Posts an <CODE>Event</CODE>
	 *
	 *	@param		evt		the <CODE>Event</CODE>to handle
	 *
	 * 	@return		true	if the <CODE>Event</CODE> has been handled
	 *				false	if to be passed on to the superclass
	 *
	 */
	public boolean postEvent(Event evt)
	{
		boolean bResult = false;

		if (evt.id == Event.ACTION_EVENT)
		{
			/* if position spin box was changed */
			if (evt.target == m_positionSpin)
			{
				// Only spinner action events are consumed; all others go to the superclass.
				onPositionSpin();
				m_parent.updateFillPanel(true);
				bResult = true;
			}
		}

		if (!bResult)
		{ // If we havn't handled the event, pass it back to the superclass

			bResult = super.postEvent(evt);
		}

		return bResult;
	}


	/**  Handles events
	 *
	 *	@param		e		the <CODE>Event</CODE> to handle
	 *
	 * 	@return		true	always
	 *
	 */
	public boolean handleEvent(Event e)
	{
		boolean bResult = false;

	    if( (e instanceof PropertyChangeEvent) &&
			( e.target == m_colorGrid ) )
		{
			// Grid picks refresh the parent, while picker events only set the colour.
			m_bColorFromPicker = false;

			setColorFromPalette(m_colorGrid.getSelectedColor());
			m_parent.updateBaseColors(m_customFill.getFillColors());
			m_parent.updateFillPanel(false);
		}
		else
			if ((e instanceof PropertyChangeEvent) &&
				(e.target instanceof SolidClrPickDlg))
			{
				m_bColorFromPicker = true;
				setColorFromPalette(((PropertyChangeEvent)e).getColor());
				bResult = true;
			}
			else
				if (e.id == Event.ACTION_EVENT && e.target == m_editColors)
				{
					onEditColors();
					m_parent.updateBaseColors(m_customFill.getFillColors());
					m_parent.updateFillPanel(false);
					bResult = true;
				}
				//if the Del key was released:
				else
				if (e.id == Event.KEY_RELEASE && e.key == Event.DELETE)
				{
					// Key code 127 is Delete.
					deleteArrow();
					bResult = true;
				}

		if(bResult == false)
		{
			// Every event is reported as handled, so none go to the superclass.
			bResult = true;
		}

		return bResult;

	}

	/** Applies the value of the position spin box
	 **/
	public void onPositionSpin()
	{
		int v;

		// get the current value
		v = (int)m_positionSpin.getCurrent();

		// validate the input range

		if (v > 99)
		{
			// Clamped to 1 through 99, so the spinner's 0 becomes 1 and the base stops at 0 and
			// 100 cannot be selected here.
			v = 99;
		}
		else
			if (v < 1)
			{
				v = 1;
			}

		// no current arrow: add a new one at this position
		if(m_customFillPos.m_currentArrow == null)
		{
			// With no arrow selected, a new one is added before it is moved.
			m_customFillPos.addArrow(m_customFillPos.computePosition(v));
		}

		m_customFillPos.setNewPosition(v);
		m_customFillPos.setNewColorPos(true);
	}

	/** Calls the SolidClrPickDlg when the edit color button is pressed*/

	public void onEditColors()
	{
		SolidClrPickDlg dialog = new SolidClrPickDlg(m_frame, this);
		// show() on a modal dialog blocks until it closes, so handleEvent reads the updated
		// colours afterwards.
		dialog.show();
	}

	/** Sets the integer value of the position spinner
	 *
	 * 	@param		pos		the integer position value to set
	 *
	 */
	public void setNewPosition(int pos)
	{
		m_positionSpin.setCurrent(pos);
	}

	/**  Sets the position of the arrows
	 *
	 *
	 * 	@param		pos		the integer position value to set
	 *
	 */
	public void addManualArrow(int pos)
	{
		m_customFillPos.addManualArrow(pos);
	}

	/** Gets the currently selected color
	 *
	 * 	@return		c 	the <CODE> Color</CODE> that is selected
	 *
	 */
	public Color getCurrentSelectedColor()
	{
		Color c;

		if( m_colorGrid.getSelectedColor() == null)
		{
			// When nothing is selected, black is returned.
			c = new Color(0, 0, 0);
		}
		else
		{
			c = m_colorGrid.getSelectedColor();
		}

		return c;
	}

	/**Gets the base colors
	 *
	 * 	@return		bcArray the array of base colors
	 */
	public Color[] getBaseColors()
	{
		Color bcArray[] = new Color[2];
		Color colorArray[];

		colorArray = m_customFill.getFillColors();
		bcArray[0] = colorArray[0];
		// The start and end colours are the first and last entries.
		bcArray[1] = colorArray[colorArray.length - 1];
		return bcArray;
	}

	/**Gets the  custom fill
	 *
	 * 	@return		m_customFill the custom fill
	 */
	public Fill getCustomFill()
	{
		return m_customFill;
	}

	/**Updates the parent panel
	 */
	public void updateParent()
	{
		m_parent.updateFillPanel(false);
	}

	/**Deletes an arrow
	 */
	public void deleteArrow()
	{
		m_customFillPos.deleteArrow();
		// Passing false here, where onPositionSpin passes true, tells setNewColorPos whether the
		// change came from a move or a delete.
		m_customFillPos.setNewColorPos(false);
	}

	/** The preview panel */
	CUIFillPreviewPanel m_FillPanel;

	 /** The custom fill */
	protected Fill m_customFill;

	/** The position label */
	Label m_posLabel;

	/** The parent dialog */
	DrawFillDialog m_parent;

	/** The position spinner */
	NumBox m_positionSpin;

	/** The width of the fill panel*/
	int m_fillPanelWidth;

	/** The height of the fill panel*/
	int m_fillPanelHeight;

	/** The color grid*/
	ColorGrid m_colorGrid;

	 /**Button to open the color picker dialog*/
	Button m_editColors;

	/** The <CODE>Frame</CODE> to use to open dialogs*/
	Frame m_frame;

	/**True if the color came from the color picker dialog*/
	boolean m_bColorFromPicker = false;

	/**The array of palette colors*/
	Color m_palette[];

	/**The custom fill positions*/
	CustomFillPositions m_customFillPos;

}
