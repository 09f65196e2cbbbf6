package corel.af.printing.printerinfo;

import epic.services.EventObject;

/**
 *   PrinterPageEvent is the event object for printer page events.
 */ 

public class PrinterPageEvent extends EventObject{

	/**
	 * Only wraps the source object; it carries no page data of its own.
	 */
	public PrinterPageEvent(Object oSrc){
		super(oSrc);
	}

}
