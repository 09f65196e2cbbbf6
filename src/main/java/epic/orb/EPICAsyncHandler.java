package epic.orb;

/*******************************************************************
 * EPICAsyncHandler.java
 *
 * Asynchronous method handler that notifies the listeners of a proxy.
 *
 */

public class EPICAsyncHandler implements AsyncMethodHandler
{
  /**
   * Must not be null, since every run forwards to it.
   */
  Proxy _proxy;

  public EPICAsyncHandler(Proxy proxy) {
    _proxy = proxy;
  }

  /**
   * The tag passes through unchanged so listeners can match it to their call.
   */
  public void run(int tag) {
    _proxy._notifyListeners(tag);
  }
}
