/*
 * Builds a serial date number from year, month and day. Calc requires every argument to be a
 * Double, truncates each to int, and turns any exception raised while building the date into
 * VALUE_ERROR.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class DATE implements Function
{

    int[] m_nParams = {3,3};
    String[] paramDesc = new String[] { "is an integer from 1900 to 2078 inclusive.", 
    		    					    "is an integer from 1 to 12 inclusive.", 
    		    						"is an integer from 1 to 31 inclusive.",
    		    					  };
	
	public DATE()
	{
	}

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector v) {
		double[] parms;
		int nVSize;
		nVSize = v.size();
		parms = new double[nVSize];
		for (int i= 0; i< nVSize; i++)
		{
			Object next = v.elementAt(i);
			if (next instanceof Double)
			{
			 	double numbervalue = ((Double) next).doubleValue();
			 	parms[i] = numbervalue;
			}
			else
			{
				return new CalcError(CalcErrorType.VALUE_ERROR);
			}
		}
		// Any exception NewDate throws for an invalid combination is reported as VALUE_ERROR
		// rather than propagated.
		try
		{
			double dDate = date((int)parms[0],(int)parms[1],(int)parms[2]);
			return new Double(dDate);
		}
		catch (Exception e)
		{
			return new CalcError(CalcErrorType.VALUE_ERROR);
		}
	}
	
	public double date(int nYear, int nMonth, int nDay)
	{
		// A year below 1900 is taken as an offset from 1900, so 99 becomes 1999 and 0 becomes
		// 1900.
		int nActualYear = (nYear < 1900) ? nYear + 1900 : nYear;
		NewDate resultdate = new NewDate(nActualYear,nMonth,nDay);
		return resultdate.getSerialNum();
	}
	
	public String getDescription()
	{
		return "Returns the serial value of the date specified by YEAR, MONTH, DAY.";
	}

	public String getParmName(int i)
	{
		return FuncParm.DATE[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
