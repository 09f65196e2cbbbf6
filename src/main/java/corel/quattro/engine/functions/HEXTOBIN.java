package corel.quattro.engine.functions;

import java.util.Vector;

/**
 *<P>
 * This class implements the Hex to Binary conversion
 * </P>
 *
 */

public class HEXTOBIN  implements Function{			
	int iFromBase = 16;
		
	
	int[] m_nParams = {1,1};
	DECTOBIN aDec2bin = new DECTOBIN();
	String[] paramDesc = {""};
	
	public int[] GetNoParam(){
		return m_nParams;
	}
	
	/**
	 * @return Converts a Hexadecimal number to binary
	 * @param Vector having 1 element, the number
	 */
	public Object Calc(Vector pParams){
		Object pO1 = pParams.elementAt(0);
		
		try{	
			if(pO1 instanceof Double){				
				// A number is taken as hex digits written in decimal, so 10 is read as "10" hex,
				// which is 16, not ten.
				return hex2bin((long)((Double)pO1).doubleValue());						
			}else if(pO1 instanceof String){
				return hex2bin((String)pO1);							
    	} else {
				return new CalcError(14);
			} 		
		}catch(Exception ex){
			return new CalcError(13);
		}
	}
	
	/**
	 * @return Converts a Hexadecimal number given as digits of a long to binary
	 * 
	 */
	public Object hex2bin(long lNumber){				
		return aDec2bin.dec2bin(Long.toString(Long.parseLong(String.valueOf(lNumber) , iFromBase)));
	}
	/**
	 * @return Converts a Hexadecimal number string to binary
	 * 
	 */
	public Object hex2bin(String sStrNumber){

		// Letters and a leading minus are accepted by Long.parseLong; bad digits throw and become
		// error 13 in Calc.
		return aDec2bin.dec2bin(Long.toString(Long.parseLong(sStrNumber , iFromBase)));
	}		
	  
	public String getDescription(){
		return "";
	 }
	
	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.HEX2BIN[param];	
	}	
}
