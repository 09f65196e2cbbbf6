package epic.orb;

/**
 * An exception raised by the remote method itself (status 103), or a failure of the
 * server while it served the call; the remote name and message are kept apart.
 */
public class RemoteException extends EPICException
{
  public RemoteException(String mesg)
  {
    super(mesg);
  }
}
