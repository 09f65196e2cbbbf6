/*
 * Per-character check: an implementation takes one char and returns a char.
 */
package corel.af.ui.pimui;

public interface ICheckText {
	public char checkChar( char c );
}
