/*
 * Returns the standard normal cumulative probability of one numeric argument by calling the
 * BETAINV gaussian method with mean 0 and standard deviation 1. A non-Double argument gives error
 * 14, and any exception raised during the computation gives error 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NORMSDIST implements Function {
  int[] m_nParams = new int[]{1, 1};

  BETAINV aBetainv = new BETAINV();
  String[] paramDesc = new String[]{"is a real number."};

  public NORMSDIST() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    CalcError err;
    Double f;
    Object objTmp = vecValue.elementAt(0);

    if (objTmp instanceof Double) {
      double dVal = ( (Double) objTmp).doubleValue();
      try {
        f = new Double(normsdist(dVal));
        return f;
      }
      catch (Exception e) {
        err = new CalcError(13);
        return err;
      }
    } else {
      err = new CalcError(14);
      return err;
    }
  }

  /**
   * Matches NORMDIST with mean 0, deviation 1 and the cumulative flag set.
   */
  public double normsdist(double dVal) {
    return aBetainv.gaussian(0, 1, dVal);
  }

  public String getDescription() {
    return "Returns the standard cumulative normal distribution.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.NORMSDIST[i];
  }
}
