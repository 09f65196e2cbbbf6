/*
 * Stores an index, a length and a character, plus a link to another instance set through
 * setPMDateField.
 */
package corel.quattro.numfmt;

class DateFieldSearch {

	// Attributes
	public int m_nIndex;
	public int m_nLength;
	public char m_cChar;

	public DateFieldSearch m_PMDateField;

	// Operations
	public DateFieldSearch(int nIndex, int nLength, char cChar) {
		m_nIndex = nIndex;
		m_nLength = nLength;
		m_cChar = cChar;
	}

	public final void setPMDateField(DateFieldSearch dateField) {
		m_PMDateField = dateField;
	}
}
