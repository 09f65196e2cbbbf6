/*
 * Adds all numbers gathered from the arguments by the inherited getArrayDouble; STEYX also calls
 * the public sum method directly.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class SUM extends baseFunction implements Function{
	int []  m_nParams =new int [] {1,30};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		double [] dd = getArrayDouble(contents); 
		
		return new Double(sum(dd));   
	} 
	
	public double sum(double [] dd)
	{
		// An empty array leaves the total at 0.
		double rst = 0;
		for ( int i = 0  ; i < dd.length ; i++)
			rst += dd[i];
		return rst ;
	}

	public String getDescription(){
		return "Returns the sum of NUMBER1, NUMBER2, et al.";
	}

	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index) {
		return FuncParm.SUM[index];
	}
}
