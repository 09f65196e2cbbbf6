package corel.pim.emailclient.interfaces;

/*
* Interface used to call emailClient
*/

public interface emailClientI {
  /**
   * Callback telling the client how many messages are waiting on a server.
   */
  public void newMessagesWaiting(String serverId, int numberOfMessages);
  public void statusUpdate(String info);
}
