/*
 * Returns the cosine of one numeric argument, taken in radians, through Math.cos; a non-Double
 * argument gives CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class COS implements Function {
	int[] m_nParams = { 1, 1 };
        String[] paramDesc = {"is a real number specifying the angle in radians."};

	public int[] GetNoParam() { return m_nParams; }

	public Object Calc(Vector v) {
			// Only element 0 is read, so any further elements of the vector play no part in the
			// result.
			Object value = v.elementAt(0);
			if(value instanceof Double) {
				 double result = ((Double)value).doubleValue();
				    return new Double(Math.cos(result));
			} else {
			return new CalcError(14);
			}
	}
        
        public String getDescription(){
            	return "Returns the cosine of ANGLE.";
        }
        public String getParamDescription(int no){
            return paramDesc[no];
        }
        public String getParmName(int no){return FuncParm.COS[no];}

}
