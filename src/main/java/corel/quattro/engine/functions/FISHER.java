/*
 * Computes the Fisher transformation 0.5 * ln((1 + x) / (1 - x)) of one numeric argument; a thrown
 * exception becomes error code 13 and a non-Double argument code 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FISHER implements Function {

	int[] m_nParams = {1, 1};
	String paramDesc [] = {"is a real number from -1 to 1, inclusive."};


	public int[] GetNoParam() {

		return m_nParams;

	}

	public Object Calc(Vector v) {

		Object tt = v.elementAt(0);
		double d;
		
		if (!(tt instanceof Double)) {
			return new CalcError(14);
		}
		else {
			d = ((Double) tt).doubleValue();
		}
		
		try{
		
			return new Double(fisher(d));
		
		}catch (Exception e){
			
			return new CalcError(13);
		
		}		
		
	}


	public double fisher(double x) throws Exception{
	
		// A negative ratio means x lies outside [-1, 1] and is rejected; x = 0.5 gives ratio 3 and
		// a result of about 0.549.
		double ans = (1 + x) / (1 - x);
		if(ans < 0)
			throw new Exception("#Num");
			
		return 0.5 * Math.log(ans);
	
	}

	public String getDescription() {

		return "Returns the Fisher transformation";

	}

	public String getParamDescription(int i) {

		return paramDesc[i];

	}

	public String getParmName(int i) {

		return FuncParm.FISHER[i];

	}	

}
