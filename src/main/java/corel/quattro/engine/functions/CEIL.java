package corel.quattro.engine.functions;

import java.util.Vector;

public class CEIL implements Function {

	int m_nParams[] = {1,1};
   	String[] paramDesc = {""};

	public CEIL(){}

	/**
	 * GetNoParam: Get the function parameter number and range.
	 * @param: none.
	 * @return: a int Array of the min and max number of parameters.
	 */
	public int[] GetNoParam(){
		
		return m_nParams;	
	}

	public Object Calc(Vector evaluationStack) {
	
		Object parameter;

		parameter = evaluationStack.elementAt(0);
		// Rounds toward positive infinity, so -1.5 gives -1 and 1.2 gives 2.
		if (parameter instanceof Double)
				return new Double(Math.ceil(((Double) parameter).doubleValue()));
		else{
				return new CalcError(14);
		}
	}//end of Calc(Vector evaluationStack)
	public String getDescription(){
		return "";
	}

	public String getParamDescription(int numofParam){
		return paramDesc[numofParam];
	}	
	public String getParmName(int numofParam) {
		return FuncParm.CEIL[numofParam];	
	}
	
}
