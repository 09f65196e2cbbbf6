/*
 * Constants 0 to 2 select a graph-by method, and MAX_GraphByMethods is their count.
 */
package corel.chart.chart3d;

public class GraphByMethods
{
    static final int GraphByType=0;
    static final int GraphBySeries=1;
    static final int GraphByGroup=2;
    static final int MAX_GraphByMethods=3;
}
