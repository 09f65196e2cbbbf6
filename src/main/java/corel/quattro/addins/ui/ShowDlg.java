package corel.quattro.addins.ui;

/**
 * Common interface for dialogs that can be executed
 */
public interface ShowDlg
{
	/**
	 * Shows the dialog. Implementations decide how it is displayed.
	 */
	public void exec();
}
