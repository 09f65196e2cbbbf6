/*
 * Orders cells by number: lessThan parses both values as ints, treating null as 0, and answers
 * false when either fails to parse or the first is not smaller.
 */
package syronia.awt;

import symantec.itools.awt.CompareCellsFix;

public class CompareIntegerCells extends CompareCellsFix {
    public CompareIntegerCells() {
    }
    
    public boolean lessThan(Object o1, Object o2) {
	String s1 = o1 == null ? "0" : o1.toString();
	String s2 = o2 == null ? "0" : o2.toString();
	
	try {
	    int n1 = Integer.parseInt( s1 );
	    int n2 = Integer.parseInt( s2 );
	    if (n1 >= n2) {
		return false;
	    } else {
		return true;
	    }
	} catch (NumberFormatException e) {
	    return false;
	}
    }
}
