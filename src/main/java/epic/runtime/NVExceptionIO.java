/*
 * IO warning with id 16, with or without a source exception. Its appendToText adds a space and the
 * IO table text to whatever the buffer already holds.
 */
package epic.runtime;

/* package */
class NVExceptionIO extends NVExceptionWarning {

	public NVExceptionIO() { super ( NVErrorHandler.NVErrorIO_e ); }
	public NVExceptionIO(Exception e) { super ( NVErrorHandler.NVErrorIO_e, e ); }
	
	public void appendToText(NVErrorString str) { 

		NVErrorString err = new NVErrorString();

		err.LoadString(NVErrorString.IDS_AST_IO);
	
		str.m_sErrorString.append(" ").append(err.m_sErrorString);
	}
}

///// END-OF-FILE /////
