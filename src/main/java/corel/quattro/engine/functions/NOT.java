/*
 * Negates one Boolean argument and returns the opposite Boolean. Any other argument, including a
 * number, gives error 14 instead of being treated as a truth value.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NOT extends baseFunction implements Function {
  int[] m_nParams = new int[]{1, 1};
  String[] paramDesc = new String[]{"is a logical value."};

  public NOT() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    CalcError err;
    Object objTmp = vecValue.elementAt(0); //get boolean value
    if (objTmp instanceof Boolean) {
      boolean bool = ( (Boolean) objTmp).booleanValue();
      if (bool == false) {
        return new Boolean(true);
      } else {
        return new Boolean(false);
      }
    } else {
      err = new CalcError(14);
      return err;
    }
  }

  public String getDescription() {
    return "Returns the logical reverse of EXPRESSION.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.NOT[i];
  }
}
