/*
 * Function that always returns Boolean true and never reads its argument vector. Both entries of
 * m_nParams are 0, and getParmName returns null.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TRUE extends baseFunction implements Function
{
int[] m_nParams = new int[2];
    public TRUE() {
		m_nParams[0] = 0;
		m_nParams[1] = 0;
    }
    public int[] GetNoParam() { return m_nParams; }
    public Object Calc(Vector vValues)
    {
		return new Boolean(true);
    }

	public String getDescription(){
		return "";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return null;
	}
}
