package corel.chart.chart3d;

/**
 * Plain int constants, not a Java enum, so any int is accepted where one is expected.
 */
public class DataOrientationType
{
    // data orientation enum - could be represented by bool
    static final int Columns = 0;
    static final int Rows    = 1;
}
