/*
 * Receives a command, two flags and a subject, and supplies an AWT Frame.
 */
package corel.pim.emailclient.interfaces;

import java.awt.Frame;

public interface IReplyForwardDialog
{
	public void ReplyForwardDialogResponse(int nUserCommand, boolean bAttachments, boolean bOriginalText, String strSubject);
	public Frame getFrame();
}
