package corel.quattro.engine.functions;

import corel.quattro.numfmt.Format;

import java.util.Vector;

/**
 * Takes between 2 and 30 arguments and joins them left to right into one string. The first
 * argument of any other type makes the whole call return CalcError(14).
 */
public class CONCATENATE implements Function {
	int[] m_nParams = { 2, 30 };
	String[] paramDesc = {""};

	public int[] GetNoParam() { return m_nParams; }

	/**
	 * joins numbers, strings and booleans into one string
	 */
	public Object Calc(Vector v) {
		int nparm = v.size();
		String result = "";
		for(int i=0; i<nparm; i++) {
			Object value = v.elementAt(i);
			if(value instanceof Double) {
					result += Format.doubleToString(((Double)value).doubleValue());
			} else if(value instanceof String) {
				String s = (String)value;
				// A string that opens with a double quote has its first and last characters
				// dropped, so a quoted literal joins without its quotes. A string shorter than
				// two characters is joined as it is.
				if(s.length() > 1 && s.charAt(0) == '\"') s = s.substring(1, s.length()-1);
				result += s;
			} else if(value instanceof Boolean) {
				// Booleans are joined as TRUE or FALSE.
				result += ((Boolean)value).toString().toUpperCase();
			} else return new CalcError(14);
		}
		return result;
	}
        
        public String getDescription(){ return "";}
        public String getParamDescription(int no){return paramDesc[0];}
        public String getParmName(int no){return FuncParm.CONCATENATE[no];}


}
