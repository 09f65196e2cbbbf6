package corel.quattro.engine.functions;

import java.util.Vector;

public class CUMPRINC implements Function
{

    /**
     * Minimum and maximum argument counts; both are 6, so every argument is required.
     */
    int[] m_nParams = {6,6};
    String[] paramDesc = new String[] { "is a real number representing the interest rate.", 
    									"is an integer representing the total number of payment periods.",
    									"is a number representing the present value.",
    									"is an integer representing the the start period in the calculation.",
    									"is an integer representing the the start period in the calculation.",
    									"is an integer (either 0 or 1) indicating the time payments are due."};
	
	public CUMPRINC()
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
		// Same range rules as CUMIPMT: positive rate, periods and present value, 1 <= start <=
		// end, type 0 or 1.
		if (parms[0] <= 0 || parms[1] <= 0 || parms[2] <= 0 || parms[3] < 1 ||
				parms[4] < 1 || parms[3] > parms[4] || parms[5] < 0 || parms[5] > 1)
				return new CalcError(CalcErrorType.VALUE_ERROR);
		double dCUMPRINC = cumprinc(parms[0],parms[1],parms[2],(int)parms[3],(int)parms[4],(int)parms[5]);
		return new Double(dCUMPRINC);
	}
	
	public double cumprinc(double rate, double nper, double pv, int start, int end, int type)
	{
		double result = 0;
		double amort = 0;	
		double _type = (double) type;
	
		double qntityA = Math.pow(1+rate,nper);
		double cum_R = rate;
		// qntity B
		double qntityB = (1 + cum_R * _type);
	
		// calculate amort
		double amortAmt = pv * qntityA * rate / (qntityB * (qntityA -1));

		// With end-of-period payments, the running total is captured one period before start, so
		// the later subtraction keeps periods start..end.
		double adjust = (type == 0) ? 1 : 0;
		
		// interest 
		double interest = 0;
		double cumlAmort = 0;
		double amortTot = pv;		
	
		// calculate amort for period to get cumulative amort.
		for ( int i = 1; i <= end; i++)
		{
			interest = cum_R * amortTot;
			amort = amortAmt - interest;
			amortTot = amortTot - amort;
			cumlAmort = cumlAmort + amort;
		
			// When start is 1 and type is 0 no snapshot is taken, so the total before start
			// stays 0.
			if ( i == start - adjust )
				result = cumlAmort;
		}
			
		// Result is the snapshot minus the total through end; when start equals end the principal
		// of that single period is negated.
		if (start != end)
			result = result - cumlAmort;
		else
			result = -amort;
		
		return result;
	}
	
	public String getDescription()
	{
		return "Returns the cumulative principal paid on a loan from START to END.";
	}

	public String getParmName(int i)
	{
		return FuncParm.CUMPRINC[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
