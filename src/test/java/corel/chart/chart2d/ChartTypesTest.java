package corel.chart.chart2d;

import static org.junit.Assert.*;

import corel.chart.chartutil.ObjectLib;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class ChartTypesTest
{
    private static Chart_2D chart(double[][] data, int major, int minor)
    {
        Chart_2D c = new Chart_2D(data);
        c.Init();
        c.setSize(new Dimension(400, 300));
        assertTrue(major + "/" + minor, c.NewChartType(major, minor, true));
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        c.Paint(g);
        g.dispose();
        return c;
    }

    @Test
    public void barsStandOnTheAxisInProportionToTheirValues()
    {
        Chart_2D c = chart(new double[][] {{10, 20, 40}}, 1, 0);
        ChartData d = c.m_ChartObj.m_ChartData;
        ObjectLib a = (ObjectLib) d.m_DrawObject.get("Rect0");
        ObjectLib b = (ObjectLib) d.m_DrawObject.get("Rect2");
        int ha = a.m_Box.yLRC - a.m_Box.yULC, hb = b.m_Box.yLRC - b.m_Box.yULC;
        assertEquals(4.0, (double) hb / ha, 0.1);
        assertEquals(a.m_Box.yLRC, b.m_Box.yLRC);
        assertTrue(b.m_Box.xULC > a.m_Box.xULC);
        // value axis labels and category labels were made
        assertTrue(((Integer) d.m_DrawObjNum.get(ChartData.LabelS)).intValue() > 1);
        assertEquals(3, ((Integer) d.m_DrawObjNum.get(ChartData.LabelG1)).intValue());
    }

    @Test
    public void negativeValuesGetAZeroAxis()
    {
        Chart_2D c = chart(new double[][] {{-10, 20}}, 1, 0);
        assertEquals(1, ((Integer) c.m_ChartObj.m_ChartData.m_DrawObjNum.get(ChartData.ZeroAxis)).intValue());
    }

    @Test
    public void everyTwoDimensionalTypeDraws()
    {
        double[][] data = {{10, 20, 30, 25}, {15, 5, 35, 30}, {12, 18, 8, 22}};
        int[][] types = {{1, 0}, {1, 2}, {2, 0}, {3, 0}, {4, 0}, {5, 0}, {6, 0}, {7, 0}, {8, 0},
                         {9, 0}, {10, 0}, {11, 0}, {11, 3}, {16, 0}, {17, 0}, {18, 0}, {19, 0},
                         {20, 0}, {21, 0}, {22, 3}, {23, 0}};
        for (int i = 0; i < types.length; i++)
            chart(data, types[i][0], types[i][1]);
    }
}
