/*
 * Scrollbar that recomputes its own value on line and page events, stepping by the line increment
 * minus 1 or the page increment minus 10, then returns false so the container still handles the
 * event.
 */
package corel.pim.common.ui;

import java.awt.Event;
import java.awt.Scrollbar;

public class PIMScrollbar extends Scrollbar {

    public PIMScrollbar() {
	super();
    }
    
    public PIMScrollbar( int orientation ) {
	super( orientation );
    }
    
    public PIMScrollbar( int orientation , int value ,
			 int visible , int minimum ,
			 int maximum ) {
	super( orientation , value , visible , minimum , maximum );
    }

    public boolean handleEvent( Event e ) {
	int value = getValue();

	int pageSize = getPageIncrement()-10; 
	int lineSize = getLineIncrement()-1;
	int visibleAmount = getVisible();
	int minimum = getMinimum(); 
	int maximum = getMaximum();

	// No step is taken while the value sits at the minimum or the maximum.
	if( !(value==maximum|| value==minimum) ) {
	    switch( e.id ) {
	    case Event.SCROLL_LINE_UP:
		value -= lineSize;
		break;
	    case Event.SCROLL_LINE_DOWN:
		value += lineSize;
		break;
	    case Event.SCROLL_PAGE_UP:
		value -= pageSize;
		break;
	    case Event.SCROLL_PAGE_DOWN:
		value += pageSize;
		break;
	    }
	}
	setValues( value , visibleAmount , minimum , maximum );
	return false;
    }
}
