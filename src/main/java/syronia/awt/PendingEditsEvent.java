package syronia.awt;

import syronia.util.EventObject;

/**
 * Event whose source is a PendingEditsSource.
 */
public class PendingEditsEvent extends EventObject
{
  /**
   * src is passed on as the event source, so listeners can get the PendingEditsSource back from
   * the event.
   */
  public PendingEditsEvent(PendingEditsSource src) {
    super(src);
  }
}
