/*
 * Returns the angle of the point (x, y) from two numeric arguments; any non-Double argument gives
 * CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ATAN2 implements Function
{
  int[] m_nParams = {2, 2};

  String[] paramDesc = {"is a real number representing the x-coordinate.", "is a real number representing the y-coordinate."};

  public int[] GetNoParam()
  {
    return m_nParams;
  }

  public Object Calc(Vector updparam)
  {
    int size = updparam.size();
    double[] d = new double[size];
    for (int i = 0; i < size; i++)
    {
      Object value = updparam.elementAt(i);
      if(value instanceof Double)
        d[i] = ((Double)value).doubleValue();
      else
        return new CalcError(14);
    }

    // The origin has no defined angle, so (0, 0) gives CalcError 1. Otherwise Math.atan2 takes y
    // first, so x = 1, y = 1 gives pi/4.
    if (d[0] == 0.0D && d[1] == 0.0D)
      return new CalcError(1);
    else
      return new Double(Math.atan2(d[1], d[0]));
  }

  public String getDescription()
  {
    return "Returns the arctangent from coordinates X and Y.";
  }

  public String getParamDescription(int i)
  {
    return paramDesc[i];
  }

  public String getParmName(int i)
  {
    return FuncParm.ATAN2[i];
  }
}
