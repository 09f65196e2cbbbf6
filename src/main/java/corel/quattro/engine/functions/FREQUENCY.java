/*
 * Counts how many data values fall into each bin of a list of upper bounds and returns the counts
 * as a brace-delimited string. Calc turns each argument into a double array, the first being the
 * data and the second the bins. Any exception while building the result, including a missing
 * second argument, becomes error code 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FREQUENCY implements Function{


	int[] m_nParams = {2,2};
	String paramDesc [] = {"","",};


	public int[] GetNoParam() {

		return m_nParams;
	
	}
	
	
	public Object Calc(Vector v) {
		
		int size = v.size();
		double[][] data = new double[size][];
		Object tt;
		
		for(int i = 0; i < size; i++){
					
					
				tt = v.elementAt(i);
			
				if (!(tt instanceof Vector)) {
					
					return new CalcError(14);
				
				}
		
			
			int num_cols = ((Vector) tt).size();
			double[] d = new double[num_cols];
		
			for(int k = 0; k < num_cols; k++){
			
				Object item = ((Vector) tt).elementAt(k);
		
				if(item instanceof Double){
				
					d[k] = ((Double) item).doubleValue();
				
				}else{
				
					return new CalcError(13);
				
					}
		
		
			}
			
			data[i] = d;
			
		}		
				
		try {
		
			return tempFreq(data[0],data[1]);
		
		}catch(Exception e){
		
		}
		
			return new CalcError(13);

		}
	
		/**
		 * Output looks like "{1,1,1}"; with no bins, the single overflow count gives "{0}".
		 */
		public String tempFreq(double[] dd, double[] db){
		
			String str = "{";
			int f[] = frequency(dd, db);
			
			for(int i = 0; i < f.length - 1; i++)
				str += f[i] + ",";
		
			str += f[f.length - 1] + "}";
		
			return str;		
		
		}


		public int[] frequency(double[] dd, double[] db){
		
			int[] fs = new int[db.length + 1];
			
			for(int i = 0; i <= db.length; i++)
				fs[i] = 0;
			
			// Bins are checked in the given order, without sorting: a value counts in the first
			// bin it does not exceed, and anything above the last bin goes to the extra slot.
			// Example: data {1, 5, 9} with bins {3, 6} gives {1, 1, 1}.
			for(int i = 0; i < dd.length; i++){
		
				for(int j = 0; j < db.length; j++){
				
					if(dd[i] <= db[j]){
					
						fs[j]++;
						break;
					}
					else if(dd[i] > db[db.length - 1]){
						fs[db.length]++;
						break;
					}
					
				}
			
			}
		
			return fs;
		
		}
	
		public String getDescription(){
		
			return "";
		
		}
	
	
		public String getParamDescription(int i) {

			return paramDesc[i];
	
		}
	
		public String getParmName(int i) {

			return FuncParm.FREQUENCY[i];

		}	
		
		
}
