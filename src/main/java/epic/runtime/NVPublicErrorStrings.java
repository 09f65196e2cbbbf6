/*
 * Holds public error codes and fixed English texts, both as constants. The codes are banded by
 * range: 0 for AST failures, 100 to 105 for the socket, 110 to 125 for requests and login, 130 to
 * 135 for the manager, and 150 to 155 for mail and the directory. Nothing here links a code to a
 * text; the two lists pair up only through their mostly similar names.
 */
package epic.runtime;

/**
 *  This structure defines a list of public strings.
 */
class NVPublicErrorStrings {
  // AST failures
  public static final int NV_AST_FAILURE = 0; 

  /* Socket errors */
  public static final int NV_ERROR_SOCKET_ERROR = 100

;  public static final int NV_ERROR_SOCKET_CANNOT_BUILD = 101

;  public static final int NV_ERROR_SOCKET_CANNOT_CONNECT = 102

;  public static final int NV_ERROR_SOCKET_CANNOT_SEND = 103

;  public static final int NV_ERROR_SOCKET_READ_IS_CLOSED = 104

;  public static final int NV_ERROR_SOCKET_READ_IS_BROKEN = 105

;
  /* http/internal errors */
  public static final int NV_ERROR_REQUEST_LOGIN_FAILED = 110

;  public static final int NV_ERROR_INVALID_CONNECTION = 111

;  public static final int NV_ERROR_INTERNAL = 112

;  public static final int NV_ERROR_THREAD_INTERRUPTED = 113

;  public static final int NV_ERROR_IO = 114

;  public static final int NV_ERROR_LICENSE_LIMIT_REACHED = 115

;  public static final int NV_ERROR_INVALID_LICENSE_TIME = 116

;  public static final int NV_ERROR_INVALID_USER_NAME = 117

;  public static final int NV_ERROR_INVALID_PASSWORD = 118

;  public static final int NV_ERROR_INVALID_APPLET_NAME = 119

;  public static final int NV_ERROR_REQUEST_UNDELIVERABLE = 120

;  public static final int NV_ERROR_MAX_USERS_EXCEEDED = 121

;  public static final int NV_ERROR_DUPLICATE_SERVICE = 122

;  public static final int NV_ERROR_SET_LOG_NAME_REQD = 123

;  public static final int NV_ERROR_MGMT_UNAVAILABLE = 124

;  public static final int NV_ERROR_INVALID_LOGIN = 125

;
  // Manager specific data
  public static final int NV_ERROR_REQUEST_INVALID_STRING = 130

;  public static final int NV_ERROR_SPACE_NOT_FOUND = 131

;  public static final int NV_ERROR_SPACE_IS_BUSY = 132

;  public static final int NV_ERROR_ALREADY_LOGGED_ON = 133

;  public static final int NV_ERROR_MESSAGE_INVALID_FIELD = 134

;  public static final int NV_ERROR_LOGIN_REQUIRED = 135

;

///// Mail and directory service errors
  public static final int NV_ERROR_MAIL_RESPONSE = 150

;  public static final int NV_ERROR_LDAP_NO_DATA_FOUND = 151

;  public static final int NV_ERROR_LDAP_INSTALL = 152

;  public static final int NV_ERROR_LDAP_ACCESS = 153

;  public static final int NV_ERROR_MAIL_IN_USE = 154

;  public static final int NV_ERROR_MAIL_LOGIN = 155

;

// Error texts.
  static final String STRING_AST_SOCKET_ERROR = "Connection to EPIC Kernel is lost.";
  /**
   * The socket texts that follow run in the same order as the socket codes 101 to 105.
   */
  static final String STRING_AST_SOCKET_FAILED_BUILD = "Cannot build the connection.";
  /**
   * Ends without a period or trailing space, unlike most texts here.
   */
  static final String STRING_AST_SOCKET_FAILED_CONNECT = "Cannot connect to the host";
  static final String STRING_AST_SOCKET_FAILED_SEND = "Failed to send data to the Acmeware EPIC Kernel.";
  /**
   * Differs from the next text only in its last word, closed versus broken, matching the
   * READ_IS_CLOSED and READ_IS_BROKEN codes by name.
   */
  static final String STRING_AST_SOCKET_FAILED_READ_CLOSED = "Failed to read data from Acmeware EPIC Kernel. Connection is closed.";
  static final String STRING_AST_SOCKET_FAILED_READ_BROKEN = "Failed to read data from Acmeware EPIC Kernel. Connection is broken.";
  static final String STRING_AST_REQUEST_LOGIN_FAILED = "Failed to log on.";
  /**
   * Asks the user to log on, like the login-required text further down, but also says that there
   * is no kernel connection.
   */
  static final String STRING_AST_INVALID_CONNECTION = "No connection to EPIC Kernel. Please log on.";
  static final String STRING_AST_INTERNAL_ERROR = "Internal error.";
  /**
   * Has no trailing period, unlike most sentence texts here.
   */
  static final String STRING_AST_THREAD_INTERRUPTED = "Interrupted thread";
  static final String STRING_AST_IO = "IO error.";
  static final String STRING_AST_LICENSE_LIMIT_REACHED = "License limit has been reached";
  static final String STRING_AST_INVALID_LICENSE_TIME = "You are not authorized to run this applet at this time of the day.";
  static final String STRING_AST_REQUEST_INVALID_STRING = "Invalid string parameter";
  /**
   * A fragment with no leading space or subject, so any name joined in front of it needs its own
   * separator.
   */
  static final String STRING_AST_NOT_FOUND = "not found.";
  /**
   * Begins with a space, so a name can be joined directly before it, unlike the not-found fragment
   * above.
   */
  static final String STRING_AST_IS_BUSY= " is busy.";
  /**
   * Ends with no space or punctuation, so any user name joined after it needs its own separator.
   */
  static final String STRING_AST_LOGGEDON_WARNING = "Already logged on as";
  /**
   * Ends with a space so that a field ID can be appended directly.
   */
  static final String STRING_AST_MESSAGE_INVALID_FIELD = "Invalid field in message. Field ID is ";
  static final String STRING_AST_MAX_USERS_EXCEEDED = "EPIC Kernel does not have any available user connections.";
  static final String STRING_AST_DUPLICATE_SERVICE = "A service with the same name and instance number is already registered with this kernel.";
  static final String STRING_AST_SET_LOG_NAME_REQD = "Logical name must be set before login";
  static final String STRING_AST_MGMT_UNAVAILABLE = "Login was rejected because the Management Service is not available";
  static final String STRING_AST_INVALID_LOGIN = "Invalid login";
  static final String STRING_AST_LOGIN_REQUIRED = "Please log on.";
  static final String STRING_AST_REQUEST_UNDELIVERABLE = "Could not find destination for the message. Services might not be running or available.";
  static final String STRING_AST_INVALID_USER_NAME = "Invalid User Name.";
  static final String STRING_AST_INVALID_PASSWORD = "Invalid Password.";
  /**
   * Speaks of the user's profile, while the matching code name speaks of an invalid applet name.
   */
  static final String STRING_AST_INVALID_APPLET_NAME = "Applet/Service is not in users profile.";
  static final String STRING_AST_MAIL_RESPONSE = "Invalid response from Mail Service.";
  /**
   * These three directory texts name the Directory Service rather than LDAP, although their code
   * names say LDAP.
   */
  static final String STRING_AST_LDAP_NO_DATA_FOUND = "The Directory Service cannot find entries matching the selection criteria.";
  static final String STRING_AST_LDAP_INSTALL = "Cannot complete Directory Service operation because an installation or configuration error has occurred.";
  static final String STRING_AST_LDAP_ACCESS = "Cannot complete Directory Service operation because an access error has occurred.";
  static final String STRING_AST_MAIL_IN_USE = "Cannot retrieve mail message until previous request is completed.";
  static final String STRING_AST_MAIL_LOGIN = "Cannot login on POP server.";
}
