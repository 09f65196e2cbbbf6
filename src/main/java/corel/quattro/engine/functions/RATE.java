/*
 * Solves for the per-period interest rate of an annuity by searching for a root. Calc reads three
 * to six arguments, and any not given, or given as OmitedType, keep their preset values (future
 * value 0, type 0, guess 0.1). It checks the payment-timing flag and hands the values to rate.
 * rate widens an interval from the guess and a near-zero rate until calcRate changes sign across
 * it, then bisects that interval. A NaN from rate becomes error 13 in Calc.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This Class returns the interest rate per period of an annuity.
 */
public class RATE implements Function {

    /**
     * Returned by GetNoParam; 3 and 6 match the three required inputs and the six described
     * parameters.
     */
    int [] m_nParams = {3,6};
    String paramDesc[] = {"is an integer representing the total number of payment periods.",
                          "is a number representing the payment you make per period.",
                          "is a number representing the present value.",
                          "is a number representing the future value.",
                          "is an integer (either 0 or 1) indicating the time payments are due.",
                          "is your estimate of the outcome."};
    

    public RATE() {
    }
    
    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params) {
        int iCount = params.size();
        // Sized six rather than iCount so that values for the optional arguments can be preset
        // before the copy loop.
        double [] dParam = new double[6];

        dParam[3] = 0.0;
        dParam[4] = 0.0;
        dParam[5] = 0.1;
        
        for (int i=0;i<iCount;i++)  {
            Object element = params.elementAt(i);

            if (element instanceof Double) {
                dParam[i] = ((Double)element).doubleValue();
            }
            else if (!(element instanceof OmitedType))
                return new CalcError(14); 
        }
       
        // Only type values in [0, 1] pass, so a fractional value such as 0.5 passes and the int
        // cast below truncates it to 0.
        if ((dParam[4] < 0) || (dParam[4] > 1))
            return new CalcError(14);
        
        double dResult = rate(dParam[0], dParam[1], dParam[2], dParam[3], (int)dParam[4], dParam[5]);
        if (Double.isNaN(dResult))
            return new CalcError(13);
        return new Double(dResult);
                    
    }
    
    //
    //Calculate rate
    //
    private double rate(double nper, double pmt, double pv,
                        double fv, int type, double guess)
    {
        // A guess below 0.01, including zero or a negative guess, starts at 0.01. x1 is a tiny
        // positive rate that serves as the other end of the search interval.
        double x0 = guess >= 0.01 ? guess : 0.01;
        double y0 = calcRate(x0,nper,pmt,pv,fv,type);
        double x1 = 1.0000000000000002e-06;
        double y1 = calcRate(x1,nper,pmt,pv,fv,type);
        int iMaxIterate = 40;

        for (int i = 0; i <= 20; i++) {
            // A negative product means y0 and y1 have opposite signs, so a root lies between x0
            // and x1.
            if( y0 * y1 < 0 ) {
                double rate;
                double x_new;
                // rate starts at whichever end has the negative residual, and x_new is the signed
                // width pointing toward the other end.
                if (y1 < 0.0) {
                    rate = x1; 
                    x_new = x0 - x1; 
                }
                else {
                    rate = x0; 
                    x_new = x1 - x0; 
                }

                // bisect the bracketing interval
                for (int j = 1; j <= iMaxIterate; j++) {
                    // Each pass halves the offset. The midpoint replaces rate only when its
                    // residual is not positive, so rate stays on the negative side of the root. If
                    // 40 halvings pass without meeting the stop test, control falls back to the
                    // widening step.
                    x_new = x_new * 0.5;
                    double x_mid = rate + x_new;
                    double f = calcRate(x_mid,nper,pmt,pv,fv,type);

                    if( f <= 0.0)
                        rate = x_mid;

                    if( Math.abs(x_new) < 1.0e-12 || f == 0.0 ) {
                        return rate;
                    }
                }
            }

            // widen the interval on the side with the smaller residual
            if( Math.abs(y1) < Math.abs(y0) ) {
                x1 += 1.6*(x1-x0);
                y1 = calcRate(x1,nper,pmt,pv,fv,type);
            }
            else {
                x0 += 1.6*(x0-x1);
                y0 = calcRate(x0,nper,pmt,pv,fv,type);
            }
        }

        // If no bracket or convergence is found, NaN is returned and Calc reports a CalcError.
        return  Double.NaN;
    }
    private double calcRate(double rate, double nper, double pmt, double pv, double fv, int due)
    {
     	// Residual of the annuity equation multiplied through by rate, which is zero at the wanted
     	// rate. For example nper 2, pmt -1, pv 1.9, fv 0, type 0 at r = 0.05 gives growth 1.1025,
     	// then 1.9 * 1.1025 * 0.05 = 0.1047375 plus -1 * 0.1025, for a residual of 0.0022375.
     	double  growth = Math.pow(1.0 + rate, nper);
        return pv * growth * rate + pmt * (1.0 + rate * due) * (growth - 1.0) + rate * fv;
    }    

    public String getDescription() {
        return "Returns the interest rate per period of an annuity.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.RATE[i];	
    }
}
