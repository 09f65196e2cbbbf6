package epic.orb;

/**
 * Extends Thread to carry the service name and instance it belongs to
 */
public class EPICThread extends Thread
{
  String _service_name;
  int    _service_instance;
/**
 * Inherits the service name and instance from the creating thread
 * if that thread is an EPICThread.
 */
  public EPICThread()
  {
    // The creating thread is the current thread at construction time, not the thread that later
    // calls start().
    Thread parent = Thread.currentThread();
    if(parent instanceof EPICThread)
    {
      EPICThread ethread = (EPICThread)parent;
      _service_name = ethread._service_name;
      _service_instance = ethread._service_instance;
    }
  }
/**
 * Inherits the service name and instance from the creating thread
 * if that thread is an EPICThread.
 */
  public EPICThread(Runnable target)
  {
    super(target);
    Thread parent = Thread.currentThread();
    if(parent instanceof EPICThread)
    {
      EPICThread ethread = (EPICThread)parent;
      _service_name = ethread._service_name;
      _service_instance = ethread._service_instance;
    }
  }
/**
 * Specifies service_name and service instance of service the thread belongs to.
 */
  public EPICThread(String service_name, int service_instance)
  {
    // Sets the identity explicitly and ignores the creating thread.
    super();
    _service_name = service_name;
    _service_instance = service_instance;
  }
/**
 * Set name of service this thread belongs to
 */
  public void setServiceName(String name) { _service_name = name; }
/**
 * Get name of service this thread belongs to
 */
  public String getServiceName() { return _service_name; }
/**
 * Set instance of service this thread belongs to
 */
  public void setServiceInstance(int instance) { _service_instance = instance; }
/**
 * Get instance of service this thread belongs to
 */
  public int getServiceInstance() { return _service_instance; }
}
