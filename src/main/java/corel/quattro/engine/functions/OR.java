package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * RETURNS TRUE IF ANY OF LOGIC1, LOGIC2, ET AL., IS TRUE, AND OTHERWISE FALSE.
 * 
 */
public class OR extends baseFunction implements Function 
{
	int[] m_nParams = { 1, 30 };
	String[] paramDesc = { "is a list of logical expressions." };

	/**
	 * Returns the number of required parameters.
	 * 
	 * @return int[2] - a two integers array of type {minParam, maxParam}.
	 * 
	 */
	public int[] GetNoParam() {
		return m_nParams;
	}

	/**
	 * Calculates functions
	 * 
	 * @param p
	 *            is a Vector <Object> containing function parameters
	 * @return Boolean or error object holding result of calculation
	 * 
	 */
	public Object Calc(Vector p) {
		boolean[] bArray;

		bArray = getArrayBoolean(p);

		// An empty boolean list yields the base class error instead of FALSE.
		if (bArray.length == 0)
			return getErrorMsg();
		return new Boolean(or(bArray));

	}

	/** Returns TRUE if any of logic1, logic2, *, is true, and otherwise FALSE */
	public boolean or(boolean[] vals) {
		for (int i = 0; i < vals.length; i++) {
			if (vals[i] == true)
				return true;
		}
		return false;
	}

	/**
	 * Returns a detailed function description.
	 * 
	 * @return String desc - detailed function description
	 * 
	 */
	public String getDescription() {
		return "Returns TRUE if any of LOGIC1, LOGIC2, et al., is true, and otherwise FALSE.";
	}

	public String getParamDescription(int ndx) {
		// Every parameter shares the same description, so the index is ignored.
		return paramDesc[0];
	}

	public String getParmName(int iPos) {
		return FuncParm.OR[iPos];
	}
}
