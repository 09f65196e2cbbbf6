/*
 * Two constants, FromZero 0 and FromMin 1, name the draw base choices.
 */
package corel.chart.chart3d;

public class DrawBaseType
{
    static final int FromZero=0;
    static final int FromMin=1;
}
