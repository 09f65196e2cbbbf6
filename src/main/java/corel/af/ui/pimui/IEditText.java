/*
 * Callback that receives the text and an int array when editing finishes.
 */
package corel.af.ui.pimui;

public interface IEditText {
	public void doneEditing( String text, int[] render_vector );
}
