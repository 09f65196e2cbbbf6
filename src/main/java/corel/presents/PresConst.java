/*
 * Shared numeric constants for the Presents code: view modes, small sentinels, measurement
 * extents, a default resolution and button sizes.
 */
package corel.presents;

public  class PresConst {

    public static final int EDITOR			= 0;
    public static final int SORTER			= 1;

    public static final int ZERO			= 0;
    public static final int ONE				= 1;
    public static final int MINUSONE			= -1;
    public static final int DEFAULTLOGEXT		= 25400;
    /**
     * Equals DEFAULTLOGEXT / 16 truncated (25400 / 16 = 1587.5). The next constant is 25400 / 32 =
     * 793.75, truncated to 793.
     */
    public static final int SIXTEENTHOFINCH		= 1587;
    public static final int THRITYSENCONDOFINCH		= 793;
    public static final double DEFAULTRES		= 96.0;
    public static final int SCENEEXCEPTION		= 0x80000000;
    public static final int STANDARDBUTTONSIZE		= 20;
    public static final int STANDARDBUTTONIMAGESIZE	= 16;


}
