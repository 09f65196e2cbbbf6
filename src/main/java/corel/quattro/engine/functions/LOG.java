/*
 * Computes the logarithm of NUMBER to an optional base by dividing natural logarithms.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class LOG implements Function {

  int[] m_nParams = {1, 2};
  String[] paramDesc = {"is a positive real number.",
                        "is a positive real number."};

  public LOG() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    int argNo = args.size();
    double[] argDbl = new double[2];
    // The base defaults to 10 when one argument is passed; any non-Double argument, an omitted
    // marker included, gives CalcError(14).
    argDbl[1] = 10.0;

    for (int i=0; i<argNo; i++) {
      Object arg = args.elementAt(i);
      if (arg instanceof Double)
        argDbl[i] = ((Double)arg).doubleValue();
      else
        return (new CalcError(14));
    }

    if (argDbl[0] <= 0.0 || argDbl[1] <= 0.0)
      return (new CalcError(13));

    // Change of base, e.g. NUMBER 8 with BASE 2 gives ln 8 / ln 2, about 3.
    double _log = Math.log(argDbl[0])/Math.log(argDbl[1]);
    return (new Double(_log));
  }

  public String getDescription() {
    return "Returns the logarithm of NUMBER to BASE.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.LOG[index];
  }

}
