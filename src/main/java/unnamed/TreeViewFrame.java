package unnamed;

import corel.af.ContainerView;
import corel.af.ExtendedTree;
import corel.af.ui.CUIDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

public class TreeViewFrame extends CUIDialog {
	
	//defaulf dimensions for the dialog
    private final static int WIDTH = 200;
    private final static int HEIGHT = 400;
      /** The tree which is displayed in the client area */
    private 	ExtendedTree m_userTree;
    
    /** a reference to the application's ContainerView (need to
    * notify it when this dialog is hidden) */
    private ContainerView m_parentView;
    
        /**
       * Creates a new TreeViewFrame
       */
    public TreeViewFrame(ContainerView requester, 
    		Component rootCView, 
    		Frame fr, 
    		String title) 
    {
		super(fr, title, false);
		m_parentView = requester;		
		m_userTree = new ExtendedTree(rootCView, fr);
		add(m_userTree);
		setBackground(Color.white);
		resize(WIDTH,HEIGHT);
	}
    
     /** sets the tree and adds it to the
      * dialog */
	public void setTree(ExtendedTree newTree) {
			m_userTree = newTree;
			// The previous tree is not removed here, so both remain children of the dialog.
			add(m_userTree);
	}
    
    /** returns a reference to the tree displayed in the dialog */
	public ExtendedTree getTree() {
		return m_userTree;
	}
	
	public void refresh() {
		getTree().rebuild();
		getTree().invalidate();
		getTree().repaint();
	}
	
    /** Resizes the tree and the dialog to the passed-in arguments */
    public void resize(int w, int h) {
			// Needs m_userTree set first, so calling it in the constructor works only after the
			// tree is created.
			m_userTree.resize(w,h);
			super.resizeClientArea(w,h);
	}

    /**
     * Returning true stops action events from reaching any parent container.
     */
    public boolean action(Event evt, Object o) {
		// all action events are consumed here
		return true;
	}

    
    /**
     * WINDOW_DESTROY hides the dialog rather than disposing it, and still passes the event to the
     * superclass because handledEvent stays false.
     */
    public boolean handleEvent(Event evt) {
		
		boolean handledEvent = false;
		
		switch (evt.id) {
	
			case Event.WINDOW_DESTROY:
	 	    	hide();
	 	    	//let the parent view update its UI state
	 	    	m_parentView.updateUIStates();
	 	    	break;
    	}
    
    
    	if (!handledEvent) {
    		handledEvent = super.handleEvent(evt);
    	}
	
		return handledEvent;		
    }
}
