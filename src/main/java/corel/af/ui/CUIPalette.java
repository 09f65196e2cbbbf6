package corel.af.ui;

import java.awt.Color;
import java.awt.Event;

/**
 * A grid of colour cells, nColumns wide and nRows high. With bNoneCell the first cell stands for
 * "no colour". Picking a cell posts an ACTION_EVENT from the palette with the colour (null for
 * the none cell); doModal waits for that pick.
 */
public class CUIPalette extends ColorGrid
{
    static final int CELL_SIZE = 8;

    boolean m_bPicked;

    public CUIPalette(int nColumns, int nRows, int nSelected, boolean bNoneCell)
    {
	super(makePalette(nColumns * nRows, bNoneCell), CELL_SIZE, CELL_SIZE, nRows, nColumns, nSelected, true, bNoneCell);
    }

    /**
     * The default palette, then grey and colour ramps until there are nColors colours.
     */
    static Color[] makePalette(int nColors, boolean bNoneCell)
    {
	Color palette[] = new Color[nColors];
	int n = 0;
	// The none cell is index 0, which is why onSelect maps index 0 to null.
	if (bNoneCell && n < nColors)
	    palette[n++] = null;
	for (int i = 1; i < ColorCell.DEFAULT_PALETTE.length && n < nColors; i++)
	    palette[n++] = ColorCell.DEFAULT_PALETTE[i];
	// Remaining cells alternate: even k steps the hue, odd k is a grey of level (k * 37) % 256,
	// e.g. 37 for k = 1 and 111 for k = 3.
	for (int k = 0; n < nColors; k++, n++) {
	    if (k % 2 == 0)
		palette[n] = Color.getHSBColor((k * 0.0618f) % 1.0f, 0.6f, 0.9f);
	    else
		palette[n] = new Color((k * 37) % 256, (k * 37) % 256, (k * 37) % 256);
	}
	return palette;
    }

    public boolean isNoneCellSelected()
    {
	return m_bWantNullColor && getSelectedCell() == 0;
    }

    public void onSelect(int index)
    {
	// notifyAll needs the palette's lock. The event is posted after the lock is released, so its
	// handlers don't run holding it.
	synchronized (this) {
	    m_bPicked = true;
	    notifyAll();
	}
	postEvent(new Event(this, Event.ACTION_EVENT, (m_bWantNullColor && index == 0) ? null : getColorAt(index)));
    }

    /**
     * Shows the palette and waits until a colour is picked.
     */
    public synchronized void doModal()
    {
	// Reset so an earlier pick doesn't end this wait. wait() releases the lock, which lets
	// onSelect get in; an interrupt returns without a pick.
	m_bPicked = false;
	show();
	requestFocus();
	while (!m_bPicked) {
	    try {
		wait();
	    } catch (InterruptedException e) {
		return;
	    }
	}
    }
}
