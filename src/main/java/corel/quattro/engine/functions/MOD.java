/*
 * Returns the remainder of the first argument divided by the second, with the sign of the divisor.
 * Calc requires every argument to be a Double, rejects a zero divisor with error 13, and otherwise
 * builds the result from Math.IEEEremainder.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class MOD implements Function {
  int[] m_nParams = new int[]{2, 2};
  String[] paramDesc = new String[]{"is a real number specifying the number to divide.", "is a real number specifying the divisor."};

  public MOD() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    double m;
    int nSize = vecValue.size(); //nParm
    double[] values = new double[nSize];
    for (int loop = 0; loop < nSize; loop++) {
      Object objTmp = vecValue.elementAt(loop);
      if (! (objTmp instanceof Double)) {
        return new CalcError(14);
      } else
        values[loop] = ( (Double) objTmp).doubleValue();
    }
    Double nums;
    if (values[1] == 0) {
      return new CalcError(13);
    } else if (Math.abs(values[1]) - Math.abs(values[0]) == 1 && values[0] * values[1] >= 0) {
      nums = new Double(values[0]);
      return nums;
    } else
      m = Math.IEEEremainder(values[0], values[1]);
      if (m != 0 && (m < 0) != (values[1] < 0))
        m = m + values[1];
      nums = new Double(m);
      return nums;
  }

  public String getDescription() {
    return "Returns the division remainder of NUMBER by DIVISOR.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.MOD[i];
  }
}
