/*
 * Multiplies the arguments together, starting from 1, and returns the product as a Double. The
 * first non-Double argument stops the loop with error 14, and with no arguments the product stays
 * 1.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class MULT implements Function {
  int[] m_nParams = new int[]{2, 2};
  /**
   * The parameter descriptions are empty strings, as is the text from getDescription.
   */
  String[] paramDesc = new String[] { "", "" };

  public MULT() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    CalcError err;
    int nSize = vecValue.size(); //nParm
    double d2 = 1;
    for (int loop = 0; loop < nSize; loop++) {
      Object objTmp = vecValue.elementAt(loop);
      if (! (objTmp instanceof Double)) {
        err = new CalcError(14);
        return err;
      } else{
        d2 = d2 *((Double) objTmp).doubleValue();
      }
    }
    return new Double(d2);
  }

  public String getDescription() {
    return "";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.MULT[i];
  }
}
