/*
 * Two-value type-safe enumeration of tab styles, compared by identity; the private constructor
 * stops further instances.
 */
package corel.pim.common.ui;

//------------------------------------------------------------------------
// class TabStyle
//------------------------------------------------------------------------
public class TabStyle {
	public static final TabStyle ROUNDED = new TabStyle();
	public static final TabStyle SQUARE = new TabStyle();

	/**
	 * Any instance but ROUNDED reports SQUARE.
	 */
	public String toString() {
		if (this == ROUNDED) {
			return getClass().getName() + "=" + "ROUNDED";
		}
		else
			return getClass().getName() + "=" + "SQUARE";

	}

	private TabStyle() {
	}
}
