/*
 * Sorts names in place, ignoring case, by recursive partitioning around the middle element.
 */
package corel.quattro.engine.functions;

/**
 * Sorts an array of names in place, ignoring case.
 */
public class QuickSortString {

	public static void sort(String[] a) {
		sort(a, 0, a.length - 1);
	}

	private static void sort(String[] a, int lo, int hi) {
		if (lo >= hi)
			return;
		String pivot = a[(lo + hi) >>> 1];
		int i = lo, j = hi;
		while (i <= j) {
			while (a[i].compareToIgnoreCase(pivot) < 0)
				i++;
			while (a[j].compareToIgnoreCase(pivot) > 0)
				j--;
			if (i <= j) {
				String t = a[i];
				a[i] = a[j];
				a[j] = t;
				i++;
				j--;
			}
		}
		// Partitioning leaves lo..j no greater than the pivot and i..hi no smaller, so each side
		// recurses on its own.
		sort(a, lo, j);
		sort(a, i, hi);
	}
}
