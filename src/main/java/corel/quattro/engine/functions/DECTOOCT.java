/*
 * Converts a decimal number to octal text. A Double argument is truncated to long, and a String
 * argument is parsed with Long.parseLong. Any exception becomes NUM_ERROR, and any other argument
 * type gives VALUE_ERROR.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class DECTOOCT implements Function
{

    int[] m_nParams = {1,1};
    String[] paramDesc = new String[] { "", 
    									};
	
	public DECTOOCT()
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
				return dec2oct((long) num);
			}
			else if (param instanceof String)
			{
				return dec2oct((String) param);
			}
			else
				return new CalcError(CalcErrorType.VALUE_ERROR);
		}
		catch (Exception e)
		{
			return new CalcError(CalcErrorType.NUM_ERROR);
		}
	}
	
	public Object dec2oct( long dec)
	{
		// Negatives keep a leading minus sign: 8 gives "10", and -8 gives "-10".
		return (Long.toString(dec,8));
	}
	
	public Object dec2oct( String dec)
	{
		return (Long.toString(Long.parseLong(dec),8));
	}
	
	public String getDescription()
	{
		return "";
	}

	public String getParmName(int i)
	{
		return FuncParm.DEC2OCT[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
