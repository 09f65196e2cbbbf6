package epic.orb;

/**
 * A failure of the IOCI protocol itself: preamble, version or IOCI class (statuses 105, 107 to 109).
 */
public class IOCIException extends EPICException
{
  public IOCIException(String mesg)
  {
    super(mesg);
  }

  /**
   * Keeps only e.toString() as the message; e itself is not kept as a cause.
   */
  public IOCIException(Exception e)
  {
    super(e.toString());
  }
}
