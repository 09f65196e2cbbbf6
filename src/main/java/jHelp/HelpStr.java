package jHelp;

/**
 * Help IDs are paths of help pages. A dialog posts one of these so the same dialog gets the same
 * page in every application of the suite.
 */
public class HelpStr
{
    // Help ID of the entry html file seen when the help engine first starts
    public static final String IdInitHelpFile           = "help/test/jHelp.html";

    // Help ID of html file to load for help->new, the test package
    public static final String IdFileNewHelp            = "help/test/packages.html";

    /*
        Each Details/Options/Settings dialog in the application should post a help
        message with argument strings stored here.  This allows the host application
        to give the same help to the same dialogs when located in different
        applications in the suite.
    */

// Application dialogs----------------------------------------
    public static final String IdQDelHelp               = "help/test/jHelp.html";

// Desktop dialogs-------------------------------------------
    public static final String IdDTPreference           = "help/common/dialogs/desktop/dsd00000.htm"; //Preference
// Quattro Pro dialogs---------------------------------------
    public static final String IdQPDeleteHelp           = "help/quattro/dialogs/qpd00000.htm"; //delete
    /**
     * Page numbers follow the order the dialogs were added, not the order of the names.
     */
    public static final String IdQPAutoFillHelp         = "help/quattro/dialogs/qpd00001.htm"; //auto fill
    public static final String IdQPInsertHelp           = "help/quattro/dialogs/qpd00002.htm"; //Insert
    public static final String IdQPFunctionHelp         = "help/quattro/dialogs/qpd00003.htm"; //Functions
    public static final String IdQPAlignPageHelp        = "help/quattro/dialogs/qpd00004.htm"; //Text Alignmnet
    public static final String IdQPBordersHelp          = "help/quattro/dialogs/qpd00005.htm"; //Borders
    public static final String IdQPNumbersHelp          = "help/quattro/dialogs/qpd00006.htm"; //Number
    public static final String IdQPSpeedFormatHelp      = "help/quattro/dialogs/qpd00007.htm"; //Speedformat
    public static final String IdQPRowHeightHelp        = "help/quattro/dialogs/qpd00008.htm"; //cRowHeight
    public static final String IdQPColWidthHelp         = "help/quattro/dialogs/qpd00009.htm"; //cColWidth
    public static final String IdQPRenSheetHelp         = "help/quattro/dialogs/qpd00010.htm"; //cRenSheet
    public static final String IdQPStockQuoteHelp       = "help/quattro/dialogs/qpd00011.htm"; //Get Stock Quotes
// Chart dialogs---------------------------------------------
    public static final String IdChtFrameDlg            = "help/chart/dialogs/ccd00005.htm"; //Frame
    public static final String IdChtGridDlg             = "help/chart/dialogs/ccd00006.htm"; //Grid
    public static final String IdChtGalleryDlg          = "help/chart/dialogs/ccd00000.htm"; //Gallery
    public static final String IdChtDatapropDlg         = "help/chart/dialogs/ccd00004.htm"; //Data Proper/Y over X
    public static final String IdChtLegendKeyDlg        = "help/chart/dialogs/ccd00007.htm"; //Legend/Key
    public static final String IdChtLegendPropDlg       = "help/chart/dialogs/ccd00008.htm"; //Legend/Property
    public static final String IdChtTitlesDlg           = "help/chart/dialogs/ccd00009.htm"; //Titles
    public static final String IdChtXAxisDlg            = "help/chart/dialogs/ccd00010.htm"; //General/Anchor
    public static final String IdChtLabelPriYAxisDlg    = "help/chart/dialogs/ccd00011.htm"; //Primary Label
    /**
     * Secondary label is 00013 and primary format 00012, so the numbers do not pair up in name
     * order.
     */
    public static final String IdChtLabelSecYAxisDlg    = "help/chart/dialogs/ccd00013.htm"; //Secondary Label
    public static final String IdChtFormatPriYAxisDlg   = "help/chart/dialogs/ccd00012.htm"; //Primary Format
    public static final String IdChtFormatSecYAxisDlg   = "help/chart/dialogs/ccd00014.htm"; //Secondary Format

// WordPerfect dialogs---------------------------------------
    public static final String IdWPParagraphDlg         = "help/wordperf/dialogs/wpd00000.htm"; //Paragraph
    public static final String IdWPFormatImgDlg         = "help/wordperf/dialogs/wpd00001.htm"; //GraphicsBoxes
    public static final String IdWPColumnDlg            = "help/wordperf/dialogs/wpd00002.htm"; //Columns
    public static final String IdWPAnchorDlg            = "help/wordperf/dialogs/wpd00003.htm"; //Anchor
    public static final String IdWPMarginsDlg           = "help/wordperf/dialogs/wpd00004.htm"; //Margins
    public static final String IdWPTabDlg               = "help/wordperf/dialogs/wpd00005.htm"; //Tabs
    public static final String IdWPLineSpcDlg           = "help/wordperf/dialogs/wpd00006.htm"; //Line Spacing
    public static final String IdWPFontDialog           = "help/wordperf/dialogs/wpd00007.htm"; //Characters
    public static final String IdWPFindDlg              = "help/wordperf/dialogs/wpd00008.htm"; //Find
    public static final String IdWPFindTextDlg          = "help/wordperf/dialogs/wpd00009.htm"; //Enter Text to Find

// Common dialogs--------------------------------------------
    public static final String IdCOMOpenDocLocal        = "help/common/dialogs/common/cod00000.htm"; //Open Document
    /**
     * Local and server versions of the open and save dialogs have separate pages.
     */
    public static final String IdCOMOpenDocServer       = "help/common/dialogs/common/cod00001.htm"; //Open Document
    public static final String IdCOMSaveDocLocal        = "help/common/dialogs/common/cod00002.htm"; //Save Document As
    public static final String IdCOMSaveDocServer       = "help/common/dialogs/common/cod00003.htm"; //Save Document As
    public static final String IdCOMImport              = "help/common/dialogs/common/cod00004.htm"; //Import Document
    public static final String IdCOMExport              = "help/common/dialogs/common/cod00005.htm"; //Export Document
    public static final String IdCOMNewMessage          = "help/common/dialogs/common/cod00006.htm"; //New Mail Message/Memo
    public static final String IdCOMPrint               = "help/common/dialogs/common/cod00007.htm"; //Print
    public static final String IdCOMInsertGraphic       = "help/common/dialogs/common/cod00008.htm"; //Insert Graphic
    public static final String IdCOMFormatFont          = "help/common/dialogs/common/cod00009.htm"; //Format Font
    public static final String IdCOMFindReplace         = "help/common/dialogs/common/cod00010.htm"; //Find/Replace Text
    public static final String IdCOMHelp                = "help/common/dialogs/common/cod00011.htm"; //Help
    public static final String IdCOMEMailSetup          = "help/common/dialogs/common/cod00012.htm"; //EMail
    public static final String IdCOMPrinterProp         = "help/common/dialogs/common/cod00013.htm"; //Printer
}
