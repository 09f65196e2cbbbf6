/*
 * Strips leading and trailing characters up to the space character from a single text argument,
 * using String.trim; any argument that is not a String returns CalcError(14).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TRIM implements Function 
{
int[] m_nParams = new int[2];
    public TRIM() {
		m_nParams[0] = 1;
		m_nParams[1] = 1;
    }
    public int[] GetNoParam() { return m_nParams; }
    public Object Calc(Vector vParams) {
		Object v1 = vParams.elementAt(0);
		if (v1 instanceof String)
			return ((String)v1).trim();
		return new CalcError(14);
    }

	public String getDescription(){
		return "";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.TRIM[index];
	}
}
