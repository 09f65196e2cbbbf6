package corel.chart.chart3d;

public class TDG_ViewStruct {
    /**
     * Default-constructed, so these are never null.
     */
    fMatrixType ViewMatrix = new fMatrixType();    /* current view    */
    dPoint3D    ViewerPosition = new dPoint3D(); /* for depth cuing */
    dPoint3D    GraphSize = new dPoint3D();      /* in virtual units */
    dPoint3D    WallThickness = new dPoint3D();
    int        xPan;            /* pan */
    int        yPan;            /* pan */

};
