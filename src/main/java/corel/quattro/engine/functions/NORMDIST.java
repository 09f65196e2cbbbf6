/*
 * Evaluates the normal distribution at a value for a given mean and standard deviation, either as
 * the cumulative probability or as the density. Calc turns the four arguments into doubles,
 * mapping a Boolean to 1 or 0. normdist throws for a non-positive standard deviation, which Calc
 * reports as error 13. The cumulative case is delegated to the shared BETAINV instance.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class NORMDIST implements Function {
  int[] m_nParams = new int[]{4, 4};
  /**
   * Helper whose gaussian method supplies the cumulative value.
   */
  BETAINV aBetainv = new BETAINV();
  String[] paramDesc = new String[]{"is a real number.",
      "is a real number.",
      "is a positive real number.",
      "is a logical value."};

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
      if (objTmp instanceof Double) { 
        dVal[i] = ( (Double) objTmp).doubleValue();
      }
      else if (objTmp instanceof Boolean) {    
        Boolean boolTmp = (Boolean) objTmp;
        if (boolTmp == true) {
          dVal[i] = 1;
        } else {
          dVal[i] = 0;
        }
      }
      else {
        err = new CalcError(14);
        return err;
      }
    }

    try {
      Double f = new Double(normdist(dVal[0], //value
                                     dVal[1], //mean
                                     dVal[2], //standard deviation
                                     (int) dVal[3])); //0 or 1
      return f;
    }
    catch (Exception e) {
      err = new CalcError(13);
      return err;
    }
  }

  public double normdist(double dVal, //value
                                     double dMean, //mean
                                     double dStandDv, //standard deviation
                                     int nCumulative) throws Exception{
  double dreturn = 0;
  if (dStandDv <=0)
           throw new Exception("#Num");
  // Calc truncates the flag to int, so 1.5 selects this cumulative branch while 0.5 or 2 give the
  // density.
  if (nCumulative == 1) {
    dreturn = aBetainv.gaussian(dMean, dStandDv,dVal);
  }
  else {
    // Density exp(-(x-mean)^2 / (2 sd^2)) / (sqrt(2 pi) sd), with Math.acos(-1) supplying pi; at x
    // equal to the mean and sd 1 it gives about 0.3989.
    dreturn = Math.exp( -(dVal - dMean)*(dVal - dMean)/(2*dStandDv*dStandDv))
       /(Math.sqrt(2*Math.acos(-1))*dStandDv);
  }
  return dreturn;
  }

  public String getDescription() {
    return "Returns the normal cumulative distribution.";
  }

  public String getParamDescription(int i) {
    return paramDesc[i];
  }

  public String getParmName(int i) {
    return FuncParm.NORMDIST[i];
  }
}
