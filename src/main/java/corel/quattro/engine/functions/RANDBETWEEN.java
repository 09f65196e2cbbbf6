package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *Generate random number
 */
public class RANDBETWEEN implements Function {

	/**
	 * Both minimum and maximum are 2, so exactly two arguments, low then high, are expected.
	 */
	int[] m_nParams = { 2, 2 };
	String paramDesc[] = { "", "" };

    public RANDBETWEEN() {
    }

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int iCount = params.size();
		double[] dParam = new double[iCount];
		for (int i = 0; i < iCount; i++) {
			Object element = params.elementAt(i);
			if (!(element instanceof Double))
				return new CalcError(14);
			dParam[i] = ((Double) element).doubleValue();
		}
		// A reversed range, or one with no integer inside such as 2.5 to 2.7, is rejected with
		// error 13. Equal bounds pass this check and always return the low bound.
		double dLow = Math.ceil(dParam[0]);
		double dHigh = Math.floor(dParam[1]);
		if (dLow > dHigh) {
			return new CalcError(13);
		}
		// The result is an integer in [low, high], both bounds included. For example, 2 and 5
		// give 2 + floor(r*4), where r is in [0, 1).
		return new Double(Math.floor(Math.random() * (dHigh - dLow + 1)) + dLow);

	}
    public String getDescription() {
        return "";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }
    public String getParmName(int i){
    	return FuncParm.RANDBETWEEN[i];	
    }
}
