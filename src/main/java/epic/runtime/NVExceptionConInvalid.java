/*
 * Invalid-connection error with id 14; it adds nothing to the table text.
 */
package epic.runtime;

class NVExceptionConInvalid extends NVException {
	public NVExceptionConInvalid() {
		super(NVErrorHandler.NVErrorInvalidConnection_e);
	}
	public void appendToText(NVErrorString str) {}
}

///// END-OF-FILE /////
