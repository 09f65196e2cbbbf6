/*
 * Converts a single text argument to upper case with String.toUpperCase, which uses the default
 * locale. Numbers and every other non-String argument return CalcError(14).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class UPPER implements Function 
{
int[] m_nParams = new int[2];
    public UPPER() {
		m_nParams[0] = 1;
		m_nParams[1] = 1;
    }
    public int[] GetNoParam() { return m_nParams; }
    public Object Calc(Vector vParams) {
		Object v1 = vParams.elementAt(0);
		if (v1 instanceof String)
		{
			return ((String)v1).toUpperCase();
		}

    		return new CalcError(14);
    	}

	public String getDescription(){
		return "";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.UPPER[index];
	}
}
