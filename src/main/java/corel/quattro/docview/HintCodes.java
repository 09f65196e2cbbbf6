package corel.quattro.docview;

/**
* This class enumerates the codes to be sent as hints to the update messages 
* between modules.
* The actual arguments for the different codes are to be specified 
* in appropriate classes.
*/
public class HintCodes
{
  /**
  * UPDATE_DOCVIEW means regenerate the full screen
  */
  public static final int UPDATE_DOCVIEW      = 1;

  /**
  * UPDATE_SHEETVIEW means update the sheet view
  */
  public static final int UPDATE_SHEETVIEW    = 2;

  /**
  * UPDATE_PAGE means we should update our page.
  */
  public static final int UPDATE_PAGE         = 3;

  /**
  * HINT_PAGE_ACTIVATE means we should bring the specified page into view.
  */
  public static final int HINT_PAGE_ACTIVATE  = 4;

  /**
  * HINT_SELRANGE_DISPLAY means display the selected range.
  */
  public static final int HINT_SELRANGE_DISPLAY = 5;

  /**
  * HINT_PASTERANGE_DISPALY means display the paste preview range.
  */
  public static final int HINT_PASTERANGE_DISPALY = 6;

  /**
  * HINT_ALLSHEET_DISPLAY means redisplay all the sheet.
  */
  public static final int HINT_ALLSHEET_DISPLAY = 7;

  /**
  * UPDATE_TABCTRL means update the tab control view.
  */
  public static final int UPDATE_TABCTRL = 8;

  /**
  * HINT_LABELS means update the headings view.
  */
  public static final int HINT_LABELS    = 9;

  /**
  * HINT_SELRANGE_REFRESH means refresh the selected range.
  */
  public static final int HINT_SELRANGE_REFRESH = 10;

  /**
  * HINT_INSERT_DELETE_DISPLAY means do full update including recalc.
  */
  public static final int HINT_INSERT_DELETE_DISPLAY = 11;

  /**
  * HINT_CLEAR_DISPLAY means do full update excluding recalc.
  */
  public static final int HINT_CLEAR_DISPLAY = 12;

  /**
  * HINT_REDO_DISPLAY means do full update excluding recalc.
  */
  public static final int HINT_REDO_DISPLAY = 14;

  /**
  * HINT_SELRANGE_PAINT means paint the contents of resurrected
  * selection in the active cell.
  */
  public static final int HINT_SELRANGE_PAINT = 15;

  /**
  * HINT_PAGE_RESET means clear out the cache and re-set the page.
  */
  public static final int HINT_PAGE_RESET = 16;

  /**
  * HINT_UPDATE_WITHOUTRECALC means no recalculation on doc
  */
  public static final int HINT_UPDATE_WITHOUTRECALC = 17;

  /**
   * Requests input focus.
   */
  public static final int HINT_REQUEST_FOCUS = 18;


}
