/*
 * Callback a Checkbox calls on each listener when it dispatches an action.
 */
package corel.newevents;

public interface CheckboxEventListener extends EventListener {
   public void checkboxSelected(CheckboxEvent event);
}
