/*
 * A collapsible color picker: a ColorButton on top and a CUIPalette below, placed by hand with a
 * null layout. Pressing the button drops the panel open to 86x107, disables the button and focuses
 * the palette. A palette action stores its Color, shows it on the button and collapses the panel
 * back to 86x20; losing focus also collapses it.
 */
package corel.af.ui;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

public class ColorDropCtrl extends Panel {

    ColorButton m_buttonColor;

    CUIPalette m_palette;

    Color m_color;

    boolean m_bAddFirst;

    public ColorDropCtrl() {
	super();
	setLayout(null);

	m_buttonColor = new ColorButton();
	m_palette = new CUIPalette(6, 8, 2, false);
	add(m_buttonColor);
	add(m_palette);
	m_buttonColor.reshape(0, 0, 50, 20);
	m_palette.reshape(2, 22, 62, 83);

	m_buttonColor.enableFocusIndicator(false);

	m_bAddFirst = System.getProperty("os.name").startsWith("Windows");
    }

    public boolean addFirst() {
	return m_bAddFirst;
    }

    public void drop() {
	m_palette.show();
	
	m_buttonColor.disable();	
	reshape(bounds().x, bounds().y, 86, 107);
    }

    public void undrop() {
	m_palette.hide();
	m_buttonColor.enable();
	reshape(bounds().x, bounds().y, 86, 20);
    }

    public boolean lostFocus(Event evt, Object what) {
	undrop();
	return true;
    }

    public void paint(Graphics g) {
	g.setColor(getBackground());
	// Draws two nested 3D frames around the palette area below the 20-pixel button row.
	g.draw3DRect(0, 20, 66, 87, true);
	g.draw3DRect(1, 21, 64, 85, true);
	super.paint(g);
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonColor) {
	    drop();
	    m_palette.requestFocus();
	    return true;
	} else if (evt.id == Event.ACTION_EVENT && evt.target instanceof CUIPalette) {
	    m_color = (Color) evt.arg;
	    m_buttonColor.setButtonColor(m_color);
	    undrop();
	    // Returns false so the palette's action also reaches the parent.
	    return false;
	} else
	    return super.handleEvent(evt);
    }

    private void clickedColor() {

	drop();
	m_palette.requestFocus();

    }

}
