/*
 * Computes the sample excess kurtosis of up to thirty numeric arguments. Calc collects the numbers
 * through getArrayDouble, and kurt combines the values from AVG.average and STDEV.stdev with
 * size-dependent correction factors.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class KURT extends baseFunction implements Function {
  int[] m_nParams = {1, 30};
  String[] paramDesc = {"is a list of real numbers."};

  public KURT() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    double[] nums = getArrayDouble(args);
    if (nums.length == 0)
      return getErrorMsg();
    double kurt = kurt(nums);
    // For one to three values one of the factors n-1, n-2 or n-3 is zero, so such inputs, like any
    // non-finite result, return CalcError(13).
    if (nums.length < 4 || Double.isNaN(kurt) || Double.isInfinite(kurt))
      return (new CalcError(13));
    return (new Double(kurt));
  }

  public double kurt (double[] num) {
    double kurtosis = 0.0;

    AVG avg = new AVG();
    double avgValue = avg.average(num);
    STDEV std = new STDEV();
    double stdev = std.stdev(num);
    double nominator = 0.0;

    for (int i=0; i<num.length; i++) {
      // Each term is the fourth power of a value's distance from the mean in units of the standard
      // deviation.
      kurtosis += Math.pow(((num[i]-avgValue)/stdev),4);
    }
    // The sum is scaled by n(n+1)/((n-1)(n-2)(n-3)) and then reduced by 3(n-1)^2/((n-2)(n-3)).
    nominator = ((double)num.length)*((double)num.length+1);
    kurtosis *= (nominator/(((double)num.length-1)*((double)num.length-2)*((double)num.length-3)));
    nominator = 3*((double)num.length-1)*((double)num.length-1);
    kurtosis -= (nominator/(((double)num.length-2)*((double)num.length-3)));

    return kurtosis;
  }

  public String getDescription() {
    return "Returns the kurtosis coefficient of a data range.";
  }

  public String getParamDescription(int index) {
    return paramDesc[0];
  }

  public String getParmName(int index) {
    return FuncParm.KURT[index];
  }

}
