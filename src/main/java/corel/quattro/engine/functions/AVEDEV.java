/*
 * Returns the mean absolute deviation of up to thirty numeric arguments. getArrayDouble gathers
 * the numbers, AVG.average supplies their mean, and avedev averages each value's distance from
 * that mean.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class AVEDEV extends baseFunction implements Function
{
  int[] m_nParams = {1, 30};
  String[] paramDesc = {"is a list of real numbers."};

  public int[] GetNoParam()
  {
    return m_nParams;
  }

  public Object Calc(Vector updparam)
  {
    double[] d = getArrayDouble(updparam);
    if (d.length == 0)
      return getErrorMsg();
    return new Double(avedev(d));
  }

  /**
   * Example: values 1, 2 and 6 have mean 3 and deviations 2, 1 and 3, so the result is 2.
   */
  public double avedev(double[] d)
  {
    double avedevDt = 0.0D;
    double avgDt = (new AVG()).average(d);
    for (int i = 0; i < d.length; i++)
    {
      avedevDt += Math.abs(d[i] - avgDt);
    }
    avedevDt /= d.length;
    return avedevDt;
  }

  public String getDescription()
  {
    return
        "Returns the mean of the absolute deviations of a list of arguments from their mean.";
  }

  public String getParamDescription(int i)
  {
    return paramDesc[i];
  }

  public String getParmName(int i)
  {
    return FuncParm.AVEDEV[i];
  }
}
