package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *<P>
 * This class implements the Hex to Oct conversion
 * </P>
 *
 */
public class HEXTOOCT  implements Function{			
	int iFromBase = 16;
		
	
	int[] m_nParams = {1,1};
	DECTOOCT aDec2oct = new DECTOOCT();
	String[] paramDesc = {""};
	
	public int[] GetNoParam(){
		return m_nParams;
	}
	
	/**
	 * @return Converts a Hexadecimal number to octal
	 * @param Vector having 1 element, the number
	 */
	public Object Calc(Vector pParams){
		Object pO1 = pParams.elementAt(0);
		
		try{	
			if(pO1 instanceof Double){				
				// Decimal digits of the number are reinterpreted as hex before conversion, so 10
				// means sixteen.
				return hex2oct((long)((Double)pO1).doubleValue());							
			}else if(pO1 instanceof String){
				return hex2oct((String)pO1);							
    	}else {
				return new CalcError(14);
			} 		
		}catch(Exception ex){
			return new CalcError(13);
		}
	}
	
	/**
	 * @return Converts a Hexadecimal number given as digits of a long to octal
	 * 
	 */
	public Object hex2oct(long lNumber){
		return aDec2oct.dec2oct(Long.toString(Long.parseLong(String.valueOf(lNumber) , iFromBase)));
	}
	/**
	 * @return Converts a Hexadecimal number string to octal
	 * 
	 */
	public Object hex2oct(String sStrNumber){
			// The hex string is first turned into decimal text, then passed on for octal
			// conversion.
			return aDec2oct.dec2oct(Long.toString(Long.parseLong(sStrNumber , iFromBase)));
	}		
	
  	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.HEX2OCT[param];	
	}
	
	public String getDescription(){
		return "";
	 }

}
