/*
 * Rounds a number away from zero to the nearest even integer and returns it as a Double; a
 * non-Double argument gives CalcError(14).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class EVEN implements Function{
	
	int[] m_nParams = {1,1};
	String[] paramDesc = {"is a real number."};
 
	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		Object o = params.elementAt(0);
		if(o instanceof Double){
			double dArg = ((Double)o).doubleValue();
			return new Double(even(dArg));
		}
		else
			return new CalcError(14);
	}
	public double even(double z){
		int are_negative = (z < 0) ? -1 : 0;		
		// The rounding works on the magnitude and the sign is restored afterwards. Example: -2.5
		// becomes 3, which is odd, so 4, then -4; 0 stays 0.
		z = Math.ceil(Math.abs(z));
		if (Math.IEEEremainder(z,2.0) != 0)
			z += 1;
		if (are_negative == -1)
			z = -z;
		return z;
	}
	
	public String getDescription(){
		return "Returns the nearest even integer to NUMBER, away from zero.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	public String getParmName(int nIndex){
		return FuncParm.EVEN[nIndex];
	}
}
