package symantec.itools.awt;

/**
 *  A CompareFunc that orders Cell instances by their text.
 *  For other orderings, create a custom comparison class
 *  that implements the CompareFunc Interface.
 */
class CompareCells implements CompareFunc {
	public boolean lessThan(Object m1, Object m2) {
		if (m1 instanceof Cell && m2 instanceof Cell) {
			Cell c1 = (Cell) m1;
			Cell c2 = (Cell) m2;

			// Strict ordering: equal texts are not less than each other, so equal rows are not
			// swapped by sort.
			if (c1.text.compareTo(c2.text) >= 0)
				return(false);
			else
				return(true);
		} 
		else
			throw new IllegalArgumentException("Objects to compare must be Cell instances");
	}
}
