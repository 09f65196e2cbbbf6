/*
 * Runs a chi-squared test on two equal-length lists, observed then expected. The statistic, the
 * sum of (o - e)^2 / e with n - 1 degrees of freedom, goes to BETAINV's Q to give the right-tail
 * probability.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class CHITEST implements Function {

	int m_nParams[] = {2, 2};
	BETAINV aBetainv = new BETAINV();

	String[] paramDesc = {	"is a list of values.",
							"is a list of values."
						 };
	
	public CHITEST(){}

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
		double arguments[][] = new double[numofArguments][];
		Object parameter;

		for(int i = 0; i < numofArguments; i++){
			parameter = evaluationStack.elementAt(i);
			// Each argument must be a Vector of Doubles; a non-number element gives error 13, and
			// a non-Vector gives error 14.
			if (parameter instanceof Vector) {
				int vecSize = ((Vector) parameter).size();
				double vector[] = new double[vecSize];
				for(int j = 0; j < vecSize; j++) {
					Object objAtJ = ((Vector) parameter).elementAt(j);
					if(objAtJ instanceof Double)
						vector[j] = ((Double)objAtJ).doubleValue();
					else
						return new CalcError(13);
				}
				arguments[i] = vector;
			} else
				return new CalcError(14);
		}

		//Calculate the CHITEST function....
		try {
			return new Double(chitest(arguments[0], arguments[1]));
		} catch (Exception ex){
			return new CalcError(13);
		}
	}

    public double chitest(double[] src, double[] exp) throws Exception {
		int i = 0;
		double sum = 0;
		
		// Unequal lengths throw, which Calc reports as error 13.
		if(src.length != exp.length)
			throw new Exception("#Num");
		for(i = 0; i < src.length; i++)
			sum += Math.pow(src[i] - exp[i], 2) / exp[i];

        // Computes Q((n-1)/2, sum/2). For example, observed {10, 20} against expected {15, 15}
        // give a sum of 3.33, so the result is Q(0.5, 1.67) for one degree of freedom.
        return aBetainv.gammq(0.5D * (double)(src.length - 1), 0.5D * sum);
   }

	public String getDescription() {
		return "Returns the result of the test of independence.";
	}

	public String getParamDescription(int numofParam)
	{
		return paramDesc[numofParam];
	}

	public String getParmName(int numofParam) 
	{
		return FuncParm.CHITEST[numofParam];	
	}
}
