package corel.pim.common.dbms;

/**
 *
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Debug and Warning Member Variables</p>
 */

public class Debug
{

  /**
   * These flags are separate from the DBMSException flags and do not control its output.
   */
  public static final boolean debug = false;
  public static final boolean warning = true;

  Debug() {
  }

}
