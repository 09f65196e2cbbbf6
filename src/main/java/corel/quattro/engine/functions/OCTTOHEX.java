package corel.quattro.engine.functions;

import java.util.Vector;

public class OCTTOHEX implements Function 
{
	int iFromBase = 8;
	int[] m_nParams = { 1, 1 };// 1,1
	DECTOHEX aDec2hex = new DECTOHEX();

	String[] paramDesc = { "" };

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
		Object para = p.elementAt(0);
		try 
		{
			// Numbers are truncated toward zero before conversion, so 17.9 is treated as 17.
			if (para instanceof Double) 
			{
				long lTemp = (long)((Double) para).doubleValue();
				return oct2hex(lTemp);
			}
			else if (para instanceof String) 
			{
				String strTemp = (String) para;
				return oct2hex(strTemp);
			} 
			else 
			{
				return new CalcError(14);
			}
		} 
		catch (Exception e) 
		{
			return new CalcError(13);
		}
	}

	public Object oct2hex(long strTemp) 
	{
		String strTemp1 = String.valueOf(strTemp);
		// A Double argument is read by its decimal digits as octal text, so 17 becomes 15; a digit
		// 8 or 9 makes parseLong throw, which Calc turns into error 13.
		long lRetVal = Long.parseLong(strTemp1, iFromBase);
		return aDec2hex.dec2hex(Long.toString(lRetVal));
	}

	public Object oct2hex(String strTemp) 
	{
		// Octal text is parsed to a long and re-rendered as decimal text, because dec2hex takes a
		// decimal string.
		long lRetVal = Long.parseLong(strTemp, iFromBase);
		return aDec2hex.dec2hex(Long.toString(lRetVal));
	}

	/**
	 * Returns a detailed function description.
	 * 
	 * @return String desc - detailed function description
	 * 
	 */
	public String getDescription() 
	{
		return "";
	}

	public String getParamDescription(int ndx) 
	{
		return paramDesc[ndx];
	
	}

	public String getParmName(int iPos) 
	{
		return FuncParm.OCT2HEX[iPos];
	}
}
