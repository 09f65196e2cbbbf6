/*
 * Extends the selection up one step per tick, refusing once the view's top row is 1 or less;
 * killThread stops the loop and detaches.
 */
package corel.quattro.docview;

class RollUpSelectThread extends RollSelectMarqueeThread {
	public RollUpSelectThread(SheetView pV) {
		super(pV);
	}

	protected void roll() {
		m_sheetView.rollSelectUpByOne(m_cellClicked.x, m_cellClicked.y);
	}

	protected void killThread() {
		stopThread();
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollUpSelectThread = null;
		m_sheetView = null;
	}

	protected boolean canRoll() {
		if (m_sheetView.m_nTopRow <= 1) {
			return false;
		}
		return true;
	}
}
