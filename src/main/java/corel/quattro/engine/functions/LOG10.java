/*
 * Returns the base-10 logarithm of one positive numeric argument.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class LOG10 implements Function {

  int[] m_nParams = {1, 1};
  String[] paramDesc = {"is a positive real number."};

  public LOG10() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    Object arg1 = args.elementAt(0);
    double logValue = 0.0;
    if (arg1 instanceof Double){
      double num = ((Double)arg1).doubleValue();
      // Values at or below zero give CalcError(13); a non-Double gives CalcError(14).
      if (num <= logValue)
        return (new CalcError(13));
      // Base 10 comes from dividing natural logarithms, so results can differ from an exact power
      // in the last digits, e.g. 1000 gives a value close to 3.
      return (new Double(Math.log(num)/Math.log(10)));
    }
    else
      return (new CalcError(14));
  }

  public String getDescription() {
    return "Returns the logarithm of NUMBER to base 10.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.LOG10[index];
  }

}
