/*
 * Calculates the interest part of one payment in an annuity. Calc converts four to six arguments
 * into doubles, applies range checks, and passes them to ipmt, which derives the level payment and
 * then walks the balance period by period up to the requested one. Failures are returned as
 * CalcError values rather than thrown.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class IPMT implements Function {

  int[] m_nParams = {4, 6};
  String[] paramDesc = {"is a real number representing the interest rate.",
                        "is a real number specifying the number of periods, in the same units as lifetime.",
                        "is an integer representing the total number of payment periods.",
                        "is a number representing the present value.",
                        "is a number representing the future value.",
                        "is an integer (either 0 or 1) indicating the time payments are due."};

  public IPMT() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    int argNo = args.size();
    double rate = 0.0;
    double period = 0.0;
    double nper = 0.0;
    double pv = 0.0;
    double fv = 0.0;
    double type = 0.0;

    double[] argDbl = new double[6];
    argDbl[4] = 0.0; // init argument 5 (fv) and argument 6 (type)
    argDbl[5] = 0.0; // for case when they are omitted

    for (int i=0; i<argNo; i++) {
      Object arg = args.elementAt(i);
      // An OmitedType entry is skipped, so its slot keeps the zero it was created with; any other
      // non-Double aborts with CalcError(14).
      if (arg instanceof Double)
        argDbl[i] = ((Double)arg).doubleValue();
      else if (!(arg instanceof OmitedType))
        return (new CalcError(14));
    }

    rate = argDbl[0];
    period = argDbl[1];
    nper = argDbl[2];
    pv = argDbl[3];
    fv = argDbl[4];
    type = argDbl[5];
    if (rate < 0.0 || period < 1 || period > nper || type < 0.0 || type > 1.0)
        return (new CalcError(14));

    // The cast truncates type, so 0.5 is treated as 0.
    double value = ipmt(rate, period, nper, pv, fv, (int)type);
    return (new Double(value));
  }

  public double ipmt(double rate, double period, double nper, double pv, double fv, int type) {
    double value = 0.0;
    double dtype = type;
    int iper = (int)period;

    // pmt is the constant payment; with rate 0 no interest accrues, so the result is zero.
    if (rate == 0.0)
      return 0.0;
    double pom = Math.pow((1+rate),nper);
    double pmt = (pv*pom+fv)*rate/((1+rate*dtype)*(pom-1));
    double current_pv = pv;
    // Each pass charges interest on the balance and cuts the balance by the principal part, so
    // value ends as the interest of the last period reached; type 1 stops one period earlier, and
    // for period 1 the loop does not run, leaving zero. Example: rate 0.1, nper 2, pv 100, type 0
    // gives pmt 57.619; period 1 yields -10, period 2 about -5.238.
    for (int i=1; i<=(iper-type); i++) {
      value = current_pv*rate;
      current_pv -= (pmt-value);
    }
    value = -value;
    return value;
  }

  public String getDescription() {
    return "Returns the interest payment for an investment for a set period based on a constant interest rate and constant payments.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.IPMT[index];
  }

}
