package epic.orb;

import java.io.PrintStream;

/**
 * Identifies the IOCI that wrote or carries an object: its signature, class and version.
 */
public class IOCIInfo
{
  public short magic;
  public String IOCIClass;
  public short IOCI_major_version;
  public short IOCI_minor_version;

  public IOCIInfo()
  {
  }

  /**
   * ioci must not be null. Its signature, class name and version go into the fields.
   */
  public IOCIInfo(IOCI ioci)
  {
    magic = ioci.getSignature();
    IOCIClass = ioci.getClass().getName();
    IOCI_major_version = ioci.getMajorVersion();
    IOCI_minor_version = ioci.getMinorVersion();
  }

  /**
   * Prints tab-indented lines; FofInfo.list appends its own lines after these.
   */
  public void list(PrintStream ps)
  {
    ps.println("\tIOCI signature: "+magic);
    ps.println("\tIOCI class: "+IOCIClass+" "+IOCI_major_version+"."+IOCI_minor_version);
  }
}
