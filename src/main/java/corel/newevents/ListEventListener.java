/*
 * Three callbacks a List dispatches: item double-clicked, selected and deselected.
 */
package corel.newevents;

public interface ListEventListener extends EventListener {
	public void listItemDoubleClicked(ListEvent event);
	public void listItemSelected(ListEvent event);
	public void listItemDeselected(ListEvent event);
}
