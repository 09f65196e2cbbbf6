package epic.runtime;

/**
 *  Represents the result of a Directory Service query that finds no matching entry.
 */

class NVExceptionWarningLdapNoDataFound extends NVExceptionWarning {
  /**
   * Takes no arguments; it always raises warning id 24.
   */
  NVExceptionWarningLdapNoDataFound() {
    super(24);
  }
}
