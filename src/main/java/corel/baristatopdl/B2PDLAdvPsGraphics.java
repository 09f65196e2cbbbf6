/*
 * Routes polygon fills and curve paths through the object the document is printing, so freeform
 * shapes keep their original curves in the PostScript output. Each fill and path method reads the
 * current page and object index from the B2PDLDoc and looks up that object's parameter string; a
 * leading type token of 7 selects the curve route. pathCurve then rebuilds the path from that
 * string and its companion "S" shape string, writing newpath, moveto, lineto and curveto. It falls
 * back to the inherited polygon path when either string is absent, malformed or not type 7. These
 * methods need doc.m_pgCurrent set, as it is only while B2PDLDoc.printPage draws a page.
 */
package corel.baristatopdl;

import corel.af.advgraphics.Fill;
import corel.pdlgraphics.postscript.AdvPostScriptGraphics;
import corel.pdlgraphics.postscript.PostScriptStream;

import java.awt.Color;
import java.awt.Polygon;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class B2PDLAdvPsGraphics extends AdvPostScriptGraphics
{
  /**
   * Fill the given polygon with the given color.
   */
  public boolean fillPolygon(Polygon p, Color c)
  {
    return fillPolygon(p.xpoints, p.ypoints, p.npoints, c);
  }

  /**
   * Fill the given polygon with the given fill.
   */
  public boolean fillPolygon(Polygon p, Fill f)
  {
    return fillPolygon(p.xpoints, p.ypoints, p.npoints, f);
  }

  /**
   * Fill the polygon described by xpoints/ypoints/npoints. If the current
   * object is a freeform shape (type 7), it is filled as a curve.
   */
  public boolean fillPolygon(int[] xpoints, int[] ypoints, int npoints, Color c)
  {
    // m_pgCurrent and its m_nCurrentObj select the object being drawn; the object's name is the
    // key for its parameter string.
    B2PDLDoc doc = (B2PDLDoc)getPsGraphics().getDocument();
    B2PDLPage page = doc.m_pgCurrent;
    String name = (String)page.m_skObjList.elementAt(page.m_nCurrentObj);

    String params = doc.getParameter(name);
    boolean isCurve = false;
    try
    {
      StringTokenizer st = new StringTokenizer(params);
      // Only the first token matters: for params "7 10 20" type is 7 and the shape is filled as a
      // curve. An empty string or a non-numeric first token leaves isCurve false, so the ordinary
      // polygon fill runs.
      int type = Integer.parseInt(st.nextToken());
      if (type == 7)
        isCurve = true;
    }
    catch (NumberFormatException dontcare) {}
    catch (NoSuchElementException dontcare) {}

    if (isCurve)
    {
      return fillCurve(xpoints, ypoints, npoints, c);
    }

    return super.fillPolygon(xpoints, ypoints, npoints, c);
  }

  /**
   * Fill the polygon described by xpoints/ypoints/npoints. If the current
   * object is a freeform shape (type 7), it is filled as a curve.
   */
  public boolean fillPolygon(int[] xpoints, int[] ypoints, int npoints, Fill f)
  {
    // Same type-7 test as the Color overload, applied to a Fill.
    B2PDLDoc doc = (B2PDLDoc)getPsGraphics().getDocument();
    B2PDLPage page = doc.m_pgCurrent;
    String name = (String)page.m_skObjList.elementAt(page.m_nCurrentObj);

    String params = doc.getParameter(name);
    boolean isCurve = false;
    try
    {
      StringTokenizer st = new StringTokenizer(params);
      int type = Integer.parseInt(st.nextToken());
      if (type == 7)
        isCurve = true;
    }
    catch (NumberFormatException dontcare) {}
    catch (NoSuchElementException dontcare) {}

    if (isCurve)
    {
      return fillCurve(xpoints, ypoints, npoints, f);
    }
    else
    {
      return super.fillPolygon(xpoints, ypoints, npoints, f);
    }
  }

  /**
   * Path the current object from its original shape data if possible,
   * otherwise path the given polygon.
   */

  protected void pathCurve(int[] xpoints, int[] ypoints, int npoints,
    boolean close)
  {
    B2PDLDoc doc = (B2PDLDoc)getPsGraphics().getDocument();
    B2PDLPage page = doc.m_pgCurrent;
    String name = (String)page.m_skObjList.elementAt(page.m_nCurrentObj);

    String data = doc.getParameter(name);
    boolean handled = false;

    // The shape string is stored under the object name plus "S". Both strings are needed;
    // otherwise the given polygon points are used.
    String selData = doc.getParameter(name + "S");
    if (data != null && selData != null)
    {
      handled = pathCurve(data, selData, close);
    }

    if (!handled)
    {
      // Runs when either string is missing or the string-based pathCurve returns false, for
      // example when the type is not 7 or a number fails to parse.
      super.pathCurve(xpoints, ypoints, npoints, close);
    }
  }

  /**
   * Returns true only if the whole shape string parsed. Every coordinate is shifted by the offset
   * taken from the second and third tokens of data. Example: data "7 100 50" and, after the two
   * skipped tokens, shape "0 0 L 10 0 C 1 2 3 4 5 6" give moveto 100 50, then lineto 110 50, then
   * points 101 52, 103 54, 105 56 and curveto.
   */
  boolean pathCurve(String data, String selData, boolean close)
  {
    PostScriptStream out = getPsGraphics().getPrintStream();

    StringTokenizer st = new StringTokenizer(selData);

    out.comment("Generating curve from original Barista!");

    int xOff = 0;
    int yOff = 0;
    try
    {
      st = new StringTokenizer(data);
      int segmentType = Integer.parseInt(st.nextToken());

      if (segmentType != 7)
      {
        return false;
      }

      xOff = Integer.parseInt(st.nextToken());
      yOff = Integer.parseInt(st.nextToken());

      // Skip the first two tokens of the shape data
      st = new StringTokenizer(selData);
      st.nextToken();
      st.nextToken();

      // The third and fourth shape tokens are the start point of the path.
      int x = Integer.parseInt(st.nextToken());
      int y = Integer.parseInt(st.nextToken());

      out.println("newpath");
      out.moveto(x + xOff, y + yOff);
    }
    catch (NoSuchElementException dontcare)
    {
      return false;
    }
    catch (NumberFormatException dontcare)
    {
      return false;
    }

    // Reads commands until the tokens run out. C takes three points, while L and M take one point
    // each. Any other token is passed over without reading operands.
    for ( ; ; )
    {
      String tok;
      try
      {
        tok = st.nextToken();
      }
      catch (NoSuchElementException allDone)
      {
        // All tokens consumed
        break;
      }

      if (tok.equals("C"))
      {
        int x1, y1, x2, y2, x3, y3;
        try
        {
          x1 = Integer.parseInt(st.nextToken());
          y1 = Integer.parseInt(st.nextToken());
          x2 = Integer.parseInt(st.nextToken());
          y2 = Integer.parseInt(st.nextToken());
          x3 = Integer.parseInt(st.nextToken());
          y3 = Integer.parseInt(st.nextToken());
        }
        catch (NoSuchElementException dontcare)
        {
          return false;
        }
        catch (NumberFormatException dontcare)
        {
          return false;
        }
        out.point(x1 + xOff, y1 + yOff);
        out.point(x2 + xOff, y2 + yOff);
        out.point(x3 + xOff, y3 + yOff);
        out.println("curveto");
      }
      else if (tok.equals("L"))
      {
        int x, y;
        try
        {
          x = Integer.parseInt(st.nextToken());
          y = Integer.parseInt(st.nextToken());
        }
        catch (NoSuchElementException dontcare)
        {
          return false;
        }
        catch (NumberFormatException dontcare)
        {
          return false;
        }
        out.lineto(x + xOff, y + yOff);
      }
      else if (tok.equals("M"))
      {
        int x, y;
        try
        {
          x = Integer.parseInt(st.nextToken());
          y = Integer.parseInt(st.nextToken());
        }
        catch (NoSuchElementException dontcare)
        {
          return false;
        }
        catch (NumberFormatException dontcare)
        {
          return false;
        }
        out.moveto(x + xOff, y + yOff);
      }
    }

    // closepath is written only when the caller asks for a closed path, after every segment.
    if (close) out.println("closepath");

    return true;
  }
}
