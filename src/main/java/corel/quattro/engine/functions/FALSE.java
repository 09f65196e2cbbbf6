/*
 * Returns Boolean false and takes no arguments, as the {0,0} parameter range states.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FALSE extends baseFunction implements Function{
	
	int[] m_nParams = {0,0};
 
	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		return new Boolean(false);
	}

	public String getDescription(){
		return "";
	}

	public String getParamDescription(int nIndex){
		return "";
	}

	
	public String getParmName(int nIndex){
		// There are no parameters, so there is no name to return.
		return null;
	}
}
