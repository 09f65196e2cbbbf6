package epic.runtime;

/**
 *  Represents cannot complete operation because is an installation or configuration error occurred on the LDAP server.
 */

class NVExceptionWarningLdapInstall extends NVExceptionWarning {
  /**
   * Takes no arguments; it always raises warning id 30.
   */
  NVExceptionWarningLdapInstall() {
    super(30);
  }
}
