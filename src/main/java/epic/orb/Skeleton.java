/*
 * Contract the server uses to drive a served object: version queries, dispatch by class and method
 * number over an IOCI, holding the target object, a thread-end hook, and the invitation handshake.
 */
package epic.orb;

import java.io.IOException;

public interface Skeleton
{
    public short getMajorVersion();
    public short getMinorVersion();
    public boolean dispatch(IOCI ioci,short cno,short mno)
	throws IOException;
    public void setObject(Object obj) throws EPICException;
    public Object getObject() throws EPICException;
    public void threadEndHook();
    public Proxy accept(long period) throws InterruptedException;
    public void invited(Proxy p);
    public boolean isInvited();
    public String getResourceName();
}
