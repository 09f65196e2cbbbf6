package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * YIELD takes five or six numeric arguments; with five the frequency is passed as 0.
 */
public class YIELD implements Function
{
int[] m_nParams = new int[2];
public YIELD(){
	m_nParams[0]=5;
	m_nParams[1]=6;
}

    public int[] GetNoParam() { return m_nParams;}

    public Object Calc(Vector vParams)
    {
		double rslt=0;

		// check params
		int n = vParams.size();

		Object v1;
		double arr[] = new double[n];
		
		for (int i=0;i<n;i++)
		{
			v1 = vParams.elementAt(i);
			if (v1 instanceof Double)
			{
				arr[i] = (Double)v1;
			}
			else
	    			return new CalcError(14);
		}

		if (n==5)	// no frequency, default 0
		{
			try
			{
			rslt = this.yield(arr[0],arr[1],arr[2],arr[3],arr[4],0);
			}
			catch (Exception e)
			{
				return new CalcError(14);
			}
		}
		else
			try
			{
			rslt = this.yield(arr[0],arr[1],arr[2],arr[3],arr[4],(int)arr[5]);
			}
			catch (Exception e)
			{
				return new CalcError(14);
			}
			return new Double(rslt);
	}

    public double yield(double settlement,double maturity,double rate,double price,double redemp ,int frequency) throws Exception
    {
		// est is the starting step size for the search and t the tolerance on the price
		// difference.
		double p1,dir,est=0.01,t=0.00000001;
		int last=0;

		// trunc all settlements
		settlement = (int)settlement;
		maturity = (int)maturity;

		// Frequency must be 0..4, maturity must come after settlement and price and redemption
		// must be in range; any failure throws and Calc reports CalcError(14).
		if (frequency <0 || frequency > 4 || maturity <=settlement || (int)rate > settlement
			|| price < 0 || redemp <=0)
			throw new Exception();

		dir = rate;

		// try in increments of 'tolerance'
		for (int itimes=0; itimes<1000; itimes++)
		{

		// The argument slots fed to PRICE are the coupon rate in the rate slot and the current guess as
		// yield, with redemption redemp, the frequency and basis 0; the difference is taken from price.
		p1=price - new PRICE().price(settlement,maturity,rate,dir,redemp,frequency,0);

		// return if within tolerance
		if ((p1<0 ? -p1 : p1)<=t) return (dir+t/2)-(dir+t/2)%t;

		// else increment lower or higher, try again
		if (p1<0)
		{
			dir +=est;
			// The step is halved each time the search reverses direction, a bisection-like
			// narrowing that starts at 0.01.
			if (last <0)
				est *=0.5;

			last = 1;
		}
		else
		{
			dir -=est;
			if (last >0)
				est *=0.5;

			last = -1;
		}

		}

		// No result within 1000 iterations throws, which becomes CalcError(14).
		throw new Exception();	// didnt converge
	}

	public String getDescription(){
		return "Returns the yield on a security that returns periodic interest.";
	}
	
	String paramDesc[]={
		"is a serial date value specifying the date of settlement.",
		"is a serial date value specifying the date of maturation.",
		"is a real number representing the interest rate.",
		"is the price for each $100 face value of the security.",
		"is the redemption value for each $100 face value of the security.",
		"is an integer indicating the number of annual coupon payments."
	};
	public String getParamDescription(int index){
		return paramDesc[index];
	}
	
	public String getParmName(int index){
		return FuncParm.YIELD[index];
	}
}
