/*
 * Converts a decimal number to binary text. A Double argument is truncated toward zero by the long
 * cast, and a String argument is parsed with Long.parseLong. Any exception becomes NUM_ERROR, and
 * any other argument type gives VALUE_ERROR.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class DECTOBIN implements Function
{

    int[] m_nParams = {1,1};
    String[] paramDesc = new String[] { "", 
    									};
	
	public DECTOBIN()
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
				return dec2bin((long) num);
			}
			else if (param instanceof String)
			{
				return dec2bin((String) param);
			}
			else
				return new CalcError(CalcErrorType.VALUE_ERROR);
		}
		catch (Exception e)
		{
			return new CalcError(CalcErrorType.NUM_ERROR);
		}
	}
	
	public Object dec2bin( long dec)
	{
		// Long.toString writes negatives with a minus sign, not in two's complement: -5 gives
		// "-101", and 5.9 truncates to 5, giving "101".
		return (Long.toString(dec,2));
	}
	
	public Object dec2bin( String dec)
	{
		return (Long.toString(Long.parseLong(dec),2));
	}
	
	public String getDescription()
	{
		return "";
	}

	public String getParmName(int i)
	{
		return FuncParm.DEC2BIN[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
