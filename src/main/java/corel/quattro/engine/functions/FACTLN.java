/*
 * Computes the natural log of N factorial. The argument is truncated to an int, 0 and 1 give 0,
 * and larger values go to GAMMALN.gammaln(N + 1). A negative value throws, and Calc turns that
 * into CalcError(14).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FACTLN implements Function{
	
	int[] m_nParams = {1,1};
	String[] paramDesc = {""};
 
	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		Object o = params.elementAt(0);
		if(o instanceof Double){
			try{
			double dArg = ((Double)o).doubleValue();
			// The int cast truncates toward zero, so -0.5 becomes 0 and returns 0 instead of an
			// error.
			return new Double(factln((int)dArg));
			}catch(Exception e){
				return new CalcError(14);
			}
		}
		else
			return new CalcError(14);
	}
	
	public double factln(int N) throws Exception{
        GAMMALN g = new GAMMALN();
		if(N < 0){
            throw new Exception("negative factorial in class FACTLN");
            }    
                if(N <= 1) return 0;
                return g.gammaln((double)(N+1));
	}
	
	public String getDescription(){
		return "";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}

	
	public String getParmName(int nIndex){
		return FuncParm.FACTLN[nIndex];
	}
}
