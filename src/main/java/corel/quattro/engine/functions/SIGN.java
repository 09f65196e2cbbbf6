/*
 * Returns -1, 1 or 0 for a negative, positive or zero number, and error 14 when the argument is
 * not a number.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This Class determines the sign of a number.
 */
public class SIGN implements Function {

    int [] m_nParams = {1,1};
    String paramDesc[] = {""};

    public SIGN() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params) {
        double dParam;

        Object element = params.elementAt(0);

        if (element instanceof Double) {
            dParam = ((Double)element).doubleValue();
        }
        else 
            return new CalcError(14); 

       // NaN fails both comparisons and so returns 0, as do 0.0 and -0.0.
       if (dParam<0.0) return new Double(-1.0);
       else if (dParam>0.0) return new Double(1.0);
       
       return new Double(0.0);
    }
        
    public String getDescription() {
        return "";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.SIGN[i];	
    }
}
