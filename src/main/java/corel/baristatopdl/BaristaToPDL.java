/*
 * Converts a Barista HTML export into PostScript. GeneratePDL checks its inputs, builds the
 * PostScript graphics, and loads a B2PDLDoc to learn its units per inch. It sets that as the
 * device resolution on both graphics objects and optionally wraps the output graphics to collect
 * strings. It then asks the document to generate every page, reporting success as a boolean and
 * catching every Throwable. The constructor is a file-based driver that writes NAME.ps next to
 * NAME.html.
 */
package corel.baristatopdl;

import corel.pdlgraphics.AdvPDLGraphics;
import corel.pdlgraphics.PDLGraphics;
import corel.pdlgraphics.StringCollectingGraphics;
import corel.pdlgraphics.postscript.AdvPostScriptGraphics;
import corel.pdlgraphics.postscript.PostScriptGraphics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

public class BaristaToPDL
{
  public static final int POSTSCRIPT = 10237;

  /**
   * Option flags are separate bits, so GATHERSTRINGS | ADJUSTFONTS is 3.
   */
  public static final int NOOPTIONS = 0;
  public static final int GATHERSTRINGS = 1;
  public static final int ADJUSTFONTS = 1 << 1;

  public BaristaToPDL(String inName, String dirPath)
  {
    Date start = new Date();

    try
    {
      // dirPath is prefixed as is, so it must end with a separator: "out/" and "a" give out/a.html
      // and out/a.ps.
      String inHtmlName = dirPath + inName + ".html";
      String outPSName = dirPath + inName + ".ps";
      File inf = new File(inHtmlName);
      File outf = new File(outPSName);
      OutputStream out = new FileOutputStream(outf);

      GeneratePDL(inf, POSTSCRIPT, out, GATHERSTRINGS);

      out.flush();
      out.close();
    }
    catch (Exception e)
    {
      System.out.println("EXCEPTION THROWN");
      e.printStackTrace();
      System.out.println("HEY TESTER, THIS WAS PROBABLY A P1!");
    }

    Date end = new Date();

    this.spitThreads();

  }

  public static void spitThreads()
  {
    ThreadGroup group = Thread.currentThread().getThreadGroup();

    // Climbs to the root group, so enumerate, with recursion on, reaches the threads of every
    // group.
    while (group.getParent() != null)
    {
      group = group.getParent();
    }

    Thread[] threads = new Thread[group.activeCount()];
    int how_many = group.enumerate(threads, true);

    for (int thread = 0; thread < how_many; ++thread)
    {
    }
  }
  public static boolean GeneratePDL(File in, int outKind, OutputStream out)
  {
    return GeneratePDL(in, outKind, out, GATHERSTRINGS);
  }

  public static boolean GeneratePDL(File in, int outKind, OutputStream out,
    int options)
  {
    boolean success;

    try
    {
      if (!in.exists())
      {
        return false;
      }

      if (out == null)
      {
        return false;
      }

      AdvPDLGraphics advgraphics = null;
      PDLGraphics g = null;

      switch (outKind)
      {
        case POSTSCRIPT:
          advgraphics = new B2PDLAdvPsGraphics();
          break;
        default:
          return false;
      }

      // The document must exist before the resolution is known, since XYDPI is read from its
      // header.
      B2PDLDoc doc = new B2PDLDoc(in, advgraphics);

      int resolution = doc.getUnitsPerInch();

      if (advgraphics instanceof AdvPostScriptGraphics)
      {
        ((AdvPostScriptGraphics)advgraphics)._setDeviceResolution(
          resolution);
      }

      switch (outKind)
      {
        case POSTSCRIPT:
          g = new PostScriptGraphics(doc, out, resolution);
          break;
      }

      // Wraps the PostScript graphics; B2PDLDoc.generatePDL then enables collecting only below 150
      // units per inch.
      if ((options & GATHERSTRINGS) != 0)
      {
        g = new StringCollectingGraphics(g);
      }

      doc.generatePDL(g);
      if (g.getException() != null)
      {
        success = false;
      }
      else
      {
        success = true;
      }

    }
    catch (Throwable e)
    {
      // Any error, including a failing constructor or page, reports false.
      success = false;
    }
    return success;
  }
}
