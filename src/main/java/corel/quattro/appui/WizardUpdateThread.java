package corel.quattro.appui;

import java.util.Vector;

/**
 * Delays text field refreshes in the active FunctionDlg2. An update runs only after a full TIMEOUT
 * passes with no further update() call.
 */
class WizardUpdateThread extends Thread {
	
	FunctionDlg2 m_Parent;				// The parent of this object
	boolean m_bUpdate = false;		// text field needs to be updated.
	/**
	 * update() clears this flag and run() sets it again before each sleep. If update() is called
	 * during the sleep, the flag is false when the sleep ends, and the refresh waits another
	 * cycle.
	 */
	boolean m_bClear = true;			// clear to modify boolean
	Vector m_ParentVector = 			// a vector to keep track of all parents 
		new Vector(1);	
									// that are created.
	static long TIMEOUT = 300;		// 300 milliseconds

	public WizardUpdateThread(FunctionDlg2 parent) {
		pushParent(parent);
	}

		// when the dialog is created, push 
		// the current "this" pointer to the stack
	public void pushParent(FunctionDlg2 parent) {
		m_ParentVector.addElement(parent);
		getSetParent(parent);
	}

		// after a function dialog has been killed,
		// the parent must then be moved to the one that already exists
	public boolean popParent() {
		// This removes the last element of the vector and changes the current parent to the new
		// last element; it returns false once no element remains.
		int sz = m_ParentVector.size();
		if (m_ParentVector.size() == 0) {
			getSetParent(null);
			return false;			// return false if nothing to remove
		}
		else {
			m_ParentVector.removeElementAt(sz-1);
			if (sz == 1)
				return false;			// the last one was removed
			getSetParent((FunctionDlg2) m_ParentVector.elementAt(sz-2));
		}

		return true;
	}

		// A synchronized function defining a critical section.
		// Both run, and the setter use this.
	private synchronized FunctionDlg2 getSetParent(FunctionDlg2 parent) {
		if (parent != null)
			m_Parent = parent;
		return m_Parent;
	}

	public void update() {
		m_bUpdate = true;
		m_bClear = false;
	}

	public void run() {
		for (; ; ) {
			try {
				m_bClear = true;		// it is alright to clear
				Thread.sleep(TIMEOUT);

				// Refreshes only when an update is pending and no newer update arrived during this
				// 300 ms sleep.
				if (m_bUpdate && m_bClear) {		// the thread can now enter
											// the critical section
					FunctionDlg2 parent = getSetParent(null);

					if ((parent != null)
						&& parent.wantCriticalSection()) {
							parent.updateTextField();
							m_bUpdate = false;
							parent.leaveCriticalSection();
					}
				}
			}
			catch (InterruptedException e) {
			}
		}

	}
}
