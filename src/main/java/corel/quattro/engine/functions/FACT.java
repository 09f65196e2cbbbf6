/*
 * Computes the factorial: Calc floors a Double argument, so 3.7 gives 3! = 6, and returns
 * CalcError 14 for a non-number or 13 when the floored value is below 0 or above 170; fact
 * multiplies 2 through n.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FACT implements Function {

	int[] m_nParams = {1, 1};
	String[] paramDesc = {funcDesc.FACT_PARAM1};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		Object o = params.elementAt(0);
		if (!(o instanceof Double))
			return new CalcError(14);
		double d = Math.floor(((Double) o).doubleValue());
		// 171! no longer fits in a double.
		if (d < 0 || d > 170)
			return new CalcError(13);
		return new Double(fact((int) d));
	}

	/**
	 * n! for n of 0 and up; 0! and 1! are 1.
	 */
	public double fact(int n) {
		double res = 1;
		for (int i = 2; i <= n; i++)
			res *= i;
		return res;
	}

	public String getDescription() {
		return funcDesc.FACT;
	}

	public String getParamDescription(int nIndex) {
		return paramDesc[nIndex];
	}

	public String getParmName(int nIndex) {
		return FuncParm.FACT[nIndex];
	}
}
