/*
 * The two fixed instances act as an enumeration; the private constructor blocks any others.
 */
package corel.af.ui.pimui;

/**
 * TabStyle. 
 */

public class TabStyle {
    public static final TabStyle ROUNDED = new TabStyle();
    public static final TabStyle SQUARE  = new TabStyle();

    public String toString() {
        // Any instance but ROUNDED prints as SQUARE.
        if (this == ROUNDED) {
            return(getClass().getName() + "=ROUNDED");
        } else {
            return(getClass().getName() + "=SQUARE");
        }
    }

    private TabStyle() { }

}
