/*
 * Adds the squares of all numbers gathered from the arguments by getArrayDouble; STEYX also calls
 * sumsq directly.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class SUMSQ extends baseFunction implements Function{
	int []  m_nParams =new int [] {1,30};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		double [] dd = getArrayDouble(contents); 
		
		return new Double(sumsq(dd));   
	}
	public double sumsq(double [] dd)
	{
		double rst = 0;
		for ( int i = 0  ; i < dd.length ; i++)
			rst += dd[i]*dd[i];
		return rst ;
	}
	public String getDescription(){
		return "Returns the sum of the squares of the arguments.";
	}

	public String getParamDescription(int index){
		return "";
	}
	public String getParmName(int index) {
		return FuncParm.SUMSQ[index];
	}
}
