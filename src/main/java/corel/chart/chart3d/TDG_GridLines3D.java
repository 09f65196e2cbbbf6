package corel.chart.chart3d;

public class TDG_GridLines3D {
    /**
     * The axis is stored as an integer code.
     */
    int Axis;                  /* Integer coded axis: x,y,z      */

    /* Note that these are all inclusive of major hashes only */
    int HashStyle;


};
