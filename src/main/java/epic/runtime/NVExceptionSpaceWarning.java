/*
 * Space error with warning severity, so its NVError reports "Warning" and counts as recoverable.
 */
package epic.runtime;

/* package */
class NVExceptionSpaceWarning extends NVExceptionSpace {

	NVExceptionSpaceWarning(int errId, String spaceType, String spaceName) {
		super(errId, spaceType, spaceName);
	}
	int getSeverity() {return NVErrorHandler.NVSeverityWarning_e;}
} 

///// END-OF-FILE /////
