/*
 * Inverts the chi-squared right tail: given p and df, it finds x with Q(df/2, x/2) = p through
 * BETAINV's bracketing and Brent search. Calc truncates df to an int first.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class CHIINV implements Function {

	int m_nParams[] = {2, 2};
	BETAINV aBetainv = new BETAINV();

	String[] paramDesc = {	"is a non-negative real number.",
							"is a positive integer."
						 };
	
	public CHIINV(){}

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
		double [] arguments = new double[numofArguments];
		Object parameter;

		for(int i = 0; i < numofArguments; i++) {
			parameter = evaluationStack.elementAt(i);
			if (parameter instanceof Double)
				arguments[i] = ((Double) parameter).doubleValue();
			else
				return new CalcError(14);
		}
		
		//Calculate the CHIINV function....
		try {
			return new Double(chiinv(arguments[0], (int) arguments[1]));
		} catch (Exception ex){
			return new CalcError(13);
		}
	}

    public double chiinv(double probability, double degreeFreedom) throws Exception{
		
		// A p from 0 to 1 and a df from 1 to 10^10 pass; anything else throws, which becomes error
		// 13.
		if(probability < 0.0D||probability > 1.0D||degreeFreedom < 1.0D||degreeFreedom > 10000000000D)	
			throw new Exception("#Num");

		// Method 2 uses Q, so the second argument is unused, and d = 0.5 halves each trial x
		// before Q sees it, making the root x itself; df = 2 and p = e^-1 give x = 2. A failed
		// search returns 0.
		return aBetainv.statisticInverse(degreeFreedom * 0.5D, 0.0D, 1.0D, 0.5D, probability, 2);
   }

	public String getDescription() {
		return "Returns the inverse of the chi-squared (l2)  distribution, such that if p=CHIDIST(x, df), then x=CHIINV(p, df).";
	}

	public String getParamDescription(int numofParam)
	{
		return paramDesc[numofParam];
	}

	public String getParmName(int numofParam) 
	{
		return FuncParm.CHIINV[numofParam];	
	}
}
