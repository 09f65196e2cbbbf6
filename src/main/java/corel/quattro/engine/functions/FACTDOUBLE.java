/*
 * Computes the double factorial of a floored number as a Double. A negative number gives
 * CalcError(13) and a non-Double argument gives CalcError(14).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FACTDOUBLE implements Function{
	
	int[] m_nParams = {1,1};
	String[] paramDesc = {"is a real number."};
 
	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		double dArg = 0;
		Object o = params.elementAt(0);
		if(o instanceof Double){
			dArg = ((Double)o).doubleValue();
			return factdouble(dArg);
		}
		else
			return new CalcError(14);
	}

	public Object factdouble(double number){
		double factdouble_ = 1;
		double i;
		number = Math.floor(number);
		if(number < 0)
			return new CalcError(13);
		// After flooring, both 0 and 1 give 1.
		if (number <= 1)
			factdouble_ = 1;
		else{
			// IEEEremainder yields 1 or -1 for odd numbers
			if (Math.IEEEremainder(number,2) != 0)
				i = 3;
			else
				i = 2;
			// Multiplies every second integer from the start value up to number and stops once the
			// product reaches infinity. Example: 7 gives 3*5*7 = 105, and 8 gives 2*4*6*8 = 384.
			while (i <= number && !Double.isInfinite(factdouble_)){
				factdouble_ *= i;
				i += 2;
			}
		}
		return new Double(factdouble_);
	}

	public String getDescription(){
		return "Returns the double factorial of NUMBER.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.FACTDOUBLE[nIndex];
	}
}
