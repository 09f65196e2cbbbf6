/*
 * Returns the smallest of up to thirty numeric arguments collected by getArrayDouble; an empty
 * collection yields getErrorMsg's result instead.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class MIN extends baseFunction implements Function {
  int[] m_nParams = {1, 30};
  String[] paramDesc = {"is a list of real numbers."};

  public MIN() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    double[] nums = getArrayDouble(args);
    if (nums.length == 0)
      return getErrorMsg();
    double min = MIN(nums);

    return (new Double(min));
  }

  public double MIN (double[] num){
    // The scan starts from the first element, so a one-element array returns it unchanged; the
    // array must not be empty.
    double min = num[0];
    for (int i=1; i<num.length; i++){
      if (num[i]<min)
        min = num[i];
    }
    return min;
  }

  public String getDescription() {
    return "Returns the smallest number in the data range.";
  }

  public String getParamDescription(int index) {
    // All arguments share the single description, so index 0 is read for any index.
    return paramDesc[0];
  }

  public String getParmName(int index) {
    return FuncParm.MIN[index];
  }

}
