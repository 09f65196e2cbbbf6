package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

/**
 * <P>
 * This class return the hour component of a serial time value
 * as a double in the range 0 (zero) to 23 (11P.M.)
 * </P>
 * 
 */

public class HOUR  implements Function {
	int[] m_nParams = {1,1};
	String[] paramDesc = {"is a serial value."};
	
	/**
	 *  @return minimum and maximum number of Parameters
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}
	 /*
	 * @return the hour where 1 represents (1A.M.)
	 * @param Vector containing only 1 element,a serial date
	 */
	public Object Calc(Vector pParams){

		double dHour = 0;
		Object pO1 = pParams.elementAt(0);

		// Only numbers are accepted; a Boolean or string gives error 14.
		if(pO1 instanceof Double){
			dHour = ((Double)pO1).doubleValue();									
			return new Double(hour(dHour));
		}else{
			return new CalcError(14);
		}
	}
	/**
	 * @return the hour where 1 represents ( 1A.M.)
	 */
   public int hour(double dArg){
   	    
   	   //First  initialize a NewDate object, and call the getHours() method.
   	   NewDate nd = new NewDate(dArg);
   	   // The hour is whatever NewDate derives from the serial value; no range check is made here.
   	   return nd.getHours();	    	   
   }
    
   public String getDescription(){
   	return "Returns the hour specified by serial value NUMBER.";
   }
   
  
	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.HOUR[param];
	}	
    
}
