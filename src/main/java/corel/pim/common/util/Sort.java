package corel.pim.common.util;

import java.util.Vector;

/**
 * Sorting and searching of Vectors kept in the order of a Compare.
 */
public class Sort
{
    public static void sort(Vector v, Compare c)
    {
        sort(v, c, 0, v.size() - 1);
    }

    /**
     * Sorts the elements from start to end inclusive; stable (merge sort).
     */
    public static void sort(Vector v, Compare c, int start, int end)
    {
        // Zero or one element is already sorted; an empty Vector (end = -1) also lands here.
        if (end - start < 1)
            return;
        Object[] a = new Object[end - start + 1];
        for (int i = start; i <= end; i++)
            a[i - start] = v.elementAt(i);
        Object[] tmp = new Object[a.length];
        mergeSort(a, tmp, 0, a.length - 1, c);
        for (int i = start; i <= end; i++)
            v.setElementAt(a[i - start], i);
    }

    private static void mergeSort(Object[] a, Object[] tmp, int lo, int hi, Compare c)
    {
        if (lo >= hi)
            return;
        int mid = (lo + hi) / 2;
        mergeSort(a, tmp, lo, mid, c);
        mergeSort(a, tmp, mid + 1, hi, c);
        int i = lo, j = mid + 1, k = lo;
        while (i <= mid && j <= hi)
            tmp[k++] = (c.compare(a[j], a[i]) < 0) ? a[j++] : a[i++];
        while (i <= mid)
            tmp[k++] = a[i++];
        while (j <= hi)
            tmp[k++] = a[j++];
        for (k = lo; k <= hi; k++)
            a[k] = tmp[k];
    }

    public static void quickSort(Vector v, Compare c)
    {
        quickSort(v, c, 0, v.size() - 1);
    }

    private static void quickSort(Vector v, Compare c, int lo, int hi)
    {
        // This sort is not stable. Recursing into the smaller part and looping on the larger keeps
        // the stack depth near log n.
        while (lo < hi)
        {
            Object pivot = v.elementAt((lo + hi) >>> 1);
            int i = lo, j = hi;
            while (i <= j)
            {
                while (c.compare(v.elementAt(i), pivot) < 0)
                    i++;
                while (c.compare(v.elementAt(j), pivot) > 0)
                    j--;
                if (i <= j)
                {
                    Object t = v.elementAt(i);
                    v.setElementAt(v.elementAt(j), i);
                    v.setElementAt(t, j);
                    i++;
                    j--;
                }
            }
            if (j - lo < hi - i)
            {
                quickSort(v, c, lo, j);
                lo = i;
            }
            else
            {
                quickSort(v, c, i, hi);
                hi = j;
            }
        }
    }

    /**
     * Inserts obj into the sorted Vector after any equal elements; returns its index.
     */
    public static int insert(Vector v, Object obj, Compare c)
    {
        int lo = 0, hi = v.size();
        while (lo < hi)
        {
            int mid = (lo + hi) >>> 1;
            // Using <= 0 steps past equal elements, so 2 inserted into [1,2,2,3] goes to index 3.
            if (c.compare(v.elementAt(mid), obj) <= 0)
                lo = mid + 1;
            else
                hi = mid;
        }
        v.insertElementAt(obj, lo);
        return lo;
    }

    /**
     * Merges two sorted Vectors into a new sorted Vector.
     */
    public static Vector merge(Vector a, Vector b, Compare c)
    {
        Vector result = new Vector(a.size() + b.size());
        int i = 0, j = 0;
        while (i < a.size() && j < b.size())
        {
            // On a tie, the element of a goes first.
            if (c.compare(b.elementAt(j), a.elementAt(i)) < 0)
                result.addElement(b.elementAt(j++));
            else
                result.addElement(a.elementAt(i++));
        }
        while (i < a.size())
            result.addElement(a.elementAt(i++));
        while (j < b.size())
            result.addElement(b.elementAt(j++));
        return result;
    }

    /**
     * Binary search of a sorted Vector: the index of obj itself, or of an element
     * comparing equal to it, or -1.
     */
    public static int bSearch(Object obj, Vector v, Compare c)
    {
        // Start at the first element not less than obj, then scan the run of equal ones for obj
        // itself.
        int lo = bSearchGE(obj, v, c, 0, v.size() - 1);
        for (int i = lo; i < v.size() && c.compare(v.elementAt(i), obj) == 0; i++)
        {
            if (v.elementAt(i) == obj)
                return i;
        }
        // When no identical object is found, an equal element at lo is the answer.
        if (lo < v.size() && c.compare(v.elementAt(lo), obj) == 0)
            return lo;
        return -1;
    }

    /**
     * The first index from start to end whose element is greater than or equal to obj,
     * or end + 1 if there is none.
     */
    public static int bSearchGE(Object obj, Vector v, Compare c, int start, int end)
    {
        // hi starts one past end, so end + 1 comes back when every element is smaller than obj.
        int lo = start, hi = end + 1;
        while (lo < hi)
        {
            int mid = (lo + hi) >>> 1;
            if (c.compare(v.elementAt(mid), obj) < 0)
                lo = mid + 1;
            else
                hi = mid;
        }
        return lo;
    }
}
