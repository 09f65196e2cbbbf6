/*
 * Warning with id 17 that appends the field type; "7" gives "Invalid field in message. Field ID is
 * 7.".
 */
package epic.runtime;

/* package */
class NVExceptionInvalidMessageField extends NVExceptionWarning {

	String m_sFieldType;

	NVExceptionInvalidMessageField(String fieldType) {
		super(NVErrorHandler.NVErrorMessageInvalidField_e);
		m_sFieldType = fieldType;
	}

	void appendToText(NVErrorString str) { 
		str.m_sErrorString.append(" ").append(m_sFieldType).append(".");
	}
}

///// END-OF-FILE /////
