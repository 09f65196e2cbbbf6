package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *    <P>
 *    This class calculates the Gamma-Distribution.
 *     </P>
 */

public class GAMMADIST implements Function {
    int[] m_nParams = {4,4};
	GAMMALN aGammaln = new GAMMALN();
	BETAINV aBetainv = new BETAINV();
	String[] paramDesc = {"is a non-negative real number.","is a positive real number.","is a positive real number.","is a logical value."};
	
	/**
	 *  @return minimum and maximum number of Parameters   
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	/**
	 *  @return Calculates the gamma distribution.<BR> 
	 *  {@link #gammadist(double,double,double,int)}
	 */
	 public Object Calc(Vector pParams){
	 	int size = pParams.size();
	 	double[] dParams = new double[size];
	 
	 	for(int i=0; i<size ; i++){
		 	Object value = pParams.elementAt(i);
			if (value instanceof Double){
				dParams[i] = ((Double)value).doubleValue();
			}else{
				// Booleans are mapped to 1 or 0 so the cumulative flag can be given as a logical
				// value; any other type ends the loop with error 14.
				if (value instanceof Boolean)
				{
					if (((Boolean)value).booleanValue() == true)
						dParams[i] = 1;
					else
						dParams[i] = 0;
				}
				else
					return new CalcError(14);
			}
	 	} 
	 	try{
			// The fourth argument is cut to int, so a logical TRUE arrives here as 1 and 0.7
			// becomes 0.
			return new Double(gammadist(dParams[0],dParams[1],dParams[2],(int)dParams[3]));
	 	}catch(Exception ex){
	 		return new CalcError(13);
	 	}
	 }
   
	/**
	 * @return calculates the gamma distribution, cumulative if cumulative is 1,
	 *         otherwise the probability density
	 * @exception Exception(#Num)
	 * @see GAMMALN#gammaln(double)
	 * @see BETAINV#gammp(double,double)
	 */
	public double gammadist(double dArg, double alpha, double beta, int cumulative) throws Exception {
		double result = 0;
		if(dArg<0 || alpha<=0 || beta<=0)
			throw new Exception("#Num");
			
		// Only exactly 1 selects the cumulative form; any other truncated value, including 2,
		// falls through to the density.
		if(cumulative==1)
			result = aBetainv.gammp(alpha, dArg/beta);
		else {
			result = Math.pow(beta,alpha)*Math.exp(aGammaln.gammaln(alpha));
			result = Math.pow(dArg, alpha-1)*Math.exp(-dArg/beta)/result;
		}
		return result;
	}
    public String getDescription(){
		return "Calculates the gamma distribution.";
   	}

   public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.GAMMADIST[param];
	}	
}
