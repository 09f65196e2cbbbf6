package epic.runtime;

/**
 *       Represents mail in use errors thrown by the mail service.
 */

class NVExceptionWarningMailInUse extends NVExceptionWarning  {
  /**
   * Takes no arguments; it always raises warning id 32.
   */
  public NVExceptionWarningMailInUse() {
    super(32);
  }
}
