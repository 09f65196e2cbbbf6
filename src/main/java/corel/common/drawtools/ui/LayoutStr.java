/*
 * Holds the string tokens that name layout element kinds and the delimiters around and between
 * them. It is abstract and holds only constants, so it is never instantiated.
 */
package corel.common.drawtools.ui;

public abstract class LayoutStr
{
  public final static String idButton = "Button";
  public final static String idFlyButton = "FlyButton";
  public final static String idDropMenu = "Menu";
  public final static String idMenuButton = "MenuButton";
  public final static String idMenuItem = "MenuItem";
  public final static String idDropDown = "DropDown";
  public final static String idCustomComponent = "Custom";

  /**
   * Single-character markers that differ from every element name above.
   */
  public final static String idBegin = "(";
  public final static String idEnd = ")";
  public final static String idSeparator = "-";
}
