/*
 * Error codes for 2D charting, numbered consecutively from 512 so that each is one more than the
 * one before.
 */
package corel.chart.chart3d;

public class E2D_ERROR_CODES
{
    static final int  E2D_GEN_ERROR=512;
    static final int  E2D_MEMERR = E2D_GEN_ERROR +1;
    static final int  E2D_ERRBSTACKED = E2D_MEMERR+1;
    static final int  E2D_LEGENDCOLOR = E2D_ERRBSTACKED+1;
    static final int  E2D_PERCENTLOG = E2D_LEGENDCOLOR+1;
    static final int  E2D_NEGLOG = E2D_PERCENTLOG+1;
    static final int  E2D_ZEROLOG = E2D_NEGLOG+1;
    static final int  E2D_CONTOURBSPL = E2D_ZEROLOG+1;
    static final int  E2D_CONTOURLOG = E2D_CONTOURBSPL+1;
    static final int  E2D_CONTOURSTEP = E2D_CONTOURLOG+1;
    static final int  E2D_CONTOURLEVELS = E2D_CONTOURSTEP+1;
    static final int  E2D_CONTOURSURFACE = E2D_CONTOURLEVELS+1;
    static final int  E2D_CONTOURPOINTS = E2D_CONTOURSURFACE+1;
    static final int  ETC_DC_OVERFLOW = E2D_CONTOURPOINTS+1;
    /**
     * One past the last code, 526, usable as a bound; the 2D range stays below the 3D codes that
     * start at 768.
     */
    static final int  E2D_MAX_ERRORS = ETC_DC_OVERFLOW+1;
}
