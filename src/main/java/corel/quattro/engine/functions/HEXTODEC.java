package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *This class implements the Hex to Dec conversion
 * </P>
 *
 */


public class HEXTODEC  implements Function{
	int iFromBase = 16;

	int[] m_nParams = {1,1};
	String[] paramDesc = {""};

	public int[] GetNoParam(){
		return m_nParams;
	}
	
	/**
	 * @return Converts a Hexadecimal number to Decimal
	 * @param Vector having 1 element, the number
	 */
	public Object Calc(Vector pParams){
		
		Object pO1 = pParams.elementAt(0);
		
		try{	
			if(pO1 instanceof Double){				
				// The number's decimal digits are reread as hex, e.g. 20 gives "32"; a fractional
				// part is dropped first.
				return hex2dec((long)((Double)pO1).doubleValue());						
			}else if(pO1 instanceof String){
				return hex2dec((String)pO1);					
			} else { 
				return new CalcError(14);
			}
					
		}catch(Exception ex){
			return new CalcError(13);
		}
	}
	
	/**
     * @return Converts a Hexadecimal number given as digits of a long to decimal   
     */
	public Object hex2dec(long lNumber){
		// The result is returned as a String, not a Double.
		return Long.toString(Long.parseLong(String.valueOf(lNumber) , iFromBase));

	}		
     
	/**
     * @return Converts a Hexadecimal number string to decimal   
     */
	public Object hex2dec(String sStrNumber){
		// A non-hex string throws NumberFormatException, which Calc turns into error 13.
		return Long.toString(Long.parseLong(sStrNumber , iFromBase));
	}				
	
	  
	public String getDescription(){
		return "";
	}
	
	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.HEX2DEC[param];	
	}		
}
