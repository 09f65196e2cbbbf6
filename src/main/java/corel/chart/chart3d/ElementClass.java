/*
 * Groups a shape number, an icon type, area and font records and two line records for one chart
 * element.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.FontInstRec;
import corel.chart.chartutil.LineInstRec;

public class ElementClass
{
    int nShape;
    int nIconType;
    AreaInstRec Area=null;
    FontInstRec Font=null;
    LineInstRec Border=null;
    LineInstRec AugSerLine=null;
    int s;
    int g;
}
