/*
 * Inverts the F distribution numerically: finv searches for the b at which the same
 * incomplete-beta expression that FDIST uses equals the probability x. It first widens an interval
 * from [0, 1] until the function changes sign, then refines inside it with a Brent-style root
 * finder. If either stage runs MAXIT iterations without finishing, it throws, and Calc reports
 * error code 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FINV implements Function {

	int MAXIT = 100;
	double GOLD = 1.6, EPS = 3.0e-7;
	int[] m_nParams = {3, 3};
	BETADIST betadist = new BETADIST();
	String paramDesc [] = {"is a non-negative real number.","is a non-negative real number.","is a non-negative real number"};


	public int[] GetNoParam() {

		return m_nParams;

	}

	public Object Calc(Vector v) {

		int size = v.size();
		double d[] = new double[size];
		Object tt;
		
		for(int i=0;i<size;i++){
			tt = v.elementAt(i);
			if (!(tt instanceof Double)) {
				return new CalcError(14);
			}
			else {
				d[i] = ((Double) tt).doubleValue();
			}
		}
		
		try{
		
			return new Double(finv(d[0], (int) d[1], (int) d[2]));
		
		}catch (Exception e){
			
			return new CalcError(13);
		
		}
		
	}

	public double finv(double x, int n, int m) throws Exception{
	
		int iter, itermore;
		double bl, b, fa, c, fc, fbl;
		
		if( (x < 0) || (x > 1) || (n < 1) || (n > 1E10) || (m < 1) || (m > 1E10))
			throw new Exception("#Num");	

		// Expand the interval until the root is bracketed
		bl = 0;
		b = 1;
		fbl = betadist.incbeta((0.5)*m, (0.5)*n, m / (m + n * bl)) - x;
		fa = betadist.incbeta((0.5)*m, (0.5)*n, m / (m + n * b)) - x;
		for(iter = 1; iter <= MAXIT; iter++){
		
			if(fbl * fa < 0){
			
				break;
			
			}else{
			
				if(Math.abs(fbl) < Math.abs(fa)){
				
					// The end with the smaller residual is pushed outward by 1.6 times the
					// interval width; from [0, 1], moving b instead gives b = 1 + 1.6 = 2.6.
					bl += GOLD * (bl - b);
					fbl = betadist.incbeta((0.5)*m, (0.5)*n, m / (m + n * bl)) - x;
				
				}else{
				
					b += GOLD * (b - bl);
					fa = betadist.incbeta((0.5)*m, (0.5)*n, m / (m + n * b)) - x;
				
				}
				
			}
			
		
		}
		
		if(iter > MAXIT)
			throw new Exception("#Num");
			
		// Brent's method on the bracketed interval
		double d = 0, ee = 0, min1, min2;
		double tol1, xm, s, p, q, r;
		
		c = b;
		fc = fa;
		for(itermore = 1; itermore <=MAXIT; itermore++){
		
			// c must keep the sign opposite to b's; when it does not, c is reset to the previous
			// point bl and both step records restart at the full width.
			if((fa > 0 && fc > 0) || (fa < 0 && fc < 0)){
			
				c = bl;
				fc = fbl;
				ee = d = b - bl;
			
			}
			// Swapping keeps b as the point with the smallest residual, so b is the estimate that
			// is finally returned.
			if(Math.abs(fc) < Math.abs(fa)){
			
				bl = b;
				b = c;
				c = bl;
				fbl = fa;
				fa = fc;
				fc = fbl;
			
			}
			tol1 = 2.0 * EPS * Math.abs(b) + 0.5 * 1.0E-7;
			xm = 0.5 * (c - b);
			if(Math.abs(xm) <= tol1 || fa == 0.0)
				break;
			// Interpolation is tried only when the step before last was not tiny and the residual
			// is shrinking; otherwise it bisects toward c with d = xm.
			if(Math.abs(ee) >= tol1 && Math.abs(fbl) > Math.abs(fa)){
			
				s = fa / fbl;
				if(bl == c){
				
					p = 2.0 * xm * s;
					q = 1.0 - s;
				
				}
				else{
				
					q = fbl / fc;
					r = fa / fc;
					p = s * (2.0 * xm * q * (q - r) - (b - bl) * (r - 1.0));
					q = (q - 1.0) * (r - 1.0) * (s - 1.0);
				
				}
				if(p > 0)
					q = -q;
				p = Math.abs(p);
				min1 = 3.0 * xm * q - Math.abs(tol1 * q);
				min2 = Math.abs(ee * q);
				// The interpolated step is kept only if it stays inside the interval and is under
				// half the step before last; otherwise bisection is used.
				if(2.0 * p < (min1 < min2 ? min1 : min2)){
				
					ee = d;
					d = p / q;
				
				}else{
				
					d = xm;
					ee = d;
				
				}
			
			}else{
			
				d = xm;
				ee = d;
			
			}
			bl = b;
			fbl = fa;
			if(Math.abs(d) > tol1){
			
				b += d;
			
			}else{
			
				b += xm > 0 ? Math.abs(tol1) : -Math.abs(tol1);
			
			}
			fa = betadist.incbeta((0.5)*m, (0.5)*n, m / (m + n * b)) - x;
		
		}
		
		if(itermore > MAXIT)
			throw new Exception("#Num");

		return b;

	}

	public String getDescription() {

		return "Returns the inverse of the F distribution, such that if p=FDIST(x, df1, df2), then FINV(p, df1, df2)=x.";

	}

	public String getParamDescription(int i) {

		return paramDesc[i];

	}

	public String getParmName(int i) {

		return FuncParm.FINV[i];

	}	

}
