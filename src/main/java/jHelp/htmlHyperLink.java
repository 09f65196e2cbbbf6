package jHelp;

import java.awt.Dimension;
import java.awt.Point;

// A class to help keep track of Hyperlinks on the page and there location

class htmlHyperLink {
	private int max_x, max_y, min_x, min_y;
	private String hyperName;

	htmlHyperLink(Point p, Dimension dm, String hyperName) {
		this.min_x = p.x;
		this.max_x = p.x + dm.width;
		this.min_y = p.y;
		this.max_y = p.y + dm.height;
		this.hyperName = hyperName;
	}

	// Return whether the point x,y is in the hyperlink
	public boolean isHyperLink(int x, int y) {
		// Both edges are inclusive, so a link of width w covers w + 1 pixels across.
		if (x >= min_x && x <= max_x && y >= min_y && y <= max_y) {
			return true;
		} else
			return false;
	}

	// Returns the target name of the Hyperlink
	public String getHyperName() {
		return hyperName;
	}
}
