/*
 * Compares the variances of two numeric arrays with an F ratio and returns a probability from the
 * incomplete beta function. Calc keeps only the Double elements of each Vector, skipping others
 * rather than failing, and counts them. ftest then puts the larger variance on top, together with
 * its degrees of freedom.
 */
package corel.quattro.engine.functions;

import java.util.Arrays;
import java.util.Vector;

public class FTEST implements Function {

	int[] m_nParams = {2, 2};
	VAR Variance = new VAR();
	BETADIST betadist = new BETADIST();
	String paramDesc [] = {"is an array of real numbers.","is an array of real numbers."};

	public int[] GetNoParam() {

		return m_nParams;

	}

	public Object Calc(Vector v) {

		int size = v.size();
		double d[][] = new double[size][];
		int count[] = new int[2];
		Object tt;		

	
		for(int i = 0; i < size; i++){
			
			int rows = 0;
			
			tt = v.elementAt(i);
			
			if (!(tt instanceof Vector)) {
					
					return new CalcError(14);
				
			}
				
			rows = ((Vector) tt).size();
			int num_cols = 0;
			
			d[i] = new double[rows];
		
			for(int k = 0; k < rows; k++){
			
				Object item = ((Vector) tt).elementAt(k);
			
				
				if(item instanceof Double){
				
					d[i][num_cols] = ((Double) item).doubleValue();
					num_cols++;
				
				}
		
			}
			
			count[i] = num_cols;
			d[i] = Arrays.copyOf(d[i], num_cols);
			
		}
		
		try{
		
			// Each array is trimmed to its count of numbers, so only those reach variance.
			return new Double(ftest(d[0], count[0], d[1], count[1]));
		
		}catch (Exception e){
			
			return new CalcError(13);
		
		}		

	}
	
	public double ftest(double d1[], int nd1, double d2[], int nd2)
		throws Exception{
	
		double var1 = Variance.variance(d1);
		double var2 = Variance.variance(d2);
	
	
		// Fewer than three numbers in either array, or a zero variance, is rejected, and Calc
		// reports this as error code 13.
		if((nd1 <= 2) || (nd2 <= 2) || (var1 == 0) || (var2 == 0))
			throw new Exception("#Num");

		double f = 0;
		int df1 = 0, df2 = 0;
		if(var1 > var2) {
			f = var1 / var2;
			// Degrees of freedom are count − 1; five numbers give 4.
			df1 = nd1 - 1;
			df2 = nd2 - 1;
		}else{
			f = var2 / var1;
			df1 = nd2 - 1;
			df2 = nd1 - 1;		
		}
		double prob = 2.0 * betadist.incbeta(0.5 * df2, 0.5 * df1, df2 / (df2 + df1 * f));
		
		// A doubled value above 1 is reflected as 2 − prob, so 1.2 becomes 0.8.
		return prob > 1.0 ? 2.0 - prob : prob;
	
	}

	public String getDescription() {

		return "Returns the result of a one-tailed probability that the variances in array1 and array2 are not significantly different.";

	}

	public String getParamDescription(int i) {

		return paramDesc[i];

	}

	public String getParmName(int i) {

		return FuncParm.FTEST[i];

	}	


}
