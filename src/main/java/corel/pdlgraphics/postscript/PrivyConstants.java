package corel.pdlgraphics.postscript;

import java.awt.Color;
import java.awt.Font;

/**
 * This interface has no methods whatsoever,
 * it just serves as a common base for several Privy classes
 * that need a common set of constants.
 * <p/>
 */
interface PrivyConstants
{
	/**
	 * Sentinels meaning "not set": null for objects and -1 for numbers. Surface sends no command
	 * for a value equal to its sentinel.
	 */
	public final static Color UNSPECIFIED_COLOR = null;
	public final static int UNSPECIFIED_LINE_JOIN = -1;
	public final static int UNSPECIFIED_LINE_CAP = -1;
	public final static int UNSPECIFIED_LINE_WIDTH = -1;
	public final static int UNSPECIFIED_MITER_LIMIT = -1;
	public final static Font UNSPECIFIED_FONT = null;
	public final static int UNSPECIFIED_LINESTYLE_LENGTH = -1;
	/**
	 * Capacity of the fixed dash-pattern arrays; longer line styles are rejected.
	 */
	public final static int LINESTYLE_ARRAY_LENGTH = 20;
}
