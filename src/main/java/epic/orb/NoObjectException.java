package epic.orb;

/**
 * No object with the requested id is registered on the server (status 101).
 */
public class NoObjectException extends EPICException
{
  public NoObjectException(String mesg)
  {
    super(mesg);
  }

  public NoObjectException(Exception e)
  {
    super(e.toString());
  }
}
