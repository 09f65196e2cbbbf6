/*
 * Checks that a chart component added to a sheet at a given rectangle still reports the same
 * logical bounds after the sheet lays itself out.
 */
package corel.quattro;

import static org.junit.Assert.*;

import corel.chart.appui.ChartContainer;
import java.awt.Rectangle;
import org.junit.Test;

public class EmbeddedChartTest
{
    @Test
    public void aChartPlacedOnTheSheetKeepsItsBoundsWhenTheSheetLaysOut()
    {
        Quattro sheet = new Quattro();
        ChartContainer chart = new ChartContainer();
        sheet.add(chart, new Rectangle(100, 50, 200, 190));
        Rectangle placed = chart.logicBounds();
        // A non-empty size here keeps the later equality from passing trivially on an empty
        // rectangle.
        assertTrue(placed.width > 0 && placed.height > 0);
        sheet.doLayout();
        assertEquals(placed, chart.logicBounds());
    }
}
