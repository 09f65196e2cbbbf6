package corel.quattro.engine.functions;

import java.util.Vector;

public class DDB implements Function
{

    /**
     * The fifth argument, the factor, defaults to 2 when it is not given.
     */
    int[] m_nParams = {4,5};
    String[] paramDesc = new String[] { "is a number indicating the original cost.", 
    		    						"is a real number indicating the asset's salvage value.",
    		    						"is a real number specifying the useful life of the asset.",
    		    						"is a real number specifying the number of periods, in the same units as lifetime.",
    		    						"is a number indicating the number of months in the first year."};
	
	public DDB()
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
		parms[4] = 2;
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
		// Period may not exceed life, and the factor may not be negative; a factor of 0 passes
		// this check.
		if (parms[0] < 0 || parms[1] < 0 || parms[2] <= 0 || parms[3] <= 0 ||
				parms [3] > parms[2] || parms[4] < 0) return new CalcError(CalcErrorType.VALUE_ERROR);
		double dDDB = ddb(parms[0],parms[1],parms[2],parms[3],parms[4]);
		return new Double(dDDB);
	}
	public double ddb(double cost, double salvage, double life, double period, double factor)
	{
		// The first-period amount always uses 2 instead of the factor, and so does the last-period
		// formula below.
		double ddb = cost *2/life;
		// Each pass adds one period's depreciation to the running total, applied to the remaining
		// book value.
		for ( int i = 2; i < period; i++)
			ddb = ddb + (cost - ddb) *(factor) / life;
		
		if (period == life) // If period is the last period life
			ddb = (cost - ddb) *2/ life;
		else if (period == 1)
			;
		else
			ddb =  (cost - ddb) *(factor) / life;
		// For example, cost 1000 and life 5 give period 1 = 1000*2/5 = 400.00.
		return (Math.floor(ddb * 100 + 0.5)/100); // round to the hundredths place
	}
			
	public String getDescription()
	{
        return "Uses the double-declining balance method to return the depreciation of assets over a given period.";
	}

	public String getParmName(int i)
	{
		return FuncParm.DDB[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
