/*
 * Reports EPIC errors and can also carry the name and message of an exception raised on the remote
 * side; once a remote message is set, getMessage returns it instead of the local text.
 */
package epic.orb;

/*******************************************************************
 * EPICException.java
 *
 * Exception class used by the EPIC runtime for all exceptions.
 *
 */

public class EPICException extends Exception
{
  String _remote_exception_name;
  String _remote_message;

  public EPICException(String s)
  {
    super(s);
  }

  /**
   * Only the wrapped exception's toString text is kept, not the exception itself.
   */
  public EPICException(Exception e)
  {
    super(e.toString());
  }

  public String getMessage()
  {
    if (_remote_message != null)
      return _remote_message;
    else
      return super.getMessage();
  }

  public String getRemoteMessage()
  { return _remote_message; }

  public void setRemoteMessage(String msg)
  { _remote_message = msg; }

  public String getRemoteExceptionName()
  { return _remote_exception_name; }

  public void setRemoteExceptionName(String name)
  { _remote_exception_name = name; }
}
