package epic.orb;

/*******************************************************************
 * EPICIOException.java
 *
 * IO Exception class used by the EPIC runtime for all IO exceptions.
 *
 */

public class EPICIOException extends EPICException
{
  /**
   * Same as EPICException but marks an input/output failure.
   */
  public EPICIOException(String s)
  {
    super(s);
  }

  /**
   * Keeps only the message text of e.
   */
  public EPICIOException(Exception e)
  {
    super(e.toString());
  }
}
