/*
 * Evaluates the order-n Bessel function J of the first kind for a spreadsheet call. Calc turns
 * each argument into a double, answering any non-Double with a CalcError, and passes the first as
 * x and the truncated second as the order to besselj. besselj either climbs upward from bessj0 and
 * bessj1 when |x| exceeds n, or runs a rescaled downward recurrence normalized by a sum of even
 * orders. bessj0 and bessj1 use a rational polynomial below |x| = 8 and a cosine/sine amplitude
 * form at or above it.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BESSELJ implements Function {
	
	/**
	 * ACC sets how far above n the downward recurrence starts, and BIGNO and BIGNI are the
	 * overflow threshold and the rescale factor used there.
	 */
	double ACC = 40.0,BIGNO = 1.0e10,BIGNI = 1.0000000000000002e-10;
	/**
	 * Gives the minimum and maximum argument counts, so the call takes exactly two.
	 */
	int[] m_nParams = {2, 2};
	String[] paramDesc = {"is a real number.","is an integer."};

    public int[] GetNoParam()   {
        return this.m_nParams;
    }

    public Object Calc(Vector _Params)  {
        int Count;
        Object Params;
        double param[];

        Count = _Params.size();
        param = new double[Count];

        for (int i = 0; i < Count; i++) {
            Params = _Params.elementAt(i);
            if (! (Params instanceof Double))
                return new CalcError(14);

            param[i] = ((Double)Params).doubleValue();
        }
        // The order is truncated by the cast, so 2.9 becomes order 2.
        return new Double(besselj(param[0], (int)param[1]));
    }   
    
    public double bessj0(double x){	
    	double ax,z;
    	double xx,y,ans,ans1,ans2; 
  	
    	double c1[] = {57568490574.0,-13362590354.0,651619640.7,
    			-11214424.18,77392.33017000002,-184.9052456};
    	double c2[] = {57568490411.0,1029532985.0,9494680.718,
    			59272.648530000006,267.85327120000005,1.0};
    	double c3[] = {0.7853981640000001,1.0,-1.098628627E-3,2.7345104070000003e-05,
    			-2.0733706390000007e-06,2.0938872109999999e-07};
    	double c4[] = {-0.015624999950000003,0.1430488765E-3,-6.911147651000001e-06,
    			7.621095160999999e-07,9.34935152e-08,0.636619772};
  	
  	
    	// Below 8 the result is a ratio of two polynomials in y = x², which makes J0 even in x.
    	if((ax=Math.abs(x))<8.0){
    		y = x * x;
        ans1=c1[0]+y*(c1[1]+y*(c1[2]+y*(c1[3]+y*(c1[4]+y*c1[5]))));
    		ans2=c2[0]+y*(c2[1]+y*(c2[2]+y*(c2[3]+y*(c2[4]+y*(c2[5])))));
    		ans=ans1/ans2;
    	}
    	else{
    		// At 8 and above, z = 8/|x| feeds two series in z², which are weighted by cos and sin
    		// of the shifted phase and scaled by sqrt(c4[5]/|x|).
    		z = 8.0/ax;
    		y = z * z;
    		xx = ax-c3[0];
    		ans1=c3[1]+y*(c3[2]+y*(c3[3]+y*(c3[4]+y*c3[5])));
    		ans2=c4[0]+y*(c4[1]+y*(c4[2]+y*(c4[3]-y*c4[4])));
    		ans = Math.sqrt(c4[5]/ax) * (Math.cos(xx)*ans1-z*Math.sin(xx)*ans2);
    	}
    	return ans;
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
	  	
	  	
	    	if((ax=Math.abs(x))<8.0){
	    		y = x * x;
	        // The extra factor x makes this branch odd in x, while the large branch restores
	        // oddness by negating for x < 0.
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
	
    public double besselj(double x, int n) {
    	double ax,bj,bjm,bjp,sum,tox;
    	double ans = 0.0; 
    	int j, jsum, m;
    	
    	// x = 0 returns 1 for n = 0 and 0 for every other order.
    	if((ax=Math.abs(x)) == 0.0)
    		return n==0 ? 1.0 : 0.0;
    	else if (ax>(double)n){
    		// upward recurrence from J0 and J1
    		tox = 2.0/ax;
    		// The recurrence runs on |x|; odd orders have their sign put back at the end.
    		bjm=bessj0(ax);
    		bj=bessj1(ax);
    		// Applies J(j+1) = (2j/|x|)J(j) − J(j−1). For n = 2 the only pass gives J2 = (2/|x|)J1
    		// − J0, and for n of 1 or less nothing runs. A negative n also lands in this branch,
    		// because |x| > 0 exceeds it, and returns J1.
    		for(j=1;j<n;j++){
    			bjp = j*tox*bj-bjm;
    			bjm = bj;
    			bj = bjp;
    		}
    		ans = n==0 ? bjm : bj;
    	}else{
    		// downward recurrence, rescaled to avoid overflow and normalized by the sum
    		tox=2.0/ax;
    		// The start order is even and lies above n. For n = 2 it is 2 + (int)sqrt(80) = 2 + 8
    		// = 10, halved and doubled, giving m = 10.
    		m=2*((n+(int)Math.sqrt(ACC*n))/2);
    		jsum=0;
    		bjp=ans=sum=0.0;
    		// The seed value is arbitrary because every value is divided by the normalizing sum at
    		// the end.
    		bj=1.0;
    		for(j=m;j>0;j--){
    			bjm=j*tox*bj-bjp;
    			bjp = bj;
    			bj = bjm;
    			// All running values are scaled together, so their ratios, and therefore the final
    			// quotient, stay the same.
    			if (Math.abs(bj)>BIGNO){
    				bj *= BIGNI;
    				bjp *= BIGNI;
    				ans *= BIGNI;
    				sum *= BIGNI;
    			}
    			if (jsum !=0 ) sum += bj;
    			// jsum toggles so that only odd j add bj, which then holds order j−1. This
    			// accumulates J0 + J2 + … + J(m−2).
    			jsum= (jsum !=0)?0:1;
    			// In pass j, bjp holds the value of order j, so this captures the unnormalized
    			// J(n).
    			if(j==n)    ans=bjp;
    		}
    		// 2·sum − J0 forms J0 + 2(J2 + J4 + …), which equals 1 for true Bessel values, so
    		// dividing by it normalizes the result.
    		sum=2.0*sum-bj;
    		ans /= sum;
    	}

    	return x < 0.0 && (n & 1) != 0 ? -ans : ans;
    }	
    
    public String getDescription(){
        return "Returns the Bessel function.";
    }
    
    public String getParamDescription(int paramNo){ 
        // paramNo must be 0 or 1.
        return paramDesc[paramNo];
    }
    
    public String getParmName(int paramType){
        return FuncParm.BESSELJ[paramType];
    }
}
