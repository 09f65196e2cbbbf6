package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *Returns the skewness of a distribution.
 */
public class SKEW extends baseFunction implements Function {

    int [] m_nParams = {1,30};
    String paramDesc[] = {"is a list of real numbers."};
    public SKEW(){
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params){
    	// Values come from the baseFunction helper, which flattens up to 30 arguments.
    	double [] dArray = getArrayDouble(params);
        Object result;
        
        if(dArray.length == 0)
			return getErrorMsg();
        
        try {
            result = new Double(skew(dArray));
        }
        catch (Exception e) {
            return new CalcError(13);
        }       
        return result;
    }

    /**
     * Returns the skewness of a distribution.
     *Skewness characterizes the degree of asymmetry 
     *of a distribution around its mean. Positive skewness 
     *indicates a distribution with an asymmetric tail extending 
     *toward more positive values. Negative skewness indicates 
     *a distribution with an asymmetric tail extending toward 
     *more negative values.

     * @param d values of the distribution, at least three
     */
    public double skew(double []d) throws Exception{
        
    	double dResult = 0.0;
    	// Fewer than three values would make the n-2 factor zero, so this throws, and Calc reports
    	// error 13.
    	if(d.length<3)
    		throw new Exception("#Num");

    	double dAvg = new AVG().average(d);
    	double dStdev = new STDEV().stdev(d);
    	// Equal values give a stdev of 0, which would divide by zero below.
    	if(dStdev == 0)
    		throw new Exception("#Num");
        for(int i=0;i<d.length;i++)
        	dResult += Math.pow((d[i]-dAvg)/dStdev,3);
        	
        // The adjusted sample skewness is n/((n-1)(n-2)) times the sum of cubed z-scores.
        return dResult * ((double)d.length/((d.length-1.0)*(d.length-2)));

    }
    
    public String getDescription() {
        return "Returns the skewness of a distribution.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[0];
    }

    public String getParmName(int i){    	
    	return FuncParm.SKEW[i];	
    }
}
