package epic.orb;

/**
 * An object registered with the server: its status and the skeleton that dispatches
 * calls to it.
 */
class ObjectInfo
{
  ObjectStatus os = new ObjectStatus();
  Skeleton skeleton;

  ObjectInfo(String className, String objectID, Skeleton skeleton, int port, boolean daemon)
  {
    this.skeleton = skeleton;
    os.className = className;
    os.objectID = objectID;
    os.port = port;
    os.daemon = daemon;
    os.startTime = System.currentTimeMillis();
    // serviceName stays null when no EPICServer runs on port. implementation stays null when the
    // skeleton has no object to name.
    try { os.serviceName = EPICServer.getEPICServer(port).ss.name; } catch (Exception e) {}
    try { os.implementation = skeleton.getObject().getClass().getName(); } catch (Exception e) {}
  }

  Skeleton getSkeleton()
  {
    return skeleton;
  }
}
