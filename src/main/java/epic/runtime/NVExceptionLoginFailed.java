/*
 * Base for login failures: subclasses pass their own id, and the no-argument form uses id 6.
 * appendToText adds " Failed to log on." after the loaded text.
 */
package epic.runtime;

/* package */
class NVExceptionLoginFailed extends NVException {

        NVExceptionLoginFailed(){
            this (NVErrorHandler.NVErrorRequestLoginFailed_e);
        }

        protected NVExceptionLoginFailed(int id) {
			super (id);
        }

        public void appendToText(NVErrorString str) {

		NVErrorString err = new NVErrorString();
		err.LoadString(NVErrorString.IDS_AST_REQUEST_LOGIN_FAILED);
		str.m_sErrorString.append(" ").append(err.m_sErrorString);
    }
}

///// END-OF-FILE /////
