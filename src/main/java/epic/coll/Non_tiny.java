/*
 * Allocates storage for non-tiny implementations; both arguments are ignored.
 */
package epic.coll;

final 
class Non_tiny extends Storage_5 {

    static 
    Storage allocate(int behavior, int implementation_class_id) {

    return new Storage();
    }
}
