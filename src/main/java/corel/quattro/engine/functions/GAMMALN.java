package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *   This class calculates the natural logarithm of the gamma function.
 * </P>
 *
 */
public class GAMMALN implements Function{

    int[] m_nParams = {1,1};
	
	String[] paramDesc = {"is a positive real number."};
	
	/**
	 *  @return minimum and maximum number of Parameters     
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	
	/**
     * @return  the natural logarithm of the gamma function     
     */
	 public Object Calc(Vector pParams){
	 
	 	Object value = pParams.elementAt(0);
		double arg;
		if (value instanceof Double){
			arg = ((Double)value).doubleValue();
		}else
			return new CalcError(14);
		
    	// No range check is made; zero or negative input is passed straight to Math.log and the
    	// result may be NaN or infinite.
    	return new Double(gammaln(arg));
	 }
	 
    /**
	* @return the natural logarithm of the gamma function
	 */     
    public double gammaln(double dArg){
    
      // The last entry scales the series sum and is not one of the six terms added in the loop.
      double[] dAux = new double[]{1.0000000001900151,76.18009172947146,
                                   -86.50532032941678,24.014098240830915,
                                   -1.2317395724501552,0.001208650973866179,
                                   -5.395239384953e-6,2.5066282746310002};
      double dBox = dAux[0];
      double a= dArg, b = dArg ;
      double dTemp1 = a+5.5 - (a+0.5)*Math.log(a+5.5);
      // b is incremented before each division, so the six terms use dArg+1 through dArg+6.
      for(int i=1; i<7; i++)
        dBox += dAux[i]/(++b);
        
      return -dTemp1 + Math.log(dAux[7]*dBox/a);
    }

    public String getDescription(){
		return "Returns a value for the natural logarithm of the gamma function.";
   	}
   	

   	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.GAMMALN[param];
	}
	 
}
