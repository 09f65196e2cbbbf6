/*
 * Base for the auto-roll threads: every 150 ms it asks the sheet view for roll permission, and
 * when it is granted and the subclass's canRoll agrees, calls roll with the stored clicked cell
 * and then releases permission. Exceptions inside a tick are swallowed, so only stopThread ends
 * the loop.
 */
package corel.quattro.docview;

import java.awt.Point;

abstract class RollSelectMarqueeThread extends Thread {
	protected SheetView m_sheetView;
    protected Point m_cellClicked = null;
    private final int m_Interval = 150;
    boolean bRunningThread = true;
    
    public RollSelectMarqueeThread(SheetView pV) {
		m_sheetView = pV;
		m_cellClicked = new Point(0, 0);
		setPriority(MIN_PRIORITY);
	}

    public void stopThread() { 
    	bRunningThread = false;
    }
    
	public void run() {
		while (bRunningThread) {
			try {
				Thread.sleep(m_Interval);
				if (m_sheetView.getRollPermission()) {
					if (canRoll()) {
						roll();
						m_sheetView.releaseRollPermission();
					}
				}	
			}
			catch (Exception e) {}
		}
	}
     
	/**
	 * Copies the coordinates into this thread's own point, so later changes to the caller's point
	 * do not reach roll.
	 */
	protected void setCellClicked(Point point) {
		m_cellClicked.x = point.x;
		m_cellClicked.y = point.y;
	}
	
	protected abstract void roll();
	protected abstract void killThread();
	protected abstract boolean canRoll();
}
