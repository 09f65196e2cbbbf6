package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *Returns the square of the coefficient of correlation of the linear regression
 * line through data points in <i>known xs</i> and <i>known ys</i>.
 */
public class RSQ implements Function{

    int [] m_nParams = {2,2};
    String paramDesc[] = {"is an array of values.",
                          "is an array of values."};
    
    public RSQ(){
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

                // Only positions where both arrays hold a Double are copied and packed to the
                // front, so text and blanks are skipped. iTemp counts the kept values.
                int iTemp = 0;
                param[i] = new double[iLen];
                for (int j=0;j<iLen;j++) {
                    Object e = ((Vector)element).elementAt(j);

                    if (baseFunction.pairedNumber(e, params.elementAt(1-i), j)) {
                        param[i][iTemp++] = ((Double)e).doubleValue();
                    }
                }
                iPlace[i] = iTemp;
            }
            else return new CalcError(14);            
        }
        // The two arrays must hold the same number of kept values, which stay paired by cell
        // position.
        if (iPlace[0] != iPlace[1])
        	return new CalcError(5);
               
        try {
            result = new Double(rsq(param[0],param[1], iPlace[0]));
        }
        catch (Exception e) {
            return new CalcError(13);
        }

        return result;
    }

    public double rsq(double []dSample1, double []dSample2, int size) throws Exception{
        double sum1 = 0.0;
        double sum2 = 0.0;
        double sum3 = 0.0;
        double sum4 = 0.0;
        double sum5 = 0.0;
        double dResult;

        // The check is on allocated length, so a range holding only non-numbers passes it with a
        // size of 0.
        if (dSample1.length ==0 || dSample2.length==0)
        	throw new Exception("#Num");
        
        for (int i=0;i<size;i++){
            sum1 += dSample2[i] * dSample1[i];
            sum2 += dSample2[i] * dSample2[i];
            sum3 += dSample1[i] * dSample1[i];
            sum4 += dSample2[i];
            sum5 += dSample1[i];
        }
        
        // This is the Pearson r denominator: the square root of (n*Σy²-(Σy)²)(n*Σx²-(Σx)²).
        // Constant data makes it zero, giving NaN rather than an error.
        double sqrt_mult = Math.sqrt((size*sum2-sum4*sum4)*(size*sum3-sum5*sum5));

        dResult = (size*sum1-sum4*sum5)/sqrt_mult;

        // Squaring r discards its sign. For example, r = -0.8 gives 0.64.
        return dResult * dResult;
        
    }

    public String getDescription() {
        return " the square of the coefficient of correlation of the linear regression line through data points in known xs and known ys.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }
    
    public String getParmName(int i){    	
    	return FuncParm.RSQ[i];	
    }
}
