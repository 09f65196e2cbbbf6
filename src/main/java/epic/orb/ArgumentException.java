package epic.orb;

/**
 * The server failed while reading the arguments of a call (status 104).
 */
public class ArgumentException extends EPICException
{
  public ArgumentException(String mesg)
  {
    super(mesg);
  }

  public ArgumentException(Exception e)
  {
    // Only the text of e is kept, not the exception itself.
    super(e.toString());
  }
}
