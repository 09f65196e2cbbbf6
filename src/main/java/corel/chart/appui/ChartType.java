package corel.chart.appui;

/**
 * This class provides constants for chart types.
 */
public class ChartType {

    /**
     * A 2D chart.
     */
    public static final int Chart2D = 0;
    /**
     * A 3D chart.
     */
    public static final int Chart3D = 2;
}
