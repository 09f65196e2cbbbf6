/*
 * Computes the amount received at maturity for a security bought at a discount, as investment / (1
 * - discount * year fraction). Calc reads four or five numbers, with the day-count basis
 * defaulting to 0, and rejects bad inputs with error 14. It then calls received, which picks the
 * year fraction by basis using D360 and PrivateFunctions objects obtained through LoadFunction.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *This Class returns the amount received at maturity for a fully invested security.
 */
public class RECEIVED implements Function {

    int [] m_nParams = {4,5};
    String paramDesc[] = {"is a serial date value specifying the date of settlement.",
                          "is a serial date value specifying the date of maturation.",
                          "is a number representing the sum invested in the security.",
                          "is a real number specifying the security's discount rate.",
                          "is the type of day count being used."};
    

    public RECEIVED() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params) {
        int iCount = params.size();
        double [] dParam = new double[5];
        
        dParam[4] = 0.0;  // Basis = default
        double dResult;
        
        for (int i=0;i<iCount;i++)  {
            Object element = params.elementAt(i);

            if (element instanceof Double) 
                dParam[i] = ((Double)element).doubleValue();
            else if (!(element instanceof OmitedType))
                return new CalcError(14); 
        }
       
        // Basis must lie in 0 to 4, maturity must come after settlement, and both investment and
        // discount must be positive. A fractional basis such as 2.5 passes and is truncated to 2.
        if (dParam[4] < 0 || dParam[4] > 4 ||
            dParam[1] <= dParam[0] || dParam[2] <= 0 || dParam[3] <= 0)
            return new CalcError(14);
        
        dResult = received( dParam[0], dParam[1], dParam[2], dParam[3], (int)(dParam[4]));

        return new Double(dResult);
    }

    public double received(double settle, double mature, double investment,
                           double discount, int basis) {
        double  frac = 0.0;
        double  result;
        PrivateFunctions oPrivateFunctions = (PrivateFunctions)LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
        D360 oD360 = (D360)LoadFunction.Function("corel.quattro.engine.functions.D360");

         
         // Bases 0 and 4 divide the D360 day count, called with false and with true, by 360. Basis
         // 1 divides the actual days by dyear of the settlement date. Bases 2 and 3 divide the
         // actual days by 360 and 365. For example, basis 3 over 73 days gives frac 0.2, so
         // investment 1000 at discount 0.05 returns 1000 / 0.99 = 1010.10.
         switch( basis ) {
            case 0:
                frac = oD360.D360( settle, mature, false ) / 360;
                break;
            case 1:
                frac = (mature - settle) / oPrivateFunctions.dyear(settle);
                break;
            case 2:
                frac = (mature - settle) / 360;
                break;
            case 3:
                frac = (mature - settle) / 365;
                break;
            case 4:
                frac = oD360.D360( settle, mature, true ) / 360;
                break;
            default:
                break;
        }

        // If discount times frac equals 1, this divides by zero and gives infinity; above 1 the
        // result is negative.
        result = investment / (1.0 - discount * frac);
         
        return result;
    }
        
    public String getDescription() {
        return "Returns the amount received at maturity for a fully invested security.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.RECEIVED[i];	
    }
}
