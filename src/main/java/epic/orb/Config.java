/*
 * Loads a properties file once at construction and writes every setting straight into EPICServer's
 * static fields, building the auto-start server and object arrays and, when entries exist, the ACL
 * array. Each numbered group is sized by count, then filled entry by entry through str, num and
 * bool, which treat a missing or blank value as the default. Server entries copy the global debug
 * and logging settings, so the globals must be read first.
 */
package epic.orb;

import epic.runtime.ConfigProperties;

import java.io.IOException;

/**
 * Reads the configuration of EPICServer.main into EPICServer's settings. The file is a
 * properties file, named by the first argument, else EPICServer.conf in the current
 * directory:
 * <pre>
 * debug, logging, logFile, aclMaster, aclRefreshInterval
 * server.N.name, .instance, .port, .host, .username, .password, .ioci, .client,
 *          .hostnameLookup, .versionCheck, .debug     (N = 0, 1, ...; at least server.0)
 * object.N.className, .implementation, .objectID, .port, .daemon
 * acl.N.name, .source, .redistributable
 * </pre>
 */
class Config
{
  private ConfigProperties props;

  Config(String[] argv) throws IOException
  {
    String fileName = (argv != null && argv.length > 0) ? argv[0] : "EPICServer.conf";
    props = new ConfigProperties(fileName);

    EPICServer.debug = bool("debug", false);
    EPICServer.logging = bool("logging", false);
    EPICServer.logFile = str("logFile", null);
    EPICServer.aclMaster = bool("aclMaster", false);
    EPICServer.aclRefreshInterval = num("aclRefreshInterval", 0);

    int n = count("server.", "port");
    EPICServer.autoStartServers = new ServerStatus[n];
    for (int i = 0; i < n; i++)
    {
      String p = "server." + i + ".";
      ServerStatus ss = new ServerStatus();
      ss.name = str(p + "name", null);
      ss.instance = num(p + "instance", 0);
      ss.port = num(p + "port", 0);
      ss.host = str(p + "host", "localhost");
      ss.username = str(p + "username", null);
      ss.password = str(p + "password", null);
      ss.IOCIClassName = str(p + "ioci", null);
      ss.client = bool(p + "client", false);
      ss.hostnameLookup = bool(p + "hostnameLookup", true);
      ss.versionCheck = bool(p + "versionCheck", true);
      ss.debug = bool(p + "debug", EPICServer.debug);
      ss.logging = EPICServer.logging;
      ss.logFile = EPICServer.logFile;
      EPICServer.autoStartServers[i] = ss;
    }

    n = count("object.", "className");
    EPICServer.autoStartObjects = new ObjectStatus[n];
    for (int i = 0; i < n; i++)
    {
      String p = "object." + i + ".";
      ObjectStatus os = new ObjectStatus();
      os.className = str(p + "className", null);
      // implementation defaults to the class name just read, so object.0.className=Foo alone gives
      // implementation Foo.
      os.implementation = str(p + "implementation", os.className);
      os.objectID = str(p + "objectID", null);
      os.port = num(p + "port", 0);
      os.daemon = bool(p + "daemon", true);
      EPICServer.autoStartObjects[i] = os;
    }

    n = count("acl.", "source");
    // Unlike servers and objects, acls is left untouched when no acl entry exists instead of being
    // replaced by an empty array.
    if (n > 0)
    {
      EPICServer.acls = new AclStatus[n];
      for (int i = 0; i < n; i++)
      {
        String p = "acl." + i + ".";
        AclStatus acl = new AclStatus();
        acl.name = str(p + "name", null);
        acl.source = str(p + "source", null);
        acl.redistributable = bool(p + "redistributable", false);
        EPICServer.acls[i] = acl;
      }
    }
  }

  private int count(String prefix, String key)
  {
    int n = 0;
    // Indices must be contiguous from 0: an entry counts if it has the key or a name, and the
    // first gap stops counting, so server.0 and server.2 give a count of 1.
    while (props.getProperty(prefix + n + "." + key) != null || props.getProperty(prefix + n + ".name") != null)
      n++;
    return n;
  }

  private String str(String key, String def)
  {
    String v = props.getProperty(key);
    // Blank or whitespace-only values count as absent, and present values are trimmed, so ' 8080 '
    // parses as 8080.
    if (v == null || v.trim().length() == 0)
      return def;
    return v.trim();
  }

  private int num(String key, int def)
  {
    String v = str(key, null);
    // A non-numeric value makes Integer.parseInt throw NumberFormatException, which escapes the
    // constructor.
    return v == null ? def : Integer.parseInt(v);
  }

  private boolean bool(String key, boolean def)
  {
    String v = str(key, null);
    // Anything other than a case-insensitive 'true', such as 'yes' or '1', reads as false.
    return v == null ? def : v.equalsIgnoreCase("true");
  }
}
