/*
 * One shared filename filter that accepts names ending in ".java" and any subdirectory, so a
 * filtered listing can still go deeper.
 */
package epic.gui;

import java.io.File;
import java.io.FilenameFilter;

class JavaSourceFilter implements FilenameFilter
{
  private static JavaSourceFilter instance = new JavaSourceFilter();

  private JavaSourceFilter()
  { }

  public static FilenameFilter getInstance()
  { return instance; }

  public boolean accept(File dir, String name)
  {
    // "Foo.java" is accepted without touching the disk; "README" is accepted only if it is a
    // directory under dir.
    if (name.endsWith(".java"))
      return true;
    else
      {
        File file = new File(dir,name);
        if (file.isDirectory())
          return true;
        else
          return false;
      }
  }
}
