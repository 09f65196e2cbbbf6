package syronia.awt;

/**
 * Object that produces PendingEditsEvents.
 */
public interface PendingEditsSource
{
  /**
   * Set or clear the listener for this source.
   */
  PendingEditsListener setPendingEditsListener(PendingEditsListener l);
}
