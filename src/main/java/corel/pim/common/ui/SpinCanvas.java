/*
 * Base canvas for a spin field: it draws a text string with left, center or right alignment and
 * marks a substring of it when focused. paint sets the text origin x, and paintHilight reuses that
 * x to place the marked range, so the marked range is only right after a paint. A SpinControl
 * attaches itself through setSpinControl, and the field then forwards enable requests for the up
 * and down buttons to it. spinUp and spinDown do nothing here and are meant for subclasses.
 */
package corel.pim.common.ui;

import corel.pim.common.util.Assert;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * An abstract class from which all SpinControl field objects should be
 * derived.
 */
abstract public class SpinCanvas
		extends Canvas {

		/** left aligned text */
		public static final int LEFT = 0;

		/** centered text */
		public static final int CENTER = 1;

		/** right aligned text */
		public static final int RIGHT = 2;

		protected long CONTINUE_SPAN = 500;

		protected long lastSeconds;

		protected boolean hasFocus = false;

		protected boolean wrappable = false;

		protected boolean editable = true;

		protected boolean typeable = true;

		protected int alignment;

		protected String text = "";

		/**
		 * Overwritten on every paint by the alignment; starts at 2, the padding minimumSize keeps
		 * on each side.
		 */
		protected int x = 2;

		/**
		 * Index into text where the marked range begins.
		 */
		protected int hilightStart;

		/**
		 * End index of the marked range, exclusive; -1 means up to the end of text.
		 */
		protected int hilightEnd = -1;

		protected SpinControl control;

		/**
		 * Package-private, so only subclasses in this package can be built.
		 */
		SpinCanvas() {

				// set color scheme
				setBackground(DesktopColors.window);
				setForeground(DesktopColors.windowText);
		}

		/**
		 * The ACTION_EVENT names the parent as target with a null argument and goes through the
		 * parent's deliverEvent, so the enclosing control sees it as its own action; a parent must
		 * exist.
		 */
		protected void notifyActionPerformed() {

				Event event = new Event(
					this.getParent(),
					Event.ACTION_EVENT,
					null);

				this.getParent().deliverEvent(event);
		}

		public void setSpinControl(SpinControl control) {

				this.control = control;
		}

		public SpinControl getSpinControl() {

				return control;
		}

		public int getAlignment() {

				return alignment;
		}

		public void setAlignment(int alignment) {

				// Values outside LEFT..RIGHT go to Assert before they are stored.
				Assert.inRange(alignment, LEFT, RIGHT);
				this.alignment = alignment;
				repaint();
		}

		public boolean getWrappable() {

				return wrappable;
		}

		public void setWrappable(boolean wrappable) {

				this.wrappable = wrappable;
		}

		public boolean getEditable() {

				return editable;
		}

		public void setEditable(boolean editable) {

				this.editable = editable;

				if (this.editable) {

						setBackground(DesktopColors.window);
				}
				else {

						// Paired with paintHilight, which draws nothing while the field is not
						// editable.
						setBackground(Color.lightGray);
				}

				repaint();
		}

		public boolean getTypeable() {

				return typeable;
		}

		public void setTypeable(boolean typeable) {

				this.typeable = typeable;
		}

		public void spinUp() {
		}

		public void spinDown() {
		}

		public void setUpEnabled(boolean enable) {

				// Before a control is attached, these requests are dropped silently.
				if (control != null)
						control.setUpEnabled(enable);
		}

		public void setDownEnabled(boolean enable) {

				if (control != null)
						control.setDownEnabled(enable);
		}

		public boolean gotFocus(Event event, Object whatFocus) {

				hasFocus = true;
				// Passing null makes paintHilight fetch and dispose its own Graphics, so only the
				// marked range is redrawn.
				paintHilight(null, hasFocus);
				return true;
		}

		public boolean lostFocus(Event event, Object whatFocus) {

				hasFocus = false;
				paintHilight(null, hasFocus);
				return true;
		}

		public void paint(Graphics g) {

				Dimension sz = this.size();

				if (this.isEnabled()) {

						g.setColor(this.getBackground());
						g.fillRect(
							0,
							0,
							this.size().width,
							this.size().height);
						g.setColor(this.getForeground());
				}
				else {

						g.setColor(Color.lightGray);
						g.fillRect(
							0,
							0,
							this.size().width,
							this.size().height);
						g.setColor(DesktopColors.grayText);
				}

				FontMetrics fm = this.getFontMetrics(g.getFont());
				// Baseline: centre the font height, then step down by ascent and leading; e.g.
				// height 20, font height 14, ascent 11, leading 1 gives 3+11+1 = 15.
				int y = (sz.height - fm.getHeight()) / 2
					+ fm.getAscent()
					+ fm.getLeading();

				if (alignment == RIGHT) {

						// Text is padded 5 px from the right edge; e.g. width 60 and text width 30
						// give x = 25 for RIGHT, 15 for CENTER, 5 for LEFT.
						x = sz.width - fm.stringWidth(text) - 5;
				}
				else if (alignment == CENTER) {

						x = (sz.width - fm.stringWidth(text)) / 2;
				}
				else // (alignment == LEFT)
				{
						x = 5;
				}

				g.drawString(text, x, y);

				if ((hasFocus == true) && (isEnabled() == true)) {

						paintHilight(g, true);
				}
		}

		/**
		 * With hasFocus true the range is filled in highlight colours; with false it is redrawn in
		 * normal or disabled colours, which wipes an earlier highlight.
		 */
		protected void paintHilight(Graphics g, boolean hasFocus) {

				if (this.editable) {

						boolean dispose = false;
						Dimension sz = this.size();

						if (g == null) {

								g = this.getGraphics();
								dispose = true;
						}

						FontMetrics fm = this.getFontMetrics(g.getFont());
						int y = (sz.height - fm.getHeight()) / 2
							+ fm.getAscent()
							+ fm.getLeading();

						int end;
						if (hilightEnd == -1) {

								end = text.length();
						}
						else {

								end = hilightEnd;
						}

						// substring needs 0 <= hilightStart <= end <= text.length(), or it throws
						// StringIndexOutOfBoundsException.
						String str = text.substring(hilightStart, end);
						// The range starts at the text origin from the last paint plus the width
						// of the text before it.
						int startX = x + fm.stringWidth(text.substring(0, hilightStart));
						int width = fm.stringWidth(str);
						// The fill box starts at the top of the glyphs and is ascent plus descent
						// plus 2 px tall, so it covers descenders.
						int startY = (sz.height - fm.getHeight()) / 2
							+ fm.getLeading();
						int height = fm.getAscent()
							+ fm.getDescent() + 2;

						if (hasFocus == false) {

								if (this.isEnabled()) {

										g.setColor(this.getBackground());
										g.fillRect(startX, startY, width, height);

										g.setColor(this.getForeground());
								}
								else {

										g.setColor(Color.lightGray);
										g.fillRect(startX, startY, width, height);
										g.setColor(DesktopColors.grayText);
								}

								g.drawString(str, startX, y);
						}
						else {

								// Drawing the highlight also marks the field as focused.
								this.hasFocus = true;
								g.setColor(DesktopColors.highlight);
								g.fillRect(startX, startY, width, height);

								g.setColor(DesktopColors.highlightText);
								g.drawString(str, startX, y);
						}

						// Only a Graphics fetched here is disposed; one passed in belongs to the
						// caller.
						if (dispose == true) {

								g.dispose();
						}
				}
		}

		public Dimension minimumSize() {

				FontMetrics fm = this.getFontMetrics(this.getFont());

				// Height leaves 4 px beyond line height plus leading; width adds 2 px on each
				// side, e.g. text width 40 gives 44.
				int height = fm.getHeight() + fm.getLeading() + 4;
				int width = fm.stringWidth(text) + 2 * 2;
				return new Dimension(width, height);
		}

		public Dimension preferredSize() {

				// The current size wins whenever it is larger, so the preferred size never shrinks
				// a field already laid out.
				Dimension min = minimumSize();
				Dimension sz = this.size();
				return new Dimension(
					Math.max(min.width, sz.width),
					Math.max(min.height, sz.height));
		}

		public String toString() {

				return text;
		}
}
