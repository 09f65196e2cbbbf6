/*
 * Two lifecycle operations, restart and shutdown, each able to throw EPICException or IOException.
 */
package epic.orb;

public interface Restartable 
{
  public void restart() throws EPICException, java.io.IOException;
  public void shutdown() throws EPICException, java.io.IOException;
}
