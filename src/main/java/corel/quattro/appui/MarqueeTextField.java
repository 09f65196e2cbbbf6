/*
 * Cell text field kept in step with the sheet's active range. The constructor starts a
 * MarqueeUpdateThread that copies the range string into the field, and a key press pauses those
 * updates so typed text is kept. resumeUpdateThread lets the updates continue, and
 * stopUpdateThread ends the thread.
 */
package corel.quattro.appui;

import corel.quattro.docview.CellTextField;
import corel.quattro.docview.DocView;

import java.awt.Event;

class MarqueeTextField extends CellTextField {
	MarqueeUpdateThread m_updateBlocks;
	Thread m_updateThread;
	AutoFillDlg m_autoFillDlg;

	
	public MarqueeTextField(AutoFillDlg autoFillDlg, DocView docView) {
		// Delegates first, so the update thread is already running before the AutoFill dialog
		// reference is stored.
		this(docView);
		m_autoFillDlg = autoFillDlg;
	}

	public MarqueeTextField(DocView docView) {
		super(docView, false, true);
		setAdvGraphics(getGraphics());
		nHeight = 28;
		
		m_updateBlocks = new MarqueeUpdateThread(docView, this);
		m_updateThread = new Thread(m_updateBlocks);
		m_updateThread.start();
		setText("");
		
	}

	public boolean keyDown(Event event, int key) {
		// Any key press pauses the range updates so typed text is not overwritten.
		// resumeUpdateThread restarts them.
		m_updateBlocks.m_bPaused = true;
		return super.keyDown(event, key);
	}
	
	public boolean gotFocus(Event event, Object what) {
		return super.gotFocus(event, what);
	}

	public boolean lostFocus(Event event, Object what) {
		return super.lostFocus(event, what);
	}

	public void stopUpdateThread() {
		m_updateThread.stop();
	}

	public void resumeUpdateThread() {
		m_updateBlocks.m_bPaused = false;
	}
}
