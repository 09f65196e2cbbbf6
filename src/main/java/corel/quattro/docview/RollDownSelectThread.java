/*
 * Extends the selection down one step per tick, refusing once the view's bottom row reaches
 * Table.maximumRows; killThread stops the loop and detaches from the view.
 */
package corel.quattro.docview;

import corel.quattro.engine.Table;

class RollDownSelectThread extends RollSelectMarqueeThread {
    public RollDownSelectThread(SheetView pV) {
        super(pV);
    }

	protected void roll() {
		m_sheetView.rollSelectDownByOne(m_cellClicked.x,  m_cellClicked.y);
	}	

	protected void killThread() {
		stopThread();
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollDownSelectThread = null;
		m_sheetView = null;
	} 
	
	protected boolean canRoll() {
	    if (m_sheetView.m_nBottomRow >= Table.maximumRows) 
			return false;
	    return true;
	}
}
