package corel.af.printing;

/**
 * This interface contains constants for the Printing classes.
 */
public interface PrintConstants
{
  /** This will flag that we are currently using the Print Execution Mechanism.*/
  final static String PRNFEATURE_PrintLocal = "PRINTLOCAL";
  /** This will flag that we are currently generating a PRN file.*/
  final static String PRNFEATURE_GenToFile = "GENFILE";
  /** The PRN file name that the print setting (include path).*/
  final static String PRNFEATURE_GenToFileName = "GENFILENAME";
  /** The PRN file directory name that the print setting (root path)*/
  final static String PRNFEATURE_GenToFileDirName = "GENFILEDIRNAME";
  /** Flag as to what Pages we are printing: PRNRANGE_*. */
  final static String PRNFEATURE_Range = "RANGE";
  /** Type of Ranges to Print.*/
  final static String PRNFEATURE_RangeType = "RANGETYPE";
  /** The number of copies to print.*/
  final static String PRNFEATURE_NumCopies = "COPIES";
  /** The Collation Toggle.*/
  final static String PRNFEATURE_Collate = "COLLATE";
  /** Print To File.*/
  final static String PRNFEATURE_PrintToFile = "PRINTTOFILE";
  /** The Print Style.*/
  final static String PRNFEATURE_PrintStyle = "PRINTSTYLE";
  /** The Paper Type to use: PRNPAPER_*.*/
  final static String PRNFEATURE_PaperType = "PAPERTYPE";
  /** The Paper Width.*/
  final static String PRNFEATURE_PaperWidth = "PAPERWIDTH";
  /** The Paper Height*/
  final static String PRNFEATURE_PaperHeight = "PAPERHEIGHT";
  /** The Paper Source PRNPAPSOURCE_*.*/
  final static String PRNFEATURE_PaperSource = "PAPERSOURCE";
  /** The Print Orientation.*/
  final static String PRNFEATURE_Orientation = "ORIENTATION";
  /** The Print DPI:*/
  final static String PRNFEATURE_DPI = "DPI";
  /** The Pages To Print, String seperated by a space.*/
  final static String PRNFEATURE_PagesToPrint = "PAGESTOPRINT";
  /** The Printer's Unprintable Area {left,top,right,bottom}.*/
  final static String PRNFEATURE_UnprintableArea = "UNPRINTABLEAREA";
  /** The Printer Queue on the network to print to.*/
  final static String PRNFEATURE_QueueName = "PRNQUEUENAME";

  /** Paper Type Values.*/
  final static int PRNPAPER_LETTER   = 1001;
  final static int PRNPAPER_LEGAL    = 1002;
  final static int PRNPAPER_A4       = 1003;
  final static int PRNPAPER_CSHEET   = 1004;
  final static int PRNPAPER_DSHEET   = 1005;
  final static int PRNPAPER_ESHEET   = 1006;
  final static int PRNPAPER_LETTERSMALL     = 1007;
  final static int PRNPAPER_TABLOID  = 1008;
  final static int PRNPAPER_LEDGER   = 1009;
  final static int PRNPAPER_STATEMENT       = 1010;
  final static int PRNPAPER_EXECUTIVE       = 1011;
  final static int PRNPAPER_A3       = 1012;
  final static int PRNPAPER_A4SMALL  = 1013;
  final static int PRNPAPER_A5       = 1014;
  final static int PRNPAPER_B4       = 1015;
  final static int PRNPAPER_B5       = 1016;
  final static int PRNPAPER_FOLIO    = 1017;
  final static int PRNPAPER_QUARTO   = 1018;
  final static int PRNPAPER_10X14    = 1019;
  final static int PRNPAPER_11X17    = 1020;
  final static int PRNPAPER_NOTE     = 1021;
  final static int PRNPAPER_ENV_9    = 1022;
  final static int PRNPAPER_ENV_10   = 1023;
  final static int PRNPAPER_ENV_11   = 1024;
  final static int PRNPAPER_ENV_12   = 1025;
  final static int PRNPAPER_ENV_14   = 1027;
  final static int PRNPAPER_ENV_DL   = 1028;
  final static int PRNPAPER_ENV_C5   = 1029;
  final static int PRNPAPER_ENV_C3   = 1030;
  final static int PRNPAPER_ENV_C4   = 1031;
  final static int PRNPAPER_ENV_C6   = 1032;
  final static int PRNPAPER_ENV_C65  = 1033;
  final static int PRNPAPER_ENV_B4   = 1034;
  final static int PRNPAPER_ENV_B5   = 1035;
  final static int PRNPAPER_ENV_B6   = 1036;
  final static int PRNPAPER_ENV_ITALY    = 1037;
  final static int PRNPAPER_ENV_MONARCH  = 1038;
  final static int PRNPAPER_ENV_PERSONAL = 1039;
  final static int PRNPAPER_FANFOLD_US   = 1040;
  final static int PRNPAPER_FANFOLD_STD_GERMAN = 1041;
  final static int PRNPAPER_FANFOLD_LGL_GERMAN = 1042;

  /** Print Range Mode Values.*/
  public final static int PRNRANGE_ALL = 1100;
  public final static int PRNRANGE_CURRPAGE  = 1101;
  public final static int PRNRANGE_SELECTION = 1102;
  public final static int PRNRANGE_PAGES     = 1103;
  public final static int PRNRANGE_EVENODD   = 1104;
  public final static int PRNRANGE_EVEN      = 1105;
  public final static int PRNRANGE_ODD       = 1106;

  /** PRNFEATURE_Orientation Values.*/
  final static int PRNORT_PORTAIT    = 1110;
  final static int PRNORT_LANDSCAPE  = 1111;

  /** Boolean Values.*/
  final static int PRNBOOL_True   = 0x0001;
  final static int PRNBOOL_False  = 0x0000;

  /** Paper Source.*/
  final static int PRNPAPSOURCE_ASTRAY        = 1200;
  final static int PRNPAPSOURCE_ENVELOPE      = 1201;
  final static int PRNPAPSOURCE_LOWER         = 1202;
  final static int PRNPAPSOURCE_MANENVELOPE   = 1203;
  final static int PRNPAPSOURCE_MANFEED       = 1204;
  final static int PRNPAPSOURCE_UPPER         = 1205;

  /** Page Range Dialog words.*/
  final static String PRNDLG_ERROR_Title = "Error Message";
  final static String PRNDLG_ERROR_Msg = "The Edit-Box for Pages is Empty";

}
