package epic.orb;

import java.io.PrintStream;
import java.net.InetAddress;

/**
 * Header of an object saved to a file by FileIOCI: the IOCI that wrote it, the class and
 * proxy version of the object, where and when it was written and by whom.
 */
public class FofInfo extends IOCIInfo
{
  public String className;
  public short major_version;
  public short minor_version;
  public String url;
  public long createTime;
  public String hostname;
  public String username;
  public int reserve1;

  public FofInfo()
  {
  }

  /**
   * Fills the header for data about to be written to location; the time, user and host are those
   * of the writing process.
   */
  public FofInfo(IOCI target, String location, Object data)
  {
    super(target);
    url = location;
    createTime = System.currentTimeMillis();
    username = System.getProperty("user.name");
    // hostname stays null when the local host name can't be resolved.
    try { hostname = InetAddress.getLocalHost().getHostName(); } catch (Exception e) {}
    if (data != null)
    {
      className = data.getClass().getName();
      try
      {
        // The version comes from the class named after the object's class plus "_Proxy". If that
        // class can't be loaded or isn't a Proxy, both versions stay 0.
        Proxy p = (Proxy)Class.forName(className+"_Proxy").newInstance();
        major_version = p._getMajorVersion();
        minor_version = p._getMinorVersion();
      }
      catch (Exception e) {}
    }
  }

  public void list(PrintStream ps)
  {
    super.list(ps);
    ps.println("\tclass: "+className+" "+major_version+"."+minor_version);
    ps.println("\turl: "+url);
    ps.println("\tcreated: "+new FormatDate(createTime).getYMDHMS()+" on "+hostname+" by "+username);
  }
}
