/*
 * Holds fixed English labels as public string constants, grouped by menu, plus numeric format
 * patterns and the page properties dialog labels. Being abstract, the class cannot be instantiated
 * directly and is reached through its static fields. The exact text, including dots and
 * surrounding spaces, is each value, and several entries share the same words but differ only by a
 * space.
 */
package corel.quattro.docview;

public abstract class ConstStr
{
    //////edit menu items///////////////
    public static final String IdDelete           = "Delete...";
    /**
     * The three dots are part of the value, so IdDelete is "Delete..." and not "Delete".
     */
    public static final String IdDeleteSheet      = "Delete Sheet";
    public static final String IdMoveCopySheet    = "Move/Copy Sheet...";

    /**
     * Single AutoFill label, separate from the four directional fill labels that follow.
     */
    public static final String IdAutofill         = "AutoFill";

    /**
     * Directional fill labels, one each for down, right, up and left.
     */
    public static final String IdDown             = "Fill Down";
    public static final String IdRight            = "Fill Right";
    public static final String IdUp               = "Fill Up";
    public static final String IdLeft             = "Fill Left";
    
    /**
     * Of these two, only IdSeries carries the three dots.
     */
    public static final String IdAcrossSheet      = "Across Worksheets";
    public static final String IdSeries           = "Series...";

    public static final String IdJustify          = "Justify";
    /**
     * IdClear heads the group; the next three hold only the short words All, Formats and Contents.
     */
    public static final String IdClear            = "Clear";
    public static final String IdClearAll         = "All";
    public static final String IdClearFormats     = "Formats";
    public static final String IdClearContents    = "Contents";
    
    ////view menu items///////////////
    public static final String IdViewGridlines        = "Gridlines";
    /**
     * View option labels for gridlines, frozen panes and the column/row indicators.
     */
    public static final String IdViewFreezePanes      = "Freeze Panes";
    public static final String IdViewRowColIndicators = "Column/Row Indicators";

    /**
     * Zoom choices are text, not numbers, e.g. IdZoom150 is the string "150%".
     */
    public static final String IdZoom25           = "25%";
    public static final String IdZoom50           = "50%";
    public static final String IdZoom75           = "75%";
    public static final String IdZoom100          = "100%";
    public static final String IdZoom150          = "150%";
    public static final String IdZoom200          = "200%";
    
    ////insert menu items//////////////
    public static final String IdCells            = "Cells... ";
    /**
     * IdCells just above is "Cells... " with a trailing space, which makes it a different string
     * from IdFormatCell below.
     */
    public static final String IdRows             = "Rows";
    public static final String IdColumns          = "Columns";
    public static final String IdSheets           = "Sheets";
    public static final String IdFunction         = "Function...";
    public static final String IdStockQuote       = "Stock Quote...";
    public static final String IdDefineName       = "Define Name...";
    
    ////format menu items//////////////
    public static final String IdFormatCell       = "Cells...";
    public static final String IdFormatDataSort   = "Data Sort";
    
    /**
     * IdFormatRow heads the row group and the next four name its choices; IdRowUnhide holds
     * "Display " with a trailing space.
     */
    public static final String IdFormatRow        = "Row";
    public static final String IdRowHeight        = "Height...";
    public static final String IdRowAutofit       = "Autofit";
    public static final String IdRowHide          = "Hide";
    public static final String IdRowUnhide        = "Display ";

    /**
     * The column group mirrors the row group, but each choice begins with a space, so " Hide"
     * differs from the row's "Hide" and " Display " differs from "Display ".
     */
    public static final String IdFormatColumn     = "Column";
    public static final String IdColumnWidth      = " Width...";
    public static final String IdColumnAutofit    = " Autofit";
    public static final String IdColumnHide       = " Hide";
    public static final String IdColumnUnhide     = " Display ";
    
    public static final String IdSheetRename      = "Rename Sheet...";
    
    /**
     * Horizontal alignment labels: general, then left, center and right.
     */
    public static final String IdHGeneral         = "Horizontal General";
    public static final String IdHLeft            = "Horizontal Left";
    public static final String IdHCenter          = "Horizontal Center";
    public static final String IdHRight           = "Horizontal Right";
    
    /**
     * Vertical alignment labels from top to bottom.
     */
    public static final String IdVTop             = "Vertical Top";
    public static final String IdVCenter          = "Vertical Center";
    public static final String IdVBottom          = "Vertical Bottom";
    
    /**
     * Two short identifiers rather than readable labels.
     */
    public static final String IdSSCheck          = "SSCheck";
    public static final String IdSSCross          = "SSCross";

    // numeric format strings
    public static final String IdNumericFormat    = "Numeric Format";
    
    /**
     * IdNumFmt_0 holds the label General, and the constants run consecutively from 0 to 36.
     */
    public static final String IdNumFmt_0   = "General";
    /**
     * Plain number patterns: "0" whole numbers, "0.00" two decimals, "#,##0" adds thousands
     * grouping; entries 5 to 8 put negatives after the semicolon in parentheses, with [Red] in the
     * red variants.
     */
    public static final String IdNumFmt_1   = "0";
    public static final String IdNumFmt_2   = "0.00";
    public static final String IdNumFmt_3   = "#,##0";
    public static final String IdNumFmt_4   = "#,##0.00";
    public static final String IdNumFmt_5   = "#,##0_);(#,##0)";
    public static final String IdNumFmt_6   = "#,##0_);[Red](#,##0)";
    public static final String IdNumFmt_7   = "#,##0.00_);(#,##0.00)";
    public static final String IdNumFmt_8   = "#,##0.00_);[Red](#,##0.00)";
    public static final String IdNumFmt_9   = "";
    public static final String IdNumFmt_10  = "";
    public static final String IdNumFmt_11  = "";
    public static final String IdNumFmt_12  = "";
    /**
     * Date and time patterns continue through IdNumFmt_25; uppercase MM is the month and lowercase
     * mm the minutes, as in "MM/dd/yy hh:mm".
     */
    public static final String IdNumFmt_13  = "MM/dd/yy";
    public static final String IdNumFmt_14  = "d-MMM-yy";
    public static final String IdNumFmt_15  = "d-MMM";
    public static final String IdNumFmt_16  = "MMM-yy";
    public static final String IdNumFmt_17  = "MM/dd/yy hh:mm";
    public static final String IdNumFmt_18  = "hh:mm AM/PM";
    public static final String IdNumFmt_19  = "hh:mm:ss AM/PM";
    public static final String IdNumFmt_20  = "hh:mm";
    public static final String IdNumFmt_21  = "hh:mm:ss";
    public static final String IdNumFmt_22  = "M/d/yy h:mm";
    public static final String IdNumFmt_23  = "mm:ss";
    public static final String IdNumFmt_24  = "mm:ss.0";
    public static final String IdNumFmt_25  = "[h]:mm:ss";
    /**
     * Percent, fraction, scientific and text patterns follow, e.g. "0.00%" shows two decimals with
     * a percent sign.
     */
    public static final String IdNumFmt_26  = "0%";
    public static final String IdNumFmt_27  = "0.00%";
    public static final String IdNumFmt_28  = "# ?/?";
    public static final String IdNumFmt_29  = "# ??/??";
    public static final String IdNumFmt_30  = "0.00E+00";
    public static final String IdNumFmt_31  = "##0.0E+0";
    public static final String IdNumFmt_32  = "@";
    /**
     * Currency forms of the grouped patterns, with a leading dollar sign and the same parenthesis
     * and [Red] forms for negatives.
     */
    public static final String IdNumFmt_33  = "$#,##0_);($#,##0)";
    public static final String IdNumFmt_34  = "$#,##0_);[Red]($#,##0)";
    public static final String IdNumFmt_35  = "$#,##0.00_);($#,##0.00)";
    public static final String IdNumFmt_36  = "$#,##0.00_);[Red]($#,##0.00)";
    

    ////tools menu items///////////////
    public static final String IdToolsAscending   = "Ascending";
    /**
     * Sort direction labels.
     */
    public static final String IdToolsDescending  = "Descending";

    ////page properties dialog////////////
    public static final String IdPropDialog       = "Properties";
    /**
     * Labels ending in a colon, such as IdPropWidth, include the colon in the string.
     */
    public static final String IdPropPage         = "Page";
    public static final String IdPropBackground   = "Background";
    public static final String IdPropOnline       = "Online";
    public static final String IdPropLetter       = "Letter";
    public static final String IdPropCustom       = "Custom";
    public static final String IdPropPortrait     = "Portrait";
    public static final String IdPropLandscape    = "Landscape";
    public static final String IdPropToSize       = "Fit contents to size";
    public static final String IdPropWidth        = "Width:";
    public static final String IdPropHeight       = "Height:";
    public static final String IdPropRight        = "Right:";
    public static final String IdPropLeft         = "Left:";
    public static final String IdPropTop          = "Top:";
    public static final String IdPropBottom       = "Bottom:";
    public static final String IdPropPresentation = "Presentation size";
    public static final String IdPropMargins      = "Margins";
    /**
     * Background setting labels for color, image and which pages they apply to.
     */
    public static final String IdPropColor        = "Color:";
    public static final String IdPropImage        = "Image:";
    public static final String IdPropWholeDoc     = "Whole document";
    public static final String IdPropActive       = "Active only";
    public static final String IdPropTiled        = "Tiled";
    public static final String IdPropBorder       = "Border";
    public static final String IdPropApplyTo      = "Apply to";
    public static final String IdApply            = "Apply";
    /**
     * Unit words in lower case.
     */
    public static final String IdPixels           = "pixels";
    public static final String IdInches           = "inches";
    public static final String IdLines            = "lines";

    /**
     * Two more short identifiers rather than readable labels, like IdSSCheck and IdSSCross.
     */
    public static final String IdUndoYes          = "UndoYes";
    public static final String IdUndoNo           = "UndoNo";
}
