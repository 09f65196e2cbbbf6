/*
 * Returns the natural logarithm of one positive numeric argument.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class LN implements Function {

  int[] m_nParams = {1, 1};
  String[] paramDesc = {"is a positive real number."};

  public LN() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    Object arg1 = args.elementAt(0);
    double logValue = 0.0;
    if (arg1 instanceof Double){
      double num = ((Double)arg1).doubleValue();
      // logValue serves only as the zero threshold: zero and negatives give CalcError(13) instead
      // of the -Infinity or NaN Math.log would return, and a non-Double gives CalcError(14).
      if (num <= logValue)
        return (new CalcError(13));
      return (new Double(Math.log(num)));
    }
    else
      return (new CalcError(14));
  }

  public String getDescription() {
    return "Returns the natural logarithm of NUMBER.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.LN[index];
  }

}
