/*
 * Repeatedly calls BusyBar.updateSpinner at minimum priority, once already in the constructor,
 * until dieOff sets a flag that makes run stop the thread.
 */
package corel.af.ui;

//==========================
// SpinnerThread
//   Makes it spin around in a thread.
//
class SpinnerThread extends Thread
{
	BusyBar m_spinner;
	boolean m_bDieOff = false;

	public SpinnerThread(BusyBar spinner)
	{
		m_spinner = spinner;
		m_spinner.updateSpinner();
		setPriority(MIN_PRIORITY);
	}

	public void dieOff()
	{
		m_bDieOff = true;
	}

	public synchronized void run()
	{
		while (true)
		{
			 m_spinner.updateSpinner();
			 if (m_bDieOff)
				 stop();
	   }
	}
}
