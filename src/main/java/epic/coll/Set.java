package epic.coll;

/** A Set is an unordered collection of objects
for which no two are equivalent. */

public 
interface Set extends Collection {

    /**
     * Behavior bits that mark the Set type.
     */
    int behavior = 35840;
}
