/*
 * Builds 2D charts of given types from small data tables, paints them offscreen so their draw
 * objects are laid out, and checks those objects by name: bar boxes, label counts, pie labels,
 * zero axes and polygons. chart() runs Init, setSize and NewChartType before Paint, in that order.
 * The redraw tests compare every drawn object of a chart fed new data through setData and NewChart
 * with a chart built fresh from that data.
 */
package corel.chart.chart2d;

import static org.junit.Assert.*;

import corel.chart.chartutil.ObjectLib;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import org.junit.Test;

public class ChartTypesTest
{
    private static Chart_2D chart(double[][] data, int major, int minor)
    {
        // NewChartType is asserted with a major/minor message so a refused type names itself.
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
        // Heights from the box corners: 40 over 10 gives a ratio of 4, and equal bottoms mean both
        // bars stand on the same axis.
        int ha = a.m_Box.yLRC - a.m_Box.yULC, hb = b.m_Box.yLRC - b.m_Box.yULC;
        assertEquals(4.0, (double) hb / ha, 0.1);
        assertEquals(a.m_Box.yLRC, b.m_Box.yLRC);
        assertTrue(b.m_Box.xULC > a.m_Box.xULC);
        // value axis labels and category labels were made
        assertTrue(((Integer) d.m_DrawObjNum.get(ChartData.LabelS)).intValue() > 1);
        // One category label per value column, three here.
        assertEquals(3, ((Integer) d.m_DrawObjNum.get(ChartData.LabelG1)).intValue());
    }

    @Test
    public void everyCategoryLabelGetsItsOwnRectangle()
    {
        Chart_2D c = chart(new double[][] {{10, 20, 40}}, 1, 0);
        java.util.Hashtable rects = new java.util.Hashtable();
        // The return value and the table both count three labels, keyed by LabelG1 plus the index.
        assertEquals(3, c.m_ChartObj.m_ChartData.GetObjectLabelRect(null, rects, ChartData.LabelG1));
        assertEquals(3, rects.size());
        assertTrue(rects.get(ChartData.LabelG1 + 2) instanceof java.awt.Rectangle);
    }

    @Test
    public void aReloadedScatterChartCanBecomeADualAxisScatter()
    {
        double[][] data = {{1, 2}, {3, 4}, {5, 6}};
        corel.chart.chartutil.ChartInfo info = new corel.chart.chartutil.ChartInfo();
        // With status true Serialize stores the chart into info; flipped to false it loads info
        // into the fresh chart.
        info.SetStatus(true);
        chart(data, 9, 0).Serialize(info);
        info.SetStatus(false);
        Chart_2D c = new Chart_2D(data);
        c.Init();
        c.setSize(new Dimension(400, 300));
        c.Serialize(info);
        // the dual-axis scatter seeds its right axis from the reloaded vertical axis settings
        assertTrue(c.NewChartType(9, 1, true));
    }

    @Test
    public void negativeValuesGetAZeroAxis()
    {
        Chart_2D c = chart(new double[][] {{-10, 20}}, 1, 0);
        // A table with a value below zero draws exactly one zero axis.
        assertEquals(1, ((Integer) c.m_ChartObj.m_ChartData.m_DrawObjNum.get(ChartData.ZeroAxis)).intValue());
    }

    @Test
    public void pieSlicesAreLabelledWithTheirShareOfTheColumn()
    {
        // The column 10, 20, 30, 40 sums to 100, so each share is its value as a percent: 10.0% up
        // to 40.0%.
        Chart_2D c = chart(new double[][] {{10}, {20}, {30}, {40}}, 23, 0);
        ChartData d = c.m_ChartObj.m_ChartData;
        assertEquals(4, ((Integer) d.m_DrawObjNum.get(ChartData.PieLines)).intValue());
        for (int i = 0; i < 4; i++)
            assertEquals((i + 1) * 10 + ".0%", ((ObjectLib) d.m_DrawObject.get(ChartData.PieLabels + i)).m_String);
    }

    @Test
    public void fewerGroupTitlesThanGroupsStillGiveAChart()
    {
        Chart_2D c = new Chart_2D(new double[][] {{1, 2, 3, 4}});
        c.Init();
        c.setSize(new Dimension(400, 300));
        // Four groups but two titles; the chart must still switch type and label all four groups.
        c.SetRowColTitles(new String[] {"Jan", "Feb"}, null);
        assertTrue(c.NewChartType(1, 1, true));
        assertEquals(4, ((Integer) c.m_ChartObj.m_ChartData.m_DrawObjNum.get(ChartData.LabelG1)).intValue());
    }

    @Test
    public void dualAxisStackedBarsShowEveryNegativeSeries()
    {
        // series 0 and 2 stack on axis A, series 1 and 3 on axis B; the last one sits next to zero
        Chart_2D c = chart(new double[][] {{-10}, {-20}, {-30}, {-40}}, 1, 3);
        ChartData d = c.m_ChartObj.m_ChartData;
        ObjectLib s1 = (ObjectLib) d.m_DrawObject.get("Rect1");
        ObjectLib s3 = (ObjectLib) d.m_DrawObject.get("Rect3");
        int h1 = s1.m_Box.yLRC - s1.m_Box.yULC, h3 = s3.m_Box.yLRC - s3.m_Box.yULC;
        // -20 and -40 on axis B give heights in ratio 2, and the -40 bar's bottom is the -20 bar's
        // top.
        assertEquals(2.0, (double) h3 / h1, 0.1);
        assertEquals(s3.m_Box.yLRC, s1.m_Box.yULC);
    }

    @Test
    public void columnStackSumsOnlyTheSelectedSeries()
    {
        // series 0 and 2 are drawn (start 0, step 2); every column is
        ChartData d = new ChartData();
        d.m_nSeries = 3;
        d.m_nGroups = 1;
        d.m_nData = new long[][] {{10}, {20}, {30}};
        UtilCoordGeneral coord = new UtilCoordGeneral();
        coord.Init(d);
        // Three series of one group: 10, 20, 30. Summing series 0 and 2 gives 40; including series
        // 1 would give 60.
        coord.ColunmSTDMinMaxValues(0, 2, 0, 1, 1);
        assertEquals(40, coord.m_nMaxValue);
    }

    /** Boxes and polygons of every drawn object, by name. */
    private static String shapes(Chart_2D c)
    {
        // A TreeMap sorts the names so two charts compare regardless of Hashtable order.
        TreeMap m = new TreeMap();
        Hashtable h = c.m_ChartObj.m_ChartData.m_DrawObject;
        for (Enumeration e = h.keys(); e.hasMoreElements();) {
            Object k = e.nextElement(), o = h.get(k);
            if (!(o instanceof ObjectLib))
                continue;
            ObjectLib l = (ObjectLib) o;
            // Objects without a box add an empty string; polygon arrays are cut to npoints because
            // they can be longer than the points in use.
            String s = l.m_Box == null ? "" : l.m_Box.xULC + "," + l.m_Box.yULC + "," + l.m_Box.xLRC + "," + l.m_Box.yLRC;
            if (l.m_Polygon != null)
                s += Arrays.toString(Arrays.copyOf(l.m_Polygon.xpoints, l.m_Polygon.npoints))
                    + Arrays.toString(Arrays.copyOf(l.m_Polygon.ypoints, l.m_Polygon.npoints));
            m.put(k, s);
        }
        return m.toString();
    }

    /** Redraws each type on its own type object with more series and groups, then with other values. */
    private static void redrawnWithNewDataLikeAFreshChart(int[][] types)
    {
        // Starts with two series of two groups, then four series of three, then the same rows
        // reversed, so both the size and the values change.
        double[][] small = {{10, 20}, {5, 5}};
        double[][][] later = {{{30, 10, 20}, {20, 40, 10}, {10, 10, 30}, {5, 15, 25}},
                              {{5, 15, 25}, {10, 10, 30}, {20, 40, 10}, {30, 10, 20}}};
        for (int[] t : types) {
            Chart_2D c = chart(small, t[0], t[1]);
            for (double[][] d : later) {
                c.setData(d);
                c.NewChart();
                // The type object kept from the small data must now draw exactly what a new chart
                // of that data draws.
                assertEquals(t[0] + "/" + t[1], shapes(chart(d, t[0], t[1])), shapes(c));
            }
        }
    }

    @Test
    public void stackedVerticalAndRadarChartsRedrawnWithNewDataShowTheNewData()
    {
        redrawnWithNewDataLikeAFreshChart(new int[][] {{1, 1}, {1, 3}, {2, 1}, {2, 3}, {2, 5}, {3, 1}, {3, 3}, {3, 5},
                                                       {11, 1}, {11, 3}, {11, 5}});
    }

    @Test
    public void stackedHorizontalChartsRedrawnWithNewDataShowTheNewData()
    {
        redrawnWithNewDataLikeAFreshChart(new int[][] {{5, 1}, {5, 5}, {6, 3}, {6, 5}, {7, 1}, {7, 3}, {7, 5}});
    }

    @Test
    public void stacked3DBarsRedrawnWithNewDataShowTheNewData()
    {
        redrawnWithNewDataLikeAFreshChart(new int[][] {{18, 1}, {18, 3}, {18, 5}, {20, 1}, {20, 3}, {20, 5}});
    }

    @Test
    public void unifiedLineStartsAtItsFirstValueOnAnAxisBelowZero()
    {
        // The -20 value brings zero inside the axis range, so a zero axis line is drawn to measure
        // against.
        Chart_2D c = chart(new double[][] {{0, -20, 30, 10}}, 4, 1);
        ChartData d = c.m_ChartObj.m_ChartData;
        int nZeroY = ((ObjectLib) d.m_DrawObject.get(ChartData.ZeroAxis + 0)).m_Box.yULC;
        java.awt.Polygon p = ((ObjectLib) d.m_DrawObject.get(ChartData.Polygon + 0)).m_Polygon;
        // the ribbon's left edge is centred on the first value, 0
        int nLeft = p.getBounds().x, nTop = Integer.MAX_VALUE, nBottom = Integer.MIN_VALUE;
        // Top and bottom of the points at the leftmost x mark the ribbon's left edge; their
        // midpoint must lie within 3 pixels of the zero axis.
        for (int i = 0; i < p.npoints; i++)
            if (p.xpoints[i] == nLeft) {
                nTop = Math.min(nTop, p.ypoints[i]);
                nBottom = Math.max(nBottom, p.ypoints[i]);
            }
        assertEquals(nZeroY, (nTop + nBottom) / 2.0, 3);
    }
}
