package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *  Converts the infix binary operator ">=" to a function
 *
 */

public class GREATERTHANEQUAL implements Function{
    int[] m_nParams = {2,2};
	String[] paramDesc = {"",""};
	
	/**
	 *  @return minimum and maximum number of Parameters   
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	/**
	 *  @return Converts the infix binary operator ">=" to a function
	 *  {@link #greaterThanEqual(Object,Object)}
	 */
     public Object Calc(Vector pParams){
	 	Object left = pParams.elementAt(0);
		Object right = pParams.elementAt(1);		

		// Mixed operand types give error 14, just as in GREATERTHAN.
		if( ( (left instanceof Double) && (right instanceof Double) ) ||
			( (left instanceof String) && (right instanceof String) ) ||
			( (left instanceof Boolean) && (right instanceof Boolean) ) ) 
			return new Boolean(greaterThanEqual(left,right));

		return new CalcError(14);
	 }
	 
	/**
	 * @return whether the first value is greater than or equal to the second 	 
	 */
    public boolean greaterThanEqual(Object left,Object right){

		if(left instanceof Boolean){
			// The first clause is covered by the second only when both are equal; together they
			// make every pair true except FALSE >= TRUE.
			if((((Boolean)left).booleanValue() == true && ((Boolean)right).booleanValue() == false) ||
				(((Boolean)left).booleanValue()) == ((Boolean)right).booleanValue())
					return true;
		}else if(left instanceof Double){
			if(((Double)left).doubleValue() >= ((Double)right).doubleValue())
					return true;
		} else if(left instanceof String){	
			// Character-code order, so case matters.
			if( ((String)left).compareTo((String)right) >= 0 )
					return true;
		} 
		return false; 
	}

	public String getDescription(){
		return "";
   	}  	

  	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.GREATERTHANEQUAL[param];	
	}
}
