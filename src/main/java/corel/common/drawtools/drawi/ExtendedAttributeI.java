/*
 * Adds a star flag and a side count to fill and outline, with keys following kFill.
 */
package corel.common.drawtools.drawi;

public abstract interface ExtendedAttributeI extends BaseAttributeI {

    public final int kStar = 202;
    public final int kNumSides = 203;

    public boolean getStar();
    public void setStar(boolean bStar);

    public void setNumSides(int aSides);
    public int getNumSides();
    
}
