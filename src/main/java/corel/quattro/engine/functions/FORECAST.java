/*
 * Predicts y at a given x from a least-squares line fitted to two equal-length arrays. Calc takes
 * the x value and then two Vectors of Doubles, the first as the y data and the second as the x
 * data. A non-Vector or non-Double element gives error code 13, and a non-numeric x or unequal
 * lengths give code 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FORECAST implements Function {

	int[] m_nParams = {3, 3};
	String paramDesc [] = {"is a real number.", "is an array of data values.", "is an array of data values"};

	public int[] GetNoParam() {

		return m_nParams;
	
	}
	
	public Object Calc(Vector v) {

		double x = 0;
		double [][] data = new double [2][];
		int i;
		
		
		Object tt = v.elementAt(0);
		
		if(tt instanceof Double)
			x = ((Double) tt).doubleValue();
		else
			return new CalcError(14);
	
		for(i = 1; i < 3; i++){

			tt = v.elementAt(i);

			if (!(tt instanceof Vector))
				return new CalcError(13);
			
			int size = ((Vector)tt).size();
			double[] d = new double[size];
		
			for(int k = 0 ; k < size  ; k++) {
			
				Object item = ((Vector)tt).elementAt(k);
		
				if(item instanceof Double)
					d[k] = ((Double) item).doubleValue();
				else
					return new CalcError(13);
			
						
			}
			
			data[i - 1] = d;
			
			
		}	
		
		if(data[0].length != data[1].length)
			return new CalcError(14);
	
		
		return new Double(forecast(x, data[0], data[1]));

	}
	
	public double forecast(double x, double[] yd, double[] xd){
	
		double sumxy = 0, sumx2 = 0, sumx = 0, sumy = 0;
		for(int i = 0; i < yd.length; i++){
		
			sumx2 += xd[i] * xd[i];
			sumxy += xd[i] * yd[i];
			sumx += xd[i];
			sumy += yd[i];
		
		}
		// d is n·Σx² − (Σx)², a is the intercept and b the slope. Example: x = {1, 2, 3} and y =
		// {2, 4, 6} give d = 6, a = 0 and b = 2, so x = 4 predicts 8.
		double d = yd.length * sumx2 - sumx * sumx;
		double a = (sumy * sumx2 - sumx * sumxy) / d;
		double b = (yd.length * sumxy - sumx * sumy) / d;
		
		return b * x + a; 
		
	}

	public String getDescription() {

		return "Returns a predicted value of the dependent variable for the given independent variable x based on a linear regression of the values in array_X and array_Y.";

	}

	public String getParamDescription(int i) {

		return paramDesc[i];

	}

	public String getParmName(int i) {

		return FuncParm.FORECAST[i];

	}

}
