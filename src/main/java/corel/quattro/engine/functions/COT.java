/*
 * Returns the cotangent of one numeric argument as 1/tan; a zero tangent gives CalcError 1 and a
 * non-number gives CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class COT implements Function {
	int[] m_nParams = { 1, 1 };

	public int[] GetNoParam() { return m_nParams; }


	public Object Calc(Vector v) {
		Object value = v.elementAt(0);
		if(value instanceof Double) {
			double result = ((Double)value).doubleValue();
			// Only an exact zero tangent is caught, as for an angle of 0. Math.tan(Math.PI) is
			// tiny but nonzero, so that angle returns a very large value.
			if(Math.tan(result) == 0) return new CalcError(1);
			return new Double(1/Math.tan(result));
		} else {
			return new CalcError(14);
		}
	}
    
    public String getDescription(){
            	return "Returns the cotangent of ANGLE.";
    }
    
    public String getParamDescription(int no){return "";}
    
    public String getParmName(int no){return FuncParm.COT[no];}

}
