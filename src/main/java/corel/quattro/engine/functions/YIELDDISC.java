/*
 * Annualized yield of a discounted security from three to five numeric arguments: settlement,
 * maturity, price, redemption (default 100) and a day-count basis (default 0). Calc picks the
 * defaults by argument count and turns any exception from yielddisc into CalcError(14). yielddisc
 * takes the simple return redemp/price − 1 and scales it by a year length over the day span.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class YIELDDISC implements Function
{
int[] m_nParams = new int[2];
public YIELDDISC(){
	m_nParams[0]=3;
	m_nParams[1]=5;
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

		if (n==3)	// nothing else, default 0,100
		{
			try
			{
			rslt = yielddisc(arr[0],arr[1],arr[2],100,0);
			}
			catch (Exception e)
			{
				return new CalcError(14);
			}
		}
		else if (n==4)	// redemption, no basis
		{
			try
			{
			rslt = yielddisc(arr[0],arr[1],arr[2],arr[3],0);
			}
			catch (Exception e)
			{
				return new CalcError(14);
			}
		}
		else
			try
			{
			// The basis is truncated to int, so 1.7 selects basis 1.
			rslt = yielddisc(arr[0],arr[1],arr[2],arr[3],(int)arr[4]);
			}
			catch (Exception e)
			{
				return new CalcError(14);
			}
			return new Double(rslt);
	}

    public double yielddisc(double settlement,double maturity,double price,double redemp ,int basis) throws Exception
    {
    	double rslt=0;
		// The day span is the raw difference between the serials, with no day-count adjustment.
		double yf = maturity - settlement;

		// error
		if (settlement > maturity || price < 0 || redemp < 0)
			throw new Exception();

		// find basis, base year length on correct basis
		double yl=0;
		// Bases 0 and 2 use a 360-day year, bases 1 and 3 a 365-day year, and any other basis
		// throws.
		switch ( basis)
		{
			case 0:
				yl = 360.0;break;
			case 1:
				yl = 365.0;break;
			case 2:
				yl = 360.0;break;
			case 3:
				yl = 365.0;break;
			default:
				throw new Exception();
		}

		// Example: price 95, redemption 100, 90 days, basis 0 gives (100/95 − 1)·(360/90) ≈
		// 0.0526·4 ≈ 0.2105.
		rslt = (redemp/price-1)*(yl/yf);

		return rslt;
	}

	public String getDescription(){
		return "Returns the annual yield for a discounted security.";
	}
	
	String paramDesc[] = {
		"is a serial date value specifying the date of settlement.",
		"is a serial date value specifying the date of maturation.",
		"is the price for each $100 face value of the security.",
		"is the redemption value for each $100 face value of the security.",
		"is the type of day count being used."
	};
	public String getParamDescription(int index){
		return paramDesc[index];
	}
	
	public String getParmName(int index){
		return FuncParm.YIELDDISC[index];
	}
}
