package epic.runtime;

/**
 *       Represents errors that are raised by the runtime.
 */

class NVExceptionWarning extends NVException  {
  NVExceptionWarning(int errId) {
    super(errId);
  }

  NVExceptionWarning(int errId, Exception source) {
    super(errId, source);
  }

  /**
   * Every warning subclass inherits this severity of 1 unless it overrides it.
   */
  int getSeverity() {
    return 1;
  }
}
