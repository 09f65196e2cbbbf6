package syronia.util;

/**
 * This is a tiny subclass of Vector that simply includes an
 * at(int index) method instead of elementAt(int index)
 *
 * @see syronia.util.DrawHierarchy
 */
public class DrawHierarchyVector extends StringSortedVector {

    public DrawHierarchyVector() {
        super();
    }


    public DrawHierarchyVector(int initialCapacity) {
        super(initialCapacity);
    }


    /**
     * The if-it-ain't-broke-don't-fix-it method
     *
     * @return the ith DrawHierarchy in this Vector
     */
    public final DrawHierarchy at(int i) {
        // The cast fails when an element is not a DrawHierarchy.
        return (DrawHierarchy)elementAt(i);
    }
}
