/*
 * Event handed to PrintOutputStreamListener callbacks, holding only its source.
 */
package epic.services.print;

import epic.services.EventObject;

public class PrintOutputStreamEvent extends EventObject {

  public PrintOutputStreamEvent(Object source) {
	super(source);
  }
}
