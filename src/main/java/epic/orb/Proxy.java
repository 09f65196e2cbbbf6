/*
 * Contract every client proxy fulfils for the runtime: version and channel accessors, connecting
 * and releasing, handing a connection over through invite and invited, polling for asynchronous
 * results, and marshalling its own instances through _sendInstance and _recvInstance.
 */
package epic.orb;

public interface Proxy 
{
  public short _getMajorVersion();
  public short _getMinorVersion();
  public IOCI _getIOCI();
  public void _setIOCI(IOCI ioci);
  public EpicURL _getObjectURL();
  public String _getThreadName();
  public void _connect(EpicURL url, String user, String passwd ) 
    throws EPICException,java.io.IOException;
  public void _release();
  public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException, java.io.IOException;
  public void _invited(IOCI ioci, EpicURL url, 
		       String username, String passwd) 
    throws EPICException, java.io.IOException;
  public boolean _available()
    throws java.io.IOException;
  /**
   * Blocks up to timeout. ObjectStorage_Proxy's version returns false at once.
   */
  public boolean _wait(long timeout)
    throws InterruptedException;
  public void _setHandler(AsyncMethodHandler handler, int tag);
  public void _notifyListeners(int method);
  public void _sendInstance(IOCI io, Object obj, Loopy loopy,byte place) 
    throws EPICException,java.io.IOException;
  public Object _recvInstance(IOCI io, Object obj,
			      boolean superclass,
			      Goldberg gb,byte place) 
    throws EPICException,java.io.IOException;
}
