/*
 * Population-variance function taking 1 to 30 arguments, flattened through
 * baseFunction.getArrayDouble; an empty set returns getErrorMsg(). variancep uses VAR's sum and
 * sum-of-squares formula but divides by n², so 1, 2, 3 gives (42 − 36)/9 ≈ 0.667.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class VARP extends baseFunction implements Function
{
int[] m_nParams = new int[2];
public VARP(){	
	m_nParams[0]=1;
	m_nParams[1]=30;
}

public int[] GetNoParam() { return m_nParams;}
public Object Calc(Vector vParams){
	double[] vals = getArrayDouble(vParams);
	if (vals.length==0)
		return getErrorMsg();
	return new Double(variancep(vals));
}

public double variancep(double[] values)
{
	SUM sum =  new SUM();
	SUMSQ sumsq = new SUMSQ();
	double s = sum.sum(values);
	double sq = sumsq.sumsq(values);
	return ((double)values.length*sq - s*s)/((double)values.length*(double)values.length);
}

public String getDescription(){
	return "Returns variance based on the entire population.";
}

public String getParamDescription(int index){
	return "";
}

public String getParmName(int index){
	return FuncParm.VARP[index];
}
}
