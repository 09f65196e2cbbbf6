package corel.pim.emailclient.interfaces;

import java.util.Vector;

/**
 * Callbacks the IMAP4 mail object uses to get account settings and report progress.
 */
public interface IMAP4MailI
{
	// Callback interface for IMAP4Mail object
     	// To retrieve user data
	String mailServer(int nAccount);
	String userName(int nAccount);
	String password(int nAccount);
	int IMAP4MailPort();

	// To pass messages back to the user
	void statusUpdate(String strStatus);
	void debugUpdate(String strDebug);

	void synchronizeFolders(int AccountID, Vector vecFolders, Vector vecFolderStates, int CurrentFolder);
}
