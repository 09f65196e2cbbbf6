/*
 * Callback a Choice calls on each listener when an item is chosen.
 */
package corel.newevents;

public interface ChoiceEventListener extends EventListener {
    public void choiceSelected(ChoiceEvent event);
}
