package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *  This class calculates the intercept of the linear regression line. 
 * </P>
 * 
 */

public class INTERCEPT implements Function{
	
	int[] m_nParams = {2,2};
	String[] paramDesc = {"is an array of values.","is an array of values."};
	
	/**
     *  @return minimum and maximum number of Parameters      
     */
	 
	public int[] GetNoParam(){
		return m_nParams;
	}

	/**
     * @return the intercept of the regression line through the numeric values of both arrays
     */
	public Object Calc(Vector pParams){
        
        int size = pParams.size();
		double[][] dArr = new double[size][];
		int[] newSize = new int[size];
		Object pO1;
		int i,j;
		
		for(i=0; i < size; i++){
			Object pObj = pParams.elementAt(i);
			if(pObj instanceof Vector){
				Vector params = (Vector)pObj;
				int nSize = params.size();
				int k = 0;

				dArr[i] = new double[nSize];
				for(j = 0; j < nSize; j++){
						pO1 = params.elementAt(j);
						// Positions where either range holds a non-numeric cell are skipped, and numbers
						// are packed to the front so k counts only the kept entries.
						if(baseFunction.pairedNumber(pO1, pParams.elementAt(1-i), j))
							dArr[i][k++] = ((Double)pO1).doubleValue();
						
				}
				newSize[i] = k;
				
			}else
				return new CalcError(14);
		}
			
			// The counts of kept numbers must match; the numbers stay paired by cell.
			if(newSize[0] != newSize[1])
				return new CalcError(13);
			
	
		  // The first array is y and the second is x.
		  return new Double(intercept(dArr[0],newSize[0],dArr[1],newSize[1]));
      }
      /**
       * @return the intercept of the linear regression line
       */  
	public double intercept(double[] values_y, int n1, double[] values_x, int n2){
		
		// n2 is not used; both arrays are read up to n1 values.
		int len = n1;//length of both vectors
		double SXX = 0;
		double SXY =0;
		double x_bar = 0;
		double y_bar = 0;
		
		for (int i = 0; i < len; ++i){
			SXX = SXX + (values_x[i]*values_x[i]);
			SXY = SXY + (values_x[i]*values_y[i]);
			x_bar = x_bar + values_x[i];
			y_bar = y_bar + values_y[i];
		}
		// Intercept = (sumY*sumXX - sumX*sumXY)/(n*sumXX - sumX^2); e.g. x=1,2 and y=3,5 give
		// (8*5-3*13)/(2*5-9)=1.
		double beta1 = ((y_bar*SXX) - (x_bar*SXY)) / ((len*SXX) - (x_bar*x_bar));
		return beta1;
	}
    
	public String getDescription(){
		return "Returns the intercept of the linear regression line.";
   	}
   	
  	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.INTERCEPT[param];
	}	
}
