package corel.quattro.engine.functions;

import java.util.Vector;

public class PEARSON implements Function 
{
	int[] m_nParams = { 2, 2 };
	String[] paramDesc = { "is an array of values.",
			"is an array of values." };

	/**
	 * Returns the number of required parameters.
	 * 
	 * @return int[2] - a two integers array of type {minParam, maxParam}.
	 * 
	 */
	public int[] GetNoParam() 
	{
		return m_nParams;
	}

	/**
	 * Calculates functions
	 * 
	 * @param p
	 *            is a Vector <Object> containing function parameters
	 * @return Double or CalcError object holding result of calculation
	 * 
	 */
	public Object Calc(Vector p) {
		int nParams = p.size();
		double[][] nArr = new double[nParams][];
		int[] nCount = new int[nParams];

		for (int i = 0; i < nParams; i++) {
			int nCount1 = 0;
			Object aPi = p.elementAt(i);
			if (!(aPi instanceof Vector))
				return new CalcError(14);
			else {
				nArr[i] = new double[((Vector) aPi).size()];
				for (int k = 0; k < ((Vector) aPi).size(); k++) {
					Object noutArr = ((Vector) aPi).elementAt(k);
					if (baseFunction.pairedNumber(noutArr, p.elementAt(1 - i), k)) {
						nArr[i][nCount1] = ((Double) noutArr).doubleValue();
						nCount1++;
					}
				}
				nCount[i] = nCount1;
			}
		}

		// Only positions where both ranges hold a number are counted, so both ranges must hold
		// the same number of numbers; other cells are skipped.
		if (nCount[0] != nCount[1])
			return new CalcError(14);

		return new Double(pearson(nArr[0], nArr[1], nCount[0]));
	}

	/**
	 * helper function, returns Pearson product moment correlation coefficient.
	 * 
	 */
	public double pearson(double[] aArray1, double[] aArray2, int nCount) 
	{
		double d1 = 0.0, d2 = 0.0, d3 = 0.0, d4 = 0.0, d5 = 0.0;
		for (int i = 0; i < nCount; i++)
		{
			d1 += aArray1[i] * aArray2[i];
			d2 += aArray1[i] * aArray1[i];
			d3 += aArray2[i] * aArray2[i];
			d4 += aArray1[i];
			d5 += aArray2[i];
		}
		// Returns NaN when either series has zero variance, because the denominator is then 0.
		return (nCount * d1 - d4 * d5) / Math.sqrt((nCount * d2 - d4 * d4)
				* (nCount * d3 - d5 * d5));
	}

	/**
	 * Returns a detailed function description.
	 * 
	 * @return String desc - detailed function description
	 * 
	 */
	public String getDescription() 
	{
		return "Returns the Pearson product moment correlation coefficient.";
	}

	public String getParamDescription(int ndx) 
	{
		return paramDesc[ndx];

	}

	public String getParmName(int iPos) 
	{
		return FuncParm.PEARSON[iPos];
	}
}
