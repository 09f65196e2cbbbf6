/*
 * Subtracts the second numeric argument from the first, and answers error 14 as soon as either
 * argument is not a Double.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class SUB implements Function{
	int []  m_nParams =new int [] {2,2};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		int size = contents.size();
		double[] dd = new double[size];
		for ( int i = 0  ; i < size ; i++)
		{
			Object o = contents.elementAt(i);
			if (o instanceof Double) 
			{
				dd[i] = ((Double)o).doubleValue();
			}
			else
				return new CalcError(14);
		}
		// With arguments 7 and 3 the result is 7-3 = 4.
		return new Double(dd[0]-dd[1]);   
	}
	public String getDescription(){
		return "";
	}

	public String getParamDescription(int index){
		return "";
	}
	public String getParmName(int index) {
		return FuncParm.SUB[index];
	}
}
