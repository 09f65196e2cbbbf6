/*
 * Returns the tangent of its single argument, taken in radians as Math.tan does, or error 14 when
 * the argument is not a Double.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TAN implements Function{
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
			return new Double(Math.tan(d));   
		}
		else
			return new CalcError(14);
	}  
	public String getDescription(){
		return "Returns the tangent of ANGLE.";
	}
 
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index) {
		return FuncParm.TAN[index];
	}
}
