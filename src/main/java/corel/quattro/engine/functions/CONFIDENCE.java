/*
 * Computes the confidence half-width for a population mean. Calc requires every argument to be a
 * Double. confidence then multiplies sigma divided by the square root of n by the absolute value
 * of a BETAINV inverse taken at probability alpha/2. A non-number argument gives CalcError 14, and
 * an out-of-range argument or a failure inside the inverse gives CalcError 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class CONFIDENCE implements Function {
	int[] m_nParams = { 3, 3 };
	BETAINV aBetainv = new BETAINV();
        String[] paramDesc = {"is a positive real number.","is a positive integer.","is an integer greater than 1."};


	public int[] GetNoParam() { return m_nParams; }

	public Object Calc(Vector v) {
		int nparm = v.size();
		double arg[] = new double[nparm];
		for(int i=0; i<nparm; i++) {
			Object value = v.elementAt(i);
			if(value instanceof Double) arg[i] = ((Double)value).doubleValue();
			else return new CalcError(14);
		}
		try {
			return new Double(this.confidence(arg[0],arg[1],arg[2]));
		} catch(Exception e) {
			return new CalcError(13);
		}
	}

		public double confidence(double alpha, double sigma, double n) throws Exception {
			// alpha must lie strictly between 0 and 1, sigma must be positive and n must be at
			// least 1. Otherwise the thrown exception is turned into CalcError 13 by Calc.
			if(alpha <= 0.0 || alpha >= 1.0 || sigma <= 0.0 || n < 1.0) {
					throw new Exception("#Num");
			} else {
				 return (sigma / Math.sqrt(n)) * Math.abs(aBetainv.statisticInverse(0, 1, 1, 1, alpha * 0.5, 3));
			}
		}
        public String getDescription(){
            	return "Returns the confidence interval for a population mean.";
        }
        public String getParamDescription(int no){return paramDesc[no];}
        public String getParmName(int no){return FuncParm.CONFIDENCE[no];}

}
