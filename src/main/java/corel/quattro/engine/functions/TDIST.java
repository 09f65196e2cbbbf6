/*
 * Evaluates a Student's t-distribution probability for a value, degrees of freedom and a tail
 * count. Calc requires three numbers and maps any exception from tdist, including its range check,
 * to error 13. tdist delegates to the incomplete-beta routine of the BETADIST it holds.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TDIST implements Function{
	int []  m_nParams =new int [] {3,3};
	BETADIST aBetadist =new BETADIST();
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		int size = contents.size();
		
		double[] dd = new double[size];
		
		for ( int i = 0  ; i < size ; i++)
		{
			Object o = contents.elementAt(i);
			if (o instanceof Double) 
			{
				dd[i] = ((Double)o).doubleValue(); 
			}
			else
				return new CalcError(14);
		}
		double rst = 0;
		try {
			rst = tdist(dd[0],dd[1],dd[2]);
		} catch (Exception e) {
			return new CalcError(13);
		}
		
		return new Double(rst);   
	}
	public double tdist(double x, double ndegf, double tails) throws Exception 
	{
		if (ndegf < 1 || tails < 1 || tails > 2) throw new Exception("#Num");
		double k = ndegf*0.5;
		// The third argument depends on x only through x*x, so x and -x give the same probability;
		// x = 0 passes 1.
		double prb = aBetadist.incbeta(k, 0.5, ndegf/(ndegf+x*x));
		// one-tailed result is half of the two-tailed probability
		if (tails == 1)  prb *= 0.5;
		
		return prb;
	}

	public String getDescription(){
		return "Returns the Student's t-distribution.";
	}

	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index) {
		return FuncParm.TDIST[index];
	}


	 
}
