/*
 * Converts a binary number, given as a number spelled in 0s and 1s or as text, to octal. It parses
 * the digits in base 2 and passes the decimal string to DECTOOCT; a parse failure or any other
 * input type gives error 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BINTOOCT implements Function {
	int iFromBase = 2;
	int m_nParams[] = {1,1};
	DECTOOCT aDec2oct = new DECTOOCT();
	String[] paramDesc = { "" };
	
	public BINTOOCT(){}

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
				return bin2oct((long)((Double)parameter).doubleValue());
			else if (parameter instanceof String){
				return bin2oct((String) parameter);
			}else
				return new CalcError(14);
		}catch (Exception ex){
			return new CalcError(14);				
		}
	}

	/**
	 * 1100 is read as twelve, so dec2oct receives "12"; a non-binary digit throws.
	 */
	public Object bin2oct(long number) 
	{		
		return aDec2oct.dec2oct(Long.toString(Long.parseLong(String.valueOf(number), iFromBase)));
	}

	public Object bin2oct(String number) {
		return aDec2oct.dec2oct(Long.toString(Long.parseLong(number, iFromBase)));
	}

	public String getDescription(){
		return "";
	}

	public String getParamDescription(int numofParam){
		return paramDesc[numofParam];	
	}	
	public String getParmName(int numofParam) {
		return FuncParm.BIN2OCT[numofParam];	
	}
	
}
