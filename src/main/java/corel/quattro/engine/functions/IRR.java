/*
 * Finds the discount rate at which a series of cash flows sums to zero. Calc validates the cash
 * flows and an optional guess. irr first widens a bracket from the guess until the discounted sum
 * changes sign, then narrows it, preferring interpolation steps and falling back to halving.
 * IRRfunc is the function whose root is sought and is evaluated at every new trial rate.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class IRR implements Function {
  int[] m_nParams = {1, 2};
  String[] paramDesc = {"is an array or a reference to a range of cells.",
                        "is your estimate of the outcome."};
  public IRR() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    int argNo = args.size();
    double guess = 0.1;
    Object arg1 = args.elementAt(0);
    // Only a Vector argument is accepted, and each of its entries must be a Double, otherwise
    // CalcError(13).
    if (arg1 instanceof Vector) {
      int size1 = ((Vector)arg1).size();
      double[] argDbl = new double[size1];
      for (int i = 0; i < size1; i++) {
        Object arg = ((Vector)arg1).elementAt(i);
        if (arg instanceof Double)
          argDbl[i] = ((Double)arg).doubleValue();
        else
          return (new CalcError(13));
      }
      // Reads index 1 only when present; a missing or OmitedType second entry keeps the
      // default guess.
      Object arg2 = argNo > 1 ? args.elementAt(1) : null;
      if (arg2 instanceof Double)
        guess = ((Double)arg2).doubleValue();
      else
        if (arg2 != null && !(arg2 instanceof OmitedType))
          return (new CalcError(14));
      // The guess must lie strictly between 0 and 1; 0.1 is used when none is given.
      if (guess <= 0.0 || guess >= 1.0)
        return (new CalcError(14));

      Object rate = irr(argDbl, guess);

      if (rate instanceof Double)
        return ((Double)rate);
      else
        return (new CalcError(13));
    }
    else
      return (new CalcError(14));
  }

  public Object irr(double[] values, double guess) {
    int i = 0;
    int count = values.length;
    double range = 0.0;
    double range1 = 0.0;
    double f1 = 0.0;
    double f2 = 0.0;
    double x1 = guess;
    double x2 = 0.0;
    // The second starting point is half or double the guess, e.g. 0.1 pairs with 0.2 and 0.6 with
    // 0.3.
    if (guess >= 0.5)
      x2 = guess*0.5;
    else
      x2 = guess*2.0;
    f1 = IRRfunc(count, values, x1);
    f2 = IRRfunc(count, values, x2);

    // Search for interval
    for (i = 1; i <= 50; i++) {
      if (f1*f2 < 0.0)
        break;
      else {
      // The end with the smaller magnitude is pushed 1.6 times the gap further out, e.g. x1=0.1,
      // x2=0.2 moves x1 to -0.06; after 50 tries without a sign change i is 51 and an error is
      // returned.
      if (Math.abs(f1) < Math.abs(f2)) {
        x1 += 1.6*(x1-x2);
        f1 = IRRfunc(count, values, x1);
      }
      else {
        x2 += 1.6*(x1-x2);
        f2 = IRRfunc(count, values, x2);
      }
      }
    }
    if (i == 51)
      return (new CalcError(13));

    // Main part
    int ITMAX=100; // Maximal number of iterations.

    // xMin is the opposite end of the bracket; starting it at x2 makes the first pass reset it to
    // x1, since f2 shares its own sign.
    double xMin = x2;
    double fMin = f2;
    // Main loop
    for (i=1; i<=ITMAX; i++) {
      // Renaming the bracket ends and adjusting the bounding interval
      if ((f2 > 0.0 && fMin > 0.0) || (f2 < 0.0 && fMin < 0.0)) {
        xMin = x1;
        fMin = f1;
        range = x2-x1;
        range1 = range;
      }
      // Swapping keeps x2 as the end with the smaller function value, so it is the current best
      // estimate.
      if (Math.abs(fMin) < Math.abs(f2)) {
        x1 = x2;
        x2 = xMin;
        xMin = x1;
        f1 = f2;
        f2 = fMin;
        fMin = f1;
      }

      // Convergence check
      double tol1 = 2.0000000000000004e-07*Math.abs(x2)+5.000000000000001e-08;
      // xm is half the bracket width, signed toward xMin; the search stops once it is within tol1
      // or the function is exactly zero.
      double xm = 0.5*(xMin-x2);
      if (Math.abs(xm) <= tol1 || f2 == 0.0)
        return (new Double(x2));

      double p=0.0, q=0.0, r=0.0, s=0.0;
      if (Math.abs(range1) >= tol1 && Math.abs(f1) > Math.abs(f2)) {
        // Attempt inverse quadratic interpolation
        s = f2/f1;
        if (x1 == xMin) {
          p = 2.0*xm*s;
          q = 1.0-s;
        }
        else {
          q = f1/fMin;
          r = f2/fMin;
          p = s*(2.0*xm*q*(q-r)-(x2-x1)*(r-1.0));
          q = (q-1.0)*(r-1.0)*(s-1.0);
        }
        if (p > 0.0) q = -q; // check whether in bounds
        p = Math.abs(p);
        double min1 = 3.0*xm*q-Math.abs(tol1*q);
        double min2 = Math.abs(range1*q);
        // The interpolated step is kept only when it stays well inside the bracket and is smaller
        // than half the step before last; otherwise a bisection step of xm is taken.
        if (2.0*p < (min1 < min2 ? min1 : min2)) {
          range1 = range;
          range = p/q;
        }
        else {
          range = xm;
          range1 = range;
        }
      }
      else {
        range = xm;
        range1 = range;
      }
      x1 = x2;
      f1 = f2;
      // A step smaller than tol1 is replaced by tol1 in the direction of xm, so every iteration
      // still moves x2.
      if (Math.abs(range) > tol1)
        x2 += range;
      else
        x2 += xm > 0.0 ? Math.abs(tol1) : -Math.abs(tol1);
      f2 = IRRfunc(count, values, x2);
    }
    return (new CalcError(13));

  }

  private double IRRfunc(int count, double[] values, double x){
    double func = 0.0;

    for (int i=0; i<count; i++) {
      // Cash flows are discounted from period 1; e.g. {-100, 110} at x=0.1 gives -90.909 + 90.909
      // = 0, so the rate found is 0.1.
      func += values[i]/Math.pow((1+x),(i+1));
    }
    return func;
  }

  public String getDescription() {
    return "Returns the internal rate of return for a series of cash flows.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.IRR[index];
  }

}
