/*
 * Computes the inverse Fisher transformation of one numeric argument; there is no exception path,
 * so only a non-Double argument yields an error.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FISHERINV implements Function {

	int[] m_nParams = {1, 1};
	String paramDesc [] = {"is a real number."};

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
		
			return new Double(fisherinv(d));
		
		}
		
	}

	public double fisherinv(double y){
	
		// This equals the hyperbolic tangent of y; for example y = 0 gives 0 / 2 = 0.
		return (Math.exp(2*y) - 1) / (Math.exp(2*y) + 1);
	
	}

	public String getDescription() {

		return "Returns the inverse of the Fisher transformation.";

	}

	public String getParamDescription(int i) {

		return paramDesc[i];

	}

	public String getParmName(int i) {

		return FuncParm.FISHERINV[i];

	}	

}
