/*
 * Holds the identifier strings for standard dialog replies (OK, Cancel, Yes, No, Abort, Retry,
 * Ignore, Help) as shared public constants.
 */
package corel.pim.common.ui;

public class ConstUI {

  /**
   * Button id for ok, cancel, retry, ...
   */
  public static final String IDABORT  ="Abort";
  public static final String IDCANCEL ="Cancel";
  public static final String IDIGNORE ="Ignore";
  public static final String IDNO     ="No";
  public static final String IDOK     ="OK";
  public static final String IDRETRY  ="Retry";
  public static final String IDYES    ="Yes";
  public static final String IDHELP    ="Help";
}
