/*
 * Converts a nominal annual rate into an effective annual rate. Calc reads two Double arguments
 * and rejects a period count below 1 with CalcError(14); effect then applies (1 +
 * nominal/npery)^npery - 1.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class EFFECT implements Function{
	
	int[] m_nParams = {2,2};
	String[] paramDesc = {"is the nominal interest rate.","is an integer representing the total number of payment periods per year."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		// The array always has two slots, so an omitted argument leaves its slot at 0, and an
		// omitted period count then fails the check below.
		double dArgs[] = new double[2];
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else if(!(o instanceof OmitedType))
				return new CalcError(14);
		}
		if(dArgs[1] < 1)
			return new CalcError(14);
		
		double effect_ = effect(dArgs[0],dArgs[1]);
		
		return new Double(effect_);
	}

	/*
	 Returns the effective interest rate.
	 
	 The nominal interest rate.
	 Number of compounding periods per year.
	 */
	public double effect(double nominal, double npery){
		double effect_ = 0.0;
		// npery is not rounded, so a fractional count is used as given. Example: nominal 0.12 with
		// npery 12 gives 1.01^12 - 1, about 0.1268.
		effect_ = Math.pow(1 + nominal/npery,npery) - 1;
		
		return effect_;
	}
	
	public String getDescription(){
		return "Returns the effective annual interest rate, given the nominal annual interest rate and the number of compounding periods per year.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.EFFECT[nIndex];
	}
	
}
