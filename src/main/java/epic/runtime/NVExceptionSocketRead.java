/*
 * Socket read error with id 5, which maps to code 105 and the broken-connection read text.
 */
package epic.runtime;

/* package */
class NVExceptionSocketRead extends NVExceptionSocket {

	NVExceptionSocketRead() {
		super(NVErrorHandler.NVErrorSocketIsBroken_e);
	}
	NVExceptionSocketRead(Exception reason) {
		super(NVErrorHandler.NVErrorSocketIsBroken_e, reason);
	}
}


///// END-OF-FILE /////
