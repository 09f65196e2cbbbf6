package symantec.itools.awt;

/**
 * Ordering used by Matrix.sort: lessThan(a, b) is true when a sorts before b.
 */
public interface CompareFunc {
	public boolean lessThan(Object m1, Object m2);
}
