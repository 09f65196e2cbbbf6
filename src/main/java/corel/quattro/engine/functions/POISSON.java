package corel.quattro.engine.functions;

import java.util.Vector;

public class POISSON implements Function 
{
	int[] m_nParams = { 3, 3 };
	String[] paramDesc = { "is a positive real number.", "is a positive real number.",
			"is a logical value." };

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
	 *            Vector objects containing function parameters
	 * @return Double or CalcError holding result of calculation
	 * 
	 */
	public Object Calc(Vector p) 
	{
		int nParams = p.size();
		double[] nParam = new double[nParams];
		for (int i = 0; i < nParams; i++) 
		{
			Object aPi = p.elementAt(i);
			if (aPi instanceof Double)
				nParam[i] = ((Double) aPi).doubleValue();
			else if (aPi instanceof Boolean) 
			{
				boolean bTemp = ((Boolean) aPi).booleanValue();
				if (bTemp)
					nParam[i] = 1;
				else
					nParam[i] = 0;
			} 
			else
				return new CalcError(14);
		}

		try 
		{
			// The count and cumulative flag are truncated to int; TRUE/FALSE arrive as 1/0.
			return new Double(poisson((int) nParam[0], nParam[1], (int) nParam[2]));
		} 
		catch (Exception ex) 
		{
			return new CalcError(13);
		}
	}

	/**
	 * helper function, returns the (cumulative) Poisson probability.
	 * 
	 */

	public double poisson(int fNumber, double fMean, int fCumulative) throws Exception {
		FACT cFact = new FACT();
		if ((fNumber < 0) || (fMean <= 0)) {
			throw new Exception("#Num");
		}
		double dVal = Math.exp((-1) * fMean);
		// Only a flag of exactly 1 gives the cumulative sum; any other value gives the single
		// probability.
		if (fCumulative == 1) {
			double dCalc = 0.0;
			for (int i = 0; i <= fNumber; i++) {
				// Sums e^-mean * mean^i / i! for i = 0..fNumber, e.g. mean 1, number 1 gives
				// 0.7358.
				double dCalcVal = dVal * Math.pow(fMean, i) / cFact.fact(i);
				dCalc += dCalcVal;
			}
			return dCalc;
		} else {
			return dVal * Math.pow(fMean, fNumber) / cFact.fact(fNumber);
		}
	}

	/**
	 * Returns a detailed function description.
	 * 
	 * @return String desc - detailed function description
	 * 
	 */
	public String getDescription() 
	{
		return "Returns the Poisson probability distribution.";
	}

	public String getParamDescription(int ndx) 
	{
		return paramDesc[ndx];

	}

	public String getParmName(int iPos) 
	{
		return FuncParm.POISSON[iPos];
	}
}
