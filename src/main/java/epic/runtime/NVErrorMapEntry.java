/*
 * Pairs a public error code with the string id of its message text.
 */
package epic.runtime;

/* package */
class NVErrorMapEntry {
	int m_iPublicErrorCode;
	int m_uiStringId;

	NVErrorMapEntry(int errorCode, int stringId) {
		m_iPublicErrorCode = errorCode;
		m_uiStringId = stringId;
	}
}

///// END-OF-FILE /////
