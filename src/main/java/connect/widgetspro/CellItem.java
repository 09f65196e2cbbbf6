package connect.widgetspro;

import java.awt.Image;

/**
 * Contains a single cell entry in a table.
 */ 
public class CellItem {
/**
* The horizontal location of this cell in the table.
*/
public int column;
/** The vertical location of this cell in the table.
*/
public int row;

/**
 * The cell contents.
 */
public String sItem;
/**
 * If non-null, a replacement for the cell contents when in edit mode.
 */
public String sEditItem;
/**
 * If non-null, a replacement for the cell's normal String contents.
 */
public java.awt.Image image;

/**
 * Creates a new instance of a CellItem object. 
 */
public CellItem(int column, int row, String sItem, String sEditItem, Image i) {
    this.column = column;
    this.row = row;
    this.sItem = sItem;
    this.sEditItem = sEditItem;
	// The image is stored alongside sItem; neither replaces the other here, so both fields keep
	// their values.
	this.image = i;
}

/**
* Returns a string representation of the CellItem, to help debugging.
* The representation contains the java type of the object,
* the column and row of the cell, the sItem string, the sEditItem
* string if set, and a marker if an image is set.
*/
public String toString() {
    // Fields are appended in a fixed order; sEditItem and the image marker appear only when
    // non-null, so a plain cell prints just column, row and sItem.
    String result = "connect.widgetspro.CellItem [column=" + Integer.toString(column);
    result +=  ", row=" + Integer.toString(row);
    result += ", sItem=" + sItem;
    if (sEditItem != null)
        result += ", sEditItem=" + sEditItem;
	if (image != null)
		result += ", Image";
    result += "]";

    return result;
    }
}
