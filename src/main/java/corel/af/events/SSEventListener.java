/*
 * Callback interface through which implementers receive ExData updates.
 */
package corel.af.events;

public interface SSEventListener
{
        public void update(ExData Data);
}
