/*
 * Runs remote calls end to end: a shared fixture is started once, proxies are built from the URLs
 * it hands out, and each call goes to an object on the server and back. The tests cover a plain
 * call, a missing object, an object registered on the fixture's port at run time, and a storage
 * object that round-trips a collection. The last test skips the proxies and drives one accepted
 * connection's asynchronous wait directly, to see how a closed peer is reported.
 */
package epic.orb;

import static org.junit.Assert.*;

import epic.services.time.Time_Proxy;

import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A client calls objects of the object server through their proxies, over loopback through the
 * kernel.
 */
public class RemoteCallTest
{
  /**
   * Runs once for the class, so every test shares one started fixture and its port.
   */
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  @Test
  public void proxyReturnsTheServersResult() throws Exception
  {
    Time_Proxy time = new Time_Proxy(OrbFixture.url("TimeDaemon"));
    String answer = time.getTime();
    time._release();
    // The pattern is the one Date.toString produces, read with Locale.US so day and month names
    // parse whatever the default locale is; any other shape of answer ends in a ParseException.
    Date then = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(answer);
    // The server's clock and the test's are the same machine's, so a minute's slack only covers
    // the time the call itself takes.
    assertTrue(answer, Math.abs(then.getTime() - System.currentTimeMillis()) < 60000);
  }

  @Test(expected = NoObjectException.class)
  public void missingObjectEndsInItsError() throws Exception
  {
    // Construction alone must throw, so the test never gets a proxy to call.
    new Time_Proxy(OrbFixture.url("NoSuchDaemon"));
  }

  @Test(timeout = 60000)
  public void objectRegisteredOnThePortIsReachedByItsUrl() throws Exception
  {
    // The URL comes straight from the registration rather than from the fixture, so the test only
    // passes if the returned URL reaches the new object.
    EpicURL url = EPICServer.registerObject("epic.services.time.Time", new epic.services.time.Time(),
                                            "PortTimeDaemon", OrbFixture.port);
    Time_Proxy time = new Time_Proxy(url);
    assertNotNull(time.getTime());
    time._release();
  }

  @Test
  public void objectStorageSavesAndLoadsACollection() throws Exception
  {
    ObjectStorage_Proxy storage = new ObjectStorage_Proxy(OrbFixture.url("StorageDaemon"));
    epic.coll.Collection c = epic.coll.Array.create_collection(epic.coll.Collection.SELF_KEY
        | epic.coll.Collection.NONUNIQUE_KEY | epic.coll.Collection.MAINTAIN_INSERTION_ORDER, null, 2);
    c.insert("alpha");
    c.insert("beta");
    // Later calls use the returned name, not the path passed in.
    String name = storage.saveObject(c, "target/orb-test/stored.dat");
    assertTrue(storage.exists(name));
    epic.coll.Collection back = (epic.coll.Collection)storage.loadObject(name);
    assertEquals(2, back.count());
    epic.coll.Cursor k = back.cursor();
    // The order alpha then beta holds only because the collection was made with
    // MAINTAIN_INSERTION_ORDER.
    assertEquals("alpha", k.current());
    k.next();
    assertEquals("beta", k.current());
    assertTrue(storage.delete(name));
    assertFalse(storage.exists(name));
    storage._release();
  }

  @Test(timeout = 20000)
  public void asyncWaitTimesOutThenReportsTheBrokenLink() throws Exception
  {
    BasicIOCI server = new BasicIOCI();
    server.serverInit(new ServerStatus());
    Socket peer = new Socket("localhost", server.serverSocket.getLocalPort());
    // The plain socket opened just before is the peer this accepted connection talks to.
    IOCICommon ioci = (IOCICommon)server.serverAccept(0);
    ioci.startAsyncHandler();
    // The peer has sent nothing, so the 300 ms wait must come back false.
    assertFalse(ioci.waitNoReceive(300));
    peer.close();
    try {
      // Once the peer has closed, the wait must end in an IOException rather than return as if an
      // answer had come; the 20 s test timeout catches a wait that never ends.
      ioci.waitReceive(5000);
      fail("a broken link was taken for an answer");
    } catch (IOException e) {}
    server.release();
  }
}
