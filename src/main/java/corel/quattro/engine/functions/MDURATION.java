/*
 * Computes modified duration by dividing the result of DURATION.duration by one plus the yield per
 * coupon period. Calc converts four to six Double arguments and fills in frequency 2 and basis 0
 * when the last ones are absent. Any exception from the computation becomes CalcError(14).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class MDURATION implements Function {

  int[] m_nParams = {4, 6};
  String[] paramDesc = {"is a serial date value specifying the date of settlement.",
                        "is a serial date value specifying the date of maturation.",
                        "is the annual coupon rate for the security.",
                        "is the annual yield for the security.",
                        "is an integer indicating the number of annual coupon payments.",
                        "is the type of day count being used."};

  public MDURATION() {
  }

  public int[] GetNoParam() {
    return m_nParams;
  }

  public Object Calc(Vector args) {
    int argNo = args.size();
    double[] argDbl = new double[argNo];
    double freq = 2.0;
    for (int i=0; i<argNo; i++) {
      Object arg = args.elementAt(i);
      if (arg instanceof Double)
        argDbl[i] = ((Double)arg).doubleValue();
      else
        return (new CalcError(14));
    }

    double mdura = 0.0;
    // Four arguments use frequency 2, five use the given frequency with basis 0, and six pass
    // both; the int casts drop any fractions.
    if (argNo == 4) {
      try {
        mdura = mduration(argDbl[0],argDbl[1],argDbl[2],argDbl[3],(int)freq,0);
      }
      catch(Exception e) {
        return (new CalcError(14));
      }
    }
    else
      if (argNo == 5) {
        try {
          mdura = mduration(argDbl[0],argDbl[1],argDbl[2],argDbl[3],(int)argDbl[4],0);
        }
        catch(Exception e) {
          return (new CalcError(14));
        }
      }
      else {
        try {
          mdura = mduration(argDbl[0],argDbl[1],argDbl[2],argDbl[3],(int)argDbl[4],(int)argDbl[5]);
        }
        catch(Exception e) {
          return (new CalcError(14));
        }
      }
    return (new Double(mdura));
  }

  public double mduration(double sett, double matu, double coup, double yield, int freq, int bas) throws Exception {
    double duration=0.0;
    DURATION durFunc = new DURATION();
    // Settlement and maturity are truncated to whole serial days. Example: duration 5, yield 0.08
    // and frequency 2 give 5/1.04, about 4.808.
    duration = durFunc.duration((int)sett, (int)matu, coup, yield, freq, bas)/(1+(yield/(double)freq));
    return duration;
  }

  public String getDescription() {
    return "Returns the modified Macauley duration for a security with a par value of $100.";
  }

  public String getParamDescription(int index) {
    return paramDesc[index];
  }

  public String getParmName(int index) {
    return FuncParm.MDURATION[index];
  }

}
