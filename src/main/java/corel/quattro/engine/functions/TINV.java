/*
 * Finds the t value whose probability, computed through BETADIST.incbeta, equals a given
 * probability. Calc needs two numbers and turns any exception from tinv into error 13. tinv first
 * widens the interval [0,1] until the function changes sign. It then runs a Brent-style search
 * that mixes bisection with secant and inverse-quadratic steps, each phase capped at 100
 * iterations.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TINV implements Function{ 
	int []  m_nParams =new int [] {2,2};
	BETADIST aBetadist = new BETADIST();
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		int size = contents.size();
		
		double[] dd = new double[size];
		
		for ( int i = 0  ; i < size ; i++)
		{
			Object o = contents.elementAt(i);
			if (o instanceof Double) 
			{
				dd[i] = ((Double)o).doubleValue();  
			}
			else
				return new CalcError(14);
		}
		double rst = 0;
		try {
			rst = tinv(dd[0],dd[1]);
		} catch (Exception e) {
			return new CalcError(13);
		}
		
		return new Double(rst);   
	}
	  
	public double tinv(double prob, double ndegf) throws Exception 
	{ 
		// Degrees of freedom below 1 or a probability outside 0..1 throw before any search begins.
		if (ndegf < 1 || prob < 0 || prob > 1 )  throw new Exception("#Num");
		
		double a, b, c, fa, fb, fc, xml,  p, q, r, s, tol;
		double d = 0.0, e = 0.0;
		a = 0.0; b = 1.0;
		fa = aBetadist.incbeta(ndegf, 0.5, ndegf/(ndegf+a*a)) - prob;
		fb = aBetadist.incbeta(0.5*ndegf, 0.5, ndegf/(ndegf+b*b)) - prob;
		int i;
		// widen the interval until the root is bracketed
		for (i = 1; i <= 1E2; i++) 
		{
			if (fa*fb < 0.0) break;
			// Each pass pushes out the endpoint whose value is nearer zero by 1.6 times the
			// current width; from [0,1], moving b gives 2.6 and moving a gives -1.6.
			if (Math.abs(fa) < Math.abs(fb)) 
			{
				a += 1.6*(a-b);
				fa = aBetadist.incbeta(ndegf, 0.5, ndegf/(ndegf+a*a)) - prob;
			}
			else
			{
				b += 1.6*(b-a);
				fb = aBetadist.incbeta(0.5*ndegf, 0.5, ndegf/(ndegf+b*b)) - prob;
			}
	    }  
		if (i > 100) throw new Exception("#Num"); // didn't converge
		// c starts at b and is reset to a whenever f(b) and f(c) share a sign, so b and c keep
		// bracketing the root.
		c = b; fc = fb;

		for (i = 1; i <= 1E2; i++) 
		{
			if ((fb > 0.0 && fc > 0.0) || (fb < 0.0 && fc < 0.0)) 
			{
				c = a;
				fc = fa;
				d = e = b - a;
			} // exchange b,c to make | f(b)| < | f(c) |
			if (Math.abs(fc) < Math.abs(fb)) 
			{
				a = b;
				b = c;
				c = a;
				fa = fb;
				fb = fc;
				fc = fa; 
			}                // Tolerance for convergence
			// For b = 2 the tolerance is 1.2e-6 + 5e-8 = 1.25e-6; near b = 0 only the constant
			// term remains.
			tol = 6e-07*Math.abs(b) + 5.000000000000001e-08;
			xml = (c-b)*0.5;
			if (Math.abs(xml) <= tol || fb == 0.0) 
			{
				break;
			}                // f(b) = 0 or tolerance is met
		    // bisection increment
		    if (Math.abs(e) < tol || Math.abs(fa) <= Math.abs(fb)) 
		    {
			    d = e = xml; 
		    }     
		    else                      // interpolation
		    {
				if (a == c)           // linear interpolation
				{  
					s = fb/fa;        
					p= 2.0*xml*s;
					q= 1 - s;
				}
				else
				{ // inverse quadratic
					q = fa/fc; r = fb/fc;
					s = fb/fa;
					p = s*(2.0*xml*q*(q-r)-(b-a)*(r-1.0));
					q = (q-1.0)*(r-1.0)*(s-1.0);
				}
				if (p > 0.0) q = -q; // heading the right way
				// From here p is non-negative and q carries the sign; the test below compares 2p
				// with the smaller of 3·xml·q − |tol·q| and |e·q|.
				p = Math.abs(p);
				// accept the interpolation if its step is small enough
				if (2.0*p < (3.0*xml*q-Math.abs(tol*q)<Math.abs(e*q) 
					? 3.0*xml*q-Math.abs(tol*q): Math.abs(e*q))) 
				{
					e = d;           // use interpolation
					d = p/q;
				}                  
				else
				{
					d = e = xml;     // use bisection
				}
			}
			// a keeps the previous best point; a step smaller than tol is raised to tol in the
			// direction of c, so b always moves.
			a = b; fa = fb;
			if (Math.abs(d) > tol)   // adjust step size
			{
				b += d ;
			}
			else
			{
				b += ((xml > 0.0) ? Math.abs(tol) : -Math.abs(tol));
			}
			fb = aBetadist.incbeta(0.5*ndegf, 0.5, ndegf/(ndegf+b*b)) - prob;
		}   // main Brent's root loop
		// Using all 100 refinement steps without meeting the tolerance throws, which Calc reports
		// as error 13.
		if (i > 100) throw new Exception("#Num");
		return b;
	}

	public String getDescription(){
		return "Returns the inverse of the student's T-distribution with df.";
	}

	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index) {
		return FuncParm.TINV[index];
	}


	 
}
