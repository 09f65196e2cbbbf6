/*
 * Returns the day of the month for a serial date number. Calc accepts only a Double and answers
 * VALUE_ERROR otherwise, and day splits the serial through NewDate.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class DAY implements Function
{

    int[] m_nParams = {1,1};
    String[] paramDesc = new String[] { "is a serial date number.",
    									};
	
	public DAY()
	{
	}

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector v) {
		double dSerialNo;
		Object param = v.elementAt(0);
		if (param instanceof Double)
		{
			dSerialNo = ((Double)param).doubleValue();
			// The int day is widened to double because the engine passes numbers as Double.
			return new Double((double) day(dSerialNo));
		}
		else
			return new CalcError(CalcErrorType.VALUE_ERROR);
	}	
	public int day( double dSerialNum)
	{
    	NewDate startdate1 = new NewDate(dSerialNum);
    	return startdate1.getDay();
	}
	
	public String getDescription()
	{
		return "Returns the day of the month for serial date number NUMBER.";
	}

	public String getParmName(int i)
	{
		return FuncParm.DAY[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
