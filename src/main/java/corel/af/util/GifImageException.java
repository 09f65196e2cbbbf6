/*
 * Checked exception that GifImage throws for parse and sub-image errors, with an optional message.
 */
package corel.af.util;

public class GifImageException extends Exception
{
  public GifImageException() { super(); }
  public GifImageException(String s) { super(s); }
}
