/*
 * Computes the standard error of the y-estimate for a linear regression of the first range on the
 * second. Calc turns each range argument into a packed array of the values that pass the pairing
 * test and rejects counts that differ. steyx then works from the sums produced by SUM and SUMSQ.
 */
package corel.quattro.engine.functions;

import java.util.Arrays;
import java.util.Vector;

public class STEYX implements Function{
	int []  m_nParams =new int [] {2,2};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		int cols = contents.size();
		int [] nums= new int[cols]; 
		double[][] ss = new double[cols][];
		for ( int j = 0 ; j < cols ; j ++) {
			Object o = contents.elementAt(j);	
			if (o instanceof Vector)
			{	
				Vector vo = (Vector)o; 
				int size = vo.size();
				// t is the write position in dd and rises together with nums[j], so both end as
				// the count of kept values.
				nums[j] = 0; double[] dd = new double[size]; int t = 0;  
				for ( int i = 0  ; i < size ; i++)						 
				{
					o = vo.elementAt(i);
					// contents.elementAt(1-j) is the other argument, so this relies on exactly two
					// arguments; a value is kept only when baseFunction.pairedNumber accepts it
					// against the other range at index i.
					if (baseFunction.pairedNumber(o, contents.elementAt(1-j), i))
					{
				
						dd[t] = ((Double)o).doubleValue();
						t++;
						nums[j] ++ ;
					}
				}
				// Trims dd to the t kept values so that the array lengths equal the counts
				// compared below.
				ss[j] = Arrays.copyOf(dd, t); 			
			}
			else
				return new CalcError(14);
		}
		// Only positions where both ranges hold a number are counted, so the counts differ only
		// for ranges of different sizes.
		if( nums[0] != nums[1] )
			return new CalcError(5);
		return new Double(steyx(ss[0],ss[1]));   
	}
	public double steyx(double[] y, double [] x)
	{	
		SUM s = new SUM();
		SUMSQ t = new  SUMSQ();
		double sumx = s.sum(x);
		double sumy = s.sum(y);
		double sumxx = t.sumsq(x);
		double sumyy = t.sumsq(y);
		double sumxy = 0;
		for ( int i = 0 ; i < y.length ; i ++)
		{
			sumxy += x[i]*y[i];				 
		}
		// With y={1,2,4} and x={1,2,3}: n=3, Sx=6, Sy=7, Sxx=14, Syy=21, Sxy=17, so sumdy =
		// 63-49-81/6 = 0.5 and the result is sqrt(0.5/(3*1)) ≈ 0.408.
		double sumdy = y.length*sumyy - sumy*sumy - Math.pow(y.length*sumxy - sumx*sumy,2)/(y.length*sumxx-sumx*sumx) ;
		return Math.sqrt(1.0/(y.length*(y.length-2))*sumdy);
	}	

	public String getDescription(){
		return "Returns the standard error of the forecast y-value for the x-values of a regression.";
	}

	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index) {
		return FuncParm.STEYX[index];
	}
}
