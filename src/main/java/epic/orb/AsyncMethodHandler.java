/*
 * Callback type taken by the proxies' _setHandler; its run method receives a method number.
 */
package epic.orb;

public interface AsyncMethodHandler
{
  void run(int methodNo);
}
