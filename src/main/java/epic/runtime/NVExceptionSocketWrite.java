/*
 * Socket send error with id 3, which maps to code 103.
 */
package epic.runtime;

/* package */
class NVExceptionSocketWrite extends NVExceptionSocket {

	NVExceptionSocketWrite(Exception reason) {
		super(NVErrorHandler.NVErrorSocketCannotSend_e, reason);
	}
}


///// END-OF-FILE /////
