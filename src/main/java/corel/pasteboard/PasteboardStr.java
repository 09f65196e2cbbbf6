/*
 * String constants: two class names that match what Pasteboard returns, and the dialog title and
 * button labels that InsertWhere shows and matches in its action handler.
 */
package corel.pasteboard;

import corel.af.ui.res.UIStr;

public class PasteboardStr extends UIStr {
	public static final String IdSimpleToolbar = "SimpleToolbar";
	public static final String IdColorSamples = "Color Samples";
	public static final String IdPasteboardDocClass = "corel.pasteboard.PasteboardDoc";
	public static final String IdPasteboardViewClass = "corel.pasteboard.PasteboardView";

	public final static String IdInsertDlgTitle="Insert Chart";
	public final static String IdIntoQuattro="Into Spreadsheet";
	public final static String IdIntoPasteboard="Into Pasteboard";

	
}
