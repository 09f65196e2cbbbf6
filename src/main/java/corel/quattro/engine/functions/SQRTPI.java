/*
 * Returns the square root of pi times one numeric argument. A non-number gives error 14 and a
 * negative value gives error 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This Class returns the square root of a number multiplied by Pi.
 */
public class SQRTPI implements Function {

    int [] m_nParams = {1,1};
    
    public SQRTPI() {
        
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
        
        if (dParam1 < 0.0)
            return new CalcError(13);
        
        // Pi is multiplied in before the root, so an input of 4 gives sqrt(12.566) = 3.5449, which
        // equals 2 times sqrt(pi).
        dResult = Math.sqrt(Math.PI*dParam1);
        
        return new Double(dResult);

    }
    
    public String getDescription() {
        return "Returns the square root of the product of NUMBER and Pi.";
    }
    public String getParamDescription(int index) {
        return "";
    }

    public String getParmName(int i){    	
    	return FuncParm.SQRTPI[i];	
    }    
}
