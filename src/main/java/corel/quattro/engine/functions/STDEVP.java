/*
 * Computes the population standard deviation of the numbers that getArrayDouble gathers from the
 * arguments, and returns getErrorMsg() when it finds none. SUM and SUMSQ supply the two totals, as
 * in STDEV.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class STDEVP extends baseFunction implements Function{

    int [] m_nParams = {1,30};

    
    public STDEVP(){
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params){
        
    	double [] dArray = getArrayDouble(params);
        Object result;
        
        if (dArray.length == 0) 
			return getErrorMsg();
        
        result = new Double(stdevp(dArray));
        return result;
    }

    /**
     * Returns the population standard deviation of the values.
     */
    public double stdevp(double []dStandardDeviation){
        
    	SUM f_Sum = new SUM();
    	SUMSQ f_SumSq = new SUMSQ();
    	
    	double dSum = f_Sum.sum(dStandardDeviation);
    	double dSumSq = f_SumSq.sumsq(dStandardDeviation);
    	        
    	// Divides by n*n where STDEV divides by n*(n-1). For 2, 4, 6 this gives sqrt(24/9) =
    	// 1.633, and a single value gives 0 instead of NaN.
    	return Math.sqrt(((double)dStandardDeviation.length*dSumSq-dSum*dSum)/((double)dStandardDeviation.length*dStandardDeviation.length));

    }

    public String getDescription() {
        return "";
    }
    public String getParamDescription(int index) {
        return "";
    }

    public String getParmName(int i){    	
    	return FuncParm.STDEVP[i];	
    }
}
