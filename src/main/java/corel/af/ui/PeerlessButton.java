package corel.af.ui;

import corel.af.util.ImageUtility;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A class of peerless components - buttons, labels, separators,
 * which are rendered directly on a container as opposed to creating their
 * own peer objects.
 * This button class is one such Peerless component.
 */

public class PeerlessButton extends Canvas implements Peerless, ToolTipSource
{
	/** Constructor 
	 *
	 * Parameters: actionText  -- A string to be included in an event created
	 *                            when this button is pressed.
	 *             label       -- The button's text.
	 *             tip         -- The tool tip text.
	 *             image       -- An image object.
	 *             style       -- A combination of the STYLE_ flags.
	 *
	 * The preferred size covers the label text, measured with the font
	 * associated with this component, and the image, plus a frame.
	 */
	public PeerlessButton(String actionText, String label, String tip, Image image, int style)
	{
		super();

		m_action = actionText;
		// The label is stored before the style is set; setLabel only assigns, so the order does
		// not matter as long as it stays that way.
		setLabel(label);
		m_tip = tip;
		m_mainImage = image;
		m_nStyle = style;
	}

	/** setLabel
	 *
	 * Reset's the label of this button.
	 * Note: the layout() method of any parent container must be subsequently
	 * invoked.
	 */

	public void setLabel(String label)
	{
		m_label = label;
	}

	/** getLabel
	 *
	 * Return this button's label.
	 */

	final public String getLabel()
	{
		return m_label;
	}

	/** getAction
	 *
	 * Return this button's action string.
	 */

	final public String getAction()
	{
		return m_action;
	}

	/** isTextLeftAligned
	 *
	 * Returns true if STYLE_TEXT_LALIGN flag set.
	 *
	 */

	final public boolean isTextLeftAligned() { return (m_nStyle & STYLE_TEXT_LALIGN) == 0 ? false : true; }

	/** isTextCenterAligned
	 *
	 * Returns true if STYLE_TEXT_CALIGN flag set.
	 *
	 */

	final public boolean isTextCenterAligned() { return (m_nStyle & STYLE_TEXT_CALIGN) == 0 ? false : true; }

	/** isTextRightAligned
	 *
	 * Returns true if STYLE_TEXT_RALIGN flag set.
	 *
	 */

	final public boolean isTextRightAligned() { return (m_nStyle & STYLE_TEXT_RALIGN) == 0 ? false : true; }

	/** isPressed
	 *
	 * Returns true if STATE_PRESSED is set in m_nState, false
	 * otherwise.
	 */

	final public boolean isPressed() { return (m_nState & STATE_PRESSED) == 0 ? false : true; }

	/** isToggled
	 *
	 * returns true if STATE_TOGGLED is set;
	 * false otherwise.
	 */

	final public boolean isToggled() { return (m_nState & STATE_TOGGLED) == 0 ? false : true; }

	/** isRadioOn
	 *
	 * returns true if the STATE_RADIO_ON is set;
	 * false otherwise.
	 */

	final public boolean isRadioOn() { return (m_nState & STATE_RADIO_ON) == 0 ? false : true; }

	/** hasFocus
	 *
	 * returns    - boolean value, true if STATE_FOCUS set, false
	 *                  otherwise.
	 */

	final public boolean hasFocus() { return (m_nState & STATE_FOCUS) == 0 ? false : true; }

	/** isStatic
	 *
	 * Returns true if STYLE_STATIC is set; false otherwise.
	 */

	final public boolean isStatic() { return (m_nStyle & STYLE_STATIC) == 0 ? false : true; }

	/**
	 * Changes only the state bit; the caller is responsible for repainting.
	 */
	final protected void setPressed(boolean bPressed)
	{
		if (bPressed) m_nState |= STATE_PRESSED;
		else m_nState &= ~STATE_PRESSED;
	}

	/** setToggled
	 *
	 * Changes the toggle state of this button.
	 * Repaints only if the toggle bit in m_nState changes.
	 */

	public void setToggled(boolean bToggle)
	{
		boolean bNewToggle = bToggle;
		// Compared against the current bit so that setting the same value twice does not trigger a
		// repaint.
		boolean bOldToggle = ((m_nState & STATE_TOGGLED) != 0);

		if (bNewToggle != bOldToggle) {
			if (bToggle) m_nState |= STATE_TOGGLED;
			else m_nState &= ~STATE_TOGGLED;
			repaint();
		}
	}

	final public void setRadio(boolean bRadio)
	{
		if (bRadio) m_nState |= STATE_RADIO_ON;
		else m_nState &= ~STATE_RADIO_ON;
	}

	final protected void setFocus(boolean bHasFocus)
	{
		if (bHasFocus) m_nState |= STATE_FOCUS;
		else m_nState &= ~STATE_FOCUS;
	}

	/** useText
	 *
	 * returns true if the button has
	 * non-null label and m_style does
	 * not have STYLE_NO_TEXT enabled,
	 * false otherwise.
	 */

	final public boolean useText()
	{
		if ((m_nStyle & STYLE_NO_TEXT) == 0 && m_label != null) return true;
		return false;
	}

	/** useImage
	 *
	 * returns true if this button
	 * is to use the client-provided
	 * image (which belongs to the
	 * app), false if not.
	 */

	final public boolean useImage()
	{
		return ((m_nStyle & STYLE_NO_IMAGE) == 0 && m_mainImage != null) ? true : false;
	}

	public void setState(int state)
	{
		// The enabled bit is applied through enable() so the disabled look is repainted only when
		// the state actually changes.
		enable((state & STATE_ENABLED) != 0);
		setToggled((state & STATE_TOGGLED) != 0);

		boolean setRadioOn = (state & STATE_RADIO_ON) != 0;
		// The radio bit is written directly, so unlike the toggle bit it causes no repaint here.
		if (setRadioOn) m_nState |= STATE_RADIO_ON;
		else m_nState &= ~STATE_RADIO_ON;
	}

	final public void setStyle(int style)
	{
		m_nStyle = style;
	}

	public int getStyle()
	{
		return m_nStyle;
	}

	/** preferredSize
	 *
	 * Returns the dimension based of this button's current label and
	 * style.
	 */

	public Dimension preferredSize()
	{
		Dimension d;
		Font f;
		FontMetrics fm;
		// Same tests as useText() and useImage(); text with no font contributes no size at all.
		boolean bDrawText = ((m_nStyle & STYLE_NO_TEXT) == 0) && (m_label != null);
		boolean bDrawImage = ((m_nStyle & STYLE_NO_IMAGE) == 0) && (m_mainImage != null);

		d = new Dimension(0, 0);

		if (bDrawText) {
			f = getFont();
			if (f != null) {
				fm = getFontMetrics(f);
				// Example: a 40 pixel label gives 2 + 40 = 42, then the frame adds 2 more for 44,
				// and STYLE_CHECKMARK adds 10 for 54.
				d.width += CHECKMARK_GAP + fm.stringWidth(m_label);
				d.height += fm.getHeight();
			}
		}

		if (bDrawImage) {
			// Text and image overlap rather than sit side by side, so each dimension is the larger
			// of the two.
			d.width = Math.max(d.width, m_mainImage.getWidth(this));
			d.height = Math.max(d.height, m_mainImage.getHeight(this));
		}

		// A button with neither text nor image keeps a size of 0 by 0 with no frame.
		if (bDrawText || bDrawImage) {
			int gap = FRAME_WIDTH * 2;
			d.width  += gap;
			d.height += gap;

			if ((m_nStyle & STYLE_CHECKMARK) != 0) d.width += 10;
		}

		return d;
	}

	/** layout
	 *
	 * Resizes this component to its preferred size unless
	 * STYLE_NO_AUTO_LAYOUT is set.
	 */

	public void layout()
	{
		if ((m_nStyle & STYLE_NO_AUTO_LAYOUT) == 0) {
			Dimension d = preferredSize();
			// Runs on every addNotify, so a label change only resizes the button once layout is
			// invoked again.
			resize(d.width, d.height);
		}
	}

	/** dispose
	 *
	 * Flushes the grayed image, if one was made.
	 */

	public void dispose()
	{
		if (m_image != null) m_image.flush();
	}

	/** repaint
	 *
	 * Paints directly on the parent's graphics.
	 */

	public void repaint()
	{
		// There is no peer, so painting goes to the parent's graphics at this button's bounds;
		// with no parent or no graphics nothing is drawn.
		Component c = getParent();
		if (c != null) {
			Graphics g = c.getGraphics();
			if (g != null) {
				paint(g);
				g.dispose();
			}
		}
	}

	/** enable
	 *
	 * Overriden to repaint the button as enabled or disabled.
	 */

	public void enable(boolean bEnable)
	{
		// Repaints only on a real change, and only while visible.
		if (isEnabled() != bEnable) {
			if (bEnable) super.enable();
			else super.disable();
			if (bEnable) m_nState |= STATE_ENABLED;
			else m_nState &= ~STATE_ENABLED;
			if (isVisible()) repaint();
		}
	}

	public void enable() { enable(true); }
	public void disable() { enable(false); }

	/* getImage
	 *
	 * Returns either the main image or the grey image, as appropriate
	 * given the current state of this component.
	 */

	final public Image getImage()
	{
		// While disabled this returns null until paint has built the grayed image.
		return isEnabled() ? m_mainImage : m_image;
	}

	/* addNotify
	 *
	 * No peer is created; the button only lays itself out.
	 */

	synchronized public void addNotify()
	{
		layout();
	}

	public boolean mouseEnter(Event e, int x, int y)
	{
		if ((m_nStyle & STYLE_STATIC) == 0) {
			m_nState |= STATE_FOCUS;
			return true;
		} else return false;
	}

	public boolean mouseExit(Event e, int x, int y)
	{
		if ((m_nStyle & STYLE_STATIC) == 0) {
			// Leaving the button cancels a press, so a later mouse up outside does not fire.
			if ((m_nState & STATE_PRESSED) != 0) m_nState &= ~STATE_PRESSED;
			m_nState &= ~STATE_FOCUS;
			return true;
		} else return false;
	}

	public boolean mouseDown(Event e, int x, int y)
	{
		if ((m_nStyle & STYLE_STATIC) == 0) {
			if ((m_nState & STATE_PRESSED) == 0) {
				m_nState |= STATE_PRESSED;
				return true;
			}
		}

		return false;
	}

	public boolean mouseUp(Event e, int x, int y)
	{
		Container parent;

		if ((m_nStyle & STYLE_STATIC) == 0) { 
			if (isEnabled()) {

				parent = getParent();
				// Open drop-downs on a ComponentBar parent are closed before the action event is
				// posted.
				if (parent instanceof ComponentBar) ComponentBar.dismissAllDropDowns();
				parent.postEvent(new Event(this, Event.ACTION_EVENT, m_action));
				// The press is cleared only when the button is enabled; a disabled button's press
				// stays set until the mouse leaves.
				m_nState &= ~STATE_PRESSED;
				return true;
			}
		} else {
			// Clicks on static buttons are reported with the same action string the panel uses for
			// empty areas.
			getParent().postEvent(new Event(this, Event.ACTION_EVENT, "Invalid ComponentBar Click"));
		}
		return false;
	}

	public boolean keyDown(Event e, int key)
	{
		if ((m_nStyle & STYLE_STATIC) == 0) { 
			// Key 10 is the newline produced by Enter; a second press while already pressed is
			// ignored.
			if (key == Event.ENTER && !isPressed()) {
				m_nState |= STATE_PRESSED;
				return true;
			}
		}

		return false;
	}

	public boolean keyUp(Event e, int key)
	{
		if ((m_nStyle & STYLE_STATIC) == 0) {
			if (key == Event.ENTER && isPressed()) {
				// The action fires only on the release that follows a recorded press.
				getParent().postEvent(new Event(this, Event.ACTION_EVENT, m_action));
				m_nState &= ~STATE_PRESSED;
				return true;
			}
		}

		return false;
	}

	public boolean mouseDrag(Event e, int x, int y)
	{
    		if (!isPressed() && isEnabled()) {
			Container parent;
			parent = getParent();
			if (parent instanceof ComponentBar) {
				((ComponentBar)parent).dismissDropDowns();
			}
		}
		return false;
	}

	/** equals
	 *
	 * Returns true if the specified object is a button with
	 * the same action, label and main image.
	 */

	public boolean equals(Object o)
	{
		if (o instanceof PeerlessButton) {
			PeerlessButton b = (PeerlessButton)o;

			// Fields are compared by reference, not with equals(), so equal but distinct strings
			// do not match.
			return (b.m_action == this.m_action
						&& b.m_label == this.m_label
						&& b.m_mainImage == m_mainImage) ? true : false;
		} else return false;
	}

	public void paint(Graphics g)
	{
		Rectangle r;
		FontMetrics fm;
		int textXCoord, textYCoord, imageXCoord, gap;
		boolean bPressedLook;

		r = bounds();
		imageXCoord = r.x;

			/* Figure out if we'd like to appear depressed.
			*/
		bPressedLook = ((m_nState & STATE_PRESSED) != 0 && isEnabled())
				|| (m_nState & STATE_TOGGLED) != 0;

		/* Clear Background
		 */

		g.setColor((m_nState & STATE_TOGGLED) != 0 && (m_nStyle & STYLE_CHECKMARK) == 0
					? hiliteGray : getBackground());
		g.fillRect(r.x, r.y, r.width, r.height);

		/* Draw Text
		 */

		if ((m_nStyle & STYLE_NO_TEXT) == 0 && m_label != null) {
			Font f, fOld;

			fOld = g.getFont();
			f = getFont();
			if (f != null) {
				int strWidth;

				fm = getFontMetrics(f);
				g.setFont(f);
				strWidth = fm.stringWidth(m_label);
				// The pressed look shifts the text one pixel right and one pixel down.
				gap = bPressedLook ? 2 : 1;

				if (isEnabled()) g.setColor(Color.black);
				else g.setColor(Color.gray);

				textXCoord = FRAME_WIDTH + gap + r.x;

				if ((m_nStyle & STYLE_TEXT_CALIGN) != 0) {

					// center horizontal aligment
					textXCoord += (r.width >> 1) - (strWidth >> 1);
				} else {

					// right horizontal aligment
					if ((m_nStyle & STYLE_TEXT_RALIGN) != 0) {
						// The two subtracted 2s leave room at the right edge; this is added to the
						// frame and gap offset already applied.
						textXCoord += r.width - strWidth - 2 - 2;
					}
				}

				if ((m_nStyle & STYLE_CHECKMARK) != 0) textXCoord += 10;

					/* The baseline sits 4 pixels above the bottom and
					 * moves down one pixel in the pressed look.
					 */

				textYCoord = r.y + r.height - 4;
				g.drawString(m_label, textXCoord, textYCoord + (bPressedLook ? 1 : 0));
				g.setFont(fOld);
			}
		}

		/* Draw Image
		 */

		if ((m_nStyle & STYLE_NO_IMAGE) == 0 && m_mainImage != null) {
			Container parent;

			parent = getParent();
			prepareImage(m_mainImage, this);
			
				// Build the grayed image for the disabled look once.
			if (!isEnabled() && m_image == null) {

				ImageUtility iutil = new ImageUtility(parent);

				m_image = iutil.getGrayImage(
										m_mainImage,
										0,
										0,
										m_mainImage.getWidth(this),
										m_mainImage.getHeight(this));
			}

			if ((isEnabled() ? m_mainImage : m_image) != null) {
				if (m_label != null && (m_nStyle & STYLE_NO_TEXT) == 0) {
					// The image is centered in the button; r.x stays the button's origin for the
					// focus frame and bullet.
					imageXCoord += (r.width >> 1) - (m_mainImage.getWidth(this) >> 1);
				}
				gap = (bPressedLook ? 2 : 1);
				g.drawImage((isEnabled() ? m_mainImage : m_image), imageXCoord + gap, r.y + gap, parent);
			}
		}

		/* Draw highlighting.
		 */

		if ((m_nState & STATE_FOCUS) != 0 && isEnabled()) {
			GraphicsUtility.draw3DRect(
							g,
							Color.white,
							getForeground(),
							r.x,
							r.y,
							r.width,
							r.height,
							(m_nState & STATE_TOGGLED) != 0 ? bPressedLook : !bPressedLook);
		}

		/* Draw radio
		 * if radio switched on
		 */

		if ((m_nState & STATE_RADIO_ON) != 0 && ((m_nStyle & STYLE_CHECKMARK) != 0)) {
			// Drawn only for checkmark-style buttons; a radio bit without STYLE_CHECKMARK falls
			// through to the toggled case.
			GraphicsUtility.drawRadioBullet(g, r.x + 1 + CHECKMARK_GAP, r.y + r.height - 1 - (r.height>>1) + 4 - 1, 8);
        } else if ((m_nState & STATE_TOGGLED) != 0) {
			if ((m_nStyle & STYLE_CHECKMARK) != 0) {
				GraphicsUtility.drawCheckMark(g, r.x + 1 + 1, r.y + r.height - 1 - (r.height>>1) + 4, 8);
			} else {
				GraphicsUtility.draw3DRect(
						g,
						Color.white,
						getForeground(),
						r.x + FRAME_WIDTH,
						r.y + FRAME_WIDTH,
						r.width - FRAME_WIDTH * 2,
						r.height - FRAME_WIDTH * 2,
						false);
			}
        }
	}

	/** ownsImage
	 *
	 * Returns true if the image is this button's grayed image.
	 */

	public boolean ownsImage(Image img)
	{
		return (m_image == img ? true : false);
	}

	public char getAccessKey()
	{
		return (char)0;
	}

	public Object clone() throws CloneNotSupportedException
	{
		PeerlessButton o;

		o = new PeerlessButton(m_action,
								m_label,
								m_tip,
								m_mainImage,
								m_nStyle);

		// setState reads STATE_ENABLED, which lives in the same bit set as m_nState, so the
		// enabled flag carries over.
		o.setState(m_nState);
		o.setFont(this.getFont());
		return o;
	}

	public final void setToolTip(String tip) { m_tip = tip; }

	/** getToolTip
	 *
	 * Pressing disables the tooltip.
	 */

	public final String getToolTip()
	{
		// No tool tip is shown while the button is held down.
		if ((m_nState & STATE_PRESSED) != 0) return null;
		else return m_tip;
	}

	protected static final int CHECKMARK_GAP	= 2;

	static final int STATE_FOCUS     = 1;
	static final int STATE_PRESSED   = 2;

	public static final int STATE_TOGGLED   = 4;
	public static final int STATE_ENABLED   = 8;
	public static final int STATE_RADIO_ON	= 16;

	/**
	 * Same bit as STATE_TOGGLED.
	 */
	public static final int STATE_SELECTED  = 4;
     
	/**
	 * Setting this through setState turns on both the toggle and the radio bit.
	 */
	public static final int STATE_RADIO_SELECTED = STATE_RADIO_ON | STATE_TOGGLED;

	public static final int STYLE_NO_TEXT = 0x0001;

	public static final int STYLE_NO_IMAGE = 0x0002;
	
	public static final int STYLE_NO_AUTO_LAYOUT = 0x0004;

	public static final int STYLE_STATIC = 0x0008;		// ignores user interaction

	public static final int STYLE_CHECKMARK = 0x10;	// if set, use check mark rather than depression.

	/**
	 * The alignment bits start at bit 8, clear of the low style flags.
	 */
	public static final int STYLE_TEXT_LALIGN	= (1<<8);	// 0x0100
	public static final int STYLE_TEXT_CALIGN	= (1<<9);
	public static final int STYLE_TEXT_RALIGN	= (1<<10);

	public static final Color hiliteGray = new Color(224, 224, 224);

	protected static final int FRAME_WIDTH = 1;

	protected String m_action;
	protected String m_label;
	protected int m_nState	= STATE_ENABLED,
						m_nStyle;
	protected String m_tip;

	/* The grayed image for the disabled look, and the main image.
	*/
	Image m_image,
				m_mainImage;

	protected Rectangle m_bounds	= new Rectangle();
}
