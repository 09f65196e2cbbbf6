package corel.pim.emailclient.interfaces;

/*
* Interface used to call SmtpMail
*/

public interface SmtpMailI {
  /**
   * Host supplying the server name for the SMTP sender.
   */
  public String serverName();
  public void statusUpdate(String info);
  /**
   * Reports at the end whether sending succeeded.
   */
  public void complete(boolean isSuccessful);
}
