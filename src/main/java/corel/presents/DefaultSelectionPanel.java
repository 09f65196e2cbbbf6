/*
 * Lays out an RGB color picker with a swatch grid, an old and a new color sample, and one slider
 * plus one number box per red, green and blue channel. Slider and number box events go through
 * onSliderEvent or onNumBoxEvent, which copy the value to the partner control and then call
 * updateControls(null). A color from a PropertyChangeEvent enters through updateControls with a
 * non-null color, which fills both kinds of control. Whenever the resulting color differs from the
 * new sample, the sample is recolored and the shared m_event is posted to the parent with the
 * color as its arg.
 */
package corel.presents;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUISlider;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;

public class DefaultSelectionPanel extends AccessKeyPanel {

	public static final int MODEL_RGB = 0;

	static final int LAYOUT_NUMBOX_WIDTH = 65;
	static final int LAYOUT_GRID_WIDTH = 65;
	static final int LAYOUT_GRID_HEIGHT = 65;

	ColorGrid m_colorGrid;

	NumBox[] m_colorValueNumBoxes;
	CUISlider[] m_colorValueSliders;

	Canvas m_colorSample;
	Canvas m_oldColorSample;

	Color[] m_palette;

	int m_nModel;
	int m_nStyle;

	Event m_event;

	public DefaultSelectionPanel(Color color, int style, int model) {

		setFont(new Font("Dialog", Font.PLAIN, 10));
		m_nStyle = style;
		m_nModel = model;

		init();

		// The old sample keeps the starting color, while m_colorSample is later compared against
		// in updateControls, so both start equal; null falls back to white.
		m_oldColorSample.setBackground(color != null ? color
				: Color.white);
		m_colorSample.setBackground(color != null ? color : Color.white);

	}

	public void init() {

		setLayout(null);

		// Reused for every color-change notification; only its arg is replaced before each post.
		m_event = new Event(this, Event.ACTION_EVENT, null);

		m_palette = createDefaultPalette();

		m_colorGrid = new ColorGrid(m_palette, 18, 18, 9, 7,
				0, true, false);
		this.add(m_colorGrid);
		m_colorGrid.disable();

		addLabel("Current Color:", null, 210, 8);

		m_oldColorSample = new Canvas();
		m_oldColorSample.reshape(190, 20, 65, 30);
		this.add(m_oldColorSample);

		m_colorSample = new Canvas();
		m_colorSample.reshape(255, 20, 65, 30);
		this.add(m_colorSample);

		createRGBControls();

	} // End of method init

	/**
	 * Index 0 is white and indexes 1 to 215 are mid gray.
	 */
	static Color[] createDefaultPalette() {

		Color[] colors = new Color[216];

		for (int i = 215; i >= 1; i--) {
			colors[i] = new Color(128, 128, 128);
		}
		colors[0] = Color.white;

		return colors;

	} // End of method createDefaultPalette ()

	void createRGBControls() {

		int x, y;
		Dimension gridSize;

		gridSize = m_colorGrid.size();
		// Sliders sit 30 pixels right of the grid and step by the number box width, so the three
		// sliders land at grid width plus 30, 95 and 160.
		x = gridSize.width + 30;
		y = 60;

		String[] ss = new String[3];
		ss[0] = "R:";
		ss[1] = "G:";
		ss[2] = "B:";

		m_colorValueSliders = new CUISlider[3];

		for (int i = 0; i < 3; i++) {
			m_colorValueSliders[i] = new CUISlider(15, 0, 255, 255, "Vertical",
					10, "Left");
			this.add(m_colorValueSliders[i]);
			m_colorValueSliders[i].disable();
			m_colorValueSliders[i].reshape(x, y, 20, 75);
			x += LAYOUT_NUMBOX_WIDTH;
		}

		x = gridSize.width + 5;
		y = 140;

		m_colorValueNumBoxes = new NumBox[3];
		for (int i = 0; i < 3; i++) {
			m_colorValueNumBoxes[i] = new NumBox(0, 255, 0.0, 1.0, 0);
			m_colorValueNumBoxes[i].disable();
			this.add(m_colorValueNumBoxes[i]);
			m_colorValueNumBoxes[i].reshape(x, y, LAYOUT_NUMBOX_WIDTH, 22);
			this.addLabel(ss[i], null, x, y - 20);
			x += LAYOUT_NUMBOX_WIDTH;
		}

		// After the loop x is grid width plus 5 plus 3 times 65, so a grid 160 wide gives a panel
		// 362 wide.
		this.resize(x + 2, gridSize.height + 2);

	} // End of method createRGBControls ()

	/**
	 * A null arg means the number boxes already hold the new value, so the color is read from
	 * them. A non-null arg is pushed into both boxes and sliders.
	 */
	void updateControls(Color arg) {

		int r, g, b;

		if (arg == null) {

			arg = new Color(
					(int) m_colorValueNumBoxes[0].getCurrent(),
					(int) m_colorValueNumBoxes[1].getCurrent(),
					(int) m_colorValueNumBoxes[2].getCurrent());
		}

		else {

			r = arg.getRed();
			m_colorValueNumBoxes[0].setCurrent(r);
			r = arg.getGreen();
			m_colorValueNumBoxes[1].setCurrent(r);
			r = arg.getBlue();
			m_colorValueNumBoxes[2].setCurrent(r);

			r = arg.getRed();
			// Sliders store the inverse of the channel, so red 200 becomes slider value 55.
			m_colorValueSliders[0].setValue(255 - r);
			g = arg.getGreen();
			m_colorValueSliders[1].setValue(255 - g);
			b = arg.getBlue();
			m_colorValueSliders[2].setValue(255 - b);
		}

		// Posting only on a real change keeps an unchanged color from being re-sent to the parent.
		if (!m_colorSample.getBackground().equals(arg)) {

			m_colorSample.setBackground(arg);
			m_colorSample.repaint();
			m_event.arg = arg;
			getParent().postEvent(m_event);
		}

	} // End of method updateControls ()

	void onSliderEvent(Event event) {

		// The target is assumed to be a CUISlider; mouseDrag checks this before calling.
		CUISlider target = (CUISlider) event.target;

		int nArraySize = m_colorValueSliders.length;

		for (int i = 0; i < nArraySize; i++) {

			if (m_colorValueSliders[i] == target) {

				// Undoes the inversion: slider value 55 gives channel 200.
				int nValue = 255 - m_colorValueSliders[i].getValue();
				m_colorValueNumBoxes[i].setCurrent(nValue);
				break;
			}
		}

		// Runs even when no slider matched, so the sample still resyncs from the boxes.
		updateControls(null);

	} // End of method onSliderEvent ()

	void onNumBoxEvent(Event event) {

		NumBox target = (NumBox) event.target;

		int nArraySize = m_colorValueNumBoxes.length;

		for (int i = 0; i < nArraySize; i++) {

			if (m_colorValueNumBoxes[i] == target) {

				int nValue = (int) m_colorValueNumBoxes[i].getCurrent();
				m_colorValueSliders[i].setValue(255 - nValue);
				break;
			}
		}

		updateControls(null);

	} // End of method onNumBoxEvent ()

	final void setSliderValue(int index, int value) {

		m_colorValueSliders[index].setValue(255 - value);

	} // End of method setSliderValue ()

	final void setNumBoxValue(int index, int value) {

		m_colorValueNumBoxes[index].setCurrent(value);

	} // End of method setNumBoxValue ()

	final int getSliderValue(int i) {
		return 255 - m_colorValueSliders[i].getValue();
	}

	final int getNumBoxValue(int i) {
		return (int) m_colorValueNumBoxes[i].getCurrent();
	}

	public boolean mouseDrag(Event evt, int x, int y) {
		if (evt.target instanceof CUISlider) {
			onSliderEvent(evt);
			return true;
		}
		return (false);
	}

	/**
	 * Any PropertyChangeEvent is reported handled, but only type 2 changes the controls; otherwise
	 * a Double arg is taken as a number box edit.
	 */
	public boolean action(Event event, Object arg) {

		boolean bStatus = false;

		if (event instanceof PropertyChangeEvent) {

			PropertyChangeEvent pcEvent = (PropertyChangeEvent) event;

			// type 2: color change
			if (pcEvent.getType() == 2) {
				updateControls(pcEvent.getColor());
			}

			bStatus = true;
		}

		else if (arg instanceof Double) {
			onNumBoxEvent(event);
			bStatus = true;
		}

		return bStatus;

	} // End of method action ()

}
