/*
 * Wraps a single notes text area that fills the panel minus a 6-pixel margin on each side, with
 * getNote and setNote as its accessors.
 */
package corel.pim.appointment;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextArea;

public class ApptPropNotes extends Panel {


//UI Components
		TextArea textNotes;


//Manually Initialize UI Components

	public ApptPropNotes() {
            super();
            textNotes = new TextArea();
            add(textNotes);
	}
  
//Event Callback
	
  public boolean handleEvent(Event event) {
	return super.handleEvent(event);
  }

public String getNote() {
	return textNotes.getText();
}

public void setNote(String text) {
	textNotes.setText(text);
}

	
  	/**
  	 * Reports a tiny size so the enclosing layout decides the real one.
  	 */
  	public Dimension preferredSize() {
            return new Dimension(10,10);
	}
        
    public Dimension minimumSize() {
            return preferredSize();
	}
        
    public void layout() {
            Dimension size = size();
            // A 400 by 300 panel gives a text area at (6,6) sized 388 by 288.
            textNotes.reshape(6,6,size.width-12,size.height-12);
	}

    public void reshape(int x, int y, int width, int height) {
            super.reshape(x,y,width,height);
            textNotes.reshape(6,6,width-12,height-12);
	}
        
}
