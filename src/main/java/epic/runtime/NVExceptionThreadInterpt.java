/*
 * Exception for an interrupted thread, built with error id 15 and its cause; its text appends the
 * current thread's name and the cause's message.
 */
package epic.runtime;

/**
 *       Represents thread interrupted errors thrown by the runtime.
 */

class NVExceptionThreadInterpt extends NVException {
  
  public NVExceptionThreadInterpt(Exception reason) {
    super(15, reason);
  }
  
  public void appendToText(NVErrorString str) {
     NVErrorString err = new NVErrorString();
     err.LoadString(513);
     str.m_sErrorString.append(" ").append(Thread.currentThread().getName()).append(". ").append(getSourceMessage()); 
  }
}
