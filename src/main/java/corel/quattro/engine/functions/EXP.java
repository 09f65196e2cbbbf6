/*
 * Returns e raised to a single Double argument through Math.exp, and CalcError(14) for any other
 * argument type; large arguments overflow to infinity.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class EXP implements Function{
	
	int[] m_nParams = {1,1};
	String[] paramDesc = {"is a real number."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		Object o = params.elementAt(0);
		if(o instanceof Double){
			double dArg = ((Double)o).doubleValue();
			return new Double(Math.exp(dArg));
		}
		else
			return new CalcError(14);
	}
	
	public String getDescription(){
		return "Returns e raised to NUMBER.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.EXP[nIndex];
	}
}
