/*
 * Computes the cumulative beta distribution at x for shape parameters alpha and beta, over an
 * interval [A, B] that defaults to [0, 1]. Calc fills a five-slot array, treating omitted trailing
 * arguments as the defaults and rejecting omitted required ones. betadist validates the inputs,
 * rescales x to [0, 1] and calls incbeta. incbeta multiplies a log-gamma prefactor from GAMMALN by
 * the continued fraction from betacf, and any thrown Exception becomes a CalcError.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BETADIST implements Function {

	/**
	 * EPS is the convergence tolerance in betacf. MAXIT caps it at 100 iterations, after which the
	 * current h is returned without an error.
	 */
	double EPS = 1.0000000000000002e-07;
	int MAXIT = 100;
	int[] m_nParams = {3, 5};
	String[] paramDesc = {"is a real number between the upper and lower limits of the range.",
							"is a positive real number.",
							"is a positive real number.",
							"is a real number.",
							"is a real number."};
 	
 	public int[] GetNoParam()	{
		return this.m_nParams;
	}
	
    public Object Calc(Vector _Params)	{
	    int Count;
	    double param[] = new double[5];
	    Object Params;

	    // These defaults apply when only three arguments are passed.
	    param[3] = 0.0;
	    param[4] = 1.0;
	    
        Count = _Params.size();

        for (int i = 0; i < Count; i++)	{
            Params = _Params.elementAt(i);
            if (Params instanceof Double)
        		param[i] = ((Double)Params).doubleValue();	
            else if (Params instanceof OmitedType)
            	if (i <= 2)
            		return new CalcError(14);
            	else
            		param[i] = i == 3 ? 0.0 : 1.0;
            else
            	return new CalcError(14);
        }
        try {
            return new Double(betadist(param[0], param[1], param[2], param[3], param[4]));
        }
        catch(Exception e) {
        	return new CalcError(13);
        }
	}
 		
	public double incbeta(double a, double b, double x){
		double bt;
		GAMMALN gammaln = new GAMMALN();

		// Skipping the exponent avoids log(0). x = 0 then yields 0, and x = 1 fails the test
		// below, yielding 1 − 0 = 1.
		if (x ==0.0 || x == 1.0)
			bt=0.0;
		else
			bt=Math.exp(gammaln.gammaln(a+b)-gammaln.gammaln(a)-gammaln.gammaln(b)+a*Math.log(x)+b*Math.log(1.0-x));
		// Evaluates the continued fraction on the side where it converges, using I_x(a,b) = 1 −
		// I_(1−x)(b,a). For a = 2 and b = 3 the switch point is 3/7 ≈ 0.4286.
		if (x < (a+1.0)/(a+b+2.0))
			return bt*betacf(a,b,x)/a;
		else
		return 1.0-bt*betacf(b,a,1.0-x)/b;
}
	
	// Continued fraction for the incomplete beta function (modified Lentz method)
	public double betacf(double a, double b, double x){
		double qap,qam,qab,aa,c,d,del,h;
		int m,m2;
		qab=a+b;
		qap=a+1.0;
		qam=a-1.0;
		c=1.0;
		d=1.0-qab*x/qap;
		
		// Near-zero denominators are replaced by a tiny value so the later divisions stay finite.
		if(Math.abs(d)<Float.MIN_VALUE)
			d=Float.MIN_VALUE;
		d=1.0/d;
		h=d;
		for(m=1;m<=MAXIT;m++){
			m2=2*m;
			// Each pass applies one even-step and one odd-step coefficient, updating both c and d.
			aa=m*(b-m)*x/((qam+m2)*(a+m2));
			d=1.0+aa*d;
			if(Math.abs(d)<Float.MIN_VALUE)
				d=Float.MIN_VALUE;
			c=1.0+aa/c;
			if(Math.abs(c)<Float.MIN_VALUE)
				c=Float.MIN_VALUE;
			d=1.0/d;
			h*=d*c;
			aa=-(a+m)*(qab+m)*x/((a+m2)*(qap+m2));
			d=1.0+aa*d;
			if(Math.abs(d)<Float.MIN_VALUE)
				d=Float.MIN_VALUE;
			c=1.0+aa/c;
			if(Math.abs(c)<Float.MIN_VALUE)
				c=Float.MIN_VALUE;
			d=1.0/d;
			del=d*c;
			h*=del;
			// Stops once a step changes h by a factor within EPS of 1.
			if(Math.abs(del-1.0)<EPS) break;
			
		}
			
		return h;		
	}

	public double betadist(double x, double alpha, double beta, double A, double B) throws Exception{
		
		// Rejecting A == B avoids division by zero below. For x = 5, A = 0 and B = 10, the
		// rescaled x is 0.5.
		if (alpha <= 0.0 || beta <= 0.0 || x < A || x > B || A == B)
			throw new Exception("#Num");
		x=(x-A)/(B-A);
		return incbeta(alpha,beta,x);
	}

    public String getDescription(){
        return "Returns the cumulative beta probability density function.";
    }
    
    public String getParamDescription(int paramNo){ 
        return paramDesc[paramNo];
    }
    
    public String getParmName(int paramType){
        return FuncParm.BETADIST[paramType];
    }
}
