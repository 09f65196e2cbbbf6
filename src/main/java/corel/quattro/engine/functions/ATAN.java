/*
 * Returns the arctangent of one numeric argument via Math.atan, in radians between -pi/2 and pi/2.
 * A non-Double argument gives CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ATAN implements Function
{
  /**
   * Exactly one argument is accepted.
   */
  int[] m_nParams = {1, 1};

  String[] paramDesc = {"is a real number which specifies the tangent of an angle."};

  public int[] GetNoParam()
  {
    return m_nParams;
  }

  public Object Calc(Vector updparam)
  {
    double x = 0;
    Object arg = updparam.elementAt(0);
    if(arg instanceof Double)
    {
      x = ((Double)arg).doubleValue();
      return new Double(Math.atan(x));
    }
    return new CalcError(14);
  }

  public String getDescription()
  {
    return "Returns the arctangent of NUMBER.";
  }

  public String getParamDescription(int i)
  {
    return paramDesc[i];
  }

  public String getParmName(int i)
  {
    return FuncParm.ATAN[i];
  }
}
