/*
 * Returns the sine of one numeric argument taken in radians, using Math.sin. Any other argument
 * type gives error 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This Class returns the sine of an <i>Angle</i>.
 */
public class SIN implements Function {

    int [] m_nParams = {1,1};
    String paramDesc[] = {"is a real number specifying the angle in radians."};
    

    public SIN() {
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
            // Math.sin returns NaN for an infinite input, and that NaN is passed on as a Double
            // rather than as an error.
            dResult = Math.sin(dParam1);
            return new Double(dResult);
        }
         
        return new CalcError(14);
    }
        
    public String getDescription() {
        return "Returns the sine of ANGLE.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.SIN[i];	
    }
}
