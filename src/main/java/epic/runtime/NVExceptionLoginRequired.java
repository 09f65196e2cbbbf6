/*
 * Error with id 18, which maps to code 135; it adds no text to the table message.
 */
package epic.runtime;

/* package */
class NVExceptionLoginRequired extends NVException {
	public NVExceptionLoginRequired() {
		super(NVErrorHandler.NVErrorLoginRequired_e);
	}
}

///// END-OF-FILE /////
