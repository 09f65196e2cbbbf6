package corel.quattro.engine.functions;

import java.util.Vector;

public class MROUND implements Function {
  int[] m_nParams = new int[]{2, 2};
  String[] paramDesc = new String[] {
      "is a real number.",
      "is a real number specifying the multiple to which you want to round NUMBER." };

  public MROUND() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  /**
   * Both arguments must be Doubles, otherwise error 14. Opposite signs throw inside mround and
   * become error 13.
   */
  public Object Calc(Vector vecValue) {
    int nSize = vecValue.size(); //nParm
    double[] values = new double[nSize];
    for (int loop = 0; loop < nSize; loop++) {
      Object objTmp = vecValue.elementAt(loop);
      if (! (objTmp instanceof Double)) {
        return new CalcError(14);
      } else
        values[loop] = ( (Double) objTmp).doubleValue();
    }
    Double nums;
    try {
      nums = new Double(mround(values[0],values[1]));
      return nums;
    }
    catch(Exception ex){
      return new CalcError(13);
    }
  }

 /*
  *
  * MROUND(x,y)
  * Returns x rounded to the nearest multiple of y, where x and y are numbers.
  * In the case of a "tie" (remainder = y/2), MROUND rounds away from zero.
  * Returns #NUM! if x and y have different signs.
  */
 public double mround(double d1, double d2) throws Exception{
   double dreturn,dRes;
   boolean bLesss_X = d1 < 0;
   boolean bLesss_Y = d2 < 0;
   if (bLesss_X != bLesss_Y)
     throw new Exception("X and Y do not have the same sign.");
   if (d2 == 0.0) {
     return 0;
   }
   // Rounds the absolute quotient half up and then restores the sign of d1. For example, 7 and 2
   // give 3.5, which rounds to 4, so the result is 8.
   dRes = Math.floor(Math.abs(d1)/Math.abs(d2));
   if (Math.abs(d1)/Math.abs(d2) - dRes >= 0.5) {
     dRes = dRes+1;
   }
   dRes = dRes * Math.abs(d2);
   dreturn = bLesss_X ? -dRes : dRes;
  return dreturn;
}

  public String getDescription() {
    return "Returns the NUMBER rounded to the nearest multiple of MULTIPLE.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.MROUND[i];
  }
}
