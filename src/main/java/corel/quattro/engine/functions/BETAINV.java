/*
 * Inverts the cumulative beta distribution numerically and supplies the incomplete gamma and
 * normal routines that the chi-squared functions reuse. Calc reads three to five numbers and
 * betainv checks them. statisticInverse then finds where the distribution picked through
 * statisticFcns reaches the target probability: it widens a bracket until the residual changes
 * sign, then refines it with Brent's method. The root is finally mapped from [0, 1] onto [A, B].
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BETAINV implements Function {
	double EPS = 1.0000000000000002E-007D;
	/**
	 * Shared cap on series terms, continued-fraction steps, bracket widenings and Brent
	 * iterations.
	 */
	int MAXIT = 100;
	double GOLD = 1.6D; // factor for widening the bracket around the root

	int m_nParams[] = {3, 5};
	String[] paramDesc = {	"is a non-negative real number.",
							"is a positive real number.",
    						"is a positive real number.",
							"is a real number.",
  							"is a real number."
						 };

	public BETAINV(){}

	/**
	 * GetNoParam: Get the function parameter number and range.
	 * @param: none.
	 * @return: a int Array of the min and max number of parameters.
	 */
	public int[] GetNoParam(){
		
		return m_nParams;	
	}
    /**
     * Regularized lower incomplete gamma P(a, x) by power series. Each term is the last one times
     * x/(a+n), and summing stops once a term falls below EPS of the sum, which is then scaled by
     * e^-x x^a / Gamma(a). Gives 0 for x = 0, or if MAXIT terms pass without meeting the test.
     */
    public double gser(double a, double x) {
        double gammln = (new GAMMALN()).gammaln(a);
        
        if (x == 0.0D) 
			return 0.0D;

		double sum=1.0/a;
        double del = sum;
        double ap = a;
        for (int i = 1; i <= MAXIT; i++) {
            ap++;
            del *= x / ap;
            sum += del;
            if (Math.abs(del) < Math.abs(sum) * EPS)
				return sum *Math.exp(-x + a*Math.log(x) - gammln);
        }
        return 0.0D;
    }

    /**
     * Upper incomplete gamma Q(a, x) by continued fraction in Lentz style: h multiplies in factors
     * del until one is within EPS of 1.
     */
    public double gcf(double a, double x) {
        double gammln = (new GAMMALN()).gammaln(a);

		double b = (x + 1.0D) - a;
        double c = 7.1362384635297999E+044D;
        double d = 1.0D / b;
        double h = d;
        for (int i = 1; i <= MAXIT; i++) {
            double an = -i * (i - a);
            b += 2.0D;
            d = an * d + b;

            // Tiny floors keep the reciprocals finite.
            if (Math.abs(d) < 1.4012984643248171E-045D) d = 1.4012984643248171E-045D;
            
            c = b + an / c;
            
            if (Math.abs(c) < 1.4012984643248171E-045D)	c = 1.4012984643248171E-045D;
            
            d = 1.0D / d;
            double del = d * c;
            h *= del;
            if (Math.abs(del - 1.0D) < EPS) break;
        }
        return Math.exp(-x + a * Math.log(x) - gammln) * h;
    }

    /**
     * Uses the series below x = a+1, where it converges fast, and one minus the fraction
     * otherwise; gammq mirrors this.
     */
    public double gammp(double a, double x) {
        if (x < (a + 1.0)) return gser(a, x);
        else return 1.0D - gcf(a, x);
    }

    public double gammq(double a, double x) {
        if (x < (a + 1.0D)) return 1.0D - gser(a, x);
        else return gcf(a, x);
    }

    /**
     * Phi(z) = 0.5 + 0.5*sign(z)*P(0.5, z^2/2), so z = 1 gives about 0.8413.
     */
    public double gaussian(double mean, double std, double x) {
        double z = (x - mean) / std;
		double scaleVal;
		if(z < 0.0D)
			scaleVal = -gammp(0.5D, (z * z) * 0.5D);
		else
			scaleVal = gammp(0.5D, (z * z) * 0.5D);
        return scaleVal * 0.5D + 0.5D;
    }

    /**
     * Method 0 is the incomplete beta, 1 and 2 are P and Q with b unused, and 3 is the normal CDF
     * with mean a and deviation b; any other method gives 0.
     */
    public double statisticFcns(double a, double b, double x, int method) {
        BETADIST aBetadist = new BETADIST();
        double ret = 0.0D;
	
        switch (method) {
        	case 0:
            	ret = aBetadist.incbeta(a, b, x);
    			
				break;

        	case 1:
            	ret = gammp(a, x);
				break;

        	case 2:
            	ret = gammq(a, x);
				break;

        	case 3:
            	ret = gaussian(a, b, x);
				break;
			default:
				break;
        }
        return ret;
    }

    // Brackets the root, then refines it with Brent's method.
    public double statisticInverse(double a, double b, double c, double d, double p, int method) {
        // Solves statisticFcns(a, b, x*d)*c = p for x and returns x unscaled. k/l and j/m are the
        // ends and their residuals, starting at 0 and 1; i/h is the contrapoint, and e and f are
        // the last two steps.
        double e = 0.0D;
        double f = 0.0D;
        double h = 0.0D;
        double i = 0.0D;
        double j = 1.0D;
        double k = 0.0D;
        double l = statisticFcns(a, b, k * d, method) * c - p;
        double m = statisticFcns(a, b, j * d, method) * c - p;
            
		int widening;

        // Pushes the end with the smaller residual outward by GOLD times the width until the signs
        // differ; after MAXIT tries, 0 is returned.
        for (widening = 1; widening <= MAXIT && !(l * m < 0.0D); widening++) {
            if (Math.abs(l) < Math.abs(m)) {
                k += GOLD * (k - j);
                l = statisticFcns(a, b, k * d, method) * c - p;
            } else {
                j += GOLD * (j - k);
                m = statisticFcns(a, b, j * d, method) * c - p;
            }
        }

        if (widening > MAXIT) return 0.0D;
        i = j;
        h = m;

        for (int iter = 1; iter <= MAXIT; iter++)
        {
            // If j and i share a sign, k becomes the contrapoint so the root stays between j and
            // i.
            if ((m > 0.0D) && (h > 0.0D) || (m < 0.0D && h < 0.0D)) {
                i = k;
                h = l;
                f = e = j - k;
            }

            // Keeps j as the end with the smaller residual.
            if (Math.abs(h) < Math.abs(m)) {
                k = j;
                j = i;
                i = k;
                l = m;
                m = h;
                h = l;
            }

            double tol = 5.0000000000000007E-008D + EPS * 2D * Math.abs(j);
            double halfInterval = 0.5D * (i - j);
            if (Math.abs(halfInterval) <= tol || m == 0.0D) return j;
            
            double o2, p2, q2;
            double p3 = 0.0D, q3 = 0.0D;
            
			// Uses the secant when k equals i and inverse quadratic interpolation otherwise. The
			// step is kept only if it stays well inside the bracket and is under half the earlier
			// step; otherwise it bisects.
			if (Math.abs(f) >= tol && Math.abs(l) > Math.abs(m)){
				
                o2 = m / l;
                if (k == i) {
                    p3 = 2D * halfInterval * o2;
                    q3 = 1.0D - o2;
                } else {
                    q2 = l / h;
                    p2 = m / h;
					p3 = o2 * (2D * halfInterval * q2 * (q2 - p2) - (j - k) * (p2 - 1.0D));
                    q3 = (q2 - 1.0D) * (p2 - 1.0D) * (o2 - 1.0D);
                }
                if (p3 > 0.0D) q3 = -q3;
                p3 = Math.abs(p3);
                double min1 = 3D * halfInterval * q3 - Math.abs(tol * q3);
                double min2 = Math.abs(f * q3);
				double a1 = min1 < min2 ? min1 : min2;	
                if (2D * p3 < a1) {
                    f = e;
                    e = p3 / q3;
                } else {
                    f = halfInterval;
                    e = f;
                }
            } else {
                f = halfInterval;
                e = f;
            }
            k = j;
            l = m;
            // Steps under tol become tol toward the contrapoint; after MAXIT iterations, 0 is
            // returned.
            if (Math.abs(e) > tol) j += e;
            else{
				j += halfInterval > 0.0D ? Math.abs(tol) : -Math.abs(tol);
			}
            m = statisticFcns(a, b, j * d, method) * c - p;
        }
        return 0.0D;
    }

    /**
     * Needs positive shapes and p in (0, 1]; a root of 0.5 with A = 2 and B = 6 gives 4.
     */
    public double betainv(double probability, double arg1, double arg2, double arg3, double arg4) throws Exception {
		if (arg1 <= 0.0D || arg2 <= 0.0D || probability <= 0.0D || probability > 1.0D)
		   	throw new Exception("#Num");
		
		return arg3 + statisticInverse(arg1, arg2, 1.0D, 1.0D, probability, 0) * (arg4 - arg3);
	}

	public Object Calc(Vector evaluationStack) {
		int numofArguments = evaluationStack.size();
		double [] arguments = new double[5];
		// Omitted bounds default to [0, 1].
		arguments[3] = 0.0D;
		arguments[4] = 1.0D;

		Object parameter;

		for(int i = 0; i < numofArguments; i++){
			parameter = evaluationStack.elementAt(i);
			if (parameter instanceof Double)
				arguments[i] = ((Double) parameter).doubleValue();
			else{
				// Omitting one of the first three, or passing any non-number, gives error 14; a
				// failed check gives 13.
				if(parameter instanceof OmitedType){
					if(i <= 2)
						return new CalcError(14);
					else
						arguments[i] = (i == 3)?0.0D:1.0D;
				}
				else
					return new CalcError(14);
			}
		}
		//Calculate the BETAINV function....
		try {
			return new Double(betainv(arguments[0], arguments[1],arguments[2], arguments[3], arguments[4]));
		} catch (Exception ex){
			return new CalcError(13);
		}
	}

	public String getDescription(){
		return "Calculates the inverse value of the cumulative beta probability density function such that if p=BETADIST(x, alpha, beta ,A, B), then x=BETAINV(p, alpha, beta ,A, B).";
	}

	public String getParamDescription(int numofParam){
		return paramDesc[numofParam];
	}

	public String getParmName(int numofParam) {
		return FuncParm.BETAINV[numofParam];	
	}	
}
