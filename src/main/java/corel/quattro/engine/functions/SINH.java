/*
 * Returns the hyperbolic sine of one numeric argument, or error 14 when the argument is not a
 * number.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This Class returns the hyperbolic sine of a number.
 */
public class SINH implements Function {

    int [] m_nParams = {1,1};
    String paramDesc[] = {"is a real number."};
    

    public SINH() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params) {
        double dParam1 = 0.0;

        double dResult = 0.0;        

        Object element = params.elementAt(0);
        if (element instanceof Double) {
            dParam1 = ((Double)element).doubleValue();
            // Computed from (e^x - e^-x)/2. For example, x = 1 gives (2.71828 - 0.36788)/2 =
            // 1.17520. For large |x| one exponential overflows, so the result is infinite.
            dResult = (Math.exp(dParam1) - Math.exp(-dParam1))*0.5;
            return new Double(dResult);
        }
         
         return new CalcError(14);
    }
        
    public String getDescription() {
        return "Returns the hyperbolic sine of NUMBER.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){
    	return FuncParm.SINH[i];	
    } 
}
