/*
 * Supplies a MessageBox's Frame and receives the chosen action as which.
 */
package corel.pim.common.ui;

import java.awt.Frame;

public interface IMessageBox
{
	Frame getFrame();
	boolean messageBoxAction(MessageBox messageBox, Object caller,int which);
}
