package corel.quattro.engine.functions;

import java.util.Vector;

public class DOLLARDE implements Function{
	
	int[] m_nParams = {2,2};
	String[] paramDesc = {"is a fractional number.","is the fraction's denominator."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		double dArgs[] = new double[nSize];
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else if(!(o instanceof OmitedType))
				return new CalcError(14);
		}
		// A denominator below 1 is rejected before dollarde divides by it.
		if(dArgs[1] < 1)
			return new CalcError(14);
		
		double dollarde_ = dollarde(dArgs[0],dArgs[1]);
		return new Double(dollarde_);
	}
	
	/*
	 Returns a number expressed as a decimal, given a number expressed as a fraction.
	 
	 A number expressed as a fraction.
	 The integer to use in the denominator of a fraction.
	 */
	public double dollarde(double fractional_dollar, double fraction){
		double dollarde_ = 0;
		// A denominator of exactly 1 leaves the value unchanged.
		if(fraction!= 1){
			double fraint = Math.floor(fractional_dollar);
			double fracdec = (fractional_dollar - fraint);
			double tens = fraction;
			// Shifts the fraction left once per decimal digit of the denominator. For 1.02 with
			// denominator 16 the loop runs twice, so 0.02 becomes 2, and the result is 1 + 2/16 =
			// 1.125.
			while (tens > 1){
				fracdec *= 10;
				tens = tens/10;
			}
			dollarde_ = fraint + (fracdec/fraction);
		}
		else{
			dollarde_ = fractional_dollar;
		}
		return dollarde_;
	}
	
	public String getDescription(){
		return "Returns dollar prices in decimals.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	public String getParmName(int nIndex){
		return FuncParm.DOLLARDE[nIndex];
	}
	
}
