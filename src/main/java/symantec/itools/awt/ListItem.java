/*
 * Holds one list entry's display state: image, text, enabled, selected, dirty and edited flags,
 * color, cell border settings and the text's pixel width. Items start unselected and dirty, with
 * no color and a black border, and their width is measured from the given font metrics.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;

/**
 *  A ListItem stores the information about a particular item in
 *  the list.
 */
class ListItem {
	
	Image		image;
	String		sText;
	boolean		bEnabled;
	boolean		bSelected;
	boolean		bDirty;
	Color		color;
	int			lineWidth;
	boolean		bCellBorder;
	Color       cellBorderColor;
	boolean		bEdited = false;
	
	public ListItem(Image image, String sText, boolean bEnabled, FontMetrics fm, boolean bCellBorder) {
		this.image  = image;
		this.sText  = sText;
		this.bEnabled = bEnabled;
		this.bSelected = false;
		bDirty	= true;
		color 		= null;
		
		this.bCellBorder = bCellBorder;
		this.cellBorderColor = Color.black;
		
		updateWidth(fm);
	}
	
	public void updateWidth(FontMetrics fm) {
		// Without font metrics the width falls back to 0 instead of measuring sText.
		if (fm != null)
			lineWidth	= fm.stringWidth(sText);
		else
			lineWidth = 0;
	}
	
	public String toString() {
		String s = "ListItem " + sText;
		if (image != null)
			s += " [Image]";
		if (color != Color.black)
			s += " [Colored]";
		if (bEnabled)
			s += " [Enabled]";
		else
			s += " [Disabled]";
		if (bSelected)
			s += " [Selected]";
		else
			s += " [Not Selected]";
		if (bDirty)
			s += " [Dirty]";
		return s;
	}
}
