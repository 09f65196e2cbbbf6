/*
 * Groups the per-axis settings for Y1, Y2, X1 and Z1 with the row-reverse, column-reverse and
 * axis-swap flags. The constructor only allocates the four axis objects, so Init must run before
 * their values mean anything.
 */
package corel.chart.chart3d;

public class DataLook
{
    DataAxisClass Y1Data;
    DataAxisClass Y2Data;
    DataAxisClass X1Data;
    DataAxisClass Z1Data;

    boolean       bRowReverse;
    boolean       bColReverse;
    boolean       bAxisSwap;

    public DataLook()
    {
        Y1Data = new DataAxisClass();
        Y2Data = new DataAxisClass();
        X1Data = new DataAxisClass();
        Z1Data = new DataAxisClass();
    }

    public void Init()
    {
        bRowReverse = false;
        bColReverse = false;
        bAxisSwap   = false;
        Y1Data.InitY1Data();
        // Y2 deliberately reuses the Y1 preset rather than a preset of its own.
        Y2Data.InitY1Data();
        X1Data.InitX1Data();
        Z1Data.InitZ1Data();
    }

    public void PostInit()
    {}
}
