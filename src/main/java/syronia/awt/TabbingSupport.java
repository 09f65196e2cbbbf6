/*
 * Lets a component be entered forward or backward by tabbing.
 */
package syronia.awt;

public interface TabbingSupport {
	public void requestFocusForward();
	public void requestFocusBackward();
}
