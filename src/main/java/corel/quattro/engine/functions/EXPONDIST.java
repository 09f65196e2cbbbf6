package corel.quattro.engine.functions;

import java.util.Vector;

public class EXPONDIST implements Function{

	int[] m_nParams = {3,3};
	String[] paramDesc = {"is a non-negative real number.","is a positive real number.","is a logical value."};
 
	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		double dArgs[] = new double[nSize];
		// The third argument must be a Boolean; a Double in that slot is also accepted, and
		// cumulative then stays false.
		boolean logical = false;
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else if((o instanceof Boolean)&&(i==2))
				logical = ((Boolean)o).booleanValue();
			else
				return new CalcError(14);
		}		
		return new Double(expondist(dArgs[0],dArgs[1],logical));
	}
	
	/*
	 Returns the exponential distribution.
	 
	 The value of the function.
	 The Lambda parameter value.
	 A logical value which determines the form of the function;
		TRUE: cumulative distribution function,
		FALSE: probability density function.
	 */
	public double expondist(double x,double Lambda,boolean cumulative){
		// Cumulative gives 1 - e^(-λx); otherwise the density λe^(-λx). With λ=2 and x=0.5 the
		// density is 2e^-1 ≈ 0.736.
		if(cumulative)
			return 1.0 - Math.exp(-Lambda*x);
		else
			return Lambda*Math.exp(-Lambda*x);
	}
	
	public String getDescription(){
		return "Returns the exponential distribution.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	
	public String getParmName(int nIndex){
		return FuncParm.EXPONDIST[nIndex];
	}
}
