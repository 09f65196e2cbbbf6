/*
 * Reads a binary number, given either as a number whose decimal digits are the bits or as text,
 * and returns its value as a Double; a parse failure or any other input gives error 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BINTODEC implements Function {
	int iFromBase = 2;
	int m_nParams[] = {1,1};
	String[] paramDesc = { "" };
	
	public BINTODEC(){}

	/**
	 * GetNoParam: Get the function parameter number and range.
	 * @param: none.
	 * @return: a int Array of the min and max number of parameters.
	 */
	public int[] GetNoParam(){
		
		return m_nParams;	
	}

	public Object Calc(Vector evaluationStack) {
	
		double arguments = 0D;
		Object parameter;


    	parameter = evaluationStack.elementAt(0);
		try {
    		if (parameter instanceof Double)
				return BIN2DEC((long)((Double)parameter).doubleValue());
			else if (parameter instanceof String){
				return BIN2DEC((String) parameter);
			}else
				return new CalcError(14);
		}catch (Exception ex){
			return new CalcError(14);				
		}
	}

	/**
	 * Truncates the number to long and reparses its decimal digits in base 2, so 101 gives 5, and
	 * a digit other than 0 or 1 throws.
	 */
	public Object BIN2DEC(long number) 
	{		
		return new Double(Long.parseLong(String.valueOf(number), iFromBase));
	}

	public Object BIN2DEC(String number) {
		return new Double(Long.parseLong(number, iFromBase));
	}

	public String getDescription(){
		return "";
	}

	public String getParamDescription(int numofParam){
		return paramDesc[numofParam];	
	}	
	public String getParmName(int numofParam) {
		return FuncParm.BIN2DEC[numofParam];	
	}
	
}
