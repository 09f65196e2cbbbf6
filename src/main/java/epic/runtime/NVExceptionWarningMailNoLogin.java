package epic.runtime;

/**
 *       Represents mail no login errors thrown by the mail service.
 */

class NVExceptionWarningMailNoLogin extends NVExceptionWarning  {
  /**
   * Takes no arguments; it always raises warning id 33.
   */
  public NVExceptionWarningMailNoLogin() {
    super(33);
  }
}
