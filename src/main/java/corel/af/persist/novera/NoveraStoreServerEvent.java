/*
 * Event that carries a source object and is passed to NoveraStoreServerListener callbacks.
 */
package corel.af.persist.novera;

public class NoveraStoreServerEvent
extends epic.services.EventObject
{
  public NoveraStoreServerEvent(java.lang.Object noveraNoveraStoreServerEventSource)
  {
    super(noveraNoveraStoreServerEventSource);
  }
}
