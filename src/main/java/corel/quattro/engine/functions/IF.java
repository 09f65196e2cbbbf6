package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 * This function returns TRUEVALUE if TEST is true, FALSEVALUE otherwise
 * </P>
 * 
 */

public class IF implements Function{
	int[] m_nParams = {1,3};
	String[] paramDesc = {"is a condition to be evaluated.","is the result if TEST is true.","is the result if TEST is false."};
	
	/**
     *  @return minimum and maximum number of Parameters       
     */
	public int[] GetNoParam(){
		return m_nParams;
	}
	
	/**
     * @return returns the value of the IF
     * @param Vector containing 1 to 3 elements, a condition, true value and false value
	 */
	
	public Object Calc(Vector pParams){
		int size = pParams.size();
		
		Object pO1 = pParams.elementAt(0);
		// The test must already be a Boolean; a number such as 1 is rejected with error 14.
		if (pO1 instanceof Boolean)
		{
			if(((Boolean)pO1).booleanValue() == true){
				// With only a test, or an omitted true value, the result is the test value itself
				// as a Boolean.
				if(size == 1) 
					return new Boolean(true);
				else if(pParams.elementAt(1) instanceof OmitedType)
					return new Boolean(true);
				else 
					return pParams.elementAt(1);
			}
			else{	
				// Size 2 has no false branch, so FALSE is returned, as it is for an omitted third
				// argument.
				if(size == 1 || size == 2) 
				return new Boolean(false);
				else if(pParams.elementAt(2) instanceof OmitedType)
					return new Boolean(false);
				else
					return pParams.elementAt(2);
			}
		}else 
			return new CalcError(14);
	}
    
	/**
	 * <P>
	 *   Returns TRUEVALUE if TEST is true, and FALSEVALUE otherwise.
 	 * </P>
     */
    public String getDescription(){
    	return "Returns TRUEVALUE if TEST is true, and FALSEVALUE otherwise.";
   	}

  	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.IF[param];
	}
}
