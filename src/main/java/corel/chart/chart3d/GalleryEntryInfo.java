/*
 * Records one gallery entry's graph type, data format and orientation, all set once by the
 * constructor.
 */
package corel.chart.chart3d;

public class GalleryEntryInfo
{
    int nGraphType;
    int nDataFormat;
    int nOrient;

    public GalleryEntryInfo(int _nGraphType,int _nDataFormat, int _nOrient)
    {
        nGraphType      = _nGraphType;
        nDataFormat     = _nDataFormat;
        nOrient         = _nOrient;
    }
}
