/*
 * Computes the least-squares slope of a regression line, using the second array as x and the first
 * as y. Calc accepts two arrays and keeps only the positions that baseFunction.pairedNumber
 * accepts, packing those values to the front. It requires equal kept counts before calling slope.
 * An exception from slope becomes error 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *Returns the slope of the linear regression line.
 */
public class SLOPE implements Function{

    int [] m_nParams = {2,2};
    String paramDesc[] = {"is an array of values.",
                          "is an array of values."};
    
    public SLOPE() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params){
        int countParam = params.size();
        double [][] param = new double[countParam][];
        int [] iPlace = new int[countParam];
        Object result;
        
        for (int i=0;i<countParam;i++){
            Object element = params.elementAt(i);

            if (element instanceof Vector) {
                int iLen = ((Vector)element).size();

                int iTemp = 0;
                param[i] = new double[iLen];
                for (int j=0;j<iLen;j++) {
                    Object e = ((Vector)element).elementAt(j);

                    // The 1-i index picks the partner array, index 1 for the first argument and 0
                    // for the second, so each cell is tested against the cell at the same position
                    // in the other array.
                    if (baseFunction.pairedNumber(e, params.elementAt(1-i), j)) {
                        param[i][iTemp++] = ((Double)e).doubleValue();
                    }
                }
                iPlace[i] = iTemp;
            }
            else return new CalcError(14); 
            
        }
        // The arrays are paired by cell after dropping the positions where either is not a
        // number, and their counts must match.
        if (iPlace[0] != iPlace[1])
			return new CalcError(5);
        
        try {
            result = new Double(slope(param[0],param[1], iPlace[0]));
        }
        catch (Exception e) {
            return new CalcError(13);
        }
            
        return result;
    }

    public double slope(double []dSample1, double []dSample2, int size) throws Exception{
        double sum1 = 0.0;
        double sum2 = 0.0;
        double sum3 = 0.0;
        double sum4 = 0.0;
        double dResult;

        // Arrays that have cells but no kept values pass this check with size 0, and the formula
        // below then gives NaN.
        if (dSample1.length==0 || dSample2.length==0)
            throw new Exception("#Num");
        
        for (int i=0;i<size;i++){
            sum1 += dSample2[i] * dSample2[i];
            sum2 += dSample1[i] * dSample2[i];
            sum3 += dSample2[i];
            sum4 += dSample1[i];
        }
        
        // Example: x = 1,2,3 and y = 2,4,6 give n 3, Σx² 14, Σxy 28, Σx 6 and Σy 12, so (84 - 72)
        // / (42 - 36) = 2. Equal x values make the denominator zero.
        dResult = (size*sum2-sum3*sum4)/(size*sum1-sum3*sum3);

        return dResult;
        
    }

    public String getDescription() {
        return "Returns the slope of the linear regression line.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.SLOPE[i];	
    }
}
