/*
 * Returns the median of up to thirty numeric arguments by sorting a copy and picking the middle.
 */
package corel.quattro.engine.functions;

import java.util.Arrays;
import java.util.Vector;

public class MEDIAN extends baseFunction implements Function {
  int[] m_nParams = {1, 30};
  String[] paramDesc = {"is a list of real numbers."};

  public MEDIAN() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    double[] nums = getArrayDouble(args);
    if (nums.length == 0)
      return getErrorMsg();
    double median = median(nums);

    return new Double(median);
  }

  public double median(double[] num) {
    double median = 0.0;
    // The entries are sorted on a copy, so the middle elements are the middle values.
    num = num.clone();
    Arrays.sort(num);
    // ceil is half the length, not a ceiling: 4 values give 2.0, which equals its truncation, so
    // num[1] and num[2] are averaged; 5 values give 2.5, so num[2] alone is taken.
    double ceil = (double)num.length/2.0;
    double floor = (double)(int)ceil;
    if (ceil == floor)
      median = (num[(int)ceil-1]+num[(int)ceil])/2.0;
    else
      median = num[(int)ceil];
    return median;
  }

  public String getDescription() {
    return "Returns the median value in the data range.";
  }

  public String getParamDescription(int index) {
    return paramDesc[0];
  }

  public String getParmName(int index) {
    return FuncParm.MEDIAN[index];
  }

}
