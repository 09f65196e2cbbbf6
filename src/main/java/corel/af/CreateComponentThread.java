package corel.af;

// runs addComponent of the view on a separate thread
class CreateComponentThread extends Thread {

	ContainerView m_view=null;

	public CreateComponentThread(ContainerView view) {
		m_view = view;

	}

	/**
	 * Creates a component through the view on this separate thread.
	 */
	public void run() {

		m_view.addComponent();
	}
}
