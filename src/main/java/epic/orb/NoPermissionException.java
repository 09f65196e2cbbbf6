package epic.orb;

/**
 * The server refused access to the object (status 106).
 */
public class NoPermissionException extends EPICException
{
  public NoPermissionException(String mesg)
  {
    super(mesg);
  }

  public NoPermissionException(Exception e)
  {
    super(e.toString());
  }
}
