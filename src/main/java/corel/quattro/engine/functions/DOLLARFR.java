package corel.quattro.engine.functions;

import java.util.Vector;

public class DOLLARFR implements Function{
	
	int[] m_nParams = {2,2};
	String[] paramDesc = {"is a real number.", "is the fraction's denominator."};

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
		// A denominator below 1 is rejected, so the loop below always ends.
		if(dArgs[1] < 1)
			return new CalcError(14);
		double dollarfr_ = dollarfr(dArgs[0],dArgs[1]);
		return new Double(dollarfr_);
	}

	/*Converts a dollar price, expressed as a decimal number, into a dollar
	 price expressed as a fraction.

	 A decimal number.
	 The integer to use in the denominator of a fraction.
	 */
	public double dollarfr(double decimal,double fractional){
		double dollarfr_ = 0;
		if (fractional != 1){
			double fraint = Math.floor(decimal);
			// For 1.125 with denominator 16: 0.125*16 = 2, which the loop scales to 0.02, giving
			// 1.02.
			double fracdec = (decimal - fraint) * fractional;
			double tens = fractional;
			while (tens > 1.0){
				fracdec /= 10;
				tens = tens/10;

			}
			dollarfr_ = fraint + fracdec;
		}
		else{
			dollarfr_ = decimal;
		}
		return dollarfr_;
	}
	
	public String getDescription(){
		return "Returns dollar prices in fractions.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.DOLLARFR[nIndex];
	}
}
