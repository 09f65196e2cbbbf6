/*
 * Panel that shows one child at a time through CardLayout, keyed by label. It draws a two-pixel 3D
 * frame on every side except the one facing the tabs, as named by the orientation. Insets are 5 px
 * on each side and 3 px on the tab side.
 */
package corel.pim.common.ui;

import corel.pim.common.util.Orientation;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

//------------------------------------------------------------------------
// class TabbedDisplayPanel
//------------------------------------------------------------------------
class TabbedDisplayPanel
		extends Panel {
	Orientation orient;

	TabbedDisplayPanel(Orientation o) {
		orient = o;
		setLayout(new CardLayout());
	}

	void addItem(String label, Component item) {
		// The label is the card name that select later shows.
		add(label, item);

	}

	void delItem(Component item) {
		remove(item);

	}

	void select(String label) {
		((CardLayout) getLayout()).show(this, label);
	}

	public void reshape(int x, int y, int width, int height) {
		super.reshape(x, y, width, height);

		// The frame is drawn from the current size, so a new size needs a repaint.
		repaint();
	}

	public Insets insets() {
		int top = 5;
		int left = 5;
		int bottom = 5;
		int right = 5;

		// E.g. NORTH gives insets top 3, left 5, bottom 5, right 5.
		if (orient.isNorth()) {
			top = 3;
		}
		else if (orient.isSouth()) {
			bottom = 3;

		}
		else if (orient.isWest()) {
			left = 3;

		}
		else if (orient.isEast()) {
			right = 3;

		}

		return new Insets(top, left, bottom, right);
	}

	public void paint(Graphics g) {

		Color colShadow3Dshadow = DesktopColors.ctrlShadow;
		Color col3Ddarkshadow = DesktopColors.ctrlDarkShadow;
		Color colhighlight = DesktopColors.ctrlHilight;
		Color col3Dlight = DesktopColors.ctrlLight;

		// The top and left edges are light and the bottom and right edges dark; each is two lines
		// deep.
		if (!this.orient.isNorth()) {
			g.setColor(colhighlight);
			g.drawLine(0, 0, this.size().width - 1, 0);
			g.setColor(col3Dlight);
			g.drawLine(0, 1, this.size().width - 1, 1);
		}

		if (!this.orient.isWest()) {
			g.setColor(colhighlight);
			g.drawLine(0, 0, 0, this.size().height - 1);
			g.setColor(col3Dlight);

			// With tabs at the north, the inner line runs up to row 0 so it meets the open top.
			if (!this.orient.isNorth())
				g.drawLine(1, 1, 1, this.size().height - 1);
			else
				g.drawLine(1, 0, 1, this.size().height - 1);
		}

		if (!this.orient.isEast()) {

			g.setColor(col3Ddarkshadow);
			g.drawLine(this.size().width - 1, this.size().height - 1, this.size().width - 1, 0);
			g.setColor(colShadow3Dshadow);

			if (!this.orient.isNorth())
				g.drawLine(this.size().width - 2, this.size().height - 1, this.size().width - 2, 1);
			else
				g.drawLine(this.size().width - 2, this.size().height - 1, this.size().width - 2, 0);
		}

		if (!this.orient.isSouth()) {

			g.setColor(col3Ddarkshadow);
			g.drawLine(0, this.size().height - 1, this.size().width - 1, this.size().height - 1);
			g.setColor(colShadow3Dshadow);

			if (this.orient.isNorth()) {
				g.drawLine(1, this.size().height - 2, this.size().width - 2, this.size().height - 2);
			}
			else if (this.orient.isWest()) {
				g.drawLine(0, this.size().height - 2, this.size().width - 2, this.size().height - 2);
			}
			else {
				g.drawLine(1, this.size().height - 2, this.size().width - 1, this.size().height - 2);
			}
		}
	}
}
