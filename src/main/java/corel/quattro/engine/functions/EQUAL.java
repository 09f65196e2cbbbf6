/*
 * Tests two arguments for equality and returns a Boolean when both are Doubles, both Strings or
 * both Booleans; any other pairing gives CalcError(14).
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class EQUAL implements Function{
	
	int[] m_nParams = {2,2};
	String[] paramDesc = {"",""};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		Object o1 = params.elementAt(0);
		Object o2 = params.elementAt(1);
		// This same-type check is what lets equal cast o2 to o1's type without a
		// ClassCastException.
		if(((o1 instanceof Double)&&(o2 instanceof Double))||
		   ((o1 instanceof String)&&(o2 instanceof String))||
		   ((o1 instanceof Boolean)&&(o2 instanceof Boolean)))
			return new Boolean(equal(o1,o2));
		else
			return new CalcError(14);
	}
	
	public boolean equal(Object o1, Object o2){
		if((o1 instanceof Boolean)&&(((Boolean)o1).booleanValue()== ((Boolean)o2).booleanValue()))
			return true;
		else if((o1 instanceof Double)&&(((Double)o1).doubleValue()== ((Double)o2).doubleValue()))
			return true;
		else if((o1 instanceof String)&&(((String)o1).equals((String)o2)))
			return true;
		else
			return false;
	}	
	
	
	public String getDescription(){
		return "";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.EQUAL[nIndex];
	}
}
