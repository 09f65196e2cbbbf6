package epic.runtime;

/**
 *  Represents cannot complete operation because is an access error occurred on the LDAP server.
 */

class NVExceptionWarningLdapAccess extends NVExceptionWarning {
  /**
   * Takes no arguments; it always raises warning id 31.
   */
  NVExceptionWarningLdapAccess() {
    super(31);
  }
}
