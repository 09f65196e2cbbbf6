/*
 * Computes the reciprocal of one numeric argument for the function engine, returning a Double or a
 * CalcError value instead of throwing.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class INVERSE implements Function {

  int[] m_nParams = {1, 1};
  String[] paramDesc = {"is a real number."};

  public INVERSE() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    Object arg1 = args.elementAt(0);
    if (arg1 instanceof Double){
      double num = ((Double)arg1).doubleValue();
      // Zero is caught before dividing, since 1/0.0 would yield Infinity; for example 4 gives
      // 0.25, while 0 gives CalcError(1).
      if (num == 0.0)
        return (new CalcError(1));
      return (new Double(1/num));
    }
    else
      return (new CalcError(14));
  }

  public String getDescription() {
    return "Returns the multiplicative inverse of NUMBER.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.INVERSE[index];
  }

}
