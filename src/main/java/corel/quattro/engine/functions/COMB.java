/*
 * Counts unordered selections of a subgroup from a number of objects; Calc truncates both
 * arguments to int and passes the first as the subgroup, and BINOMDIST reuses combin for its
 * coefficients.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class COMB implements Function {

	FACTLN aFactln=new FACTLN();
    int m_nParams[] = {2, 2};

	String[] paramDesc = {	"is a positive integer",
							"is a positive integer"
						 };
	
	public COMB(){}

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

		for(int i = 0; i < numofArguments; i++){
			parameter = evaluationStack.elementAt(i);
			if (parameter instanceof Double)
				arguments[i] = ((Double) parameter).doubleValue();
			else
				return new CalcError(14);
		}
		//Calculate the COMBIN function....
		try {
			return new Double(combin((int)arguments[0], (int)arguments[1]));
		} catch (Exception ex){
			return new CalcError(13);
		}
	}

    /**
     * Computes n! / (k! (n-k)!) as exp of log-factorial differences from FACTLN, then rounds to
     * the nearest whole number with floor(x + 0.5) to remove exp and log error; combin(2, 5) gives
     * 120 / (2 * 6) = 10.
     */
    public double combin(int subgroup, int num) throws Exception {
		return Math.floor(0.5D + Math.exp(aFactln.factln(num) - aFactln.factln(subgroup) - aFactln.factln(num - subgroup)));

    }

	public String getDescription() {
		return "Returns the number of unordered SUBGROUP combinations for NUMBER objects";
	}

	public String getParamDescription(int numofParam) {
		return paramDesc[numofParam];
	}

	public String getParmName(int numofParam) 
	{
		return FuncParm.COMBIN[numofParam];	
	}
}
