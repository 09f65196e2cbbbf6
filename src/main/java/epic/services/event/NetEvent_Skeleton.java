/*
 * Server-side dispatcher for NetEvent under interface version 1.1 that holds the served event and
 * hands over invitations. dispatch has no method cases, so every call gets the same status reply
 * and a false result. invited and accept form a monitor handshake: invited stores a proxy and
 * notifies, and accept takes it, waiting up to the timeout if none is pending.
 */
package epic.services.event;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class NetEvent_Skeleton implements Skeleton{

public static final short major = 1;
public static final short minor = 1;
public short getMajorVersion() { return major; }
public short getMinorVersion() { return minor; }

private String _resourceName;
public String getResourceName()
{
    return _resourceName;
}

protected short classNo;
public NetEvent_Skeleton()
{
classNo = 1;
}

private boolean constructorFail;

NetEvent o;

public Object getObject() throws EPICException
{
  if (o == null)
  {
    throw new NoObjectException("constructor is not called");
  }

  return o;
}

public void setObject(Object obj) throws EPICException
{
  // Only the first object is kept; later calls are ignored.
  if (this.o == null)
    this.o = (NetEvent)obj;
}

/* ここで、switch ( methodNo ) case <method number> ... : を呼ばれたメソッド毎に書く。NetEventは何もメソッドを持っていない。
*/

public boolean dispatch(IOCI ioci, short classNo, short methodNo)
	throws IOException
{
// Nothing sets this true afterwards, so dispatch always returns false.
constructorFail = false;
{
	switch( methodNo )
	{
default: {
	// Every methodNo reaches this branch and gets status 102 followed by kick.
	ioci.sendStatus( (short) 102 );
	ioci.kick();
	}
    }
 }
return constructorFail;
}

public synchronized void threadEndHook()
{
}

Proxy invitor;

public synchronized void invited(Proxy proxy)
{
	invitor = proxy;
	notify();
}

public synchronized Proxy accept(long timeout)
	throws InterruptedException
{
	Proxy p = invitor;
	if( p != null ) {
		invitor = null;
		return p;
	}
	// A timeout of 0 waits until notified; if no proxy has arrived, null is returned, and the slot
	// is cleared either way.
	wait(timeout);
	p = invitor;
	invitor = null;
	return p;
}

public synchronized boolean isInvited()
{
	if(invitor == null) return false;
	return true;
}

}
