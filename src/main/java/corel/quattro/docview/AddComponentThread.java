/*
 * Runs the given sheet view's addComponent on its own thread once started.
 */
package corel.quattro.docview;

class AddComponentThread extends Thread
{
	View m_view;

	public AddComponentThread(SheetView aView)
	{
		m_view = aView;
	}

	@Override
	public void run()
	{
		m_view.addComponent();
	}
}
