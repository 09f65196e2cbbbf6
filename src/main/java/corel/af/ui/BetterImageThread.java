/*
 * Runs the selector's drawBetterImage on its own thread at minimum priority.
 */
package corel.af.ui;

class BetterImageThread extends Thread {
	
	CUIClrSelector clrSelector;

	public BetterImageThread(CUIClrSelector selector) {
		super("BetterImageThread");
		clrSelector = selector;
	}

	public void run() {
		setPriority(MIN_PRIORITY);
		clrSelector.drawBetterImage();
	}

}
