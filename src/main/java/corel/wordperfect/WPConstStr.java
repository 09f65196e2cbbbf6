/*
 * Holds the fixed English text used as menu entries, dialog titles, control labels and messages by
 * the dialogs of this package. Every member is a public static final String, so callers read them
 * as WPConstStr fields and the abstract class itself needs no instance. Several constants carry
 * the same text, such as Columns, Type, Normal, Paragraph and Line spacing, yet stay separate, so
 * one use can be changed without the other.
 */
package corel.wordperfect;

import corel.af.ui.res.UIStr;

// Contains control labels etc for dialogs
public abstract class WPConstStr extends UIStr
{
	// menus
	public static final String IdMargins = "Margins...";
	/**
	 * Menu entry texts; the ones ending in an ellipsis follow the usual convention for entries
	 * that open a dialog.
	 */
	public static final String IdJustificationPop = "Justification";
	public static final String IdLineSpacing = "Line Spacing...";
	public static final String IdParaFormat = "Format...";
	public static final String IdParaInd = "Indent";
	public static final String IdParaHangIndent = "Hanging Indent";
	public static final String IdParaDoubleIndent = "Double Indent";
	public static final String IdParaBackTab = "Back Tab";
	
	public static final String IdParagraph = "Paragraph";
	public static final String IdMeasurementChoice = "Preferences";
	public static final String IdRuler	= "Ruler";
	public static final String IdPasteSimple = "Paste Text Only";
	public static final String IdPropAnchor = "Anchor";
	public static final String IdApply = "Apply";
	// UNITS
	public static final String IdPixels = "pixels";
	/**
	 * Unit names differ in capitalisation, pixels and lines in lower case, Inches and Centimeters
	 * capitalised, and appear exactly as written.
	 */
	public static final String IdInches = "Inches";
	public static final String IdLines = "lines";
	public static final String IdCentimeters = "Centimeters";
	
	/**
	 * Labels for the Properties dialog; Width, Right, Left, Top, Bottom and the colour labels
	 * include their trailing colon.
	 */
	public static final String IdPropDialog = "Properties";
	public static final String IdPropBackground = "Background";
	public static final String IdPropWidth = "Width:";
	public static final String IdPropRight = "Right:";
	public static final String IdPropLeft = "Left:";
	public static final String IdPropTop = "Top:";
	public static final String IdPropBottom = "Bottom:";
	public static final String IdPropColor = "Color:";
	public static final String IdPropColorD = "Text color:";
	public static final String IdPropImage = "Image..";
	public static final String IdImageCharacter = "To Character";
	public static final String IdImageParagraph ="To Paragraph";
	public static final String IdPropWholeDoc = "Whole document";
	public static final String IdPropActive = "Active only";
	public static final String IdPropTiled = "Tiled";
	public static final String IdPropBorder = "Border";
	public static final String IdPropApplyTo = "Apply to";
	
	public static final String IdColDialog = "Columns";
	/**
	 * WPColumnDlg places IdNumberColumns and IdColumnSpacing as the labels beside its two
	 * spinners; the remaining column texts are not used by that dialog.
	 */
	public static final String IdNumberColumns = "Number of Columns:";
	public static final String IdColumnsLabel = "Column Format";
	public static final String IdColumnSpacing = "Column Spacing:";
	public static final String IdColumnNewspaper = "Newspaper";
	public static final String IdColumnBalanceNP = "Balanced Newspaper";
	public static final String IdColumnType = "Type";
	
	/**
	 * Tab dialog texts; IdRelTabPosition and IdTabRepeat include their colon.
	 */
	public static final String IdTabs = "Tab Set...";
	public static final String IdTabDialog = "Tabs";
	public static final String IdSet = "Set";
	public static final String IdCancel = "Cancel";
	public static final String IdClear = "Clear";
	public static final String IdDefault = "Default";
	public static final String IdLeft = "Left";
	public static final String IdCenter = "Center";
	public static final String IdRight = "Right";
	public static final String IdTabType = "Type";
	public static final String IdRelTabPosition = "Relative position:";
	public static final String IdTabRepeat = "Repeat every:";
	
	/**
	 * Paragraph Format dialog texts, with the indent and spacing labels ending in a colon.
	 */
	public static final String IdParaDialog = "Paragraph Format";
	public static final String IdParaIndentLabel = "Paragraph adjustments";
	public static final String IdParaLine = "First line indent:";
	public static final String IdParaIndent = "Indents & Spacing";
	public static final String IdParaFromLeft = "Left margin adjustment:";
	public static final String IdParaFromRight = "Right margin adjustment:";
	public static final String IdParaSpacing = "Spacing between paragraphs:";
	public static final String IdClearAll = "Clear All";
		
	/**
	 * Error messages for overlapping margins; each ends in a space after Re-enter.
	 */
	public static final String IdLRMarginsOverlap = "The Right/Left margins overlap - Please Re-enter ";
	public static final String IdParaSpacingLines = "Spacing:";
	public static final String IdLineSpcDialog = "Line spacing";
	public static final String IdLineSpc = "Line spacing";
	public static final String IdMarginError = "Margin error";
	public static final String IdMarginsDialog = "Margins";
	public static final String IdPageMargins = "Page margins";
	public static final String IdTBMarginsOverlap = "The Top/Bottom margins overlap - Please Re-enter ";
	
	/**
	 * IdBulletCircle, IdBulletSquare, IdBulletTriangle and IdBulletDiamond hold the same text as
	 * the literal items WPBulletsDlg adds to its list, whose selected text it binds as the
	 * BulletStyle token; editing these constants does not change that list.
	 */
	public static final String IdBulletDlg = "Bullet Style";
	public static final String IdBulletMenu = "Bullets ";
	public static final String IdBulletCircle = "Circle";
	public static final String IdBulletTriangle  = "Triangle";
	public static final String IdBulletSquare = "Square";
	public static final String IdBulletDiamond = "Diamond";
	/**
	 * Off has no matching item in the bullet list.
	 */
	public static final String IdBulletOff = "Off";

	/**
	 * Relative font size names, Fine through Extra Large.
	 */
	public static final String IdFontRelative = "Relative size:";
	public static final String IdRFFine = "Fine";
	public static final String IdRFSmall = "Small";
	public static final String IdRFNormal = "Normal";
	public static final String IdRFLarge = "Large";
	public static final String IdRFVeryLarge = "Very Large";
	public static final String IdRFExtraLarge = "Extra Large";
	
	/**
	 * Column menu texts for no columns, two to four columns and a Define entry.
	 */
	public static final String IdTitleColumns = "Columns";
	public static final String IdMoreColumns	= "Define...";
	public static final String IdColumnsnone	= "No Columns";
	public static final String IdColumns2		= "2 Columns";
	public static final String IdColumns3		= "3 Columns";
	public static final String IdColumns4		= "4 Columns";
	
	/**
	 * Font dialog texts; the field labels end in a colon, while the effect and style names do not.
	 */
	public static final String IdFontDlg = "Font";
	public static final String IdFontFace = "Font face:";
	public static final String IdFontSize = "Font size:";
	public static final String IdFontStyle = "Font style:";
	public static final String IdFontEffects = "Effects:";
	public static final String IdFontPosition = "Position:";
 	public static final String IdFontSample = "Sample";		 	
 	public static final String IdFontNormal = "Normal";
 	public static final String IdFontStrikeout = "Strikeout";
 	public static final String IdFontUnderline = "Underline";	
 	public static final String IdFontSubscript = "Subscript";
 	public static final String IdFontSuperscript = "Superscript";	
 	public static final String IdFontBold = "Bold";	
 	public static final String IdFontItalic = "Italic";		 			 
	/**
	 * IdTapPosStatus is a single word with no spaces, while the Pg, Ln and Pos prefixes each end
	 * in a space.
	 */
	public static final String IdTapPosStatus = "WordPerfectStatus";
	public static final String IdTapPosStatusPg = "Pg ";
	public static final String IdTapPosStatusLn = "Ln ";
	public static final String IdTapPosStatusPs = "Pos ";
	
	public static final String IdExitWP = "Exit WordPerfect";
	
	/**
	 * Anchor option texts covering character and paragraph anchors, margins, indents and sides.
	 */
	public static final String IdAnchorChar = "Character";
	public static final String IdAnchorPar = "Paragraph";
	public static final String IdAnchorCharLeftMargin = "Left Margin";
	public static final String IdAnchorCharRightMargin = "Right Margin";
	public static final String IdAnchorCharCenterMargin = "Center of Margin";
	public static final String IdAnchorCharLeftIndent = "Left Indent";
	public static final String IdAnchorCharRightIndent = "Right Indent";
	public static final String IdAnchorCharCenterIndent = "Center of Indent";
	public static final String IdAnchorCharBothSide = "Both Sides";
	public static final String IdAnchorCharNeitherSide = "Neither Side";
	public static final String IdAnchorCharNoWrap = "No Wrap";
	public static final String IdAnchorCharLargestSide = "Largest Side";
	public static final String IdAnchorCharLeftSide = "Left Side";
	public static final String IdAnchorCharRightSide = "Right Side";

}
