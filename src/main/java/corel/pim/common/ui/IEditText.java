package corel.pim.common.ui;

public interface IEditText
{
	/**
	 * Called when the user is done editing.  The text parameter will contain
	 * empty string if nothing has been typed.
	 * @param text The text typed by the user.
	 */
	void doneEditing(String text, int[] deletedRecords);
}
