/*
 * Base for the runtime's exceptions: keeps its own message text and an integer severity, where 0
 * means fatal and any other value counts as a warning; constructors default to 1 unless an NVError
 * supplies one.
 */
package epic.runtime;

import epic.orb.EPICException;

public class EPICRichException extends EPICException {

  int m_iSeverity;
  String m_sText;

  protected EPICRichException() {
    // The parent receives an empty message; getMessage below returns m_sText instead, which stays
    // null until setMessage runs.
    super ("");
    m_iSeverity = 1;
  }

  protected EPICRichException(String text){
     super("");
    setMessage(text);
    m_iSeverity = 1;
  }// end constructor/1

  protected EPICRichException(NVError error){
     super("");
     setMessage (error.getText());
     m_iSeverity = error.getSeverity();
  }// end constructor/1

  protected void setMessage (String text) {
    m_sText = new String (text);
  }

  protected void setSeverityWarning () {
    m_iSeverity = 1;
  }

  protected void setSeverityFatal () {
    m_iSeverity = 0;
  }

  public int getSeverity (){
    return m_iSeverity;
  }// end getSeverity

  public String getMessage (){
    return m_sText;
  }// end getMessage

  public boolean isFatal () {
    // 0 = FATAL
    // 1 = WARNING
    if (m_iSeverity != 0){
      return false;
    }else{
      return true;
    }// end else
  }// end isFatal
 }// end class EPICRichException
