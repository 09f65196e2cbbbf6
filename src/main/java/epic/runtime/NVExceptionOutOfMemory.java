/*
 * Out-of-memory error with id 34, which NVErrorHandler.newError skips. It reports a fixed text
 * through getErrorString, so reportableException returns true.
 */
package epic.runtime;

/* package */
class NVExceptionOutOfMemory extends NVException {
	
	static final String m_staticErrorString = "AST: Out of Memory !!!";
	
	NVExceptionOutOfMemory(String where) {
		super(NVErrorHandler.NVErrorOutOfMemory_e);
	}

	String getErrorString() {return m_staticErrorString;} 

	boolean isOutOfMemory() {return true;}
}

///// END-OF-FILE /////
