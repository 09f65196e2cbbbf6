package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *  This class calculate the inverse of the gamma cumulative distribution. That is, if p=GAMMADIST(x, alpha, beta, TRUE),
 *  then GAMMAINV(p, alpha, beta)=x.
 * </P>
 */
public class GAMMAINV implements Function{
  
	int[] m_nParams = {3,3};
	BETAINV aBetainv = new BETAINV();
	String[] paramDesc = {"is a non-negative real number between 0 and 1.","is a positive real number.","is a positive real number."};
	
	/**
	 *  @return minimum and maximum number of Parameters    
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	/**
	 *  @return Returns the inverse of the gamma cumulative distribution
	 *  {@link #gammainv(double,double,double)}
	 */
	 public Object Calc(Vector pParams){
	 
	 	int size = pParams.size();
	 	double[] dParams = new double[size];
	 
	 	for(int i=0; i<size ; i++){
		 	Object value = pParams.elementAt(i);
			if (value instanceof Double){
				dParams[i] = ((Double)value).doubleValue();
			}else{
				// Unlike GAMMADIST, a Boolean here is rejected with error 14.
				return new CalcError(14);
			}
	 	}    
	 	try{
	 		return new Double(gammainv(dParams[0],dParams[1],dParams[2]));
	 	} catch(Exception ex){
	    	return new CalcError(13);
		}
	 }
	 
    /**
	 * @return Returns the inverse of the gamma cumulative distribution
	 * @exception Exception
	 * @see BETAINV#statisticInverse(double,double,double,double,double,int)
	 */     
    public double gammainv(double probability, double alpha, double beta) throws Exception{
    
      // Both ends are accepted, so probability 0 and 1 reach the inverse search.
      if(probability<0 || probability>1 || alpha<=0 || beta<=0)
        throw new Exception("#Num");
    
      // The value passed as the fourth argument is 1/beta, so beta=2 gives 0.5.
      double BetaMin = 1, PowBox = 1 ;
      return aBetainv.statisticInverse(alpha,beta,BetaMin,PowBox/beta, probability,1);
    }
     
    public String getDescription(){
    	return "Returns the inverse of the gamma cumulative distribution. If p=GAMMADIST(x, alpha, beta, TRUE), then GAMMAINV(p, alpha, beta)=x.";
   	}
   
   	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.GAMMAINV[param];
	}
}
