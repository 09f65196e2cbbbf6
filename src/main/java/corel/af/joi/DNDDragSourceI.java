package corel.af.joi;

import corel.af.joi.datatransfer.DataFlavor;

import java.awt.Dimension;

/**
 * Source side of drag and drop: it draws XOR feedback while dragging and lists the flavours it can
 * hand to a drop target.
 */
public interface DNDDragSourceI
{
	/**
	  * Draws feedback at the specified position
	  * @param menuItem		item to get ?xor? drawn
	  * @param xAbs, yAbs	absolute position of item (where it will be drawn)
	  * @param	xMark, yMark	marked position (where mouse is, or pos of item)
	  */
	public abstract void drawXORFeedback(java.awt.Component menuItem, java.awt.Graphics g, boolean firstTime, int xAbs, int yAbs, boolean forceErase, int xMark, int yMark);

	/**
	  * Gets the offset between the mouse pointer location and the objects to draw at origin (hotspot).
	  * @return	size of union of objects to drop
	  */
	public abstract Dimension	sizeOfXOR();


	/**
	  * to commit the drag source to the clipboard.
	  */
	public abstract boolean		commitToClipboard(boolean clipboardSVP);


	/**
	  * Get all available data flavours
	  */
	public abstract DataFlavor[] getAvailableDataFlavours();
}

/**
EOF
*/
