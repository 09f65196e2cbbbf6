/*
 * Weibull distribution with shape alpha and scale beta. Calc accepts four numbers or booleans,
 * taking true as 1 and false as 0. weibull returns the CDF when cumulative is 1 and the density
 * otherwise. A negative x, or an alpha or beta of zero or less, throws and becomes CalcError(13).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class WEIBULL implements Function {
int[] m_nParams = new int[2];
    public WEIBULL() {
		m_nParams[0] = 4;
		m_nParams[1] = 4;
    }
    public int[] GetNoParam() { return m_nParams; }
    public Object Calc(Vector vParams) {
		int n = vParams.size();
		double arr[] = new double[n];
		Object v1;
		for (int i=0;i<n;i++)
		{
			v1 = vParams.elementAt(i);
			if (v1 instanceof Double)
			{
				arr[i] = (Double)v1;
			}
			else if (v1 instanceof Boolean)
			{
				if ((Boolean)v1)
					arr[i]=1;
				else
					arr[i]=0;
			}
			else
	    			return new CalcError(14);
		}

		double rslt=0;
		try
		{
		// The cumulative flag is cast to int, so 1.5 gives the CDF while 2 gives the density.
		rslt = weibull(arr[0],arr[1],arr[2],(int)(arr[3]));
		}
		catch(Exception e)
		{
			return new CalcError(13);
		}
		return new Double(rslt);
		}

	public double weibull(double x, double alpha, double beta, int cumulative) throws Exception
	{
		double rslt=0;

		if (x<0 || alpha <= 0 || beta <=0)
			throw new Exception("#Num");

		// Alpha 1 is the exponential case with rate 1/beta. For example, x 2 and beta 2 give a CDF
		// of 1 − e⁻¹ ≈ 0.632.
		if (alpha == 1)
		{
		// exponential dist
			double lam = 1/beta;
			double one = Math.exp(-lam*x);
			if (cumulative ==1)
				rslt = 1-one;
			else
				rslt = lam*one;
		}
		else
		{
			double one = Math.exp(-Math.pow((x/beta),alpha));
			if (cumulative ==1)
				rslt= 1-one;
			else
			{
				// The density is (alpha/beta^alpha)·x^(alpha−1)·e^−(x/beta)^alpha. At x 0 with
				// alpha below 1, Math.pow(0, negative) is infinity.
				rslt = alpha/Math.pow(beta,alpha)*Math.pow(x,(alpha-1))*one;
			}
		}
		
		return rslt;
	}

	public String getDescription(){
		return "Returns the Weibull distribution.";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.WEIBULL[index];
	}
}
