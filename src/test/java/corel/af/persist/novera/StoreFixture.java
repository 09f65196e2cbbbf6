package corel.af.persist.novera;

import corel.af.persist.ServerCredentials;

import epic.kernel.WebKernel;
import epic.runtime.ConfigProperties;
import epic.services.directory.Directory_Impl;
import epic.services.directory.Entry;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Starts, once per JVM, what Log On and the server store run on, each by its README command in a
 * JVM of its own: the kernel (WebKernel; one already answering on the kernel's port is used as it
 * is) and the object server (EPICServer with the shipped EPICServer.conf: the Lock service with
 * its file system FilesDaemon, rooted at target, and the office's store service coreloffice_k1).
 * Both are stopped when the JVM ends.
 */
public class StoreFixture
{
	public static int port;
	static Process kernel;
	static Process server;

	public static synchronized void start() throws Exception
	{
		// start is synchronized and keyed on server, so the processes start once per JVM however
		// many test classes call it.
		if (server != null)
			return;
		String area = new ConfigProperties("EPIC.conf").getProperty("service_area");
		Directory_Impl directory = new Directory_Impl();
		directory.initialize_Local("DirectoryDaemon");
		// The kernel's user port comes from its directory entry, which is named by the
		// service_area in EPIC.conf.
		Entry k = (Entry)directory.search("(&(objectclass=epicKernel)(cn=" + area + "))",
		                                  new String[] { "userPort" }).elements().nextElement();
		port = Integer.parseInt(k.getAttrAsString("userPort"));

		// The hook is added before either process starts, so a failure halfway still stops
		// whatever did start. It stops the server before the kernel.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() { end(server); end(kernel); }
		});
		// A kernel that already answers is reused. kernel then stays null, and the hook leaves
		// that kernel running.
		if (!answers(port))
			kernel = run("epic.kernel.WebKernel", new String[] { "Configuration Completed" });
		// the services log in first, then the file system starts from its directory entry
		server = run("epic.orb.EPICServer", new String[] { "EPIC Services started", "epic.services.filesystem.FileSystem(FilesDaemon) started" });
	}

	/** Credentials as the Log On dialog hands them on, for this machine's server. */
	public static ServerCredentials credentials(String user, String password)
	{
		ServerCredentials cc = new ServerCredentials();
		cc.setCredential("USR", user);
		cc.setCredential("PWD", password);
		cc.setCredential("SRV", "localhost");
		return cc;
	}

	private static Process run(String mainClass, String[] ready) throws Exception
	{
		// Child JVMs get the classpath entry holding WebKernel plus src/main/resources, taken
		// relative to the working directory.
		String cp = new File(WebKernel.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
		            + File.pathSeparator + "src/main/resources";
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, mainClass)
		            .redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		// This waits until every ready line has been seen. A line that matches two prefixes counts
		// twice.
		for (int seen = 0; seen < ready.length; )
		{
			String line = out.readLine();
			if (line == null)
				throw new Exception(mainClass + " did not start");
			System.out.println(line);
			for (int i = 0; i < ready.length; i++)
				if (line.startsWith(ready[i]))
					seen++;
		}
		// Output keeps being read afterwards, so a full pipe never blocks the child process.
		Thread drain = new Thread() { public void run() { try { while (out.readLine() != null); } catch (Exception e) {} } };
		drain.setDaemon(true);
		drain.start();
		return p;
	}

	private static void end(Process p)
	{
		if (p == null)
			return;
		p.destroy();
		try { p.waitFor(); } catch (Exception e) {}
	}

	static boolean answers(int port)
	{
		// Any accepted connection on the port counts as a running kernel.
		try { new Socket("localhost", port).close(); return true; }
		catch (Exception e) { return false; }
	}
}
