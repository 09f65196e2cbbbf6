/*
 * Scrolls the DocView to a pending value from a background thread. Each pass marks the value
 * settled and sleeps zero milliseconds; if delay has not run meanwhile and scroll permission is
 * granted, scroll runs, permission is released and, if the value is still unchanged, the thread
 * ends through killThread and stop.
 */
package corel.quattro.docview;

abstract class SheetScrollThread extends Thread {
    protected DocView m_DocView;
	protected int m_nScrollValue;
	private boolean m_bClear = true;
	private static final int m_TIMEOUT = 0;
    boolean bThreadRunning = true;
    
    public SheetScrollThread(DocView pV, int nScrollValue) {
		m_DocView = pV;
		m_nScrollValue = nScrollValue;
		setPriority(MIN_PRIORITY);
	}

    public void stopThread() {
    	bThreadRunning = false;
    }
    
	/**
	 * Swaps in a newer value and makes the current pass skip its scroll, so the next pass uses the
	 * new value.
	 */
	public void delay(int nScrollValue) {
		m_bClear = false;
		m_nScrollValue = nScrollValue;
	}

	public void run() {
		while (bThreadRunning) {
			try {
				m_bClear = true;
				Thread.sleep(m_TIMEOUT);
			}
			catch (Exception e) {}
			if (m_bClear) {
				if (m_DocView.getScrollPermission()) {
					scroll();
					m_DocView.releaseScrollPermission();
					if (m_bClear) {
						killThread();
						this.stop();
					}
				}	
			}
		}
	}
	
	protected abstract void scroll();
	protected abstract void killThread();
}
