package corel.quattro.engine.functions;

import java.util.Vector;

public class DB implements Function
{

    /**
     * Four or five arguments; the fifth, months in the first year, defaults to 12.
     */
    int[] m_nParams = {4,5};
    String[] paramDesc = new String[] { "is a number indicating the original cost.", 
    		    						"is a real number indicating the asset's salvage value.",
    		    						"is a real number specifying the useful life of the asset.",
    		    						"is a real number specifying the number of periods, in the same units as lifetime.",
    		    						"is a number indicating the number of months in the first year."};
	
	public DB()
	{
	}

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector v) {
		double[] parms;
		int nVSize;
		nVSize = v.size();
		parms = new double[5];
		parms[4] = 12;
		int i= 0;
		Object	nextobj;		
		while (i< nVSize)
		{
			nextobj = v.elementAt(i);
			if (nextobj instanceof Double)
			{
				parms[i] = ((Double)nextobj).doubleValue();
			}
			else if (nextobj instanceof OmitedType)
			{// parameter was omitted
			}
			else
				return new CalcError(CalcErrorType.VALUE_ERROR);
			i++;
		}
		// Cost and salvage must be >= 0, life and period > 0, and months 1 to 12. Period may be
		// life+1 only when the first year is partial.
		if (parms[0] < 0 || parms[1] < 0 || parms[2] <= 0 || parms[3] <= 0 ||
				(parms[3] > parms[2] && parms[4] == 12) || (parms[4] < 12 && parms[3] > parms[2] + 1) ||
				parms[4] < 1 || parms[4] > 12) 
				return new CalcError(CalcErrorType.VALUE_ERROR);
		double dDB = db(parms[0],parms[1],parms[2],parms[3],parms[4]);
		return new Double(dDB);
	}
	public double db(double cost, double salvage, double life, double period, double month)
	{
		double	rate;

		// Fixed rate, rounded to 3 places. For example, cost 1000, salvage 100 and life 5 give
		// 1-0.1^0.2, about 0.369.
		rate = 1 - Math.pow(salvage/cost,1/life);
		boolean isNegative = (rate < 0) ? true : false;
		rate = (Math.floor(Math.abs(rate)*1000 + .5))/1000;		// round to 3 places
		if (isNegative)
			rate = -rate;

		// First-year depreciation, prorated by months.
		double depr = cost * rate * month/12;
		for (int i = 2; i < period; i++)
			depr = depr +(cost - depr) * rate;
		
		// The final period takes the remaining (12-month)/12 part of a year: this is period ==
		// life for a full first year, or life+1 for a partial one.
		if ((period == life && month == 12) || ((period == life + 1) &&month < 12))
			return (cost - depr) * rate * (12-month)/12;
		else if (period == 1)
			return depr;
		else
			return (cost - depr) * rate;
	}
			
	public String getDescription()
	{
        return "Uses the fixed-declining balance method to return the depreciation of assets over a given period.";
	}

	public String getParmName(int i)
	{
		return FuncParm.DB[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
