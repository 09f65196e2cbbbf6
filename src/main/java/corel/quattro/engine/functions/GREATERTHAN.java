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
	 	Object obj1 = pParams.elementAt(0);
		Object obj2 = pParams.elementAt(1);		

		// Operands must share a type; mixed types such as a number against a string give error 14
		// instead of false.
		if( ( (obj1 instanceof Double) && (obj2 instanceof Double) ) ||
			( (obj1 instanceof String) && (obj2 instanceof String) ) ||
			( (obj1 instanceof Boolean) && (obj2 instanceof Boolean) ) ) 
			return new Boolean(greaterThan(obj1,obj2));

		return new CalcError(14);
	 }
	 
	/**
	 * @return whether the first value is greater than the second 	 
	 */
    public boolean greaterThan(Object obj1,Object obj2){

		if(obj1 instanceof Boolean){
			// For logicals only TRUE > FALSE holds.
			if(((Boolean)obj1).booleanValue() == true && ((Boolean)obj2).booleanValue() == false)
				return true;
		}else if(obj1 instanceof Double){
			if(((Double)obj1).doubleValue() > ((Double)obj2).doubleValue())
				return true;
		}else if(obj1 instanceof String){	
			// String comparison is by character code, so it is case sensitive and "a" > "B".
			if( ((String)obj1).compareTo((String)obj2) > 0 )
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
