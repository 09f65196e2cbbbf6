/*
 * Returns the hyperbolic tangent of its single numeric argument, or error 14 for any other
 * argument.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TANH implements Function{
	int []  m_nParams =new int [] {1,1};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		double rst = 0;
		 
		Object o = contents.elementAt(0);
		if (o instanceof Double) 
		{
			double d = ((Double)o).doubleValue();
			// Built from exponentials as (e^d − e^−d)/(e^d + e^−d); for d = 0 this is 0/2 = 0.
			return new Double((Math.exp(d)-Math.exp(-d))/(Math.exp(d)+Math.exp(-d)));   
		}
		else
			return new CalcError(14);
	}  
	public String getDescription(){
		return "Returns the hyperbolic tangent of ANGLE.";
	}

	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index) {
		return FuncParm.TANH[index];
	}
}
