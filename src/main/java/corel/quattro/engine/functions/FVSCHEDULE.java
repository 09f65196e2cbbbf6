/*
 * Grows a principal through a list of per-period rates. Calc takes a Double principal and a Vector
 * of Double rates, rejecting a non-Double rate with error code 13 and any other argument shape
 * with code 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FVSCHEDULE implements Function{


	int[] m_nParams = {2,2};
	String paramDesc [] = {"is a number representing the initial sum.","is the series of interest rates charged."};


	public int[] GetNoParam() {

		return m_nParams;
	
	}
	
	
	public Object Calc(Vector v) {
		
		int size = v.size();
		Object tt;
		double p = 0;
		
		tt = v.elementAt(0);
		
		if(tt instanceof Double)
			p = ((Double) tt).doubleValue();
		else
			return new CalcError(14);
					
		tt = v.elementAt(1);
			
		if(tt instanceof Vector){
		
			int size1 = ((Vector)tt).size();
			double[] r = new double[size1];
		
			for(int k = 0 ; k < size1  ; k++) {
			
				Object item = ((Vector)tt).elementAt(k);
		
				if(item instanceof Double)
					r[k] = ((Double) item).doubleValue();
				else
					return new CalcError(13);
			
						
			}
			
		return new Double(fvschedule(p, r));

		}else
			return new CalcError(14);
	}

	public double fvschedule(double p, double[] r){
			
		double fv = 0;
		// Each rate compounds the running total: 1000 with {0.1, 0.2} becomes 1100 and then 1320,
		// and an empty schedule returns the principal unchanged.
		for(int i = 0; i < r.length; i++)
			p *= (1 + r[i]);
			
		return p;
		
	}

	public String getDescription(){
		
		return "Returns a series of compound interest rates and calculates the future value of the initial principal.";
		
	}
	
	public String getParamDescription(int i) {

		return paramDesc[i];
	
	}

	public String getParmName(int i) {

		return FuncParm.FVSCHEDULE[i];

	}	
}
