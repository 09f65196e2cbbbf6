package epic.orb;

/**
 * A proxy could not be created or reconnected while an object was received.
 */
public class ProxyException extends EPICException
{
  public ProxyException(String mesg)
  {
    super(mesg);
  }

  public ProxyException(Exception e)
  {
    super(e.toString());
  }
}
