package corel.quattro.engine.functions;

import java.util.Vector;

public class PAYMT implements Function {
	int[] m_nParams = { 5, 5 };

	String[] paramDesc = { "is a real number representing the interest rate.",
			"is an integer representing the total number of payment periods.",
			"is a number representing the present value.",
			"is a number representing the future value.",
			"is an integer (either 0 or 1) indicating the time payments are due." };

	/**
	 * Returns the number of required parameters.
	 * 
	 * @return int[2] - a two integers array of type {minParam, maxParam}.
	 * 
	 */
	public int[] GetNoParam() {
		return m_nParams;
	}

	/**
	 * Calculates functions
	 * 
	 * @param p
	 *            Vector objects containing function parameters
	 * @return Double or CalcError holding result of calculation
	 * 
	 */
	public Object Calc(Vector p) {
		int i;
		double[] nParam = new double[5];
		double dRetVal;
		for (i = 0; i < m_nParams[0]; i++) {
			Object aPi = p.elementAt(i);
			if (aPi instanceof Double)
				nParam[i] = ((Double) aPi).doubleValue();
			else
				return new CalcError(14);

		}
		// Rejects a negative rate and a due flag outside 0..1; a zero rate passes and makes the
		// formula divide 0 by 0.
		if (nParam[0] < 0 || nParam[4] < 0 || nParam[4] > 1)
			return new CalcError(14);
		dRetVal = mpt(nParam[0], nParam[1], nParam[2], nParam[3], (int) nParam[4]);

		return new Double(dRetVal);
	}

	/**
	 * helper function
	 * 
	 */
	private double mpt(double nIntRate, double nNoPeriods, double nPVal,
			double nFVal, int nDueDate) {
		// Due flag 1 means payments at period start, which divides the payment by 1+rate.
		double dFVal = nDueDate;
		double dRet = Math.pow(1 + nIntRate, nNoPeriods);
		// Standard annuity payment, e.g. rate 0.1, 2 periods, PV 100, FV 0: -(121)*0.1/0.21 =
		// -57.62.
		return -(nPVal * dRet + nFVal) * nIntRate
				/ ((1 + nIntRate * dFVal) * (dRet - 1));

	}

	/**
	 * Returns a detailed function description.
	 * 
	 * @return String desc - detailed function description
	 * 
	 */
	public String getDescription() {
		return "Returns the periodic payment for an annuity based on constant payments and a constant interest rate.";
	}

	public String getParamDescription(int ndx) {
		return paramDesc[ndx];
	
	}

	public String getParmName(int iPos) {
		return FuncParm.PMT[iPos];
	}
}
