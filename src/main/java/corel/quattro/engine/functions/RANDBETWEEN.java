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
		// A reversed range is rejected with error 13. Equal bounds pass this check and always
		// return the low bound.
		if (dParam[0] > dParam[1]) {
			return new CalcError(13);
		}
		// The result lies in [low, high) and is not rounded to an integer. For example, 2 and 5
		// give 2 + r*3, where r is in [0, 1).
		return new Double(Math.random() * (Math.abs(dParam[1] - dParam[0])) + dParam[0]);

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
