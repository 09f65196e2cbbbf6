/*
 * Counts the days between two serial dates on a 30-day-month, 360-day-year basis, choosing US or
 * European rules with a Boolean third argument. Calc reads two Double serial numbers and then the
 * Boolean, answering VALUE_ERROR for any other type. D360 splits each serial through NewDate into
 * year, month and day, adjusts the days to 30 under the chosen rule, and combines the differences.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class D360 implements Function
{

    int[] m_nParams = {3,3};
    /**
     * Holds one entry per argument.
     */
    String[] paramDesc = new String[] { "", 
    		    					   	"",
    		    					   	"",
    		    					  };
	
	public D360()
	{
	}

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector v) {
		double[]	parms;
		parms = new double[2];
		int i;
		for ( i = 0; i < 2; i++)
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
		// After the loop, i is 2, so this reads the third argument.
		Object param = v.elementAt(i);
		if (param instanceof Boolean)
		{
			boolean bEuropean = ((Boolean)param).booleanValue();
			return new Double(D360(parms[0], parms[1], bEuropean));
		}
		else
			return new CalcError(CalcErrorType.VALUE_ERROR);
	}
	
	int D360(double nStartDate,	double nEndDate, boolean bEuropean)
	{
		// Serials outside the accepted range return 0 rather than an error; the start may be 0,
		// but the end must be at least 1.
		if (nStartDate >  65000 || nStartDate <  0 || nEndDate >  65000 || nEndDate < 1)
			return 0;	// DATE ERROR
		NewDate startdate = new NewDate(nStartDate);
		int nYear = startdate.getYear();
		int nMonth = startdate.getMonth();
		int nDay =startdate.getDay();
		if (!bEuropean)
		{
			// In US mode, the last day of February counts as day 30, as does any 31st.
			if (nMonth==2 && new NewDate(nStartDate + 1).getMonth() != 2)
				nDay = 30;
			else if (nDay >=31)
				nDay = 30;
		}
		else
		{
			// In European mode, a 31st in either date simply becomes the 30th.
			if (nDay >=31)
				nDay = 30;			
		}
		int nS_Day = nDay;
		int nS_Month = nMonth;
		int nS_Year = nYear;
		NewDate enddate = new NewDate(nEndDate);
		nYear = enddate.getYear();
		nMonth = enddate.getMonth();
		nDay =enddate.getDay();
		if (!bEuropean)
		{
			// In US mode, the last day of February in the end date counts as 30 only when the
			// start date was also a February adjusted to day 30.
			if (nMonth==2 && new NewDate(nEndDate + 1).getMonth() != 2 && nS_Month == 2 && nS_Day == 30)
				nDay = 30;
			else if (nDay >=31 && nS_Day < 30)
			{
				// In US mode, an end date on the 31st with a start day below 30 rolls to the 1st
				// of the next month, with December wrapping to January of the next year. For
				// example, January 15 to January 31 becomes January 15 to February 1, which gives
				// -14 + 30 = 16.
				nDay = 1;
				if (nMonth == 12)
				{
					nMonth = 1;
					nYear++;
				}
				else
					nMonth++;
			}
			else if (nDay >=31)
				nDay = 30;
		}
		else
		{
			if (nDay >=31)
				nDay = 30;			
		}
		int nE_Day = nDay;
		int nE_Month = nMonth;
		int nE_Year = nYear;
		// For example, January 30 to March 31 of one year in US mode keeps the end day at 30,
		// giving 0 + 2*30 + 0 = 60.
		return (nE_Day - nS_Day) + ((nE_Month - nS_Month) * 30) + ((nE_Year - nS_Year)*360);
	}
	
	public String getDescription()
	{
		return "";
	}

	public String getParmName(int i)
	{
		return FuncParm.D360[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
