package epic.runtime;

/**
 *       Represents request undeliverable errors thrown by the runtime.
 */

class NVExceptionWarningRequestUndeliverable extends NVExceptionWarning  {
  /**
   * Takes no arguments; it always raises warning id 22.
   */
  public NVExceptionWarningRequestUndeliverable() {
    super(22);
  }
}
