/*
 * Entry count plus string, label, offset and division arrays, each null until assigned.
 */
package corel.chart.chart3d;

public class LabelHeadType
{
    int nEntryCount;
    char[][] Strings = null;
    char[][] Labels = null;
    int[] Offsets = null;
    int[] nDivisions = null;
}
