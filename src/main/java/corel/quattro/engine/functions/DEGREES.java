/*
 * Converts an angle in radians to degrees; a non-Double argument gives VALUE_ERROR.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class DEGREES implements Function
{

    int[] m_nParams = {1,1};
    String[] paramDesc = new String[] { "", 
    									};
	
    final static double Pi = Math.PI;
	public DEGREES()
	{
	}

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector v) {
		double	num;
		Object	param = v.elementAt(0);
		if (param instanceof Double)
		{
		 	num = ((Double) param).doubleValue();
			// For example, Pi/2 radians gives 90 and Pi gives 180.
			return new Double(num * 180 / Pi);
		}
		else
			return new CalcError(CalcErrorType.VALUE_ERROR);
	}
	
	public String getDescription()
	{
        return "";
	}

	public String getParmName(int i)
	{
		return FuncParm.DEGREES[i];
	}
	
	public String getParamDescription(int i)
	{
		return paramDesc[i];
	}
}
