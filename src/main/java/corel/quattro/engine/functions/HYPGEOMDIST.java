/*
 * Computes the hypergeometric distribution from four numeric arguments, which Calc truncates to
 * int and passes in order as m, N, K and n. A non-Double argument gives CalcError(14). Any
 * exception thrown while hypgeomdist combines three COMB.combin results becomes CalcError(13).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This class calculates the hypergeometric distribution.
 * 
 */

public class HYPGEOMDIST  implements Function{
	
	int[] m_nParams = {4,4};
	COMB aCombin = new COMB();
	String[] paramDesc = {"","","",""};
	
    public int[] GetNoParam(){
    	return m_nParams;
    }

     public Object Calc(Vector pParams){
        Object pO1;
        int size = pParams.size();
        double[] nParams = new double[size];
        
        for(int i=0; i<size ; i++){
            pO1 = pParams.elementAt(i);
	
            if (pO1 instanceof Double)
                nParams[i] = ((Double)pO1).doubleValue();
            else
                return new CalcError(14);

        }

        try{
            return new Double(hypgeomdist((int)nParams[0], (int)nParams[1], (int)nParams[2], (int)nParams[3]));
        }catch(Exception ex){
            return new CalcError(13);
        }
     }
	/**
	 * @return the hypergeometric distribution
	 * @exception Exception
	 */
	public double hypgeomdist(int m, int N, int K, int n) throws Exception{
    
       // m2 and n2 are the complements: N-m is the rest of the population and n-K is the rest of
       // the draws.
       int m2 = (N-m);
       int n2 = (n-K);
       
	   // Read as binomial coefficients, m=4, N=10, K=2, n=3 gives 6*6/120 = 0.3.
	   return aCombin.combin(m,K)*aCombin.combin(m2,n2)/aCombin.combin(N,n);
	}
    
    public String getDescription(){
    	return "Returns the hypergeometric distribution.";
    }
    
   	public String getParamDescription(int param) {
		return paramDesc[param];
	}
	
   	public String getParmName(int param) {
		return FuncParm.HYPGEOMDIST[param];
	}	
}
