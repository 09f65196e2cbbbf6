package corel.chart.chart3d;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class Chart3DTypesTest
{
    private static int paint(Chart_3D c)
    {
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        c.Paint(g);
        g.dispose();
        return ((Integer) c.m_ObjectList.get("Total")).intValue();
    }

    @Test
    public void everyThreeDimensionalTypeDrawsItsData()
    {
        Chart_3D c = new Chart_3D();
        c.Init();
        c.setData(new double[][] {{10, 20, 30, 25}, {15, 5, 35, 30}, {12, 18, 8, 22}});
        c.setSize(new Dimension(400, 300));
        int nRisers = paint(c);
        assertTrue(nRisers > 100);
        for (int type = 0; type <= 14; type++)
        {
            c.ChangeChartType(type);
            c.setDirty(true);
            assertTrue("type " + type, paint(c) > 0);
        }
    }

    @Test
    public void theDataPathReadsSeriesRowsAndGroupColumns()
    {
        DataManager dm = new DataManager();
        dm.SetData(new double[][] {{1, 2, 3}, {4, 5, 6}});
        AccessPathChartLook path = new AccessPathChartLook();
        assertEquals(0, path.AccBindPath(0, new ChartLook(), new DataLook(), dm));
        assertEquals(2, path.AccSeriesCount());
        assertEquals(3, path.AccGroupsCount());
        MyDouble v = new MyDouble(0);
        path.AccSetCurNode(1, 2);
        assertEquals(0, path.AccQDItemAsReal(v, 0));
        assertEquals(6.0, v.getValue(), 0);
        path.AccSetCurNode(2, 0);
        assertTrue(path.AccQDItemAsReal(v, 0) != 0);
    }
}
