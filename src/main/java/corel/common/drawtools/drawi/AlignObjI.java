/*
 * Holds the alignment codes and the accessors for one horizontal and one vertical alignment
 * setting. The codes are distinct ints from 401 to 416, but they are not contiguous: 402 and 412
 * are unused. Compare them by constant rather than by range or arithmetic.
 */
package corel.common.drawtools.drawi;

public interface AlignObjI
{
    public final static int AD_TOP = 401;
    public final static int AD_CENTERX = 413;
    public final static int AD_CENTERY = 414;
    public final static int AD_BOTTOM = 403;
    public final static int AD_LEFT = 404;
    public final static int AD_RIGHT = 405;
    public final static int AD_SPACINGX = 406;
    public final static int AD_SPACINGY = 411;
    public final static int AD_NULL = 407;
    public final static int AD_SPECIFIC_INTERVAL = 408;
    public final static int AD_ALIGN_TO_GRID = 409;
    public final static int AD_ALIGN_TO_PAGECENTER = 410;
    public final static int AD_HORZ = 415;
    public final static int AD_VERT = 416;

    public void setHorzAlign( int horzAlign );
    public void setVertAlign( int vertAlign );
    public int getHorzAlign();
    public int getVertAlign();

}
