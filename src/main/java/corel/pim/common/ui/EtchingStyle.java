package corel.pim.common.ui;

/**
 * This class defines the set of global constants for etching styles.
 *   
 */
public class EtchingStyle {
    /**
     *  Indicates an etching style.
     */
    public final static EtchingStyle OUT = new EtchingStyle();
    /**
     *  Indicates an etching style.
     */
    public final static EtchingStyle IN = new EtchingStyle();

    /**
     *  Return a string representation of this etching style.
     */
    public String toString() {
        // Any instance that is not OUT prints as IN. Only these two exist, because the constructor
        // is private.
        if (this == OUT) {
            return getClass().getName() + "=OUT";
        } else {
            return getClass().getName() + "=IN";
        }
    }

    /**
     * With a private constructor, OUT and IN are the only instances, so == comparison is enough.
     */
    private EtchingStyle() {
    }
}
