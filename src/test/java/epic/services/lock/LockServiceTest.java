/*
 * Takes and releases locks on named resources through a proxy on the LockDaemon object. As the
 * assertions show, level 1 is shared among users and level 2 is exclusive, and a refused request
 * or release surfaces as an EPICException.
 */
package epic.services.lock;

import static org.junit.Assert.*;

import epic.orb.EPICException;
import epic.orb.OrbFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The lock service, called through Lock_Proxy on the LockDaemon object of the object server.
 */
public class LockServiceTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  @Test
  public void takeRefuseSecondTakerRelease() throws Exception
  {
    Lock_Proxy lock = new Lock_Proxy(OrbFixture.url("LockDaemon"));
    lock.lock("report.txt", "alice", 2);
    try {
      lock.lock("report.txt", "bob", 2);
      fail("a second writer got the lock");
    } catch (EPICException e) {
      // The refusal is expected to name the holder; the message is passed to assertTrue so that a
      // failure shows what was actually said.
      assertTrue(e.getMessage(), e.getMessage().indexOf("locked by alice") >= 0);
    }
    // "*" matches any holder here; once the last lock is released, get returns null rather than an
    // empty array.
    ResourceLock[] held = lock.get("report.txt", "*");
    assertEquals(1, held.length);
    assertEquals("alice", held[0].getUser());
    lock.unlock("report.txt", "alice", 2);
    assertNull(lock.get("report.txt", "*"));
    lock.lock("report.txt", "bob", 2);
    lock.unlock("report.txt", "bob", 2);
    lock._release();
  }

  @Test
  public void readersShareWritersWaitAndOnlyTheHolderReleases() throws Exception
  {
    Lock_Proxy lock = new Lock_Proxy(OrbFixture.url("LockDaemon"));
    lock.lock("shared.txt", "alice", 1);
    lock.lock("shared.txt", "bob", 1);
    try {
      // With two read locks held, a third user's write request is refused, and so is her unlock of
      // a lock she never took.
      lock.lock("shared.txt", "carol", 2);
      fail("a writer got a read-locked resource");
    } catch (EPICException e) {}
    try {
      lock.unlock("shared.txt", "carol", 1);
      fail("a lock was released by one who does not hold it");
    } catch (EPICException e) {}
    lock.unlock("shared.txt", "alice", 1);
    lock.unlock("shared.txt", "bob", 1);
    assertNull(lock.get("shared.txt", "*"));
    lock._release();
  }
}
