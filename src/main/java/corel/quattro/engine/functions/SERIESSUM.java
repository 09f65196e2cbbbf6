/*
 * Sums the power series a0*x^n + a1*x^(n+m) + a2*x^(n+2m) and so on. Calc takes x, n and m as
 * three plain numbers and the coefficients as the last argument, which must be a Vector of
 * numbers. seriessum then adds one term per coefficient.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *This Class sums a power series based on the formula.
 */
public class SERIESSUM implements Function {

    int [] m_nParams = {4,4};
    String paramDesc[] = {"is a real number specifying the input value to the power series.",
                          "is a real number specifying the initial degree to raise x.",
                          "is a real number specifying the amount to increase or decrease n for each term in the series",
                          "is a real number or array of real numbers specifying the coefficients by which successive powers of x are multiplied"};

    public SERIESSUM() {
    }


    public int[] GetNoParam() {
        return m_nParams;
    }
    
    public Object Calc(Vector params) {
        int iCount = params.size();
        // One slot fewer than the argument count, because the last argument holds the coefficient
        // array and is read separately.
        double [] dParam = new double[iCount-1];
        double [] dArrayParam;

        double dResult;

        for (int i=0;i<iCount-1;i++)  {
            Object element = params.elementAt(i);

            if (element instanceof Double) 
                dParam[i] = ((Double)element).doubleValue();
            else 
                return new CalcError(14); 
        }
        Object element = params.elementAt(iCount-1);
        
        if (element instanceof Vector) {
            int nLength = ((Vector)element).size();
            dArrayParam = new double[nLength];

            Object elem;
            if (element instanceof Vector) {
                for (int i=0;i<nLength;i++) {
                    elem = ((Vector)element).elementAt(i);
                    // A non-numeric coefficient gives error 13, while a non-numeric x, n or m
                    // gives error 14.
                    if (!(elem instanceof Double))
                        return new CalcError(13);
                    
                    dArrayParam[i] = ((Double)elem).doubleValue();
                }
            }
            dResult = seriessum( dParam[0], dParam[1], dParam[2], dArrayParam, nLength );
        }
        else
           return new CalcError(14);
       
    
        return new Double(dResult);
    }
    

    public double seriessum(double x, double n, double m,
                             double []a, int values) {

        // Term i uses the exponent n + i*m. For example, x 2, n 1, m 2 with coefficients 1 and 3
        // give 1*2^1 + 3*2^3 = 2 + 24 = 26.
        double sum = a[0] * Math.pow( x, n );

        for( int i = 1; i < values; i++ )
            sum += a[i]*Math.pow( x, n + (i)*m );

        return sum;
    }

    public String getDescription() {
        return "Calculates the sum of the power series defined by X, N, M, and COEFFICIENT.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.SERIESSUM[i];	
    }
}
