/*
 * Guards for preconditions: a null object or a false condition throws IllegalArgumentException
 * with the given or a fixed message, and an index outside a range throws
 * IndexOutOfBoundsException.
 */
package corel.pim.common.util;

/**
 * Run-time checks of the conditions the code relies on; a failed check throws.
 */
public class Assert
{
    public static void notNull(Object obj)
    {
        if (obj == null)
            throw new IllegalArgumentException("null object");
    }

    public static void notNull(Object obj, String msg)
    {
        if (obj == null)
            throw new IllegalArgumentException(msg);
    }

    public static void notFalse(boolean b)
    {
        if (!b)
            throw new IllegalArgumentException("boolean expression false");
    }

    public static void notFalse(boolean b, String msg)
    {
        if (!b)
            throw new IllegalArgumentException(msg);
    }

    /**
     * Both bounds are inclusive: inRange(5, 0, 5) passes, while inRange(6, 0, 5) throws the
     * "greater than maximum" exception.
     */
    public static void inRange(int value, int min, int max)
    {
        if (value < min)
            throw new IndexOutOfBoundsException("index less than minimum");
        if (value > max)
            throw new IndexOutOfBoundsException("index greater than maximum");
    }
}
