/*
 * Server-side dispatcher for Entry with no remote methods: every method number falls to the
 * default branch, which replies with status 102 and leaves constructorFail false. The object
 * holder and the invitor hand-off follow the same pattern as the Directory skeleton, guarded by
 * the object's monitor.
 */
package epic.services.directory;

import epic.orb.EPICException;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class Entry_Skeleton implements Skeleton {
  public final static short major = 1;
  public final static short minor = 1;
public short getMajorVersion(){return major;}
public short getMinorVersion(){return minor;}
public String getResourceName(){return _resourceName;}
protected short classNo=1;
private String _resourceName;
private boolean constructorFail;

  Entry o;
  Proxy invitor;

  public Object getObject() throws EPICException {
    if (o==null) throw new NoObjectException("constructor is not called");
    return (Object)o;
    }


  /**
   * Keeps only the first object supplied; later calls are ignored while o is set.
   */
  public void setObject(Object o) throws EPICException {
  if (this.o==null)
    this.o=(Entry)o;
                  }

public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
    constructorFail=false;
    switch(methodNo) {
      default:ioci.sendStatus((short) 102);
              ioci.kick();
              break;
    }
    return constructorFail;
  }


public synchronized void threadEndHook()  {}

public synchronized void invited(Proxy proxy)  {
  invitor = proxy;
  notify();
  }

/**
 * Returns a waiting proxy at once, otherwise waits up to timeout and returns whatever arrived,
 * possibly null.
 */
public synchronized Proxy accept(long timeout) throws InterruptedException  {
    Proxy accepted = invitor;
    if (accepted != null) {
        invitor = null;
        return accepted;
        }

    wait(timeout);

    accepted = invitor;
    invitor = null;
    return accepted;
    }

public synchronized boolean isInvited() {
  if (invitor == null) return false; else return true;
  }
  }
