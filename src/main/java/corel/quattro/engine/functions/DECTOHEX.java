/*
 * Converts a decimal number to upper-case hexadecimal text. A Double argument is truncated to
 * long, and a String argument is parsed with Long.parseLong. A parse failure or any other
 * exception becomes NUM_ERROR, and any other argument type gives VALUE_ERROR.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class DECTOHEX implements Function
{

    int[] m_nParams = {1,1};
    String[] paramDesc = new String[] { "", 
    									};
	
	public DECTOHEX()
	{
	}

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector v) {
		double	num = 0.0;
		Object	param = v.elementAt(0);

		try {
			if (param instanceof Double)
			{
			 	num = ((Double) param).doubleValue();
				return dec2hex((long) num);
			}
			else if (param instanceof String)
			{
				return dec2hex((String) param);
			}
			else
				return new CalcError(CalcErrorType.VALUE_ERROR);
		}
		catch (Exception e)
		{
			return new CalcError(CalcErrorType.NUM_ERROR);
		}
	}
	
	public Object dec2hex( long dec)
	{
		// Long.toString produces lower-case digits, so 255 gives "ff", which is upper-cased to
		// "FF"; -255 gives "-FF".
		return (Long.toString(dec,16)).toUpperCase();
	}
	
	public Object dec2hex( String dec)
	{
		return (Long.toString(Long.parseLong(dec),16)).toUpperCase();
	}
	
	public String getDescription()
	{
		return "";
	}

	public String getParmName(int i)
	{
		return FuncParm.DEC2HEX[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
