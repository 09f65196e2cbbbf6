package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *   Rounds a real number to the nearest integer toward 0 (zero).
 * </P>
 * 
 */
public class INT implements Function{

    int[] m_nParams = {1,1};
	String[] paramDesc = {"is a real number."};
	
	/**
	 *  @return minimum and maximum number of Parameters    
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

     public Object Calc(Vector pParams){
	 	   double dNumber = 0;
	 	   Object pO1 = pParams.elementAt(0);

	 		if (pO1 instanceof Double){
				dNumber = ((Double)pO1).doubleValue();
				// ceil for negatives and floor otherwise truncate toward zero, so -2.7 gives -2.
				if( dNumber < 0)
					return new Double(Math.ceil(dNumber));
			else 
				return new Double(Math.floor(dNumber));
			}else 
				return new CalcError(14);
	 }
	 
    public String getDescription(){
    	return "Returns the nearest integer to NUMBER, toward zero.";
   	}
   	
 	public String getParamDescription(int param) {
		return paramDesc[param];
	}
	
	public String getParmName(int param) {
		return FuncParm.INT	[param];
	}	
}
