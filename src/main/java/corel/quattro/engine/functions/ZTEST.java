/*
 * Computes a z-test probability for a range of numbers against a hypothesised mean, with an
 * optional standard deviation. Calc needs a Vector of Doubles first and returns CalcError(13) for
 * a non-number item or CalcError(14) for other bad input. Without a given deviation, the
 * two-argument ztest computes the sample deviation and passes it to the three-argument form.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ZTEST implements Function{

    int[] m_nParams = { 2, 3 };

    public ZTEST(){}

    public int[] GetNoParam(){ return m_nParams; }

    public Object Calc( Vector params ){
	// Counts the arguments after the range, so p holds the mean and, if given, the deviation.
	int size = params.size()-1;
	double[] p = new double[size];
	double[] data = null;
	Object arg;

	arg = params.elementAt(0);
	if (arg instanceof Vector) {
	    int dataSize = ((Vector)arg).size();
	    data = new double[dataSize];

	    for(int i = 0; i<dataSize; i++) {
		Object item = ((Vector)arg).elementAt(i);
		if (item instanceof Double) {
		    data[i] = ((Double)item).doubleValue();
		} else {
		    return new CalcError(13);
		}
	    }
	    for(int i = 1; i<size+1; i++) {
		arg= params.elementAt(i);
		if (arg instanceof Double) {
		    p[i-1] = ((Double)arg).doubleValue();
		} else {
		    return new CalcError(14);
		}
	    }

	    if (size == 1){
		return new Double(ztest(data, p[0]));
	    } else {
		return new Double(ztest(data, p[0], p[1]));
	    }
	} else {
	    return new CalcError(14);
	}
    }

    public double ztest(double[] a, double x, double s){
	AVG avg = new AVG();
	BETAINV bin = new BETAINV();
	double retval = 0;
	
	retval = avg.average(a);
	// z = (mean − x)/s·√n; the result is 1 minus BETAINV.gaussian(0, 1, z), and a zero s makes z
	// infinite or NaN.
	retval = (retval-x)/s*Math.sqrt(a.length);
	retval = bin.gaussian(0, 1, retval);
	return 1-retval;
    }

    public double ztest(double[] a, double x){
	STDEV std = new STDEV();
	SUM sum = new SUM();
	SUMSQ sumsq = new SUMSQ();
	double sigma = 0;
	double sumX = 0;
	double sumSq = 0;

	sumX = sum.sum(a);
	sumSq = sumsq.sumsq(a);
	// Sample deviation √((n·Σx² − (Σx)²)/(n(n−1))); for {1,2,3}, (3·14 − 36)/6 = 1 gives σ 1,
	// while a single value gives 0/0, NaN.
	sigma = Math.sqrt((a.length*sumSq-sumX*sumX)/((a.length-1.0)*a.length));
	return ztest(a, x, sigma);
    }

    public String getDescription(){ return "Returns the two-tailed probability of a z-test."; }

    public String getParamDescription(int n){ return ""; }
    
    public String getParmName(int i){ return FuncParm.ZTEST[i]; }
}
