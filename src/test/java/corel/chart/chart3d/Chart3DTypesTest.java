/*
 * Paints a Chart_3D holding a 3-by-4 table of values into an offscreen image, then counts the
 * ObjectLib entries that painting left in c.m_ObjectList by their m_strObjType: riser faces, row
 * labels and column labels. A second test feeds the same table as int[][] and expects the same
 * face count. A third checks that GetDataSerLine returns a colour other than the riser border's,
 * without changing the LineInstRec kept in the look's vRiserBorders.
 */
package corel.chart.chart3d;

import static org.junit.Assert.*;

import corel.chart.chartutil.LineInstRec;
import corel.chart.chartutil.ObjectLib;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import org.junit.Test;

public class Chart3DTypesTest
{
    @Test
    public void theChartDrawsARiserForEveryValueAndLabelsItsRowsAndColumns()
    {
        Chart_3D c = new Chart_3D();
        c.Init();
        c.setData(new double[][] {{10, 20, 30, 25}, {15, 5, 35, 30}, {12, 18, 8, 22}});
        // The component's size and the image are both 400x300, so the chart and the graphics it
        // paints on cover the same area.
        c.setSize(new Dimension(400, 300));
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        // m_ObjectList is read only after Paint, so the counts below are what this paint produced.
        c.Paint(g);
        g.dispose();

        int faces = 0;
        String rows = "", columns = "";
        for (Enumeration e = c.m_ObjectList.elements(); e.hasMoreElements(); )
        {
            Object o = e.nextElement();
            // Entries of any other class are skipped, so only ObjectLib entries are counted.
            if (!(o instanceof ObjectLib))
                continue;
            ObjectLib item = (ObjectLib) o;
            if ("Chart Object".equals(item.m_strObjType))
                faces++;
            else if ("Row Text".equals(item.m_strObjType))
                rows += item.m_String + ";";
            else if ("Column Text".equals(item.m_strObjType))
                columns += item.m_String + ";";
        }
        // three faces shown of each of the 12 risers
        assertEquals(36, faces);
        // split drops trailing empty strings, so three labels joined as "A;B;C;" give 3 parts; an
        // empty string would still give 1.
        assertEquals(3, rows.split(";").length);
        // The trailing separator makes the match end at the label, so a longer label that only
        // starts with "Row 3" does not satisfy it.
        assertTrue(rows, rows.contains("Row 3;"));
        assertEquals(4, columns.split(";").length);
        assertTrue(columns, columns.contains("Column 4;"));
    }

    @Test
    public void wholeNumberDataDrawsLikeDecimalData()
    {
        Chart_3D c = new Chart_3D();
        c.Init();
        c.setData(new int[][] {{10, 20, 30, 25}, {15, 5, 35, 30}, {12, 18, 8, 22}});
        c.setSize(new Dimension(400, 300));
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        c.Paint(g);
        g.dispose();

        int faces = 0;
        for (Enumeration e = c.m_ObjectList.elements(); e.hasMoreElements(); )
        {
            Object o = e.nextElement();
            if (o instanceof ObjectLib && "Chart Object".equals(((ObjectLib) o).m_strObjType))
                faces++;
        }
        assertEquals(36, faces);
    }

    @Test
    public void aSeriesLineLeavesTheLooksBorderColorAsItWas()
    {
        ChartLook look = new ChartLook();
        ComAcss.BindColors(look, 2);
        ComAcss.BindBorders(look, 2);
        LineInstRec border = (LineInstRec) look.vRiserBorders.elementAt(0);
        // The border colour is read before GetDataSerLine runs, so the last assertion can show
        // that the shared record kept it.
        java.awt.Color before = border.color.GetColor();
        assertNotEquals(before, C2DMkrs.GetDataSerLine(look, 0, 0).color.GetColor());
        assertEquals(before, border.color.GetColor());
    }
}
