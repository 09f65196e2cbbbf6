/*
 * Returns the square root of one numeric argument. A non-number gives error 14 and a negative
 * value gives error 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This Class returns the square root of a number.
 */
public class SQRT implements Function {

    int [] m_nParams = {1,1};
    
    public SQRT() {
        
    }

    public int[] GetNoParam() {
    	return m_nParams;
    }

    public Object Calc(Vector params) {
        double dParam1 = 0.0;
        double dResult;

        Object element = params.elementAt(0);
        if (element instanceof Double) {
            dParam1 = ((Double)element).doubleValue();
        }
        else 
            return new CalcError(14); 
        
        // Negatives are rejected before Math.sqrt sees them, but -0.0 is not less than 0.0, so it
        // passes and returns -0.0.
        if (dParam1 < 0.0)
            return new CalcError(13);
        
        dResult = Math.sqrt(dParam1);
        
        return new Double(dResult);

    }
    
    public String getDescription() {
        return "Returns the square root of NUMBER.";
    }
    public String getParamDescription(int index) {
        // No parameter text is kept, so every index returns an empty string.
        return "";
    }

    public String getParmName(int i){    	
    	return FuncParm.SQRT[i];	
    }
}
