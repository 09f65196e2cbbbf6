/*
 * Computes the interest accrued on a security over the whole span from issue to maturity. Calc
 * fills a five-slot array with defaults for par and basis and copies numeric arguments over them.
 * It rejects any other value that is not an omitted marker, and it rejects invalid ranges. accrint
 * then turns the issue-to-maturity span into a year fraction chosen by basis and multiplies that
 * fraction by par and rate.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ACCRINTM implements Function
{
  int[] m_nParams = {3, 5};
  String[] paramDesc = {"is a serial date value indicating the issue date.", "is a serial date value indicating the maturation date.",
                        "is a percentage indicating the annual coupon rate.", "is the par value.",
                        "is an integer indicating the day count to use."};

  public int[] GetNoParam()
  {
    return m_nParams;
  }

  public Object Calc(Vector updparam)
  {

    double[] params = new double[5];
    params[3] = 1000;
    params[4] = 0;

    double rst;
    int size = updparam.size();
    for (int i = 0; i < size; i++)
    {
      Object value = updparam.elementAt(i);
      if (value instanceof Double)
      {
        params[i] = ( (Double) value).doubleValue();
      }
      else if (! (value instanceof OmitedType))
      {
        return new CalcError(14);
      }
    }

    // Basis must lie in 0..4, rate and par must be positive, and issue must come before maturity;
    // otherwise a CalcError is returned.
    if (params[4] < 0 || params[4] > 4 || params[2] <= 0 || params[3] <= 0 || params[0] >= params[1])
    {
      return new CalcError(14);
    }

    rst = accrint(params[0], params[1], params[2], params[3], (int) params[4]);
    return new Double(rst);
  }

  public double accrint(double issueDate, double maturationDate, double rate, double par, int basis)
  {
    double interest = 0;
    D360 function360 = (D360) LoadFunction.Function(
                            "corel.quattro.engine.functions.D360");
    PrivateFunctions privateFunctions = (PrivateFunctions) LoadFunction.Function(
        "corel.quattro.engine.functions.PrivateFunctions");
    switch (basis)
    {
      case 0:
        // Basis 0 uses the US 30/360 day count from D360; basis 4 uses the European one.
        interest = (double) function360.D360(issueDate, maturationDate, false) / 360;
        break;
      case 4:
        interest = (double) function360.D360(issueDate, maturationDate, true) / 360;
        break;
      case 1:
        // Basis 1 divides the actual days by the value PrivateFunctions.dyear returns for the
        // maturity date.
        interest = (maturationDate - issueDate) / (double) privateFunctions.dyear(maturationDate);
        break;
      case 2:
        interest = (maturationDate - issueDate) / (double) 360;
        break;
      case 3:
        interest = (maturationDate - issueDate) / (double) 365;
    }
    // Example with basis 3, par 1000, rate 0.05 and 365 days between the dates: the year fraction
    // is 1, so the result is 50.
    return par * rate * interest;

  }

  public String getDescription()
  {
    return "Returns the interest accrued on a security based on PAR between ISSUE and MATURATION, using rate COUPON and day count BASIS.";
  }

  public String getParamDescription(int i)
  {
    return paramDesc[i];
  }

  public String getParmName(int i)
  {
    return FuncParm.ACCRINTM[i];
  }
}
