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
	 	Object obj1 = pParams.elementAt(0);
		Object obj2 = pParams.elementAt(1);		

		// Mixed operand types give error 14, just as in GREATERTHAN.
		if( ( (obj1 instanceof Double) && (obj2 instanceof Double) ) ||
			( (obj1 instanceof String) && (obj2 instanceof String) ) ||
			( (obj1 instanceof Boolean) && (obj2 instanceof Boolean) ) ) 
			return new Boolean(greaterThanEqual(obj1,obj2));

		return new CalcError(14);
	 }
	 
	/**
	 * @return whether the first value is greater than or equal to the second 	 
	 */
    public boolean greaterThanEqual(Object obj1,Object obj2){

		if(obj1 instanceof Boolean){
			// The first clause is covered by the second only when both are equal; together they
			// make every pair true except FALSE >= TRUE.
			if((((Boolean)obj1).booleanValue() == true && ((Boolean)obj2).booleanValue() == false) ||
				(((Boolean)obj1).booleanValue()) == ((Boolean)obj2).booleanValue())
					return true;
		}else if(obj1 instanceof Double){
			if(((Double)obj1).doubleValue() >= ((Double)obj2).doubleValue())
					return true;
		} else if(obj1 instanceof String){	
			// Character-code order, so case matters.
			if( ((String)obj1).compareTo((String)obj2) >= 0 )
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
