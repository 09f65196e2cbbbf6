/*
 * Extends the selection right one step per tick, refusing once the view's right column reaches
 * Table.maximumColumns; killThread stops the loop and detaches from the view.
 */
package corel.quattro.docview;

import corel.quattro.engine.Table;

class RollRightSelectThread extends RollSelectMarqueeThread {
    public RollRightSelectThread(SheetView pV) {
        super(pV);
    }

	protected void roll() {
		m_sheetView.rollSelectRightByOne(m_cellClicked.x,  m_cellClicked.y);
	}	

	protected void killThread() {
		stopThread();
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollRightSelectThread = null;
		m_sheetView = null;
	} 
	
	protected boolean canRoll() {
	    if (m_sheetView.m_nRightColumn >= Table.maximumColumns) 
			return false;
	    return true;
	}
}
