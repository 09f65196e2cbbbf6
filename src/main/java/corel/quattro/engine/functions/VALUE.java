package corel.quattro.engine.functions;

import corel.quattro.numfmt.Numfmt;

import java.util.Vector;

/**
 * Converts text to a number, and passes a number through unchanged.
 */
public class VALUE implements Function 
{
int[] m_nParams = new int[2];
    public VALUE() {
		m_nParams[0] = 1;
		m_nParams[1] = 1;
    }
    public int[] GetNoParam() { return m_nParams; }
    public Object Calc(Vector vParams) {
		Object v1 = vParams.elementAt(0);
		if ((v1 instanceof String))
		{
			String str = (String)v1;
			// A leading quote is taken to mean surrounding quotes, so one character is stripped
			// from each end; an empty string or a lone quote gives an error.
			if (str.length() == 0 || (str.length() == 1 && str.charAt(0) == '\"'))
				return new CalcError(14);
			if (str.charAt(0) == '\"')
				str = str.substring(1,str.length()-1);
			Object parsed = Numfmt.format(str);
			// Text that does not parse to a Double falls through to CalcError(14).
			if (parsed instanceof Double)
				return parsed;
		}
		else if (v1 instanceof Double)
			return v1;
		
    		return new CalcError(14);
    	}

	public String getDescription(){
		return "";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.VALUE[index];
	}
}
