/*
 * Sample-variance function taking 1 to 30 arguments. Calc flattens them to doubles through
 * baseFunction.getArrayDouble and returns getErrorMsg() when none remain. Otherwise it calls
 * variance, which TTEST also calls directly.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class VAR extends baseFunction implements Function
{
int[] m_nParams = new int[2];
public VAR(){
	m_nParams[0]=1;
	m_nParams[1]=30;
}
	public int[] GetNoParam() { return m_nParams;}
	public Object Calc(Vector vParams){
		double[] vals = getArrayDouble(vParams);
		if (vals.length==0)
			return getErrorMsg();
		return new Double(variance(vals));
	}

	public double variance(double[] values)
	{
		SUM sum =  new SUM();
		SUMSQ sumsq = new SUMSQ();
		double s = sum.sum(values);
		double sq = sumsq.sumsq(values);
		// Uses (n·Σx² − (Σx)²)/(n(n−1)). For example, 1, 2, 3 gives (3·14 − 36)/(3·2) = 1. A
		// single value makes the denominator zero.
		return ((double)values.length*sq - s*s)/((double)values.length*((double)values.length-1));
	}

	public String getDescription(){
		return "Returns variance based on a sample of the population.";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.VAR[index];
	}
}
