/*
 * Computes the cumulative interest paid on a level-payment loan between a start and end period.
 * Calc converts the argument vector to doubles and answers VALUE_ERROR for a non-numeric entry or
 * an out-of-range value. Otherwise it passes the values to cumipmt, which replays the amortization
 * schedule period by period.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class CUMIPMT implements Function
{

    int[] m_nParams = {6,6};
    String[] paramDesc = new String[] { "is a real number representing the interest rate.", 
    		    					"is an integer representing the total number of payment periods.",
    		    					"is a number representing the present value.",
    		    					"is an integer representing the the start period in the calculation.",
    		    					"is an integer representing the the end period in the calculation.",
    		    					"is an integer (either 0 or 1) indicating the time payments are due."};
	
	public CUMIPMT()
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
				// An omitted argument keeps the array default 0.0. The range check below rejects
				// that in every position except the payment type, where it acts as 0.
				parms[i] = ((Double)nextobj).doubleValue();
			}
			else if (nextobj instanceof OmitedType)
			{// parameter was omitted
			}
			else
				return new CalcError(CalcErrorType.VALUE_ERROR);
			i++;
		}
		if (parms[0] <= 0 || parms[1] <= 0 || parms[2] <= 0 || parms[3] < 1 ||
				parms[4] < 1 || parms[3] > parms[4] || parms[5] < 0 || parms[5] > 1)
				return new CalcError(CalcErrorType.VALUE_ERROR);
		// Start, end and type are truncated to int here, so a type of 0.5 passes the check and
		// behaves as 0.
		double dCUMIPMT = cumipmt(parms[0],parms[1],parms[2],(int)parms[3],(int)parms[4],(int)parms[5]);
		return new Double(dCUMIPMT);
	}
	
	public double cumipmt(double rate, double nper, double pv, int start, int end, int type)
	{
		double result = 0;
		double amort = 0;	
		double _type = (double) type;
	
		// The level payment is pv*A*rate/((1+rate*type)*(A-1)) with A=(1+rate)^nper; for rate 0.1,
		// nper 2, pv 100, type 0 it is 12.1/0.21 = 57.619.
		double qntityA = Math.pow(1+rate,nper);
		double cum_R = rate;
		// qntity B
		double qntityB = (1 + cum_R * _type);
	
		// calculate amort
		double amortAmt = pv * qntityA * rate / (qntityB * (qntityA -1));

		double adjust = (type == 0) ? 1 : 0;
		
		// interest 
		double interest = 0;
		double cumlInterest = 0;
		double amortTot = pv;		
	
		// calculate interest for period to get cumulative interest.
		for ( int i = 1; i <= end; i++)
		{
			// In that example, period 1 has interest 10 and leaves a balance of 52.381, and period
			// 2 has interest 5.238, so start 1, end 2 returns 0 - 15.238 = -15.238.
			interest = cum_R * amortTot;
			amort = amortAmt - interest;
			amortTot = amortTot - amort;
			cumlInterest = cumlInterest + interest;
		
			if (i == start - adjust)
				result = cumlInterest;
		}
			
		// Result is the snapshot minus the total through end, so interest paid comes out negative;
		// when start equals end the interest of that single period is negated.
		if (start != end)
			result = result - cumlInterest;
		else
			result = -interest;
		
		return result;
	}
	
	public String getDescription()
	{
		return "Returns the cumulative interest paid (between two periods) from START to END.";
	}

	public String getParmName(int i)
	{
		return FuncParm.CUMIPMT[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
