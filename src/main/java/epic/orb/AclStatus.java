/*
 * Holds the public status fields of one ACL source and prints them, one labelled line each, to a
 * PrintStream.
 */
package epic.orb;

import java.io.PrintStream;
import java.util.Date;

public class AclStatus
{
    public String name;
    public String source;
    public boolean redistributable = false;

    public long refreshInterval;
    public long lastLoadTime;
    public long lastModifiedTime;

    public void list(PrintStream ps)
    {
        ps.println("name: "+name);
        ps.println("source: "+source);
        ps.println("redistributalbe: "+redistributable);
        ps.println("refresh interval (sec): "+refreshInterval);
        // Date reads lastLoadTime as milliseconds since the epoch.
        Date d = new Date(lastLoadTime);
        ps.println("last load time: "+d.toString());
    }
}
