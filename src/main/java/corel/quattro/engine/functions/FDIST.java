/*
 * Implements FDIST: Calc requires every argument to be a Double, truncates the two degrees of
 * freedom to int, and passes them with x to fdist, which expresses the F distribution through
 * BETADIST.incbeta. An exception from fdist becomes error code 13, and a non-numeric argument
 * gives code 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FDIST implements Function {

	int[] m_nParams = {3, 3};
	BETADIST betadist = new BETADIST();
	String paramDesc [] = {"is a non-negative real number.","is a non-negative real number.","is a non-negative real number"};


	public int[] GetNoParam() {

		return m_nParams;

	}

	public Object Calc(Vector v) {

		int size = v.size();
		double d[] = new double[size];
		Object tt;
		
		for(int i=0;i<size;i++){
			tt = v.elementAt(i);
			if (!(tt instanceof Double)) {
				return new CalcError(14);
			}
			else {
				d[i] = ((Double) tt).doubleValue();
			}
		}
		
		try{
		
			return new Double(fdist(d[0], (int) d[1], (int) d[2]));
		
		}catch (Exception e){
			
			return new CalcError(13);
		
		}
				
	}

	public double fdist(double x, int n1, int n2) throws Exception{
	
		if( (x < 0) || (n1 < 1) || (n1 > 1E10) || (n2 < 1) || (n2 > 1E10))
			throw new Exception("#Num");
			
		// Uses a = n2/2, b = n1/2 and the argument n2 / (n2 + n1*x), which is exactly 1 at x = 0.
		return betadist.incbeta((0.5)*n2, (0.5)*n1, n2 / (n2 + n1 * x));

	}

	public String getDescription() {

		return "Returns the F distribution.";

	}

	public String getParamDescription(int i) {

		return paramDesc[i];

	}

	public String getParmName(int i) {

		return FuncParm.FDIST[i];

	}	

}
