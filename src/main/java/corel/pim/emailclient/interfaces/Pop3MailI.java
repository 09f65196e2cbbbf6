/*
 * Declares methods that supply the server, user name and password for an action code and the port
 * number, and that receive status text, completion results, message text with its UID and size,
 * UID lists, and removal requests.
 */
package corel.pim.emailclient.interfaces;

public interface Pop3MailI {
    
    public String mailServer(int action);
    public String userName(int action);
    public String password(int action);
    
    public int POP3MailPort();
    
    public void statusUpdate(String message);
    
    public void mailRetrieveComplete(int action, int status, int operation);
    public int findMessageIndex(String[] messageIDs, int index);

    public boolean receiveNewMailMessage(String message, String UID, int size);
    public boolean removeMail(int messageIndex);

    public void messageIDs(String uids[], int numOfMessages);
}
