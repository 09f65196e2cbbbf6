package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *  Converts the infix binary operator ">" to a function
 *
 */

public class GREATERTHAN implements Function{
    int[] m_nParams = {2,2};
	String[] paramDesc = {"",""};
	
	/**
	 *  @return minimum and maximum number of Parameters   
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	/**
	 *  @return Converts the infix binary operator ">" to a function
	 *  {@link #greaterThan(Object,Object)}
	 */
     public Object Calc(Vector pParams){
	 	Object left = pParams.elementAt(0);
		Object right = pParams.elementAt(1);		

		// Operands must share a type; mixed types such as a number against a string give error 14
		// instead of false.
		if( ( (left instanceof Double) && (right instanceof Double) ) ||
			( (left instanceof String) && (right instanceof String) ) ||
			( (left instanceof Boolean) && (right instanceof Boolean) ) ) 
			return new Boolean(greaterThan(left,right));

		return new CalcError(14);
	 }
	 
	/**
	 * @return whether the first value is greater than the second 	 
	 */
    public boolean greaterThan(Object left,Object right){

		if(left instanceof Boolean){
			// For logicals only TRUE > FALSE holds.
			if(((Boolean)left).booleanValue() == true && ((Boolean)right).booleanValue() == false)
				return true;
		}else if(left instanceof Double){
			if(((Double)left).doubleValue() > ((Double)right).doubleValue())
				return true;
		}else if(left instanceof String){	
			// String comparison is by character code, so it is case sensitive and "a" > "B".
			if( ((String)left).compareTo((String)right) > 0 )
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
		return FuncParm.GREATERTHAN[param];	
	}
}
