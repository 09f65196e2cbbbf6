package corel.pim.common.interfaces;

/** This class is used to implement the copy and paste globaly accross the apps and embedables.
 *
 */

public class Clipboard 
{
  /**
   * One static value is shared by every app and embedable in the process; each copy replaces the
   * last.
   */
  static String clipStr = null;
  public Clipboard() {}
  static public void copy(String val) 
  {
    clipStr = val;
  }
  
  /**
   * Never returns null; it gives an empty string until something has been copied.
   */
  static public String paste() 
  {
   if (clipStr == null)
    return "";
   else
    return clipStr;
  }
  
}
