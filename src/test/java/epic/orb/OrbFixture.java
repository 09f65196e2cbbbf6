package epic.orb;

import epic.kernel.WebKernel;
import epic.runtime.ConfigProperties;
import epic.services.directory.Directory_Impl;
import epic.services.directory.Entry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Starts, once per JVM, what the ORB jobs run on: the kernel (WebKernel, from EPIC.conf and the
 * directory's entries, in a JVM of its own; one already answering on the kernel's port is used as
 * it is), the object
 * server (EPICServer, from a configuration in Config's format) serving the Lock service's objects,
 * and a client logged in as jdoe. Both are stopped when the JVM ends.
 */
public class OrbFixture
{
  public static String area;
  public static int port;
  public static EpicClient client;
  static Process kernel;
  static Directory_Impl directory;

  public static synchronized void start() throws Exception
  {
    // client is set last, so only a completed start returns here. synchronized keeps two tests
    // from starting twice.
    if (client != null)
      return;
    startKernel();

    File conf = new File("target/orb-test/EPICServer.conf");
    conf.getParentFile().mkdirs();
    FileWriter w = new FileWriter(conf);
    // The object server logs on to the kernel's user port, which is read from the directory.
    w.write("server.0.name=Lock\nserver.0.host=localhost\nserver.0.port=" + port + "\n"
          + "server.0.username=jdoe\nserver.0.password=secret\nserver.0.ioci=epic.orb.EPICIOCI\n"
          + "object.0.className=epic.services.time.Time\nobject.0.objectID=TimeDaemon\n"
          + "object.1.className=epic.services.lock.Lock\nobject.1.objectID=LockDaemon\n"
          + "object.2.className=epic.orb.ObjectStorage\nobject.2.implementation=epic.orb.ObjectStorage_Impl\n"
          + "object.2.objectID=StorageDaemon\n");
    w.close();
    EPICServer.main(new String[] { conf.getPath() });

    // the kernel's Management service may still be starting: try the login for a while
    for (int i = 0; client == null; i++)
    {
      // Up to about 52 tries 200 ms apart, roughly 10 s. The last failure is rethrown.
      try { client = new EpicClient("localhost", port, "jdoe", "secret", "Notes"); }
      catch (Exception e) { if (i > 50) throw e; Thread.sleep(200); }
    }
    // the daemons the directory lists for the service start on a thread of their own: wait for them
    for (java.util.Enumeration e = directory.search("(&(objectclass=epicDaemonObject)(kernel=" + area
                                     + ")(serviceName=Lock))").elements(); e.hasMoreElements(); )
    {
      String daemon = ((Entry)e.nextElement()).getAttrAsString("cn");
      for (int i = 0; ; i++)
      {
        // Up to about 102 tries 100 ms apart for each daemon.
        try { EPICServer.getObject(daemon); break; }
        catch (NoObjectException x) { if (i > 100) throw x; Thread.sleep(100); }
      }
    }
    // Runs at JVM exit. Failures are ignored because nothing can act on them then.
    Runtime.getRuntime().addShutdownHook(new Thread() {
      public void run() {
        try { client.logoff(); } catch (Exception e) {}
        try { EPICServer.getEPICServer(port).stopServer(); } catch (Throwable e) {}
      }
    });
  }

  /** Starts the kernel, unless one answers on its port already; it is stopped when the JVM ends. */
  public static synchronized void startKernel() throws Exception
  {
    // area is the once-only marker and is set before the kernel is started.
    if (area != null)
      return;
    // The service area named in EPIC.conf is the kernel's entry in the directory.
    area = new ConfigProperties("EPIC.conf").getProperty("service_area");
    directory = new Directory_Impl();
    directory.initialize_Local("DirectoryDaemon");
    Entry k = (Entry)directory.search("(&(objectclass=epicKernel)(cn=" + area + "))",
                                           new String[] { "userPort" }).elements().nextElement();
    // The kernel's userPort entry gives the port that clients and servers use.
    port = Integer.parseInt(k.getAttrAsString("userPort"));

    // A kernel already listening on the port is used as it is and is not stopped at exit.
    if (!answers(port))
    {
      // The kernel runs in its own JVM, as it does in use: it makes its in-process IOCI the
      // default of its JVM, while servers and clients reach it by socket.
      String cp = new File(WebKernel.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
                  + File.pathSeparator + "src/main/resources";
      kernel = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                                  "epic.kernel.WebKernel").redirectErrorStream(true).start();
      final BufferedReader out = new BufferedReader(new InputStreamReader(kernel.getInputStream()));
      String line;
      // Echoes the kernel's output until its ready line. null means the kernel exited first.
      while ((line = out.readLine()) != null && !line.startsWith("Configuration Completed"))
        System.out.println(line);
      if (line == null)
        throw new Exception("the kernel did not start");
      // Keeps reading the kernel's output so a full pipe cannot block it. As a daemon thread it
      // does not keep the JVM alive.
      Thread drain = new Thread() { public void run() { try { while (out.readLine() != null); } catch (Exception e) {} } };
      drain.setDaemon(true);
      drain.start();
      Runtime.getRuntime().addShutdownHook(new Thread() {
        public void run() {
          kernel.destroy();
          // Waits for the kernel to exit so its port is released before the JVM ends.
          try { kernel.waitFor(); } catch (Exception e) {}
        }
      });
    }
  }

  /** The URL of an object of the Lock service. */
  public static EpicURL url(String objectID) throws EPICException
  {
    // Instance 0 of the Lock service in the kernel's area.
    return new EpicURL(area, "Lock", 0, objectID);
  }

  static boolean answers(int port)
  {
    // A connection that opens means something listens on the port.
    try { new Socket("localhost", port).close(); return true; }
    catch (Exception e) { return false; }
  }
}
