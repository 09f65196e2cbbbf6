package epic.coll;

class Hash_state {

    /**
     * Counts keys, not buckets; compared against _grow_at and _shrink_at.
     */
    int _n_keys;              /* number of keys in the table */

    int _n_buckets;           /* number of buckets into which the keys are hashed */

    /**
     * Kept apart from _n_buckets, which can change after initialization.
     */
    int _initial_buckets;     /* number of buckets allocated when the hash table was
                   * initialized */

    int _grow_at;     /* number of keys needed to trigger a
                               * grow_resize of the bucket array */

    int _shrink_at;   /* number of keys needed to trigger a
                                  * shrink_resize of the bucket array */
}
