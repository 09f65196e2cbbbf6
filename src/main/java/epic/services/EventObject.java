package epic.services;

/**
 * The state object of an event that a proxy passes to its listeners; the source is the
 * object that fired it.
 */
public class EventObject extends java.util.EventObject
{
  /**
   * source must not be null; java.util.EventObject throws IllegalArgumentException for null.
   */
  public EventObject(Object source)
  {
    super(source);
  }
}
