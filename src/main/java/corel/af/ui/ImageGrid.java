/*
 * Grid whose cells show images. When the null-cell option is on, cell 0 is drawn as a crossed grey
 * box and cell i shows image i-1, so each image lookup shifts the index down by one. setImageAt
 * fills the image slots and optional action strings, and selecting a cell posts an action event to
 * the parent.
 */
package corel.af.ui;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ImageGrid extends Grid {

    protected boolean m_bWantNullCell;
    protected Image[] m_images;
    protected String[] m_actions;

    public ImageGrid (int numcells,
				  int cellwidth, int cellheight,
				  int gridheight, int gridwidth,
				  int selected, boolean usescrollbar,
				  boolean wantNullCell
				  ) {
	this (numcells, cellwidth, cellheight, gridheight, gridwidth, selected, usescrollbar, wantNullCell, 0);
    }

    public ImageGrid (int numcells,
				  int cellwidth, int cellheight,
				  int gridheight, int gridwidth,
				  int selected, boolean usescrollbar,
				  boolean wantNullCell, int styles) {
	super(numcells, cellwidth, cellheight, gridheight, gridwidth, selected, usescrollbar, styles);
	m_images = new Image[numcells];
	m_bWantNullCell = wantNullCell;
    }


    public void setImageAt(int whichImage, Image image, String optAction)
    {
	m_images[whichImage] = image;
	if (optAction != null) {
	    // The action array is made on the first non-null action, with the same length as the image
	    // array; slots with no action stay null.
	    if (m_actions == null) m_actions = new String[m_images.length];
	    m_actions[whichImage] = optAction;
	}
    }

    public final int getNumImages() {
	return m_images.length + (m_bWantNullCell ? 1 : 0);
    }

    public final Image getSelectedImage() {
	int selectedImageIndex = m_nSelectedCellIndex;
	// Example: with the null cell on, selected cell 3 returns m_images[2], and cell 0 returns
	// null.
	if (m_bWantNullCell && selectedImageIndex == 0)
	    return null;

	return m_images[selectedImageIndex + (m_bWantNullCell ? -1 : 0)];
    }

    protected final Image getImageAt(int whichSlot) {
	if (m_bWantNullCell && whichSlot == 0)
	    return null;
	return m_images[whichSlot + (m_bWantNullCell ? -1 : 0)];
    }

    public void onSelect (int cellIndex) {
	// If no actions were ever set, or the null cell was chosen, the event argument is the cell
	// index as an Integer; otherwise it is the shifted slot's action string.
	getParent().postEvent(new Event(this, Event.ACTION_EVENT, m_actions == null || (m_bWantNullCell && cellIndex == 0) ? new Integer(cellIndex) : m_actions[cellIndex + (m_bWantNullCell ? -1 : 0)]));
    }

    protected void paintCell(Graphics g, int cellIndex, Rectangle rect) {
	Color oldColor = g.getColor();

	if (m_bWantNullCell && cellIndex == 0) {
	    g.setColor(Color.lightGray);
	    g.fillRect(rect.x, rect.y, rect.width, rect.height);
	    g.setColor(Color.black);
	    g.drawLine(rect.x, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
	    g.drawLine(rect.x + rect.width - 1, rect.y, rect.x, rect.y + rect.height - 1);
	}
	else {
	    Image img = (m_bWantNullCell && cellIndex == 0
		? null
		: m_images[cellIndex + (m_bWantNullCell ? -1 : 0)]
		);
	    
	    if(img != null) {
		// prepareImage starts loading the image with this grid as observer, so the grid is told as
		// image data arrives.
		prepareImage(m_bWantNullCell && cellIndex == 0 ? null : m_images[cellIndex + (m_bWantNullCell ? -1 : 0)],this);
		g.drawImage(m_bWantNullCell && cellIndex == 0 ? null : m_images[cellIndex + (m_bWantNullCell ? -1 : 0)], rect.x, rect.y, this);
	    } else {
		g.setColor(Color.lightGray);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
	    }
	}

	g.setColor(oldColor);
    }

}
