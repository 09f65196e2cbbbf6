/*
 * Returns the right-tail chi-squared probability for a value x with df degrees of freedom, as the
 * upper incomplete gamma Q(df/2, x/2) from BETAINV; Calc needs two numbers and truncates df to an
 * int.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class CHIDIST implements Function {

    int m_nParams[] = { 2, 2 };
	BETAINV aBetainv = new BETAINV();

	String[] paramDesc = {	"is a non-negative real number.",
    	                    "is a positive integer."
						 };
	
	public CHIDIST(){}

	/**
	 * GetNoParam: Get the function parameter number and range.
	 * @param: none.
	 * @return: a int Array of the min and max number of parameters.
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	public Object Calc(Vector evaluationStack) {
		int numofArguments = evaluationStack.size();
        // Fixed at two slots, matching the exact argument count.
        double[] arguments = new double[2];
        Object parameter;

		for(int i = 0; i < numofArguments; i++) {
			parameter = evaluationStack.elementAt(i);
			if (parameter instanceof Double)
				arguments[i] = ((Double) parameter).doubleValue();
			else
				return new CalcError(14);
		}
		
        // Calculate the CHIDIST function....
		try {
			return new Double(chidist(arguments[0], (int) arguments[1]));
		} catch (Exception ex){
			return new CalcError(13);
		}
	}

	public double chidist(double arg1, int arg2) throws Exception {

        // A negative x, or a df outside 1 to 10^10, throws, which Calc reports as error 13.
        if (arg1 < 0.0D || arg2 < 1.0D || arg2 > 10000000000D)
        	throw new Exception("#Num");

        // For df = 2 and x = 2 this is Q(1, 1) = e^-1, about 0.368.
        return aBetainv.gammq(0.5D * (double) arg2, 0.5D * arg1);
    }

	public String getDescription() {
		return "Returns the one-tailed probability of the chi-squared (l2) distribution.";
	}

	public String getParamDescription(int numofParam){
		return paramDesc[numofParam];
	}

	public String getParmName(int numofParam) {
		return FuncParm.CHIDIST[numofParam];
	}
}
