package syronia.awt;

import syronia.util.EventListener;

/**
 * Object that accepts PendingEditsEvents.
 */
public interface PendingEditsListener extends EventListener
{
  /**
   * Receives an event whose source is the PendingEditsSource that produced it.
   */
  void pendingEdits(PendingEditsEvent evt);
}
