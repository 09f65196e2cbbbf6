package corel.pdlgraphics.postscript;

/**
 * This interface holds the keys of postscript attributes used
 * during generation.
 *
 */
public interface PostScriptParams
{

	// -------------------------------------------------------------------------
	// Basic Graphics Parameters


	/**
	 * Optional attribute that selects grayscale output.<br>
	 *
	 */
	public final static String bGrayscale = "PostScript_Grayscale";

}
