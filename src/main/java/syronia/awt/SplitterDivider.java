package syronia.awt;

import java.awt.Color;
import java.awt.Graphics;

import java.awt.Rectangle;

/** A SplitterDivider is a divider the user can drag to resize the partitions on either side:
 *  a raised bar across its bounds.
 */
class SplitterDivider extends PartitionDivider {
	SplitterDivider(boolean isVertical, Rectangle bounds) {
		super(isVertical, true, bounds);
	}

	void paint(Graphics g, Color color) {
		Rectangle r = bounds;
		g.setColor(color);
		// The whole bar is filled first, then a light line and a dark line give the groove through
		// the middle.
		g.fillRect(r.x, r.y, r.width, r.height);
		// vertical partitions are stacked, so their splitter runs across
		if (isVertical) {
			// For example, y 10 and height 6 put the light line at 12 and the dark line at 13.
			int y = r.y + r.height / 2;
			g.setColor(color.brighter());
			g.drawLine(r.x, y - 1, r.x + r.width - 1, y - 1);
			g.setColor(color.darker());
			g.drawLine(r.x, y, r.x + r.width - 1, y);
		}
		else {
			int x = r.x + r.width / 2;
			g.setColor(color.brighter());
			g.drawLine(x - 1, r.y, x - 1, r.y + r.height - 1);
			g.setColor(color.darker());
			g.drawLine(x, r.y, x, r.y + r.height - 1);
		}
	}
}
