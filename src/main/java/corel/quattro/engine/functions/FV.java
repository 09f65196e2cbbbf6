/*
 * Computes the future value of an investment by stepping period by period rather than with a
 * closed formula. Calc reads exactly five Double arguments (rate, periods, payment, present value,
 * type), and there is no exception handling around fv.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FV
	implements Function
{
	int[] m_nParams = {5, 5};
	String paramDesc [] = {"is a real number representing the interest rate.",
		"is an integer representing the total number of payment periods.",
		"is a number representing the payment you make per period.",
		"is a number representing the present value.",
		"is an integer (either 0 or 1) indicating the time payments are due."};

	public int[] GetNoParam()
	{
		return m_nParams;
	}

	public Object Calc(Vector args)
	{
		double d[] = new double[5];
		Object t;

		for(int i=0; i<m_nParams[0]; i++)
		{
			t = args.elementAt(i);
			if(!(t instanceof Double))
				return new CalcError(14);
			else
				d[i] = ((Double)t).doubleValue();
		}

		            // Rate     Nper    Pmt   PV    Type
		double fv = fv( d[0], d[1], d[2], d[3], (int)d[4] );
		return new Double(fv);
	}

	double fv ( double rate, double nper, double pmt, double pv, int type )
	{
		int nInt        = (int) nper;
		double fvTotal  = -pv;
		double plusRate = rate + 1;
		// nper is truncated, so 2.9 runs two periods, and zero or a negative value runs none and
		// returns -pv. Any nonzero type pays before interest is added. Example: rate 0.1, two
		// payments of 100 and pv 0 give -210 for type 0 and -231 for type 1.
		for(int iCnt = 0; iCnt < nInt; iCnt++)
		{
			if(type != 0)
				fvTotal -= pmt;
			fvTotal *= plusRate;
			if(type == 0)
				fvTotal -= pmt;
		}
		return fvTotal;
	}

	public String getDescription()
	{
		return "Returns the future value of an investment where the interest rate and periodic payments are constant.";
	}

	public String getParamDescription( int nIndex )
	{
		return paramDesc[nIndex];
	}

	public String getParmName(int nID)
	{
		return  FuncParm.FV[nID];
	}
}
