/*
 * Writes a small configuration file, passes its path to the Config constructor and then checks the
 * static arrays autoStartServers and autoStartObjects on EPICServer, which that constructor fills.
 * A second test expects an IOException for a path with no file. The results are read from
 * EPICServer's statics rather than from the Config instance, so each assertion depends on no other
 * configuration being read between construction and check.
 */
package epic.orb;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

/**
 * The object server's configuration as Config reads it for EPICServer.main.
 */
public class ConfigTest
{
  @Test
  public void serversAndObjectsOfTheFile() throws Exception
  {
    File f = new File("target/orb-test/config-test.conf");
    f.getParentFile().mkdirs();
    FileWriter w = new FileWriter(f);
    // logging=true carries no server prefix, yet server 0 is later expected to have logging on, so
    // a global key reaches every server; server 1 sets port -1 and its own ioci class.
    w.write("logging=true\n"
          + "server.0.name=Lock\nserver.0.port=6500\n"
          + "server.1.name=Print\nserver.1.port=-1\nserver.1.ioci=epic.orb.BasicIOCI\n"
          + "object.0.className=epic.orb.ObjectStorage\nobject.0.implementation=epic.orb.ObjectStorage_Impl\n"
          + "object.0.objectID=StorageDaemon\n"
          + "object.1.className=epic.services.time.Time\nobject.1.objectID=TimeDaemon\nobject.1.daemon=false\n");
    w.close();
    new Config(new String[] { f.getPath() });

    assertEquals(2, EPICServer.autoStartServers.length);
    ServerStatus lock = EPICServer.autoStartServers[0];
    assertEquals("Lock", lock.name);
    assertEquals(6500, lock.port);
    assertTrue(lock.logging);                // from the global setting
    assertEquals(-1, EPICServer.autoStartServers[1].port);
    assertEquals("epic.orb.BasicIOCI", EPICServer.autoStartServers[1].IOCIClassName);

    assertEquals(2, EPICServer.autoStartObjects.length);
    assertEquals("epic.orb.ObjectStorage_Impl", EPICServer.autoStartObjects[0].implementation);
    // object.1 names no implementation, so its className is expected to serve as the
    // implementation, and daemon=false is kept as given.
    assertEquals("epic.services.time.Time", EPICServer.autoStartObjects[1].implementation);
    assertFalse(EPICServer.autoStartObjects[1].daemon);
  }

  /**
   * The directory under target/orb-test may exist, but this file is never written, so construction
   * must fail with IOException.
   */
  @Test(expected = IOException.class)
  public void missingConfigurationFileIsAnError() throws Exception
  {
    new Config(new String[] { "target/orb-test/no-such.conf" });
  }
}
