/*
 * Returns the value at which the normal distribution with the given mean and standard deviation
 * reaches a given cumulative probability. Calc requires three Double arguments. norminv checks
 * their ranges and then delegates the inversion to BETAINV.statisticInverse, and a range failure
 * surfaces as error 13. NORMSINV reuses norminv with mean 0 and deviation 1.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NORMINV implements Function {
  int[] m_nParams = new int[] {3, 3};
  BETAINV aBetainv = new BETAINV();
  String[] paramDesc = new String[] {
      "is a real number between 0 and 1.",
      "is a real number.",
      "is a positive real number." };

  public NORMINV() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector vecValue) {
    int nParm;
    CalcError err;
    nParm = vecValue.size();
    double[] dVal = new double[nParm];
    for (int i = 0; i < nParm; i++) {
      Object objTmp = vecValue.elementAt(i);
      // A null argument and a non-Double argument both give error 14.
      if (objTmp == null) {
        err = new CalcError(14);  //NULL VALUE
        return err;
      } else if (! (objTmp instanceof Double)) {
        err = new CalcError(14);
        return err;
      } else {
        dVal[i] = ( (Double) objTmp).doubleValue();
      }
    }

    try
    {
      Double f = new Double(norminv(dVal[0], //probability
                                    dVal[1], //mean
                                    dVal[2])); //standard deviation
      return f;
    }
    catch (Exception e)
    {
      err = new CalcError(13);
      return err;
    }
  }

  public double norminv(double dProb, //probability
                        double dMean, //mean
                        double dStandDv) throws Exception
  {
    double dreturn = 0;
    // The probability must lie strictly between 0 and 1 and the standard deviation must be
    // positive; a probability of 0 or 1, or a zero deviation, throws here.
    if (dStandDv <= 0 || dProb <= 0 || dProb >= 1)
      throw new Exception("#Num");
    // Mean, deviation and probability are passed through together with the fixed arguments 1, 1
    // and 3.
    dreturn = aBetainv.statisticInverse(dMean, dStandDv, 1, 1, dProb, 3);
    return dreturn;
  }

  public String getDescription() {
    return
         "Computes the inverse of the cumulative normal distribution function.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.NORMINV[i];
  }
}
