/*
 * Computes the harmonic mean of the arguments. Calc turns the parameter vector into a double array
 * through getArrayDouble and returns getErrorMsg() when that array is empty. Otherwise harmean
 * divides the count by the sum of reciprocals, and Calc reports any exception it throws as
 * CalcError(13).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *  This class calculates the harmonic mean of a data range.      
 * </P>
 *
 */

public class HARMEAN extends baseFunction implements Function{
	int[] m_nParams = {1,30};
	String[] paramDesc = {"is a list of real numbers."};
	
	public int[] GetNoParam(){
		return m_nParams;
	}

	public Object Calc(Vector pParams){		
				
		double[] values = getArrayDouble(pParams);
		
		if(values.length == 0) 
			return getErrorMsg();	
		
		try{
			return new Double(harmean(values));	
		} catch(Exception ex){
			return new CalcError(13);
		}
		
	}
	/**
	 * @return harmonic mean of the passed array 
	 * @throws Exception #DIV/0
	 */
	public double harmean(double[] pArr) throws Exception{		
		
	    int dims = pArr.length;
        double retVal = 0;

		for(int i = 0; i < dims; i++) 
			retVal += 1/pArr[i];
		
		// A zero sum, as from 2 and -2 (0.5 + -0.5), would make the division meaningless, so it is
		// raised as #DIV/0. A zero element instead gives an infinite sum and a result of 0.
		if(retVal == 0)
			throw new Exception("#DIV/0");
		

		// For {1, 2, 4} the sum is 1.75, so the result is 3/1.75 ≈ 1.714.
		return dims/retVal;
	}	
 
	public String getDescription(){
		return "Returns the harmonic mean of a data range.";
	}	

	   
	  
	public String getParamDescription(int param) {
		return paramDesc[param];
	}
	 
	public String getParmName(int param) {
		return FuncParm.HARMEAN[param];	
	}
	
}
