/*
 * Converts one text argument to lower case.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class LOWER implements Function {

  int[] m_nParams = {1, 1};
  String[] paramDesc = {""};

  public LOWER() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    Object arg = args.elementAt(0);
    // The no-argument toLowerCase follows the default locale; any non-String, numbers included,
    // gives CalcError(14).
    if (arg instanceof String)
      return (((String)arg).toLowerCase());
    return (new CalcError(14));
  }

  public String getDescription() {
    return "";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.LOWER[index];
  }

}
