/*
 * Integer codes 0 to 2 for display before, never and after.
 */
package corel.chart.chart3d;

public class Display_Times
{
    static final int Display_Before = 0;
    static final int Display_Never  = 1;
    static final int Display_After  = 2;
}
