/*
 * Computes the sample standard deviation of the numbers that getArrayDouble gathers from the
 * arguments, and returns getErrorMsg() when it finds none. SKEW also calls stdev directly,
 * alongside AVG.average.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class STDEV extends baseFunction implements Function{

    int [] m_nParams = {1,30};

    
    public STDEV(){
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params){
        
    	double [] dArray = getArrayDouble(params);
        Object result;
        
        if (dArray.length == 0) 
			return getErrorMsg();
        
        result = new Double(stdev(dArray));
        return result;
    }

    /**
     * Returns the sample standard deviation of the values.
     */
    public double stdev(double []dStandardDeviation){
        
    	SUM f_Sum = new SUM();
    	SUMSQ f_SumSq = new SUMSQ();
    	
    	double dSum = f_Sum.sum(dStandardDeviation);
    	double dSumSq = f_SumSq.sumsq(dStandardDeviation);
    	        
    	// Uses the one-pass form sqrt((n*Σx² - (Σx)²) / (n*(n-1))). For 2, 4, 6: n 3, Σx 12 and
    	// Σx² 56 give (168 - 144)/6 = 4, so the result is 2. A single value gives 0/0, which is
    	// NaN.
    	return Math.sqrt(((double)dStandardDeviation.length*dSumSq-dSum*dSum)/((double)dStandardDeviation.length*(dStandardDeviation.length-1.0)));

    }

    public String getDescription() {
        return "";
    }
    public String getParamDescription(int index) {
        return "";
    }

    public String getParmName(int i){    	
    	return FuncParm.STDEV[i];	
    }
}
