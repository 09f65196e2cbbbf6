/*
 * Checked exception whose only state is the message it's built with.
 */
package corel.pim.emailclient.interfaces;

public class SendException extends Exception {
  public SendException(String message) {
      super(message);
  }

}
