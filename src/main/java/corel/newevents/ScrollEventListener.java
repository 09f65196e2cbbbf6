/*
 * One callback per scroll kind; Scrollbar calls the one matching the event id.
 */
package corel.newevents;

public interface ScrollEventListener extends EventListener {
	public void scrollLineUp(ScrollEvent event);
    public void scrollLineDown(ScrollEvent event);
    public void scrollPageUp(ScrollEvent event);
    public void scrollPageDown(ScrollEvent event);
	public void scrollAbsolute(ScrollEvent event);
}
