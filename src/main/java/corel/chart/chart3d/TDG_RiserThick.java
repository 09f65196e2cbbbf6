/*
 * Holds one thickness value for each of the x, y and z axes.
 */
package corel.chart.chart3d;

public class TDG_RiserThick {
    int xThick;
    int yThick;
    int zThick;
};
