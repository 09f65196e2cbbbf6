/*
 * EPICException whose message is given directly or copied from another exception's toString.
 */
package epic.orb;

public class NoMethodException extends EPICException
{
  public NoMethodException (String mesg)
  {
    super(mesg);
  }

  public NoMethodException (Exception e)
  {
    super (e.toString());
  }
}
