/*
 * Callback that Button calls once on each registered listener per click.
 */
package corel.newevents;

public interface ButtonEventListener extends EventListener {
   public void buttonClicked(ButtonEvent event);
}
