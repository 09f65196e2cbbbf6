/*
 * Rounds a number to a given count of decimal places. Calc requires two numeric arguments and
 * passes them to round. round scales the magnitude by a power of ten, rounds it to a whole number,
 * scales back and restores the sign.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *This Class rounds a number.
 */
public class ROUND implements Function {

    int [] m_nParams = {2,2};
    String paramDesc[] = {"is a real number specifying the value to round.",
                          "is a real number specifying the number of decimal places to round NUMBER to."};
    

    public ROUND() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params) {
        int iCount = params.size();
        double [] dParam = new double[iCount];

        double dResult;
        
        for (int i=0;i<iCount;i++)  {
            Object element = params.elementAt(i);

            if (element instanceof Double) 
                dParam[i] = ((Double)element).doubleValue();
            else
                return new CalcError(14); 
        }
       
           
        dResult = round(dParam[0],dParam[1]);

       return new Double(dResult);
    }

    //
    // Rounds the magnitude, so halves are rounded away from zero.
    //
    public double round(double dValue, double dPrecision) {
        double dResult;
        // The place count is truncated toward zero, so 1.9 acts as 1. A negative count rounds to
        // the left of the decimal point: -2 turns 1234 into 12.34, which rounds to 12 and gives
        // 1200.
        double dTemp = Math.pow(10.0, (int)dPrecision);
        
        dResult = Math.abs(dValue);
        dResult *= dTemp;

        // Scaled values at or above Long.MAX_VALUE are left as they are, because Math.round would
        // clamp them to that long.
        if (!(dResult >= Long.MAX_VALUE))
            dResult = Math.round(dResult);

        dResult /= dTemp;
        // Because the sign is applied after the magnitude is rounded, -2.5 at 0 places gives -3,
        // where Math.round alone would give -2.
        dResult = dValue > 0.0 ? dResult : -dResult;
        
        return dResult;
    }



    public String getDescription() {
        return "Returns NUMBER rounded to DECIMAL number of decimal places.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.ROUND[i];	
    }
}
