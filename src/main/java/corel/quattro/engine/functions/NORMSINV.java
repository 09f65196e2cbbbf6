/*
 * Returns the value whose standard normal cumulative probability equals the argument. Calc accepts
 * only an exact Double, and normsinv reuses NORMINV.norminv with mean 0 and standard deviation 1.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NORMSINV implements Function {
  int[] m_nParams = new int[]{1, 1};

  public NORMSINV() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    CalcError err;
    Double f;
    Object objTmp = vecValue.elementAt(0);
    // Compares class names, so only an exact Double is accepted. A null argument is
    // treated like any other non-Double argument.
    if (objTmp == null || ! ( (objTmp.getClass().getName()).equals("java.lang.Double"))) {
      err = new CalcError(14);
      return err;
    } else {
      double dVal = ( (Double) objTmp).doubleValue();
      try {
        f = new Double(normsinv(dVal));
        return f;
      }
      catch (Exception e) {
        err = new CalcError(13);
        return err;
      }
    }
  }

  public double normsinv(double dProb) throws Exception {
    double a = 0;
    // The endpoints 0 and 1 pass this check, but norminv rejects them, so they too end as error 13
    // in Calc.
    if (dProb < 0 || dProb > 1) {
      throw new Exception("#Num");
    }
    a = new NORMINV().norminv(dProb, 0, 1);
    return a;
  }

  public String getDescription() {
    return "Returns the inverse of the standard normal cumulative distribution.";
  }

  public String getParamDescription(int i) {
    // Any index returns an empty string; this class keeps no description table.
    return "";
  }

  public String getParmName(int i) {
    return FuncParm.NORMSINV[i];
  }
}
