/*
 * An RGB color editor built from a grid of 216 colors, an old and a current sample canvas, and one
 * slider and one NumBox per channel. Grid selections, slider drags and NumBox actions all lead
 * into updateControls. That method syncs the other controls and, only when the current sample
 * really changes, posts a single reused ACTION_EVENT carrying the new Color to the parent. Sliders
 * hold inverted values, 255 minus the channel, while NumBoxes hold the channel itself.
 */
package corel.af.ui;

import corel.af.events.PropertyChangeEvent;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;

public class ColorSelectionPanel extends AccessKeyPanel {

    // model types:
    public static final int MODEL_RGB = 0;

    // layout properties:
    // number boxes
    static final int LAYOUT_NUMBOX_WIDTH = 65;

    // the color grid
    static final int LAYOUT_GRID_WIDTH = 65;

    static final int LAYOUT_GRID_HEIGHT = 65;

    ColorGrid m_colorGrid;

    NumBox m_colorValueNumBoxes[];

    CUISlider m_colorValueSliders[];

    Canvas m_colorSample;

    Canvas m_oldColorSample;

    Color[] m_palette;

    int m_nModel;

    int m_nStyle;

    Event m_event;

    public ColorSelectionPanel(Color initialColor, int nStyle, int model) {
	m_nStyle = nStyle;
	m_nModel = model;
	init();
	// init must run first so the samples exist. A null initial color becomes black. Setting the
	// current sample before updateControls means that first call sees no change and posts nothing,
	// so no parent is needed yet.
	m_oldColorSample.setBackground((initialColor != null) ? initialColor : Color.black);
	m_colorSample.setBackground((initialColor != null) ? initialColor : Color.black);
	updateControls(m_colorSample.getBackground());
    }

    public void init() {

	setLayout(null);

	// The one event object is reused for every color change; its arg is overwritten before each
	// post.
	m_event = new Event(this, Event.ACTION_EVENT, null);

	m_palette = createDefaultPalette();

	// No null-color cell is wanted, since this palette holds no null entries.
	m_colorGrid = new ColorGrid(m_palette, 18, 18, 9, 7, 0, true, false);

	add(m_colorGrid);

	Dimension size = m_colorGrid.size();
	m_colorGrid.reshape(0, 0, size.width, size.height);

	addLabel("Current Color:", null, 210, 8);

	// Old Color sample panel
	m_oldColorSample = new Canvas();
	m_oldColorSample.reshape(190, 20, 65, 30);
	add(m_oldColorSample);

	// Current Color sample panel
	m_colorSample = new Canvas();
	m_colorSample.reshape(255, 20, 65, 30);
	add(m_colorSample);

	createRGBControls();
    }

    //
    // Generates a sequence of 216 unique colors
    // for use in palette slots.
    //
    static Color[] createDefaultPalette() {
	int red;
	int green;
	int blue;
	int counter = 0;
	Color[] myColors = new Color[216];
	// Six levels per channel, 255 down to 0 in steps of 51, give 6*6*6 = 216 colors, with red
	// changing fastest. Index 0 is white, index 5 is (0,255,255) and index 6 is (255,204,255).
	for (blue = 255; blue >= 0; blue -= 51) {
	    for (green = 255; green >= 0; green -= 51) {
		for (red = 255; red >= 0; red -= 51) {
		    myColors[counter++] = new Color(red, green, blue);
		} // red
	    } // green
	} // blue
	return myColors;
    } // createDefaultPalette

    void createRGBControls() {
	// the three sliders
	int x, y;
	Dimension size;

	size = m_colorGrid.size();
	// Sliders start 30 right of the grid and step by LAYOUT_NUMBOX_WIDTH, so each one sits over
	// its NumBox, since the boxes start 5 right of the grid and step by the same width.
	x = size.width + 30;
	y = 60;

	String[] colorLabels = { "R:", "G:", "B:" };

	m_colorValueSliders = new CUISlider[3];

	for (int i = 0; i < 3; i++) {
	    m_colorValueSliders[i] = new CUISlider(15, 0, 255, 255, "Vertical", 10, "Left");
	    add(m_colorValueSliders[i]);
	    m_colorValueSliders[i].reshape(x, y, 20, 75);
	    x += LAYOUT_NUMBOX_WIDTH;
	}

	x = size.width + 5;
	y = 140;

	m_colorValueNumBoxes = new NumBox[3];
	for (int i = 0; i < 3; i++) {
	    m_colorValueNumBoxes[i] = new NumBox(0.0, 255.0, 0.0, 1.0, 0);
	    add(m_colorValueNumBoxes[i]);
	    m_colorValueNumBoxes[i].reshape(x, y, LAYOUT_NUMBOX_WIDTH, 22);
	    addLabel(colorLabels[i], null, x, y - 20);
	    x += LAYOUT_NUMBOX_WIDTH;
	}
	// x now ends just past the third box, so the panel is that wide plus 2 and as tall as the grid
	// plus 2.
	resize(x + 2, size.height + 2);
    }

    void updateControls(Color newColor) {
	// A null color means the color is rebuilt from the three NumBoxes, which the callers have
	// already set. Otherwise the given color is pushed into both sets of controls.
	if (newColor == null) {
	    newColor = new Color((int) m_colorValueNumBoxes[0].getCurrent(), (int) m_colorValueNumBoxes[1].getCurrent(),
		    (int) m_colorValueNumBoxes[2].getCurrent());
	} else {
	    int newColorValue;

	    newColorValue = newColor.getRed();
	    m_colorValueNumBoxes[0].setCurrent(newColorValue);
	    newColorValue = newColor.getGreen();
	    m_colorValueNumBoxes[1].setCurrent(newColorValue);
	    newColorValue = newColor.getBlue();
	    m_colorValueNumBoxes[2].setCurrent(newColorValue);

	    newColorValue = newColor.getRed();
	    // Inverted: a red of 200 puts the slider at 55.
	    m_colorValueSliders[0].setValue(255 - newColorValue);
	    newColorValue = newColor.getGreen();
	    m_colorValueSliders[1].setValue(255 - newColorValue);
	    newColorValue = newColor.getBlue();
	    m_colorValueSliders[2].setValue(255 - newColorValue);
	}

	// Posts only on a real change, so a repeat of the same value fires nothing; a post needs a
	// parent.
	if (!m_colorSample.getBackground().equals(newColor)) {
	    m_colorSample.setBackground(newColor);
	    m_colorSample.repaint();
	    m_event.arg = newColor;
	    getParent().postEvent(m_event);
	}
    }

    void onSliderEvent(Event evt) {
	CUISlider source = (CUISlider) evt.target;
	// Finds the slider's channel by identity and copies its inverted value into the matching
	// NumBox before the color is rebuilt.
	for (int i = 0, s = m_colorValueSliders.length; i < s; i++) {
	    if (m_colorValueSliders[i] == source) {
		int newColorValue = 255 - m_colorValueSliders[i].getValue();
		m_colorValueNumBoxes[i].setCurrent(newColorValue);
		break;
	    }
	}
	updateControls(null);
    }

    void onNumBoxEvent(Event evt) {
	NumBox source = (NumBox) evt.target;
	// Mirrors onSliderEvent: copies the box's value, inverted, into the matching slider.
	for (int i = 0, s = m_colorValueNumBoxes.length; i < s; i++) {
	    if (m_colorValueNumBoxes[i] == source) {
		int newColorValue = (int) m_colorValueNumBoxes[i].getCurrent();
		m_colorValueSliders[i].setValue(255 - newColorValue);
		break;
	    }
	}
	updateControls(null);
    }

    final void setSliderValue(int index, int value) {
	m_colorValueSliders[index].setValue(255 - value);
    }

    final void setNumBoxValue(int index, int value) {
	m_colorValueNumBoxes[index].setCurrent(value);
    }

    /**
     * Undoes the inversion, so a slider at 55 reads as 200.
     */
    final int getSliderValue(int index) {
	return 255 - m_colorValueSliders[index].getValue();
    }

    final int getNumBoxValue(int index) {
	return (int) m_colorValueNumBoxes[index].getCurrent();
    }

    public boolean mouseDrag(Event evt, int x, int y) {
	// Only drags on a slider are handled; each one updates the color as the slider moves.
	if (evt.target instanceof CUISlider) {
	    onSliderEvent(evt);
	    return true;
	}
	return false;
    }

    public boolean action(Event evt, Object arg) {
	boolean handled = false;
	if (evt instanceof PropertyChangeEvent) {
	    PropertyChangeEvent pce = (PropertyChangeEvent) evt;
	    int type = pce.getType();
	    // A PropertyChangeEvent of type 2 loads its color into the controls. Any
	    // PropertyChangeEvent counts as handled, whatever its type.
	    if (type == 2) {
		updateControls(pce.getColor());
	    }
	    handled = true;
	} else if (arg instanceof Double) {
	    onNumBoxEvent(evt);
	    handled = true;
	}
	return handled;
    }

}
