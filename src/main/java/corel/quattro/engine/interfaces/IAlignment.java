/*
 * Defines cell alignment: vertical codes 1–4, horizontal codes 5–11, getters and setters for each
 * axis, and an equality test that may throw. The two ranges do not overlap, so a code alone shows
 * its axis.
 */
package corel.quattro.engine.interfaces;

public interface IAlignment{

    //Vertical alignment
    public final static int VTOP = 1;
    public final static int VCENTER = 2;
    public final static int VBOTTOM = 3;
    public final static int VJUSTIFY = 4;

    //Horizontal alignment
    public final static int HGENERAL = 5;
    public final static int HLEFT = 6;
    public final static int HCENTER = 7;
    public final static int HRIGHT = 8;
    public final static int HFILL = 9;
    public final static int HJUSTIFY = 10;
    public final static int HCROSS = 11;

    public boolean isEqual(Object LO) throws Exception;
    public int getHAlignment();
    public int getVAlignment();
    public void setHAlignment(int ha);
    public void setVAlignment(int va);
}
