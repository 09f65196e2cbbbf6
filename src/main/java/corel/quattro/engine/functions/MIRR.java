/*
 * Computes the modified internal rate of return from three arguments: a Vector of cash flows and
 * two rates. Calc checks that the first argument is a Vector whose elements are all Double and
 * that it holds both a negative and a non-negative flow. It then reads the two rates, with an
 * omitted rate staying 0, and hands everything to mirr. Every failure comes back from Calc as a
 * CalcError object rather than as an exception.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class MIRR implements Function {
  /**
   * Argument-count pair reported through GetNoParam; both entries are 3.
   */
  int[] m_nParams = new int[]{3, 3};
  String[] paramDesc = new String[]{
      "is an array or a reference to a range of cells.",
      "is the interest rate paid on funds borrowed for investment.",
      "is the interest rate received on reinvested funds."};

  public MIRR() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    int nFlows;
    Object objTmp;
    double[] dTheta = new double[2];
    double[] values;
    double d;
    boolean hasNegative = false;
    boolean hasPositive = false;
    CalcError err;
    Double nums;

    nFlows = vecValue.size();
    objTmp = vecValue.elementAt(0);
    if (objTmp instanceof Vector) {
      nFlows = ((Vector) objTmp).size();
      // at least one negative and one positive cash flow are required
      values = new double[nFlows];
      for (int i = 0; i < nFlows; i++) {
        Object objFlow = ((Vector) objTmp).elementAt(i);
        if (!(objFlow instanceof Double)) {
          err = new CalcError(13);
          return err;
        } else {
          values[i] = ((Double) objFlow).doubleValue();
          // Zero counts as a positive flow, since only values below 0 set hasNegative.
          if (values[i] < 0) {
            hasNegative = true;
          } else {
            hasPositive = true;
          }
        }
      }
      if (hasNegative == false || hasPositive == false) {
        err = new CalcError(13);
        return err;
      }
    } else {
      err = new CalcError(14);
      return err;
    }
    // Arguments 1 and 2 fill dTheta[0] (finance rate) and dTheta[1] (reinvestment rate); an
    // OmitedType keeps the default 0.
    for (int i = 1; i < 3; i++) {
      objTmp = vecValue.elementAt(i);
      if (objTmp instanceof Double) {
        dTheta[i - 1] = ((Double) objTmp).doubleValue();
      } else if (!(objTmp instanceof OmitedType)) {
        err = new CalcError(14);
        return err;
      }
    }
    d = mirr(values, dTheta[0], dTheta[1]);
    nums = new Double(d);
    return nums;
  }

  //$value Mirr([array of values], [discount ratio], [reinvestment ratio])
  public double mirr(double[] values, double dRateOfIvmt, double dRateOfRein) {
    int nPLoop;
    double dPVFinLow = 0;
    double dPVFinPos = 0;
    // Each flow is discounted by its period number plus one, negatives at the finance rate and
    // positives at the reinvestment rate; after the loop nPLoop equals the number of flows.
    for (nPLoop = 0; nPLoop < values.length; nPLoop++) {
      if (values[nPLoop] < 0) {
        dPVFinLow += (values[nPLoop] / (Math.pow((1 + dRateOfIvmt), (nPLoop + 1)))); //for negative
      } else {
        dPVFinPos += (values[nPLoop] / (Math.pow((1 + dRateOfRein), (nPLoop + 1)))); //for positive
      }
    }

    // Example with both rates 0 and flows -100, 121: dPVFinLow = -100 and dPVFinPos = 121, so
    // dRightValue = 1.21 and the result is 1.21^(1/1) - 1 = 0.21. Calc guarantees at least two
    // flows, so the exponent 1/(n-1) stays finite.
    double dRightValue =
        (-1.0) * dPVFinPos * (Math.pow((1 + dRateOfRein), nPLoop)) /
        (dPVFinLow * (1 + dRateOfIvmt));
    return Math.pow(dRightValue, (1 / (nPLoop - 1.0))) - 1;
  }

  public String getDescription() {
    return
        "Returns the modified internal rate of return for a series of periodic cash flows, taking into account both the cost of the initial investment and the interest received on reinvestment of income.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.MIRR[i];
  }
}
