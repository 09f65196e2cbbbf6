/*
 * Helpers for spreadsheet functions that flatten an argument list, expanding each Vector argument
 * (a range) one level, and keep the values of one type. Flattening ORs flags into bState for
 * ranges, non-range arguments and strings. getErrorMsg reads those flags later, and since this
 * class only sets them, they accumulate over every getArray call on the same instance.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class baseFunction{
    byte bState;
    byte HAS_RANGE = 1;
    byte NOT_RANGE = 2;
    byte HAS_STRING = 4;
    
    public baseFunction(){}

    /**
     * True when e is a number and other is not a range, is shorter than j + 1, or holds a number at j.
     */
    static boolean pairedNumber(Object e, Object other, int j) {
	return e instanceof Double && (!(other instanceof Vector) || j >= ((Vector)other).size()
		|| ((Vector)other).elementAt(j) instanceof Double);
    }

    /**
     * Keeps only Boolean values in order and drops the rest; the double and string variants below
     * work the same way, so [1.0, "a", [2.0, TRUE]] yields {1.0, 2.0} from getArrayDouble and
     * {TRUE} here.
     */
    public boolean[] getArrayBoolean(Vector params){
	params = resetParamVector(params);
	int size = params.size();
	boolean[] b = new boolean[size];
	int total = 0;
	for(int i=0; i<size; i++) {
	    Object o = params.elementAt(i);
	    if (o instanceof Boolean)
		b[total++] = ((Boolean)o).booleanValue();
	}
	boolean[] res = new boolean[total];
	for(int i=0;i<total;i++) res[i] = b[i];
	return res;
    }
    
    public double[] getArrayDouble(Vector params){
	params = resetParamVector(params);
	int size = params.size();
	double[] p = new double[size];
	int total = 0;
	for(int i=0; i<size; i++) {
	    Object o = params.elementAt(i);
	    if (o instanceof Double)
		p[total++] = ((Double)o).doubleValue();
	}
	double[] res = new double[total];
	for(int i=0;i<total;i++) res[i] = p[i];
	    
	return res;
    }

    public String[] getArrayString(Vector params){
	params = resetParamVector(params);
	int size = params.size();
	String[] s = new String[size];
	int total = 0;
	for(int i=0; i<size; i++) {
	    Object o = params.elementAt(i);
	    if (o instanceof String)
		s[total++] = (String)o;
	}
	String[] res = new String[total];
	for(int i=0;i<total;i++) res[i] = s[i];
	return res;	
    }

    public Object getErrorMsg() {
	// Any non-range argument wins over ranges; with neither flag set, as after no arguments,
	// CalcError(3) is returned.
	if (checkBits(NOT_RANGE)) {
	    return new CalcError(14);
	} else if (checkBits(HAS_RANGE)) {
	    return new CalcError(1);
	}
	return new CalcError(3);
    }

    /**
     * True only when every bit of b is set, not just one of them.
     */
    public boolean checkBits(byte b) {
	byte compar = (byte)(this.bState & b);
	if (b != compar) return false;
	return true;
    }

    private Vector resetParamVector(Vector params){
	int size = params.size();
	Vector params1 = new Vector();
	for(int i=0; i<size; i++) {
	    Object o = params.elementAt(i);
	    if (o instanceof Vector){
		setBits(HAS_RANGE);
		Vector v = (Vector)o;
		for(int k = 0; k<v.size(); k++) params1.addElement(v.elementAt(k));
	    } else {
		// A top-level string sets both HAS_STRING and NOT_RANGE; strings inside a range set
		// neither.
		if (o instanceof String) setBits(HAS_STRING);
		setBits(NOT_RANGE);
		params1.addElement(o);
	    }
	}
	return params1;
    }

    private byte setBits(byte b) {
	bState |= b;
	return (byte)(bState & b);
    }	
}
