package syronia.util;

import java.util.Vector;

/**
 * This is a tiny subclass of Vector that simply makes use of a StringSortable object
 * (such as a DrawHierarchy) perform a binary search and sorted insertion
 *
 * @see syronia.util.DrawHierarchy
 * @see syronia.util.DrawHierarchyVector
 */
public class StringSortedVector extends Vector {
    // an important subroutine for binary searches
    private static boolean isGreaterThan(String key, StringSortable b) {
		// Uses String.compareTo, so ordering is lexicographic by UTF-16 code unit and
		// case-sensitive.
		if (key.compareTo(b.getSortKey()) > 0)
			return true;
		else return false;
    }

    public StringSortedVector() {
        super();
    }


    public StringSortedVector(int initialCapacity) {
        super(initialCapacity);
    }


    /**
     * A binary search running in O(log n) worst-case time, based on
     * the fact that the contents of this vector are sorted
     */
    public StringSortable find(String key) {
		// This only works while the elements are sorted by getSortKey. Plain Vector add methods
		// can break that. With duplicate keys, any one of them may be returned.
		int len = size();
		if (len == 0) return null;
		int lo = 0;
		int hi = len - 1;
		int mid = 0;

		while (hi >= lo) {
			mid = (lo + hi) / 2;
			StringSortable elem = (StringSortable)elementAt(mid);
			if (elem.getSortKey().equals(key)) return elem;

			if (isGreaterThan(key, elem)) {
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		return null;
    }

    /**
     * Binary search to add or insert a sortable object
     */
    public void insertSorted(StringSortable newElem) {
		int len = size();
		if (len == 0) {

			addElement(newElem);
			return;
		}

		int lo = 0;
		int hi = len - 1;
		int mid = 0;

		String key = newElem.getSortKey();

		while (hi >= lo) {
			mid = (lo + hi) / 2;
			StringSortable elem = (StringSortable)elementAt(mid);
			if (isGreaterThan(key, elem)) {
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}

		// Once the loop ends, lo is the first slot whose key is not less than the new key. Equal
		// keys are placed before any existing equals. For example, inserting "b" into [a,c] gives
		// position 1.
		int pos = (hi < mid) ? mid : (mid + 1);
		insertElementAt(newElem, pos);
    }

}
