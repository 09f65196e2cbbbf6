package corel.quattro.engine.functions;

import java.util.Vector;

public class ODD implements Function 
{
	int[] m_nParams = { 1, 1 }; // 1,1
	
	String[] paramDesc = { "is a real number." };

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
	public Object Calc(Vector p) 
	{
		Object vNumber = p.elementAt(0);
		if (vNumber instanceof Double) 
		{
			double dNumber = ((Double) vNumber).doubleValue();
			return new Double(odd(dNumber));
		} 
		else
		{
			return new CalcError(14);
		}

	}

	// Rounds value away from zero to the nearest odd number.
	public double odd(double dNumber) 
	{
		boolean isNegative = dNumber < 0;
		// Rounding works on the magnitude so negative inputs also move away from zero; the sign is
		// restored at the end.
		dNumber = Math.abs(dNumber);
		dNumber = Math.ceil(dNumber);
		// After ceil the value is an integer; if value+1 is not even the value is even and moves
		// up one, e.g. 2.5 -> 3 stays, 4 -> 5, 0 -> 1.
		if ((Math.IEEEremainder(dNumber + 1, 2)) != 0) 
		{
			dNumber = dNumber + 1;
		}
		if (isNegative) 
		{
			dNumber = -dNumber;
		}
		return dNumber;
	}

	/**
	 * Returns a detailed function description.
	 * 
	 * @return String desc - detailed function description
	 * 
	 */
	public String getDescription() 
	{
		return "Returns the odd integer nearest NUMBER away from zero.";
	}

	public String getParamDescription(int ndx) 
	{
		return paramDesc[ndx];
	}

	public String getParmName(int iPos) 
	{
		return FuncParm.ODD[iPos];
	}
}
