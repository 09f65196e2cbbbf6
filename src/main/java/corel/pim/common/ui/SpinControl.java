/*
 * Panel that joins a SpinCanvas field to up and down DirectionButtons, drawn inside an inset 3D
 * border. No layout manager is used; layout() stacks the two buttons at the right edge and gives
 * the field the rest. Button presses reach action(), which spins the field and gives it focus. The
 * container methods are overridden so callers see only the field, while the buttons stay real
 * children at indexes 0 and 1 and the field sits at 2.
 */
package corel.pim.common.ui;

import corel.pim.common.util.Assert;
import corel.pim.common.util.Orientation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

//-----------------------------------------------------------------------------
// SpinControl
//-----------------------------------------------------------------------------
public class SpinControl
		extends Panel {

		/**
		 * Border width used by the one- and no-argument constructors.
		 */
		private static int DEFAULT_BORDERWIDTH = 2;

		private SpinCanvas field;

		private DirectionButton dbUp;
		/**
		 * Requested state of the up button, kept so enable() brings back this choice and does not
		 * simply enable the button.
		 */
		private boolean upEnabled = true;

		private DirectionButton dbDown;
		private boolean downEnabled = true;

		/**
		 * One controller shared by both direction buttons.
		 */
		private ReBtnController control;

		private ThreeDRectangle border;

		//=============================================================================
		/**
		 * Constructor - create a spin control with a default border width.
		 */

		public SpinControl() {
				this(null, DEFAULT_BORDERWIDTH);
		}

		//=============================================================================
		/**
		 * Constructor - create a spin control with the given field
		 */

		public SpinControl(SpinCanvas field) {
				this(field, DEFAULT_BORDERWIDTH);
		}

		//=============================================================================
		/**
		 * Constructor - create a spin control with the specified params
		 */

		public SpinControl(
						SpinCanvas field,
						int borderWidth) {

				// Negative border widths are refused.
				Assert.notFalse(borderWidth >= 0);

				setBackground(DesktopColors.ctrlFace);
				setForeground(DesktopColors.ctrlText);

				// super is called because this class's setLayout ignores every call; placement is
				// done by hand in layout().
				super.setLayout(null);

				border = new ThreeDRectangle(
					this,
					ThreeDBorderStyle.INSET,
					borderWidth, 0, 0, 0, 0);

				dbUp = new DirectionButton(
					Orientation.UP,
					ThreeDBorderStyle.BORDER_RAISED);

				dbDown = new DirectionButton(
					Orientation.DOWN,
					ThreeDBorderStyle.BORDER_RAISED);

				control = new ReBtnController(dbUp);
				control.addButton(dbDown);

				// Fixed indexes keep the buttons at 0 and 1 so the field can always go in at 2.
				super.add(dbUp, 0);
				super.add(dbDown, 1);

				if (field != null) {
						this.field = field;
						super.add(field, 2);
						// The back-reference lets the field route its up and down enable requests
						// here.
						field.setSpinControl(this);
				}
		}

		public void setLayout(LayoutManager mgr) {
		}

		/**
		 * Only the field is counted, so callers see 0 or 1 children.
		 */
		public int countComponents() {
				if (field == null)
						return 0;

				return 1;
		}

		/**
		 * Same as add(comp, -1); Container.add(Component) no longer goes through add(Component, int).
		 */
		public Component add(Component comp) {
				return add(comp, -1);
		}

		/**
		 * Only a SpinCanvas is accepted; anything else is not added and null is returned. A new
		 * field replaces the old one, which is first removed so index 2 is free; zOrder is
		 * ignored.
		 */
		public Component add(Component comp, int zOrder) {

				if (comp instanceof SpinCanvas) {
						if (field != null) {
								remove(field);
						}

						SpinCanvas component = (SpinCanvas) comp;
						field = component;
						super.add(field, 2);
						component.setSpinControl(this);
						return component;
				}

				return null;
		}

		/**
		 * Index 0 means the field, matching countComponents; other indexes reach the children
		 * themselves, as AWT asks for them by index.
		 */
		public Component getComponent(int index) {
				if (index == 0 && field != null) {
						return field;
				}

				return super.getComponent(index);
		}

		/**
		 * Matches countComponents: an empty array, or just the field.
		 */
		public Component[] getComponents() {
				if (field == null) {
						return new Component[0];
				}

				Component[] comps = new Component[1];

				comps[0] = field;
				return comps;
		}

		/**
		 * Only the field can be removed; the buttons and any other component are ignored, and the
		 * field loses its link back to this control.
		 */
		public void remove(Component comp) {
				if (comp == field) {
						super.remove(comp);
						field.setSpinControl(null);
						field = null;
				}
		}

		public void removeAll() {
				if (field != null)
						remove(field);
		}

		public String toString() {

				return field.toString();
		}

		public boolean action(Event evt, Object arg) {

				if (evt.target instanceof DirectionButton) {
						DirectionButton db = (DirectionButton) evt.target;

						if (db == dbUp) {
								field.spinUp();
								field.requestFocus();
						}
						else if (db == dbDown) {
								field.spinDown();
								field.requestFocus();
						}

						return true;
				}

				return false;
		}

		public Insets insets() {

				// The border's insets keep the buttons and the field off the drawn edge in both
				// sizing and layout.
				return border.getInsets();
		}

		public void paint(Graphics g) {

				border.paint(g);
		}

		public void reshape(int x, int y, int width, int height) {

				super.reshape(x, y, width, height);
				// The border follows every size change, so paint and insets match the new bounds.
				border.resize(width, height);
		}

		public void setUpEnabled(boolean enable) {

				dbUp.enable(enable);
				upEnabled = enable;
		}

		public void setDownEnabled(boolean enable) {

				dbDown.enable(enable);
				downEnabled = enable;
		}

		/**
		 * Each button comes back in the state last set through setUpEnabled or setDownEnabled, not
		 * simply enabled; the field is repainted because its colours depend on isEnabled.
		 */
		public synchronized void enable() {

				super.enable();
				if (field != null)
						field.enable();
				dbUp.enable(upEnabled);
				dbDown.enable(downEnabled);
				if (field != null)
						field.repaint();
		}

		public synchronized void disable() {

				super.disable();
				if (field != null)
						field.disable();
				dbUp.disable();
				dbDown.disable();
				if (field != null)
						field.repaint();
		}

		public Dimension preferredSize() {

				Dimension sz = size();
				Dimension min = minimumSize();

				return new Dimension(
					Math.max(sz.width, min.width),
					Math.max(sz.height, min.height));
		}

		public Dimension minimumSize() {

				Insets insets = insets();
				Dimension dc;

				if (field != null) {
						dc = field.minimumSize();
				}
				else {
						dc = new Dimension(0, 0);
				}

				Dimension db1 = dbUp.minimumSize();
				Dimension db2 = dbDown.minimumSize();

				// Width adds the wider button to the field and insets; height ignores the buttons.
				// E.g. field 44x20, insets 2, buttons 10 wide give 58x24.
				return new Dimension(
					dc.width
					+ insets.left
					+ insets.right
					+ Math.max(db1.width, db2.width),
					dc.height
					+ insets.top
					+ insets.bottom);
		}

		public void layout() {

				Insets insets = insets();
				Dimension sz = size();

				dbUp.minimumSize();
				dbDown.minimumSize();

				int width = sz.width
					- (insets.left + insets.right);

				int height = sz.height
					- (insets.top + insets.bottom);

				// buttons are stacked vertically, each twice as wide as it is high
				int dbHeight = (height - 1) / 2;
				int dbWidth = dbHeight * 2;

				dbUp.reshape(
					insets.left + width - dbWidth,
					insets.top,
					dbWidth,
					dbHeight);

				dbDown.reshape(
					insets.left + width - dbWidth,
					insets.top + 1 + dbHeight,
					dbWidth,
					dbHeight);

				if (field != null) {
						field.reshape(
							insets.left,
							insets.top,
							width - dbWidth,
							height);
				}
		}
}
