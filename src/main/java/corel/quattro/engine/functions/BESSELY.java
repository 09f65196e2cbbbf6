/*
 * Evaluates the order-n Bessel function Y of the second kind for a spreadsheet call. Calc checks
 * that every argument is a Double and passes x and the truncated order to bessely. bessy0 and
 * bessy1 each use a rational polynomial below x = 8, adding a J(x)·ln(x) term. bessy0 takes J0
 * from the shared BESSELJ instance, and bessy1 takes J1 from its own bessj1. At 8 and above, both
 * switch to a sine/cosine amplitude form. bessely returns bessy0 directly for order 0 and
 * otherwise seeds an upward recurrence with both.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BESSELY implements Function
{
	int[] m_nParams = {2, 2};
	/**
	 * One BESSELJ is created per BESSELY and supplies only bessj0, used in bessy0.
	 */
	BESSELJ aBesselj = new BESSELJ();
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

		return new Double(bessely(param[0],(int)param[1]));
	}
	
	//Bessel function of the first kind, first order
	public double bessj1(double x){
		double ax,z;
	    double xx,y,ans,ans1,ans2; 
	  	
	    	double c1[] = {72362614232.0,-7895059235.0,2.4239685310000002E08,
	    			-2.9726114390000002E06,15704.482600000001,-30.16036606};
	    	double c2[] = {144725228442.0,2300535178.0,1.8583304740000002E07,
	    			99447.43394000002,376.99913970000006,1.0};
	    	double c3[] = {2.356194491,1.0,1.83105E-3,
	    			-3.516396496E-5,2.4575201740000003e-06,-2.4033701900000003e-07};
	    	double c4[] = {0.04687499995,-0.2002690873E-3,
	    			8.449199096000001e-06,-8.822898700000001e-07,
	    			0.105787412E-6,0.636619772};
	  	
	  	
	    	// The same computation as bessj1 in BESSELJ: odd in x through the factor x below 8 and
	    	// the sign flip at 8 and above.
	    	if((ax=Math.abs(x))<8.0){
	    		y = x * x;
	        ans1=x*(c1[0]+y*(c1[1]+y*(c1[2]+y*(c1[3]+y*(c1[4]+y*c1[5])))));
	    		ans2=c2[0]+y*(c2[1]+y*(c2[2]+y*(c2[3]+y*(c2[4]+y*(c2[5])))));
	    		ans=ans1/ans2;
	    	}
	    	else{
	    		z = 8.0/ax;
	    		y = z * z;
	    		xx = ax-c3[0];
	    		ans1=c3[1]+y*(c3[2]+y*(c3[3]+y*(c3[4]+y*c3[5])));
	    		ans2=c4[0]+y*(c4[1]+y*(c4[2]+y*(c4[3]+y*c4[4])));
	    		ans = Math.sqrt(c4[5]/ax) * (Math.cos(xx)*ans1-z*Math.sin(xx)*ans2);
	    		if (x < 0.0) 
	    			ans=-ans;
	    	}

	    	return ans;
	}
	
	public double bessy0(double x){
		double z;
		double xx,y,ans,ans1,ans2; 
		
		double c1[] = {-2957821389.0,7062834065.0,-512359803.6,
				1.0879881290000001E07,-86327.92757,228.46227330000002};
		double c2[] = {40076544269.0,7.452499648000001E08,7189466.438,
				47447.26470,226.10302440000007,1.0};
		double c3[] = {0.7853981640000001,1.0,-1.098628627E-3,2.7345104070000003e-05,
				-2.0733706390000007e-06,2.0938872109999999e-07};
		double c4[] = {-0.015624999950000003,0.1430488765E-3,-6.911147651000001e-06,
				7.621095160999999e-07,-9.34945152e-08,0.636619772};
		
		// The rational part is completed by c5·J0(x)·ln(x). c5 holds the same value as c4[5].
		double c5 = 0.636619772;
		// The split compares x itself rather than |x|.
		if(x < 8.0){
			y = x * x;
			ans1=c1[0]+y*(c1[1]+y*(c1[2]+y*(c1[3]+y*(c1[4]+y*c1[5]))));
			ans2=c2[0]+y*(c2[1]+y*(c2[2]+y*(c2[3]+y*(c2[4]+y*(c2[5])))));
			ans=ans1/ans2 + c5 * aBesselj.bessj0(x)*Math.log(x); 
		}
		else{
		    	z = 8.0/x;
		    	y = z * z;
		    	xx = x-c3[0];
		    	ans1=c3[1]+y*(c3[2]+y*(c3[3]+y*(c3[4]+y*c3[5])));
		    	ans2=c4[0]+y*(c4[1]+y*(c4[2]+y*(c4[3]+y*c4[4])));
		    	// Y swaps the roles of the functions used by J: sin weights the first series and
		    	// cos the second, joined by a plus.
		    	ans = Math.sqrt(c4[5]/x) * (Math.sin(xx)*ans1+z*Math.cos(xx)*ans2);
		}
		
		return ans;
	}
	
	public double bessy1(double x){
		double z;
	    double xx,y,ans,ans1,ans2; 
	  	
	    	double c1[] = {-4900604943000.0,1275274390000.0,
	    			-51534381390.0,734926455.1,-4237922.726,8511.937935};
	    	double c2[] = {24995805700000.0,424441966400.0,
	    			3733650367.0,22459040.02,102042.60500000001,354.9632885000001,1.0};
	    	double c4[] = {2.356194491,1.0,1.83105E-3,
	    			-3.516396496E-5,2.4575201740000003e-06,-2.4033701900000003e-07};
	    	double c5[] = {0.04687499995,-0.2002690873E-3,
	    			8.449199096000001e-06,-8.822898700000001e-07,
	    			0.105787412E-6,0.636619772};
	    	double c3 = 0.636619772;
	  	
	  	
	    	if(x < 8.0){
	    		y = x * x;
	        ans1=x*(c1[0]+y*(c1[1]+y*(c1[2]+y*(c1[3]+y*(c1[4]+y*c1[5])))));
	    		// The innermost +y stands for a final coefficient of 1, so this denominator has
	    		// degree six in y.
	    		ans2=c2[0]+y*(c2[1]+y*(c2[2]+y*(c2[3]+y*(c2[4]+y*(c2[5]+y)))));
	    		// Adds c3·(J1(x)·ln(x) − 1/x) to the rational part.
	    		ans=ans1/ans2 + c3*(bessj1(x)*Math.log(x)-1.0/x);
	    	}
	    	else{
	    		z = 8.0/x;
	    		y = z * z;
	    		xx = x-c4[0];
	    		// Here c4 holds the phase shift and the first series, and c5 holds the second
	    		// series and the amplitude constant, which differs from the array names in bessy0.
	    		ans1=c4[1]+y*(c4[2]+y*(c4[3]+y*(c4[4]+y*c4[5])));
	    		ans2=c5[0]+y*(c5[1]+y*(c5[2]+y*(c5[3]+y*c5[4])));
	    		ans = Math.sqrt(c5[5]/x) * (Math.sin(xx)*ans1+z*Math.cos(xx)*ans2);
	    	}
	    	return ans;
	}
		
	/**
	 * Upward recurrence Y_{j+1} = (2j/x)Y_j - Y_{j-1}, which is stable for Y; n of 0 returns Y0,
	 * and n of 1 or a negative n returns Y1.
	 */
	public double bessely(double x, int n) {
		double by,bym,byp,tox;
    	int j;

    	// Returns early because the code below always returns by, which starts as Y1.
    	if (n == 0)
    		return bessy0(x);
    	tox=2.0/x;
    	by=bessy1(x);
    	bym=bessy0(x);
    	// For n = 3, the pass j = 1 gives Y2 = (2/x)Y1 − Y0, and the pass j = 2 gives Y3 = (4/x)Y2
    	// − Y1.
    	for(j=1;j<n;j++){
        byp=j*tox*by-bym;
        bym=by;
        by=byp;
    	}
    	return by;
	}

    public String getDescription(){
        return "Calculates the Bessel function.";
    }
    
    public String getParamDescription(int paramNo){ 
        return paramDesc[paramNo];
    }
    
    public String getParmName(int paramType){
        return FuncParm.BESSELY[paramType];
    }
}
