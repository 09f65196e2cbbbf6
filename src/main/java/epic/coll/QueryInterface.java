package epic.coll;

public 
interface QueryInterface {

    /**
     * Behavior and start position of the returned Cursor are not fixed by this interface.
     */
    Cursor cursor(Collection c);

    /* Creates a Cursor view of the collection. The Cursor's
     * behavior and initial position are left unspecified by
     * the Collection abstract type. */

    void find(Collection c, Collection key);
    /* Finds collections of elements within the collection satisfying a
     * specified relation, such as "elements equal to another object",
     * "objects matching a given pattern", etc, and places a new Collection
     * containing copies of located elements in the key parameter

     * If the key Collection was previously occupied, then the find replaces 
     * its previous contents. If the key Collection position behavior doesn't 
     * match where an object found is located in the enclosing Collection, 
     * then the key's position behavior will be extended to support the 
     * operation. The resulting Collection may have a position which doesn't 
     * correspond to the position of any element in the enclosing Collection.
     * The prototype Collection describing the "find" criterion may be a tiny
     * instance.*/

    Object any(Collection c);
    /* Determines if the collection contains some element.
     * If so, a copy of that element is returned. Otherwise null is returned.
     * Implementations of Collection types that maintain a specific order
     * (e.g. a List or Bag) may return a particular element, such as the first.
     * Some Collection types (e.g. Set) do not guarantee this behavior--The
     * Any of a set of empty lists {A, empty, empty, C} should be one of
     * {A, C} when operating on a collection viewed as as a Set. */
}
