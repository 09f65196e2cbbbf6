/*
 * Gives the binomial probability of exactly k successes in n trials, or of at most k when the flag
 * is true, by summing terms whose coefficients come from COMB; Calc prepares the four values.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BINOMDIST implements Function {
	int m_nParams[] = {4,4};
	COMB aCombin = new COMB();
	String[] paramDesc = {	"is an integer.",
							"is an integer.",
							"is a non-negative real number.",
							"is a logical value."
						 };
	
	public BINOMDIST(){}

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
			else{
				// Booleans become 1 or 0 so the flag can be a logical; the counts are later
				// truncated to int.
				if(parameter instanceof Boolean)
					if(((Boolean) parameter).booleanValue())
						arguments[i] = 1;
					else
						arguments[i] = 0;
				else
					return new CalcError(14);
			}
		}
		//Calculate the BINOMDIST function....
		try {
			return new Double(BINOMDIST((int) arguments[0], (int) arguments[1],arguments[2], (int) arguments[3]));
		} catch (Exception ex){
			return new CalcError(13);
		}
	}

	public double BINOMDIST(int trueNum, int trailNum, double sucProb, int cumulative) throws Exception {
        double p = 0.0D;
        // A negative k, a k above n, or a p outside [0, 1] throws, which Calc reports as error 13.
        if(trueNum < 0D || trailNum < trueNum || sucProb < 0.0D || sucProb > 1.0D)
        	throw new Exception("#Num");
        // A flag of 1 sums C(n, i) p^i (1-p)^(n-i) for i from 0 to k; any other flag gives the
        // single term i = k. For example, k = 1, n = 2, p = 0.5 gives 2*0.5*0.5 = 0.5.
        int start = cumulative != 1 ? trueNum : 0;
        for(int i = start; i <= trueNum; i++)
			p += aCombin.combin(i, trailNum) * Math.pow(sucProb, i) * Math.pow(1.0D - sucProb, trailNum - i);
        
		return p;
    }

	public String getDescription(){
		return "Returns the magnitude of the individual term binomial probability distribution.";
	}

	public String getParamDescription(int numofParam){
		return paramDesc[numofParam];	
	}	
	public String getParmName(int numofParam) {
		return FuncParm.BINOMDIST[numofParam];	
	}
}
