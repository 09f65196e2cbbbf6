/*
 * Returns the least common multiple of two arguments truncated to int, using a greatest common
 * divisor found by repeated subtraction.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class LCM implements Function {
  int[] m_nParams = {2, 2};
  String[] paramDesc = {"is an integer.",
                        "is an integer."};

  public LCM() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    int argNo = args.size();
    double[] argDbl = new double[argNo];

    for (int i=0; i<argNo; i++) {
      Object arg = args.elementAt(i);
      if (arg instanceof Double)
        argDbl[i] = ((Double)arg).doubleValue();
      else
        return (new CalcError(14));
    }

    // Casting drops the fractional part, so 4.7 is treated as 4.
    double lcm = lcm((int)argDbl[0],(int)argDbl[1]);

    return (new Double(lcm));
  }

  public double lcm(int n1, int n2){
    int a, b;

    // Zero returns early; with b at zero the subtraction loop below would never bring a down.
    if (n1 == 0) return 0;
    if (n2 == 0) return 0;

    a = n1;
    b = n2;
    if (a < 0) a = -1 * a;
    if (b < 0) b = -1 * b;

    // Subtracting the smaller from the larger leaves the greatest common divisor in b once a
    // reaches zero; for 4 and 6 b ends as 2, so the result is 24/2 = 12.
    while (a > 0) {
      if (a < b) {
        int temp = a;
        a = b;
        b = temp;
      }
      a -= b;
    }

    // The product is formed in long before dividing by the gcd, so it stays within
    // range.
    return (Math.abs((long)n1)*Math.abs((long)n2))/b;
  }

  public String getDescription() {
    return "Returns the lowest common multiple between NUMBER1 and NUMBER2.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.LCM[index];
  }

}
