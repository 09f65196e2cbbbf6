package symantec.itools.awt;

/**
 * Orientation values taken by Spinner.setOrientation: vertical buttons (0) or horizontal ones (1).
 */
public interface Orientation {
	public static final int ORIENTATION_VERTICAL = 0;
	public static final int ORIENTATION_HORIZONTAL = 1;
}
