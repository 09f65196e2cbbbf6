package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *   This class calculates the greatest common divisor of two integers
 * </P>
 *
 */
public class GCD implements Function{

    int[] m_nParams = {2,2};
	String[] paramDesc = {"is an integer.","is an integer."};
	
	/**
	 *  @return minimum and maximum number of Parameters    
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	 public Object Calc(Vector pParams){
	 	int size = pParams.size();
	 	double[] dParams = new double[size];
	 
	 	for(int i=0; i<size ; i++){
		 	Object value = pParams.elementAt(i);
			if (value instanceof Double){
				dParams[i] = ((Double)value).doubleValue();
			}else{
				return new CalcError(14);
			}
	 	} 
	 	
		// Arguments are truncated toward zero, so 7.9 and 3.2 are treated as 7 and 3.
		return new Double(gcd((int)dParams[0],(int)dParams[1]));
	 }
   /**
	* This is a function that finds the greatest common divisor (gcd) of two integers
	* by repeated subtraction.
	* param   m .  integer
	* param   n .  integer
	* @return greatest common divisor of m and n
	 */
	public double gcd(int m, int n) {
	     /* If either argument is 0, the other one is the gcd */
	        if (m == 0) return n;
	        // When exactly one argument is 0 the other is returned with its sign kept, so
	        // gcd(0,-4) is -4.
	        if (n == 0) return m;
	 

			if(m < 0)
		        m *= -1;
		        
			if(n < 0)
		        n *= -1;

	        int d;
	        // Subtraction-based; each pass keeps m the larger, e.g. (12,8) goes 4,8 then swaps to
	        // 8,4, then 4,4, then 0,4, giving 4.
	        while (m > 0) {
	            if (m < n) {
	                d = m;
	                m = n;
	                n = d;
	            }
	            m -= n;
	        }
	      return n;     
	}

	public String getDescription(){
		return "calculates the greatest common divisor of x and y.";
   	}
   	

   	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.GCD[param];
	}
}
