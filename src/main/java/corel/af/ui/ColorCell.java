/*
 * A clickable color swatch that has no native peer of its own. repaint paints straight onto the
 * parent's Graphics at the cell's bounds. paint fills a lightGray background, then either a swatch
 * in the foreground color or, for the no-color cell, a crossed swatch, and adds an outline while
 * the pointer is over the cell. The mouse handlers flip focus and pressed bits kept in m_nStyle
 * next to the style bits. Releasing the button posts a PropertyChangeEvent carrying the cell's id
 * and color to the parent.
 */
package corel.af.ui;

import corel.af.events.PropertyChangeEvent;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ColorCell extends Canvas implements Peerless, ToolTipSource {

    /**
     * Entry 0 is null, which a cell treats as "no color". This array and COLOR_NAME both hold 42
     * entries lined up by index; for example, index 9 is Color.blue and "blue".
     */
    public static final Color[] DEFAULT_PALETTE = { 
	    null,
	    Color.black, 
	    new Color( 0x66, 0x66, 0x66 ), 
	    new Color( 0x99, 0x99, 0x99 ), 
	    Color.lightGray,
	    new Color( 0xCC, 0xCC, 0xCC ),
	    Color.white,
	    new Color( 0x0, 0x0, 0x66 ), 
	    new Color( 0x0, 0x0, 0x99 ), 
	    Color.blue, 
	    new Color( 0x99, 0x99, 0xFF ), 
	    new Color( 0xCC, 0x99, 0xFF ), 
	    new Color( 0x99, 0x66, 0xFF ),
	    new Color( 0x66, 0x0, 0x99 ), 
	    new Color( 0x0, 0x66, 0x66 ), 
	    new Color( 0x0, 0x99, 0x99 ), 
	    new Color( 0x0, 0x99, 0xFF ), 
	    new Color( 0x66, 0xCC, 0xFF ),
	    new Color( 0x99, 0xCC, 0xFF ), 
	    new Color( 0xCC, 0xFF, 0xFF ), 
	    new Color( 0x0, 0xFF, 0xFF ), 
	    new Color( 0x0, 0x66, 0x0 ), 
	    new Color( 0x0, 0x99, 0x0 ), 
	    Color.green,
	    new Color( 0x99, 0xFF, 0x99 ), 
	    new Color( 0xFF, 0xFF, 0xCC ),
	    Color.yellow,
	    new Color( 0xFF, 0xCC, 0x0 ), 
	    new Color( 0x66, 0x0, 0x0 ), 
	    new Color( 0x99, 0x0, 0x0 ),
	    Color.red, 
	    new Color( 0xFF, 0x99, 0x99 ), 
	    new Color( 0xFF, 0x99, 0x66 ), 
	    new Color( 0xFF, 0x99, 0x0 ),
	    new Color( 0xFF, 0x66, 0x0 ),
	    new Color( 0x66, 0x0, 0x66 ), 
	    new Color( 0x99, 0x0, 0x99 ), 
	    Color.magenta,
	    new Color( 0xFF, 0x99, 0xFF ), 
	    new Color( 0xFF, 0x99, 0xCC ), 
	    new Color( 0xFF, 0x66, 0x99 ),
	    new Color( 0xFF, 0x0, 0x99 ) 
    };

    public static final String[] COLOR_NAME = {
	    "no color",
	    "black",
	    "60% black",
	    "40% black",
	    "25% black",
	    "20% black",
	    "white",
	    "dark blue",
	    "sapphire blue",
	    "blue",
	    "light indigo",
	    "lavender",
	    "light purple",
	    "purple",
	    "dark teal",
	    "teal",
	    "light blue",
	    "sky blue",
	    "dusty blue",
	    "light cyan",
	    "cyan",
	    "dark green",
	    "emerald green",
	    "green",
	    "light green",
	    "chalk",
	    "yellow",
	    "gold",
	    "dark red",
	    "ruby red",
	    "red",
	    "peach pink",
	    "summer peach",
	    "orange yellow",
	    "orange",
	    "plum",
	    "violet",
	    "magenta",
	    "light magenta",
	    "rose",
	    "dusty rose",
	    "fuschia"
    };	    

    public static final String SampleText = "A";

    /**
     * This style bit sits in the low half of m_nStyle, and the state flags below sit at 0x10000
     * and 0x20000, so all of them share one int without clashing.
     */
    public static final int SHOW_SAMPLE_TEXT = 1;

    static final int STATE_FOCUS = 0x10000;

    static final int STATE_PRESSED = 0x20000;

    /**
     * Set only when SHOW_SAMPLE_TEXT is on, and paint reads it only under that same bit, so it may
     * stay null otherwise.
     */
    Dimension m_TextOffset;

    protected int m_nStyle;

    /**
     * Given to each clone as both its style and its own clone style, so copies of copies keep it.
     */
    protected int m_nCloneStyle;

    int m_id;

    protected String m_tooltip;

    /**
     * True when the cell was built with a null color; the foreground is then never set and mouseUp
     * posts null.
     */
    boolean m_bNoColor;

    public ColorCell(Color color, int nPeerStyle, int nCloneStyle, int id, String tooltip, int width, int height) {
	m_nStyle = nPeerStyle;
	m_nCloneStyle = nCloneStyle;
	m_tooltip = tooltip;
	m_id = id;
	if (color == null)
	    m_bNoColor = true;
	else
	    setForeground(color);
	setBackground(Color.lightGray);
	resize(width, height);
	if ((m_nStyle & SHOW_SAMPLE_TEXT) != 0) {
	    Font f = new Font("Helvetica", Font.BOLD, 14);
	    setFont(f);
	    FontMetrics fm = getFontMetrics(f);
	    // Centers "A" horizontally: a width of 30 and a string 10 wide give an x offset of 15 - 5
	    // = 10.
	    m_TextOffset = new Dimension((width >> 1) - (fm.stringWidth(SampleText) >> 1),
		    (height >> 1) + (fm.getHeight() >> 1));
	}
    }

    /**
     * Leaves out Canvas's peer creation; drawing goes through repaint onto the parent's Graphics
     * instead.
     */
    public void addNotify() {
    }

    public void enable(boolean on) {
	// Repaints only when the enabled state really changes.
	if (on != isEnabled()) {
	    super.enable(on);
	    repaint();
	}
    }

    /**
     * Paints at once into the parent's Graphics, where bounds() coordinates line up, then disposes
     * that context. With no parent, or no Graphics, nothing is drawn.
     */
    public void repaint() {
	Component c = getParent();
	if (c != null) {
	    Graphics gc = c.getGraphics();
	    if (gc != null) {
		paint(gc);
		gc.dispose();
	    }
	}
    }

    final void setPressed(boolean on) {
	if (on)
	    m_nStyle |= STATE_PRESSED;
	else
	    m_nStyle &= ~STATE_PRESSED;
    }

    final boolean isPressed() {
	return ((m_nStyle & STATE_PRESSED) != 0);
    }

    public synchronized void paint(Graphics g) {
    	// Saves the caller's color so it can be restored at the end. Picks the swatch color: when
    	// enabled, the foreground, or white for no color; when disabled, gray, or lightGray for no
    	// color.
    	Color old = g.getColor(), border = null;
	Rectangle bounds = bounds();
	if (isEnabled()) {
		border = (m_bNoColor) ? Color.white : getForeground();
	} else {
		border = ((m_bNoColor) ? Color.lightGray : Color.gray);
	}
	// fill background
	g.setColor(getBackground());
	g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);	
	// A pressed cell shifts its content: bounds (0,0,20,20) become (1,1,20,20) after translate and
	// (2,2,18,18) after grow.
	if ((m_nStyle & STATE_PRESSED) != 0) {
	    bounds.translate(1, 1);
	    bounds.grow(-1, -1);
	}	
	if (isEnabled()) {
	    // The outline appears only while enabled and focused; its last argument is true only while
	    // the cell is not pressed.
	    if ((m_nStyle & STATE_FOCUS) != 0) {
	    	GraphicsUtility.draw3DRect(g, Color.white, Color.black, bounds.x, bounds.y, bounds.width, bounds.height, (m_nStyle & STATE_PRESSED) == 0);
	    }
	}
	if ((m_nStyle & SHOW_SAMPLE_TEXT) != 0) {
	    // With sample text the swatch becomes a strip in the lower half. A height of 20 gives mid
	    // 10, a strip starting 14 down and 4 high, and the letter's baseline at 13.
	    int mid = bounds.height >> 1;
	    // fill
	    g.setColor(border);
	    g.fillRect(bounds.x + 2, bounds.y + mid + 4, bounds.width - 5, mid - 6);
	    // text
	    g.setFont(getFont());
	    g.setColor(isEnabled() ? Color.black : Color.gray);
	    g.drawString(SampleText, bounds.x + m_TextOffset.width - 1, bounds.y + mid + 3);
	} else {
	    // fill
	    g.setColor(border);
	    // Without sample text the swatch is inset 2 at the top and left and 3 at the right and
	    // bottom.
	    g.fillRect(bounds.x + 2, bounds.y + 2, bounds.width - 5, bounds.height - 5);
	}
	// A black X across the swatch marks the no-color cell.
	if (m_bNoColor) {
    		g.setColor(Color.black);
    		g.drawLine(bounds.x + 2, bounds.y + 2, bounds.x + bounds.width - 4, 
    				bounds.y + bounds.height - 4);
    		g.drawLine(bounds.x + 2, bounds.y + bounds.height - 4, bounds.x + bounds.width - 4,
    				bounds.y + 2);
	}
	g.setColor(old);
    }

    public boolean mouseEnter(Event evt, int x, int y) {
	m_nStyle |= STATE_FOCUS;
	return true;
    }

    /**
     * Leaving the cell cancels any press as well as the focus.
     */
    public boolean mouseExit(Event evt, int x, int y) {
	if ((m_nStyle & STATE_PRESSED) != 0)
	    m_nStyle &= ~STATE_PRESSED;
	m_nStyle &= ~STATE_FOCUS;
	return true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
	// Consumes only the first press; a mouse-down while already pressed returns false and is left
	// unhandled.
	if ((m_nStyle & STATE_PRESSED) == 0) {
	    m_nStyle |= STATE_PRESSED;
	    return true;
	}
	return false;
    }

    public boolean mouseUp(Event evt, int x, int y) {
	m_nStyle &= ~STATE_PRESSED;
	// Posts the cell id and the color, or null for the no-color cell, to the parent, which must
	// exist at this point.
	getParent().postEvent(new PropertyChangeEvent(this, m_id, 0, m_bNoColor ? null : getForeground(), null));
	return true;
    }

    public boolean mouseDrag(Event evt, int x, int y) {
	// Dragging to a point outside bounds() clears both focus and press and consumes the event.
	if (!bounds().inside(x, y)) {
	    m_nStyle &= ~STATE_FOCUS;
	    m_nStyle &= ~STATE_PRESSED;
	    return true;
	}
	return false;
    }

    public boolean ownsImage(Image image) {
	return false;
    }

    public String getLabel() {
	return null;
    }

    public char getAccessKey() {
	return 0;
    }

    public Object clone() throws CloneNotSupportedException {
	Dimension size = size();
	// The copy takes m_nCloneStyle in place of the current style and keeps this cell's color,
	// size, id and tooltip.
	return new ColorCell(m_bNoColor ? null : getForeground(), m_nCloneStyle, m_nCloneStyle, m_id, m_tooltip, size.width, size.height);
    }
    
    public void setToolTip(String tooltip) {
	m_tooltip = tooltip;
	}

    public String getToolTip() {
	return m_tooltip;
    }

}
