/*
 * Keeps the locks held on one named resource in a Vector and answers queries about them. Locks are
 * matched by name and type, and the user is ignored. The three getters return new ResourceLock
 * copies taken while holding the vector's monitor, and they return null rather than an empty array
 * when there is nothing to return.
 */
package epic.services.lock;

import java.util.Enumeration;
import java.util.Vector;

/**
  * This class holds a collection of ResourceLock objects.
  *
  */

public class Resource
{
  public String _name;
  private Vector _locks = new Vector();

  public Resource()
  {
  }

  public Resource(String name)
  {
    _name = name;
  }

  /**
   * True when any stored lock has the same name and type as the given one; the user is not
   * compared.
   */
  public boolean exists(ResourceLock lock)
  {
    for (int i = 0; i < _locks.size(); i++)
    {
      ResourceLock l = (ResourceLock)_locks.elementAt(i);
      if (l.getName().equals(lock.getName()))
        if (l.getType() == lock.getType())
          return true;
    }
    return false;
  }

  /**
   * Appends without checking for duplicates; callers that want uniqueness must check exists first.
   */
  public void add(ResourceLock lock)
  {
    _locks.addElement(lock);
  }

  /**
   * Removes only the first lock that matches by name and type, and stops there. Returns false and
   * leaves the vector unchanged when none matches.
   */
  public boolean remove(ResourceLock lock)
  {
    boolean found = false;
    int entry = 0;

    for (int i = 0; i < _locks.size(); i++)
    {
      ResourceLock l = (ResourceLock)_locks.elementAt(i);
      if (l.getName().equals(lock.getName()))
        if (l.getType() == lock.getType())
        {
          found = true;
          entry = i;
        }
      if (found)
      {
        _locks.removeElementAt(entry);
        break;
      }
    }
    return found;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  /**
   * Copies the locks whose type is 1 (read). Each copy is a new ResourceLock, so its creation date
   * is set by its own constructor. Returns null both for an empty resource and when no read lock
   * exists.
   */
  public ResourceLock[] getReadLocks()
  {
    ResourceLock[] buf = null;
    ResourceLock[] ret_buf = null;
    ResourceLock l;
    int count = 0;
    int x;

    synchronized (_locks) // sync for the size method AND the elements method
    {
      int size = _locks.size();
      if (size == 0)
        return null;

      // Sized for the worst case, where every stored lock matches; the loop below trims the array
      // to count.
      buf = new ResourceLock[size];
      for (Enumeration e = _locks.elements(); e.hasMoreElements();)
      {
        l = (ResourceLock)e.nextElement();
        if (l.getType() == 1) // read
          buf[count++] = new ResourceLock(l.getName(), l.getUser(), l.getType());
      }
    }

    if (count > 0) // something was found
    {
      ret_buf = new ResourceLock[count];
      for (x = 0; x < count; x++)
      {
        ret_buf[x] = buf[x];
        ret_buf[x]._date_created = buf[x].getDateCreated();
      }
      return ret_buf;
    }
    return ret_buf;
  }

  /**
   * Types 2 and 3 both count as write locks. Example: stored types [1, 2, 3, 0] give a 4-slot
   * buffer, count ends at 2, and a 2-element array is returned.
   */
  public ResourceLock[] getWriteLocks()
  {
    ResourceLock[] buf = null;
    ResourceLock[] ret_buf = null;
    ResourceLock l;
    int count = 0;
    int x;

    synchronized (_locks) // sync for the size method AND the elements method
    {
      int size = _locks.size();
      if (size == 0)
        return null;

      buf = new ResourceLock[size];
      for (Enumeration e = _locks.elements(); e.hasMoreElements();)
      {
        l = (ResourceLock)e.nextElement();
          if ((l.getType() == 2) || (l.getType() == 3)) // write
            buf[count++] = new ResourceLock(l.getName(), l.getUser(), l.getType());
      }
    }

    if (count > 0) // something was found
    {
      ret_buf = new ResourceLock[count];
      for (x = 0; x < count; x++)
      {
        ret_buf[x] = buf[x];
        ret_buf[x]._date_created = buf[x].getDateCreated();
      }
      return ret_buf;
    }
    return ret_buf;
  }

  /**
   * Copies every lock regardless of type, so count equals size whenever the vector is non-empty.
   */
  public ResourceLock[] getLocks()
  {
    ResourceLock[] buf = null;
    ResourceLock[] ret_buf = null;
    ResourceLock l;
    int count = 0;
    int x;

    synchronized (_locks) // sync for the size method AND the elements method
    {
      int size = _locks.size();
      if (size == 0)
        return null;

      buf = new ResourceLock[size];
      for (Enumeration e = _locks.elements(); e.hasMoreElements();)
      {
        l = (ResourceLock)e.nextElement();
        buf[count++] = new ResourceLock(l.getName(), l.getUser(), l.getType());
      }
    }

    if (count > 0) // something was found
    {
      ret_buf = new ResourceLock[count];
      for (x = 0; x < count; x++)
      {
      	ret_buf[x] = buf[x];
        ret_buf[x]._date_created = buf[x].getDateCreated();
      }
      return ret_buf;
    }
    return ret_buf;
  }

  public void print()
  {
    System.out.println("Resource name: " + _name);

    for (int i = 0; i < _locks.size(); i++)
    {
      ResourceLock l = (ResourceLock)_locks.elementAt(i);
      System.out.println("    " + l.stringify());
    }
  }
}
