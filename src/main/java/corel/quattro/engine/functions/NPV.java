/*
 * Computes net present value from a rate and a Vector of cash flows. Calc checks that the first
 * argument is a Double and the second a Vector of Doubles, and copies the flows into an array. npv
 * then discounts the flows and sums them.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NPV implements Function {
  int[] m_nParams = new int[] {2, 2};
  String[] paramDesc = new String[] {"is a real number representing the interest rate.","is a list of payments and income expressed as an array."};

  public NPV() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    double dResult;
    int nFlows;
    Object objTmp;
    double dRateOfIvmt;
    CalcError err;

    nFlows = vecValue.size();
    objTmp = vecValue.elementAt(0);

    if (objTmp instanceof Double) {
      dRateOfIvmt = ((Double) objTmp).doubleValue();
    } else {
      err = new CalcError(14);
      return err;
    }

    objTmp = vecValue.elementAt(1);

    // Only a Vector second argument is accepted; a lone number gives error 14, while a non-Double
    // flow inside the Vector gives error 13.
    if (objTmp instanceof Vector) {
     nFlows = ((Vector) objTmp).size();
   } else {
     err = new CalcError(14);
     return err;
   }

    double[] values = new double[nFlows];
    for (int i = 0; i < nFlows; i++) {
      Object objFlow = ((Vector) objTmp).elementAt(i);
     if (!(objFlow instanceof Double)) {
       err = new CalcError(13);
       return err;
      } else {
        values[i] = ((Double) objFlow).doubleValue();
      }
    }

    dResult = npv(dRateOfIvmt, values);
    return new Double(dResult);
  }

  //$value npv($value rate, [array of values])
  public double npv(double dRateOfIvmt, double[] values) {
    double dRet = 0;
    // The first flow is discounted a full period, so flow i is divided by (1 + rate)^(i+1); for
    // rate 0.1 and flows 110, 121 that is 100 + 100 = 200. An empty Vector yields 0.
    for (int i = 0; i < values.length; i++) {
      // The first iteration assigns instead of adding, which gives the same value because dRet
      // starts at 0.
      if (i == 0) {
        dRet = values[i] / Math.pow(dRateOfIvmt + 1, i + 1);
      } else {
        dRet = dRet + values[i] / Math.pow(dRateOfIvmt + 1, i + 1);
      }
    }
    return dRet;
  }

  public String getDescription() {
    return "Calculates the net present value of an investment based on a series of periodic cash flows and a discount rate.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.NPV[i];
  }
}
