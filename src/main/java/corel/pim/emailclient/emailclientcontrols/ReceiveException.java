/*
 * Checked exception whose message is the POP3 command that failed.
 */
package corel.pim.emailclient.emailclientcontrols;

class ReceiveException extends Exception
{
	public ReceiveException(String s)
	{
		super(s);
	}
}
