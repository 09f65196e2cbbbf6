package epic.services.lock;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.runtime.EPICResourceInUseException;
import epic.runtime.EPICResourceNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  * The lock service: named resources, each with the locks that users hold on it.
  * Lock types: 0 = unspecified, 1 = read, 2 = write, 3 = read/write.
  * One table serves every Lock object of the server.
  */
public class Lock
{
  /**
   * Static, so every Lock instance shares this table. The option flags below belong to each
   * instance, so two Locks with different options judge the same locks differently.
   */
  private static Hashtable _resources = new Hashtable();

  private boolean _allow_unspecified_locks = false;
  private boolean _allow_multiple_read_locks = true;
  private boolean _allow_multiple_write_locks = false;
  private boolean _ignore_duplicate_locks = false;
  private boolean _generate_lock_events = false;
  private boolean _disable_locking = false;

  public Lock()
  {
  }

  /**
    * Takes a lock of the given type on a resource for a user; refused when the user
    * holds it already or another user's lock conflicts with it.
    */
  public void lock(String resource, String user, int type) throws EPICException
  {
    // While disabled, nothing is checked or recorded, and locks taken before stay in the table.
    if (_disable_locking)
      return;
    // Valid types are 0 to 3; type 0 is allowed only when unspecified locks are.
    if (type < 0 || type > 3 || (type == 0 && !_allow_unspecified_locks))
      throw new EPICException("Lock type " + type + " is not allowed.");

    synchronized (_resources)
    {
      Resource r = (Resource)_resources.get(resource);
      // A resource appears on its first lock and is removed by unlock when its last lock goes.
      if (r == null)
      {
        r = new Resource(resource);
        _resources.put(resource, r);
      }

      ResourceLock[] held = r.getLocks();
      for (int i = 0; held != null && i < held.length; i++)
      {
        ResourceLock l = held[i];
        // A user's own lock of another type never blocks, so one user may hold both read and write
        // on the same resource.
        if (l.getUser().equals(user))
        {
          if (l.getType() == type)
          {
            if (_ignore_duplicate_locks)
              return;
            throw new EPICResourceInUseException(resource + " is already locked by " + user + ".");
          }
          continue;
        }
        // Another user's conflicting lock refuses the request, and nothing is added.
        if (conflicts(type, l.getType()))
          throw new EPICResourceInUseException(resource + " is locked by " + l.getUser() + ".");
      }
      r.add(new ResourceLock(resource, user, type));
    }
    // Printed after the table lock is released.
    if (_generate_lock_events)
      System.out.println("lock: " + user + " " + resource + " " + type);
  }

  private boolean conflicts(int wanted, int held)
  {
    // Only read with read and write with write can coexist, each under its own switch. Every other
    // pairing conflicts, including any with type 0 or 3; for example, a held read blocks a wanted
    // write.
    if (wanted == 1 && held == 1)
      return !_allow_multiple_read_locks;
    if (wanted == 2 && held == 2)
      return !_allow_multiple_write_locks;
    return true;
  }

  /**
    * Releases the user's lock of the given type on a resource.
    */
  public void unlock(String resource, String user, int type) throws EPICException
  {
    if (_disable_locking)
      return;
    synchronized (_resources)
    {
      Resource r = (Resource)_resources.get(resource);
      ResourceLock[] held = (r == null) ? null : r.getLocks();
      // Holds the same-type locks that must survive: other users' locks and any further ones of
      // this user.
      Vector others = new Vector();
      boolean found = false;
      for (int i = 0; held != null && i < held.length; i++)
      {
        // Only the first matching lock of this user counts as the one released.
        if (!found && held[i].getUser().equals(user) && held[i].getType() == type)
          found = true;
        else if (held[i].getType() == type)
          others.addElement(held[i]);
      }
      // Also thrown when the resource has no locks at all.
      if (!found)
        throw new EPICResourceNotFoundException(resource + " is not locked by " + user + ".");

      // Resource.remove matches by name and type only: take all of this type out and put back
      // those of the other users.
      while (r.remove(new ResourceLock(resource, user, type)))
        ;
      for (Enumeration e = others.elements(); e.hasMoreElements();)
        r.add((ResourceLock)e.nextElement());
      // A null from getLocks means no lock is left, so the resource leaves the table.
      if (r.getLocks() == null)
        _resources.remove(resource);
    }
    if (_generate_lock_events)
      System.out.println("unlock: " + user + " " + resource + " " + type);
  }

  /**
    * All locks on all resources, or null when there are none.
    */
  public ResourceLock[] get()
  {
    // Collected under the table lock and returned after it is released.
    Vector v = new Vector();
    synchronized (_resources)
    {
      for (Enumeration e = _resources.elements(); e.hasMoreElements();)
      {
        ResourceLock[] l = ((Resource)e.nextElement()).getLocks();
        for (int i = 0; l != null && i < l.length; i++)
          v.addElement(l[i]);
      }
    }
    return toArray(v);
  }

  /**
    * The locks on a resource held by a user ("*" for any user), or null when there are none.
    */
  public ResourceLock[] get(String resource, String user)
  {
    Vector v = new Vector();
    synchronized (_resources)
    {
      Resource r = (Resource)_resources.get(resource);
      ResourceLock[] l = (r == null) ? null : r.getLocks();
      // A user of null or "*" matches every owner.
      for (int i = 0; l != null && i < l.length; i++)
        if (user == null || user.equals("*") || user.equals(l[i].getUser()))
          v.addElement(l[i]);
    }
    return toArray(v);
  }

  private ResourceLock[] toArray(Vector v)
  {
    // Null rather than an empty array, so callers must test for null.
    if (v.size() == 0)
      return null;
    ResourceLock[] a = new ResourceLock[v.size()];
    v.copyInto(a);
    return a;
  }

  public void setAllowUnspecifiedLocks(boolean value) { _allow_unspecified_locks = value; }
  public boolean getAllowUnspecifiedLocks() { return _allow_unspecified_locks; }
  public void setAllowMultipleReadLocks(boolean value) { _allow_multiple_read_locks = value; }
  public boolean getAllowMultipleReadLocks() { return _allow_multiple_read_locks; }
  public void setAllowMultipleWriteLocks(boolean value) { _allow_multiple_write_locks = value; }
  public boolean getAllowMultipleWriteLocks() { return _allow_multiple_write_locks; }
  public void setIgnoreDuplicateLocks(boolean value) { _ignore_duplicate_locks = value; }
  public boolean getIgnoreDuplicateLocks() { return _ignore_duplicate_locks; }
  public void setGenerateLockEvents(boolean value) { _generate_lock_events = value; }
  public boolean getGenerateLockEvents() { return _generate_lock_events; }
  public void setDisableLocking(boolean value) { _disable_locking = value; }
  public boolean getDisableLocking() { return _disable_locking; }

  /**
    * The name of the client on whose behalf the call runs.
    */
  public String getUsername() throws EPICException
  {
    return EPICServer.getUsername();
  }

  public void dumpContents()
  {
    // Holds the table lock while printing, so no lock changes during the dump.
    synchronized (_resources)
    {
      for (Enumeration e = _resources.elements(); e.hasMoreElements();)
        ((Resource)e.nextElement()).print();
    }
  }
}
