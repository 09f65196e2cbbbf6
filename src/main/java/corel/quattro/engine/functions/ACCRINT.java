/*
 * Computes interest accrued on a security from its issue date to settlement. Calc copies up to
 * seven numeric arguments into a fixed array that is pre-filled with defaults. It rejects any
 * value that is neither a Double nor an omitted marker, and it checks the ranges. It then hands
 * the values to accrint, which picks a day count by basis. accrint scales par times rate by the
 * elapsed days over the coupon period length times frequency.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ACCRINT implements Function
{
  /**
   * Between five and seven arguments; an omitted value (OmitedType) keeps the default set in Calc.
   */
  int[] m_nParams = {5, 7};
  String[] paramDesc = {"is a serial date value indicating the issue date.", "is a serial date value indicating the first interest payment.", "is a serial date indicating the date of settlement.",
                        "is a percentage indicating the annual coupon rate.", "is a number indicating the par value.",
                        "is an integer indicating the number of annual coupon payments.", "is an integer indicating the day count to use."
  };

  public int[] GetNoParam()
  {
    return m_nParams;
  }

  public Object Calc(Vector updparam)
  {
    double[] params = new double[7];
    // Defaults for the optional arguments: par 1000, frequency 2 and basis 0, used when omitted.
    params[4] = 1000;
    params[5] = 2;
    params[6] = 0;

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
    // Rejected cases are: rate or par not positive, basis outside 0..4, issue not before
    // settlement, and frequency outside (0, 4] or equal to 3.
    if (params[3] <= 0 || params[4] <= 0 || params[6] < 0 || params[6] > 4 || params[0] >= params[2] ||
        params[5] <= 0 || params[5] > 4 || params[5] == 3)
    {
       return new CalcError(14);
    }
    // Frequency and basis are truncated to int here, so a frequency of 2.7 passes the check and is
    // used as 2.
    rst = accrint(params[0], params[1], params[2], params[3], params[4], (int)params[5],(int)params[6]);
    return new Double(rst);
  }

  public double accrint(double firstDate, double firstInterestDate, double settlement, double rate, double par, int frequency, int basis)
  {
    int dur = 0;
    int base = 0;
    // D360, obtained through LoadFunction, supplies the 30/360 day count; its boolean argument is
    // true only for basis 4.
    D360 function360 = (D360) LoadFunction.Function(
                            "corel.quattro.engine.functions.D360");
    switch (basis)
    {
      case 0:
        dur = function360.D360(firstDate, settlement, false);
        base = function360.D360(firstDate, firstInterestDate, false);
        break;
      case 1:
        dur = (int) (settlement - firstDate);
        base = (int) (firstInterestDate - firstDate);
        break;
      case 2:
        dur = (int) (settlement - firstDate);
        base = 360 / frequency;
        break;
      case 3:
        dur = (int) (settlement - firstDate);
        base = 366 / frequency;
        break;
      case 4:
        dur = function360.D360(firstDate, settlement, true);
        base = function360.D360(firstDate, firstInterestDate, true);
        break;
    }
    // With basis 0, 1 or 4, base is the day count from issue to the first interest date. Example
    // with basis 2, frequency 2, par 1000, rate 0.1 and 90 elapsed days: base is 180, so the
    // result is 1000 * 0.1 * 90 / 360 = 25.
    return par * rate * ((double) dur / (base * frequency));

  }

  public String getDescription()
  {
    return
        "Returns the accrued interest on PAR between dates ISSUE and SETTLEMENT, using rate COUPON paid on frequency FREQUENCY starting FIRSTINTEREST, with BASIS specifying the day count.";
  }

  public String getParamDescription(int i)
  {
    return paramDesc[i];
  }

  public String getParmName(int i)
  {
    return FuncParm.ACCRINT[i];
  }
}
