/*
 * Console diagnostics gated by one static flag that stopDebug and startDebug toggle. assert_
 * prints only while enabled, but it fails a false check with a NullPointerException either way.
 */
package corel.af.util;

public class Debug
{
  /**
   * Output is on until stopDebug is called.
   */
  private static boolean b_debug = true;

  public static final void stopDebug()
  {
    b_debug = false;
  }

  public static final void startDebug()
  {
    b_debug = true;
  }

  public static final void outLine( String s )
  {
    if ( b_debug )
    {
      System.out.println( s );
    }
  }

  public static final void assert_( boolean b )
  {
    if ( !b )
    {
      if ( b_debug )
      {
        System.out.println( "Assertion error" );
      }

      // deliberately raise a NullPointerException
      Object o = null;
      o.getClass();
    }
  }
}
