/*
 * Tests two arguments for inequality. Calc accepts only two Doubles, two Strings or two Booleans,
 * so a number paired with text gives error 14 rather than true. equal then does the typed
 * comparison.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NOTEQUAL implements Function {
  int[] m_nParams = new int[]{2, 2};
  String[] paramDesc = new String[] { "", "" };

  public NOTEQUAL() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    CalcError err;
    int nParm = vecValue.size();
    Object objTmp1 = vecValue.elementAt(0);
    Object objTmp2 = vecValue.elementAt(1);

    if ( (objTmp1 instanceof Double && objTmp2 instanceof Double) ||
        (objTmp1 instanceof String && objTmp2 instanceof String) ||
        (objTmp1 instanceof Boolean && objTmp2 instanceof Boolean)) {
      return new Boolean(equal(objTmp1, objTmp2));
    } else {
      err = new CalcError(14);
      return err;
    }
  }

  /**
   * Returns true when the values differ, despite its name, and relies on Calc having checked that
   * both objects share a type. Doubles use !=, so NaN against NaN counts as different, and Strings
   * compare case-sensitively.
   */
  public boolean equal(Object objTmp1, Object objTmp2) {
    if (objTmp1 instanceof Boolean &&
        ( (Boolean) objTmp1).booleanValue() != ( (Boolean) objTmp2).booleanValue()) {
      return true;
    }
    if (objTmp1 instanceof Double &&
        ( (Double) objTmp1).doubleValue() != ( (Double) objTmp2).doubleValue()) {
      return true;
    }
    if (objTmp1 instanceof String &&
        ! ( (String) objTmp1).equals( (String) objTmp2)) {
      return true;
    }
    return false;
  }

  public String getDescription() {
    return "";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.NOTEQUAL[i];
  }
}
