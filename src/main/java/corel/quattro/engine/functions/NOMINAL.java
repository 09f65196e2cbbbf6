/*
 * Converts an effective annual rate into the nominal rate for a given number of compounding
 * periods per year. Calc reads two arguments, leaving 0 for an omitted one. It calls nominal only
 * when the rate is positive and the period count is at least 1; otherwise it returns error 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NOMINAL implements Function {
  int[] m_nParams = new int[]{2, 2};
  String[] paramDesc = new String[]{"is a real number representing the interest rate.", "is an integer representing the total number of payment periods per year."};

  public NOMINAL() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    CalcError err;
    int nParm = vecValue.size();
    double[] dVals = new double[2];
    for (int n = 0; n < nParm; n++) {
      Object objTmp = vecValue.elementAt(n);
      if (objTmp instanceof Double) {  
        dVals[n] = ((Double) objTmp).doubleValue();
      }
      else if (! (objTmp instanceof OmitedType)) {
        err = new CalcError(14);
        return err;
      }
    }
    // An omitted rate stays 0 and so also ends here with error 14.
    if (dVals[0] <= 0.0 || dVals[1] < 1.0) {
      err = new CalcError(14);
      return err;
    } else {
      return new Double(nominal(dVals[0],dVals[1]));
    }
  }

  //$value Nominal($value interest rate,$value periods)
  public double nominal(double dInterest, double nPeriods) {
   // Inverts (1 + r/n)^n = 1 + e: for e = 0.1025 and n = 2, 1.1025^(1/2) = 1.05, minus 1 is 0.05,
   // times 2 is 0.10. The period count is not truncated, so a fractional count is used as given.
   return nPeriods * (Math.pow(dInterest+1 , 1/nPeriods)-1);
  }

  public String getDescription() {
    return
        "Returns the annual nominal interest rate given the effective rate of interest and the number of compounding periods per year.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.NOMINAL[i];
  }
}
