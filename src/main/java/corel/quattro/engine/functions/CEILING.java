/*
 * Rounds a number away from zero to the next multiple of a significance with the same sign; Calc
 * needs two numbers and maps a thrown check to error 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class CEILING implements Function {
	int m_nParams[] = {2,2};
   	String[] paramDesc = {"is a real number.", "is a real number."};

	public CEILING(){}

	/**
	 * GetNoParam: Get the function parameter number and range.
	 * @param: none.
	 * @return: a int Array of the min and max number of parameters.
	 */
	public int[] GetNoParam(){
		
		return m_nParams;	
	}

	public Object Calc(Vector evaluationStack) {
	
		int numofArguments = evaluationStack.size();		
		double [] arguments = new double[numofArguments];
		Object parameter;

		for(int i = 0; i < numofArguments; i++){
			parameter = evaluationStack.elementAt(i);
			if (parameter instanceof Double)
				arguments[i] = ((Double) parameter).doubleValue();
			else
				return new CalcError(14);
		}
		//Calculate the CEILING function....
		try {
			return new Double(ceiling(arguments[0],arguments[1]));
		} catch (Exception ex){
			return new CalcError(13);
		}
	}

	public double ceiling(double x, double significance) throws Exception {
	
		// A zero significance returns 0 before the sign check.
		if (significance == 0D)
			return 0D;
		boolean xNegative = x < 0.0D ? true : false;
		boolean signiNegative = significance < 0.0D ? true : false;

		// Signs must match, with a zero x counting as positive, so ceiling(0, -1) throws.
		if(xNegative != signiNegative)
			throw new Exception("#num");			
		
		x = Math.abs(x);
		significance = Math.abs(significance);
		// Works on magnitudes, then restores the sign: (-2.5, -2) gives a quotient of 1.25, floor
		// 1, bumped to 2, and a result of -4.
		double i = Math.floor(x / significance);
		// An exact multiple leaves no remainder and stays as it is, so (4, 2) gives 4.
		if((x / significance - i) > 0.0D)
			i++;
		x = i * significance;

		if(xNegative)
			x = -x;
		return x;
	}

	public String getDescription() {
		return "Returns the nearest integer to NUMBER, toward zero, or the nearest multiple of number SIGNIFICANCE";
	}

	public String getParamDescription(int numofParam) {
		return paramDesc[numofParam];
	}

	public String getParmName(int numofParam) {
		return FuncParm.CEILING[numofParam];	
	}
}
