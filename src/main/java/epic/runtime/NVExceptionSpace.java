/*
 * Error tied to a named space that puts the type and name in front of the message; type A, name B
 * and id 10 give "A B not found.".
 */
package epic.runtime;

/* package */
class NVExceptionSpace extends NVException {
	String m_spaceType;
	String m_spaceName;
	NVExceptionSpace(int errId, String spaceType, String spaceName) {
		super(errId);
		m_spaceType = spaceType;
		m_spaceName = spaceName;
	}
	/**
	 * Leaves the name empty, so the prefix is the type followed by two spaces.
	 */
	NVExceptionSpace(int errId, String spaceType, int corrid) {
		super(errId);
		m_spaceType = spaceType;
		m_spaceName = "";
	}
	void preppendToText(NVErrorString str) {

		StringBuffer pref = new StringBuffer("");

		pref.append(m_spaceType)
		    .append(" ")
		    .append(m_spaceName)
		    .append(" ")
		    .append(str.m_sErrorString);

		str.m_sErrorString = pref;
	}
}


///// END-OF-FILE /////
