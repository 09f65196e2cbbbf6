package corel.quattro.engine.functions;

import java.util.Vector;

public class CHAR implements Function {
	int m_nParams[] = {1,1};
   	String[] paramDesc = {"is an integer referring to a serial value."};

	public CHAR(){}

	/**
	 * GetNoParam: Get the function parameter number and range.
	 * @param: none.
	 * @return: a int Array of the min and max number of parameters.
	 */
	public int[] GetNoParam(){
		
		return m_nParams;	
	}

	public Object Calc(Vector evaluationStack) {
	
		double d = 0.0D;
    	int sum = 0;
    	//Get the first argument --- NUMBER
    	Object parameter;
    	parameter = evaluationStack.elementAt(0);
    	if (parameter instanceof Double)
			d = ((Double)parameter).doubleValue();
		else
			return new CalcError(14);

    	// Accepts codes 1 to 255 only; fractions are truncated, so 65.9 gives "A".
    	if(d < 1.0D || d > 255D)
		   return new CalcError(14);

    	int i = (int)d;
		char c = (char)i;
    	return String.valueOf(c);
    }

	public String getDescription() {
		return "Returns the character specified by code NUMBER.";
	}

	public String getParamDescription(int numofParam) {
		return paramDesc[numofParam];
	}

	public String getParmName(int numofParam) {
		return FuncParm.CHAR[numofParam];	
	}
}
