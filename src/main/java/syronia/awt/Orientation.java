/*
 * Swaps the horizontal and vertical parts of points, sizes, rectangles and insets when flipped;
 * otherwise each transform returns its argument itself. A flipped Insets swaps top with left and
 * bottom with right.
 */
package syronia.awt;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class Orientation {
    boolean flipped;
    
    public Orientation(boolean flipped) {
	this.flipped = flipped;
    }

    public Point transform(Point pt) {
	if (flipped) {
	    return new Point(pt.y, pt.x);
	} else {
	    return pt;
	}
    }

    public Dimension transform(Dimension d) {
	if (flipped) {
	    return new Dimension(d.height, d.width);
	} else {
	    return d;
	}
    }

    public Rectangle transform(Rectangle r) {
	if (flipped) {
	    return new Rectangle(r.y, r.x, r.height, r.width);
	} else {
	    return r;
	}
    }

    public Insets transform(Insets i) {
	if (flipped) {
	    return new Insets(i.left, i.top, i.right, i.bottom);
	} else {
	    return i;
	}
    }
}
