/*
 * Truncates a number toward zero, keeping up to a given count of decimal places from 0 to 11, with
 * 0 as the default. Calc copies the one or two numeric arguments into fixed slots and leaves an
 * omitted second slot at 0. It rejects bad input and then calls trunc. trunc splits off the
 * integer part, scales the fraction by powers of ten, snaps values that lie within rounding noise
 * of an integer, truncates, and scales back.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.Format;

import java.util.Vector;

public class TRUNC implements Function 
{
int[] m_nParams = new int[2];
    public TRUNC() {
		m_nParams[0] = 1;
		m_nParams[1] = 2;
    }
    public int[] GetNoParam() { return m_nParams; }
    public Object Calc(Vector vParams) {
		double[] arr = new double[2];
		arr[1] = 0;	// default
		int n = vParams.size();
		Object v1;
		for (int i=0;i<n;i++)
		{
			v1 = vParams.elementAt(i);
			if (v1 instanceof Double)
			{
				arr[i] = (Double)v1;
			}
			else if (v1 instanceof OmitedType)
				continue;
			else
	    			return new CalcError(14);
		}

		// The digit count must lie between 0 and 11, and x must not be infinite. A fractional
		// digit count is later cut down by the (int) casts in trunc, so 2.9 keeps two places.
		if (arr[1]<0 || arr[1] > 11 || Double.isInfinite(arr[0]))
			return new CalcError(14);

		double rslt = trunc(arr[0],arr[1]);

		return new Double(rslt);
	}

    public double trunc(double x,double num_digits)
    {
		double rslt=0;
		x = Format.removeUnnecessaryDecimals(x);
		
		// The integer part is taken toward zero: ceil for negatives and floor otherwise, so -2.7
		// gives -2 and 2.7 gives 2.
		if (x<0) rslt = Math.ceil(x);
			else rslt = Math.floor(x);

		// get decimal part
		if (num_digits != 0)
		{
			// The fraction keeps the sign of x. For -2.75 with one digit, -0.75 scales to -7.5,
			// ceil gives -7, and scaling back gives -0.7, so the result is -2.7.
			double decimals = x - rslt;

			// apply factor
			for (int i=0;i<(int)num_digits;i++)
				decimals *= 10;

			// A scaled fraction within the representation noise of x of the next integer is that
			// integer, e.g. 4.35 gives 35 and not 34.999999999999964.
			double noise = Math.ulp(x) * Math.pow(10, (int)num_digits) * 16;
			if (Math.abs(decimals - Math.rint(decimals)) < noise)
				decimals = Math.rint(decimals);

			// floor
			if (decimals<0) decimals = Math.ceil(decimals);
			else decimals = Math.floor(decimals);

			// apply 1/factor
			for(int i=0;i<(int)num_digits;i++)
				decimals /= 10;

			rslt += decimals;
		}
		
		return rslt;
    }

	String paramDesc[] ={
			"is a real number specifying the number to truncate.",
			"is an integer specifying the precision of truncation."
	};
	public String getDescription(){
		return "Returns X truncated to DIGITS number of digits, rounded toward 0.";
	}
	
	public String getParamDescription(int index){
		return paramDesc[index];
	}
	
	public String getParmName(int index){
		return FuncParm.TRUNC[index];
	}
}
