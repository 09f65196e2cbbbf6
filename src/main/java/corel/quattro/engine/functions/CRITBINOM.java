/*
 * Finds the smallest index at which a running sum of binomial terms reaches alpha. Calc needs
 * three Double arguments and truncates the first to an int for critbinom. critbinom adds
 * aCombin.combin(i, n) times p^i times (1-p)^(n-i) for i from 0 upward and returns the first i
 * whose running total reaches alpha. An out-of-range argument becomes CalcError 13, and a
 * non-number becomes CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class CRITBINOM implements Function {
	int[] m_nParams = { 3, 3 };
	COMB aCombin = new COMB();
        String[] paramDesc = {"is an integer.","is an integer.","is an integer."};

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
                    return new Double(this.critbinom((int)arg[0], arg[1], arg[2]));
                } catch(Exception e) {
                    return new CalcError(13);
                }
        }

        public double critbinom(int n, double p, double alpha) throws Exception {
            double res = 0.0;
            // n must be non-negative, and both p and alpha must lie in 0 to 1.
            if(n < 0 || p < 0 || p > 1.0 || alpha <0.0 || alpha > 1.0) {
                throw new Exception("#Num");
            } else {
                // If the running total never reaches alpha by i = n, res keeps the final sum
                // rather than an index.
                for(int i = 0; i <= n; i++) {
                    res += (aCombin.combin(i, n) * Math.pow(p, i) * Math.pow(1 - p, n - i));
                    if(res >= alpha) {
                        res = i;
                        break;
                    }
                }
            }
            return res;
        }

    public String getDescription(){
            	return "Returns the smallest value for which the cumulative binomial distribution is greater"
                        + " than or equal to a criterion value.";
    }
    public String getParamDescription(int no){return paramDesc[no];}
    public String getParmName(int no){return FuncParm.CRITBINOM[no];}

}
