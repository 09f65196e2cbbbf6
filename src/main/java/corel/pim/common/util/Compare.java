package corel.pim.common.util;

/**
 * An ordering of objects: negative, zero or positive as a sorts before, with or after b.
 */
public interface Compare
{
    /**
     * Sort's sorting, searching and merging rely on this order being consistent.
     */
    public int compare(Object a, Object b);
}
