/*
 * Event carrying only a source object, handed to EventObject.
 */
package corel.af.printing.implement;

import epic.services.EventObject;

public class PrintOutputStreamEvent extends EventObject {

	public PrintOutputStreamEvent(Object object) {
		super(object);
	}

}
