/*
 * Keeps this server's registered objects by object id and tracks how many there are in numObject,
 * which put, remove and unuse raise or lower as entries come and go. use and unuse bracket each
 * connection: use raises the connection and thread counts and the peak thread count, and unuse
 * lowers the thread count and drops a non-daemon object once it reaches zero. Status reads stamp
 * each ObjectStatus with the current time before handing it out.
 */
package epic.orb;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The objects of this server by object id. An object that is not a daemon leaves the
 * table when its last connection ends.
 */
class ObjectTable extends Hashtable
{
  int numObject;

  final synchronized ObjectInfo put(String className, String objectID, Skeleton skeleton, int port, boolean daemon)
  {
    ObjectInfo oi = new ObjectInfo(className, objectID, skeleton, port, daemon);
    // Replacing an id that is already present leaves the count unchanged; the old ObjectInfo is
    // dropped from the table.
    if (put(objectID, oi) == null)
      numObject++;
    return oi;
  }

  final synchronized ObjectInfo get(String objectID)
  {
    return (ObjectInfo)super.get(objectID);
  }

  final synchronized ObjectInfo remove(String objectID) throws NoObjectException
  {
    ObjectInfo oi = (ObjectInfo)super.remove(objectID);
    if (oi == null)
      throw new NoObjectException(objectID);
    numObject--;
    return oi;
  }

  /** A connection to the object begins. */
  final synchronized void use(ObjectInfo oi)
  {
    oi.os.numConnect++;
    oi.os.numThread++;
    // numConnect only ever grows, while numThread follows live connections; for example, two
    // overlapping connections give numThread 2 and maxThreads 2, and after one ends numThread is 1
    // and maxThreads stays 2.
    if (oi.os.numThread > oi.os.maxThreads)
      oi.os.maxThreads = oi.os.numThread;
    oi.os.lastUsedTime = System.currentTimeMillis();
  }

  /** A connection to the object ends. */
  final synchronized void unuse(ObjectInfo oi)
  {
    if (oi == null)
      return;
    oi.os.numThread--;
    // The identity check leaves alone a newer ObjectInfo put under the same id while this one was
    // still in use.
    if (oi.os.numThread <= 0 && !oi.os.daemon && super.get(oi.os.objectID) == oi)
    {
      super.remove(oi.os.objectID);
      numObject--;
    }
  }

  final synchronized ObjectStatus[] getObjectStatus()
  {
    ObjectStatus[] os = new ObjectStatus[size()];
    int i = 0;
    for (Enumeration e = elements(); e.hasMoreElements();)
    {
      ObjectInfo oi = (ObjectInfo)e.nextElement();
      os[i] = oi.os.get();
      // Each entry is stamped as it is read, so the times can differ slightly across the array.
      os[i++].currentTime = System.currentTimeMillis();
    }
    return os;
  }

  final synchronized ObjectStatus getObjectStatus(String objectID)
  {
    ObjectInfo oi = get(objectID);
    if (oi == null)
      return null;
    ObjectStatus os = oi.os.get();
    os.currentTime = System.currentTimeMillis();
    return os;
  }
}
