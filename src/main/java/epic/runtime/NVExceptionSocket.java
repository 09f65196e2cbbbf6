/*
 * Base for socket errors with an optional source exception. Its appendToText adds no text to the
 * message.
 */
package epic.runtime;

/* package */
class NVExceptionSocket extends NVException {

	NVExceptionSocket(int errId) {
		super(errId);
	}

	NVExceptionSocket(int errId, Exception reason) {
		super(errId, reason);
	}

	String WSAGetLastError() {return "";}

	void appendToText(NVErrorString str) {
		NVErrorString  winError = new NVErrorString();
	}
}
///// END-OF-FILE /////
