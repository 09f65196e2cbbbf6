/*
 * Numeric codes for the view: identifiers in the 2000 range and key codes for line feed, carriage
 * return and Escape.
 */
package corel.quattro.docview;

/**
 * Constant is used to predefine some constant value used in this application
 */
public class Constant
{
    public static final int SETFONT           = 2000;
    public static final int SETFONTSIZE       = 2001;
    public static final int SETFONTEVENT      = 2002;
    public static final int SETFONTSIZEEVENT  = 2003;
    public static final int DROP_SHEET        = 2004;
    public static final int DROP_CHART        = 2005;
    public static final int DROP_IMAGE        = 2006;
    public static final int UPDATE_CHART_DATA = 2007;
    /**
     * CellTextField treats both 10 and 13 as Enter.
     */
    public static final int KEY_ENTER1        = 10;
    public static final int KEY_ENTER2        = 13;
    public static final int KEY_ESC           = 27;
}
