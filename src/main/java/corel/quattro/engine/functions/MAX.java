/*
 * Returns the largest of up to thirty numeric arguments collected by getArrayDouble; an empty
 * collection yields getErrorMsg's result instead.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class MAX extends baseFunction implements Function {
  int[] m_nParams = {1, 30};
  String[] paramDesc = {"is a list of real numbers."};

  public MAX() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    double[] nums = getArrayDouble(args);
    if (nums.length == 0)
      return getErrorMsg();
    double max = MAX(nums);

    return (new Double(max));
  }

  public double MAX (double[] num){
    // The scan starts from the first element, so a one-element array returns it unchanged; the
    // array must not be empty.
    double max = num[0];
    for (int i=1; i<num.length; i++){
      if (num[i]>max)
        max = num[i];
    }
    return max;
  }

  public String getDescription() {
    return "Returns the largest number in the data range.";
  }

  public String getParamDescription(int index) {
    // All arguments share the single description, so index 0 is read for any index.
    return paramDesc[0];
  }

  public String getParmName(int index) {
    return FuncParm.MAX[index];
  }

}
