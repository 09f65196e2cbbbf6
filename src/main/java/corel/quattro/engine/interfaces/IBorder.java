/*
 * Defines a cell border with a colour and line style for each side and for the inside horizontal
 * and vertical lines. It also covers a reset to defaults, a none test, an equality test and a way
 * to combine two borders into one.
 */
package corel.quattro.engine.interfaces;

import java.awt.Color;

public interface IBorder{
    /**
     * LS_NOCHANGE lies outside 0..NUMBER_OF_LS−1, so it is not a valid LineStyleMap index and
     * needs handling before any lookup.
     */
    public final static int LS_NOCHANGE = -1;
    public final static int LS_NONE	= 0;
    public final static int LS_THIN	= 1;
    public final static int LS_THICK	= 2;
    public final static int LS_WIDE	= 3;
    public final static int LS_DOUBLE	= 4;
    public final static int LS_DASHED	= 5;
    public final static int LS_DOTTED	= 6;
    public final static int LS_DASHDOT	= 7;
    /**
     * Equals the count of styles LS_NONE through LS_DASHDOT and the length of LineStyleMap; adding
     * a style means updating all three together.
     */
    public final static int NUMBER_OF_LS = 8;
    /** Line style codes indexed by the LS_ constants. */
    public final static int[] LineStyleMap = {-1, 0, 0, 0, 4, 8, 2, 14};

    public final static int FIRST_LINE  = 0;
    public final static int MIDDLE_LINE = 1;
    public final static int LAST_LINE   = 2;

    public boolean isEqual(Object LO) throws Exception;

    /**
     * Reset to default object
     */

    public void resetAll();

    public boolean isNone();

    public Color getLeftColor();

    public Color getTopColor();

    public Color getRightColor();

    public Color getBottomColor();

    public void setLeftColor(Color lc);

    public void setTopColor(Color tc);

    public void setRightColor(Color rc);

    public void setBottomColor(Color bc);

    public void setAllColor(Color ac);

    public void setLeftStyle(int ls);

    public void setTopStyle(int ts);

    public void setRightStyle(int rs);

    public void setBottomStyle(int bs);

    public int getLeftStyle();

    public int getTopStyle();

    public int getRightStyle();

    public int getBottomStyle();

    public void setAllSytle(int as);

    public void setHInsideColor(Color hc);

    public void setVInsideColor(Color vc);

    public Color getHInsideColor();

    public Color getVInsideColor();

    public void setHInsideStyle(int hs);

    public void setVInsideStyle(int vs);

    public int getHInsideStyle();

    public int getVInsideStyle();

    public IBorder combineBorders(IBorder op1, IBorder op2); 
}
