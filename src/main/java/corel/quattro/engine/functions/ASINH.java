/*
 * Returns the inverse hyperbolic sine of one numeric argument, or CalcError 14 when it is not a
 * Double.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ASINH implements Function
{
  int[] m_nParams = {1, 1};
  String[] paramDesc = {"is a real number which specifies the hyperbolic sine of an angle."};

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
      return new Double(asinh( ((Double)arg).doubleValue()));
    }
    return new CalcError(14);
  }

  /**
   * Computes ln(x + sqrt(x*x + 1)), which is defined for every real x, so no range check precedes
   * it. For example, 0 gives ln 1 = 0.
   */
  public double asinh(double x)
  {
    double asinhDt;
        asinhDt = Math.log(x + Math.sqrt(x * x + 1));
        return asinhDt;
  }

  public String getDescription()
  {
    return "Returns the inverse hyperbolic sine of NUMBER.";
  }

  public String getParamDescription(int i)
  {
    return paramDesc[i];
  }

  public String getParmName(int i)
  {
    return FuncParm.ASINH[i];
  }
}
