/*
 * Divides the first argument by the second for the formula engine, returning CalcError(14) when an
 * argument is not a Double and CalcError(1) for a zero divisor.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class DIV implements Function{

	int[] m_nParams = {2,2};
	String[] paramDesc = {"",""};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		double dArgs[] = new double[nSize];
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else
				return new CalcError(14);
		}
		// The == test also matches -0.0, so a zero divisor of either sign never yields an infinite
		// or NaN result.
		if(dArgs[1] == 0)
			return new CalcError(1);
		
		return new Double(dArgs[0]/dArgs[1]);
	}
	
	public String getDescription(){
		return "";
	}

	public String getParamDescription(int nIndex){
 		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.DIV[nIndex];
	}
}
