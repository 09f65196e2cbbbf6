package corel.common.drawtools.drawi;

/**
 * kOutline and kFill identify which attribute an operation applies to.
 */
public interface BaseAttributeI
{
    // Object operations
    public final int kOutline = 200;
    public final int kFill = 201;

    // Set the fill (advanced graphics pattern type)
    public void setFill(Object newVal);

    // Set the outline ( advanced graphics pen type)
    public void setOutline(Object newVal);

    // Read the fill
    public Object getFill();

    // Read the outline
    public Object getOutline();

    // Fill and outline in disabled state
    public Object getDisabledFill();
    /**
     * Separate disabled values let a disabled object draw differently without losing its normal
     * fill and outline.
     */
    public Object getDisabledOutline();
    public void setDisabledFill(Object pattern);
    public void setDisabledOutline(Object pen);

    // Whether the outline is drawn behind the fill
    public boolean getOutlineBehindFill();
    public void setOutlineBehindFill(boolean behind);

}
