/*
 * Evaluates the modified Bessel function K of order n for a spreadsheet call. Calc checks that
 * every argument is a Double and passes x and the truncated order to besselk. besselk seeds an
 * upward recurrence with bessk0 and bessk1. For x ≤ 2 these combine a logarithm times an I-type
 * value with a polynomial in x²/4: bessk0 calls bessi0 on a new BESSELI, and bessk1 uses the local
 * bessi1. For x > 2 they use exp(−x)/sqrt(x) times a polynomial in 2/x.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BESSELK implements Function  {
	int[] m_nParams = {2, 2};
	String[] paramDesc = {"is a real number.","is an integer."};

	public int[] GetNoParam()
	{
		return this.m_nParams;
	}

	public Object Calc(Vector _Params)
	{
		int Count;
		Object Params;
		double param[];
		Count = _Params.size();
		param = new double[Count];

		//create parameter and check
		for (int i = 0; i < Count; i++)
		{
			Params = _Params.elementAt(i);
			if (!(Params instanceof Double))
				return new CalcError(14);
			param[i] = ((Double)Params).doubleValue();
		}
		// The order is truncated by the cast before the recurrence uses it as a loop bound.
		return new Double(besselk(param[0],(int)param[1]));
	}

	public double bessi1(double x){
		double ax,ans;
		double y;


		double p1[] = {0.5,0.87890594,0.51498869,0.15084934,
				0.2658733E-1,0.301532E-2,0.32411E-3};
		double p2[] = {0.2282967E-1,-0.028953120000000002,0.1787654E-1,
				0.420059E-2,0.39894228,-0.039880240000000004,-0.0036018000000000005,
				0.163801E-2,-0.1031555E-1};


		// Below 3.75 the result is |x| times a polynomial in (x/3.75)². At 3.75 and above it is
		// exp(|x|)/sqrt(|x|) times a polynomial in 3.75/|x|, and the sign applied at the return
		// makes the function odd.
		if ((ax=Math.abs(x)) < 3.75){
			y=x/3.75;
			y = y * y;
			ans = ax*(p1[0]+y*(p1[1]+y*(p1[2]+y*(p1[3]+y*(p1[4]+y*(p1[5]+y*p1[6]))))));
		}else{
		    y=3.75/ax;
		    // The higher-order coefficients are nested first, and their value becomes the
		    // innermost term of the next line, forming one long polynomial.
		    ans = (p2[0]+y*(p2[1]+y*(p2[2]-y*p2[3])));
		    ans = (p2[4]+y*(p2[5]+y*(p2[6]+y*(p2[7]+y*(p2[8]+y*ans)))));
		    ans=(Math.exp(ax)/Math.sqrt(ax))*ans;
		}
	    return ((x < 0.0)? -ans : ans);
	}
	
	public double  bessk0(double x){
		double ans;
		double y;
		
		// A new BESSELI is created on each call, only to supply bessi0.
		BESSELI besseli = new BESSELI();
		
		double p1[] = {4.0,2.0,-0.57721566,0.4227842,0.23069756,
				0.03488590,0.00262698,0.00010750,7.400000000000001e-06};
		double p2[] = {1.25331414,-0.07832358,0.02189568,
				-0.01062446,0.0058787200000000005,-0.00251540,0.00053208};
		
		if (x <= 2.0){
			y=x*x/p1[0];
			// Subtracts ln(x/2)·I0(x) and adds a polynomial in y = x²/4, since p1[0] and p1[1]
			// hold the divisors 4 and 2.
			ans=(-Math.log(x/p1[1])*besseli.bessi0(x) 
					+ (p1[2]+y*(p1[3]+y*(p1[4]+y*(p1[5]+y*(p1[6]+y*(p1[7]+y*p1[8]))))))); 
		}else{
		    y = 2.0/x;
		    ans=(Math.exp(-x)/Math.sqrt(x)*(p2[0]+y*(p2[1]+y*(p2[2]
		    		+y*(p2[3]+y*(p2[4]+y*(p2[5]+y*p2[6])))))));
		}
		
		return ans;
	}
		
	// Modified Bessel function, second kind, order 1
	public double bessk1(double x){
		double ans;
		double y;
	    double p1[] = {4.0,2.0,1.0,1.0,0.15443144,-0.67278579,
	    		-0.18156897,-0.01919402,-0.00110404,-0.00004686};
	    double p2[] = {1.25331414,0.23498619,-0.036556200000000004,0.015042680000000001,
	    		-0.07803530E-1,0.0032561400000000002,-0.68245E-3};
	    
	    if (x <= 2.0){
	    	y = x*x/p1[0];
	    	// Unlike K0, this adds the log term and adds a 1/x-scaled polynomial, which dominates
	    	// as x approaches 0.
	    	ans=(Math.log(x/p1[1])*bessi1(x) 
	    			+ (p1[2]/x)*(p1[3]+y*(p1[4]
	    					+y*(p1[5]+y*(p1[6]+y*(p1[7]+y*(p1[8]+y*p1[9]))))))); 
	    }else{
	    	y=2.0/x;
	    	ans=(Math.exp(-x)/Math.sqrt(x)*(p2[0]+y*(p2[1]+y*(p2[2]
	    			+y*(p2[3]+y*(p2[4]+y*(p2[5]+y*p2[6])))))));
	    }
		
		return ans;
	}
	
	/**
	 * Upward recurrence K_{j+1} = K_{j-1} + (2j/x)K_j starting from K0 and K1; n of 0 returns K0
	 * and any other n of 1 or less returns K1.
	 */
	public double besselk(double x, int n){
		double bjm,bj,bjp,tox;
		int j;
		tox=2.0/x;
		bjm=bessk0(x);
		bj=bessk1(x);
		// Applies K(j+1) = K(j−1) + (2j/x)K(j). For n = 3 the passes give K2 = K0 + (2/x)K1, then
		// K3 = K1 + (4/x)K2.
		for(j=1;j<n;j++){
			bjp=bjm+j*tox*bj;
			bjm=bj;
			bj=bjp;
		}
		return (n == 0) ? bjm : bj;
	}
	
    public String getDescription(){
        return "Returns the modified Bessel function.";
    }
    
    public String getParamDescription(int paramNo){ 
        return paramDesc[paramNo];
    }
    
    public String getParmName(int paramType){
        return FuncParm.BESSELK[paramType];
    }
}
