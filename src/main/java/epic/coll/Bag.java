/*
 * Collection type; Array.createBag passes the same behavior value.
 */
package epic.coll;

public interface Bag extends Collection
{
    static public final int
        behavior
    =
                37888
    ;
}
