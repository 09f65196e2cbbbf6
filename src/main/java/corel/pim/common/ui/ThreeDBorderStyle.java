package corel.pim.common.ui;

/**
 * The styles of a 3D border: INSET and RAISED bevels, BORDER_INSET and BORDER_RAISED the same
 * with a dark outline, FLAT_RAISED a single-line raised edge.
 */
public class ThreeDBorderStyle {
    /**
     * The constructor is private, so these five are the only instances and styles can be compared
     * with ==.
     */
    public final static ThreeDBorderStyle INSET = new ThreeDBorderStyle("INSET");
    public final static ThreeDBorderStyle BORDER_INSET = new ThreeDBorderStyle("BORDER_INSET");
    public final static ThreeDBorderStyle RAISED = new ThreeDBorderStyle("RAISED");
    public final static ThreeDBorderStyle BORDER_RAISED = new ThreeDBorderStyle("BORDER_RAISED");
    public final static ThreeDBorderStyle FLAT_RAISED = new ThreeDBorderStyle("FLAT_RAISED");

    private String name;

    private ThreeDBorderStyle(String name) {
        this.name = name;
    }

    public String toString() {
        // ThreeDRectangle.paramString shows this form, such as
        // corel.pim.common.ui.ThreeDBorderStyle=RAISED.
        return getClass().getName() + "=" + name;
    }
}
