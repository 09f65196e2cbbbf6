package corel.quattro.appui;

import corel.quattro.docview.DocView;
import corel.quattro.docview.PageState;
import corel.quattro.docview.RangeView;
import corel.quattro.engine.Range;

class MarqueeUpdateThread implements Runnable{
	DocView m_DocView;
	MarqueeTextField m_textField;
	RangeView m_marquee;
	volatile boolean m_bPaused = false;
	static long TIMEOUT = 100;
 	
	public MarqueeUpdateThread(DocView docView, MarqueeTextField textField) {
		m_DocView = docView;
		m_textField = textField;
	}
	
	/**
	 * Every 100 ms the active range is read again and its range string is copied into the field.
	 * The text is set only when it changes and the updates are not paused.
	 */
	public void run() {
		try {
			while (true) {
				PageState pageState = m_DocView.getDoc().getViewState().getActiveState();
				Range range = new Range(pageState.getActiveRange());
				m_marquee = new RangeView(true, m_DocView.getSheetView(), range, pageState);
				// A null field ends the loop. An interrupt ends the thread after the message is
				// printed.
				if (m_textField == null) {
					System.out.println("null field");
					break;
				} else if (!m_bPaused && !(m_marquee.rangeString().equals(m_textField.getText()))) {
					m_textField.setText(m_marquee.rangeString());
				}
				Thread.sleep(TIMEOUT);
			}
		} catch (InterruptedException e) {
			System.out.println("Marquee Thread failed!");
		}
	}
}
