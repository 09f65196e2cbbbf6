/*
 * Calls the subclass's scroll on a tab strip after each sleep until stopThread, even when the
 * sleep is interrupted; setSpeed sets the sleep to 30 ms or 400 ms.
 */
package corel.quattro.docview;

abstract class ScrollThread extends Thread {
	protected Tabs m_Tabs;
	static final int m_SLOW = 400;
	static final int m_FAST = 30;
	int m_TimeOut = m_SLOW;
	static final int m_SPEEDWIDTH = 50;
	boolean bThreadRunning = true;

    public ScrollThread(Tabs pT, String name) {
        super(name);
		m_Tabs = pT;
		setPriority(MIN_PRIORITY);
	}

	public void stopThread() { 
		bThreadRunning = false; 
	}
	
	/**
	 * Fast only when a positive speed exceeds the tab width, or a negative speed's magnitude
	 * exceeds 0, by more than 50: width 200 and speed 260 give 60, so 30 ms; speed -20 gives 20,
	 * so 400 ms.
	 */
	public void setSpeed(int speed) {
		int val = 0;
		if (speed < val) {
			speed = -speed;
		}
		else {
			val = m_Tabs.m_nWidth;
		}	
		m_TimeOut = (speed - val) > m_SPEEDWIDTH ? m_FAST : m_SLOW;
	}
	
	public void run() {
		while (bThreadRunning) {
			try {
				Thread.sleep(m_TimeOut);
			}
			catch (Exception e) {
			}
			scroll();
		}
	}
	
	protected abstract void scroll();
}
