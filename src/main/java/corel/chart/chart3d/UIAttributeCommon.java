/*
 * Holds package-private int codes from U_AREACOLOR at 576 to U_SWAP_XY at 640. Each code is one
 * above the one before it in declaration order, and MAX_COMMON_UI_ATTRIBUTE at 641 is one past the
 * highest.
 */
package corel.chart.chart3d;

public class UIAttributeCommon
{
  	/**
  	 * As static final ints with literal values these are compile-time constants. They can serve as
  	 * switch case labels, and their values are copied into the classes that use them, so changing
  	 * a value needs those classes recompiled.
  	 */
  	final static int U_AREACOLOR = 576;
    final static int U_AREAPATTERN = 577;
    final static int U_AREASFX = 578;
    final static int U_AREASFXPICT = 579;
    final static int U_AREASFXPRESET = 580;
    final static int U_AREASFXWASH = 581;
    final static int U_ARROWHEADS = 582;
    final static int U_BORDERCOLOR = 583;
    final static int U_BORDERPATTERN = 584;
    final static int U_BORDERSFX = 585;
    final static int U_BORDERSFXWASH = 586;
    final static int U_BORDERWIDTH = 587;
    final static int U_DATA_REVERSAL = 588;
    final static int U_DUMMY = 589;
    final static int U_EDITPICTIONARY = 590;
    final static int U_FONTALIGNLABEL = 591;
    final static int U_FONTALIGNPARA = 592;
    final static int U_FONTCOLOR = 593;
    final static int U_FONTNAME = 594;
    final static int U_FONTORIENT = 595;
    final static int U_FONTPATTERN = 596;
    final static int U_FONTQUALITY = 597;
    final static int U_FONTSFX = 598;
    final static int U_FONTSFXWASH = 599;
    final static int U_FONTSIZE = 600;
    final static int U_FONTSIZE_VC = 601;
    final static int U_FONTSTYLE = 602;
    final static int U_GT_3D_FLOATING = 603;
    final static int U_GT_3D_GROUP = 604;
    final static int U_GT_3D_RISER = 605;
    final static int U_GT_3D_SCATTER = 606;
    final static int U_GT_3D_SERIES = 607;
    final static int U_GT_3D_SURFACE = 608;
    final static int U_GT_BUBBLE = 609;
    final static int U_GT_CHEAPO = 610;
    final static int U_GT_GANTT = 611;
    final static int U_GT_HAREA = 612;
    final static int U_GT_HBAR = 613;
    final static int U_GT_HILO = 614;
    final static int U_GT_HISTOGRAM = 615;
    final static int U_GT_HLINE = 616;
    final static int U_GT_PIE = 617;
    final static int U_GT_POLAR = 618;
    final static int U_GT_RADAR = 619;
    final static int U_GT_SCATTER = 620;
    final static int U_GT_SPECTRAL = 621;
    final static int U_GT_TABLE = 622;
    final static int U_GT_TEXT = 623;
    final static int U_GT_VAREA = 624;
    final static int U_GT_VBAR = 625;
    final static int U_GT_VLINE = 626;
    final static int U_HELP = 627;
    final static int U_LINECOLOR = 628;
    final static int U_LINEPATTERN = 629;
    final static int U_LINESFX = 630;
    final static int U_LINESFXWASH = 631;
    final static int U_LINEWIDTH = 632;
    final static int U_NORMALORDER = 633;
    final static int U_REV_COLS = 634;
    final static int U_REV_ROWS = 635;
    final static int U_SHOW_FOOTNOTE = 636;
    final static int U_SHOW_SUBTITLE = 637;
    final static int U_SHOW_TITLE = 638;
    final static int U_SWAP_ROWCOLS = 639;
    final static int U_SWAP_XY = 640;
    /**
     * 641 equals U_SWAP_XY plus one; a code added after U_SWAP_XY would need this value raised to
     * stay above every code.
     */
    final static int MAX_COMMON_UI_ATTRIBUTE = 641;
}
