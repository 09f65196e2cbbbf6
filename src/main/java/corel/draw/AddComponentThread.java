package corel.draw;

import corel.af.ContainerView;

/*
 * Adds a component to the view
 * in its own thread.
 *
 */
 class AddComponentThread extends java.lang.Thread {
	ContainerView m_view;

	public AddComponentThread(ContainerView view) {
		m_view = view;		
	}
	
	public void run(){
		m_view.addComponent();
	}
}
