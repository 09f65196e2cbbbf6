/*
 * Computes the number of periods needed to move from a present value to a future value with a
 * fixed payment and interest rate. Calc fills a five-slot array and keeps defaults for omitted
 * trailing arguments. It then checks the rate and the timing flag and passes the values to nper.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NPER implements Function
{
  int[] m_nParams = new int[]{3, 5};
  String[] paramDesc = new String[]{"is a real number representing the interest rate.", "is a number representing the payment you make per period.", "is a number representing the present value.", "is a number representing the futur value.", "is an integer (either 0 or 1) indicating the time payments are due."};


  public NPER()
  {
  }


  public int[] GetNoParam()
  {
    return m_nParams;
  }

  public Object Calc(Vector vecVal)
  {

    int nParm;
    CalcError err;
    nParm = vecVal.size();

    // Slots hold rate, payment, present value, future value and timing; an OmitedType or an absent
    // argument leaves its slot at 0.
    double[] dVals = new double[5];
    dVals[3] = 0; //set default futur value
    dVals[4] = 0; //set time payment is due
    for (int n = 0; n < nParm; n++) {
      Object objTmp = vecVal.elementAt(n);
      if (objTmp instanceof Double) {
        dVals[n] = ( (Double) objTmp).doubleValue();
      }
      else if (! (objTmp instanceof OmitedType)) {
        err = new CalcError(14);
        return err;
      }
    }
    // A negative rate or a timing flag outside 0 to 1 gives error 14; the flag is then truncated
    // to int, so 0.5 counts as 0.
    if (dVals[0] < 0.0 || dVals[4] < 0 || dVals[4] > 1) {
      err = new CalcError(14);
      return err;
    } else {
      Double nParm2 = new Double(nper(dVals[0], dVals[1],
                                      dVals[2], dVals[3],
                                      (int) dVals[4]));
      return nParm2;
    }
  }


  public double nper(double dRate, //rate
                     double dPayment, //pmt
                     double dPresentValue, //pv
                     double dFutureValue, //fv
                     int type)
  {
    double modifier;
    double dReturn = 0;
    // modifier is 1 + rate when payments fall at the start of a period (type 1), and 1 otherwise.
    modifier = 1 + dRate * type;

    // The period count is returned as is, without rounding. A zero rate uses the linear
    // formula instead of the logarithm.
    if (dRate == 0) {
      // With a zero payment this divides by zero and yields an infinity or NaN rather than an
      // error.
      dReturn = -(dPresentValue + dFutureValue) / dPayment;
    } else {
      // Example: rate 0.1, payment 0, present value -100, future value 121 and type 0 give
      // (-12.1)/(-10) = 1.21, and ln 1.21 / ln 1.1 = 2 periods. A non-positive ratio makes the
      // logarithm NaN.
      dReturn = Math.log( ( ( (dPayment) * modifier) - dFutureValue * dRate) / (dPresentValue * dRate + (dPayment) * modifier)) / Math.log(1 + dRate);
    }

    return dReturn;
  }


  public String getDescription() {
    return
        "Returns the number of periods or payments needed to repay a loan based on the given payment, interest rate for each period, and amount of principal.";
  }


  public String getParamDescription(int i) {
    return paramDesc[i];
  }


  public String getParmName(int i) {
    return FuncParm.NPER[i];
  }
}
