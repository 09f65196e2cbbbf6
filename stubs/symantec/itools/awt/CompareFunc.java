/*
 * Stand-in for symantec.itools.awt.CompareFunc of Symantec's itools AWT library, which is not to
 * be had: the ordering interface of Matrix.sort and CompareCells, written from its callers in this
 * tree.
 */
package symantec.itools.awt;

/**
 * Ordering used by Matrix.sort: lessThan(a, b) is true when a sorts before b.
 */
public interface CompareFunc {
	public boolean lessThan(Object m1, Object m2);
}
