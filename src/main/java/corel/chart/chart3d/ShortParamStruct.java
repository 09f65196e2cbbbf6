package corel.chart.chart3d;

/**
 * Text layout parameters; sizes, leaders and widths are ints in the units the comments name.
 */
public class ShortParamStruct {
    int FontNum;
    int Size;             /* Long scale vs. short scale    */
    int Width;            /* As a percentage               */
    int Margin;
    int Slant;            /* angle in degrees              */
    int Leader;           /* length as % of virtual res    */
    int Spacing;          /* concatenate blank bridlines   */
    int HJust;            /* horizontal justification      */
    boolean ShowBox;          /* outline enclosing text?       */
    boolean ShowMe;           /* turn display on?              */
    boolean TextOnWall;
};
