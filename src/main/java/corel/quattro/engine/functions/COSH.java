/*
 * Returns the hyperbolic cosine of one numeric argument through cosh; a non-Double argument gives
 * CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class COSH implements Function {
	int[] m_nParams = { 1, 1 };
        String[] paramDesc = {"is a real number."};

	public int[] GetNoParam() { return m_nParams; }

	public Object Calc(Vector v) {
			Object value = v.elementAt(0);
			if(value instanceof Double) {
				 double result = ((Double)value).doubleValue();
				    return new Double(this.cosh(result));
			} else {
			return new CalcError(14);
			}
	}

    /**
     * Uses (e^x + e^-x)/2. For x = 0 this gives (1 + 1)/2 = 1, and once |x| is large enough for
     * Math.exp to overflow, the result is infinity.
     */
    public double cosh(double x) {
        return (Math.exp(x) + Math.exp(-x)) / 2;
    }

    public String getDescription(){
            	return "Returns the hyperbolic cosine of ANGLE.";
    }
    public String getParamDescription(int no){
        return paramDesc[no];
    }

    public String getParmName(int no){return FuncParm.COSH[no];}
}
