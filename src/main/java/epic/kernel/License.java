/*
 * Sets the expiry 60 days after the last-modified time of a package info file, or of "../lib" when
 * that file is absent. A fixed date is used when neither exists.
 */
package epic.kernel;

import java.io.File;
import java.util.Date;

public class License {
  

  public Date getExpiry() {

    // Equals 86,400,000 ms, which still fits in an int before the long cast.
    final long day = (long)(1000 * 60 * 60 *24);

    File testfile = new File(File.separatorChar + "var" +
			     File.separatorChar + "sadm" +
			     File.separatorChar + "pkg" +
			     File.separatorChar + "EPIC" +
			     File.separatorChar + "pkginfo");

    if (!testfile.exists()) {
      testfile = new File(".." + File.separatorChar + "lib");
    }

    Date d;
    if (testfile.exists()) {
      d = new Date(testfile.lastModified()+(day*60));
    } else {
      d = new Date(97,6,1);
    }

    return d;
  }

}
